/*
 * Shows the tutorial view full-screen with the screen kept awake, then records a "Tutorial" screen
 * view through the application's analytics tracker.
 */
package com.privivik.thunee;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TutActivity extends Activity {
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Tut1 newView = new Tut1(this);
		newView.setKeepScreenOn(true);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(newView);
		
		
	     // Get tracker.
	     Tracker t = ((GoogleAnalyticsThunee) getApplication()).getTracker(
	         GoogleAnalyticsThunee.TrackerName.APP_TRACKER);

	     // Set screen name.
	     t.setScreenName("Tutorial");

	     // Send a screen view.
	     t.send(new HitBuilders.ScreenViewBuilder().build());
	}

}
