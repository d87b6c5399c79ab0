/*
 * Serializable per-beach vote summary holding an integer average and the number of votes, filled
 * through setters after the no-argument constructor.
 */
package com.normeno.playas.service.model;

import java.io.Serializable;

public class BeachVote implements Serializable {

    private String beachId;

    /**
     * Starts at 2 rather than 0, so an instance nobody has set reports average 2 alongside
     * voteCount 0.
     */
    private int average = 2;

    private int voteCount = 0;

    public BeachVote() {
    }

    public String getBeachId() {
        return beachId;
    }

    public void setBeachId(String beachId) {
        this.beachId = beachId;
    }

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
}
