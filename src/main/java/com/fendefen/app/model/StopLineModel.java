/*
 * Plain mutable holder for a retype string, an allpagecnt string and a list of StopsBean entries,
 * each holding stid, stop, stlat and stlng strings. No field is validated, and all of them start
 * null.
 */
package com.fendefen.app.model;

import java.util.List;

public class StopLineModel {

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

    /**
     * Its four fields use the same names as the matching ones in SelectModel's RecordBean.
     */
    public static class StopsBean {

        private String stid;
        private String stop;
        /**
         * stlat and stlng are plain strings; parsing them to numbers is left to whoever reads
         * them.
         */
        private String stlat;
        private String stlng;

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
