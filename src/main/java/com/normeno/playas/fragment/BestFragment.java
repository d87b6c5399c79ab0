/*
 * Lists beaches ordered by votes and opens a beach's detail screen on a row event. initViews first
 * shows the ordering BeachService already has, then starts updateVotes. That method reloads votes
 * off the main thread and, on success, calls showVotes on the UI thread to refill the list the
 * adapter holds.
 */
package com.normeno.playas.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.view.BeachListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_best)
public class BestFragment extends BaseFragment {

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    @App
    PlayasApplication app;

    /**
     * The adapter wraps this list object, so it is refilled in place rather than replaced, and
     * each change needs notifyDataSetChanged.
     */
    List<Playa> items = new ArrayList<>();

    CBaseRecyclerViewAdapter<Playa,BeachListItemView_> adapter = new CBaseRecyclerViewAdapter<>(Playa.class,BeachListItemView_.class,items);

    @AfterViews
    public void initViews(){
        getActivity().setTitle(R.string.best_beach_title);
        items.addAll(BeachService.INSTANCE.getBeachListSortByVotes());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        adapter.notifyDataSetChanged();
        adapter.setListEventListener(new ListEventListener<Playa>() {
            @Override
            public void onListEvent(int eventType, Playa item, View view) {

                // Every event type opens the detail screen; eventType and view are not used.
                BeachDetailActivity_.intent(BestFragment.this.getContext()).beachId(item.getId()).start();

            }
        });

        updateVotes();
    }



    @Background
    public void updateVotes(){
        // A failed load is only printed, so the list keeps its earlier ordering and showVotes is
        // not called.
        try {
            BeachService.INSTANCE.loadVotes();
            showVotes();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @UiThread
    public void showVotes(){
        // Runs on the UI thread because it mutates the list the adapter reads while drawing.
        items.clear();
        items.addAll(BeachService.INSTANCE.getBeachListSortByVotes());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
