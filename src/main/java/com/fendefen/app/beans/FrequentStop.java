/*
 * Holds a retype string, an allpagecnt string and a list of StopsBean entries, shaped like the
 * sample JSON in the comments. Every accessor reads or writes its field directly, and getStops
 * hands out the stored list itself, which stays null until set.
 */
package com.fendefen.app.beans;

import java.util.List;

public class FrequentStop {
    /**
     * retype : 0
     * allpagecnt : 1
     * stops : [{"stop":"社会福利中心","stid":"SH00029","stlng":"118.328859","stlat":"28.907549"}]
     */

    private String retype;
    private String allpagecnt;
    private List<StopsBean> stops;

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

    public List<StopsBean> getStops() {
        return stops;
    }

    public void setStops(List<StopsBean> stops) {
        this.stops = stops;
    }

    public static class StopsBean {
        /**
         * stop : 社会福利中心
         * stid : SH00029
         * stlng : 118.328859
         * stlat : 28.907549
         */

        private String stop;
        private String stid;
        /**
         * stlng and stlat stay Strings, as in the sample, so callers must parse them: "118.328859"
         * becomes 118.328859 through Double.parseDouble. A null value throws NullPointerException
         * and an empty one throws NumberFormatException.
         */
        private String stlng;
        private String stlat;

        public String getStop() {
            return stop;
        }

        public void setStop(String stop) {
            this.stop = stop;
        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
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
    }
}
