/*
 * Adds a list of per-value breakdown items to the vote summary and looks up how many votes a given
 * value received.
 */
package com.normeno.playas.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeachVoteDetail extends BeachVote implements Serializable{

    private List<BeachVoteDetailItem> items = new ArrayList<>();

    public BeachVoteDetail() {
        super();
    }

    public List<BeachVoteDetailItem> getItems() {
        return items;
    }

    public void setItems(List<BeachVoteDetailItem> items) {
        this.items = items;
    }

    /**
     * Returns the count of the first item whose value equals voteValue, or 0 when none matches or
     * the list is empty; a null list passed to setItems makes this loop throw.
     */
    public int getVoteCountFor(int voteValue) {
        for (BeachVoteDetailItem item : items) {
            if (item.getValue() == voteValue) {
                return item.getCount();
            }
        }
        return 0;
    }
}
