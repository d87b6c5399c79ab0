/*
 * A grid cell that shows one image item: bind loads the item's URL into the ImageView with Picasso
 * and keeps the item, and a tap on the root view sends that item to the list listener with event
 * code 0.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.R;
import com.normeno.playas.model.ImageItem;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_image_item)
public class ImageGridItemView extends BindableView<ImageItem> {
    @ViewById(R.id.image)
    ImageView image;
    /**
     * Kept so rootClick can report the item currently shown.
     */
    private ImageItem item;

    public ImageGridItemView(Context context) {
        super(context);
    }

    public ImageGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(ImageItem item, int position, int total) {
        super.bind(item, position, total);
        this.item = item;
        // Picasso loads in the background and fills the view when the image arrives.
        Picasso.with(getContext()).load(this.item.getUrl()).into(this.image);
    }

    @Click(R.id.root_view)
    public void rootClick() {
        // Taps are ignored when no listener has been set.
        if (getListEventListener() != null) {
            getListEventListener().onListEvent(0, this.item, this);
        }
    }
}
