/*
 * Builds and wires the nearby-beach row. Each constructor registers the object with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the row layout into this view once and
 * fires that notifier. This calls onViewChanged, which looks up each child by id into the parent's
 * fields and attaches click listeners that call the parent's handlers. The static build methods
 * create the view in code and call onFinishInflate themselves. Until that has run, every view
 * field is null.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearBeachListItemView_
    extends NearBeachListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate and notify only the first time it is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearBeachListItemView_(Context context) {
        super(context);
        init_();
    }

    public NearBeachListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NearBeachListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NearBeachListItemView build(Context context) {
        NearBeachListItemView_ instance = new NearBeachListItemView_(context);
        // A view created with new is not sent onFinishInflate, so build calls it here to inflate
        // the layout and fill the fields before returning the view.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children directly under this view as their root.
            inflate(getContext(), R.layout.view_near_beach_list_item, this);
            // Calls onViewChanged on this object, which init_ registered on this notifier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call adds a listener to whichever notifier is current. Swapping in
        // this instance's notifier makes the call below land on it, and putting the previous one
        // back leaves that notifier as the current one again afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the app field from the application's static instance.
        app = PlayasApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier find children through the platform's findViewById.
        return findViewById(id);
    }

    public static NearBeachListItemView build(Context context, AttributeSet attrs) {
        NearBeachListItemView_ instance = new NearBeachListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NearBeachListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NearBeachListItemView_ instance = new NearBeachListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgBlueFlag = ((ImageView) hasViews.internalFindViewById(R.id.img_blue_flag));
        txtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        txtMunicipality = ((TextView) hasViews.internalFindViewById(R.id.txt_municipality));
        txtProvince = ((TextView) hasViews.internalFindViewById(R.id.txt_province));
        txtDistance = ((TextView) hasViews.internalFindViewById(R.id.txt_distance));
        btnCommentCount = ((Button) hasViews.internalFindViewById(R.id.btn_comment_count));
        imgBeach = ((ImageView) hasViews.internalFindViewById(R.id.img_beach));
        btnMap = ((ImageView) hasViews.internalFindViewById(R.id.btn_map));
        View view_root = hasViews.internalFindViewById(R.id.root_view);
        // A listener is attached only when its view was found. A layout without that id leaves the
        // field null and the click unwired.
        if (btnCommentCount!= null) {
            btnCommentCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NearBeachListItemView_.this.openBeachComments();
                }

            }
            );
        }
        if (view_root!= null) {
            view_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NearBeachListItemView_.this.rootClick();
                }

            }
            );
        }
        if (btnMap!= null) {
            btnMap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NearBeachListItemView_.this.openMap();
                }

            }
            );
        }
    }

}
