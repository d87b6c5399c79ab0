package com.normeno.playas.model;

/**
 * A port, found by the portId of a beach. id2 names the tide station asked for the port's tides.
 */
public class Puerto {
    private String unique;
    private String id2;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }
}
