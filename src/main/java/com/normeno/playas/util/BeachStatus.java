/*
 * Keeps five parallel status tables, indexed 0 to 4 from very dissatisfied to very satisfied, each
 * pairing a level with an icon or tint. initBitmaps turns pin drawables and the colored icons into
 * map marker descriptors held in two shared static arrays. Those arrays hold null until
 * initBitmaps has run with a Context, so it must be called before any code reads them.
 */
package com.normeno.playas.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import com.normeno.playas.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class BeachStatus {

    /**
     * Index i in this and the other five-entry tables refers to the same status level, so the
     * arrays must keep equal length and order.
     */
    public static final int[] RES_IDS_SMALL = new int[]{
            R.drawable.ic_sentiment_very_dissatisfied_white_24dp,
            R.drawable.ic_sentiment_dissatisfied_white_24dp,
            R.drawable.ic_sentiment_neutral_white_24dp,
            R.drawable.ic_sentiment_satisfied_white_24dp,
            R.drawable.ic_sentiment_very_satisfied_white_24dp,
    };

    public static final int[] RES_IDS = new int[]{
            R.drawable.ic_sentiment_very_dissatisfied_white_48dp,
            R.drawable.ic_sentiment_dissatisfied_white_48dp,
            R.drawable.ic_sentiment_neutral_white_48dp,
            R.drawable.ic_sentiment_satisfied_white_48dp,
            R.drawable.ic_sentiment_very_satisfied_white_48dp,
    };

    public static final int[] RES_IDS_COLOR = new int[]{
            R.drawable.ic_sentiment_very_dissatisfied_white_48px_colored,
            R.drawable.ic_sentiment_dissatisfied_white_48px_colored,
            R.drawable.ic_sentiment_neutral_white_48px_colored,
            R.drawable.ic_sentiment_satisfied_white_48px_colored,
            R.drawable.ic_sentiment_very_satisfied_white_48px_colored,
    };

    public static final int[] COLOR_TINTS = new int[]{
            R.color.very_dissatisfied,
            R.color.dissatisfied,
            R.color.neutral,
            R.color.satisfied,
            R.color.very_satisfied,
    };

    /**
     * Marker descriptors built from RES_IDS_COLOR, index-aligned with the tables above.
     */
    public static final BitmapDescriptor[] statusBitmaps = new BitmapDescriptor[5];

    /**
     * Marker descriptors built from the pin drawables, in the same index order.
     */
    public static final BitmapDescriptor[] statusBitmapsSmall = new BitmapDescriptor[5];

    public static void initBitmaps(Context context) {
        try {
            statusBitmapsSmall[0] = BitmapDescriptorFactory.fromResource(R.drawable.very_dissatisfied_poi);
            statusBitmapsSmall[1] = BitmapDescriptorFactory.fromResource(R.drawable.dissatisfied_poi);
            statusBitmapsSmall[2] = BitmapDescriptorFactory.fromResource(R.drawable.neutral);
            statusBitmapsSmall[3] = BitmapDescriptorFactory.fromResource(R.drawable.satisfied_poi);
            statusBitmapsSmall[4] = BitmapDescriptorFactory.fromResource(R.drawable.very_satisfied_poi);

            // RES_IDS, RES_IDS_COLOR and statusBitmaps all have five entries, so bounding by
            // RES_IDS covers each index of the other two.
            for (int i = 0; i != RES_IDS.length; i++) {
                // The cast requires each colored resource to load as a BitmapDrawable; otherwise
                // the exception ends the loop early.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, RES_IDS_COLOR[i]);

                Bitmap bitmap = bitmapDrawable.getBitmap();
                statusBitmaps[i] = BitmapDescriptorFactory.fromBitmap(bitmap);

                Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            }
        } catch (Exception e) {
            // Failures are only printed, so slots filled before the exception keep their
            // descriptors and later ones stay null.
            e.printStackTrace();
        }
    }

}
