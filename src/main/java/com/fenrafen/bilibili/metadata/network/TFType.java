/*
 * Maps Network's tf number to a constant; only 0 has one, and every other number is treated as
 * unrecognized.
 */
package com.fenrafen.bilibili.metadata.network;

import com.google.protobuf.Internal;

/**
 * Free-data (carrier) type of the current network.
 */
public enum TFType implements Internal.EnumLite {
    TF_UNKNOWN(0),
    /**
     * Network.getTf returns this for any non-zero tf value, for example 3; its own number is -1.
     */
    UNRECOGNIZED(-1);

    public static final int TF_UNKNOWN_VALUE = 0;
    /**
     * Library lookup by number; it delegates to forNumber, so any non-zero number gives null here
     * as well.
     */
    private static final Internal.EnumLiteMap<TFType> internalValueMap = new Internal.EnumLiteMap<TFType>() {
        @Override
        public TFType findValueByNumber(int i) {
            return TFType.forNumber(i);
        }
    };
    private final int value;

    TFType(int i) {
        this.value = i;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static TFType forNumber(int i) {
        switch (i) {
            case 0:
                return TF_UNKNOWN;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<TFType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static TFType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
