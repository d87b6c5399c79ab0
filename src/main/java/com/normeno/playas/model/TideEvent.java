package com.normeno.playas.model;

/**
 * A high or low tide: date as "yyyyMMdd", time as "HHmmss", height in metres, type 1 for high
 * tide and any other value for low tide.
 */
public class TideEvent {
    private String date;
    private String time;
    private double height;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
