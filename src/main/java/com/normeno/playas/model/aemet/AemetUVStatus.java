package com.normeno.playas.model.aemet;

/**
 * Maximum UV index, a whole number.
 */
public class AemetUVStatus {
    private int valor1;

    public int getValor1() {
        return valor1;
    }

    public void setValor1(int valor1) {
        this.valor1 = valor1;
    }
}
