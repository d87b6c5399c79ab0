/*
 * Extends DogFragment to fill the injected application field and to support view lookups and
 * view-changed listeners. onCreate installs its own OnViewChangedNotifier while init_ runs, then
 * restores the previous one. onCreateView keeps the root view for internalFindViewById, and
 * onViewCreated notifies listeners after the parent's setup. builder() returns a FragmentBuilder_
 * whose build makes a DogFragment_ carrying the builder's arguments.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normeno.playas.PlayasApplication_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DogFragment_
    extends DogFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes any listener registered during init_ land on this fragment's
        // notifier; restoring the previous one afterwards leaves other fragments unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Filled before super.onCreate, so app is set before any lifecycle code of DogFragment
        // reads it.
        app = PlayasApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DogFragment_.FragmentBuilder_ builder() {
        return new DogFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DogFragment_.FragmentBuilder_, DogFragment>
    {


        @Override
        public DogFragment build() {
            DogFragment_ fragment_ = new DogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
