/*
 * A final subclass that does the inflation, view lookup, click wiring and thread dispatch that
 * BeachListItemView's annotations ask for. Each constructor registers this view as a view-change
 * listener and sets the application reference. onFinishInflate inflates the layout once and
 * notifies, which runs onViewChanged to assign the view fields and attach the click listeners. The
 * build factories call onFinishInflate themselves, so views created in code are ready for bind.
 * loadVotes and loadMessageCount are overridden to queue the superclass work on
 * BackgroundExecutor, and showVote and showMessageCount to post it through UiThreadExecutor.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;
import com.normeno.playas.service.model.BeachVote;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BeachListItemView_ extends BeachListItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards the inflation. onFinishInflate is called by build and can also be called by the
     * framework when the view comes from XML, and inflating twice would add the children twice.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds only this view as a listener, so notifyViewChanged reaches this instance's
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BeachListItemView_(Context context) {
        super(context);
        init_();
    }

    public BeachListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BeachListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BeachListItemView build(Context context) {
        BeachListItemView_ instance = new BeachListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. Swapping in this
        // instance's notifier first sends the registration here, and restoring the previous one
        // afterwards leaves any surrounding notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = PlayasApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.view_beach_list_item, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    /**
     * The lookup that onViewChanged uses to find each child.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static BeachListItemView build(Context context, AttributeSet attrs) {
        BeachListItemView_ instance = new BeachListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BeachListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BeachListItemView_ instance = new BeachListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        this.imgBlueFlag = (ImageView) hasViews.internalFindViewById(R.id.img_blue_flag);
        this.txtName = (TextView) hasViews.internalFindViewById(R.id.txt_name);
        this.txtOtherNames = (TextView) hasViews.internalFindViewById(R.id.txt_other_names);
        this.beachThumb = (ImageView) hasViews.internalFindViewById(R.id.beach_thumb);
        this.txtDistance = (TextView) hasViews.internalFindViewById(R.id.txt_distance);
        this.txtVoteCount = (TextView) hasViews.internalFindViewById(R.id.txt_vote_count);
        this.btnMessageCount = (Button) hasViews.internalFindViewById(R.id.btn_comment_count);
        this.txtLocation = (TextView) hasViews.internalFindViewById(R.id.txt_location);
        this.txtRanking = (TextView) hasViews.internalFindViewById(R.id.txt_ranking);
        this.imgVotes = (ImageView) hasViews.internalFindViewById(R.id.img_votes);
        this.imgTrophy = (ImageView) hasViews.internalFindViewById(R.id.img_trophy);
        // A listener is attached only when the id exists in the inflated layout.
        View view_root_view = hasViews.internalFindViewById(R.id.root_view);
        if (view_root_view != null) {
            view_root_view.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    BeachListItemView_.this.rootClick();
                }
            });
        }
        if (this.btnMessageCount != null) {
            this.btnMessageCount.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    BeachListItemView_.this.openBeachComments();
                }
            });
        }
    }

    public void showMessageCount(final String id, final int messageCount) {
        // Posts to the UI thread with no delay, so the superclass check and view updates run on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                BeachListItemView_.super.showMessageCount(id, messageCount);
            }
        }, 0);
    }

    public void showVote(final BeachVote vote) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                BeachListItemView_.super.showVote(vote);
            }
        }, 0);
    }

    public void loadMessageCount(final String id) {
        // Queued on the background executor with no delay. Any Throwable that escapes goes to the
        // default uncaught exception handler instead of ending inside the executor; Exceptions are
        // already caught by the superclass method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    BeachListItemView_.super.loadMessageCount(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void loadVotes(final String id) {
        // Same pattern as loadMessageCount; the superclass method already swallows Exceptions, so
        // only Errors reach the handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    BeachListItemView_.super.loadVotes(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
