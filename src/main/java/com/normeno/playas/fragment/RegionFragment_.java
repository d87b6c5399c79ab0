/*
 * Subclass of RegionFragment that keeps the fragment's content view, runs view-change notification
 * around the lifecycle and offers a builder that creates this subclass. onCreate installs this
 * instance's OnViewChangedNotifier while init_ runs. onCreateView stores whatever RegionFragment
 * inflated, and onViewCreated notifies registered listeners once the view exists.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegionFragment_ extends RegionFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public RegionFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is restored after super.onCreate, so this fragment's notifier is
        // the active one only during its own initialisation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return contentView_ != null ? ((T) (contentView_.findViewById(id))) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the reference makes internalFindViewById return null between onDestroyView and
        // the next onCreateView.
        contentView_ = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState){}

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, RegionFragment>
    {
        public FragmentBuilder_()
        {
        }

        public RegionFragment build()
        {
            // Builds the subclass rather than a plain RegionFragment so the lifecycle overrides
            // above take effect; args come from FragmentBuilder.
            RegionFragment_ fragment_ = new RegionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
