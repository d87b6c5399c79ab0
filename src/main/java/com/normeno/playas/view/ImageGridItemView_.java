/*
 * A final subclass that inflates view_image_item into ImageGridItemView and wires it. Each
 * constructor registers this view with its own change notifier, swapping the notifier in only
 * around the registration. onFinishInflate inflates once, guarded by a flag, and then notifies,
 * which runs onViewChanged to find the image view and attach the root click listener that calls
 * rootClick. The build factories construct the view and call onFinishInflate at once, so a view
 * made in code is ready before bind.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageGridItemView_ extends ImageGridItemView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageGridItemView_(Context context) {
        super(context);
        init_();
    }

    public ImageGridItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ImageGridItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ImageGridItemView build(Context context) {
        ImageGridItemView_ instance = new ImageGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration goes to the notifier that is current, so this view's notifier is swapped in
        // for that call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_image_item, this);
            // Runs onViewChanged, which assigns the image field that bind uses.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ImageGridItemView build(Context context, AttributeSet attrs) {
        ImageGridItemView_ instance = new ImageGridItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ImageGridItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ImageGridItemView_ instance = new ImageGridItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        this.image = (ImageView) hasViews.internalFindViewById(R.id.image);
        // The click listener is attached only when the layout contains root_view.
        View view_root_view = hasViews.internalFindViewById(R.id.root_view);
        if (view_root_view != null) {
            view_root_view.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ImageGridItemView_.this.rootClick();
                }
            });
        }
    }
}
