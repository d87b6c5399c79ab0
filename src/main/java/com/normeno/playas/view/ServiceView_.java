/*
 * Builds the service row. Each constructor registers the object with its own notifier, and the
 * first onFinishInflate inflates the layout and fires that notifier, so onViewChanged fills the
 * title and status fields. The build methods call onFinishInflate themselves for views created in
 * code. This row wires no click listeners.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceView_
    extends ServiceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and notification happen only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ServiceView_(Context context) {
        super(context);
        init_();
    }

    public ServiceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ServiceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ServiceView build(Context context) {
        ServiceView_ instance = new ServiceView_(context);
        // A view made in code is not sent onFinishInflate, so build calls it here before bind can
        // use the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_service_item, this);
            // Calls onViewChanged on this object through the notifier it registered with in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the static registration and puts the previous one back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ServiceView build(Context context, AttributeSet attrs) {
        ServiceView_ instance = new ServiceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ServiceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ServiceView_ instance = new ServiceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only looks up fields here, because this row has no click handlers to attach.
        txtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        imgStatus = ((ImageView) hasViews.internalFindViewById(R.id.img_status));
    }

}
