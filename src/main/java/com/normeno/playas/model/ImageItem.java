package com.normeno.playas.model;

/**
 * One photo of a beach: its address and its index in the beach's images.
 */
public class ImageItem {
    private String url;
    private int idx;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
