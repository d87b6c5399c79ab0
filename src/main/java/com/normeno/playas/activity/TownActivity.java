/*
 * Shows the towns of one province in a vertical list titled with the province name, and a tap on a
 * town opens BeachListActivity_ for that town.
 */
package com.normeno.playas.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.BaseActivity;
import com.normeno.playas.R;
import com.normeno.playas.model.Municipio;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.view.TownListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * The towns of one province; a tap opens the town's beaches.
 */
@EActivity(R.layout.activity_towns)
public class TownActivity
    extends BaseActivity {

  /**
   * Comes in as an extra and is kept in saved state, so it survives recreation.
   */
  @Extra
  @InstanceState
  public String provinceId;

  @ViewById(R.id.recycler_view)
  RecyclerView recyclerView;

  /**
   * The adapter is built over this same list, so filling items and calling notifyDataSetChanged is
   * how rows reach the screen.
   */
  List<Municipio> items = new ArrayList<Municipio>();

  CBaseRecyclerViewAdapter<Municipio, TownListItemView_> adapter =
      new CBaseRecyclerViewAdapter<Municipio, TownListItemView_>(Municipio.class, TownListItemView_.class, items);

  @Override
  @AfterViews
  public void initViews() {
    super.initViews();
    // provinceId must resolve both for the title lookup and for the town list.
    setTitle(BeachService.INSTANCE.getProvince(provinceId).getProvinciaName());
    // Items are appended without clearing, so each further initViews call adds the province's
    // towns once more.
    items.addAll(BeachService.INSTANCE.getTowns(provinceId));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter.notifyDataSetChanged();
    // Any list event, whatever its eventType, opens the town's beaches.
    adapter.setListEventListener(new ListEventListener<Municipio>() {
      @Override
      public void onListEvent(int eventType, Municipio item, View view) {
        // The town's ine is its id and goes to the beach list as townId.
        BeachListActivity_.intent(TownActivity.this).townId(item.getIne()).start();
      }
    });
  }

  @OptionsItem(android.R.id.home)
  public void homeClick() {
    // Finishing returns to whatever screen started this one.
    finish();
  }
}
