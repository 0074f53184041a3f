/*
 * Converts wire numbers to the single real constant: forNumber returns DefaultType only for 0 and
 * null for every other number, including the -1 stored in UNRECOGNIZED. internalValueMap gives the
 * runtime that same lookup through EnumLiteMap.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code bilibili.broadcast.message.ogv.MessageType}
 */
public enum MessageType implements Internal.EnumLite {
    DefaultType(0),
    UNRECOGNIZED(-1);

    public static final int DefaultType_VALUE = 0;
    private static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
        @Override
        public MessageType findValueByNumber(int number) {
            return MessageType.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static MessageType valueOf(int value) {
        return forNumber(value);
    }

    public static MessageType forNumber(int value) {
        if (value == 0) {
            return DefaultType;
        }
        return null;
    }

    public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Stores the wire number that getNumber returns unchanged.
     */
    private MessageType(int value) {
        this.value = value;
    }
}
