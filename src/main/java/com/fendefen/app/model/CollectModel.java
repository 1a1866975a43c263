/*
 * Maps the collection reply onto nested beans: a list of collected items, each with its id, type,
 * content and a wrapped timestamp; only getters exist, so the values are whatever was parsed into
 * the fields.
 */
package com.fendefen.app.model;

import java.util.List;

/**
 * Reply to "getmycollect": {"retype":"0","collect":[{"collectid":"5","collecttype":"1",
 * "content":"…","collecttime":{"time":1714530600000}}]}
 */
public class CollectModel {
    /**
     * Null rather than empty when nothing set it, so callers should check it before iterating.
     */
    private List<CollectBean> collect;

    public List<CollectBean> getCollect() {
        return collect;
    }

    public static class CollectBean {
        private String collectid;
        /** "1" = text content, otherwise a picture. */
        private String collecttype;
        private String content;
        private CollecttimeBean collecttime;

        public String getCollectid() {
            return collectid;
        }

        public String getCollecttype() {
            return collecttype;
        }

        public String getContent() {
            return content;
        }

        public CollecttimeBean getCollecttime() {
            return collecttime;
        }

        /**
         * Mirrors the nested {"time": …} object, so a caller reads the timestamp as
         * getCollecttime().getTime().
         */
        public static class CollecttimeBean {
            /** epoch milliseconds */
            private long time;

            public long getTime() {
                return time;
            }
        }
    }
}
