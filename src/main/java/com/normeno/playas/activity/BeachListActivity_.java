/*
 * Puts the town id into BeachListActivity and runs its initViews once the layout is in place.
 * During onCreate this instance's notifier is the current one, so init_ registers the activity on
 * it and fills townId, first from the intent extras and then from any saved bundle. setContentView
 * then fires the notifier, and onViewChanged binds the recycler view before calling initViews.
 * IntentBuilder_ writes the extra that injectExtras_ reads, and onSaveInstanceState writes the key
 * that restoreSavedInstanceState_ reads.
 */
package com.normeno.playas.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds extra injection, saved state and view binding on top of BeachListActivity.
 */
public final class BeachListActivity_
  extends BeachListActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Must match the key used by IntentBuilder_.townId.
   */
  public final static String TOWN_ID_EXTRA = "townId";
  /**
   * Held per instance and made current only around init_ and super.onCreate, so registrations made
   * there attach to this activity.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before super.onCreate, so townId is set before initViews runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the outer notifier back before the layout is set; only setting the layout triggers
    // onViewChanged.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_beach_list);
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  public<T extends View> T internalFindViewById(int id) {
    // The type comes from the call site, so a view of another type fails there with
    // ClassCastException, and an id missing from the layout gives null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
    // Runs after injectExtras_, so when both exist the saved townId replaces the extra.
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies, so each call reruns onViewChanged and with it
    // initViews.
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

  public static BeachListActivity_.IntentBuilder_ intent(Context context) {
    return new BeachListActivity_.IntentBuilder_(context);
  }

  public static BeachListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new BeachListActivity_.IntentBuilder_(fragment);
  }

  public static BeachListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new BeachListActivity_.IntentBuilder_(supportFragment);
  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    // Must come before initViews, which calls setAdapter on this field; a layout without
    // recycler_view leaves it null.
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Sends the action-bar home button to homeClick.
      case android.R.id.home:
        homeClick();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read in restoreSavedInstanceState_.
    outState.putString("townId", townId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the extra stays as injected.
    if (savedInstanceState == null) {
      return ;
    }
    townId = savedInstanceState.getString("townId");
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    // With no extras, or no townId key, townId keeps its current value.
    if (extras_!= null) {
      if (extras_.containsKey(TOWN_ID_EXTRA)) {
        townId = extras_.getString(TOWN_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Only townId changes here; initViews is not rerun, so the list already shown stays as it was.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<BeachListActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, BeachListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context, so the fragment must be attached when the
      // builder is made.
      super(fragment.getActivity(), BeachListActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), BeachListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is tried first, then the platform fragment, then the context; a
      // fragment given to the builder gets the result in its own onActivityResult.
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
            // A context that is not an Activity cannot receive a result, so requestCode is dropped
            // and the activity is started plainly.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Sets the extra read by injectExtras_.
     */
    public BeachListActivity_.IntentBuilder_ townId(String townId) {
      return super.extra(TOWN_ID_EXTRA, townId);
    }

  }

}
