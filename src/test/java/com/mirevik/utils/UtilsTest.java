/*
 * Checks DefaultAppSetting's defaults, that changed values and the run count survive a fresh
 * getInstance, and how StringUtils rebuilds text read from a stream.
 */
package com.mirevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void settingsDefaultToOnPersistAndCountRuns() {
		Context context = RuntimeEnvironment.getApplication();
		AppSetting setting = DefaultAppSetting.getInstance(context);
		// Sound, ads and lite version all default to on, and the run count starts at 0.
		assertTrue(setting.enableSound() && setting.isEnableAds() && setting.isLiteVersion());
		assertEquals(0, setting.getCountRunApp());
		setting.enableSound(false);
		setting.enableAds(false);
		setting.enableLiteVersion(false);
		setting.incraseRunningApp();
		setting.incraseRunningApp();

		// A second getInstance must read back the three switches turned off and the two
		// increments.
		setting = DefaultAppSetting.getInstance(context);
		assertFalse(setting.enableSound() || setting.isEnableAds() || setting.isLiteVersion());
		assertEquals(2, setting.getCountRunApp());
	}

	@Test
	public void streamTextGetsANewlineAfterEveryLine() {
		// The "\r\n" separator becomes "\n", and the last line, which had no ending, also gets
		// one: "a\r\nb" yields "a\nb\n".
		assertEquals("a\nb\n", StringUtils.getStringFromInputStream(new ByteArrayInputStream("a\r\nb".getBytes())));
	}
}
