/*
 * Lists the CCAA regions from BeachService in a vertical RecyclerView and opens the next screen
 * when one is tapped. onCreateView inflates fragment_region, finds the RecyclerView and then calls
 * initViews. initViews refills the items list, attaches the adapter and registers the tap
 * listener. The listener passes the tapped CCAA id to loadProvinces, which skips any level that
 * has exactly one entry.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachListActivity_;
import com.normeno.playas.activity.ProvinceActivity_;
import com.normeno.playas.activity.TownActivity_;
import com.normeno.playas.model.CCAA;
import com.normeno.playas.model.Municipio;
import com.normeno.playas.model.Provincia;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.view.RegionListItemView_;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class RegionFragment extends BaseFragment {

    private static final int DEPTH_CCAA = 0;
    private static final int DEPTH_PROVINCE = 1;
    private static final int DEPTH_MUNICIPALITY = 2;

    private int currentDepth = DEPTH_CCAA;

    RecyclerView recyclerView;

    List<CCAA> items = new ArrayList<>();
    CBaseRecyclerViewAdapter<CCAA, RegionListItemView_> regionAdapter;

    /**
     * The adapter is created once with the items list; initViews later refills that same list
     * object and then calls notifyDataSetChanged.
     */
    public RegionFragment(){
        super();
        regionAdapter = new CBaseRecyclerViewAdapter<>(CCAA.class, RegionListItemView_.class, items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_region, container, false);
        // recyclerView must be assigned before initViews runs, because initViews uses it at once;
        // calling initViews earlier would throw NullPointerException.
        recyclerView = view.findViewById(R.id.recycler_view);
        initViews();
        return view;
    }

    public void initViews() {
        // Clearing first means a repeated call, such as after the view is recreated, replaces the
        // regions instead of appending them a second time.
        items.clear();
        items.addAll(BeachService.INSTANCE.getRegions());

        recyclerView.setAdapter(regionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        regionAdapter.notifyDataSetChanged();
        // The event type is ignored, so any list event on a row navigates using that row's CCAA
        // id.
        regionAdapter.setListEventListener(new ListEventListener<CCAA>() {
            @Override
            public void onListEvent(int eventType, CCAA ccaa, View view) {
                loadProvinces(ccaa.getId());
            }
        });
    }
    /**
     * Picks the screen by counting children. Exactly one province with exactly one town opens
     * BeachListActivity_ with that town's getIne value. One province with any other number of
     * towns, including none, opens TownActivity_ for that province. Zero or several provinces open
     * ProvinceActivity_ with the CCAA id. Example: a CCAA with one province and four towns goes to
     * TownActivity_ with that province's id.
     */
    private void loadProvinces(String ccaaId) {
        List<Provincia> provinces = BeachService.INSTANCE.getProvinces(ccaaId);
        if (provinces.size() == 1) {
                String provinceId = provinces.get(0).getProvincia();
                List<Municipio> towns = BeachService.INSTANCE.getTowns(provinceId);
                if (towns.size() == 1) {
                        BeachListActivity_
                                .intent(this.getContext())
                                .townId(towns.get(0).getIne())
                                .start();
                } else {
                        TownActivity_
                                .intent(this.getContext())
                                .provinceId(provinceId)
                                .start();
                }
        } else {
                ProvinceActivity_
                        .intent(this.getActivity())
                        .ccaaId(ccaaId)
                        .start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private View getViewForMarker(Marker marker) {

        String[] pieces = marker.getId().split(":");
        switch (Integer.parseInt(pieces[0])) {
            case DEPTH_CCAA:
                return getCCAAView(pieces);
            case DEPTH_PROVINCE:
                return getProvinceView(pieces);
            case DEPTH_MUNICIPALITY:
                return getMunicipalityView(pieces);
        }
        return null;
    }

    private View getCCAAView(String[] pieces) {
        return null;
    }

    private View getProvinceView(String[] pieces) {
        return null;
    }

    private View getMunicipalityView(String[] pieces) {
        return null;
    }
}
