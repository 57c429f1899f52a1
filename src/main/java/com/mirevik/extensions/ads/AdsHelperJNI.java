/*
 * Static entry points that carry ad, more-apps and analytics requests onto the handler given to
 * init, where they run through the AdsHelper singleton. init must come before any other call,
 * since every method except isSupportMoreApps dereferences handler or activity. Requests made
 * without a location use the main menu location.
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class AdsHelperJNI {
	static Activity activity;
	static Handler handler;

	protected AdsHelperJNI(){

	}

	public static void init(Activity _activity, Handler _handler) {
		activity = _activity;
		handler = _handler;
	}
	
	/**
	 * Posting makes the request run on the handler's thread rather than the caller's, and the
	 * caller returns at once.
	 */
	public static void showAds() {
		 handler.post(new Runnable() {
			  @Override
			  public void run() {		
				  AdsHelper.getInstance().show(AdManager.LOCATION_MAIN_MENU);
			  }
		 });
	}
	
	public static void showAds(final String locaton) {
		 handler.post(new Runnable() {
			  @Override
			  public void run() {		
				  AdsHelper.getInstance().show(locaton);
			  }
		 });
	}
	
	public static void hideBannerAds() {
		Log.d("showBannerAds", "hideBannerAds");
		handler.post(new Runnable() {
			  @Override
			  public void run() {
				  
			  }
		 });		
	}
	
	public static void showBannerAds() {
		Log.d("showBannerAds","Show Barnner Ads");
		handler.post(new Runnable() {
			  @Override
			  public void run() {
				  
			  }
		 });		
	}
	
	public static void showMoreApps() {
		Log.d("showMoreApps", "showMoreApps");
		handler.post(new Runnable() {
			  @Override
			  public void run() {
				  AdsHelper.getInstance().showMoreApps(AdManager.LOCATION_MAIN_MENU);
			  }
		 });		
	}
	
	public static void showMoreApps(final String locaton) {
		Log.d("showMoreApps", "showMoreApps");
		handler.post(new Runnable() {
			  @Override
			  public void run() {
				  AdsHelper.getInstance().showMoreApps(locaton);
			  }
		 });		
	}
	
	/**
	 * Free apps go through the same interstitial show path as showAds.
	 */
	public static void showFreeApps() {	
		Log.d("showFreeApps", "showFreeApps");
		handler.post(new Runnable() {
			  @Override
			  public void run() { 
				  AdsHelper.getInstance().show(AdManager.LOCATION_MAIN_MENU);
			  }
		 });		
	}
	
	public static void showFreeApps(final String location) {	
		Log.d("showFreeApps", "showFreeApps");
		handler.post(new Runnable() {
			  @Override
			  public void run() { 
				  AdsHelper.getInstance().show(location);
			  }
		 });		
	}
	
	/**
	 * Answered synchronously on the caller's thread from AdManager's state, as 1 or 0; the
	 * location does not change the answer.
	 */
	public static int isSupportMoreApps(String location) {
		boolean rs = AdManager.getInstance().isSupportMoreApps(location);
		return (rs?1:0);
	}
	
	public static void logEvent(final String event) {
		// The message is logged on the caller's thread, and the Flurry event is sent later from
		// the handler.
		Log.d("Log Events:", event);
		handler.post(new Runnable() {
			  @Override
			  public void run() {
				  FlurryAgent.logEvent(event);
			  }
		 });		
	}
	
	public static void exit() {		
		// Uses the activity's UI thread instead of the handler to finish the activity stored by
		// init.
		activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            activity.finish();
	        }
	    });
	}
	
}
