/*
 * Holds only a retype string, read and written directly through its getter and setter.
 */
package com.fendefen.app.beans;

/*
*获取公共类bean
* */
public class CommonBean  {


    /**
     * retype : 0
     */

    private String retype;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }
}
