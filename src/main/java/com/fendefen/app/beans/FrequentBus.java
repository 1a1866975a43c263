/*
 * Pairs an allpagecnt string with a list of BusesBean entries, each holding road and lineid
 * strings. getBuses returns the stored list itself, so changes through it alter this object, and
 * it is null until set.
 */
package com.fendefen.app.beans;

import java.util.List;

public class FrequentBus {
    private String allpagecnt;
    private List<BusesBean> buses;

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
        private String road;
        private String lineid;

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
