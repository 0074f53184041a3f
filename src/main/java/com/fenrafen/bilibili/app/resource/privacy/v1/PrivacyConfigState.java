/*
 * Maps the wire numbers of a two-state protobuf enum to constants, with UNRECOGNIZED as the
 * constant for any other number. internalGetValueMap exposes forNumber to the runtime.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

import com.google.protobuf.Internal;

public enum PrivacyConfigState implements Internal.EnumLite {
    close(0),
    open(1),
    UNRECOGNIZED(-1);

    public static final int close_VALUE = 0;
    public static final int open_VALUE = 1;
    private static final Internal.EnumLiteMap<PrivacyConfigState> internalValueMap = new Internal.EnumLiteMap<PrivacyConfigState>() {
        @Override
        public PrivacyConfigState findValueByNumber(int i) {
            return PrivacyConfigState.forNumber(i);
        }
    };
    private final int value;

    PrivacyConfigState(int i) {
        this.value = i;
    }

    /**
     * Returns close for 0, open for 1 and null for any other number, including -1. So forNumber(2)
     * is null, and UNRECOGNIZED is never returned here.
     */
    public static PrivacyConfigState forNumber(int i) {
        if (i == 0) {
            return close;
        }
        if (i != 1) {
            return null;
        }
        return open;
    }

    public static Internal.EnumLiteMap<PrivacyConfigState> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static PrivacyConfigState valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
