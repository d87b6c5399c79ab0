/*
 * Serializable holder pairing a beach with a display string for its distance; the string stays
 * null until setDistanceString is called.
 */
package com.normeno.playas.fragment;

import com.normeno.playas.model.Playa;

import java.io.Serializable;

public class BeachDistanceWrapper implements Serializable{

    private Playa beach;
    private String distanceString;

    public BeachDistanceWrapper(Playa beach) {
        this.beach = beach;
    }

    public Playa getBeach() {
        return beach;
    }

    public void setBeach(Playa beach) {
        this.beach = beach;
    }

    public void setDistanceString(String distanceString) {
        this.distanceString = distanceString;
    }

    public String getDistanceString() {
        return distanceString;
    }
}
