/*
 * Holds several lists of reference records, one per model type, each with a plain getter and
 * setter. Setters keep the list reference they are given, so the caller and this object share that
 * list afterwards.
 */
package com.normeno.playas.model;

import java.util.ArrayList;
import java.util.List;

public class FullSet {


    private List<TipoComposicion> tiposComposicion;
    private List<TipoPuertoDeportivo> tiposPuertoDeportivo;
    private List<TipoFachadaLitoral> tiposFachadaLitoral;
    private List<Isla> islas;
    private List<TipoZonaProtegida> tiposZonaProtegida;
    private List<Hospital> hospitals;
    private List<Puerto> ports;
    private List<DogBeachInfo> dogBeach;
    /**
     * Only ccaa starts as an empty list. The other lists stay null until their setter runs, so
     * callers must check them before iterating.
     */
    private List<CCAA> ccaa = new ArrayList<>();

    /**
     * Returns the live list, so adding to it changes this FullSet.
     */
    public List<CCAA> getCcaa() {
        return ccaa;
    }

    /**
     * Passing null here removes the empty-list default, and getCcaa then returns null.
     */
    public void setCcaa(List<CCAA> ccaa) {
        this.ccaa = ccaa;
    }

    public List<TipoComposicion> getTiposComposicion() {
        return tiposComposicion;
    }

    public void setTiposComposicion(List<TipoComposicion> tiposComposicion) {
        this.tiposComposicion = tiposComposicion;
    }

    public List<TipoPuertoDeportivo> getTiposPuertoDeportivo() {
        return tiposPuertoDeportivo;
    }

    public void setTiposPuertoDeportivo(List<TipoPuertoDeportivo> tiposPuertoDeportivo) {
        this.tiposPuertoDeportivo = tiposPuertoDeportivo;
    }

    public List<TipoFachadaLitoral> getTiposFachadaLitoral() {
        return tiposFachadaLitoral;
    }

    public void setTiposFachadaLitoral(List<TipoFachadaLitoral> tiposFachadaLitoral) {
        this.tiposFachadaLitoral = tiposFachadaLitoral;
    }

    public List<Isla> getIslas() {
        return islas;
    }

    public void setIslas(List<Isla> islas) {
        this.islas = islas;
    }

    public List<TipoZonaProtegida> getTiposZonaProtegida() {
        return tiposZonaProtegida;
    }

    public void setTiposZonaProtegida(List<TipoZonaProtegida> tiposZonaProtegida) {
        this.tiposZonaProtegida = tiposZonaProtegida;
    }

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<Hospital> hospitals) {
        this.hospitals = hospitals;
    }

    public List<Puerto> getPorts() {
        return ports;
    }

    public void setPorts(List<Puerto> ports) {
        this.ports = ports;
    }

    public List<DogBeachInfo> getDogBeach() {
        return dogBeach;
    }

    public void setDogBeach(List<DogBeachInfo> dogBeach) {
        this.dogBeach = dogBeach;
    }
}
