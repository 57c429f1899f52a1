package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad sizes; only the interstitial is used.
 */
public class AppLovinAdSize {
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
