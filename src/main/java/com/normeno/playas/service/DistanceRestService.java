/*
 * Declares one Retrofit GET to the Google Distance Matrix JSON endpoint, passing units, origins,
 * destinations and the API key as query parameters.
 */
package com.normeno.playas.service;

import com.normeno.playas.service.model.google.distance.DistanceResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DistanceRestService {

    @GET("/maps/api/distancematrix/json")
    Call<DistanceResponse> getDistance(
            @Query("units")String units,
            @Query("origins")String origins,
            @Query("destinations") String destinations,
            @Query("key") String apiKey
    );
}
