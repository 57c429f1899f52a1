package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial entry points.
 */
public class AppLovinInterstitialAd {

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
		return new AppLovinInterstitialAdDialog(sdk, activity);
	}

	/**
	 * Shows an interstitial from the default SDK that AppLovinSdk.initializeSdk made.
	 */
	public static void show(Activity activity) {
		create(AppLovinSdk.getDefaultSdk(), activity).show();
	}
}
