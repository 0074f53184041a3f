/*
 * Lite enum of payload types with one known value. forNumber is the lookup behind both valueOf and
 * internalValueMap, mapping 0 to EN_PAYLOAD_NORMAL and every other number to null.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code bilibili.broadcast.message.im.PLType}
 */
public enum PLType implements Internal.EnumLite {
    EN_PAYLOAD_NORMAL(0),
    /**
     * Never returned by forNumber: even forNumber(-1) gives null, while UNRECOGNIZED.getNumber()
     * returns -1.
     */
    UNRECOGNIZED(-1);

    public static final int EN_PAYLOAD_NORMAL_VALUE = 0;
    /**
     * Number-to-enum map handed out by internalGetValueMap; it delegates to forNumber.
     */
    private static final Internal.EnumLiteMap<PLType> internalValueMap = new Internal.EnumLiteMap<PLType>() {
        @Override
        public PLType findValueByNumber(int number) {
            return PLType.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static PLType valueOf(int value) {
        return forNumber(value);
    }

    public static PLType forNumber(int value) {
        if (value == 0) {
            return EN_PAYLOAD_NORMAL;
        }
        return null;
    }

    public static Internal.EnumLiteMap<PLType> internalGetValueMap() {
        return internalValueMap;
    }

    private PLType(int value) {
        this.value = value;
    }
}
