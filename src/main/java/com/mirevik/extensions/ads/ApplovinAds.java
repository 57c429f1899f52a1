/*
 * Wraps an AppLovin interstitial as a BaseAds network. The SDK key comes from the config entry,
 * setup creates the SDK instance, and show displays a cached ad or loads one on demand. After each
 * ad is hidden, it reports the dismissal and preloads the next ad into cacheAd, so later shows can
 * render without waiting.
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.Map;

public class ApplovinAds extends BaseAds implements AppLovinAdDisplayListener {

	protected AppLovinSdk sdk;
	/**
	 * Filled asynchronously by loadAd's callback; it is null until an ad has been hidden and a new
	 * one received, and it stays null after a failed load.
	 */
	AppLovinAd cacheAd = null;
	protected String sdkKey;

	public ApplovinAds(Map<String, Object> _dict) {
		super(_dict);
		// A missing key becomes the text "null".
		sdkKey = _dict.get("sdkkey") + "";
	}

	/**
	 * Must run before show or loadAd, both of which use sdk.
	 */
	@Override
	public void setup(Activity _activity) {		
		super.setup(_activity);
		AppLovinSdkSettings settings = new AppLovinSdkSettings();		
		sdk = AppLovinSdk.getInstance(sdkKey, settings, activity);		
	}

	/**
	 * Clears the cache first so the ad just shown is not rendered again; a failed load leaves it
	 * null, and show then loads on demand.
	 */
	protected void loadAd() {
		cacheAd = null;
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
				new AppLovinAdLoadListener() {					
					@Override
					public void failedToReceiveAd(int error) {						
						
					}

					@Override
					public void adReceived(AppLovinAd ad) {
						cacheAd = ad;
					}
				});

	}

	@Override
	public void show(){
		show("");
	}
	
	/**
	 * A new dialog is created on each call with this object as its display listener, so
	 * adDisplayed and adHidden fire on both paths. Only the on-demand path reports load failures.
	 */
	@Override
	public void show(String location) {
		super.show(location);
		Log.d("Ads key:", sdkKey);
		final AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd
				.create(sdk, activity);
		adDialog.setAdDisplayListener(this);
		if (cacheAd != null) {
			Log.d("Ads key:", "show cache ads");
			adDialog.showAndRender(cacheAd);
		} else {
			Log.d("Ads key:", "load ads");
			adDialog
					.setAdLoadListener(new AppLovinAdLoadListener() {
						
						@Override
						public void failedToReceiveAd(int error) {
							if (listener != null) {
								listener.onAdLoadFail(ApplovinAds.this);
							}							
						}
						
						@Override
						public void adReceived(AppLovinAd ad) {
						}
					});
			adDialog.show();
		}
	}

	@Override
	public void adDisplayed(AppLovinAd ad) {
		if (listener != null) {
			listener.onAdDisplay(ApplovinAds.this);
		}

	}

	/**
	 * Reports the dismissal before starting the next preload.
	 */
	@Override
	public void adHidden(AppLovinAd ad) {		
		if (listener != null) {
			listener.onAdDismiss(ApplovinAds.this);
		}
		loadAd();

	}

}
