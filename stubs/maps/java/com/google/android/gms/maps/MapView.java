package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Maps SDK's MapView: the real renderer cannot run here (its getMapAsync
 * never delivers a map under Robolectric). This view draws no tiles; its GoogleMap puts the markers
 * and the shown info window into it as child views (see GoogleMap).
 */
public class MapView extends FrameLayout {

    private final GoogleMap map;

    public MapView(Context context) {
        super(context);
        map = new GoogleMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Hands the map to the callback on the main thread, once the main looper runs.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.placeViews();
    }
}
