/*
 * A custom RelativeLayout tied by @EViewGroup to the view_map_province_info_window layout, meant
 * to show a Provincia in a map info window through bind. Each constructor forwards to the matching
 * RelativeLayout constructor and then calls initViews.
 */
package com.normeno.playas.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.normeno.playas.R;
import com.normeno.playas.model.Provincia;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_map_province_info_window)
public class ViewProvinceInfoWindow extends RelativeLayout {

    public ViewProvinceInfoWindow(Context context) {
        super(context);
        initViews();
    }

    public ViewProvinceInfoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ViewProvinceInfoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewProvinceInfoWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
    }

    public void bind(Provincia provincia) {

    }
}
