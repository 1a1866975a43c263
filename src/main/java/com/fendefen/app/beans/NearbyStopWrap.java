/*
 * Pairs a retype string with a list of NearbyStop entries; neither field is initialized, so both
 * stay null until set.
 */
package com.fendefen.app.beans;

import java.util.List;

public class NearbyStopWrap {
	private String retype;
	private List<NearbyStop> srchres;

	public String getRetype() {
		return retype;
	}

	public void setRetype(String retype) {
		this.retype = retype;
	}

	public List<NearbyStop> getSrchres() {
		return srchres;
	}

	public void setSrchres(List<NearbyStop> srchres) {
		this.srchres = srchres;
	}
}
