/*
 * Subclass of SettingsFragment that inflates fragment_settings itself when the parent's
 * onCreateView returns no view, and keeps the content view for lookups. It also wraps onCreate in
 * a temporary OnViewChangedNotifier swap. Its builder returns this subclass with FragmentBuilder's
 * arguments attached.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normeno.playas.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("rawtypes")
public final class SettingsFragment_ extends SettingsFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public SettingsFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier returns the notifier that was active before, which is put back after
        // super.onCreate; without the restore this fragment's notifier would stay installed after
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null whenever no content view is held, that is before onCreateView or after
        // onDestroyView.
        return contentView_ != null ? ((T) (contentView_.findViewById(id))) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass produced no view, the fragment_settings layout is inflated here
        // without being attached to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        contentView_ = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has handled the view, so listeners get a view that
        // internalFindViewById can search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState){}

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<com.normeno.playas.fragment.SettingsFragment_.FragmentBuilder_, SettingsFragment>
    {

        public FragmentBuilder_()
        {
        }

        public SettingsFragment build()
        {
            SettingsFragment_ fragment_ = new SettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
