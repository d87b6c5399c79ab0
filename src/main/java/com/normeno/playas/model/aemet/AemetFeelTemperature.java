/*
 * Plain holder with no checks: valor1 is 0 and descripcion1 null until set, so an unset code reads
 * as 0.
 */
package com.normeno.playas.model.aemet;

/**
 * Thermal feeling: its code (valor1) and its description (descripcion1).
 */
public class AemetFeelTemperature {
    private int valor1;
    private String descripcion1;

    public int getValor1() {
        return valor1;
    }

    public void setValor1(int valor1) {
        this.valor1 = valor1;
    }

    public String getDescripcion1() {
        return descripcion1;
    }

    public void setDescripcion1(String descripcion1) {
        this.descripcion1 = descripcion1;
    }
}
