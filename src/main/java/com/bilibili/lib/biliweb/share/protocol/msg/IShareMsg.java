package com.bilibili.lib.biliweb.share.protocol.msg;

/**
 * Each message type decides what makes its parsed payload usable.
 */
public interface IShareMsg {
    /**
     * @return true if this message is valid
     */
    boolean isValid();
}
