/*
 * Checks the messages screen: a sign-in dialog for a signed-out user, sending that skips blank
 * text, a list that shows the newest message lowest, and reloads that run only while the screen is
 * resumed. Sign-in goes through the dialog's positive button, the sign-in activity it starts for a
 * result, and receiveResult, which hands that result back to the messages screen. The current user
 * is process-wide, so it is cleared before and after each test.
 */
package com.normeno.playas.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.normeno.playas.PlayasTestBase;
import com.normeno.playas.R;
import com.normeno.playas.model.BeachComment;
import com.normeno.playas.service.BeachService;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages screen offers sign-in to a signed-out user, then sends messages (not blank
 * ones) and lists them newest at the bottom, reloading them while it is resumed.
 */
public class MessagesTest extends PlayasTestBase {

    /**
     * Running it both before and after keeps a signed-in user from leaking into the next test,
     * whatever order the tests run in.
     */
    @Before
    @After
    public void signOut() {
        FirebaseAuth.getInstance().setCurrentUser(null);
    }

    private static MessagesActivity_ open(String beachId) {
        return Robolectric.buildActivity(MessagesActivity_.class, MessagesActivity_.intent(app()).beachId(beachId).get()).setup().get();
    }

    @Test
    public void signedOutUserSignsInAndSendsMessages() throws Exception {
        final MessagesActivity_ messages = open("104");
        assertEquals("Xivares", messages.getSupportActionBar().getTitle());
        // A signed-out user may not type: the input stays hidden until sign-in succeeds.
        assertNotEquals(View.VISIBLE, messages.sendMessageLayout.getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult signInIntent = shadowOf(messages).getNextStartedActivityForResult();
        // The sign-in screen is built from a copy of the requested intent; its fields are found by
        // view tag and filled before the OK tap.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent(signInIntent.intent)).setup().get();
        ((TextView) signIn.getWindow().getDecorView().findViewWithTag("email")).setText("ana@example.com");
        ((TextView) signIn.getWindow().getDecorView().findViewWithTag("name")).setText("Ana");
        signIn.getWindow().getDecorView().findViewWithTag("ok").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // Passing the OK result and its data back to the messages screen is what makes the input
        // appear.
        shadowOf(messages).receiveResult(signInIntent.intent, Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
        assertEquals(View.VISIBLE, messages.sendMessageLayout.getVisibility());

        final RecyclerView list = messages.recyclerView;
        // The blank message is sent first; the count reaching 1 after the next send shows it was
        // not stored.
        send(messages, "   ");
        send(messages, "Hola desde Xivares");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        send(messages, "Segundo mensaje");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The server count is two, matching the list.
        assertEquals(2, (int) BeachService.INSTANCE.getBeachService().getMessageCount("104").execute().body());

        // With a reversed layout, adapter position 0 is the newest message and is drawn at the
        // bottom, so its top is below the older one's.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).getReverseLayout());
        rows(list);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Segundo mensaje", text(newest, R.id.txt_message));
        assertEquals("Ana", text(newest, R.id.txt_message_user_name));
        assertEquals("Hola desde Xivares", text(older, R.id.txt_message));
        assertTrue(newest.getTop() > older.getTop());
    }

    @Test
    public void aCancelledSignInHidesTheInputAndASignedInUserGetsNoDialog() {
        // Beach 109 is opened signed out, so the sign-in dialog is shown at once.
        MessagesActivity_ messages = open("109");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult signInIntent = shadowOf(messages).getNextStartedActivityForResult();
        // A cancelled result with no data must leave the input gone, not merely invisible.
        shadowOf(messages).receiveResult(signInIntent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, messages.sendMessageLayout.getVisibility());

        // Clearing the recorded dialogs makes the null check below see only what the second screen
        // shows.
        ShadowDialog.reset();
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("u1", "luis@example.com", "Luis", null));
        assertEquals(View.VISIBLE, open("109").sendMessageLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A user id that ends in ';' carries no avatar. */
    @Test
    public void aMessageWhoseUserIdEndsInASemicolonIsListed() throws Exception {
        BeachComment comment = new BeachComment();
        comment.setBeachId("105");
        comment.setMessage("Sin foto");
        comment.setUserId("u2;");
        // The message is stored before the screen opens, so its first load must list it.
        BeachService.INSTANCE.sendMessage(comment);

        final RecyclerView list = open("105").recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sin foto", text(rows(list).get(0), R.id.txt_message));
    }

    /** Only a resumed screen reloads its messages, once every 5 s. */
    @Test
    public void pausingTheScreenStopsItsReloads() throws Exception {
        ActivityController<MessagesActivity_> screen = Robolectric.buildActivity(MessagesActivity_.class,
                MessagesActivity_.intent(app()).beachId("106").get()).setup();
        // A one-thread executor is put in after setup, so only reloads scheduled by the later
        // pause and resume calls are counted.
        final ScheduledThreadPoolExecutor reloads = new ScheduledThreadPoolExecutor(1);
        screen.get().reloadExecutor = reloads;
        try {
            // Each pause must cancel the reload its resume scheduled; after the last pause none is
            // left.
            screen.pause().resume().pause();
            assertEquals(0, scheduled(reloads));
            screen.resume();
            waitFor(() -> scheduled(reloads) == 1);
        } finally {
            // shutdownNow stops the executor's thread and drops the queued reload so it cannot run
            // after the test.
            reloads.shutdownNow();
        }
    }

    private static long scheduled(ScheduledThreadPoolExecutor executor) {
        // Cancelled tasks can stay in the queue, so only entries not yet cancelled count as
        // scheduled.
        return executor.getQueue().stream().filter(task -> !((Future<?>) task).isCancelled()).count();
    }

    private static void send(MessagesActivity_ messages, String text) {
        messages.txtInputText.setText(text);
        messages.findViewById(R.id.btn_send_message).performClick();
    }
}
