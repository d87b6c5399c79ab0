/*
 * Subclass of BeachDetailActivity that supplies its wiring. On creation it injects the application
 * object and the intent extras, and each setContentView call notifies onViewChanged, which binds
 * the view fields, attaches click handlers and then calls initViews. Display methods are re-posted
 * to the UI thread, and load or send methods run on BackgroundExecutor; both kinds delegate to the
 * superclass implementation. The nested IntentBuilder_ puts on an intent the same extra keys that
 * injectExtras_ later reads.
 */
package com.normeno.playas.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;
import com.normeno.playas.model.TideEvent;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BeachDetailActivity_
        extends BeachDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them back
     * into fields.
     */
    public static final String PERSONAL_VOTE_EXTRA = "personalVote";
    public static final String VOTE_COUNT_EXTRA = "voteCount";
    public static final String MESSAGE_COUNT_EXTRA = "messageCount";
    public static final String UPDATE_EXTRA = "update";
    public static final String BEACH_ID_EXTRA = "beachId";
    /**
     * Per-instance notifier that receives this activity as a view listener during init_ and fires
     * onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that registerOnViewChangedListener inside init_
        // targets this instance's notifier, and it is restored afterwards. init_ runs before
        // super.onCreate so that app and the extras fields are already set when the base class's
        // onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which binds the views and
        // calls initViews.
        setContentView(R.layout.activity_beach_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById lookup through which onViewChanged resolves every view field.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = PlayasApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // super.setContentView must finish first so the views exist before onViewChanged looks
        // them up.
        super.setContentView(layoutResID);
        // Each content change rebinds every view field and re-runs initViews, so replacing the
        // layout later repeats the whole setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for starting this screen; the builder targets BeachDetailActivity_ so that the
     * wiring above runs.
     */
    public static BeachDetailActivity_.IntentBuilder_ intent(Context context) {
        return new BeachDetailActivity_.IntentBuilder_(context);
    }

    public static BeachDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BeachDetailActivity_.IntentBuilder_(fragment);
    }

    public static BeachDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new BeachDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout lacks its id; the null checks below then skip
        // attaching a listener to that view.
        imgStaticMap = (ImageView) hasViews.internalFindViewById(R.id.img_static_map);
        collapsingToolbar = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        imageContainer = (LinearLayout) hasViews.internalFindViewById(R.id.image_container);
        imgMain = (ImageView) hasViews.internalFindViewById(R.id.img_main);
        sectionHospital = hasViews.internalFindViewById(R.id.id_section_hospital);
        sectionPort = hasViews.internalFindViewById(R.id.id_section_port);
        btnVote = (Button) hasViews.internalFindViewById(R.id.btn_vote);
        btnMessages = (Button) hasViews.internalFindViewById(R.id.btn_messages);
        weatherLayout = hasViews.internalFindViewById(R.id.weather_layout);
        // The dog and static-map buttons are needed only for their click handlers, so they are
        // kept in locals instead of fields.
        View view_btn_go_dog = hasViews.internalFindViewById(R.id.btn_go_dog);
        View view_btn_static_map = hasViews.internalFindViewById(R.id.btn_static_map);
        if (view_btn_go_dog != null) {
            view_btn_go_dog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeachDetailActivity_.this.openDogDirections();
                }
            });
        }
        if (btnMessages != null) {
            btnMessages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeachDetailActivity_.this.openCommentsFromClick();
                }
            });
        }
        if (view_btn_static_map != null) {
            view_btn_static_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeachDetailActivity_.this.openMapAtLocation();
                }
            });
        }
        if (btnVote != null) {
            btnVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeachDetailActivity_.this.clickVote();
                }
            });
        }
        // Called last so that initViews can rely on all view fields and listeners being in place.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_beach_detail, menu);
        // favoriteItem is kept so later code can reach the favorite menu entry.
        favoriteItem = menu.findItem(R.id.menu_item_favorite);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids return true to consume the event. android.R.id.home is the action bar's up
        // arrow enabled in BaseActivity, and it is routed to homeClick instead of the default up
        // navigation.
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.menu_item_directions) {
            openDirections();
            return true;
        } else if (itemId_ == R.id.menu_item_favorite) {
            toggleFavorite();
            return true;
        } else if (itemId_ == android.R.id.home) {
            homeClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each field is overwritten only when its key is present, so absent extras leave the
        // current value; with no extras bundle at all, nothing changes.
        if (extras_ != null) {
            if (extras_.containsKey(PERSONAL_VOTE_EXTRA)) {
                personalVote = extras_.getInt(PERSONAL_VOTE_EXTRA);
            }
            if (extras_.containsKey(VOTE_COUNT_EXTRA)) {
                voteCount = extras_.getInt(VOTE_COUNT_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_COUNT_EXTRA)) {
                messageCount = extras_.getInt(MESSAGE_COUNT_EXTRA);
            }
            if (extras_.containsKey(UPDATE_EXTRA)) {
                // update is read with getSerializable because the builder takes it as a boxed
                // Boolean rather than a primitive.
                update = (Boolean) extras_.getSerializable(UPDATE_EXTRA);
            }
            if (extras_.containsKey(BEACH_ID_EXTRA)) {
                beachId = extras_.getString(BEACH_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that a replacement intent updates beachId and the counts in the
        // same way as at creation.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showMessageCount() {
        // Runs the superclass method on the main thread with no delay, which lets the background
        // loaders call it directly; the same pattern covers every show and set method below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeachDetailActivity_.super.showMessageCount();
            }
        }, 0);
    }

    @Override
    public void showGlobalVote(final int average, final int voteCount) {
        // These wrappers return at once and the superclass body runs later on the UI thread, so
        // callers must not expect the views to be updated on return.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeachDetailActivity_.super.showGlobalVote(average, voteCount);
            }
        }, 0);
    }

    @Override
    public void showUserVote(final int voteValue) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeachDetailActivity_.super.showUserVote(voteValue);
            }
        }, 0);
    }

    @Override
    public void hideTides() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeachDetailActivity_.super.hideTides();
            }
        }, 0);
    }

    @Override
    public void showTides(final List<TideEvent> tides) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeachDetailActivity_.super.showTides(tides);
            }
        }, 0);
    }

    @Override
    public void setData(final DayData weatherToday, final DayData weatherTomorrow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeachDetailActivity_.super.setData(weatherToday, weatherTomorrow);
            }
        }, 0);
    }

    @Override
    public void loadMessageCount() {
        // Runs the superclass loader on BackgroundExecutor's pool with an empty id and serial and
        // no delay. Any Throwable is handed to the default uncaught-exception handler rather than
        // swallowed. The other load and send methods follow this pattern.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BeachDetailActivity_.super.loadMessageCount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadGlobalVote() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BeachDetailActivity_.super.loadGlobalVote();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadUserVotes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BeachDetailActivity_.super.loadUserVotes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadTides() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BeachDetailActivity_.super.loadTides();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadAemetBeach() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BeachDetailActivity_.super.loadAemetBeach();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendVote(final int vote) {
        // The vote value is captured as final so that the background task can pass it to the
        // superclass.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BeachDetailActivity_.super.sendVote(vote);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for intents to this activity; it remembers the fragment it was created from
     * so that startForResult can deliver the result there.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        /**
         * Builder made from a context alone: startForResult uses the Activity path, or falls back
         * to startActivity.
         */
        public IntentBuilder_(Context context) {
            super(context, BeachDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is the fragment's host activity, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), BeachDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BeachDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context,
            // so the result returns to whoever created the builder. A context that is not an
            // Activity can't receive results, so it falls back to a plain startActivity and
            // requestCode is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned PostActivityStarter is bound to the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under the matching key constant and returns the builder for
         * chaining.
         */
        public BeachDetailActivity_.IntentBuilder_ personalVote(int personalVote) {
            return super.extra(BeachDetailActivity_.PERSONAL_VOTE_EXTRA, personalVote);
        }

        public BeachDetailActivity_.IntentBuilder_ voteCount(int voteCount) {
            return super.extra(BeachDetailActivity_.VOTE_COUNT_EXTRA, voteCount);
        }

        public BeachDetailActivity_.IntentBuilder_ messageCount(int messageCount) {
            return super.extra(BeachDetailActivity_.MESSAGE_COUNT_EXTRA, messageCount);
        }

        public BeachDetailActivity_.IntentBuilder_ update(Boolean update) {
            return super.extra(BeachDetailActivity_.UPDATE_EXTRA, update);
        }

        public BeachDetailActivity_.IntentBuilder_ beachId(String beachId) {
            return super.extra(BeachDetailActivity_.BEACH_ID_EXTRA, beachId);
        }
    }
}
