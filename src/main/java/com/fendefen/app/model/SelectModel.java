/*
 * Plain mutable holder for a retype string, an allpagecnt string and a list of RecordsBean
 * entries. Each RecordsBean wraps an id, a recordty string, a time string and one nested
 * RecordBean. The RecordBean fields cover those of the other models' beans: stid, stop, stlng and
 * stlat as in StopsBean, lineid and road as in BusesBean, and fromloc through tolat as in
 * LinesBean. Nothing here reads recordty, so any RecordBean field may be null whatever the record
 * is.
 */
package com.fendefen.app.model;

import java.util.List;

public class SelectModel {

    private String retype;
    private String allpagecnt;
    /**
     * getRecords returns this same list object; an absent list stays null rather than becoming
     * empty.
     */
    private List<RecordsBean> records;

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

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One entry: an id, a recordty string, a time string and the nested record payload.
     */
    public static class RecordsBean {

        private String id;
        /**
         * The nested payload is null until setRecord runs, so a caller reading its fields must
         * check it first.
         */
        private RecordBean record;
        private String recordty;
        /**
         * Held as raw text; no date format is parsed or enforced here.
         */
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public RecordBean getRecord() {
            return record;
        }

        public void setRecord(RecordBean record) {
            this.record = record;
        }

        public String getRecordty() {
            return recordty;
        }

        public void setRecordty(String recordty) {
            this.recordty = recordty;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Carries sixteen strings so that one class can hold any of the field groups below; a
         * record may fill only some of them and leave the rest null.
         */
        public static class RecordBean {

            /**
             * road, loc, istart, lng and lat form their own group; istart is kept as a String, so
             * any check on it compares text.
             */
            private String road;
            private String loc;
            private String istart;
            private String lng;
            private String lat;
            /**
             * These are the same four names as in StopLineModel.StopsBean, so values can be copied
             * across field by field.
             */
            private String stid;
            private String stop;
            private String stlng;
            private String stlat;
            /**
             * lineid pairs with road to match the fields of BusLineModel.BusesBean.
             */
            private String lineid;
            /**
             * These six match GoLineModel.LinesBean apart from its id; RecordsBean has its own id
             * field.
             */
            private String fromloc;
            private String toloc;
            private String fromlng;
            private String fromlat;
            private String tolng;
            private String tolat;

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

            public String getLoc() {
                return loc;
            }

            public void setLoc(String loc) {
                this.loc = loc;
            }

            public String getIstart() {
                return istart;
            }

            public void setIstart(String istart) {
                this.istart = istart;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getStid() {
                return stid;
            }

            public void setStid(String stid) {
                this.stid = stid;
            }

            public String getStop() {
                return stop;
            }

            public void setStop(String stop) {
                this.stop = stop;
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

            public String getFromloc() {
                return fromloc;
            }

            public void setFromloc(String fromloc) {
                this.fromloc = fromloc;
            }

            public String getToloc() {
                return toloc;
            }

            public void setToloc(String toloc) {
                this.toloc = toloc;
            }

            public String getFromlng() {
                return fromlng;
            }

            public void setFromlng(String fromlng) {
                this.fromlng = fromlng;
            }

            public String getFromlat() {
                return fromlat;
            }

            public void setFromlat(String fromlat) {
                this.fromlat = fromlat;
            }

            public String getTolng() {
                return tolng;
            }

            public void setTolng(String tolng) {
                this.tolng = tolng;
            }

            public String getTolat() {
                return tolat;
            }

            public void setTolat(String tolat) {
                this.tolat = tolat;
            }
        }
    }
}
