/*
 * Maps string wave codes 310 to 350 to a wave icon and a two-line Spanish label.
 */
package com.normeno.playas.util;

import com.normeno.playas.R;

public enum WaveStatus {
    WEAK("310", R.drawable.wave_0, "Oleaje\ndébil"),
    MODERATE("320", R.drawable.wave_1, "Oleaje\nmoderado"),
    STRONG("330", R.drawable.wave_2, "Oleaje\nfuerte"),
    VERY_STRONG("340", R.drawable.wave_3, "Oleaje\nmuy fuerte"),
    TIDAL_WAVES("350", R.drawable.wave_4, "Oleaje\nextremo");

    private String code;
    private int iconId;
    private String description;

    WaveStatus(String code, int iconId, String description) {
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
     * Scans all values and keeps the last match; codes are distinct, so the result is the one
     * matching constant, or null for unknown or null codes.
     */
    public static WaveStatus findByCode(String code) {
        WaveStatus result = null;
        for (WaveStatus status : WaveStatus.values()) {
            if (status.code.equals(code)) {
                result = status;
            }
        }
        return result;
    }

    public String getDescription() {
        return description;
    }
}
