package com.fendefen.app.beans;

import java.util.List;

/**
 * "srchres" of the "srch" reply: {"retype":"0","srchres":{"buslines":[…],"stops":[…]}}.
 */
public class AllSearchBean {
    private List<BuslinesBean> buslines;
    private List<StopsBean> stops;

    public List<BuslinesBean> getBuslines() {
        return buslines;
    }

    public List<StopsBean> getStops() {
        return stops;
    }

    /** The whole reply. */
    public static class AllSearchBeanWrap {
        private String retype;
        private AllSearchBean srchres;

        public String getRetype() {
            return retype;
        }

        public AllSearchBean getSrchres() {
            return srchres;
        }
    }

    /** A line row; no field of it is read. */
    public static class BuslinesBean {
    }

    /** A stop row; no field of it is read. */
    public static class StopsBean {
    }
}
