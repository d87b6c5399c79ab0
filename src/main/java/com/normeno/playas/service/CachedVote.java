/*
 * Pairs a vote detail with the millisecond time it was stored; BeachService.getVote reuses the
 * detail while that time is under 10000 ms old.
 */
package com.normeno.playas.service;

import com.normeno.playas.service.model.BeachVoteDetail;

class CachedVote {
    private BeachVoteDetail detail;
    private long lastUpdate;

    public BeachVoteDetail getDetail() {
        return detail;
    }

    public void setDetail(BeachVoteDetail detail) {
        this.detail = detail;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
