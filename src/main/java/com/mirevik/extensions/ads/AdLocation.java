/*
 * Plain holder that pairs a location name and a position with the ad network serving it; its
 * accessors store and return the fields unchanged.
 */
package com.mirevik.extensions.ads;

public class AdLocation {
	String location;
	int postion;	
	BaseAds adNetwork;
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public BaseAds getAdNetwork() {
		return adNetwork;
	}
	public void setAdNetwork(BaseAds adNetwork) {
		this.adNetwork = adNetwork;
	}
	public int getPostion() {
		return postion;
	}
	public void setPostion(int postion) {
		this.postion = postion;
	}
	
	
}
