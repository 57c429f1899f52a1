package com.applovin.sdk;

/**
 * Stand-in for AppLovin's SDK settings; the project sets none.
 */
public class AppLovinSdkSettings {
}
