package com.normeno.chocolib.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Shows the caller's own list (not a copy), so a caller changes that list and calls
 * notifyDataSetChanged. Each row is made by the row class's static build(Context), the factory of
 * the `_` classes, which inflates the row.
 */
public class CBaseRecyclerViewAdapter<T, V extends BindableView<T>> extends RecyclerView.Adapter<CBaseRecyclerViewAdapter.ViewHolder<T>> {

    private Class<T> itemClass;
    private Class<V> viewClass;
    private List<T> items;
    private ListEventListener<T> listEventListener;

    public CBaseRecyclerViewAdapter(Class<T> itemClass, Class<V> viewClass, List<T> items) {
        this.itemClass = itemClass;
        this.viewClass = viewClass;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        BindableView<T> view;
        try {
            // build is declared with the base row type, e.g. BeachListItemView build(Context).
            Method build = viewClass.getMethod("build", Context.class);
            view = (BindableView<T>) build.invoke(null, parent.getContext());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build a row of " + viewClass.getName(), e);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        holder.view.setListEventListener(listEventListener);
        holder.view.bind(items.get(position), position, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListEventListener(ListEventListener<T> listEventListener) {
        this.listEventListener = listEventListener;
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {

        BindableView<T> view;

        public ViewHolder(BindableView<T> view) {
            super(view);
            this.view = view;
        }
    }
}
