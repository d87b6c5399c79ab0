/*
 * Shows the comments for one beach, refreshes them every five seconds while the screen is resumed,
 * and lets a signed-in user post new ones. initViews resolves the beach from beachId, sets up the
 * action bar and a reversed list, and either shows the send bar or offers sign-in through
 * FirebaseUI. Each refresh fetches comments in the background and repaints on the UI thread by
 * refilling items, the list the adapter shows. Sending builds a BeachComment from the current
 * Firebase user, posts it in the background and then reloads at once.
 */
package com.normeno.playas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.playas.BaseActivity;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.model.BeachComment;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.SimpleDividerItemDecoration;
import com.normeno.playas.view.MessageListItemView_;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_messages)
public class MessagesActivity
    extends BaseActivity {

  /**
   * Request code for the sign-in activity; onActivityResult acts only on results carrying this
   * value.
   */
  private static final int RC_SIGN_IN = 123;
  @App
  PlayasApplication app;

  @Extra
  String beachId;

  /**
   * Resolved from beachId in initViews; the title, the reloads and the send path all read it
   * afterwards.
   */
  Playa beach;

  @ViewById(R.id.recycler_view)
  public RecyclerView recyclerView;

  @ViewById(R.id.empty_view)
  public View emptyView;

  @ViewById(R.id.send_message_layout)
  View sendMessageLayout;

  @ViewById(R.id.txt_input_text)
  TextView txtInputText;

  /**
   * The adapter wraps this same list, so every change to it must be made on the UI thread and
   * followed by a notify call, as repaintMessagesForBeach does.
   */
  List<BeachComment> items = new ArrayList<BeachComment>();

  CBaseRecyclerViewAdapter<BeachComment, MessageListItemView_> adapter =
      new CBaseRecyclerViewAdapter<BeachComment, MessageListItemView_>(BeachComment.class, MessageListItemView_.class,
          items);

  /**
   * A single thread, so two scheduled reloads never run at the same time; it lives until
   * onDestroy.
   */
  ScheduledExecutorService reloadExecutor = Executors.newSingleThreadScheduledExecutor();

  /**
   * The reload scheduled by the latest resume, cancelled on pause.
   */
  ScheduledFuture<?> scheduledReload;

  @AfterViews
  @Override
  public void initViews() {
    super.initViews();
    beach = BeachService.INSTANCE.getBeach(beachId);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(beach.getNombre());
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowHomeEnabled(true);
    // reverseLayout true puts item 0 at the bottom and keeps the list anchored there.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
    recyclerView.setAdapter(adapter);
    // Signed-in users see the send bar; others get it hidden but still taking its space, plus a
    // dialog whose positive button starts sign-in.
    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
      sendMessageLayout.setVisibility(View.VISIBLE);
    } else {
      sendMessageLayout.setVisibility(View.INVISIBLE);
      new AlertDialog.Builder(this).setTitle("Aviso")
          .setMessage("Para poder enviar mensajes, es necesario que sepamos quién eres, ¿quieres iniciar una sesión?")
          .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              launchAuth();
            }
          })
          .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          })
          .show();
    }
  }

  /**
   * Offers email, Google and Facebook sign-in; the outcome comes back to onActivityResult under
   * RC_SIGN_IN.
   */
  public void launchAuth() {

    // Choose authentication providers
    List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.EmailBuilder().build(),
        new AuthUI.IdpConfig.GoogleBuilder().build(), new AuthUI.IdpConfig.FacebookBuilder().build());

    // Create and launch sign-in intent
    startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().setTheme(R.style.AppTheme)
        .setAvailableProviders(providers).build(), RC_SIGN_IN);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RC_SIGN_IN) {
      IdpResponse response = IdpResponse.fromResultIntent(data);

      // On success the send bar appears and a login event is logged; a cancel or failure hides it
      // with GONE, so it no longer takes space.
      if (resultCode == RESULT_OK) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        System.out.println(user.getDisplayName());
        sendMessageLayout.setVisibility(View.VISIBLE);
        logEvent("login");
      } else {
        sendMessageLayout.setVisibility(View.GONE);
      }

    }

  }

  private void beginScheduler() {
    // First run at once, then every five seconds at a fixed rate; reloadMessagesForBeach only
    // queues work on another executor, so each run ends quickly and the catch sees only errors
    // raised while queueing.
    scheduledReload = reloadExecutor.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        try {
          reloadMessagesForBeach(beach);
        } catch (Throwable t) {
          // Errors are ignored; the next run tries again
        }
      }
    }, 0, 5, TimeUnit.SECONDS);
  }

  private void endScheduler() {
    // onPause always follows an onResume, so scheduledReload is set here; false lets a reload
    // already running finish instead of interrupting it.
    scheduledReload.cancel(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, and onPause ends it. The executor is shut down only in onDestroy.
    beginScheduler();
  }

  @Override
  public void onPause() {
    super.onPause();
    endScheduler();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // After shutdown no further reload can be scheduled on this executor.
    reloadExecutor.shutdown();
  }

  @Click(R.id.btn_send_message)
  public void sendMessage() {
    // Empty or whitespace-only input is ignored, but the text is sent untrimmed.
    if (txtInputText.getText().toString().trim().length() != 0) {
      BeachComment beachComment = new BeachComment();
      beachComment.setMessage(txtInputText.getText().toString());
      beachComment.setBeachId(beach.getId());
      // Needs a signed-in user, which the visible send bar implies; userId joins uid and photo URL
      // with ";" when a photo exists, e.g. uid u1 without photo gives "u1", with one gives "u1;"
      // followed by the URL.
      beachComment.setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid()
          + (FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl() != null ?
          ";" + FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString() :
          ""));
      beachComment.setTitle(FirebaseAuth.getInstance().getCurrentUser().getEmail());
      beachComment.setUserName(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
      sendMessage(beachComment);
      // The field is cleared as soon as the comment is handed off, before the background send has
      // finished.
      txtInputText.setText("");
      logEvent("send_message");
    }
  }

  @Background
  public void sendMessage(BeachComment beachComment) {
    try {
      BeachService.INSTANCE.sendMessage(beachComment);
      // Reloading right after a successful send shows the new comment without waiting for the next
      // poll.
      reloadMessagesForBeach(beach);
    } catch (Exception e) {
      showError(e);
    }


  }

  @UiThread
  public void showError(Exception e) {
    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Background
  public void reloadMessagesForBeach(Playa beach) {
    try {
      // Any failure is swallowed and the shown list stays as it was until the next poll.
      List<BeachComment> comments = BeachService.INSTANCE.getMessages(beach.getId());
      repaintMessagesForBeach(comments);
    } catch (Exception e) {
    }
  }

  @UiThread
  public void repaintMessagesForBeach(List<BeachComment> comments) {

    items.clear();
    // Notifying after the clear tells the adapter the list is empty before it is refilled, and
    // clearing the recycled pool drops cached rows so each comment is bound to a fresh view.
    adapter.notifyDataSetChanged();
    items.addAll(comments);
    recyclerView.getRecycledViewPool().clear();

    adapter.notifyDataSetChanged();
    // With no comments the list is hidden and the empty view shown in its place.
    if (items.size() == 0) {
      recyclerView.setVisibility(View.INVISIBLE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.INVISIBLE);
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  @OptionsItem(android.R.id.home)
  public void homeClick() {
    // Up simply finishes, returning to whichever activity opened this one.
    finish();
  }

}
