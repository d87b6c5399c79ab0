/*
 * Formats a distance in metres as HTML with a bold number.
 */
package com.normeno.playas.util;

public class MixFormat {

    /**
     * Example: 850.7 gives <b>850</b> m, 2345 gives <b>2.3</b> km, 12500 gives <b>12</b> km;
     * digits are truncated, not rounded.
     */
    public static String formatDist(float meters) {
        if (meters < 1000) return "<b>" + (int) meters + "</b> m";
        else if (meters < 10000) return "<b>" + formatDec(meters / 1000, 1) + "</b> km";
        else return "<b>" + (int) (meters / 1000) + "</b> km";
    }

    static String formatDec(float val, int dec) {
        int factor = (int) Math.pow(10, dec);
        int front = (int) (val);
        int back = (int) Math.abs(val * (factor)) % factor;
        return front + "." + back;
    }
}
