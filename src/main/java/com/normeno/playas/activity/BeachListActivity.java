package com.normeno.playas.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.BaseActivity;
import com.normeno.playas.R;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.view.BeachListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * The beaches of one town; a tap opens the beach.
 */
@EActivity(R.layout.activity_beach_list)
public class BeachListActivity
    extends BaseActivity {

  /**
   * The town's ine. Comes in as an extra and is kept in saved state, so it survives recreation.
   */
  @Extra
  @InstanceState
  public String townId;

  @ViewById(R.id.recycler_view)
  RecyclerView recyclerView;

  List<Playa> items = new ArrayList<Playa>();

  CBaseRecyclerViewAdapter<Playa, BeachListItemView_> adapter =
      new CBaseRecyclerViewAdapter<Playa, BeachListItemView_>(Playa.class, BeachListItemView_.class, items);

  @Override
  @AfterViews
  public void initViews() {
    super.initViews();
    // townId must resolve both for the title lookup and for the beach list.
    setTitle(BeachService.INSTANCE.getTown(townId).getMunicipal());
    items.addAll(BeachService.INSTANCE.getBeachList(townId));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter.notifyDataSetChanged();
    adapter.setListEventListener(new ListEventListener<Playa>() {
      @Override
      public void onListEvent(int eventType, Playa item, View view) {
        BeachDetailActivity_.intent(BeachListActivity.this).beachId(item.getId()).start();
      }
    });
  }

  @OptionsItem(android.R.id.home)
  public void homeClick() {
    finish();
  }
}
