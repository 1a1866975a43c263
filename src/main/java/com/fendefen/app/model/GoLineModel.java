/*
 * Plain mutable holder for a retype string, an allpagecnt string and a list of LinesBean entries,
 * each describing a line by id with from and to values. No field is checked or converted, and each
 * starts null until set.
 */
package com.fendefen.app.model;

import java.util.List;

public class GoLineModel {

    private String retype;
    private String allpagecnt;
    /**
     * getLines returns this same list object, so changes made through it show up in the model.
     */
    private List<LinesBean> lines;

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

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    /**
     * Each entry holds seven strings: id, fromloc and toloc, plus the fromlng/fromlat and
     * tolng/tolat pairs.
     */
    public static class LinesBean {

        private String id;
        private String fromloc;
        private String toloc;
        /**
         * The four pair values are stored as text; any numeric use needs parsing by the caller,
         * which can fail on empty or malformed strings.
         */
        private String fromlng;
        private String fromlat;
        private String tolng;
        private String tolat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
