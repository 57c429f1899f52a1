/*
 * Hosts Unity's player view and hands each lifecycle callback, the back key and each activity
 * result to the AdsHelper singleton. onCreate wires the ads library in a fixed order: AdsHelperJNI
 * first, then AdsHelper's setup with the configuration URL, then its onCreate. Every other
 * callback calls the superclass first and then the matching AdsHelper method.
 */
package com.ixrimex.alienzombiesniperattack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.etrainmobilegames.superherokid.R;
import com.mirevik.extensions.ads.AdsHelper;
import com.mirevik.extensions.ads.AdsHelperJNI;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: shows Unity's player and joins the ads library to the activity's life.
 * The game leaves through AdsHelperJNI.exit(), so the back key goes to the ads only.
 */
public class UnityPlayerNativeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
		// Handler() binds to the looper of the calling thread, which here is the main thread, so
		// AdsHelperJNI keeps both the activity and a main-thread handler.
		AdsHelperJNI.init(this, new Handler());
		// The configuration URL comes from a string resource of the imported R class, and the
		// third argument is passed as null.
		AdsHelper.getInstance().setup(this, getString(R.string.adsconfigurl), null);
		// This runs after setup, so AdsHelper's onCreate sees the configuration URL already given.
		AdsHelper.getInstance().onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdsHelper.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdsHelper.getInstance().onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsHelper.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsHelper.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdsHelper.getInstance().onDestroy(this);
	}

	@Override
	public void onBackPressed() {
		// Without the super call the default Activity behaviour of finishing on back does not run.
		AdsHelper.getInstance().onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code, result code and data pass to AdsHelper unchanged after the superclass has
		// handled them.
		AdsHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
