/*
 * Maps an integer UV index to a band with an icon and Spanish label, using inclusive min and max
 * bounds per constant.
 */
package com.normeno.playas.util;

import com.normeno.playas.R;

public enum UVStatus {
    CLEAR(0, 2, R.drawable.uv_low, "UV\nsin peligro"),
    CLOUDY(3, 5, R.drawable.uv_moderate, "UV\nmoderado"),
    VERY_CLOUDY(6, 7, R.drawable.uv_high, "UV\nalto"),
    RAINING(8, 10, R.drawable.uv_very_high, "UV\nmuy alto"),
    VERY_CLOUDY_RAINING(11, 1000, R.drawable.uv_extreme, "UV\nextremo!");

    private int min;
    private int max;
    private int iconId;
    private String description;

    UVStatus(int min, int max, int iconId, String description) {
        this.min = min;
        this.max = max;
        this.iconId = iconId;
        this.description = description;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Returns the first band whose inclusive range holds code; example: 4 falls in 3..5 and yields
     * the moderate band. Values below 0 or above 1000 give null.
     */
    public static UVStatus findByCode(int code) {
        for (UVStatus status : UVStatus.values()) {
            if (code >= status.min && code <= status.max) {
                return status;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }
}
