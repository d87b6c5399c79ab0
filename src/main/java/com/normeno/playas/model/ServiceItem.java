package com.normeno.playas.model;

/**
 * One service of a beach as ServiceView shows it. The flag is one of Playa's yes/no values, which
 * are null or true, so a null flag means the service is not there.
 */
public class ServiceItem {
    private String title;
    private Boolean enabled;
    private int iconId;

    public ServiceItem(String title, Boolean enabled, int iconId) {
        this.title = title;
        this.enabled = enabled;
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled != null && enabled;
    }
}
