/*
 * initViews looks up the beach named by beachId and turns each of its image indexes into an
 * ImageItem holding that index and its URL from ImageHelper. It fills the list the adapter shows
 * before notifying the adapter.
 */
package com.normeno.playas.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.chocolib.list.CBaseRecyclerViewAdapter;
import com.normeno.playas.BaseActivity;
import com.normeno.playas.R;
import com.normeno.playas.model.ImageItem;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.ImageHelper;
import com.normeno.playas.view.ImageGridItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Every photo of one beach, in a grid of two columns.
 */
@EActivity(R.layout.activity_images)
public class ImagesActivity
    extends BaseActivity {

  /**
   * Set from the intent extra before initViews runs; not kept in saved state.
   */
  @Extra
  String beachId;

  @ViewById(R.id.recycler_view)
  RecyclerView recyclerView;

  /**
   * Declared before adapter because the adapter's initializer takes this list; the adapter shows
   * this very list, so items added here appear after notifyDataSetChanged.
   */
  List<ImageItem> items = new ArrayList<ImageItem>();

  CBaseRecyclerViewAdapter<ImageItem, ImageGridItemView_> adapter =
      new CBaseRecyclerViewAdapter<ImageItem, ImageGridItemView_>(ImageItem.class, ImageGridItemView_.class, items);

  @Override
  @AfterViews
  public void initViews() {
    super.initViews();
    // beachId must resolve to a beach, because the title and the photos depend on it.
    Playa beach = BeachService.INSTANCE.getBeach(beachId);
    setTitle(beach.getNombre());
    for (Integer idx : beach.getImages()) {
      ImageItem item = new ImageItem();
      item.setUrl(ImageHelper.beachImageFor(beach, idx));
      item.setIdx(idx);
      items.add(item);
    }
    recyclerView.setAdapter(adapter);
    // Two columns, so for example five photos make three rows, the last holding one.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    adapter.notifyDataSetChanged();
  }

  @OptionsItem(android.R.id.home)
  public void homeClick() {
    finish();
  }
}
