/*
 * Shows one nearby beach as a list row. bind copies the wrapped beach's name, distance, town,
 * province, blue-flag state, thumbnail and message count into the row's views, and it stores the
 * wrapper in item. The three click handlers read item, so each acts on the beach bound last. The
 * comment button opens the message screen for that beach, the row passes the item to the list
 * listener, and the map button sends the beach coordinates to a maps app. The view fields are
 * filled by the subclass after inflation, so bind has to run after that.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.MessagesActivity_;
import com.normeno.playas.fragment.BeachDistanceWrapper;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.ImageHelper;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_near_beach_list_item)
public class NearBeachListItemView extends BindableView<BeachDistanceWrapper> {

    @ViewById(R.id.txt_name)
    public
    TextView txtName;
    @ViewById(R.id.txt_municipality)
    public
    TextView txtMunicipality;
    @ViewById(R.id.txt_province)
    public
    TextView txtProvince;
    @ViewById(R.id.txt_distance)
    public
    TextView txtDistance;
    @ViewById(R.id.btn_comment_count)
    public
    Button btnCommentCount;

    @ViewById(R.id.img_beach)
    public
    ImageView imgBeach;
    @ViewById(R.id.btn_map)
    public
    ImageView btnMap;
    /**
     * Holds the wrapper from the last bind, and every click handler reads the beach from here.
     */
    private BeachDistanceWrapper item;
    public NearBeachListItemView(Context context) {
        super(context);
    }

    public NearBeachListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearBeachListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @App
    PlayasApplication app;

    @Click(R.id.btn_comment_count)
    public void openBeachComments() {
        // Starts the messages screen and passes the bound beach's id as its beachId value.
        MessagesActivity_.intent(getContext()).beachId(item.getBeach().getId()).start();
    }

    @ViewById(R.id.img_blue_flag)
    ImageView imgBlueFlag;

    @Override
    public void bind(BeachDistanceWrapper wrapper, int position, int total) {
        super.bind(wrapper, position, total);
        // INVISIBLE keeps the flag's space in the layout, so the other widgets sit in the same
        // place whether or not the beach has a flag.
        imgBlueFlag.setVisibility(wrapper.getBeach().isFlag()?View.VISIBLE:View.INVISIBLE);
        item = wrapper;
        txtName.setText(item.getBeach().getNombre());
        // The distance string is parsed as HTML, so any markup it holds is shown as styling and
        // not as literal tags.
        txtDistance.setText(Html.fromHtml(item.getDistanceString()));
        txtMunicipality.setText(BeachService.INSTANCE.getTown(item.getBeach().getCoIne()).getMunicipal());
        // The beach's town code gives the town, and that town's province code gives the province
        // name; the town lookup here is the same one made on the line above.
        txtProvince.setText(BeachService.INSTANCE.getProvince(BeachService.INSTANCE.getTown(item.getBeach().getCoIne()).getProvincia()).getProvinciaName());
        // Picasso loads the thumbnail asynchronously, so the image appears only after the load
        // finishes.
        Picasso.with(getContext()).load(ImageHelper.beachThumbImageFor(wrapper.getBeach())).into(imgBeach);

        // For example, a count of 0 gives the fixed no-messages text, 1 gives "1 mensaje" and 3
        // gives "3 mensajes".
        if (item.getBeach().getCommentCount() == 0) {
            btnCommentCount.setText("No hay mensajes");
        } else {
            String msg = item.getBeach().getCommentCount() == 1 ? "mensaje" : "mensajes";
            btnCommentCount.setText(String.valueOf(item.getBeach().getCommentCount()) + " " + msg);
        }
    }

    @Click(R.id.root_view)
    public void rootClick() {

        if (getListEventListener() != null) {
            // Sends event code 0 with the bound wrapper and this row; when no listener is set, the
            // click does nothing.
            getListEventListener().onListEvent(0, item, this);
        }
    }

    @Click(R.id.btn_map)
    public void openMap() {
        // A geo URI puts latitude before longitude, so the Y value is used as latitude. For
        // example, Y 36.5 and X -6.2 give "geo:36.5,-6.2".
        Uri gmmIntentUri = Uri.parse("geo:"+item.getBeach().getNmYDecimalGis()+","+item.getBeach().getNmXDecimalGis());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package limits the intent to that one app, so no chooser of other map
        // handlers is shown.
        mapIntent.setPackage("com.google.android.apps.maps");
        getContext().startActivity(mapIntent);
    }
}
