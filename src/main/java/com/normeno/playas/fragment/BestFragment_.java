/*
 * Concrete BestFragment subclass that supplies the annotated behaviour. onCreate registers it with
 * its own view-change notifier and fills app from PlayasApplication_.getInstance(). onViewCreated
 * fires that notifier, so onViewChanged binds recyclerView and calls initViews. updateVotes is
 * overridden to run the parent body on BackgroundExecutor, and showVotes to queue it on the UI
 * thread, so both return at once to their caller. builder() creates instances carrying the
 * builder's argument bundle.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BestFragment_
    extends BestFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only during init_ and super.onCreate, so the registration in
        // init_ attaches to this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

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
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_best, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // recyclerView is cleared together with contentView_ so the fragment stops holding the
        // destroyed view hierarchy.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = PlayasApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks recycler_view, the lookup yields null and initViews receives an
        // unbound recyclerView.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        initViews();
    }

    @Override
    public void showVotes() {
        // With zero delay the parent body is queued on the main thread rather than run inline,
        // even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BestFragment_.super.showVotes();
            }

        }
        , 0);
    }

    @Override
    public void updateVotes() {
        // The parent body runs on BackgroundExecutor's pool with zero delay; this method returns
        // before loading starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BestFragment_.super.updateVotes();
                } catch (Throwable e) {
                    // The parent already catches Exception, so anything reaching here, such as an
                    // Error, is passed to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BestFragment>
    {


        @Override
        public BestFragment build() {
            // The builder's args bundle becomes the new fragment's arguments.
            BestFragment_ fragment_ = new BestFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
