/*
 * Serializable holder pairing a beach identifier with how many comments it has; the no-argument
 * constructor and setters let it be filled field by field.
 */
package com.normeno.playas.service.model;

import java.io.Serializable;

public class BeachCommentStat implements Serializable {

    private String beachId;

    private int commentCount;

    public BeachCommentStat() {
    }

    public String getBeachId() {
        return beachId;
    }

    public void setBeachId(String beachId) {
        this.beachId = beachId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
