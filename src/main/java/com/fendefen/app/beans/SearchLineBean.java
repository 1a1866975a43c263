/*
 * Holds three strings, srchres, srchty and name, with getters and setters and a text form for
 * display or logging.
 */
package com.fendefen.app.beans;

public class SearchLineBean {

    private String srchres;
    private String srchty;
    private String name;


    public String getSrchres() {
        return srchres;
    }

    public void setSrchres(String srchres) {
        this.srchres = srchres;
    }

    public String getSrchty() {
        return srchty;
    }

    public void setSrchty(String srchty) {
        this.srchty = srchty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The values appear in field order srchres, srchty, name, each under the same srchres
        // label, so only their position tells them apart; the text opens with the AllSearchBean
        // label.
        return "AllSearchBean{" +
                ", srchres='" + srchres + '\'' +
                ", srchres='" + srchty + '\'' +
                ", srchres='" + name + '\'' +
                '}';
    }
}
