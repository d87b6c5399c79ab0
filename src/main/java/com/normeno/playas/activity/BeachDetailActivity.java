/*
 * Shows the detail screen for one beach, picked by the `beachId` extra. `initViews` loads the
 * `Playa` from `BeachService` and fills the toolbar, map, photo strip and static sections on the
 * UI thread. It then starts background loads for the forecast, tides, the user's vote, the global
 * vote and the message count; each hands its result to a `@UiThread` method that updates views. A
 * one-thread scheduler polls the global vote and message count every 5 seconds while `update` is
 * true: `onResume` sets it, `onStop` clears it, and `onDestroy` shuts the scheduler down.
 * Background methods write `globalVote`, `personalVote`, `voteCount` and `messageCount`, which the
 * UI thread reads.
 */
package com.normeno.playas.activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.normeno.chocolib.list.ListEventListener;
import com.normeno.playas.BaseActivity;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.model.DogBeachInfo;
import com.normeno.playas.model.Hospital;
import com.normeno.playas.model.ImageItem;
import com.normeno.playas.model.Playa;
import com.normeno.playas.model.Puerto;
import com.normeno.playas.model.ServiceItem;
import com.normeno.playas.model.TideEvent;
import com.normeno.playas.model.TipoPuertoDeportivo;
import com.normeno.playas.model.aemet.AemetBeachData;
import com.normeno.playas.model.aemet.AemetDailyPrediction;
import com.normeno.playas.model.aemet.BeachProxyData;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.service.model.BeachVote;
import com.normeno.playas.service.model.BeachVoteDetail;
import com.normeno.playas.util.BeachStatus;
import com.normeno.playas.util.ImageHelper;
import com.normeno.playas.util.SkyStatus;
import com.normeno.playas.util.ThermalFeelingStatus;
import com.normeno.playas.util.UVStatus;
import com.normeno.playas.util.WaveStatus;
import com.normeno.playas.util.WindStatus;
import com.normeno.playas.view.HourImageView;
import com.normeno.playas.view.ImageGridItemView;
import com.normeno.playas.view.ImageGridItemView_;
import com.normeno.playas.view.ServiceView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * AndroidAnnotations generates a subclass with a trailing underscore that inflates this layout and
 * menu and injects the annotated views, extras and menu items; start the screen through that
 * subclass so the injection happens.
 */
@EActivity(R.layout.activity_beach_detail)
@OptionsMenu(R.menu.menu_beach_detail)
public class BeachDetailActivity extends BaseActivity {

    @ViewById(R.id.img_main)
    public ImageView imgMain;

    @ViewById
    public ImageView imgStaticMap;

