package com.normeno.playas.model.aemet;

/**
 * Wind codes (210-230) of the morning (f1) and the afternoon (f2).
 */
public class AemetWindStatus {
    private int f1;
    private int f2;

    public int getF1() {
        return f1;
    }

    public void setF1(int f1) {
        this.f1 = f1;
    }

    public int getF2() {
        return f2;
    }

    public void setF2(int f2) {
        this.f2 = f2;
    }
}
