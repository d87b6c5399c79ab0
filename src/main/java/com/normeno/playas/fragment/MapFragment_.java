/*
 * Extends MapFragment by injecting app and carrying noBeachShown and currentCameraPosition across
 * recreation through the instance-state bundle. onCreate installs this fragment's notifier while
 * init_ sets app and restores both fields, before super.onCreate runs. onSaveInstanceState writes
 * the same keys back, and the builder creates this subclass with the given arguments.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normeno.playas.PlayasApplication_;
import com.google.android.gms.maps.model.CameraPosition;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapFragment_
    extends MapFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the restored camera position and flag are in place
        // before the map setup reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // There is no fallback layout; MapFragment always inflates fragment_map itself.
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        app = PlayasApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MapFragment_.FragmentBuilder_ builder() {
        return new MapFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in restoreSavedInstanceState_, or the values are lost on
        // recreation.
        outState.putBoolean("noBeachShown", noBeachShown);
        outState.putParcelable("currentCameraPosition", currentCameraPosition);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the fields keep their defaults of false and
        // null.
        if (savedInstanceState == null) {
            return;
        }
        noBeachShown = savedInstanceState.getBoolean("noBeachShown");
        // A missing key yields null, which makes initMap fall back to the app's latest location.
        currentCameraPosition = ((CameraPosition) savedInstanceState.getParcelable("currentCameraPosition"));
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<MapFragment_.FragmentBuilder_, MapFragment>
    {


        @Override
        public MapFragment build() {
            MapFragment_ fragment_ = new MapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
