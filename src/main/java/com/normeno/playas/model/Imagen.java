/*
 * Serializable model that takes part in the ImportModel field-array import contract.
 */
package com.normeno.playas.model;

import java.io.Serializable;

public class Imagen implements ImportModel, Serializable {

    @Override
    public void readFrom(String[] fields) {
        // Nothing to do a.t.m.
    }
}
