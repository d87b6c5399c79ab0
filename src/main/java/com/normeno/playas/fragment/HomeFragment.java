/*
 * Shows the beaches nearest the latest known location in a two-column grid, each with a formatted
 * distance, and refreshes every five seconds while visible. onResume starts the cycle: loadNear
 * runs on a background thread, reads the location, asks BeachService for the nearest beaches and
 * wraps each with its distance. showNear then runs on the UI thread, swaps the list contents and
 * schedules the next loadNear. items is shared with the adapter and only cleared and refilled, and
 * a comments event rebinds the list.
 */
package com.normeno.playas.fragment;

import android.location.Location;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.events.CommentsUpdated;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.DistanceHelper;
import com.normeno.playas.util.MixFormat;
import com.normeno.playas.view.NearBeachListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Nearest beaches fragment.
 */
@EFragment (R.layout.fragment_home)
public class HomeFragment extends BaseFragment {

    @App
    PlayasApplication app;

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    @ViewById(R.id.view_loading)
    View loadingView;

    @ViewById(R.id.txt_no_results)
    View noResults;

    List<BeachDistanceWrapper> items = new ArrayList<>();

    CBaseRecyclerViewAdapter<BeachDistanceWrapper, NearBeachListItemView_> adapter = new CBaseRecyclerViewAdapter<>(BeachDistanceWrapper.class, NearBeachListItemView_.class, items);

    // Holds the one pending refresh; showNear replaces it, so resumes never add a second loop.
    Handler refreshHandler = new Handler();

    @AfterViews
    public void initViews(){
        getActivity().setTitle(R.string.title_nearest);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        int spanCount = 2; // 2 columns
        // This grid manager replaces the linear one set just above, so the list is drawn in two
        // columns, with predictive item animations turned off.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        adapter.notifyDataSetChanged();
        adapter.setListEventListener(new ListEventListener<BeachDistanceWrapper>() {
            @Override
            public void onListEvent(int eventType, BeachDistanceWrapper item, View view) {
                loadBeach(item.getBeach().getId());
            }
        });
    }

    @Background
    public void loadNear() {
        List<BeachDistanceWrapper> nearBeaches = new ArrayList<>();
        Location latestLocation = app.getLatestLocation();
        // A latitude of exactly -1 skips the search, and the resulting empty list makes showNear
        // display the no-results view.
        if (latestLocation.getLatitude() != -1) {
            nearBeaches.addAll(wrap(BeachService.INSTANCE.findNearest(latestLocation)));
        }
        // items is not touched on this background thread; the @UiThread call hands the result to
        // the main thread.
        showNear(nearBeaches);
    }

    private List<BeachDistanceWrapper> wrap(List<Playa> beaches) {

        List<BeachDistanceWrapper> wrappers = new ArrayList<>(beaches.size());

        for (Playa beach : beaches) {
            Location location = app.getLatestLocation();
            // The Y field is the latitude and X the longitude, as in DogFragment.
            double longitude = Double.parseDouble(beach.getNmXDecimalGis());
            double latitude = Double.parseDouble(beach.getNmYDecimalGis());
            Location beachLocation = new Location("beachlocation");
            beachLocation.setLatitude(latitude);
            beachLocation.setLongitude(longitude);
            // distanceTo gives metres from the latest location to the beach, which
            // MixFormat.formatDist turns into the card's text.
            float distanceMeters = location.distanceTo(beachLocation);
            BeachDistanceWrapper wrapper = new BeachDistanceWrapper(beach);
            wrapper.setDistanceString(MixFormat.formatDist(distanceMeters));
            wrappers.add(wrapper);
        }
        return wrappers;
    }


    @UiThread
    public void showNear(List<BeachDistanceWrapper> result) {
        // Returning here also skips scheduling the next refresh, so polling stops while hidden.
        // onResume restarts it.
        if (!isVisible()) return;
        // Clearing and refilling happen in one UI-thread call, so no layout pass can run between
        // the two steps.
        items.clear();
        items.addAll(result);
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            noResults.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResults.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Refresh the nearest beaches again after 5 seconds
        refreshHandler.removeCallbacksAndMessages(null);
        // Posting to the UI thread is fine here because loadNear itself moves its work to a
        // background thread.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNear();
            }
        }, 5000);
    }

    private void hideLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

    }

    @Background
    public void testDistance(Location locationA, Playa playaB) {

        Location locationB = new Location("");
        locationB.setLatitude(Double.parseDouble(playaB.getNmYDecimalGis()));
        locationB.setLongitude(Double.parseDouble(playaB.getNmXDecimalGis()));
        DistanceHelper.getDistance(app, locationA, locationB);

    }

    private void loadBeach(String id) {
        BeachDetailActivity_.intent(getContext()).beachId(id).start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh cycle, which showNear stops while the fragment is hidden.
        loadNear();
        // Redraws the current items immediately, before the new background result arrives.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateComments(CommentsUpdated event) {
        super.updateComments(event);
        // Only the existing items need rebinding; updateList is marked @UiThread, so this runs on
        // the main thread whichever thread delivers the event.
        updateList();
    }

    @UiThread
    public void updateList() {
        adapter.notifyDataSetChanged();
    }
}
