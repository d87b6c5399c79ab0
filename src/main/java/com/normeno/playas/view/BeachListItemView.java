/*
 * Fills one list row for a beach: its name and other names, a thumbnail, the distance from the
 * last known location, town, province and region lines, a ranking trophy, and a vote icon and
 * message count fetched away from the main thread. bind first resets the asynchronous parts to
 * placeholders and stores the item, then starts loadVotes and loadMessageCount; these run in the
 * background and hand their results to showVote and showMessageCount on the UI thread. Rows are
 * reused for other beaches, so each result is checked against the stored item before any view
 * changes. A tap on the row sends the item to the list listener, and a tap on the count button
 * opens the messages screen for that beach.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.MessagesActivity_;
import com.normeno.playas.model.CCAA;
import com.normeno.playas.model.Municipio;
import com.normeno.playas.model.Playa;
import com.normeno.playas.model.Provincia;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.service.model.BeachVote;
import com.normeno.playas.util.BeachStatus;
import com.normeno.playas.util.ImageHelper;
import com.normeno.playas.util.MixFormat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.view_beach_list_item)
public class BeachListItemView extends BindableView<Playa> {
    /**
     * Gives bind the latest known device location for the distance line.
     */
    @App
    PlayasApplication app;
    @ViewById(R.id.beach_thumb)
    public ImageView beachThumb;
    @ViewById(R.id.btn_comment_count)
    public Button btnMessageCount;
    @ViewById(R.id.img_blue_flag)
    public ImageView imgBlueFlag;
    @ViewById(R.id.img_trophy)
    public ImageView imgTrophy;
    @ViewById(R.id.img_votes)
    public ImageView imgVotes;
    /**
     * The beach shown now. bind writes it on the UI thread, and background loadVotes reads it to
     * drop results for a beach the row no longer shows.
     */
    private Playa item;
    @ViewById(R.id.txt_distance)
    public TextView txtDistance;
    @ViewById(R.id.txt_location)
    public TextView txtLocation;
    @ViewById(R.id.txt_name)
    public TextView txtName;
    @ViewById(R.id.txt_other_names)
    public TextView txtOtherNames;
    @ViewById(R.id.txt_ranking)
    public TextView txtRanking;
    @ViewById(R.id.txt_vote_count)
    public TextView txtVoteCount;

    /**
     * Every view that a later async result may change is reset before anything else, so a reused
     * row never shows the previous beach's votes or message count while the new requests run.
     */
    public void bind(Playa item, int position, int total) {
        super.bind(item, position, total);
        this.imgBlueFlag.setVisibility(item.isFlag() ? View.VISIBLE : View.INVISIBLE);
        // The vote icon is reset to the neutral drawable and the tint at index 2; showVote uses
        // the same index for an average of 2.
        this.imgVotes.setVisibility(View.INVISIBLE);
        this.imgVotes.setImageResource(R.drawable.ic_sentiment_neutral_black_24dp);
        this.txtVoteCount.setVisibility(View.INVISIBLE);
        this.btnMessageCount.setText("");
        this.imgVotes.setColorFilter(ContextCompat.getColor(getContext(), BeachStatus.COLOR_TINTS[2]));
        // The item must be stored before loadVotes and loadMessageCount start, because their
        // stale-result checks compare against it.
        this.item = item;
        this.txtName.setText(this.item.getNombre());
        List<String> names = new ArrayList();
        // The literal text "null" counts as missing, like a real null. For example, nombre2 "A"
        // with nombre3 "null" shows just "A", and two present names show "A, B".
        if (!(this.item.getNombre2() == null || this.item.getNombre2().equals("null"))) {
            names.add(this.item.getNombre2());
        }
        if (!(this.item.getNombre3() == null || this.item.getNombre3().equals("null"))) {
            names.add(this.item.getNombre3());
        }
        if (names.isEmpty()) {
            // GONE removes the line from the layout when there are no other names, unlike the
            // INVISIBLE used elsewhere, which keeps the space.
            this.txtOtherNames.setVisibility(View.GONE);
        } else {
            this.txtOtherNames.setVisibility(View.VISIBLE);
            this.txtOtherNames.setText(StringUtils.join(names, ", "));
        }
        Picasso.with(getContext()).load(ImageHelper.beachThumbImageFor(this.item)).into(this.beachThumb);
        // Both calls return at once; their results arrive later through showVote and
        // showMessageCount.
        loadVotes(this.item.getId());
        loadMessageCount(this.item.getId());
        // The location is null until one is known, and then the distance field is hidden.
        Location actualLocation = this.app.getLatestLocation();
        if (actualLocation != null) {
            // The coordinates are stored as text in decimal degrees, with X as longitude and Y as
            // latitude. distanceTo gives metres, and formatDist turns them into HTML that
            // Html.fromHtml renders.
            double nmXDecimalGis = Double.parseDouble(item.getNmXDecimalGis());
            double nmYDecimalGis = Double.parseDouble(item.getNmYDecimalGis());
            Location beachLocalizacion = new Location("beachlocation");
            beachLocalizacion.setLatitude(nmYDecimalGis);
            beachLocalizacion.setLongitude(nmXDecimalGis);
            this.txtDistance.setText(Html.fromHtml(MixFormat.formatDist(actualLocation.distanceTo(beachLocalizacion))));
            this.txtDistance.setVisibility(View.VISIBLE);
        } else {
            this.txtDistance.setVisibility(View.INVISIBLE);
        }
        // Each lookup uses a key from the previous result: the town's INE code gives the town, its
        // province key gives the province, and that province's region key gives the region.
        Municipio town = BeachService.INSTANCE.getTown(item.getCoIne());
        Provincia provincia = BeachService.INSTANCE.getProvince(town.getProvincia());
        CCAA ccaa = BeachService.INSTANCE.getCCAA(provincia.getCcaa());
        StringBuilder builder = new StringBuilder();
        builder.append(town.getMunicipal());
        // Repeated names are skipped. A town and province both named "Madrid" show one line. The
        // region is compared with the province, not the town.
        if (!provincia.getProvinciaName().equals(town.getMunicipal())) {
            builder.append("\n");
            builder.append(provincia.getProvinciaName());
        }
        if (!ccaa.getName().equals(provincia.getProvinciaName())) {
            builder.append("\n");
            builder.append(ccaa.getName());
        }
        this.txtLocation.setText(builder.toString());
        this.txtRanking.setText(String.valueOf(item.getExtras().get("RANKING")));
        // Only ranks 1, 2 and 3 show the trophy, tinted gold, silver or bronze, and any other rank
        // hides it. Without a RANKING key the trophy's visibility is left as it was. The cast
        // needs the value to be an Integer.
        if (item.getExtras().containsKey("RANKING")) {
            Integer ranking = (Integer) item.getExtras().get("RANKING");
            if (ranking.intValue() == 1) {
                this.imgTrophy.setVisibility(View.VISIBLE);
                this.imgTrophy.setColorFilter(ContextCompat.getColor(getContext(), R.color.gold));
            } else if (ranking.intValue() == 2) {
                this.imgTrophy.setVisibility(View.VISIBLE);
                this.imgTrophy.setColorFilter(ContextCompat.getColor(getContext(), R.color.silver));
            } else if (ranking.intValue() == 3) {
                this.imgTrophy.setVisibility(View.VISIBLE);
                this.imgTrophy.setColorFilter(ContextCompat.getColor(getContext(), R.color.bronze));
            } else {
                this.imgTrophy.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs in the background. While the transient-state flag is set (API 16 and up), adapter views
     * do not reuse this row. On any exception the trace is printed and the button keeps the empty
     * text that bind set.
     */
    @Background
    public void loadMessageCount(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setHasTransientState(true);
        }
        try {
            showMessageCount(id, BeachService.INSTANCE.getMessageCount(id));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setHasTransientState(false);
            }
        }
    }

    /**
     * The count is shown only if the row still shows the beach it was requested for.
     */
    @UiThread
    public void showMessageCount(String id, int messageCount) {
        if (id.equals(this.item.getId())) {
            this.btnMessageCount.setText(String.valueOf(messageCount));
        }
    }

    /**
     * The vote is shown only if both the request id and the vote's beach id match the row's
     * current item, because the row may be rebound while the request runs. Any exception leaves
     * the placeholder hidden. Transient state is cleared once the request is done.
     */
    @Background
    public void loadVotes(String id) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setHasTransientState(true);
            }
            // The vote may be null, and then nothing is shown.
            BeachVote vote = BeachService.INSTANCE.getVote(id);
            if (vote != null && id.equals(this.item.getId()) && vote.getBeachId().equals(this.item.getId())) {
                showVote(vote);
            }
        } catch (Exception e) {
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setHasTransientState(false);
            }
        }
    }

    /**
     * Zero votes hides both views. The average indexes RES_IDS and COLOR_TINTS directly, so it
     * must lie within both arrays. A vote for a beach that the row no longer shows is dropped.
     */
    @UiThread
    public void showVote(BeachVote vote) {
        if (!vote.getBeachId().equals(this.item.getId())) {
            return;
        }
        if (vote.getVoteCount() == 0) {
            this.imgVotes.setVisibility(View.INVISIBLE);
            this.txtVoteCount.setVisibility(View.INVISIBLE);
        } else {
            // The average is used directly as the index. For example, 2 selects RES_IDS[2] and
            // COLOR_TINTS[2], the same slot as bind's neutral placeholder.
            int average = vote.getAverage();
            this.imgVotes.setVisibility(View.VISIBLE);
            this.imgVotes.setImageResource(BeachStatus.RES_IDS[average]);
            this.imgVotes.setColorFilter(ContextCompat.getColor(getContext(), BeachStatus.COLOR_TINTS[average]));
            if (vote.getVoteCount() == 1) {
                this.txtVoteCount.setText(String.valueOf(vote.getVoteCount()));
            } else {
                this.txtVoteCount.setText(String.valueOf(vote.getVoteCount()));
            }
            this.imgVotes.setVisibility(View.VISIBLE);
            this.txtVoteCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports event code 0 with the current beach and this view, but only when a listener is set.
     */
    @Click(R.id.root_view)
    public void rootClick() {
        if (getListEventListener() != null) {
            getListEventListener().onListEvent(0, this.item, this);
        }
    }

    /**
     * Starts the messages screen with the id of the beach bound now, not the one bound when the
     * view was created.
     */
    @Click(R.id.btn_comment_count)
    public void openBeachComments() {
        MessagesActivity_.intent(getContext()).beachId(this.item.getId()).start();
    }

    /**
     * The constructors only pass through; layout and injection happen in the subclass.
     */
    public BeachListItemView(Context context) {
        super(context);
    }

    public BeachListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeachListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
