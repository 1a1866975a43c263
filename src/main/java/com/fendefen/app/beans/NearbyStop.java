/*
 * Holds one entry of the srchres list in NearbyStopWrap: a stid, a name, coordinates kept as
 * strings, an integer distance and an iscommonused string.
 */
package com.fendefen.app.beans;

public class NearbyStop {
	private String stid;
	private String name;
	/**
	 * The latitude and longitude are held as String, so this class does no numeric parsing or
	 * range check on them.
	 */
	private String stlat;
	private String stlng;
	private int distance;
	private String iscommonused;

	public NearbyStop() {
	}

	/**
	 * iscommonused is not among the parameters, so an object built this way has it null until
	 * setIscommonused is called.
	 */
	public NearbyStop(String stid, String name, String stlat, String stlng, int distance) {
		this.stid = stid;
		this.name = name;
		this.stlng = stlng;
		this.stlat = stlat;
		this.distance = distance;
	}

	public String getStid() {
		return stid;
	}

	public void setStid(String stid) {
		this.stid = stid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStlng() {
		return stlng;
	}

	public void setStlng(String stlng) {
		this.stlng = stlng;
	}

	public String getStlat() {
		return stlat;
	}

	public void setStlat(String stlat) {
		this.stlat = stlat;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getIscommonused() {
		return iscommonused;
	}

	public void setIscommonused(String iscommonused) {
		this.iscommonused = iscommonused;
	}
}
