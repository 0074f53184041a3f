/*
 * Enumerates the call kinds a request can be tagged with, and maps each constant to its protobuf
 * wire number and back.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.Internal;

/**
 * Kind of call a network request belongs to, as tagged on its RequestTag; unset reads as
 * UNRECOGNIZED.
 */
public enum CallType implements Internal.EnumLite {
    IMAGE(1),
    /**
     * Sentinel for numbers that have no constant. getNumber returns -1 for it, and forNumber maps
     * -1 back to null, not to UNRECOGNIZED.
     */
    UNRECOGNIZED(-1);

    public static final int IMAGE_VALUE = 1;
    /**
     * Lookup the protobuf runtime uses to turn parsed numbers into constants; it only delegates to
     * forNumber.
     */
    private static final Internal.EnumLiteMap<CallType> internalValueMap = new Internal.EnumLiteMap<CallType>() {
        @Override
        public CallType findValueByNumber(int number) {
            return CallType.forNumber(number);
        }
    };
    private final int value;

    CallType(int value) {
        this.value = value;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static CallType forNumber(int value) {
        switch (value) {
            case 1:
                return IMAGE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<CallType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static CallType valueOf(int value) {
        return forNumber(value);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
