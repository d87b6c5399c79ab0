package com.normeno.playas.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A region (comunidad autonoma). The id is numeric text: RegionListItemView parses it to pick the
 * region's flag.
 */
public class CCAA implements Serializable {
    private String id;
    private String name;
    private List<Provincia> provincias = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Provincia> getProvincias() {
        return provincias;
    }

    public void setProvincias(List<Provincia> provincias) {
        this.provincias = provincias;
    }

    /**
     * The number of beaches in all of its provinces.
     */
    public int getBeachCount() {
        int count = 0;
        for (Provincia provincia : provincias) {
            count += provincia.getBeachCount();
        }
        return count;
    }
}
