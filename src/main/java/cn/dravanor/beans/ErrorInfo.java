/*
 * Holds just the numeric error code, read and written through its getter and setter.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 接口返回的 errors 对象
 */
public class ErrorInfo implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
