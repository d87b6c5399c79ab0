/*
 * Extends ViewProvinceInfoWindow so the view_map_province_info_window layout is inflated into it
 * once, whether the view is created from XML or through build. The superclass constructor runs
 * initViews before init_ and before any child view exists. Each build method constructs an
 * instance and calls onFinishInflate straight away, so the view is returned with its children in
 * place. Nothing is bound to fields here, so init_ registers no listener.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewProvinceInfoWindow_
    extends ViewProvinceInfoWindow
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so that a later call, such as one from the framework after
     * build, skips inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewProvinceInfoWindow_(Context context) {
        super(context);
        init_();
    }

    public ViewProvinceInfoWindow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewProvinceInfoWindow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ViewProvinceInfoWindow_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    public static ViewProvinceInfoWindow build(Context context) {
        ViewProvinceInfoWindow_ instance = new ViewProvinceInfoWindow_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewProvinceInfoWindow build(Context context, AttributeSet attrs) {
        ViewProvinceInfoWindow_ instance = new ViewProvinceInfoWindow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewProvinceInfoWindow build(Context context, AttributeSet attrs, int defStyle) {
        ViewProvinceInfoWindow_ instance = new ViewProvinceInfoWindow_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewProvinceInfoWindow build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        ViewProvinceInfoWindow_ instance = new ViewProvinceInfoWindow_(context, attrs, defStyleAttr, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Uses this view as the root, so the layout's children are added directly beneath this
            // RelativeLayout.
            inflate(getContext(), R.layout.view_map_province_info_window, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Outside the guard, so the superclass's finish-inflate handling runs on every call.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
