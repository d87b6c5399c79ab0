package com.normeno.chocolib.list;

import android.view.View;

/**
 * Receives the events of a list row: the event type (the rows send 0 for a tap), the row's item
 * and the view that sent it.
 */
public interface ListEventListener<T> {

    void onListEvent(int eventType, T item, View view);
}
