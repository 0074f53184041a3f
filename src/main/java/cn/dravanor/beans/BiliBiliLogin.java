/*
 * Carries the result of a login step as plain mutable fields. No method checks or combines them,
 * so status, msg and verifyURL can hold any mix of values.
 */
package cn.dravanor.beans;

public class BiliBiliLogin {
    private String accessKey;
    private String msg;
    /**
     * The getter is isNew() and the setter is setNew, so under JavaBean naming this flag is
     * exposed as the property "new", not "isNew".
     */
    private boolean isNew;
    private int status;
    private String verifyURL;

    public String getAccessKey() {
        return accessKey;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getVerifyURL() {
        return verifyURL;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVerifyURL(String verifyURL) {
        this.verifyURL = verifyURL;
    }
}
