/*
 * Contract for models that are read from an array of string fields.
 */
package com.normeno.playas.model;

public interface ImportModel {

    void readFrom(String[] fields);
}
