package com.normeno.playas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province: provincia is its id and ccaa the id of its region.
 */
public class Provincia implements Serializable {
    private String provincia;
    private String provinciaName;
    private String ccaa;
    private List<Municipio> municipios = new ArrayList<>();

    /**
     * Set by BeachService.buildCache, never read from or written to JSON.
     */
    @JsonIgnore private CCAA region;

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getProvinciaName() {
        return provinciaName;
    }

    public void setProvinciaName(String provinciaName) {
        this.provinciaName = provinciaName;
    }

    public String getCcaa() {
        return ccaa;
    }

    public void setCcaa(String ccaa) {
        this.ccaa = ccaa;
    }

    public List<Municipio> getMunicipios() {
        return municipios;
    }

    public void setMunicipios(List<Municipio> municipios) {
        this.municipios = municipios;
    }

    public CCAA getRegion() {
        return region;
    }

    public void setRegion(CCAA region) {
        this.region = region;
    }

    /**
     * The number of beaches in all of its towns.
     */
    public int getBeachCount() {
        int count = 0;
        for (Municipio municipio : municipios) {
            count += municipio.getBeachCount();
        }
        return count;
    }
}
