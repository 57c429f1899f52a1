package com.applovin.sdk;

/**
 * Stand-in for an AppLovin ad: one ad handed out by the ad service.
 */
public class AppLovinAd {

	AppLovinAd() {
	}
}
