package com.applovin.sdk;

/**
 * Stand-in for AppLovin's listener told when an ad is shown and hidden.
 */
public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}
