/*
 * Wraps the notifications list, which has no default and stays null until setNotifications is
 * called.
 */
package com.normeno.playas.model;

import java.util.List;

/**
 * The server's notifications.
 */
public class NotificationList {
    private List<NotificationItem> notifications;

    public List<NotificationItem> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }
}
