/*
 * Holds the maximum temperature value that the forecast data carries in valor1.
 */
package com.normeno.playas.model.aemet;

/**
 * Maximum temperature in degrees.
 */
public class AemetMaxTemperature {
    /**
     * A whole number of degrees, with no fraction kept.
     */
    private int valor1;

    public int getValor1() {
        return valor1;
    }

    public void setValor1(int valor1) {
        this.valor1 = valor1;
    }
}
