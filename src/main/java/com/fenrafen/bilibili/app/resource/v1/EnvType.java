/*
 * Converts between wire numbers and environment constants for protobuf-lite: 0 is Release, 1 is
 * Test, and UNRECOGNIZED marks any other number.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.Internal;

/**
 * Server environment a resource list is asked for.
 */
public enum EnvType implements Internal.EnumLite {
    Release(0),
    Test(1),
    /**
     * Holds -1, which getNumber reports unchanged.
     */
    UNRECOGNIZED(-1);

    public static final int Release_VALUE = 0;
    public static final int Test_VALUE = 1;
    /**
     * Delegates to forNumber, so unknown numbers such as 2 come back as null.
     */
    private static final Internal.EnumLiteMap<EnvType> internalValueMap = new Internal.EnumLiteMap<EnvType>() {
        @Override
        public EnvType findValueByNumber(int i) {
            return EnvType.forNumber(i);
        }
    };
    private final int value;

    EnvType(int i) {
        this.value = i;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static EnvType forNumber(int i) {
        switch (i) {
            case 0:
                return Release;
            case 1:
                return Test;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<EnvType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static EnvType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
