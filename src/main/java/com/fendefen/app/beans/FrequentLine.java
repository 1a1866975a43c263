/*
 * Pairs an allpagecnt string with a list of LinesBean entries, each holding an id, two location
 * texts and two coordinate pairs. The accessors read and write fields directly, and getLines
 * returns the stored list itself, null until set.
 */
package com.fendefen.app.beans;

import java.util.List;

public class FrequentLine {

    private String allpagecnt;
    private List<LinesBean> lines;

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

    public static class LinesBean {
        /**
         * All seven values are Strings, so coordinates must be parsed before any arithmetic. For
         * example, Double.parseDouble turns "28.907549" into 28.907549, while a null value throws
         * NullPointerException and an empty one throws NumberFormatException.
         */
        private String fromlat;
        private String toloc;
        private String id;
        private String fromloc;
        private String tolat;
        private String fromlng;
        private String tolng;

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
