/*
 * Plain mutable holder for a retype string, an allpagecnt string and a list of BusesBean entries,
 * each carrying a lineid and a road string. Nothing is validated or parsed, and every field starts
 * null until its setter runs.
 */
package com.fendefen.app.model;

import java.util.List;

public class BusLineModel {

    private String retype;
    /**
     * Kept as a String; a caller that needs a number must parse it itself.
     */
    private String allpagecnt;
    private List<BusesBean> buses;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public String getAllpagecnt() {
        return allpagecnt;
    }

    public void setAllpagecnt(String allpagecnt) {
        this.allpagecnt = allpagecnt;
    }

    public List<BusesBean> getBuses() {
        return buses;
    }

    public void setBuses(List<BusesBean> buses) {
        this.buses = buses;
    }

    public static class BusesBean {

        private String lineid;
        private String road;

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getRoad() {
            return road;
        }

        public void setRoad(String road) {
            this.road = road;
        }
    }
}
