/*
 * Stores the AppSetting flags and launch counter in the app's default SharedPreferences, behind
 * one shared instance. Reads fall back to true for every flag and to 0 for the counter when
 * nothing is stored, and each write commits synchronously.
 */
package com.mirevik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultAppSetting implements AppSetting {
	protected static DefaultAppSetting instance;
	protected Context mContext;
	protected SharedPreferences setting;

	/**
	 * Protected so callers go through getInstance().
	 */
	protected DefaultAppSetting() {
	}

	public static DefaultAppSetting getInstance(Context context) {
		if (instance == null) {
			instance = new DefaultAppSetting();
			LogUtils.d(DefaultAppSetting.class, context.getPackageName());
		}
		// Each call rebinds the shared instance to the given context and reloads the preferences,
		// so load() has run before any getter uses setting.
		instance.mContext = context;
		instance.load();
		return instance;
	}

	public void load() {
		setting = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	@Override
	public int getCountRunApp() {
		return setting.getInt("CountRunApp", 0);
	}

	@Override
	public void incraseRunningApp() {
		SharedPreferences.Editor editor = setting.edit();
		// Reads the stored count and writes it back plus one, so a stored 0 becomes 1.
		editor.putInt("CountRunApp", getCountRunApp() + 1);
		editor.commit();
	}

	@Override
	public boolean isLiteVersion() {
		// With nothing stored, lite mode counts as on.
		return setting.getBoolean("enableLiteVersion", true);
	}

	@Override
	public boolean isEnableAds() {
		return setting.getBoolean("enableAds", true);
	}

	@Override
	public boolean enableSound() {
		return setting.getBoolean("enableSound", true);
	}

	@Override
	public void enableSound(boolean isSound) {
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("enableSound", isSound);
		editor.commit();
	}

	@Override
	public void enableAds(boolean isAds) {
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("enableAds", isAds);
		editor.commit();
	}

	@Override
	public void enableLiteVersion(boolean isLiteVersion) {
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("enableLiteVersion", isLiteVersion);
		editor.commit();
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

}
