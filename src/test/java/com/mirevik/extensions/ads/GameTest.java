/*
 * Starts the game activity under Robolectric and drives AdsHelperJNI's static calls as the game's
 * scripts would. Results are read from shown dialogs, tagged log lines and the main looper's
 * queue. Several calls only post work, so tests run the looper before checking. The ads singletons
 * outlive each test, so a test clears the state it checks before starting the game.
 */
package com.mirevik.extensions.ads;

import static com.mirevik.extensions.ads.AdsTestSupport.logs;
import static com.mirevik.extensions.ads.AdsTestSupport.runPosted;
import static com.mirevik.extensions.ads.AdsTestSupport.setupFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixrimex.alienzombiesniperattack.UnityPlayerActivity;
import com.mirevik.extensions.ads.AdsTestSupport.FakeAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs the game starts: the activity's start and lifecycle, and AdsHelperJNI's calls as the
 * game's scripts make them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static Activity startGame() {
		// setup() runs create, start and resume in order.
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@Test
	public void startShowsPlayerAndForwardsLifecycleToAds() {
		// Clearing the map first lets the check below prove that onCreate's setup put a new one in
		// place.
		AdManager.getInstance().setAdLocations(null);
		// Only create runs here, so the later lifecycle steps can be driven one at a time.
		ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).create();
		Activity activity = game.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, AdsHelperJNI.activity);
		assertNotNull(AdsHelperJNI.handler);
		// setup ran: the maps are replaced at once, before the download ends
		assertNotNull(AdManager.getInstance().getAdLocations());
		// The fake is added after create, so it records only the callbacks that follow.
		FakeAds network = new FakeAds("fake");
		AdManager.getInstance().getAdNetworks().put("fake", network);

		game.start().resume().pause().stop();
		activity.onBackPressed();
		game.destroy();
		// Each callback should reach the fake once, in the order driven, with back between stop
		// and destroy.
		assertEquals(Arrays.asList("start", "resume", "pause", "stop", "back", "destroy"), network.calls);
		// The first two FlurryAgent lines should be this test's session start and end with the
		// configured key.
		assertEquals("session started for flurry-api-key", logs("FlurryAgent").get(0));
		assertEquals("session ended for flurry-api-key", logs("FlurryAgent").get(1));
	}

	@Test
	public void gameShowsInterstitials() {
		startGame();
		AdsHelperJNI.showAds();
		AdsHelperJNI.showAds(AdManager.LOCATION_GAME_OVER);
		AdsHelperJNI.showFreeApps();
		AdsHelperJNI.showFreeApps(AdManager.LOCATION_GAME_WIN);
		// The four calls only post work; no dialog exists until the looper runs. The no-argument
		// forms use the main location.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		runPosted();
		assertEquals(4, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList("Location:main", "Location:over", "Location:main", "Location:win"), logs("Show ad"));
	}

	@Test
	public void moreAppsFollowTheConfiguration() throws Exception {
		Activity activity = startGame();
		// With no more-apps network the answer is 0. Setting up from the served plist makes
		// applovin that network, and the answer becomes 1.
		AdManager.getInstance().setMoreAppNetwork(null);
		assertEquals(0, AdsHelperJNI.isSupportMoreApps(AdManager.LOCATION_MAIN_MENU));
		assertTrue(setupFrom(activity, Files.readAllBytes(Paths.get("stubs/ads.plist"))));
		assertEquals(1, AdsHelperJNI.isSupportMoreApps(AdManager.LOCATION_MAIN_MENU));

		AdsHelperJNI.showMoreApps();
		AdsHelperJNI.showMoreApps(AdManager.LOCATION_GAME_OVER);
		runPosted();
		assertEquals(Arrays.asList("applovin", "applovin"), logs("Show MoreApps:"));
	}

	@Test
	public void eventsReachFlurry() {
		startGame();
		AdsHelperJNI.logEvent("level_won");
		// The direct AdsHelper call is logged by the time the looper runs. The JNI call is posted,
		// so its event is expected last.
		AdsHelper.getInstance().logEvent("level_lost");
		runPosted();
		List<String> flurry = logs("FlurryAgent");
		assertTrue(flurry.contains("event level_lost (session flurry-api-key)"));
		assertEquals("event level_won (session flurry-api-key)", flurry.get(flurry.size() - 1));
	}

	@Test
	public void exitFinishesTheGame() {
		Activity activity = startGame();
		AdsHelperJNI.exit();
		// exit only posts its work; the activity is finishing after the looper runs it.
		runPosted();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerCallsLogAndPost() {
		startGame();
		// Draining startup's posts first means the final isIdle check sees only what the banner
		// calls posted. Their log lines appear at once, before that work runs.
		runPosted();
		AdsHelperJNI.showBannerAds();
		AdsHelperJNI.hideBannerAds();
		assertEquals(Arrays.asList("Show Barnner Ads", "hideBannerAds"), logs("showBannerAds"));
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
	}
}
