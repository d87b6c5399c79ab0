/*
 * Application object that keeps per-install state in the annotation-backed UserPreferences. It
 * starts BeachService, keeps a random user id created on first launch, stores favorite beach ids
 * as one comma-joined string, and saves the last known location, data version and notification
 * time. Favorites are read by splitting that string, and every change rebuilds the list and writes
 * the whole string back.
 */
package com.normeno.playas;

import android.app.Application;
import android.location.Location;

import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.CryptUtil;
import com.normeno.playas.util.UserPreferences_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

@EApplication
public class PlayasApplication extends Application {

	@Pref
	UserPreferences_ preferences;

	private String userId;

	@Override
	public void onCreate() {
		super.onCreate();

		BeachService.INSTANCE.initService(this);

		// A new UUID is created only when the stored id is empty, so once saved the id stays the
		// same across launches.
		if (StringUtils.isEmpty(preferences.userId().get())) {
			String id = UUID.randomUUID().toString();
			preferences.userId().put(id);
		}
		userId = preferences.userId().get();
	}


	public String getEncryptedUserId() {
		return CryptUtil.encrypt(userId);
	}

	public List<String> getPreferredBeachList() {
		// StringUtils.split drops empty tokens, so a stored "12,,7" gives [12, 7] and an empty
		// string gives an empty list; the list returned by Arrays.asList is fixed-size.
		return Arrays.asList(StringUtils.split(preferences.getPreferredBeachList().get(), ","));
	}

	public boolean isPreferred(String beachId) {
		return getPreferredBeachList().contains(beachId);
	}

	public void togglePreferred(String beachId) {
		if (isPreferred(beachId)) {
			removePreferred(beachId);
		} else {
			addPreferred(beachId);
		}
	}

	private void removePreferred(String beachId) {
		// Copied into an ArrayList because the list from getPreferredBeachList cannot shrink or
		// grow; for "12,7", removing "7" writes back "12".
		List<String> preferredBeachList = new ArrayList<>(getPreferredBeachList());
		preferredBeachList.remove(beachId);
		String joinedList = StringUtils.join(preferredBeachList, ",");
		preferences.getPreferredBeachList().put(joinedList);
	}

	private void addPreferred(String beachId) {
		List<String> preferredBeachList = new ArrayList<>(getPreferredBeachList());
		// There is no duplicate check here; togglePreferred calls this only for ids that are not
		// already present.
		preferredBeachList.add(beachId);
		String joinedList = StringUtils.join(preferredBeachList, ",");
		preferences.getPreferredBeachList().put(joinedList);
	}

	public List<Playa> getFavorites() {
		List<String> preferredBeachList = getPreferredBeachList();
		List<Playa> playas = new ArrayList<>();
		for (String beachId : preferredBeachList) {
			playas.add(BeachService.INSTANCE.getBeach(beachId));
		}
		return playas;
	}

	public void setLatestLocation(Location location, long time) {
		// Coordinates and time are stored as decimal strings, which getLatestLocation parses back
		// with Double.parseDouble.
		preferences.latitude().put(location.getLatitude() + "");
		preferences.longitude().put(location.getLongitude() + "");
		preferences.lastLocationUpdateTime().put(time + "");
	}

	public Location getLatestLocation() {
		double lat = Double.parseDouble(preferences.latitude().get());
		double lon = Double.parseDouble(preferences.longitude().get());
		Location location = new Location("userlocation");
		location.setLatitude(lat);
		location.setLongitude(lon);
		return location;
	}

	public int getLastDataVersion() {
		return preferences.dataVersion().get();
	}

	public void setLastDataVersion(int version) {
		preferences.dataVersion().put(version);
	}

	public void updateData() {
		// Runs the same service initialization as onCreate again, on demand.
		BeachService.INSTANCE.initService(this);
	}

	public long getLastNotificationRead() {
		return preferences.lastNotification().get();
	}

	public void setLastNotificationDate(long date) {
		preferences.lastNotification().put(date);
	}
}
