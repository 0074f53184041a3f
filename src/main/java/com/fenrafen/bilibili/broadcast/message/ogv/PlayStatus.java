/*
 * Maps wire numbers to play states for the runtime. Only Pause is a known value: forNumber returns
 * Pause for 0 and null for every other number, including -1, so UNRECOGNIZED is never produced by
 * lookup. internalValueMap simply delegates to forNumber, so both paths give the same answers.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code bilibili.broadcast.message.ogv.PlayStatus}
 */
public enum PlayStatus implements Internal.EnumLite {
    Pause(0),
    UNRECOGNIZED(-1);

    public static final int Pause_VALUE = 0;
    private static final Internal.EnumLiteMap<PlayStatus> internalValueMap = new Internal.EnumLiteMap<PlayStatus>() {
        @Override
        public PlayStatus findValueByNumber(int number) {
            return PlayStatus.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Same result as forNumber; for example, 5 gives null.
     */
    @Deprecated
    public static PlayStatus valueOf(int value) {
        return forNumber(value);
    }

    public static PlayStatus forNumber(int value) {
        if (value == 0) {
            return Pause;
        }
        return null;
    }

    public static Internal.EnumLiteMap<PlayStatus> internalGetValueMap() {
        return internalValueMap;
    }

    private PlayStatus(int value) {
        this.value = value;
    }
}
