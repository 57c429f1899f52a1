package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad service: gives a new ad to an SDK that has a key.
 */
public class AppLovinAdService {
	/** The code sent to failedToReceiveAd when the SDK has no key. */
	public static final int NO_SDK_KEY = -1;
	final AppLovinSdk sdk;

	AppLovinAdService(AppLovinSdk sdk) {
		this.sdk = sdk;
	}

	public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
		if (sdk.key == null || sdk.key.isEmpty()) {
			listener.failedToReceiveAd(NO_SDK_KEY);
		} else {
			listener.adReceived(new AppLovinAd());
		}
	}
}
