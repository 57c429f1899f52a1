package com.applovin.sdk;

/**
 * Stand-in for AppLovin's listener told whether an ad loaded.
 */
public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
