/*
 * Groups one retype string with three nested result objects, each its own class with a page count
 * and a list. The accessors pass references straight through, so callers share and can change the
 * same nested objects, and any part left unset stays null.
 */
package com.fendefen.app.beans;

/*
*获取常用的bean
* */
public class FrequentBean {

    private String retype;
    private FrequentLine frequentline;
    private FrequentBus frequentbus;
    private FrequentStop frequentstop;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public FrequentLine getFrequentline() {
        return frequentline;
    }

    public void setFrequentline(FrequentLine frequentline) {
        this.frequentline = frequentline;
    }

    public FrequentBus getFrequentbus() {
        return frequentbus;
    }

    public void setFrequentbus(FrequentBus frequentbus) {
        this.frequentbus = frequentbus;
    }

    public FrequentStop getFrequentstop() {
        return frequentstop;
    }

    public void setFrequentstop(FrequentStop frequentstop) {
        this.frequentstop = frequentstop;
    }
}
