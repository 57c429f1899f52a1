/*
 * Contract for reading and changing the app's lite mode, ads and sound flags, plus a launch
 * counter.
 */
package com.mirevik.utils;

public interface AppSetting {
	public boolean isLiteVersion();
	public boolean isEnableAds();
	public boolean enableSound();
	public int getCountRunApp();
	
	public void enableSound(boolean isEnable);
	public void enableAds(boolean isEnable);
	public void enableLiteVersion(boolean isEnable);
	public void incraseRunningApp();
}
