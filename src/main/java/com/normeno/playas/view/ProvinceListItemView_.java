/*
 * Builds and wires the province row. Each constructor registers the object with its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, so onViewChanged fills the
 * name and count fields and hooks the row click to rootClick. The build methods create the view in
 * code and call onFinishInflate themselves, because the framework calls it only for views inflated
 * from XML.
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

public final class ProvinceListItemView_
    extends ProvinceListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the layout inflate and notify only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProvinceListItemView_(Context context) {
        super(context);
        init_();
    }

    public ProvinceListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProvinceListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProvinceListItemView build(Context context) {
        ProvinceListItemView_ instance = new ProvinceListItemView_(context);
        // A view created in code is not sent onFinishInflate, so it is called here to fill the
        // fields before bind can use them.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_province_list_item, this);
            // Calls onViewChanged on this object through the notifier it registered with in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static registration lands on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the notifier child lookup through findViewById.
        return findViewById(id);
    }

    public static ProvinceListItemView build(Context context, AttributeSet attrs) {
        ProvinceListItemView_ instance = new ProvinceListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProvinceListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProvinceListItemView_ instance = new ProvinceListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtBeachCount = ((TextView) hasViews.internalFindViewById(R.id.txt_beach_count));
        txtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        View view_root = hasViews.internalFindViewById(R.id.root_view);
        // The click is wired only if the layout has a root_view child.
        if (view_root!= null) {
            view_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProvinceListItemView_.this.rootClick();
                }

            }
            );
        }
    }

}
