/*
 * Maps wire numbers 0 and 1 to enum constants and back for protobuf-lite fields, with UNRECOGNIZED
 * left for numbers outside that set.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.Internal;

/**
 * Whether a downloaded module file is unpacked or kept as it is.
 */
public enum CompressType implements Internal.EnumLite {
    Unzip(0),
    Original(1),
    /**
     * UNRECOGNIZED carries -1, and getNumber returns that -1 as it is.
     */
    UNRECOGNIZED(-1);

    public static final int Unzip_VALUE = 0;
    public static final int Original_VALUE = 1;
    /**
     * Lookup handed to the runtime; it delegates to forNumber, so a number such as 5 also yields
     * null here.
     */
    private static final Internal.EnumLiteMap<CompressType> internalValueMap = new Internal.EnumLiteMap<CompressType>() {
        @Override
        public CompressType findValueByNumber(int i) {
            return CompressType.forNumber(i);
        }
    };
    private final int value;

    CompressType(int i) {
        this.value = i;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static CompressType forNumber(int i) {
        switch (i) {
            case 0:
                return Unzip;
            case 1:
                return Original;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<CompressType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static CompressType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
