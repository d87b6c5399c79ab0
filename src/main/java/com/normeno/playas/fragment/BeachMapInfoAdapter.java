/*
 * Supplies one reused callout view for map marker info windows, showing the name and thumbnail of
 * whichever item the concrete subclass reports as clicked. The view and its two child widgets are
 * found once in the constructor and refilled on each getInfoWindow call.
 */
package com.normeno.playas.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.playas.R;
import com.normeno.playas.util.ImageHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;

public abstract class BeachMapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private View view;
    private TextView txtName;
    private ImageView calloutImage;

    public BeachMapInfoAdapter(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.callout_beach,null);
        txtName = view.findViewById(R.id.txt_name);
        calloutImage = view.findViewById(R.id.callout_image);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // With no clicked item, the view is returned as it was last filled.
        if(getItemClicked()!=null) {
            txtName.setText(getItemClicked().getBeach().getNombre());
            System.out.println("Beach thumb:" + ImageHelper.beachThumbImageFor(getItemClicked().getBeach()));
            // Picasso loads the thumbnail asynchronously and shows the launcher icon meanwhile;
            // the callback receives the marker this window belongs to.
            Picasso.with(context).load(ImageHelper.beachThumbImageFor(getItemClicked().getBeach()))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(calloutImage, new MarkerCallback(marker));
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not consulted for this adapter: the maps API asks for contents only when getInfoWindow
        // returns null, and it returns the inflated view.
        return null;
    }


    public abstract PlayaClusterItem getItemClicked();
}
