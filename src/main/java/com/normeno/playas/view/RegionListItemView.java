/*
 * Shows one region as a list row: its name, a beach count phrase and a flag image chosen by the
 * region's id. bind stores the region in item, and showIcon and the row click both read it from
 * there. A click passes that region to the list listener.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.R;
import com.normeno.playas.model.CCAA;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_region_list_item)
public class RegionListItemView extends BindableView<CCAA> {

    @ViewById(R.id.txt_name)
    public
    TextView txtName;
    @ViewById(R.id.txt_beach_count)
    public
    TextView txtBeachCount;
    @ViewById(R.id.img_flag)
    public
    ImageView imgFlag;

    /**
     * Holds the region from the last bind, which showIcon and rootClick both use.
     */
    private CCAA item;

    public RegionListItemView(Context context) {
        super(context);
    }

    public RegionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(CCAA ccaa, int position, int total) {
        super.bind(ccaa, position, total);
        item = ccaa;
        txtName.setText(item.getName());
        int count = item.getBeachCount();
        String countFormatted;
        // Counts of 0 and 1 use whole resource strings. Otherwise the number goes first; for
        // example, 12 gives "12" followed by a space and the plural string.
        if (count == 0) {
            countFormatted = getContext().getString(R.string.beach_count_zero);
        } else if (count == 1) {
            countFormatted = getContext().getString(R.string.beach_count_one);
        } else {
            countFormatted = count + " " + getContext().getString(R.string.beach_count_multiple);
        }
        txtBeachCount.setText(countFormatted);
        // Runs after item is set, because showIcon reads the id from item.
        showIcon();
    }

    private void showIcon() {
        // The id is stored as a string and parsed here, so a non-numeric id throws
        // NumberFormatException. Only the ids listed below set an image; for any other id, imgFlag
        // keeps whatever image it already had.
        switch (Integer.parseInt(item.getId())) {
            case 1:
                imgFlag.setImageResource(R.drawable.ccaa_1);
                break;
            case 3:
                imgFlag.setImageResource(R.drawable.ccaa_3);
                break;
            case 4:
                imgFlag.setImageResource(R.drawable.ccaa_4);
                break;
            case 5:
                imgFlag.setImageResource(R.drawable.ccaa_5);
                break;
            case 6:
                imgFlag.setImageResource(R.drawable.ccaa_6);
                break;
            case 9:
                imgFlag.setImageResource(R.drawable.ccaa_9);

                break;
            case 10:
                imgFlag.setImageResource(R.drawable.ccaa_10);
                break;
            case 12:
                imgFlag.setImageResource(R.drawable.ccaa_12);
                break;
            case 14:
                imgFlag.setImageResource(R.drawable.ccaa_14);
                break;
            case 16:
                imgFlag.setImageResource(R.drawable.ccaa_16);
                break;
            case 18:
                imgFlag.setImageResource(R.drawable.ccaa_18);
                break;
            case 19:
                imgFlag.setImageResource(R.drawable.ccaa_19);
                break;
        }
    }

    @Click(R.id.root_view)
    public void rootClick() {

        if (getListEventListener() != null) {
            // Sends event code 0 with the bound region, or does nothing when no listener is set.
            getListEventListener().onListEvent(0, item, this);
        }
    }
}
