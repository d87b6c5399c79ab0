/*
 * Maps string wind codes 210 to 230 to a wind icon and a two-line Spanish label; other codes have
 * no constant.
 */
package com.normeno.playas.util;

import com.normeno.playas.R;

public enum WindStatus {
    WEAK("210", R.drawable.wind_1, "Viento\nflojo"),
    MODERATE("220", R.drawable.wind_2, "Viento\nmoderado"),
    STRONG("230", R.drawable.wind_3, "Viento\nfuerte");

    private String code;
    private int iconId;
    private String description;

    WindStatus(String code, int iconId, String description) {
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
     * Returns the first constant whose code equals the argument exactly, or null, including for a
     * null argument.
     */
    public static WindStatus findByCode(String code) {
        for (WindStatus status : WindStatus.values()) {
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
