package com.normeno.playas.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normeno.playas.BaseActivity;
import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.events.CommentsUpdated;
import com.normeno.playas.fragment.AboutFragment_;
import com.normeno.playas.fragment.BaseFragment;
import com.normeno.playas.fragment.BestFragment_;
import com.normeno.playas.fragment.DogFragment;
import com.normeno.playas.fragment.DogFragment_;
import com.normeno.playas.fragment.FavoritesFragment_;
import com.normeno.playas.fragment.HomeFragment_;
import com.normeno.playas.fragment.MapFragment;
import com.normeno.playas.fragment.MapFragment_;
import com.normeno.playas.fragment.RegionFragment_;
import com.normeno.playas.fragment.SettingsFragment_;
import com.normeno.playas.model.NotificationItem;
import com.normeno.playas.service.BeachService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: shows one screen (fragment) at a time in content_container, chosen from the nav
 * items. At start it follows the device location, loads the votes, shows new server
 * notifications and downloads a newer data set.
 */
@EActivity(R.layout.activity_main)
public class MainActivity
    extends BaseActivity {

  /**
   * Must differ from 10001, the code the map and dog fragments request the permission with.
   */
  private static final int RC_LOCATION = 10002;

  @App
  PlayasApplication app;

  @ViewById(R.id.content_container)
  RelativeLayout contentContainer;

  /**
   * Updated with every device location; showNearest opens it.
   */
  @InstanceState
  String nearestBeachId;

  /**
   * The nav item id of the shown screen (R.id.nav_home etc.). 0, the value on a fresh start, shows
   * the nearest beaches.
   */
  @InstanceState
  int currentFragmentId;

  LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  };

  @Override
  public void initViews() {
    super.initViews();
    // After a recreation the fragment manager has already put the shown screen back, so a new one
    // is only added on a fresh start.
    Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_container);
    if (shown == null) {
      showCurrentFragment();
    } else if (shown instanceof MapFragment) {
      ((MapFragment) shown).setActivity(this);
    } else if (shown instanceof DogFragment) {
      ((DogFragment) shown).setActivity(this);
    }
    startLocation();
    loadVotes();
    loadNotifications();
    checkDataVersion();
  }

  private void showCurrentFragment() {
    if (currentFragmentId == R.id.nav_best) {
      showBest();
    } else if (currentFragmentId == R.id.nav_favorite) {
      showFavorites();
    } else if (currentFragmentId == R.id.nav_map) {
      showMap();
    } else if (currentFragmentId == R.id.nav_dog) {
      showDogs();
    } else if (currentFragmentId == R.id.nav_explore) {
      showRegion();
    } else if (currentFragmentId == R.id.nav_settings) {
      showSettings();
    } else if (currentFragmentId == R.id.nav_about) {
      showAbout();
    } else {
      showHome();
    }
  }

  private void showFragment(Fragment fragment, int fragmentId) {
    getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
    currentFragmentId = fragmentId;
  }

  @Click(R.id.nav_home)
  public void showHome() {
    showFragment(HomeFragment_.builder().build(), R.id.nav_home);
  }

  @Click(R.id.nav_best)
  public void showBest() {
    showFragment(BestFragment_.builder().build(), R.id.nav_best);
  }

  @Click(R.id.nav_favorite)
  public void showFavorites() {
    showFragment(FavoritesFragment_.builder().build(), R.id.nav_favorite);
  }

  @Click(R.id.nav_map)
  public void showMap() {
    MapFragment fragment = MapFragment_.builder().build();
    fragment.setActivity(this);
    showFragment(fragment, R.id.nav_map);
  }

  @Click(R.id.nav_dog)
  public void showDogs() {
    DogFragment fragment = DogFragment_.builder().build();
    fragment.setActivity(this);
    showFragment(fragment, R.id.nav_dog);
  }

  @Click(R.id.nav_explore)
  public void showRegion() {
    showFragment(RegionFragment_.builder().build(), R.id.nav_explore);
  }

  @Click(R.id.nav_settings)
  public void showSettings() {
    showFragment(SettingsFragment_.builder().build(), R.id.nav_settings);
  }

  @Click(R.id.nav_about)
  public void showAbout() {
    showFragment(AboutFragment_.builder().build(), R.id.nav_about);
  }

  @Click(R.id.nav_share)
  public void showShare() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT,
        "Playas: las playas de España, las más cercanas, las mejor votadas y su previsión del tiempo. https://play.google.com/store/apps/details?id=com.normeno.playas");
    startActivity(Intent.createChooser(intent, "Compartir"));
  }

  /**
   * Called by the map's "no beach here" panel.
   */
  public void showNearest() {
    BeachDetailActivity_.intent(this).beachId(nearestBeachId).start();
  }

  @Background
  void loadVotes() {
    try {
      BeachService.INSTANCE.loadVotes();
    } catch (Exception e) {
      Log.e(getClass().getName(), e.getMessage(), e);
    }
  }

  /**
   * Asks for the location permission where it is missing; with it, follows every enabled
   * provider.
   */
  void startLocation() {
    List<String> missing = new ArrayList<>();
    for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    // Either permission is enough to follow a provider; onRequestPermissionsResult starts again
    // once one is granted.
    if (missing.size() == 2) {
      ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), RC_LOCATION);
      return;
    }
    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    Location last = null;
    for (String provider : locationManager.getProviders(true)) {
      // A provider the granted permission does not cover throws; it is only logged.
      try {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null && (last == null || location.getTime() > last.getTime())) {
          last = location;
        }
        locationManager.requestLocationUpdates(provider, 60000, 100, locationListener, getMainLooper());
      } catch (SecurityException e) {
        Log.e(getClass().getName(), e.getMessage(), e);
      }
    }
    if (last != null) {
      updateLocation(last);
    }
  }

  void updateLocation(Location location) {
    app.setLatestLocation(location, location.getTime() != 0 ? location.getTime() : System.currentTimeMillis());
    nearestBeachId = BeachService.INSTANCE.nearest(location).getId();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == RC_LOCATION) {
      for (int result : grantResults) {
        if (result == PackageManager.PERMISSION_GRANTED) {
          startLocation();
          return;
        }
      }
    } else {
      // The map and dog fragments ask through this activity (ActivityCompat with code 10001), so
      // the answer reaches them only through here.
      Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_container);
      if (shown != null) {
        shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * BeachService posts CommentsUpdated every 10 s; the shown screen repaints its counts.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommentsUpdated(CommentsUpdated event) {
    Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_container);
    if (shown instanceof BaseFragment) {
      ((BaseFragment) shown).updateComments(event);
    }
  }

  @Background
  void loadNotifications() {
    try {
      List<NotificationItem> notifications = BeachService.INSTANCE.getNotifications(app.getLastNotificationRead());
      if (!notifications.isEmpty()) {
        showNotifications(notifications);
      }
    } catch (Exception e) {
      Log.e(getClass().getName(), e.getMessage(), e);
    }
  }

  /**
   * Shows each notification once: the newest date is stored, so the next start asks only for
   * later ones.
   */
  @UiThread
  void showNotifications(List<NotificationItem> notifications) {
    long newest = app.getLastNotificationRead();
    for (NotificationItem notification : notifications) {
      new AlertDialog.Builder(this).setTitle(notification.getTitle())
          .setMessage(notification.getText())
          .setPositiveButton("Aceptar", null)
          .show();
      newest = Math.max(newest, notification.getDate());
    }
    app.setLastNotificationDate(newest);
  }

  @Background
  void checkDataVersion() {
    try {
      int version = BeachService.INSTANCE.downloadDataVersion();
      if (version > app.getLastDataVersion()) {
        BeachService.INSTANCE.downloadData(version, this);
        app.setLastDataVersion(version);
        app.updateData();
      }
    } catch (Exception e) {
      Log.e(getClass().getName(), e.getMessage(), e);
    }
  }

}
