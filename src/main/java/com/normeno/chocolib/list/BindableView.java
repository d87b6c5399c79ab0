package com.normeno.chocolib.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the list rows. The `_` subclasses inflate their layout into it; bind shows one item and
 * the listener set here receives the row's events.
 */
public class BindableView<T> extends FrameLayout {

    private ListEventListener<T> listEventListener;

    public BindableView(Context context) {
        super(context);
    }

    public BindableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows item, at position in a list of total items. The base keeps nothing: subclasses fill
     * their views.
     */
    public void bind(T item, int position, int total) {
    }

    public ListEventListener<T> getListEventListener() {
        return listEventListener;
    }

    public void setListEventListener(ListEventListener<T> listEventListener) {
        this.listEventListener = listEventListener;
    }
}
