/*
 * Base ad network with default behavior: setup and lifecycle calls only record the current
 * activity, show and more-apps calls only log, and events reach an optional AdsListener.
 * Subclasses override the parts their SDK needs, and the name comes from the config entry's
 * "name".
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class BaseAds {
	protected String name;
	protected Activity activity;
	protected AdsListener listener;	

	public BaseAds(Map<String, Object> _dict) {
		// Concatenation turns a missing name into "null", which then becomes this network's key in
		// AdManager's map.
		name = _dict.get("name") + "";
	}
	
	public void setup(Activity _activity){
		activity = _activity;
	}
	
	public void onCreate(Activity _activity){
		activity = _activity;
	}
	
	public void onStart(Activity _activity){
		activity = _activity;
	}
	
	public void onStop(Activity _activity){
		activity = _activity;
	}
	
	public void onPause(Activity _activity){
		activity = _activity;
	}
	
	public void onResume(Activity _activity){
		activity = _activity;
	}	
	
	public void onDestroy(Activity _activity){
		activity = _activity;
	}
	
	/**
	 * Always true here; AdManager discards the result.
	 */
	public boolean onBackPressed() {
		return true;
	}

	public void show() {
		Log.d("Show Ads:", name);
	}

	public void show(String location) {
		Log.d("Show Ads:", name + " at location" + location);
	}
	
	public void showFreeApps() {
		
	}
	
	public void showMoreApps() {
		Log.d("Show MoreApps:", name);
	}

	public void setListener(AdsListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks fired by subclasses and by dismiss; each call site checks that a listener was set.
	 */
	public interface AdsListener {
		void onAdLoadFail(BaseAds adsNetwork);

		void onAdDisplay(BaseAds adsNetwork);

		void onAdDismiss(BaseAds adsNetwork);
	}

	public String getName() {
		return name;
	}

	public void setName(String _name) {
		name = _name;
	}

	/**
	 * Only reports the dismissal to the listener and hides nothing itself; AdManager calls it from
	 * onActivityResult.
	 */
	public void dismiss() {	
		if (listener != null) {
			listener.onAdDismiss(BaseAds.this);
		}		
	}	
}
