package com.privivik.thunee;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application object. It hands out one analytics Tracker per TrackerName and keeps it.
 */
public class GoogleAnalyticsThunee extends Application {
	
	public enum TrackerName {
		APP_TRACKER
	}
	
	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTrackers.put(trackerId, analytics.newTracker("UA-00000000-0"));
		}
		return mTrackers.get(trackerId);
	}
}
