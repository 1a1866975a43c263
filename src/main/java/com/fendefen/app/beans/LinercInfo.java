/*
 * Carries a list of RealrcBean entries, each with stno, stid, stname and its own list of
 * RoadcondBean ratio and rcval pairs. RoadcondBean can clone itself, so a copy can be changed
 * without touching the original. All accessors hand out stored references directly, and lists stay
 * null until set.
 */
package com.fendefen.app.beans;

import java.util.List;

/**
 * 线路的拥堵状况
 */
public class LinercInfo {

    private List<RealrcBean> realrc;

    public List<RealrcBean> getRealrc() {
        return realrc;
    }

    public void setRealrc(List<RealrcBean> realrc) {
        this.realrc = realrc;
    }

    public static class RealrcBean {
        /**
         * This constructor leaves roadcond null, so callers building entries by hand must call
         * setRoadcond before reading it.
         */
        public RealrcBean(int stno,String stid,String stname){
            this.stno = stno;
            this.stid = stid;
            this.stname = stname;
        }
        /**
         * Declaring the three-argument constructor removes Java's implicit default one. This empty
         * constructor keeps new RealrcBean() and reflective no-argument creation working, leaving
         * stno at 0 and the rest null.
         */
        public RealrcBean(){}
        /**
         * stno : 0
         * stid : 331000.1.1
         * stname : 商都路三士五交
         * roadcond : [{"ratio":0,"rcval":0},{"ratio":0,"rcval":0},{"ratio":0,"rcval":0},{"ratio":0,"rcval":1},{"ratio":0,"rcval":0},{"ratio":0,"rcval":0},{"ratio":0,"rcval":0},{"ratio":0,"rcval":0},{"ratio":0,"rcval":0},{"ratio":0,"rcval":0}]
         */

        private int stno;
        private String stid;
        private String stname;
        private List<RoadcondBean> roadcond;

        public int getStno() {
            return stno;
        }

        public void setStno(int stno) {
            this.stno = stno;
        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
        }

        public String getStname() {
            return stname;
        }

        public void setStname(String stname) {
            this.stname = stname;
        }

        public List<RoadcondBean> getRoadcond() {
            return roadcond;
        }

        public void setRoadcond(List<RoadcondBean> roadcond) {
            this.roadcond = roadcond;
        }

        public static class RoadcondBean implements Cloneable{
            public RoadcondBean(int ratio,int rcval){
                this.ratio = ratio;
                this.rcval = rcval;
            }
            public RoadcondBean(){}
            /**
             * ratio : 0
             * rcval : 0
             */
            private int ratio;
            private int rcval;

            public int getRatio() {
                return ratio;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public int getRcval() {
                return rcval;
            }

            public void setRcval(int rcval) {
                this.rcval = rcval;
            }
            /**
             * Both fields are ints, so the field copy made by Object.clone is already fully
             * independent. The catch path builds an equal object through the constructor, so
             * either branch returns a copy with the same ratio and rcval. For example, cloning (0,
             * 1) and then setting the copy's rcval to 2 leaves the original at 1.
             */
            @Override
            public RoadcondBean clone(){
                RoadcondBean rb ;
                try {
                     rb = (RoadcondBean) super.clone();
                }catch(CloneNotSupportedException e){
                    e.printStackTrace();
                    rb = new RoadcondBean(ratio,rcval);
                }
                return rb;
            }
        }
    }
}
