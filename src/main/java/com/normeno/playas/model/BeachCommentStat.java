/*
 * Plain holder that pairs a beach id with its number of comments; commentCount is 0 until it is
 * set.
 */
package com.normeno.playas.model;

public class BeachCommentStat {

private String beachId;
private int commentCount;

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
