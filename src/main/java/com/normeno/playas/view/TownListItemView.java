/*
 * Shows one town as a list row. bind writes the town name and a beach count phrase and keeps the
 * town, and a click on the row passes that town to the list listener.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.R;
import com.normeno.playas.model.Municipio;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_town_list_item)
public class TownListItemView extends BindableView<Municipio> {

    @ViewById(R.id.txt_name)
    public
    TextView txtName;
    @ViewById(R.id.txt_beach_count)
    public
    TextView txtBeachCount;
    /**
     * Holds the town from the last bind, which the row click sends on.
     */
    private Municipio item;
    public TownListItemView(Context context) {
        super(context);
    }

    public TownListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TownListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Municipio municipio, int position, int total) {
        super.bind(municipio, position, total);
        item = municipio;
        txtName.setText(item.getMunicipal());

        int count = item.getBeachCount();
        String countFormatted;
        // Counts of 0 and 1 use whole resource strings. Larger counts put the number first; for
        // example, 4 becomes "4" followed by a space and the plural string.
        if (count == 0) {
            countFormatted = getContext().getString(R.string.beach_count_zero);
        } else if (count == 1) {
            countFormatted = getContext().getString(R.string.beach_count_one);
        } else {
            countFormatted = count + " " + getContext().getString(R.string.beach_count_multiple);
        }
        txtBeachCount.setText(countFormatted);
    }

    @Click(R.id.root_view)
    public void rootClick() {

        if (getListEventListener() != null) {
            // Sends event code 0 with the bound town; nothing happens when no listener is set.
            getListEventListener().onListEvent(0, item, this);
        }
    }
}
