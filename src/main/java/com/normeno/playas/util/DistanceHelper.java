/*
 * Asks a distance web service, through a Retrofit client built per call, for the metric distance
 * between two locations and returns its display text, or an empty string on any failure. The base
 * URL comes from the system property playas.distance.url when set. execute() blocks on the
 * network, so callers must run this off the main thread.
 */
package com.normeno.playas.util;

import android.app.Application;
import android.location.Location;
import android.util.Log;

import com.normeno.playas.service.DistanceRestService;
import com.normeno.playas.service.model.google.distance.DistanceResponse;

import retrofit.Call;
import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

public class DistanceHelper {

    public static String getDistance(Application application, Location me, Location point){
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("playas.distance.url", "https://maps.googleapis.com"))
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();
            DistanceRestService service = retrofit.create(DistanceRestService.class);
            Call<DistanceResponse> call = service.getDistance("metric", me.getLatitude() + "," +me.getLongitude(), point.getLatitude() + "," + point.getLongitude(), "YOUR_DISTANCE_API_KEY");
            // body() is null for an unsuccessful response; the dereference that follows then
            // throws and the method returns an empty string.
            DistanceResponse distanceResponse = call.execute().body();
            if (distanceResponse.getRows() != null && !distanceResponse.getRows().isEmpty()) {
                return distanceResponse.getRows().get(0).getElements().get(0).getDistance().getText();
            }
        } catch (Exception e) {
            Log.e(DistanceHelper.class.getName(), e.getMessage(), e);
        }
        return "";
    }

}
