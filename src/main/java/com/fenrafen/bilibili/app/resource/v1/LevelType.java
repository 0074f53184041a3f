/*
 * Translates wire numbers 0 to 3 into download priority constants and back for protobuf-lite.
 * Unknown is the zero default, and any other number has no constant.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.Internal;

/**
 * Download priority of a module.
 */
public enum LevelType implements Internal.EnumLite {
    Unknown(0),
    High(1),
    Middle(2),
    Low(3),
    /**
     * Its value is -1, and getNumber returns it unchanged.
     */
    UNRECOGNIZED(-1);

    public static final int Unknown_VALUE = 0;
    public static final int High_VALUE = 1;
    public static final int Middle_VALUE = 2;
    public static final int Low_VALUE = 3;
    /**
     * Lookup given to the runtime; it uses forNumber, so 4 or -1 give null.
     */
    private static final Internal.EnumLiteMap<LevelType> internalValueMap = new Internal.EnumLiteMap<LevelType>() {
        @Override
        public LevelType findValueByNumber(int i) {
            return LevelType.forNumber(i);
        }
    };
    private final int value;

    LevelType(int i) {
        this.value = i;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static LevelType forNumber(int i) {
        // Only 0 to 3 match; for example 2 gives Middle and 7 falls to default.
        switch (i) {
            case 0:
                return Unknown;
            case 1:
                return High;
            case 2:
                return Middle;
            case 3:
                return Low;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<LevelType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static LevelType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
