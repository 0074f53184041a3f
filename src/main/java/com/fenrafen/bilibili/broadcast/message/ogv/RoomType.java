/*
 * Maps the wire integers 0 and 1 to the two room kinds for protobuf-lite enum fields. UNRECOGNIZED
 * carries -1 and is never returned by forNumber.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.Internal;

public enum RoomType implements Internal.EnumLite {
    Private(0),
    Open(1),
    UNRECOGNIZED(-1);
    
    public static final int Open_VALUE = 1;
    public static final int Private_VALUE = 0;
    /**
     * Lookup the protobuf runtime uses to turn a wire number into a constant; it delegates to
     * forNumber, so unknown numbers give null.
     */
    private static final Internal.EnumLiteMap<RoomType> internalValueMap = new Internal.EnumLiteMap<RoomType>() {
        @Override // com.google.protobuf.Internal.EnumLiteMap
        public RoomType findValueByNumber(int number) {
            return RoomType.forNumber(number);
        }
    };
    private final int value;

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static RoomType valueOf(int value2) {
        return forNumber(value2);
    }

    /**
     * Returns null for any number other than 0 or 1, including -1, so callers must handle null.
     */
    public static RoomType forNumber(int value2) {
        if (value2 == 0) {
            return Private;
        }
        if (value2 != 1) {
            return null;
        }
        return Open;
    }

    public static Internal.EnumLiteMap<RoomType> internalGetValueMap() {
        return internalValueMap;
    }

    private RoomType(int value2) {
        this.value = value2;
    }
}
