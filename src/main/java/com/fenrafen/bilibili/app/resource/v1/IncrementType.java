/*
 * Translates the wire numbers 0 and 1 to Total and Incremental and back for protobuf-lite; other
 * numbers have no constant and are represented by UNRECOGNIZED.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.Internal;

/**
 * Whether a module file is the whole pack or a patch on the local version.
 */
public enum IncrementType implements Internal.EnumLite {
    Total(0),
    Incremental(1),
    /**
     * Its value is -1, and getNumber hands that back rather than failing.
     */
    UNRECOGNIZED(-1);

    public static final int Total_VALUE = 0;
    public static final int Incremental_VALUE = 1;
    /**
     * Runtime lookup that defers to forNumber, so for example -1 maps to null, not to
     * UNRECOGNIZED.
     */
    private static final Internal.EnumLiteMap<IncrementType> internalValueMap = new Internal.EnumLiteMap<IncrementType>() {
        @Override
        public IncrementType findValueByNumber(int i) {
            return IncrementType.forNumber(i);
        }
    };
    private final int value;

    IncrementType(int i) {
        this.value = i;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static IncrementType forNumber(int i) {
        switch (i) {
            case 0:
                return Total;
            case 1:
                return Incremental;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<IncrementType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static IncrementType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
