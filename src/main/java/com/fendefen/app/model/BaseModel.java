/*
 * Holds a single retype string with a plain getter and setter.
 */
package com.fendefen.app.model;

public class BaseModel {

    private String retype;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

}
