package com.ixrimex.alienzombiesniperattack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirevik.extensions.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, the Android host here, as the README's start command does;
 * not a test, so `mvn test` skips it. The ads configuration is stubs/ads.plist, served on the
 * address in R.string.adsconfigurl.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() throws InterruptedException {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		AdManager ads = AdManager.getInstance();
		for (int i = 0; i < 50 && !ads.isSetupSuccess(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Ads setup success: " + ads.isSetupSuccess());
		System.out.println("Locations loaded: " + ads.getAdLocations().keySet());
	}
}
