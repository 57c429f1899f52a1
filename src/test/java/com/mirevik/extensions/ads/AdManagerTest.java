/*
 * Drives AdManager, Location and ApplovinAds directly under Robolectric. It covers reading a plist
 * served on a loopback port, rate settings, a location's show count and its position-ordered chain
 * with a fail-over network. Because the manager is a singleton, its state carries from one test to
 * the next. Each test therefore starts by replacing its networks with four fresh recording fakes.
 */
package com.mirevik.extensions.ads;

import static com.mirevik.extensions.ads.AdsTestSupport.dict;
import static com.mirevik.extensions.ads.AdsTestSupport.list;
import static com.mirevik.extensions.ads.AdsTestSupport.logs;
import static com.mirevik.extensions.ads.AdsTestSupport.runPosted;
import static com.mirevik.extensions.ads.AdsTestSupport.setup;
import static com.mirevik.extensions.ads.AdsTestSupport.setupFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirevik.extensions.ads.AdsTestSupport.FakeAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The ads library called directly: loading the configuration and playing a location's chain.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	Activity activity;
	/**
	 * The same AdManager instance serves every test, so a test that changes its maps or flags
	 * leaves them changed for the rest.
	 */
	AdManager manager = AdManager.getInstance();
	FakeAds a = new FakeAds("a");
	FakeAds b = new FakeAds("b");
	FakeAds c = new FakeAds("c");
	/**
	 * The fakes' names match the "name" entries used by location() and its "FailOverNetwork" key.
	 */
	FakeAds failOver = new FakeAds("failover");

	@Before
	public void registerNetworks() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, BaseAds> networks = new HashMap<String, BaseAds>();
		for (FakeAds network : Arrays.asList(a, b, c, failOver)) {
			networks.put(network.getName(), network);
		}
		// The map is rebuilt per test, so calls recorded by one test never show in the next.
		manager.setAdNetworks(networks);
	}

	Location location(String name, int count) {
		// Positions put c at 0, b at 1, a at 2 and "missing" at 3, a name with no registered
		// network. The tests expect b to be asked first and then a.
		return new Location(dict("name", name, "count", count, "FailOverNetwork", "failover", "ads", list(
				dict("name", "a", "position", 2), dict("name", "b", "position", 1),
				dict("name", "c", "position", 0), dict("name", "missing", "position", 3))));
	}

	@Test
	public void setupLoadsTheConfiguration() throws Exception {
		// The path is read relative to the working directory. True here only means the setup
		// listener fired, not that setup succeeded.
		assertTrue(setupFrom(activity, Files.readAllBytes(Paths.get("stubs/ads.plist"))));
		assertTrue(manager.isSetupSuccess());
		// The served plist configures one network, applovin, which also serves as the more-apps
		// network and main's fail-over.
		assertEquals(Collections.singleton("applovin"), manager.getAdNetworks().keySet());
		ApplovinAds applovin = (ApplovinAds) manager.getAdNetworks().get("applovin");
		assertNotNull(applovin.sdk);
		assertSame(applovin, manager.getMoreAppNetwork());
		assertEquals(new HashSet<String>(Arrays.asList("main", "over", "spins")), manager.getAdLocations().keySet());
		Location main = manager.getAdLocations().get("main");
		assertEquals(1, main.getAdNetworks().size());
		assertSame(applovin, main.getFailOverNetwork());
		assertEquals(3, manager.getAdLocations().get("over").getTimes());
		assertTrue(manager.isHasRateConfiguration());
		assertEquals("Rate the game", manager.getRateTitle());
		assertEquals(3.0, manager.getDaysUnit(), 0);
	}

	@Test
	public void badUrlOrPlistLeavesSetupFailed() throws Exception {
		// The listener still fires for an unusable URL, so true comes back while the success flag
		// stays false.
		assertTrue(setup(activity, "not a url"));
		assertFalse(manager.isSetupSuccess());
		// A truncated plist also leaves setup failed and the location map empty.
		assertTrue(setupFrom(activity, "<plist><dict><key>ads</key>".getBytes()));
		assertFalse(manager.isSetupSuccess());
		assertTrue(manager.getAdLocations().isEmpty());
	}

	@Test
	public void rateSettingsNeedTheirDictionary() {
		manager.setHasRateConfiguration(true);
		// An empty dictionary lacks the rate settings, so the flag set just before is cleared.
		manager.initRateApp(dict());
		assertFalse(manager.isHasRateConfiguration());
	}

	@Test
	public void rateCountsMayBeMissingOrReal() throws Exception {
		// DaysUntilPrompt arrives as a real and TimeBeforeReminding as an integer, and the other
		// rate keys are absent. Setup must still succeed and read 3.0.
		assertTrue(setupFrom(activity, ("<plist><dict><key>rate</key><dict><key>DaysUntilPrompt</key><real>3.0</real>"
				+ "<key>TimeBeforeReminding</key><integer>2</integer></dict></dict></plist>").getBytes()));
		assertTrue(manager.isSetupSuccess());
		assertEquals(3.0, manager.getDaysUnit(), 0);
	}

	@Test
	public void onlyEveryCountthCallShows() {
		// With a count of 3, the first and second show reach no network and the third reaches b:
		// one play per three calls.
		Location over = location("over", 3);
		over.show();
		over.show();
		assertTrue(b.calls.isEmpty());
		over.show();
		assertEquals(Arrays.asList("show over"), b.calls);
	}

	@Test
	public void chainGoesByPositionAndMovesOnAfterFailureOrDismissal() {
		// b fails, so the chain passes to a, which displays. a's later dismissal reaches neither c
		// nor the fail-over network.
		b.fails = true;
		location("main", 1).show();
		assertEquals(Arrays.asList("show main"), b.calls);
		assertEquals(Arrays.asList("show main"), a.calls);
		a.dismiss();
		assertTrue(c.calls.isEmpty());
		assertTrue(failOver.calls.isEmpty());
	}

	@Test
	public void failOverPlaysOnlyWhenNothingDisplayed() {
		// With both a and b failing, the fail-over network plays once for the location.
		a.fails = true;
		b.fails = true;
		location("main", 1).show();
		assertEquals(Arrays.asList("show main"), failOver.calls);
	}

	@Test
	public void showFindsTheLocationByNameWithSpinAndDealsStandingInForEachOther() {
		// Only "deals" is in the map, so the spin location is expected to resolve to it. An
		// unknown name only logs under the "Ads" tag.
		manager.setAdLocations(new HashMap<String, Location>());
		manager.getAdLocations().put("deals", location("deals", 1));
		manager.show(AdManager.LOCATION_GAME_SPIN);
		assertEquals(Arrays.asList("show deals"), b.calls);
		manager.show("nowhere");
		assertTrue(logs("Ads").contains("Ad for nowhere not found"));
	}

	@Test
	public void backAndActivityResultReachTheNetworks() {
		// b displays here, so it becomes the chain's current network before the back key arrives.
		location("main", 1).show();
		AdsHelper.getInstance().onBackPressed();
		assertTrue(a.calls.contains("back") && b.calls.contains("back") && failOver.calls.contains("back"));
		// b displayed and is current: the result dismisses it and the chain moves on to a
		AdsHelper.getInstance().onActivityResult(activity, 1, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("back", "show main"), a.calls);
	}

	@Test
	public void applovinShowsLoadsWhileShowingAndPreloadsWhenHidden() {
		// The empty sdkkey makes keyless fail to load, so the chain can move past it.
		ApplovinAds applovin = new ApplovinAds(dict("name", "applovin", "sdkkey", "key"));
		ApplovinAds keyless = new ApplovinAds(dict("name", "keyless", "sdkkey", ""));
		for (ApplovinAds network : Arrays.asList(applovin, keyless)) {
			network.setup(activity);
			manager.getAdNetworks().put(network.getName(), network);
		}
		Location main = new Location(dict("name", "main", "FailOverNetwork", "failover", "ads",
				list(dict("name", "applovin", "position", 1), dict("name", "keyless", "position", 2))));
		main.show();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Closing the dialog hides applovin's ad; running posted work lets the chain go on to
		// keyless, which logs its failure.
		ShadowDialog.getLatestDialog().dismiss();
		runPosted();
		assertEquals(Arrays.asList("show ads fail: keyless"), logs("ads"));
		// The second show should display from the ad preloaded after the first was hidden. The log
		// order shows this: key, load, empty key, load, key, show from cache.
		main.show();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList("key", "load ads", "", "load ads", "key", "show cache ads"), logs("Ads key:"));
		// applovin displayed on both shows, so the fail-over network is never asked.
		assertTrue(failOver.calls.isEmpty());
	}
}
