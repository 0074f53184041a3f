/*
 * Extends SketchExtension with a business factory, which PublishExtension calls before
 * appendExtra.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

@Keep
public interface ExtraExtension extends SketchExtension {
    Business createBusiness();
}
