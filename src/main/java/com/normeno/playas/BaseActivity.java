/*
 * Common base for the app's screens: subclasses call initViews once their layout is set. That call
 * starts the ads and maps libraries, prepares the BeachStatus bitmaps, enables the action bar's up
 * arrow, adds a banner ad when the layout has an ad_container, and records a screen-view event
 * named after the concrete class. The analytics instance it stores backs both logEvent overloads.
 */
package com.normeno.playas;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.normeno.playas.util.BeachStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {

	private FirebaseAnalytics mFirebaseAnalytics;

	protected void initViews() {
		MobileAds.initialize(this, getString(R.string.admob));

		// A failure to initialize maps is only printed, so the rest of the setup still runs.
		try {
			MapsInitializer.initialize(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		BeachStatus.initBitmaps(this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		// Looked up after the subclass has set its layout; screens without this container simply
		// get no banner.
		LinearLayout adContainer = findViewById(R.id.ad_container);
		if (adContainer != null) {
			AdView adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.main_ad));
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder.addTestDevice("C19AF5E07233BF9D8D31A76B8CBACE57");
			adView.loadAd(adRequestBuilder.build());
		}

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.logEvent(getClass().getSimpleName(), null);
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public void onBackPressed() {
		// Back closes this activity directly instead of going through the default back handling.
		finish();
	}

	/**
	 * Works only after initViews has run, because that is where mFirebaseAnalytics is assigned.
	 */
	public void logEvent(String event) {
		mFirebaseAnalytics.logEvent(event, null);
	}

	public void logEvent(String event, Bundle params) {
		mFirebaseAnalytics.logEvent(event, params);
	}

}
