/*
 * Rebuilds a stored event by dispatching on its version number to the V1 or V2 loader, passing the
 * bytes and file path through unchanged.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.v1.InfoEyesEventV1;
import com.bilibili.lib.infoeyes.v2.InfoEyesEventV2;

/**
 * InfoEyes打点事件
 */

class InfoEyesEventFactoryImpl implements InfoEyesEvent.Factory {
    @Nullable
    @Override
    public InfoEyesEvent build(int theVersion, @Nullable byte[] theBytes, @NonNull String theEventFilePath) {
        switch (theVersion) {
            case InfoEyesEvent.VERSION_1:
                return InfoEyesEventV1.loadFromBytes(theBytes, theEventFilePath);
            case InfoEyesEvent.VERSION_2:
                return InfoEyesEventV2.loadFromBytes(theBytes, theEventFilePath);
            // Any other version falls through and yields null, so callers must handle a missing
            // event.
            default:
                break;
        }
        return null;
    }
}
