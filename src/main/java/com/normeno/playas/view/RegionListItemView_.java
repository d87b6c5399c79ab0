/*
 * Builds and wires the region row. Each constructor registers the object with its own notifier.
 * The first onFinishInflate inflates the layout and fires that notifier, and onViewChanged then
 * fills the name, count and flag fields and links the row click to rootClick. The build methods
 * call onFinishInflate directly for views created in code, so the fields are filled before the
 * view is returned.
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

public final class RegionListItemView_
    extends RegionListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is added and the notifier fired only once per view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RegionListItemView_(Context context) {
        super(context);
        init_();
    }

    public RegionListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RegionListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RegionListItemView build(Context context) {
        RegionListItemView_ instance = new RegionListItemView_(context);
        // Creating the view in code does not trigger onFinishInflate, so build calls it before
        // returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_region_list_item, this);
            // Fires onViewChanged on this object, which was registered in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the static register call, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the notifier child lookup through findViewById.
        return findViewById(id);
    }

    public static RegionListItemView build(Context context, AttributeSet attrs) {
        RegionListItemView_ instance = new RegionListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RegionListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RegionListItemView_ instance = new RegionListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtBeachCount = ((TextView) hasViews.internalFindViewById(R.id.txt_beach_count));
        txtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        imgFlag = ((ImageView) hasViews.internalFindViewById(R.id.img_flag));
        View view_root = hasViews.internalFindViewById(R.id.root_view);
        // The click is wired only when the layout has a root_view child.
        if (view_root!= null) {
            view_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RegionListItemView_.this.rootClick();
                }

            }
            );
        }
    }

}
