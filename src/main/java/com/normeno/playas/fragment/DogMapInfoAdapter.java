/*
 * Builds the info window for dog beach markers by inflating one callout view up front and
 * refilling it each time the map asks for a window. The subclass supplies the item to show through
 * getItemClicked. The adapter then looks up that item's nearest regular beach and shows the
 * beach's name and distance only when the two are far apart and differently named.
 */
package com.normeno.playas.fragment;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.normeno.playas.R;
import com.normeno.playas.model.DogBeachInfo;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public abstract class DogMapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private TextView txtName;
    private TextView txtNearBeachName;
    private TextView txtDistance;
    private View view;


    /**
     * Supplies the dog beach whose window is being drawn; when it returns null, the view is
     * returned exactly as it was last filled.
     */
    abstract public DogBeachInfo getItemClicked();

    public DogMapInfoAdapter(Context ctx) {
        this.context = ctx;
        // Inflated once with no parent and shared by all markers, so each call must set every text
        // and visibility again.
        view = LayoutInflater.from(ctx)
                .inflate(R.layout.callout_dog_beach, null);

        txtName = view.findViewById(R.id.txt_name);
        txtNearBeachName = view.findViewById(R.id.txt_nearest_name);
        txtDistance=view.findViewById(R.id.txt_distance_to);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        DogBeachInfo dogBeach = getItemClicked();
        if (dogBeach != null) {
            txtName.setText(getItemClicked().getDogBeachName());
            Playa beach = BeachService.INSTANCE.getBeach(dogBeach.getNearestBeachId());

            String distanceText=context.getString(R.string.dog_distance_to_beach);
            float[] results=new float[1];
            // Distance in metres from the nearest beach, with its Y string read as latitude and X
            // as longitude, to the dog beach; both strings must parse as doubles.
            Location.distanceBetween(Double.parseDouble(beach.getNmYDecimalGis()),Double.parseDouble(beach.getNmXDecimalGis()),dogBeach.getLatitude(),dogBeach.getLongitude(),results);
            // Hide the nearest-beach hint when the dog beach is next to it or is the same beach
            if(results[0]<200 || dogBeach.getDogBeachName().trim().equals(beach.getJoinedNames().trim())){
                // For example, a distance of 150 m takes this branch, while 250 m with different
                // names takes the other.
                txtDistance.setVisibility(View.GONE);
                txtDistance.setText("");
                txtNearBeachName.setVisibility(View.GONE);
                txtNearBeachName.setText(beach.getJoinedNames());
            }else{
                // The int cast drops the fraction, so 845.7 m puts "845" in place of ${distance}.
                distanceText=distanceText.replace("${distance}",String.valueOf((int)results[0]));
                txtDistance.setVisibility(View.VISIBLE);
                txtDistance.setText(distanceText);
                txtNearBeachName.setVisibility(View.VISIBLE);
                txtNearBeachName.setText(beach.getJoinedNames());
            }



        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map uses this only when getInfoWindow returns null, which never happens here because
        // view is set in the constructor.
        return null;
    }

}
