/*
 * Declares the app's AndroidAnnotations shared preference keys and their defaults;
 * UserPreferences_ exposes the same keys as typed fields. Coordinates and the update time are
 * stored as strings, returning "-1" until written.
 */
package com.normeno.playas.util;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface UserPreferences {

    @DefaultString("")
    String getPreferredBeachList();

    @DefaultString("-1")
    String latitude();

    @DefaultString("-1")
    String longitude();

    @DefaultString("-1")
    String lastLocationUpdateTime();

    @DefaultInt(0)
    int dataVersion();

    @DefaultLong(0)
    long lastNotification();

    @DefaultString("")
    String userId();
}
