/*
 * Maps string thermal codes 420 to 450 to Spanish descriptions; unlike the other status enums it
 * carries no icon.
 */
package com.normeno.playas.util;

public enum ThermalFeelingStatus {
    MEDIUM("450", "suave"),
    FRESH("440", "fresco"),
    VERY_FRESH("430", "muy fresco"),
    COLD("420", "frío");


    private String code;
    private String description;

    ThermalFeelingStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans every value and keeps the last match; codes are distinct, so that is the single match,
     * and unknown or null codes give null.
     */
    public static ThermalFeelingStatus findByCode(String code) {
        ThermalFeelingStatus result = null;
        for (ThermalFeelingStatus feeling : ThermalFeelingStatus.values()) {
            if (feeling.code.equals(code)) {
                result = feeling;
            }
        }
        return result;
    }
}
