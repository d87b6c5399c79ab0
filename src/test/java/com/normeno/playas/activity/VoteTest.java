/*
 * Checks the vote flow on a beach's detail screen under Robolectric: the vote button's label and
 * icon, the counts and the marked choice in the dialog, and a vote sent through BeachService. The
 * main test works in order: it seeds one vote on the server, waits for the screen to load, votes
 * through the dialog, waits for the server and then the screen to catch up, and reopens the
 * dialog. Waits poll with waitFor because the loads run in the background.
 */
package com.normeno.playas.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.playas.PlayasTestBase;
import com.normeno.playas.R;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.BeachStatus;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vote dialog shows the counts per value and the user's own vote; a choice reaches the
 * server and the summary and its icon follow the new average.
 */
public class VoteTest extends PlayasTestBase {

    @Test
    public void aVoteIsSentAndTheSummaryAndDialogFollow() throws Exception {
        // Seeds beach 108 with one vote of 0 from another user, so the screen first shows "1
        // Votos" and the icon at index 0.
        BeachService.INSTANCE.getBeachService().vote("108", "another-user", 0).execute();
        final BeachDetailActivity_ detail = Robolectric.buildActivity(BeachDetailActivity_.class,
                BeachDetailActivity_.intent(app()).beachId("108").get()).setup().get();
        // Both conditions are needed: the label and globalVote are filled by the same background
        // load, and later steps read globalVote.
        waitFor(() -> detail.btnVote.getText().toString().equals("1 Votos") && detail.globalVote != null);
        assertEquals(BeachStatus.RES_IDS_SMALL[0], iconOf(detail.btnVote.getCompoundDrawables()[0]));

        detail.btnVote.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The count views run in reverse of the vote values: the single 0 vote shows under
        // txt_vote_4, and txt_vote_0 stays at "0".
        assertEquals("1", text(dialog, R.id.txt_vote_4));
        assertEquals("0", text(dialog, R.id.txt_vote_0));
        assertEquals(BeachStatus.RES_IDS[0], shadowOf(((ImageView) dialog.findViewById(R.id.dialog_img_vote)).getDrawable()).getCreatedFromResId());

        // Chooses value 3; the dialog must close at once, before the server answers.
        dialog.findViewById(R.id.vote_action_3).performClick();
        assertFalse(dialog.isShowing());
        // Waits for the server to hold both votes first, so the slower wait that follows only
        // covers the screen's cached summary.
        waitFor(() -> BeachService.INSTANCE.getBeachService().getVote("108").execute().body().getVoteCount() == 2);
        waitLong(() -> detail.btnVote.getText().toString().equals("2 Votos") && detail.globalVote.getVoteCount() == 2
                && detail.personalVote == 3);
        // Votes 0 and 3 average to 1.5, and the asserted icon for that is index 2.
        assertEquals(BeachStatus.RES_IDS_SMALL[2], iconOf(detail.btnVote.getCompoundDrawables()[0]));

        detail.btnVote.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // After the new vote, the 3 shows under txt_vote_1 and the old 0 still shows under
        // txt_vote_4.
        assertEquals("1", text(dialog, R.id.txt_vote_1));
        assertEquals("1", text(dialog, R.id.txt_vote_4));
        // Only the user's own choice, 3, gets the selection circle; the other actions have no
        // background at all.
        assertEquals(R.drawable.selection_circle, iconOf(dialog.findViewById(R.id.vote_action_3).getBackground()));
        assertNull(dialog.findViewById(R.id.vote_action_2).getBackground());
    }

    /** The vote button is tapped before the screen's first vote summary has come back. */
    @Test
    public void theDialogOpensBeforeTheVoteSummaryArrives() {
        // Keeps the summary load pending, so globalVote is still unset when the button is tapped;
        // the dialog must open anyway.
        holdBackgroundWork();
        BeachDetailActivity_ detail = Robolectric.buildActivity(BeachDetailActivity_.class,
                BeachDetailActivity_.intent(app()).beachId("110").get()).setup().get();
        detail.btnVote.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** waitFor for twice as long: BeachService answers a beach's vote summary from its cache for 10 s. */
    private static void waitLong(Callable<Boolean> condition) throws Exception {
        // A timeout in the first wait is caught and a second full wait starts; if that one also
        // times out, its AssertionError fails the test.
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            waitFor(condition);
        }
    }

    private static int iconOf(Drawable drawable) {
        // Compares by resource id because the views keep the drawable, and Robolectric's shadow
        // records which resource it was made from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
