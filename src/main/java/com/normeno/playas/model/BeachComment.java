package com.normeno.playas.model;

/**
 * A message about a beach. userId is the user's uid, followed by ";" and the photo URL when the
 * user has one. dateAdded is in epoch milliseconds.
 */
public class BeachComment {
    private String beachId;
    private String message;
    private String userId;
    private String title;
    private String userName;
    private long dateAdded;

    public String getBeachId() {
        return beachId;
    }

    public void setBeachId(String beachId) {
        this.beachId = beachId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
