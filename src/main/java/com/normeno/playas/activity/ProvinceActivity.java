/*
 * Lists the provinces BeachService returns for ccaaId, titled with that entry's name, and routes a
 * tap on a province onward. ccaaId comes from the intent and is kept across recreation. A province
 * with exactly one town opens that town's beach list directly; any other count opens the town
 * list.
 */
package com.normeno.playas.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.BaseActivity;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.model.Municipio;
import com.normeno.playas.model.Provincia;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.view.ProvinceListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_provinces)
public class ProvinceActivity
    extends BaseActivity {
  @App
  PlayasApplication app;

  @Extra
  @InstanceState
  public String ccaaId;

  @ViewById(R.id.recycler_view)
  RecyclerView recyclerView;

  /**
   * Backs the adapter; filled once in initViews from BeachService.
   */
  List<Provincia> items = new ArrayList<Provincia>();

  CBaseRecyclerViewAdapter<Provincia, ProvinceListItemView_> adapter =
      new CBaseRecyclerViewAdapter<Provincia, ProvinceListItemView_>(Provincia.class, ProvinceListItemView_.class, items);

  @Override
  @AfterViews
  public void initViews() {
    super.initViews();
    setTitle(BeachService.INSTANCE.getCCAA(ccaaId).getName());
    items.addAll(BeachService.INSTANCE.getProvinces(ccaaId));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter.notifyDataSetChanged();
    // Every list event opens the tapped province's towns, whatever its eventType.
    adapter.setListEventListener(new ListEventListener<Provincia>() {
      @Override
      public void onListEvent(int eventType, Provincia item, View view) {
        loadTowns(item.getProvincia());
      }
    });
  }

  private void loadTowns(String provinceId) {
    List<Municipio> towns = BeachService.INSTANCE.getTowns(provinceId);
    // One town skips the town list and opens BeachListActivity_ with that town's getIne value;
    // zero or three towns, for example, open TownActivity_ for the province instead.
    if (towns.size() == 1) {
      String townId = towns.get(0).getIne();
      BeachListActivity_.intent(this).townId(townId).start();
    } else {
      TownActivity_.intent(this).provinceId(provinceId).start();
    }

  }

  @OptionsItem(android.R.id.home)
  public void homeClick() {
    finish();
  }
}
