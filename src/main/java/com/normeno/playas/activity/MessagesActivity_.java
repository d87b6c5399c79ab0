/*
 * Extends MessagesActivity to supply what its annotations ask for: extra injection, view binding,
 * menu handling and thread dispatch. onCreate reads beachId from the intent before super.onCreate,
 * and the later setContentView fires onViewChanged, which binds the four views, wires the send
 * button and calls initViews. sendMessage(BeachComment) and reloadMessagesForBeach are queued on
 * BackgroundExecutor while showError and repaintMessagesForBeach are posted to the UI thread, so
 * all four return to their caller at once. IntentBuilder_ opens this activity with the beach id as
 * an extra.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;
import com.normeno.playas.model.BeachComment;
import com.normeno.playas.model.Playa;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesActivity_
  extends MessagesActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key shared by IntentBuilder_.beachId and injectExtras_; both sides must use this same
   * constant.
   */
  public final static String BEACH_ID_EXTRA = "beachId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapped in only during creation so the registration in init_ lands on this activity's
    // notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_messages);
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  public<T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = PlayasApplication_.getInstance();
    // Done before super.onCreate, so beachId is already set when initViews later resolves the
    // beach.
    injectExtras_();
  }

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

  public static MessagesActivity_.IntentBuilder_ intent(Context context) {
    return new MessagesActivity_.IntentBuilder_(context);
  }

  public static MessagesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new MessagesActivity_.IntentBuilder_(fragment);
  }

  public static MessagesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new MessagesActivity_.IntentBuilder_(supportFragment);
  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    // Lookups return null when the layout lacks an id; of these, only the send button is checked
    // before use.
    sendMessageLayout = hasViews.internalFindViewById(R.id.send_message_layout);
    txtInputText = ((TextView) hasViews.internalFindViewById(R.id.txt_input_text));
    emptyView = hasViews.internalFindViewById(R.id.empty_view);
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
    View view_btn_send_message = hasViews.internalFindViewById(R.id.btn_send_message);
    if (view_btn_send_message!= null) {
      view_btn_send_message.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // Calls the no-argument sendMessage, which reads the input box; the BeachComment
          // overload is the one moved to the background.
          MessagesActivity_.this.sendMessage();
        }
      }
      );
    }
    // Called last, so initViews sees all four views assigned.
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Consumes the Up button by calling homeClick; every other item falls through to the
      // superclass.
      case android.R.id.home:
        homeClick();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    // beachId changes only when the intent carries the key; otherwise it keeps its current value,
    // null on a first start.
    if (extras_!= null) {
      if (extras_.containsKey(BEACH_ID_EXTRA)) {
        beachId = extras_.getString(BEACH_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the extras so beachId follows the newly set intent.
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * A replacement for {@link Activity#runOnUiThread}.
   */
  @Override
  public void showError(final Exception ex) {
    // Lets the background send report a failure as a toast, which must be shown from the UI
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        MessagesActivity_.super.showError(ex);
      }
    }
    , 0L);
  }

  /**
   * A replacement for {@link Activity#runOnUiThread}.
   */
  @Override
  public void repaintMessagesForBeach(final List<BeachComment> comments) {
    // Posting here means items and the adapter change only on the UI thread, even though the fetch
    // runs on a background thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        MessagesActivity_.super.repaintMessagesForBeach(comments);
      }
    }
    , 0L);
  }

  @Override
  public void sendMessage(final BeachComment beachComment) {
    // The superclass body runs on a BackgroundExecutor thread; since it catches Exception itself,
    // only other throwables reach the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          MessagesActivity_.super.sendMessage(beachComment);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void reloadMessagesForBeach(final Playa beach) {
    // Called by the five-second scheduler and after each send; each call only queues a task and
    // returns.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          MessagesActivity_.super.reloadMessagesForBeach(beach);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Keeps the fragment that should receive a result; the fragment constructors use that fragment's
   * activity as context.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MessagesActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MessagesActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MessagesActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), MessagesActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the platform fragment, then an Activity context; any
      // other context starts the activity without returning a result.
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

    /**
     * Stores the id under BEACH_ID_EXTRA and returns this builder for chaining, e.g.
     * intent(context).beachId(id).start().
     */
    public MessagesActivity_.IntentBuilder_ beachId(String beachId) {
      return super.extra(BEACH_ID_EXTRA, beachId);
    }

  }

}
