package com.normeno.playas;

/**
 * Holds the custom permission name for the Google Maps Android API.
 */
public final class Manifest {
	public static final class permission {

		/**
		 * Permission to access the Google Maps Android API.
		 */
		public static final String MAPS_RECEIVE = "com.normeno.playas.permission.MAPS_RECEIVE";
	}
}
