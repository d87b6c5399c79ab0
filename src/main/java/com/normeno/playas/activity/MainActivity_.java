/*
 * Extends MainActivity to bind its layout views, save and restore two state fields, and move four
 * of its methods onto other threads. onCreate swaps in this activity's view-change notifier while
 * init_ registers the activity as listener, fills app and restores state, then calls
 * super.onCreate. The later setContentView fires onViewChanged, which looks up the views, attaches
 * the navigation click handlers and finally calls initViews. loadVotes, loadNotifications and
 * checkDataVersion are queued on BackgroundExecutor and showNotifications is posted to the UI
 * thread, so each call returns at once. IntentBuilder_ builds and starts intents that open this
 * activity.
 */
package com.normeno.playas.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;
import com.normeno.playas.model.NotificationItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends MainActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this activity; each setContentView overload calls it after the layout
   * changes so onViewChanged rebinds the views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is saved and put back right after super.onCreate, so the registration
    // made in init_ lands on this activity's notifier only during its own creation.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so app, nearestBeachId and currentFragmentId already hold their
    // values when MainActivity.onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set last, after the notifier is restored; this call is what triggers onViewChanged and
    // therefore initViews.
    setContentView(R.layout.activity_main);
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: T is inferred from the caller's target type, so a view of another class
    // fails with ClassCastException where the result is assigned, not here.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = PlayasApplication_.getInstance();
    restoreSavedInstanceState_(savedInstanceState);
  }

  /**
   * Every overload notifies only after the new layout is in place, so calling setContentView again
   * rebinds every view, reattaches the click handlers and runs initViews once more.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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
   * The three factories differ only in what starts the activity; the fragment variants let
   * startForResult deliver the result to that fragment.
   */
  public static MainActivity_.IntentBuilder_ intent(Context context) {
    return new MainActivity_.IntentBuilder_(context);
  }

  public static MainActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new MainActivity_.IntentBuilder_(fragment);
  }

  public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new MainActivity_.IntentBuilder_(supportFragment);
  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any lookup may return null when the layout lacks that id; contentContainer is then assigned
    // null, and a missing nav item simply gets no click handler.
    contentContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.content_container));
    View view_nav_share = hasViews.internalFindViewById(R.id.nav_share);
    View view_nav_home = hasViews.internalFindViewById(R.id.nav_home);
    View view_nav_favorite = hasViews.internalFindViewById(R.id.nav_favorite);
    View view_nav_map = hasViews.internalFindViewById(R.id.nav_map);
    View view_nav_settings = hasViews.internalFindViewById(R.id.nav_settings);
    View view_nav_explore = hasViews.internalFindViewById(R.id.nav_explore);
    View view_nav_about = hasViews.internalFindViewById(R.id.nav_about);
    View view_nav_dog = hasViews.internalFindViewById(R.id.nav_dog);
    View view_nav_best = hasViews.internalFindViewById(R.id.nav_best);
    // Each handler calls the matching MainActivity method on this instance, e.g. a tap on
    // nav_explore runs showRegion and nav_dog runs showDogs.
    if (view_nav_share!= null) {
      view_nav_share.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showShare();
        }
      }
      );
    }
    if (view_nav_home!= null) {
      view_nav_home.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showHome();
        }
      }
      );
    }
    if (view_nav_favorite!= null) {
      view_nav_favorite.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showFavorites();
        }
      }
      );
    }
    if (view_nav_map!= null) {
      view_nav_map.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showMap();
        }
      }
      );
    }
    if (view_nav_settings!= null) {
      view_nav_settings.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showSettings();
        }
      }
      );
    }
    if (view_nav_explore!= null) {
      view_nav_explore.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showRegion();
        }
      }
      );
    }
    if (view_nav_about!= null) {
      view_nav_about.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showAbout();
        }
      }
      );
    }
    if (view_nav_dog!= null) {
      view_nav_dog.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showDogs();
        }
      }
      );
    }
    if (view_nav_best!= null) {
      view_nav_best.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.showBest();
        }
      }
      );
    }
    // Called only after the container and all handlers are set, so initViews can rely on them.
    initViews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in restoreSavedInstanceState_; a key renamed on one side
    // restores null or 0 without any error.
    outState.putString("nearestBeachId", nearestBeachId);
    outState.putInt("currentFragmentId", currentFragmentId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // Null on a first start, when there is nothing to restore and both fields keep their defaults.
    if (savedInstanceState == null) {
      return ;
    }
    nearestBeachId = savedInstanceState.getString("nearestBeachId");
    // getInt yields 0 when the key is missing, so a bundle saved without it restores
    // currentFragmentId as 0.
    currentFragmentId = savedInstanceState.getInt("currentFragmentId");
  }

  @Override
  void loadVotes() {
    // The superclass body runs on a BackgroundExecutor thread and this method returns at once; any
    // throwable goes to the default uncaught-exception handler of that thread, never back to the
    // caller.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          MainActivity_.super.loadVotes();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void loadNotifications() {
    // Same background dispatch as loadVotes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          MainActivity_.super.loadNotifications();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void checkDataVersion() {
    // Same background dispatch as loadVotes; callers must not expect the check to have finished
    // when this returns.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          MainActivity_.super.checkDataVersion();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * A replacement for {@link Activity#runOnUiThread}.
   */
  @Override
  void showNotifications(final List<NotificationItem> notifications) {
    // Dialogs may only be shown on the main thread, so the super call is posted there.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // The list reference is captured as passed, so the dialog shows whatever the list holds
        // when this task finally runs.
        MainActivity_.super.showNotifications(notifications);
      }
    }
    , 0L);
  }

  /**
   * Holds at most one fragment; the fragment constructors use that fragment's activity as the
   * context.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MainActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MainActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), MainActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the platform fragment, then an Activity context; a
      // context that is not an Activity can only start the activity plainly, so no result comes
      // back for requestCode.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
