package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin's SDK (not served here): an SDK for one key, with the ad service that
 * hands out its ads.
 */
public class AppLovinSdk {
	static AppLovinSdk defaultSdk;
	final String key;
	final AppLovinAdService adService = new AppLovinAdService(this);

	AppLovinSdk(String key) {
		this.key = key;
	}

	/**
	 * Makes the default SDK, keyed by the app's package, that AppLovinInterstitialAd.show uses.
	 */
	public static void initializeSdk(Context context) {
		defaultSdk = new AppLovinSdk(context.getPackageName());
	}

	public static AppLovinSdk getDefaultSdk() {
		return defaultSdk;
	}

	public static AppLovinSdk getInstance(String key, AppLovinSdkSettings settings, Context context) {
		return new AppLovinSdk(key);
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}
