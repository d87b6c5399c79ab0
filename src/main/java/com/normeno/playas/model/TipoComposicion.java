package com.normeno.playas.model;

/**
 * A description looked up by the coComposicion of a beach.
 */
public class TipoComposicion {
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
