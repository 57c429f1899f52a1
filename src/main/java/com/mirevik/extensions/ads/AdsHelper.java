/*
 * Facade a game activity calls for ads and analytics. It forwards setup, lifecycle, back-press,
 * more-apps and activity-result calls to the shared AdManager, and adds AppLovin SDK start-up and
 * Flurry sessions around them. Each call stores the activity it receives, and show uses the last
 * one stored.
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.content.Intent;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.mirevik.utils.LogUtils;
import com.etrainmobilegames.superherokid.R;
import com.flurry.android.FlurryAgent;

public class AdsHelper {	
	static AdsHelper instance = new AdsHelper();
	Activity activity;
	int countAds = 0;
	
	private AdsHelper(){}
	
	public static AdsHelper getInstance(){
		return instance;
	}

	public void setup(Activity _activity, String url, AdManager.AdSetupListener listener){
		activity = _activity;
		AdManager.getInstance().setup(_activity, url, listener);
	}

	/**
	 * AdManager is told first; the AppLovin SDK is initialized for the activity afterwards.
	 */
	public void onCreate(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onCreate(_activity);	
		AppLovinSdk.initializeSdk(_activity);
	}

	public void onStart(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onStart(_activity);
		// Analytics
		String appID = activity.getString(R.string.fluryid);
		// The Flurry key comes from the app's string resources; onStop closes the session opened
		// here.
		FlurryAgent.onStartSession(_activity, appID);
	}

	public void onStop(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onStop(_activity);
		FlurryAgent.onEndSession(_activity);
		
	}

	public void onResume(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onResume(_activity);
	}

	public void onPause(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onPause(_activity);
	}

	public void onDestroy(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onDestroy(_activity);
	}

	//Show Ads
	public void show(String location){			
		// Shows an AppLovin interstitial on the last stored activity; the location is only logged,
		// and AdManager's locations are not consulted.
		LogUtils.d("Show ad", "Location:"+location);
		AppLovinInterstitialAd.show(activity);
	}

	//Set analytics
	public void logEvent(String event){
		FlurryAgent.logEvent(event);
	}

	//Support back pressed
	public void onBackPressed() {
		AdManager.getInstance().onBackPressed();
	}

	//More apps
	public void showMoreApps(String location){
		AdManager.getInstance().showMoreApps(location);		
	}

	/**
	 * Hands the result to AdManager, which dismisses its current network if one is set.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		//Give back result to adsnetwork
		AdManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
}
