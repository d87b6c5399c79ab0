/*
 * Wrapper around a list of TownLocation entries; the list starts empty, but setTownList can
 * replace it, even with null.
 */
package com.normeno.playas.model;

import java.util.ArrayList;
import java.util.List;

public class TownLocationList {

    private List<TownLocation> townList = new ArrayList<>();

    public List<TownLocation> getTownList() {
        return townList;
    }

    public void setTownList(List<TownLocation> townList) {
        this.townList = townList;
    }
}
