/*
 * Checks the best beaches ranking that is built from the server's votes. Votes are first posted
 * through the app's own client to the server replacement, then the screen or
 * getBeachListSortByVotes is checked. The tests cover the row contents and the detail tap, the
 * shared and unranked cases, votes for ids missing from the loaded data, and a recycled row that
 * must ignore late results for its former beach. BeachService is a singleton, so one test swaps
 * the votes and restores them in a finally block.
 */
package com.normeno.playas;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.activity.MainActivity_;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.service.model.BeachVote;
import com.normeno.playas.view.BeachListItemView;
import com.normeno.playas.view.BeachListItemView_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The best beaches screen ranks the beaches by the server's votes; the ranking rules, the
 * votes loaded and the list rows.
 */
public class BestBeachesTest extends PlayasTestBase {

    /** A screen tall enough that the first three rows are laid out. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void bestScreenRanksTheBeachesByTheServerVotes() throws Exception {
        // Every vote is a 4, so the three beaches have the same average and differ only by count:
        // 5, 4 and 3, which sets their order.
        vote("114", 5);
        vote("113", 4);
        vote("111", 3);
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_best).performClick();
        idle();

        final RecyclerView list = main.findViewById(R.id.recycler_view);
        final String[] names = {"Bolonia", "La Caleta", "La Magdalena"};
        // findViewByPosition returns null until a row is laid out, so the test polls until all
        // three rows exist and show their votes.
        waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                View row = list.getLayoutManager().findViewByPosition(i);
                if (row == null || !text(row, R.id.txt_name).equals(names[i]) || !text(row, R.id.txt_vote_count).equals(String.valueOf(5 - i))) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < 3; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            // Ranks are shown starting at 1, not as list positions starting at 0.
            assertEquals(String.valueOf(i + 1), text(row, R.id.txt_ranking));
            assertEquals(View.VISIBLE, row.findViewById(R.id.img_trophy).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.img_votes).getVisibility());
        }

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.root_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BeachDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The top row is beach 114, the one with five votes.
        assertEquals("114", detail.getStringExtra("beachId"));
    }

    /** Beaches with the same average and count share a ranking; beaches without votes get -1. */
    @Test
    public void unvotedBeachesAreNotRankedAndEqualScoresShareARanking() {
        BeachService service = BeachService.INSTANCE;
        // The original votes are kept so that the finally block can put them back on the shared
        // beaches.
        Map<Playa, BeachVote> saved = new HashMap<>();
        for (Playa beach : service.getBeachList()) {
            saved.put(beach, beach.getVote());
            beach.setVote(new BeachVote());
        }
        try {
            // When every vote is empty, every beach gets the ranking -1.
            for (Playa beach : service.getBeachListSortByVotes()) {
                assertEquals(-1, beach.getExtras().get("RANKING"));
            }

            // Beaches 112 and 118 tie at 4 and 3, so both rank 1. Beach 116 comes next with rank
            // 2, not 3, because a tie does not skip a number.
            service.getBeach("112").setVote(vote(4, 3));
            service.getBeach("118").setVote(vote(4, 3));
            service.getBeach("116").setVote(vote(3, 1));
            // The ranking is written into each beach's extras during sorting, so the list has to
            // be sorted again after the votes change.
            service.getBeachListSortByVotes();
            assertEquals(1, service.getBeach("112").getExtras().get("RANKING"));
            assertEquals(1, service.getBeach("118").getExtras().get("RANKING"));
            assertEquals(2, service.getBeach("116").getExtras().get("RANKING"));
            for (Playa beach : service.getBeachList()) {
                if (!Arrays.asList("112", "118", "116").contains(beach.getId())) {
                    assertEquals(-1, beach.getExtras().get("RANKING"));
                }
            }
        } finally {
            // Without this, later tests would see empty votes.
            saved.forEach(Playa::setVote);
        }
    }

    /** The server may hold votes for a beach that the loaded data lacks. */
    @Test
    public void votesForBeachesMissingHereAreSkipped() throws Exception {
        // Id 999 is not in the loaded data; loadVotes has to skip it and still apply the vote for
        // 113.
        vote("999", 1);
        vote("113", 2);
        BeachService.INSTANCE.loadVotes();
        assertEquals(BeachService.INSTANCE.getBeachService().getVote("113").execute().body().getVoteCount(),
                BeachService.INSTANCE.getBeach("113").getVote().getVoteCount());
    }

    /** A reused row shows nothing of its former beach, even a count that comes in late. */
    @Test
    public void aReusedRowDropsTheLateCountOfItsFormerBeach() throws Exception {
        // The row is built on its own, outside any list, so it can be bound twice directly.
        BeachListItemView row = BeachListItemView_.build(app());
        List<Runnable> held = holdBackgroundWork();
        row.bind(BeachService.INSTANCE.getBeach("101"), 0, 2);
        // The tasks started by binding beach 101 are set aside so they can be run after the row
        // has moved on to beach 102.
        List<Runnable> formerBeach = new ArrayList<>(held);
        held.clear();
        row.bind(BeachService.INSTANCE.getBeach("102"), 1, 2);

        // Results that arrive late for 101 must leave the count blank.
        runHeld(formerBeach);
        assertEquals("", row.btnMessageCount.getText().toString());
        runHeld(held);
        assertEquals(String.valueOf(BeachService.INSTANCE.getMessageCount("102")), row.btnMessageCount.getText().toString());
        // No transient state may be left over after the rebind.
        assertFalse(row.hasTransientState());
    }

    /**
     * Builds a vote in memory only, with no server call.
     */
    private static BeachVote vote(int average, int count) {
        BeachVote vote = new BeachVote();
        vote.setAverage(average);
        vote.setVoteCount(count);
        return vote;
    }

    /** Sends a 4 for the beach from each of that many users. */
    private static void vote(String beachId, int users) throws Exception {
        for (int i = 0; i < users; i++) {
            // Each user id is distinct, so no vote replaces another for the same beach, and the
            // server must answer 200.
            assertEquals(200, BeachService.INSTANCE.getBeachService().vote(beachId, "best-" + i, 4).execute().code());
        }
    }
}
