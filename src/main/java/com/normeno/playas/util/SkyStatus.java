/*
 * Maps string sky codes 100 to 140 to a weather icon and a Spanish label; the embedded newline
 * splits each label over two lines.
 */
package com.normeno.playas.util;

import com.normeno.playas.R;

public enum SkyStatus {
    CLEAR("100", R.drawable.weather_sun, "Cielo\ndespejado"),
    CLOUDY("110", R.drawable.weather_cloudy, "Cielo\nnuboso"),
    VERY_CLOUDY("120", R.drawable.weather_very_cloudy, "Cielo muy\nnuboso"),
    RAINING("130", R.drawable.weather_rain, "Cielo con\nchubascos"),
    VERY_CLOUDY_RAINING("140", R.drawable.weather_very_cloudy_rain, "Lluvia");

    private String code;
    private int iconId;
    private String description;

    SkyStatus(String code, int iconId, String description) {
        this.code = code;
        this.iconId = iconId;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Returns the first constant whose code equals the argument as an exact string; unknown codes
     * and null both give null.
     */
    public static SkyStatus findByCode(String code) {
        for (SkyStatus status : SkyStatus.values()) {
            if (status.code.equals(code)) {
                return status;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }
}
