/*
 * Adds view binding, app injection and thread dispatch on top of HomeFragment. In onCreate, this
 * fragment's own notifier is installed while init_ registers the fragment as its listener and sets
 * app. Once the view exists, onViewCreated fires that notifier, so onViewChanged binds
 * recyclerView, noResults and loadingView from the content view and then calls initViews. showNear
 * and updateList are posted to the UI thread. loadNear and testDistance run on the background
 * executor.
 */
package com.normeno.playas.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;
import com.normeno.playas.model.Playa;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ attach to it;
        // restoring the previous notifier after super.onCreate keeps other instances unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // Before onCreateView and after onDestroyView there is no content view, so lookups return
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass gives no view, fragment_home is inflated with attachToRoot false,
        // because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are cleared so that a fragment kept past its view does not keep the old
        // hierarchy alive; they are bound again on the next onViewChanged.
        contentView_ = null;
        recyclerView = null;
        noResults = null;
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = PlayasApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the superclass's onViewCreated has run, and it goes through
        // internalFindViewById on contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recycler_view);
        noResults = hasViews.internalFindViewById(R.id.txt_no_results);
        loadingView = hasViews.internalFindViewById(R.id.view_loading);
        // initViews runs only after all three fields have been assigned, though any of them can be
        // null if the layout lacks that id.
        initViews();
    }

    @Override
    public void showNear(final List<BeachDistanceWrapper> newItems) {
        // Posting with zero delay lets the background tasks below hand results to the superclass,
        // which updates views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.showNear(newItems);
            }

        }, 0L);
    }

    @Override
    public void updateList() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.updateList();
            }

        }, 0L);
    }

    @Override
    public void loadNear() {
        // The superclass's loadNear runs off the main thread, so any view work it needs must go
        // through showNear or updateList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HomeFragment_.super.loadNear();
                } catch (Throwable e) {
                    // A Throwable is passed to the default uncaught handler instead of being
                    // swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void testDistance(final Location lastPosition, final Playa playa) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HomeFragment_.super.testDistance(lastPosition, playa);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            // The builder returns this subclass so that the wiring above applies, and it passes on
            // the args bundle collected by FragmentBuilder.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