    @ViewById(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;

    @ViewById(R.id.id_section_hospital)
    public View sectionHospital;

    @ViewById(R.id.id_section_port)
    public View sectionPort;

    @ViewById(R.id.btn_vote)
    public Button btnVote;

    @ViewById(R.id.btn_messages)
    public Button btnMessages;

    @ViewById(R.id.image_container)
    public LinearLayout imageContainer;

    /**
     * Required: `initViews` looks the beach up by this id, and every later method dereferences the
     * result.
     */
    @Extra
    public String beachId;

    /**
     * Overwritten on each poll by `loadMessageCount`, so the passed value only lasts until the
     * first reply.
     */
    @Extra
    public int messageCount;

    /**
     * -1 means nothing is highlighted in the vote dialog; `loadUserVotes` replaces it with 0 to 4,
     * or with 2 when the request fails.
     */
    @Extra
    public int personalVote = -1;

    /**
     * Written by both `loadGlobalVote` and `loadUserVotes`, so its value comes from whichever call
     * finished last.
     */
    @Extra
    public int voteCount;

    /**
     * Read in the scheduler's task through auto-unboxing, so it must not be null.
     */
    @Extra
    public Boolean update = true;

    @App
    PlayasApplication app;

    /**
     * Set once in `initViews`; every show, load and click method assumes it is already set.
     */
    Playa beach;

    /**
     * Vote icon updates are skipped while this is null.
     */
    MenuItem voteItem;

    /**
     * Its icon is switched between the filled and outlined heart in `onCreateOptionsMenu`.
     */
    @OptionsMenuItem(R.id.menu_item_favorite)
    MenuItem favoriteItem;

    private ScheduledExecutorService updateScheduler;
    /**
     * Stays null until `loadGlobalVote` first returns, either with server data or with a fallback
     * of average 2 and 0 votes.
     */
    public BeachVoteDetail globalVote;

    /**
     * Hidden until `setData` makes it visible, so beaches without a forecast never show it.
     */
    @ViewById(R.id.weather_layout)
    View weatherLayout;

    @AfterViews
    @Override
    public void initViews() {
        super.initViews();
        updateScheduler = Executors.newScheduledThreadPool(1);
        // The lookup must succeed; a null beach fails on the next line.
        beach = BeachService.INSTANCE.getBeach(beachId);
        Bundle params = new Bundle();
        // The beach id is sent as both the item id and the item name of the analytics event.
        params.putString("item_id", beach.getId());
        params.putString("item_name", beach.getId());
        logEvent("show_beach", params);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(beach.getNombre());
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        // Coordinates are stored as strings, with Y as latitude and X as longitude; the same order
        // is used in `showDog`, `openDirections` and `openMapAtLocation`. A non-numeric string
        // throws `NumberFormatException` here.
        Picasso.with(this)
                .load(ImageHelper.staticMapUrlFor(Double.valueOf(beach.getNmYDecimalGis()), Double.valueOf(beach.getNmXDecimalGis()), app))
                .into(imgStaticMap);

        // Beaches without images get no header photo, palette colouring or thumbnail strip.
        if (beach.getImages().size() != 0) {
            // The transformation computes a Palette from the loaded bitmap and the callback passes
            // it to `onPalette`. The first swatch then tints the collapsing toolbar and its scrim,
            // so the collapsed bar matches the photo.
            Picasso.with(this).load(ImageHelper.beachImageFor(beach))
                    .fit().centerCrop()
                    .transform(new PaletteGeneratorTransformation(1))
                    .into(imgMain, new PaletteGeneratorTransformation.Callback(imgMain) {
                        @Override
                        public void onPalette(Palette p) {
                            // A null or empty palette leaves the toolbar with its layout colours.
                            if (p != null && p.getSwatches() != null && !p.getSwatches().isEmpty()) {
                                final Palette.Swatch swatch = p.getSwatches().get(0);
                                int swatchColor = swatch.getRgb();
                                collapsingToolbar.setBackgroundColor(swatchColor);
                                collapsingToolbar.setContentScrimColor(swatchColor);
                            }
                        }
                    });

            List<ImageItem> itemList = new ArrayList<>();
            // One listener is shared by every thumbnail; any tap opens the whole gallery for the
            // beach.
            ListEventListener imageClickListener = new ListEventListener<ImageItem>() {
                @Override
                public void onListEvent(int eventType, ImageItem item, View view) {

                    showImage(beach.getImages(), item);
                }
            };

            // Each stored image index becomes one thumbnail URL and one grid item view, added to
            // the container in list order.
            for (Integer idx : beach.getImages()) {
                ImageItem item = new ImageItem();
                item.setUrl(ImageHelper.beachThumbImageFor(beach, idx));
                item.setIdx(idx);
                itemList.add(item);

                ImageGridItemView view = ImageGridItemView_.build(this);
                view.setListEventListener(imageClickListener);
                view.bind(item, 0, 0);
                imageContainer.addView(view);
            }
        }

        // Only beaches with a forecast link get the forecast request; `loadAemetBeach` needs this
        // link.
        if (beach.getAemetLink() != null) {
            loadAemetBeach();
        }

        // These sections are filled at once from local beach data; `loadTides` is the only one
        // that goes to the network.
        showHospital();
        showPort();
        showGeneral();
        showDescription();
        showEnvironment();
        showTransportCar();
        showTransportBus();
        showSignals();
        showServices();
        showDog();
        loadTides();

        loadUserVotes();

        loadGlobalVote();
        loadMessageCount();

        // An initial delay of 0 makes the first tick run at once, so the global vote and message
        // count are each requested twice at startup. After that they repeat every 5 seconds. Ticks
        // keep firing after `onStop` but do nothing until `update` is true again.
        updateScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (update) {
                    loadGlobalVote();
                    loadMessageCount();
                }
            }
        }, 0, 5, TimeUnit.SECONDS);
    }

    /**
     * Dogs count as allowed when the nearest dog beach is within 200 m or has the same trimmed
     * name as this beach. Otherwise the nearest one is shown with its distance: in metres below
     * 1000, or in whole kilometres truncated, so 3700 m reads "3 kilometres".
     */
    private void showDog() {
        TextView txtDog = findViewById(R.id.txt_dog_allowed);
        TextView txtDogLocation = findViewById(R.id.txt_dog_beach_address);
        // Assumes the service always has a nearest dog beach for this id; a null result fails when
        // its coordinates are read.
        DogBeachInfo dogBeachInfo = BeachService.INSTANCE.getNearestDogBeach(beach.getId());
        getString(R.string.dog_distance_to_beach);
        float[] distance = new float[1];
        // `distanceBetween` writes the distance in metres into `distance[0]`.
        Location.distanceBetween(Double.parseDouble(beach.getNmYDecimalGis()), Double.parseDouble(beach.getNmXDecimalGis()),
                dogBeachInfo.getLatitude(), dogBeachInfo.getLongitude(), distance);
        // The name match is exact after trimming, so letter case must agree.
        if ((distance[0] < 200) || dogBeachInfo.getDogBeachName().trim().equals(beach.getJoinedNames().trim())) {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            txtDogLocation.setVisibility(View.INVISIBLE);
            txtDog.setText(R.string.dogs_allowed);
            return;
        }
        txtDog.setText(R.string.dogs_not_allowed);
        txtDogLocation.setVisibility(View.VISIBLE);
        String location;

        // Example: 850 m gives "850 metres"; 1999.9 m gives (int)1.9999 = 1, so "1 kilometres".
        if (distance[0] < 1000) {
            location = getString(R.string.nearest_dog_beach_at)+":\n" + dogBeachInfo.getDogBeachName() + "\n" + (int) (distance[0]) + " " + getString(R.string.meters);
        } else {
            location = getString(R.string.nearest_dog_beach_at)+":\n" + dogBeachInfo.getDogBeachName() + "\n" + (int) (distance[0] / 1000) + " " + getString(R.string.kilometers);
        }

        txtDogLocation.setText(location);
    }

    @Click(R.id.btn_go_dog)
    public void openDogDirections() {
        DogBeachInfo dogBeachInfo = BeachService.INSTANCE.getNearestDogBeach(beach.getId());

        // With no known user location the tap does nothing and shows no message.
        if (app.getLatestLocation() != null) {
            double fromLat = app.getLatestLocation().getLatitude();
            double fromLon = app.getLatestLocation().getLongitude();
            double toLon = dogBeachInfo.getLongitude();
            double toLat = dogBeachInfo.getLatitude();
            // The Google Maps URL uses `saddr` for the start point and `daddr` for the
            // destination, each as latitude,longitude.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + fromLat + "," + fromLon + "&daddr=" + toLat + "," + toLon));
            startActivity(intent);
        }

    }

    @Background
    public void loadMessageCount() {
        // Reset before the call so that any failure leaves 0; the count is still shown afterwards.
        messageCount = 0;
        try {
            messageCount = BeachService.INSTANCE.getBeachService().getMessageCount(beach.getId()).execute().body();
        } catch (Exception e) {
        }
        showMessageCount();
    }

    @UiThread
    public void showMessageCount() {
        // The label is built in code rather than from a string resource, so it is not localised.
        btnMessages.setText(messageCount + " Mensajes");
    }

    /**
     * On success the figures are shown and the vote detail is stored on both the activity and the
     * beach. On any exception a fallback detail with average 2 and 0 votes is stored, so the vote
     * dialog always has data once this has run.
     */
    @Background
    public void loadGlobalVote() {
        try {
            BeachVoteDetail voteResponse = BeachService.INSTANCE.getVote(beach.getId());
            // The display uses the returned values directly, so it does not depend on when
            // `globalVote` gets assigned.
            showGlobalVote(voteResponse.getAverage(), voteResponse.getVoteCount());
            globalVote = voteResponse;
            beach.setVote(globalVote);
            voteCount = globalVote.getVoteCount();
        } catch (Exception e) {
            globalVote = new BeachVoteDetail();
            globalVote.setAverage(2);
            globalVote.setVoteCount(0);
            globalVote.setBeachId(beachId);
            showUserVote(2);
        }
    }

    @UiThread
    public void showGlobalVote(int voteValue, int votes) {
        if (voteItem != null) {
            // The average is used directly as an index into the `BeachStatus` arrays, so it must
            // lie within their bounds.
            voteItem.setIcon(BeachStatus.RES_IDS[voteValue]);
        }
        btnVote.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, BeachStatus.RES_IDS_SMALL[voteValue]), null, null, null);
        // As with messages, the label text is fixed in code.
        btnVote.setText(votes + " Votos");
    }

    /**
     * Only stores the result; nothing is redrawn here. `clickVote` reads `personalVote` the next
     * time the dialog opens. Any failure sets it to 2, so the middle option is highlighted.
     */
    @Background
    public void loadUserVotes() {
        try {
            BeachVote voteResponse = BeachService.INSTANCE.getBeachService().getVote(beach.getId(), app.getEncryptedUserId()).execute().body();
            personalVote = voteResponse.getAverage();
            voteCount = voteResponse.getVoteCount();
        } catch (Exception e) {
            personalVote = 2;
        }
    }

    @UiThread
    public void showUserVote(int voteValue) {
        if (voteItem != null) {
            voteItem.setIcon(BeachStatus.RES_IDS[voteValue]);
        }
    }

    @Background
    public void loadTides() {
        // The port is looked up outside the try, but a null port fails at `getId2` inside it and
        // is only logged.
        Puerto puerto = BeachService.INSTANCE.getPortByPortId(beach.getPortId());
        try {
            String tideStationId = puerto.getId2();
            List<TideEvent> tides = BeachService.INSTANCE.getService().getEvents(tideStationId).execute().body();
            // A null or empty list hides the whole tide block.
            if (tides == null || tides.isEmpty()) {
                hideTides();
                return;
            }
            Log.d(getClass().getName(), "" + tides.size());
            showTides(tides);
        } catch (Exception e) {
            // On error the tide block keeps whatever it last showed.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @UiThread
    public void hideTides() {
        findViewById(R.id.tide_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * Fills at most four slots with today's tides, in list order, after clearing the text of all
     * four so a redraw leaves no stale entries. If no event falls on today, the block is hidden.
     */
    @UiThread
    public void showTides(List<TideEvent> tides) {
        findViewById(R.id.tide_layout).setVisibility(View.VISIBLE);
        List<TextView> types = new ArrayList<>();
        types.add(findViewById(R.id.txtTideType1));
        types.add(findViewById(R.id.txtTideType2));
        types.add(findViewById(R.id.txtTideType3));
        types.add(findViewById(R.id.txtTideType4));

        List<TextView> times = new ArrayList<>();
        times.add(findViewById(R.id.txtTideTime1));
        times.add(findViewById(R.id.txtTideTime2));
        times.add(findViewById(R.id.txtTideTime3));
        times.add(findViewById(R.id.txtTideTime4));

        List<TextView> heights = new ArrayList<>();
        heights.add(findViewById(R.id.txtTideHeight1));
        heights.add(findViewById(R.id.txtTideHeight2));
        heights.add(findViewById(R.id.txtTideHeight3));
        heights.add(findViewById(R.id.txtTideHeight4));

        List<HourImageView> hourImageViews = new ArrayList<>();
        hourImageViews.add(findViewById(R.id.imgTideTime1));
        hourImageViews.add(findViewById(R.id.imgTideTime2));
        hourImageViews.add(findViewById(R.id.imgTideTime3));
        hourImageViews.add(findViewById(R.id.imgTideTime4));

        for (TextView t : types) {
            t.setText("");
        }

        for (TextView t : times) {
            t.setText("");
        }

        for (TextView t : heights) {
            t.setText("");
        }

        // Events must carry the date as yyyyMMdd and the time as HHmmss; they are joined with a
        // space to match this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        List<TideData> filteredTides = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Both formats force a sign. The first keeps grouping and uses the default locale's
        // decimal separator, so it may produce a comma.
        DecimalFormat df = new DecimalFormat("+#,##0.00;-#,##0.00");
        try {
            int count = 0;
            boolean hasData = false;
            DecimalFormat df2 = new DecimalFormat("+0.00;-0.00");
            for (TideEvent t : tides) {

                Date date = sdf.parse(t.getDate() + " " + t.getTime());
                cal.setTime(date);
                // "Today" is decided by comparing yyyyMMdd strings in the device's time zone.
                if (sdfDay.format(date).equals(sdfDay.format(new Date()))) {
                    hasData = true;
                    TideData tideData = new TideData();
                    tideData.setHeight(df.format(t.getHeight()));
                    tideData.setType(t.getType());
                    tideData.setHourMinute(sdfTime.format(date));
                    filteredTides.add(tideData);
                    // Type 1 is shown as high tide; every other value is shown as low tide.
                    types.get(count).setText(tideData.getType() == 1 ? getString(R.string.high_tide) : getString(R.string.low_tide));
                    times.get(count).setText(tideData.getHourMinute());
                    // The formatted height is turned back into a number before the final format.
                    // Example: 1.5 in a comma locale becomes "+1,50", then "+1.50" after the
                    // replace; Double.valueOf gives 1.5 (a leading '+' is accepted), and the
                    // result is displayed as "+1,50 m".
                    heights.get(count).setText(df2.format(Double.valueOf(tideData.getHeight().replace(",", "."))) + " m");

                    // Splits "HH:mm" for the clock icon; "07:45" gives hour 7 and minute 45.
                    int hour = Integer.parseInt(tideData.getHourMinute().split(":")[0]);
                    int minute = Integer.parseInt(tideData.getHourMinute().split(":")[1]);
                    hourImageViews.get(count).setTime(hour, minute);
                    count++;
                }
                // Checked after every event, so the loop stops once the four slots are full.
                if (count >= heights.size()) {
                    break;
                }
            }
            if (!hasData) {
                hideTides();
            }
        } catch (ParseException e) {
            // A parse failure stops the loop; slots filled before it stay as they are.
            e.printStackTrace();
        }
    }

    @Background
    public void loadAemetBeach() {

        // The AEMET beach code sits between the last '_' and the last '.' of the link
        String aemetLink = beach.getAemetLink();
        // Example: a link ending "abc_123.html" gives the substring "_123", which becomes "123"
        // after the replaces. The link must contain '_' before the last '.', otherwise substring
        // throws, and only IOException is caught below.
        int from = aemetLink.lastIndexOf("_");
        int to = aemetLink.lastIndexOf(".");
        String code = aemetLink.substring(from, to)
                .replace("_", "")
                .replace(".", "");

        OkHttpClient client = new OkHttpClient.Builder().build();
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are ignored, so extra fields in the response do not fail parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            // The service answers in two steps: this request returns a small object whose `datos`
            // field holds the URL of the actual forecast. The base URL can be overridden with the
            // playas.aemet.url system property.
            final Request request = new Request.Builder()
                    .addHeader("api_key", "YOUR_AEMET_API_KEY")
                    .url(System.getProperty("playas.aemet.url", "https://opendata.aemet.es/opendata/api/prediccion/especifica/playa/") + code)
                    .build();
            BeachProxyData beachProxy = objectMapper
                    .readValue(client.newCall(request).execute().body().string(), BeachProxyData.class);

            Request dataRequest = new Request.Builder()
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .url(beachProxy.getDatos())
                    .build();
            // The second response is a JSON array; only its first element is used.
            Response dayResponse = client.newCall(dataRequest).execute();
            AemetBeachData[] beachDatas = objectMapper.readValue(dayResponse.body().string(), AemetBeachData[].class);
            if (beachDatas.length > 0) {
                AemetBeachData beachData = beachDatas[0];
                // Day 0 is taken as today and day 1 as tomorrow, so the prediction must hold at
                // least two days.
                AemetDailyPrediction today = beachData.getPrediccion().getDia().get(0);
                AemetDailyPrediction tomorrow = beachData.getPrediccion().getDia().get(1);
                setData(extract(today), extract(tomorrow));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts one day of raw forecast into display values. Coded fields go through each status
     * enum's `findByCode`, with numbers turned into strings by concatenation. F1 and F2 are the
     * two periods of the day that `setData` chooses between.
     */
    private DayData extract(AemetDailyPrediction aemetDailyPrediction) {
        DayData dayData = new DayData();

        dayData.day = aemetDailyPrediction.getFecha();
        dayData.feeling = ThermalFeelingStatus.findByCode(aemetDailyPrediction.getsTermica().getDescripcion1());
        dayData.max = aemetDailyPrediction.gettMaxima().getValor1();
        dayData.skyStatusF1 = SkyStatus.CLEAR;
        dayData.skyStatusF1 = SkyStatus.findByCode("" + aemetDailyPrediction.getEstadoCielo().getF1());
        dayData.skyStatusF2 = SkyStatus.CLEAR;
        dayData.skyStatusF2 = SkyStatus.findByCode("" + aemetDailyPrediction.getEstadoCielo().getF2());
        // The UV maximum is parsed from its string form twice: once for the status lookup and once
        // for the number that is displayed.
        dayData.uv = UVStatus.findByCode(Integer.parseInt("" + aemetDailyPrediction.getUvMax().getValor1()));
        dayData.uvValue = Integer.parseInt("" + aemetDailyPrediction.getUvMax().getValor1());
        dayData.windStatusF1 = WindStatus.findByCode("" + aemetDailyPrediction.getViento().getF1());
        dayData.windStatusF2 = WindStatus.findByCode("" + aemetDailyPrediction.getViento().getF2());
        dayData.waveStatusF1 = WaveStatus.findByCode("" + aemetDailyPrediction.getOleaje().getF1());
        dayData.waveStatusF2 = WaveStatus.findByCode("" + aemetDailyPrediction.getOleaje().getF2());
        dayData.water = aemetDailyPrediction.gettAgua().getValor1();

        return dayData;
    }

    /**
     * Before or at 12:59 (HOUR_OF_DAY 12) the first-period values are shown; from 13:00 the
     * second-period values are used. Water temperature and UV always come from today's single
     * values.
     */
    @UiThread
    public void setData(DayData todayData, DayData tomorrowData) {
        weatherLayout.setVisibility(View.VISIBLE);

        int water = todayData.water;
        UVStatus uv = todayData.uv;
        int uvValue = todayData.uvValue;
        WindStatus windStatus;
        SkyStatus skyStatus;
        WaveStatus waveStatus;
        int max;
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 12) {
            windStatus = todayData.windStatusF1;
            skyStatus = todayData.skyStatusF1;
            waveStatus = todayData.waveStatusF1;
            max = todayData.max;
        } else {
            windStatus = todayData.windStatusF2;
            skyStatus = todayData.skyStatusF2;
            waveStatus = todayData.waveStatusF2;
            max = todayData.max;
        }

        ((ImageView) findViewById(R.id.now_wave)).setImageResource(waveStatus.getIconId());
        ((TextView) findViewById(R.id.txt_wave_description)).setText(waveStatus.getDescription());
        ((ImageView) findViewById(R.id.now_sky)).setImageResource(skyStatus.getIconId());
        ((TextView) findViewById(R.id.txt_sky_description)).setText(skyStatus.getDescription());
        ((ImageView) findViewById(R.id.now_wind)).setImageResource(windStatus.getIconId());
        ((TextView) findViewById(R.id.txt_wind_description)).setText(windStatus.getDescription());

        ((TextView) findViewById(R.id.txt_max_temperature)).setText(String.valueOf(max) + "\u00B0");
        ((TextView) findViewById(R.id.txt_water_temperature)).setText(String.valueOf(water) + "\u00B0");

        ((ImageView) findViewById(R.id.img_uv)).setImageResource(uv.getIconId());
        ((TextView) findViewById(R.id.txt_uv)).setText(String.valueOf(uvValue));
        ((TextView) findViewById(R.id.txt_uv_description)).setText(uv.getDescription());


    }

    /**
     * Binds seventeen fixed slots, `item1` to `item17`, each to a label, the beach's flag for that
     * service and an icon. The order of the calls matches the slot ids in the layout.
     */
    private void showServices() {
        ((ServiceView) findViewById(R.id.item1)).bind(new ServiceItem(getString(R.string.service_wc), beach.getBoAseos(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item2)).bind(new ServiceItem(getString(R.string.service_feet), beach.getDsLavapies(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item3)).bind(new ServiceItem(getString(R.string.service_shower), beach.getBoDuchas(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item4)).bind(new ServiceItem(getString(R.string.service_bin), beach.getBoPapelera(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item5)).bind(new ServiceItem(getString(R.string.service_clean_service), beach.getBoServLimpieza(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item6)).bind(new ServiceItem(getString(R.string.service_tourism_office), beach.getBoOfiTurismo(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item7)).bind(new ServiceItem(getString(R.string.service_phone), beach.getBoTelefono(), R.drawable.ic_local_phone_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item8)).bind(new ServiceItem(getString(R.string.service_food), beach.getBoEstabComida(), R.drawable.ic_restaurant_menu_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item9)).bind(new ServiceItem(getString(R.string.service_drink), beach.getBoEstabBebida(), R.drawable.ic_local_drink_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item10)).bind(new ServiceItem(getString(R.string.service_chair), beach.getBoAlqHamaca(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item11)).bind(new ServiceItem(getString(R.string.service_umbrella), beach.getBoAlqSombrilla(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item12)).bind(new ServiceItem(getString(R.string.service_nautical), beach.getBoAlqNauticos(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item13)).bind(new ServiceItem(getString(R.string.service_nautical_club), beach.getBoClubNau(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item14)).bind(new ServiceItem(getString(R.string.service_submarinism), beach.getBoSubmarinismo(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item15)).bind(new ServiceItem(getString(R.string.service_surf), beach.getBoZonaSurf(), R.drawable.ic_wc_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item16)).bind(new ServiceItem(getString(R.string.service_children), beach.getBoZonaInf(), R.drawable.ic_child_care_black_48dp), 0, 0);
        ((ServiceView) findViewById(R.id.item17)).bind(new ServiceItem(getString(R.string.service_sport), beach.getBoZonaDep(), R.drawable.ic_wc_black_48dp), 0, 0);
    }

    @Click(R.id.btn_messages)
    public void openCommentsFromClick() {
        openComments();
    }

    public void openComments() {
        // Only the beach id is passed; the messages screen loads its own data.
        MessagesActivity_.intent(this).beachId(beach.getId()).start();
    }

    @OptionsItem(R.id.main_item_action_go)
    public void openDirections() {
        // Works like `openDogDirections`, but the destination is the beach itself; the tap does
        // nothing when there is no known location.
        if (app.getLatestLocation() != null) {
            double fromLat = app.getLatestLocation().getLatitude();
            double fromLon = app.getLatestLocation().getLongitude();
            double toLon = Double.parseDouble(beach.getNmXDecimalGis());
            double toLat = Double.parseDouble(beach.getNmYDecimalGis());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + fromLat + "," + fromLon + "&daddr=" + toLat + "," + toLon));
            startActivity(intent);
        }
    }

    @OptionsItem(R.id.menu_item_favorite)
    public void toggleFavorite() {
        app.togglePreferred(beach.getId());
        // Invalidating the menu re-runs `onCreateOptionsMenu`, which redraws the heart from the
        // new state.
        invalidateOptionsMenu();
        // The state is read after the toggle, so the toast describes the new state.
        if (app.isPreferred(beach.getId())) {
            Toast.makeText(this, getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relies on `favoriteItem` already being bound when this runs; the icon is then set from
        // the current favourite state.
        boolean result = super.onCreateOptionsMenu(menu);

        int res = R.drawable.ic_favorite_border_white_48dp;
        if (app.isPreferred(beach.getId())) {
            res = R.drawable.ic_favorite_white_48dp;
        }
        this.favoriteItem.setIcon(res);
        return result;
    }

    private void showSignals() {
        // String.valueOf turns the flag into "true", "false" or "null". Through `isEmptyOrNull`,
        // only "true" or other non-empty text gives "Si"; null or false gives "No".
        setIfPossible(R.id.view_beach_danger_sign, R.id.txt_beach_danger_sign, isEmptyOrNull(String.valueOf(beach.getBoSenalPeligro())) ? "No" : "Si");
        setIfPossible(R.id.view_beach_help, R.id.txt_beach_help, isEmptyOrNull(String.valueOf(beach.getBoAuxEqpSalvamento())) ? "No" : "Si");
    }

    /**
     * Each row is shown only when its value is non-empty and not "null". For example, a null
     * Boolean becomes "null" and the row is hidden, while "true" is shown as "Si".
     */
    private void showDescription() {
        setIfPossible(R.id.view_beach_longitude, R.id.txt_beach_longitude, beach.getLength());
        setIfPossible(R.id.view_beach_width, R.id.txt_beach_width, beach.getWidth());
        setIfPossible(R.id.view_beach_blue_flag, R.id.txt_beach_blue_flag, String.valueOf(beach.getBoBanderaAzul()));
        setIfPossible(R.id.view_beach_occupancy, R.id.txt_beach_occupancy, beach.getDsGradoAfluencia());
        setIfPossible(R.id.view_beach_urban, R.id.txt_beach_urban, beach.getDsGradoUrbaniza());
        setIfPossible(R.id.view_beach_walk, R.id.txt_beach_walk, beach.getDsPaseoMaritimoTipo());
        setIfPossible(R.id.view_beach_bath_conditions, R.id.txt_beach_bath_conditions, beach.getDsCondBano());
        setIfPossible(R.id.view_beach_ship_shore, R.id.txt_beach_ship_shore, String.valueOf(beach.getBoFondeoBaliza()));
        setIfPossible(R.id.view_beach_nudism, R.id.txt_beach_nudism, String.valueOf(beach.getSnNudista()));
        setIfPossible(R.id.view_access_type, R.id.txt_beach_access_type, String.valueOf(beach.getDsTipoAcceso()));
        setIfPossible(R.id.view_signal, R.id.txt_beach_signal, String.valueOf(beach.getBoSenalAcceso()));
        setIfPossible(R.id.view_disabled, R.id.txt_beach_disabled, String.valueOf(beach.getBoAccesoMinusv()));
    }

    private void showEnvironment() {
        // The vegetation row appears only when the flag reads "true". Inside this branch
        // `isEmptyOrNull` is always false, so the text is the Spanish description, " / ", then the
        // location.
        if ("true".equals(String.valueOf(beach.getDsVegetacion()))) {
            findViewById(R.id.view_beach_vegetation).setVisibility(View.VISIBLE);

            setIfPossible(R.id.view_beach_vegetation, R.id.txt_beach_vegetation, (isEmptyOrNull(String.valueOf(beach.getDsVegetacion())) ? "" : beach.getDsVegetacionSpa())
                    + " / " + beach.getDsVegLugar());
        } else {
            findViewById(R.id.view_beach_vegetation).setVisibility(View.GONE);
        }
        // Zone, front and composition are stored as codes and turned into text by the service; an
        // empty or "null" result hides the row.
        setIfPossible(R.id.view_beach_protected, R.id.txt_beach_protected, BeachService.INSTANCE.getProtectedZoneDescription(beach.getCoTipoZonaProt()));
        setIfPossible(R.id.view_beach_actions, R.id.txt_beach_actions, beach.getDsActMediambTipo());
        setIfPossible(R.id.view_beach_front, R.id.txt_beach_front, BeachService.INSTANCE.getFrontDescription(beach.getCoFachada()));
        setIfPossible(R.id.view_beach_composition, R.id.txt_beach_composition, BeachService.INSTANCE.getCompositionDescription(beach.getCoComposicion()));
        setIfPossible(R.id.view_beach_sand_type, R.id.txt_beach_sand_type, beach.getDsTipoArena());
    }

    /**
     * Maps null, "", "null" and "false" to true and "true" to false; any other text counts as
     * non-empty.
     */
    private boolean isEmptyOrNull(String value) {
        if (value == null) {
            return true;
        }
        if (value.equals("true")) {
            return false;
        }
        if (value.equals("false")) {
            return true;
        }
        return StringUtils.isEmpty(value) || "null".equals(value) || "false".equals(value);
    }

    private void showTransportCar() {
        setIfPossible(R.id.view_beach_nearest_road, R.id.txt_beach_nearest_road, beach.getDsCarretera());
        // The parking row appears only when the flag reads "true". If both the spaces text and the
        // security text count as empty, the text is "" and `setIfPossible` hides the row again.
        if ("true".equals(String.valueOf(beach.getBoAparcamiento()))) {
            findViewById(R.id.view_beach_parking).setVisibility(View.VISIBLE);

            setIfPossible(R.id.view_beach_parking, R.id.txt_beach_parking, (isEmptyOrNull(beach.getDsAparcPlazas()) ? "" : beach.getDsAparcPlazas() + "\n")
                    + (isEmptyOrNull(beach.getDsAparcSeguridad()) ? "" : beach.getDsAparcSeguridad()));
        } else {
            findViewById(R.id.view_beach_parking).setVisibility(View.GONE);
        }
    }

    /**
     * The section starts visible only when there is bus-type text. Example: the bus flag is true
     * but the type text is empty; the section is set GONE first, the row is then hidden by
     * `setIfPossible`, and the section stays GONE.
     */
    private void showTransportBus() {
        boolean busShown = false;
        if (isEmptyOrNull(beach.getDsAutobusTipo())) {
            findViewById(R.id.id_section_bus).setVisibility(View.GONE);
        } else {
            findViewById(R.id.id_section_bus).setVisibility(View.VISIBLE);
            busShown = true;
        }
        if ("true".equals(String.valueOf(beach.getBoAutobus()))) {
            findViewById(R.id.view_beach_bus).setVisibility(View.VISIBLE);

            setIfPossible(R.id.view_beach_bus, R.id.txt_beach_bus, beach.getDsAutobusTipo());
            busShown = true;
        } else {
            findViewById(R.id.view_beach_bus).setVisibility(View.GONE);
        }

        // Hides the section when neither the type text nor the flag produced content.
        if (!busShown) {
            findViewById(R.id.id_section_bus).setVisibility(View.GONE);
        }
    }

    /**
     * `idView` is the row container and `idText` the TextView inside it. An empty or "null" value
     * hides the container; otherwise "yes" and "true" are shown as "Si" and any other text as it
     * is.
     */
    private void setIfPossible(int idView, int idText, String value) {
        if (StringUtils.isEmpty(value) || value.equals("null")) {
            findViewById(idView).setVisibility(View.GONE);
        } else {
            findViewById(idView).setVisibility(View.VISIBLE);
            String displayText = value;
            if (displayText.equals("yes") || displayText.equals("true")) {
                displayText = "Si";
            }
            ((TextView) findViewById(idText)).setText(displayText);
        }
    }

    private void showGeneral() {
        // The name row is hidden when the main name is empty; otherwise it shows all joined names
        // rather than only the main one.
        if (StringUtils.isEmpty(beach.getNombre())) {
            findViewById(R.id.txt_beach_name1).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.txt_beach_name1)).setText(beach.getJoinedNames());
        }

        ((TextView) findViewById(R.id.txt_beach_address)).setText(beach.getFullPoliticalLocation());

        ((TextView) findViewById(R.id.txt_long_description)).setText(beach.getDescription() + "\n" + beach.getDsObservarciones());
    }

    private void showPort() {
        final String portCode = beach.getCoPuertoDeport();
        // The port section is shown when the beach has a port code. If the lookup returns null,
        // the section stays visible with its layout defaults.
        if (!StringUtils.isEmpty(portCode)) {
            sectionPort.setVisibility(View.VISIBLE);
            final TipoPuertoDeportivo port = BeachService.INSTANCE.getPort(portCode);
            if (port != null) {
                ((TextView) findViewById(R.id.txt_port_name)).setText(port.getDescription());
                ((TextView) findViewById(R.id.txt_port_distance_from_beach)).setText(beach.getDsDistPuerto());
                // The URL is wrapped in an anchor and rendered with `Html.fromHtml`, and is used
                // as the link text as well.
                if (!StringUtils.isEmpty(port.getUrl())) {
                    findViewById(R.id.port_url_container).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_port_link)).setText(Html.fromHtml("<a href=\"" + port.getUrl() + "\">" + port.getUrl() + "</a>"));
                } else {
                    findViewById(R.id.port_url_container).setVisibility(View.GONE);
                }
            }

        } else {
            sectionPort.setVisibility(View.GONE);
        }
    }

    private void showHospital() {
        final String hospitalCode = beach.getCoHospital();
        // Same pattern as the port: the code decides visibility, and the lookup fills the fields
        // only when it finds a hospital.
        if (!StringUtils.isEmpty(hospitalCode)) {
            sectionHospital.setVisibility(View.VISIBLE);

            final Hospital hospital = BeachService.INSTANCE.getHospital(hospitalCode);
            if (hospital != null) {
                ((TextView) findViewById(R.id.txt_hospital_address)).setText(hospital.getAddress());
                ((TextView) findViewById(R.id.txt_hospital_name)).setText(hospital.getName());
                ((TextView) findViewById(R.id.txt_hospital_phone)).setText(hospital.getPhoneNumber());
                ((TextView) findViewById(R.id.txt_hospital_distance_from_beach)).setText(beach.getDsDistHospital());
            }

        } else {
            sectionHospital.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the gallery for the whole beach; only `beachId` is passed to it.
     */
    private void showImage(List<Integer> list, ImageItem item) {
        item.getIdx();
        ImagesActivity_.intent(this).beachId(beachId).start();
    }

    @Click(R.id.btn_static_map)
    public void openMapAtLocation() {
        // The geo: URI takes latitude, then longitude, from the Y and X strings.
        Uri gmmIntentUri = Uri.parse("geo:" + beach.getNmYDecimalGis() + "," + beach.getNmXDecimalGis());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // `setPackage` limits resolution to the Google Maps app, so the intent resolves only where
        // that app is installed.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Click(R.id.btn_vote)
    public void clickVote() {
        // A translucent, title-less dialog is sized to its content in the steps below.
        final Dialog dlg = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View v = LayoutInflater.from(this).inflate(R.layout.view_vote, null);

        // globalVote stays null until loadGlobalVote first answers.
        if (globalVote != null) {
            ((TextView) v.findViewById(R.id.txt_vote_0)).setText(String.valueOf(globalVote.getVoteCountFor(4)));
            ((TextView) v.findViewById(R.id.txt_vote_1)).setText(String.valueOf(globalVote.getVoteCountFor(3)));
            ((TextView) v.findViewById(R.id.txt_vote_2)).setText(String.valueOf(globalVote.getVoteCountFor(2)));
            ((TextView) v.findViewById(R.id.txt_vote_3)).setText(String.valueOf(globalVote.getVoteCountFor(1)));
            ((TextView) v.findViewById(R.id.txt_vote_4)).setText(String.valueOf(globalVote.getVoteCountFor(0)));

            // The large icon and its tint both come from the `BeachStatus` arrays, indexed by the
            // average.
            ImageView img = v.findViewById(R.id.dialog_img_vote);
            img.setImageResource(BeachStatus.RES_IDS[globalVote.getAverage()]);
            img.setColorFilter(ContextCompat.getColor(this, BeachStatus.COLOR_TINTS[globalVote.getAverage()]));
        }

        // The label counts run in reverse: `txt_vote_0` shows the count for vote 4 and
        // `txt_vote_4` the count for vote 0, while each `vote_action_k` sends vote k.
        if (personalVote == -1) {
        } else {
            switch (personalVote) {
                case (0): {
                    v.findViewById(R.id.vote_action_0).setBackgroundResource(R.drawable.selection_circle);
                    break;
                }
                case (1): {
                    v.findViewById(R.id.vote_action_1).setBackgroundResource(R.drawable.selection_circle);
                    break;
                }
                case (2): {
                    v.findViewById(R.id.vote_action_2).setBackgroundResource(R.drawable.selection_circle);
                    break;
                }
                case (3): {
                    v.findViewById(R.id.vote_action_3).setBackgroundResource(R.drawable.selection_circle);
                    break;
                }
                case (4): {
                    v.findViewById(R.id.vote_action_4).setBackgroundResource(R.drawable.selection_circle);
                    break;
                }
            }
        }

        final View btn0 = v.findViewById(R.id.vote_action_0);

        final View btn1 = v.findViewById(R.id.vote_action_1);
        final View btn2 = v.findViewById(R.id.vote_action_2);
        final View btn3 = v.findViewById(R.id.vote_action_3);
        final View btn4 = v.findViewById(R.id.vote_action_4);

        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All highlights are cleared before the chosen one is set, so at most one option
                // is marked.
                btn0.setBackgroundResource(0);
                btn1.setBackgroundResource(0);
                btn2.setBackgroundResource(0);
                btn3.setBackgroundResource(0);
                btn4.setBackgroundResource(0);
                // Each option sends its own value and closes the dialog; the new vote shows up
                // only after the reloads in `sendVote` finish.
                switch (v.getId()) {
                    case (R.id.vote_action_0): {
                        sendVote(0);
                        btn0.setBackgroundResource(R.drawable.selection_circle);
                        dlg.dismiss();
                        break;
                    }
                    case (R.id.vote_action_1): {
                        sendVote(1);
                        btn1.setBackgroundResource(R.drawable.selection_circle);
                        dlg.dismiss();
                        break;
                    }
                    case (R.id.vote_action_2): {
                        sendVote(2);
                        btn2.setBackgroundResource(R.drawable.selection_circle);
                        dlg.dismiss();
                        break;
                    }
                    case (R.id.vote_action_3): {
                        sendVote(3);
                        btn3.setBackgroundResource(R.drawable.selection_circle);
                        dlg.dismiss();
                        break;
                    }
                    case (R.id.vote_action_4): {
                        sendVote(4);
                        btn4.setBackgroundResource(R.drawable.selection_circle);
                        dlg.dismiss();
                        break;
                    }
                }
            }
        };
        btn0.setOnClickListener(action);
        btn1.setOnClickListener(action);
        btn2.setOnClickListener(action);
        btn3.setOnClickListener(action);
        btn4.setOnClickListener(action);

        dlg.setContentView(v);

        dlg.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // `dimAmount` takes effect only with `FLAG_DIM_BEHIND`, which is added on the next line.
        dlg.getWindow().getAttributes().dimAmount = 0.70f;
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.show();
    }

    @Background
    public void sendVote(int vote) {
        try {
            logEvent("send_vote");
            BeachService.INSTANCE.getBeachService().vote(beach.getId(), app.getEncryptedUserId(), vote).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadGlobalVote();
        loadUserVotes();
    }

    @OptionsItem(android.R.id.home)
    public void homeClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling resumes when the screen returns; paired with `onStop`, which pauses it.
        update = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scheduler so no further ticks run after the activity is destroyed.
        updateScheduler.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scheduler's ticks from making requests while the screen is not visible.
        update = false;
    }


}
