/*
 * Wraps a forecast as a list of per-day predictions; the list reference is stored and returned as
 * given, and stays null until set.
 */
package com.normeno.playas.model.aemet;

import java.util.List;

public class AemetPrediction {

    private List<AemetDailyPrediction> dia;

    public List<AemetDailyPrediction> getDia() {
        return dia;
    }

    public void setDia(List<AemetDailyPrediction> dia) {
        this.dia = dia;
    }
}
