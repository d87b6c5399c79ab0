package com.normeno.playas.fragment;

import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;

/**
 * Picasso callback of the callout image. The map draws a callout once, so when the image arrives
 * after the callout is shown, the callout is shown again to draw it with the image.
 */
public class MarkerCallback implements Callback {

  private Marker marker;

  public MarkerCallback(Marker marker) {
    this.marker = marker;
  }

  @Override
  public void onSuccess() {
    if (marker.isInfoWindowShown()) {
      marker.showInfoWindow();
    }
  }

  @Override
  public void onError() {
  }

}
