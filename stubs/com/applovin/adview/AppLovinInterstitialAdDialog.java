package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial: an ad is a plain dialog on the activity holding one solid
 * shape with the word "Ad"; closing the dialog hides the ad.
 */
public class AppLovinInterstitialAdDialog {
	final AppLovinSdk sdk;
	final Activity activity;
	AppLovinAdDisplayListener displayListener;
	AppLovinAdLoadListener loadListener;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk, Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		loadListener = listener;
	}

	/**
	 * Loads the next ad from the SDK and shows it, or passes the failure to the load listener.
	 */
	public void show() {
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				if (loadListener != null) {
					loadListener.adReceived(ad);
				}
				showAndRender(ad);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				if (loadListener != null) {
					loadListener.failedToReceiveAd(errorCode);
				}
			}
		});
	}

	public void showAndRender(final AppLovinAd ad) {
		TextView view = new TextView(activity);
		view.setText("Ad");
		view.setTextSize(48);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(200, 40, 40));
		view.setGravity(Gravity.CENTER);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (displayListener != null) {
					displayListener.adHidden(ad);
				}
			}
		});
		dialog.show();
		if (displayListener != null) {
			displayListener.adDisplayed(ad);
		}
	}
}
