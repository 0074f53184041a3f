/*
 * Maps the wire numbers of a two-value protobuf enum to constants, with UNRECOGNIZED as the
 * constant for any other number. internalGetValueMap exposes forNumber to the runtime.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

import com.google.protobuf.Internal;

public enum PrivacyConfigType implements Internal.EnumLite {
    none(0),
    dynamic_city(1),
    UNRECOGNIZED(-1);

    public static final int dynamic_city_VALUE = 1;
    public static final int none_VALUE = 0;
    private static final Internal.EnumLiteMap<PrivacyConfigType> internalValueMap = new Internal.EnumLiteMap<PrivacyConfigType>() {
        @Override
        public PrivacyConfigType findValueByNumber(int i) {
            return PrivacyConfigType.forNumber(i);
        }
    };
    private final int value;

    PrivacyConfigType(int i) {
        this.value = i;
    }

    /**
     * Returns none for 0, dynamic_city for 1 and null for any other number, including -1. So
     * forNumber(5) is null, and UNRECOGNIZED is never returned here.
     */
    public static PrivacyConfigType forNumber(int i) {
        if (i == 0) {
            return none;
        }
        if (i != 1) {
            return null;
        }
        return dynamic_city;
    }

    public static Internal.EnumLiteMap<PrivacyConfigType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static PrivacyConfigType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
