package com.normeno.playas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A town: ine is its id (the coIne of its beaches), municipal its name and provincia the id of
 * its province.
 */
public class Municipio implements Serializable {
    private String ine;
    private String municipal;
    private String provincia;
    private List<Playa> playas = new ArrayList<>();

    /**
     * Set by BeachService.buildCache, never read from or written to JSON.
     */
    @JsonIgnore private Provincia province;

    public String getIne() {
        return ine;
    }

    public void setIne(String ine) {
        this.ine = ine;
    }

    public String getMunicipal() {
        return municipal;
    }

    public void setMunicipal(String municipal) {
        this.municipal = municipal;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public List<Playa> getPlayas() {
        return playas;
    }

    public void setPlayas(List<Playa> playas) {
        this.playas = playas;
    }

    public Provincia getProvince() {
        return province;
    }

    public void setProvince(Provincia province) {
        this.province = province;
    }

    public int getBeachCount() {
        return playas.size();
    }
}
