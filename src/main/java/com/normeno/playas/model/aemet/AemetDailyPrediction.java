/*
 * A plain mutable holder for one forecast day: seven condition objects and a date, each read and
 * written through an accessor that neither checks nor converts its value, so any field stays null
 * until it is set.
 */
package com.normeno.playas.model.aemet;

public class AemetDailyPrediction {
    private AemetSkyStatus estadoCielo;
    private AemetWindStatus viento;
    private AemetSeaStatus oleaje;
    private AemetMaxTemperature tMaxima;
    private AemetFeelTemperature sTermica;
    private AemetWaterTemperature tAgua;
    private AemetUVStatus uvMax;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String fecha;


    public AemetSkyStatus getEstadoCielo() {
        return estadoCielo;
    }

    public void setEstadoCielo(AemetSkyStatus estadoCielo) {
        this.estadoCielo = estadoCielo;
    }

    public AemetWindStatus getViento() {
        return viento;
    }

    public void setViento(AemetWindStatus viento) {
        this.viento = viento;
    }

    public AemetSeaStatus getOleaje() {
        return oleaje;
    }

    public void setOleaje(AemetSeaStatus oleaje) {
        this.oleaje = oleaje;
    }

    /**
     * Accessor names prefix the field name unchanged, giving gettMaxima, getsTermica and gettAgua,
     * and callers depend on these exact spellings.
     */
    public AemetMaxTemperature gettMaxima() {
        return tMaxima;
    }

    public void settMaxima(AemetMaxTemperature tMaxima) {
        this.tMaxima = tMaxima;
    }

    public AemetFeelTemperature getsTermica() {
        return sTermica;
    }

    public void setsTermica(AemetFeelTemperature sTermica) {
        this.sTermica = sTermica;
    }

    public AemetWaterTemperature gettAgua() {
        return tAgua;
    }

    public void settAgua(AemetWaterTemperature tAgua) {
        this.tAgua = tAgua;
    }

    public AemetUVStatus getUvMax() {
        return uvMax;
    }

    public void setUvMax(AemetUVStatus uvMax) {
        this.uvMax = uvMax;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
