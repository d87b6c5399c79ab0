package com.normeno.playas.model.aemet;

/**
 * AEMET's first answer: datos is the URL of the forecast data.
 */
public class BeachProxyData {
    private String datos;

    public String getDatos() {
        return datos;
    }

    public void setDatos(String datos) {
        this.datos = datos;
    }
}
