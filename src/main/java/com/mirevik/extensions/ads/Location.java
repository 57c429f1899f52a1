/*
 * Decides which ad networks to try, and in what order, when an ad is requested at one named
 * location. The constructor turns a config map into AdLocation entries sorted by ascending
 * position, skipping entries with a non-positive position or an unknown network name. show()
 * starts a round only on every times-th call. showNext() then steps through the list, registering
 * this object as the listener, and the onAdDismiss and onAdLoadFail callbacks call showNext()
 * again. When the list runs out and no network in the round reported a display or dismiss, the
 * failover network is shown.
 */
package com.mirevik.extensions.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Location implements BaseAds.AdsListener{
	String name;
	int times;
	List<AdLocation> adNetworks;
	int adIndex;
	boolean isLoadSuccess;
	int countTimes;
	BaseAds failOverNetwork;

	public Location(Map<String, Object> dict) {
		super();
		this.name = "" + dict.get("name");
		times = 1;
		if (dict.get("count") != null) {
			try {
				// A non-numeric count is ignored, leaving the default of 1.
				times = Integer.parseInt("" + dict.get("count"));
			} catch (Exception e) {
			}
		}
		if (times<1) {
			times = 1;
		}
		Object otherNetwork = dict.get("FailOverNetwork");
		if (otherNetwork != null) {
			failOverNetwork = AdManager.getInstance().getAdNetworks().get("" + otherNetwork);
		}
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> adDicts = (ArrayList<HashMap<String, Object>>) dict
				.get("ads");
		adNetworks = new ArrayList<AdLocation>();
		if (adDicts != null) {
			for (HashMap<String, Object> adDict : adDicts) {
				String adName = "" + adDict.get("name");
				String postion = "" + adDict.get("position");
				int pos = Integer.parseInt(postion);
				if (pos > 0) {
					BaseAds ads = AdManager.getInstance().getAdNetworks()
							.get(adName);
					if (ads != null) {
						AdLocation adLocation = new AdLocation();
						adLocation.setAdNetwork(ads);
						adLocation.setLocation(this.name);
						adLocation.setPostion(pos);
						adNetworks.add(adLocation);
					}
				}
			}
		}
		Collections.sort(adNetworks, new Comparator<AdLocation>() {

			@Override
			public int compare(AdLocation lhs, AdLocation rhs) {
				return lhs.getPostion() - rhs.getPostion();
			}
		});
	}
	
	public void show() {
		// countTimes counts skipped calls: with times 3, the first two calls raise it to 1 and 2,
		// and the third matches times - 1 and starts a round.
		if (countTimes == times - 1) {
			countTimes = 0;
			// Set to -1 so that the increment in showNext() selects index 0.
			adIndex = -1;
			isLoadSuccess = false;
			showNext();
		} else {
			countTimes++;
		}
	}

	public void showNext() {
		adIndex += 1;
		if (adIndex < adNetworks.size()) {
			AdLocation locationAd = adNetworks.get(adIndex);
			if (locationAd != null && locationAd.getAdNetwork() != null) {
				locationAd.getAdNetwork().setListener(this);
				AdManager.getInstance().setCurrentAdNetwork(locationAd.getAdNetwork());
				Log.d("Ads", "Showing ads "
						+ locationAd.getAdNetwork().getName()
						+ " at location " + name);
				locationAd.getAdNetwork().show(name);
			}
		} else {
			Log.d("Ads", "End showing ads");
			// The failover runs when the list was non-empty and no callback in this round reported
			// a display or dismiss.
			if (adNetworks.size() > 0 && !isLoadSuccess
					&& failOverNetwork != null) {
				Log.d("Ads",
						"showing failOverNetwork: " + failOverNetwork.getName());
				failOverNetwork.show(name);
			}
		}

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public List<AdLocation> getAdNetworks() {
		return adNetworks;
	}

	public void setAdNetworks(List<AdLocation> adNetworks) {
		this.adNetworks = adNetworks;
	}

	public BaseAds getFailOverNetwork() {
		return failOverNetwork;
	}

	public void setFailOverNetwork(BaseAds failOverNetwork) {
		this.failOverNetwork = failOverNetwork;
	}

	@Override
	public void onAdDisplay(BaseAds ads) {
		isLoadSuccess = true;
	}

	@Override
	public void onAdDismiss(BaseAds ads) {
		isLoadSuccess = true;
		showNext();
	}

	@Override
	public void onAdLoadFail(BaseAds ads) {
		Log.d("ads", "show ads fail: " + ads.getName());
		showNext();
	}
}
