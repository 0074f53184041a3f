/*
 * Supplies a share oid string on request through getShareOid.
 */
package com.bilibili.lib.biliweb.share.protocol;

public interface IShareOnlineExtraProvider {
    String getShareOid();
}
