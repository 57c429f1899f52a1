package com.mirevik.extensions.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * What the ads tests share: a configuration served on a loopback port, plist-like dictionaries, the
 * log's lines for a tag, and a network that records what reaches it.
 */
class AdsTestSupport {

	/** Serves body on a free loopback port while AdManager sets up from it. */
	static boolean setupFrom(Activity activity, final byte[] body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			return setup(activity, "http://localhost:" + server.getAddress().getPort() + "/ads.plist");
		} finally {
			server.stop(0);
		}
	}

	/** Runs AdManager.setup and the main looper until its listener is called. */
	static boolean setup(Activity activity, String url) throws InterruptedException {
		final boolean[] done = {false};
		AdManager.getInstance().setup(activity, url, new AdManager.AdSetupListener() {
			@Override
			public void onSetupComplete() {
				done[0] = true;
			}
		});
		for (int i = 0; i < 500 && !done[0]; i++) {
			Thread.sleep(10);
			runPosted();
		}
		return done[0];
	}

	/** Runs what is posted to the main looper. */
	static void runPosted() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static HashMap<String, Object> dict(Object... keysAndValues) {
		HashMap<String, Object> dict = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			dict.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return dict;
	}

	static ArrayList<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	/** A network that records the calls reaching it; showing displays, or fails when told to. */
	static class FakeAds extends BaseAds {
		final List<String> calls = new ArrayList<String>();
		boolean fails;

		FakeAds(String name) {
			super(dict("name", name));
		}

		@Override
		public void onStart(Activity _activity) {
			calls.add("start");
		}

		@Override
		public void onStop(Activity _activity) {
			calls.add("stop");
		}

		@Override
		public void onPause(Activity _activity) {
			calls.add("pause");
		}

		@Override
		public void onResume(Activity _activity) {
			calls.add("resume");
		}

		@Override
		public void onDestroy(Activity _activity) {
			calls.add("destroy");
		}

		@Override
		public boolean onBackPressed() {
			calls.add("back");
			return true;
		}

		@Override
		public void show(String location) {
			calls.add("show " + location);
			if (listener != null && fails) {
				listener.onAdLoadFail(this);
			} else if (listener != null) {
				listener.onAdDisplay(this);
			}
		}
	}
}
