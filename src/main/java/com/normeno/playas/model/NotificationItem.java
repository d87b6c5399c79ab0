package com.normeno.playas.model;

/**
 * One notification of the server: its date in epoch milliseconds, a title and a text.
 */
public class NotificationItem {
    private long date;
    private String title;
    private String text;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
