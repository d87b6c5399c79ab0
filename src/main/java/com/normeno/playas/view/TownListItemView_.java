/*
 * Adds construction, one-time inflation of the view_town_list_item layout, and view binding to
 * TownListItemView. Each constructor runs init_, which registers this object as a listener on its
 * own notifier. Inflation in onFinishInflate then fires that notifier, and onViewChanged copies
 * the name and beach-count TextViews into the inherited fields and sends clicks on root_view to
 * rootClick. The static build methods run this whole sequence for views created in code, while XML
 * inflation reaches onFinishInflate through the framework.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TownListItemView_
    extends TownListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice: build calls onFinishInflate itself, so any later
     * call, such as one from the framework, must skip straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TownListItemView_(Context context) {
        super(context);
        init_();
    }

    public TownListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TownListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TownListItemView build(Context context) {
        TownListItemView_ instance = new TownListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TownListItemView build(Context context, AttributeSet attrs) {
        TownListItemView_ instance = new TownListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TownListItemView build(Context context, AttributeSet attrs, int defStyle) {
        TownListItemView_ instance = new TownListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_town_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier into the static current slot, registers against it, then
        // restores the one that was current before, so views built inside one another each
        // register only on their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtBeachCount = ((TextView) hasViews.internalFindViewById(R.id.txt_beach_count));
        txtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        {
            View view = hasViews.internalFindViewById(R.id.root_view);
            // If the layout has no root_view, no click listener is set and rootClick is never
            // reached from a tap.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TownListItemView_.this.rootClick();
                    }

                });
            }
        }
    }

}
