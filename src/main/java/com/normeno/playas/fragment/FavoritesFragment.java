/*
 * Lists the user's favorite beaches, opens a beach's detail screen on tap and reloads the list
 * after a row is swiped. items is handed to the adapter at construction and is only cleared and
 * refilled, never reassigned. updateFavorites reloads it from the application on every resume and
 * after each swipe. initViews wires up the list once the views are bound, which happens before
 * onResume first fills it.
 */
package com.normeno.playas.fragment;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.model.Playa;
import com.normeno.playas.view.BeachListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Favorite beach list fragment
 */
@EFragment(R.layout.fragment_favorites)
public class FavoritesFragment extends BaseFragment {

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    @App
    PlayasApplication app;

    /**
     * Refilled in place by updateFavorites and read by the swipe callback to turn an adapter
     * position into a beach.
     */
    List<Playa> items = new ArrayList<>();

    @ViewById(R.id.txt_no_results)
    View noResults;

    CBaseRecyclerViewAdapter<Playa, BeachListItemView_> adapter = new CBaseRecyclerViewAdapter<>(Playa.class, BeachListItemView_.class, items);

    @AfterViews
    public void initViews(){
        getActivity().setTitle(R.string.title_favorites);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.notifyDataSetChanged();
        adapter.setListEventListener(new ListEventListener<Playa>() {
            @Override
            public void onListEvent(int eventType, Playa item, View view) {
                loadBeach(item.getId());
            }
        });

        // Swiping an item left or right removes it from the favorites
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses moves; the drag flags passed above are 0, so only swipes
                // are handled.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is used directly as an index into items.
                int position = viewHolder.getAdapterPosition();
                // No item is removed from items here; the row disappears only if the reload below,
                // which re-reads app.getFavorites after the toggle, no longer contains it.
                app.togglePreferred(items.get(position).getId());
                updateFavorites();


            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void loadBeach(String id) {
        BeachDetailActivity_.intent(this).beachId(id).start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up favorites that changed while this fragment was in the
        // background.
        updateFavorites();

    }

    private void updateFavorites() {
        items.clear();
        items.addAll(app.getFavorites());
        if(items.isEmpty()) {
            // INVISIBLE keeps the message's space in the layout, unlike GONE.
            noResults.setVisibility(View.VISIBLE);
        } else {
            noResults.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
}
