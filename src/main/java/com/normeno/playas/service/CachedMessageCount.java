/*
 * Pairs a message count with the moment it was last updated, both plain fields that are set and
 * read through accessors.
 */
package com.normeno.playas.service;

class CachedMessageCount {
    private int messageCount;
    /**
     * The update moment is stored as a long; its unit is set by whoever calls the setter.
     */
    private long lastUpdate;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
