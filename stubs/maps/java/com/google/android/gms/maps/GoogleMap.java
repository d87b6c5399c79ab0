package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Maps SDK's GoogleMap, made by and drawn into a MapView.
 *
 * The world is 256 * 2^zoom dp wide as in a Web Mercator map of 256-dp tiles: one dp is
 * 360 / (256 * 2^zoom) degrees of longitude, and that times cos(latitude) degrees of latitude.
 * The view shows that much around the camera target (before it is laid out, the screen size).
 *
 * Each marker is an ImageView child of the MapView showing its icon (a red dot without one),
 * tagged with its Marker and described by its title, its bottom center on the marker's place.
 * A click on it runs the marker-click listener and, unless that returns true, shows the info
 * window: the adapter's getInfoWindow view (or else getInfoContents) inside a FrameLayout child
 * of the MapView tagged "info_window". A click on that FrameLayout runs the info-window-click
 * listener with the marker. One info window is shown at a time.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);
    }

    private static int nextMarkerId = 0;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final FrameLayout infoWindow;
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<>();

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private Marker shownMarker;
    /**
     * True while the adapter is asked for a view, so a showInfoWindow from inside the adapter (an
     * image callback run at once) does not ask it again.
     */
    private boolean askingAdapter;

    GoogleMap(MapView view) {
        this.view = view;
        infoWindow = new FrameLayout(view.getContext());
        infoWindow.setTag("info_window");
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null && shownMarker != null) {
                    onInfoWindowClickListener.onInfoWindowClick(shownMarker);
                }
            }
        });
    }

    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Moves the camera at once and tells the camera-change listener.
     */
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            camera = new CameraPosition(update.bounds.getCenter(), zoomToFit(update.bounds, update.padding));
        } else {
            camera = new CameraPosition(update.target, update.zoom);
        }
        placeViews();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    public Projection getProjection() {
        double lngSpan = viewWidth() * degreesPerPixel(camera.zoom);
        double latSpan = viewHeight() * degreesPerPixel(camera.zoom) * Math.cos(Math.toRadians(camera.target.latitude));
        LatLng southwest = new LatLng(camera.target.latitude - latSpan / 2, camera.target.longitude - lngSpan / 2);
        LatLng northeast = new LatLng(camera.target.latitude + latSpan / 2, camera.target.longitude + lngSpan / 2);
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, "m" + (nextMarkerId++), options);
        ImageView markerView = new ImageView(view.getContext());
        markerView.setImageBitmap(options.getIcon() != null && options.getIcon().getBitmap() != null
                ? options.getIcon().getBitmap() : defaultIcon());
        markerView.setTag(marker);
        markerView.setContentDescription(options.getTitle());
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
            }
        });
        view.addView(markerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markerViews.put(marker, markerView);
        placeViews();
        return marker;
    }

    /**
     * Asks the adapter for the marker's window view and shows it. Used by Marker.
     */
    public void showInfoWindow(Marker marker) {
        if (!markerViews.containsKey(marker) || infoWindowAdapter == null || askingAdapter) {
            return;
        }
        View content;
        askingAdapter = true;
        try {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        } finally {
            askingAdapter = false;
        }
        hideInfoWindow();
        if (content == null) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        infoWindow.addView(content);
        view.addView(infoWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shownMarker = marker;
        placeViews();
    }

    private void hideInfoWindow() {
        infoWindow.removeAllViews();
        view.removeView(infoWindow);
        shownMarker = null;
    }

    /**
     * Used by Marker.
     */
    public boolean isInfoWindowShown(Marker marker) {
        return shownMarker == marker;
    }

    /**
     * Used by Marker.
     */
    public void removeMarker(Marker marker) {
        View markerView = markerViews.remove(marker);
        if (markerView != null) {
            view.removeView(markerView);
        }
        if (shownMarker == marker) {
            hideInfoWindow();
        }
    }

    /**
     * Puts each marker view (and the info window above its marker) where its place is seen from
     * the camera.
     */
    void placeViews() {
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            ImageView markerView = entry.getValue();
            Bitmap icon = ((BitmapDrawable) markerView.getDrawable()).getBitmap();
            float[] xy = toPixels(entry.getKey().getPosition());
            markerView.setTranslationX(xy[0] - icon.getWidth() / 2f);
            markerView.setTranslationY(xy[1] - icon.getHeight());
            if (entry.getKey() == shownMarker) {
                infoWindow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                infoWindow.setTranslationX(xy[0] - infoWindow.getMeasuredWidth() / 2f);
                infoWindow.setTranslationY(xy[1] - icon.getHeight() - infoWindow.getMeasuredHeight());
            }
        }
    }

    private float[] toPixels(LatLng position) {
        double lngPerPixel = degreesPerPixel(camera.zoom);
        double latPerPixel = lngPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        float x = (float) (viewWidth() / 2 + (position.longitude - camera.target.longitude) / lngPerPixel);
        float y = (float) (viewHeight() / 2 - (position.latitude - camera.target.latitude) / latPerPixel);
        return new float[]{x, y};
    }

    private float zoomToFit(LatLngBounds bounds, int padding) {
        double width = Math.max(1, viewWidth() - 2 * padding);
        double height = Math.max(1, viewHeight() - 2 * padding);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                / Math.cos(Math.toRadians(bounds.getCenter().latitude));
        double density = view.getResources().getDisplayMetrics().density;
        // 2^zoom = 360 * pixels / (256 * density * span), for the tighter of the two directions
        double scale = Math.min(360 * width / (256 * density * lngSpan), 360 * height / (256 * density * latSpan));
        double zoom = Math.log(scale) / Math.log(2);
        return (float) Math.max(2, Math.min(21, zoom));
    }

    private double degreesPerPixel(float zoom) {
        return 360 / (256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom));
    }

    private int viewWidth() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    }

    private int viewHeight() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }

    private Bitmap defaultIcon() {
        int size = (int) (24 * view.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
