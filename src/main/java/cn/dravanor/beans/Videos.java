/*
 * Pairs a picurl string with a src string in a mutable Serializable bean whose getters and setters
 * only read and overwrite them.
 */
package cn.dravanor.beans;

import java.io.Serializable;

public class Videos implements Serializable {
    private String picurl;
    private String src;

    public String getPicurl() {
        return this.picurl;
    }

    public String getSrc() {
        return this.src;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
