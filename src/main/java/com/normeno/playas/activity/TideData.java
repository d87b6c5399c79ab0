package com.normeno.playas.activity;

/**
 * One tide of today as BeachDetailActivity.showTides shows it: height as formatted text, type (1
 * is high tide) and time as "HH:mm".
 */
public class TideData {

  private String height;

  private int type;

  private String hourMinute;

  public String getHeight() {
    return height;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getHourMinute() {
    return hourMinute;
  }

  public void setHourMinute(String hourMinute) {
    this.hourMinute = hourMinute;
  }

}
