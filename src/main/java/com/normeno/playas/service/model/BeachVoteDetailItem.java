package com.normeno.playas.service.model;

import java.io.Serializable;

/**
 * The number of votes a beach has for one value (0 to 4).
 */
public class BeachVoteDetailItem implements Serializable {
    private int value;
    private int count;

    public BeachVoteDetailItem() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
