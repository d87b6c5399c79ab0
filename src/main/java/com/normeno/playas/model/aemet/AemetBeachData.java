package com.normeno.playas.model.aemet;

/**
 * One beach of AEMET's beach forecast data.
 */
public class AemetBeachData {
    private AemetPrediction prediccion;

    public AemetPrediction getPrediccion() {
        return prediccion;
    }

    public void setPrediccion(AemetPrediction prediccion) {
        this.prediccion = prediccion;
    }
}
