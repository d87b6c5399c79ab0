/*
 * Builds image URLs: a satellite static map centred on a marked point, and beach photos named
 * id_suffix.jpg under the BASE_URL_IMAGES host, where the suffix is an image entry or an index.
 */
package com.normeno.playas.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.normeno.playas.model.Playa;

public class ImageHelper {

    private static String BASE_URL_IMAGES = "media.example";

    /**
     * Reads the API key from the manifest meta-data and returns an empty string if the package
     * lookup fails. Example: lat 36.5, lng -6.2 gives markers=color:blue%7C36.5,-6.2 and
     * center=36.5,-6.2, where %7C is an encoded pipe.
     */
    public static String staticMapUrlFor(double lat, double lng, Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String apiKey = info.metaData.getString("com.google.android.geo.API_KEY");
            return "http://maps.googleapis.com/maps/api/staticmap?markers=color:blue%7C" + lat + "," + lng + "&zoom=18&size=500x500&center=" + lat + "," + lng + "&maptype=satellite&key=" + apiKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the first image entry with no emptiness check, so a null or empty list throws.
     */
    public static String beachImageFor(Playa playa) {
        return "http://" + BASE_URL_IMAGES + "/images/" + playa.getId() + "_" + playa.getImages().get(0) + ".jpg";
    }

    public static String beachThumbImageFor(Playa playa) {
        return (playa.getImages() != null && !playa.getImages().isEmpty())?("https://" + BASE_URL_IMAGES + "/images/" + playa.getId() + "_" + playa.getImages().get(0) + ".jpg"):"";
    }

    /**
     * Only checks that some image exists; index is not compared with the list size.
     */
    public static String beachThumbImageFor(Playa playa, int index) {
        return (playa.getImages() != null && !playa.getImages().isEmpty())?("https://" + BASE_URL_IMAGES + "/images/" + playa.getId() + "_" + index + ".jpg"):"";
    }

    public static String beachImageFor(Playa playa, Integer index) {
        return "https://" + BASE_URL_IMAGES + "/images/" + playa.getId() + "_" + index + ".jpg";
    }
}
