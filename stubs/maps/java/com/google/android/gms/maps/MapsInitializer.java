package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Google Maps SDK's MapsInitializer. There is nothing to start here; it keeps the
 * application context so BitmapDescriptorFactory.fromResource can decode resources.
 */
public final class MapsInitializer {

    private static Context context;

    private MapsInitializer() {
    }

    /**
     * Always succeeds and returns 0.
     */
    public static synchronized int initialize(Context context) {
        MapsInitializer.context = context.getApplicationContext();
        return 0;
    }

    /**
     * The application context given to initialize, or null before the first call. Not in the real
     * SDK: BitmapDescriptorFactory reads it.
     */
    public static synchronized Context getContext() {
        return context;
    }
}
