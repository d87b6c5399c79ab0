/*
 * Public constants holding the keys used for the maps and static-maps services.
 */
package com.normeno.playas.util;

public class BeachConstants {

    public static final String MAPS_APIKEY = "YOUR_MAPS_API_KEY";

    public static final String STATIC_MAPS_APIKEY = "YOUR_MAPS_API_KEY";
}
