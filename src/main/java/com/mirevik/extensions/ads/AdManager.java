/*
 * Loads an ad configuration plist from a URL, builds the ad networks and placement locations it
 * describes, and routes show requests and activity lifecycle events to them through one shared
 * instance. setup starts a background download. When the download finishes on the main thread,
 * fetchData fills adNetworks and adLocations, initSDK hands each network the activity, and
 * initRateApp reads the rating prompt settings. The lifecycle methods and show read those maps, so
 * they only reach networks and locations after that callback has run. Every lifecycle call
 * replaces the stored activity, which is what initSDK passes on.
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.mirevik.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xmlwise.Plist;

public class AdManager {

	//Ads network name

	public static String TYPE_CHARTBOOST="chartboost";
	/**
	 * Matched against each ad entry's "name" by getAdsFromDictionary; it is the only type there
	 * that yields a network, so entries of other types are dropped.
	 */
	public static String TYPE_APPLOVIN="applovin";
	public static String TYPE_PLAYHAVEN="playhaven";
	public static String TYPE_ADMOB="admob";
	public static String TYPE_APPLE_IAD="iAd";
	public static String TYPE_VUNGLE="vungle";
	public static String TYPE_MOBILE_CORE="mobilecore";
	public static String TYPE_AMAZON="amazon";

	/**
	 * Location names used as keys into adLocations and compared case-insensitively in show and
	 * fetchData; "moreapps" is not stored as a location but selects moreAppNetwork.
	 */
	public static String LOCATION_MAIN_MENU = "main";
	public static String LOCATION_GAME_LAUNCH = "launch";
	public static String LOCATION_GAME_OVER = "over";
	public static String LOCATION_GAME_PAUSE = "pause";
	public static String LOCATION_GAME_SPIN = "spins";
	public static String LOCATION_GAME_DEALS = "deals";
	public static String LOCATION_GAME_SETTING = "setting";
	public static String LOCATION_GAME_STORE = "store";
	public static String LOCATION_GAME_WIN = "win";
	public static String LOCATION_GAME_MORE_APP = "moreapps";	

	/**
	 * Set in fetchData to the network that the "moreapps" location entry marks with "1"; fetchData
	 * does not clear it first.
	 */
	BaseAds moreAppNetwork=null;
	/**
	 * Only set through setCurrentAdNetwork; onActivityResult dismisses whatever it holds.
	 */
	BaseAds currentAdNetwork=null;

	static AdManager instance = new AdManager();
	Activity activity;
	/**
	 * Keyed by each network's getName(); both maps are replaced with empty ones at the start of
	 * setup and again in fetchData.
	 */
	Map<String, BaseAds> adNetworks;
	Map<String, Location> adLocations;
	boolean isSetupSuccess = false;

	// Rate dialog setting
	String appID;
	String rateTitle;
	String rateMessage;
	boolean hasRateConfiguration;
	/**
	 * Counts read from the "rate" dictionary by rateCount; each is 0 when its entry is missing or
	 * not a number.
	 */
	long daysUnit,timesRemindingUnit,usedUnit;
	

	protected AdManager() {

	}
	public static AdManager getInstance() {
		return instance;
	}

	public BaseAds getCurrentAdNetwork() {
		return currentAdNetwork;
	}

	public void setCurrentAdNetwork(BaseAds currentAdNetwork) {
		this.currentAdNetwork = currentAdNetwork;
	}


	public Map<String, BaseAds> getAdNetworks() {
		return adNetworks;
	}

	public void setAdNetworks(Map<String, BaseAds> adNetworks) {
		this.adNetworks = adNetworks;
	}

	public Map<String, Location> getAdLocations() {
		return adLocations;
	}

	public void setAdLocations(Map<String, Location> adLocations) {
		this.adLocations = adLocations;
	}

	public boolean isSetupSuccess() {
		return isSetupSuccess;
	}

	public void setup(Activity _activity, String url){
		setup(_activity, url, null);
	}

	/**
	 * Resets the state before the download, so lifecycle calls made while it runs find no
	 * networks. The listener is told on completion whether or not the download succeeded; callers
	 * tell the two cases apart with isSetupSuccess.
	 */
	public void setup(Activity _activity, String url, final AdSetupListener listener){
		activity = _activity;
		isSetupSuccess = false;
		adNetworks = new HashMap<String, BaseAds>();
		adLocations = new HashMap<String, Location>();

		DownloadPlistAsync task = new DownloadPlistAsync(url, new DownloadPListListener() {			
			@Override
			public void onComplete(HashMap<String, Object> _dict) {
				// A null dict means the download or parse failed: the maps stay empty and
				// isSetupSuccess stays false. fetchData must run before initSDK, which only sets
				// up the networks that fetchData put into adNetworks.
				if (_dict != null) {
					// Success fetch data from server then init all SDK						
					isSetupSuccess = true;
					fetchData(_dict);					
					initSDK();					
					initRateApp(_dict);
					
				}

				if (listener != null) {
					listener.onSetupComplete();
				}
			}
		});

		// AsyncTask runs the download off the main thread and delivers onComplete back on the main
		// thread.
		task.execute();
	}

	//Lấy thông tin tù server rồi parse vào dữ liệu liệu
	public void fetchData(HashMap<String, Object> _dict) {
		//Phần khởi tạo ads network			
		ArrayList<HashMap<String, Object>> adListDict = (ArrayList<HashMap<String, Object>>) _dict.get("ads");			
		// Each "ads" entry becomes a network through getAdsFromDictionary; entries it returns null
		// for are skipped, and a later entry with the same name replaces an earlier one.
		adNetworks = new HashMap<String, BaseAds>();
		if (adListDict != null) {
			for (HashMap<String, Object> adDic : adListDict) {			
				BaseAds adsNetwork = getAdsFromDictionary(adDic);
				if (adsNetwork != null) {
					adNetworks.put(adsNetwork.getName(), adsNetwork);
				}
			}
		}

		//Phần khởi tạo ads location
		adLocations = new HashMap<String, Location>();
		// Networks are built first because the "moreapps" entry is matched against adNetworks
		// keys. Each value is compared as text, so both "1" and the integer 1 select a network,
		// while a missing key gives "null" and does not. Example: {name: "moreapps", applovin:
		// "1"} picks the applovin network. If several keys match, the last one in HashMap order
		// wins.
		ArrayList<HashMap<String, Object>> locationListDic = (ArrayList<HashMap<String, Object>>) _dict.get("location");
		if (locationListDic != null) {
			for (HashMap<String, Object> locationDic : locationListDic) {
				if (LOCATION_GAME_MORE_APP.equalsIgnoreCase(locationDic.get("name") + "")) {
					for (String key : adNetworks.keySet()) {
						if ("1".equalsIgnoreCase(locationDic.get(key) + "")) {
							moreAppNetwork = adNetworks.get(key);
						}

					}
				} else {
					// Every other entry becomes a Location keyed by its getName(), so two entries
					// with the same name keep only the later one.
					Location location = new Location(locationDic);
					adLocations.put(location.getName(), location);					
				}
			}
		}		
	}

	/**
	 * The three counts take any number type; a missing or non-numeric count is 0.
	 */
	void initRateApp(HashMap<String, Object> _dict){
		// Without a "rate" dictionary only hasRateConfiguration is cleared; the earlier AppId,
		// title, message and counts are left as they were.
		HashMap<String, Object> rateDict = (HashMap<String, Object>) _dict.get("rate");
		hasRateConfiguration = false;
		if (rateDict != null) {
			hasRateConfiguration = true;
			appID = (String) rateDict.get("AppId");
			daysUnit =  rateCount(rateDict, "DaysUntilPrompt");
			usedUnit =  rateCount(rateDict, "UsesUntilPrompt");
			timesRemindingUnit = rateCount(rateDict, "TimeBeforeReminding");
			rateTitle =  (String) rateDict.get("Title");
			rateMessage =  (String) rateDict.get("Message");
			
			LogUtils.d("rateTitle", rateTitle);
			LogUtils.d("usedUnit", usedUnit+"");
		}

		if (hasRateConfiguration) {
		}
	}

	static long rateCount(HashMap<String, Object> rateDict, String key) {
		// Example: Integer 3 gives 3, Double 2.7 gives 2 because longValue truncates, and the
		// string "3" gives 0.
		Object count = rateDict.get(key);
		return count instanceof Number ? ((Number) count).longValue() : 0;
	}

	public BaseAds getMoreAppNetwork() {
		return moreAppNetwork;
	}

	public void setMoreAppNetwork(BaseAds moreAppNetwork) {
		this.moreAppNetwork = moreAppNetwork;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public double getDaysUnit() {
		return daysUnit;
	}

	public String getRateTitle() {
		return rateTitle;
	}

	public void setRateTitle(String rateTitle) {
		this.rateTitle = rateTitle;
	}

	public String getRateMessage() {
		return rateMessage;
	}

	public void setRateMessage(String rateMessage) {
		this.rateMessage = rateMessage;
	}

	public boolean isHasRateConfiguration() {
		return hasRateConfiguration;
	}

	public void setHasRateConfiguration(boolean hasRateConfiguration) {
		this.hasRateConfiguration = hasRateConfiguration;
	}

	public void setSetupSuccess(boolean isSetupSuccess) {
		this.isSetupSuccess = isSetupSuccess;
	}

	private BaseAds getAdsFromDictionary(HashMap<String, Object> _dict) {
		BaseAds baseAds = null;
		// Concatenating with "" turns a missing name into "null"; this match is case-sensitive,
		// unlike the location name checks.
		String name = _dict.get("name") + "";
		if (TYPE_APPLOVIN.equals(name)) {
			baseAds = new ApplovinAds(_dict);
		}

		return baseAds;
	}

	public void initSDK() {		
		// Passes the activity stored by setup or by the latest lifecycle call; entries are visited
		// in HashMap order.
		for (Map.Entry<String, BaseAds> adsEntry : adNetworks.entrySet()) {			
			if (adsEntry.getValue() != null) {
				adsEntry.getValue().setup(activity);				
			}
		}

	}

	/**
	 * Each lifecycle method stores the activity and forwards it to every non-null network; they do
	 * nothing before setup has created adNetworks.
	 */
	public void onCreate(Activity _activity) {
		activity = _activity;
		if (adNetworks != null && adNetworks.entrySet() != null) {
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks
					.entrySet()) {
				if (adsEntry.getValue() != null) {
					adsEntry.getValue().onCreate(activity);
				}
			}
		}
	}

	public void onStart(Activity _activity) {
		activity = _activity;
		if (adNetworks != null && adNetworks.entrySet() != null) {
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks
					.entrySet()) {
				if (adsEntry.getValue() != null) {
					adsEntry.getValue().onStart(activity);
				}
			}
		}
	}

	public void onStop(Activity _activity) {
		activity = _activity;
		if (adNetworks != null && adNetworks.entrySet() != null) {
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks
					.entrySet()) {
				if (adsEntry.getValue() != null) {
					adsEntry.getValue().onStop(activity);
				}
			}
		}
	}

	public void onResume(Activity _activity) {
		activity = _activity;		
		if (adNetworks != null && adNetworks.entrySet() != null) {
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks
					.entrySet()) {
				if (adsEntry.getValue() != null) {
					adsEntry.getValue().onResume(activity);
				}
			}
		}
	}

	public void onPause(Activity _activity) {
		activity = _activity;
		if (adNetworks != null && adNetworks.entrySet() != null) {
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks
					.entrySet()) {
				if (adsEntry.getValue() != null) {
					adsEntry.getValue().onPause(activity);
				}
			}
		}

	}

	public void onDestroy(Activity _activity) {
		activity = _activity;
		if (adNetworks != null && adNetworks.entrySet() != null) {
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks
					.entrySet()) {
				if (adsEntry.getValue() != null) {
					adsEntry.getValue().onDestroy(activity);
				}
			}
		}

	}

	/**
	 * The networks' boolean results are ignored.
	 */
	public void onBackPressed() {
		if (adNetworks != null && adNetworks.entrySet() != null) {			
			for (Map.Entry<String, BaseAds> adsEntry : adNetworks.entrySet()) {				
				if (adsEntry.getValue() != null) {					
					adsEntry.getValue().onBackPressed();
				}
			}
		}
	}

	public void show(String locationName){

		// The lookup is exact, but the fallback checks ignore case. Example: show("spins") with no
		// "spins" entry but a "deals" entry shows the deals location, and the reverse also holds.
		// adLocations only exists after setup has been called.
		Location location = adLocations.get(locationName);

		if (location == null) { // Some game doesn't have deal.
			if (AdManager.LOCATION_GAME_SPIN.equalsIgnoreCase(locationName)) {
				location = adLocations.get(AdManager.LOCATION_GAME_DEALS);
			}

			if (AdManager.LOCATION_GAME_DEALS.equalsIgnoreCase(locationName)) {
				location = adLocations.get(AdManager.LOCATION_GAME_SPIN);
			}
		}

		if(location != null){
			Log.d("Ads", "Ad for "+locationName+"found");
			location.show();
		}else{
			Log.d("Ads", "Ad for "+locationName+" not found");
		}



	}

	/**
	 * True whenever fetchData chose a more-apps network; the location name does not affect the
	 * answer.
	 */
	public boolean isSupportMoreApps(String locationName) {		
		return (moreAppNetwork!=null);
	}
	
	public void showMoreApps(String locationName) {
		if (moreAppNetwork != null) {
			moreAppNetwork.showMoreApps();
		}		
	}

	//Get back result event
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		// Dismissal goes through BaseAds.dismiss, which reports onAdDismiss to the network's
		// listener.
		if (currentAdNetwork != null) {
			currentAdNetwork.dismiss();
		}

	}

	public interface DownloadPListListener {
		void onComplete(HashMap<String, Object> _dict);
	}

	//Download Plist xml async
	public class DownloadPlistAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * dict stays null unless the whole download and parse succeed; onPostExecute passes it on
		 * in either case.
		 */
		String url;		
		DownloadPListListener listener;
		HashMap<String, Object> dict;

		public DownloadPlistAsync(String _url, DownloadPListListener _listener) {
			url = _url;
			listener = _listener;
		}


		/**
		 * Runs on a background thread. readLine drops line terminators, so the plist text is
		 * joined without them before parsing. Any exception, including a failed cast of the parsed
		 * root to HashMap, is logged and leaves dict null.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				URL urlConnect = new URL(url);				
				URLConnection ucon = urlConnect.openConnection();
				ucon.connect();
				InputStream st = ucon.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(st));
				StringBuffer data = new StringBuffer();
				String inputLine;
				try {
					while ((inputLine = in.readLine()) != null) {					
						data.append(inputLine);					
					}
				} finally {
					st.close();
				}
				dict = (HashMap<String, Object>) Plist.fromXml(data.toString());

			} catch (Exception e) {
				LogUtils.d("Ads", "Ads config not loaded from " + url + ": " + e);
			}
			return null;
		}

		/**
		 * Runs on the main thread after doInBackground; this is where setup's callback fetches the
		 * data and sets up the networks.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (listener != null)
				listener.onComplete(dict);
		}
	}

	/**
	 * Called once per setup after the download finishes, whether it succeeded or not.
	 */
	public interface AdSetupListener {
		void onSetupComplete();
	}

}
