/*
 * Maps wire numbers to the one real constant: forNumber returns DefaultDomain for 0 and null for
 * every other number, including the -1 that UNRECOGNIZED reports. internalValueMap exposes the
 * same lookup to the runtime through EnumLiteMap.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code bilibili.broadcast.message.ogv.MessageDomain}
 */
public enum MessageDomain implements Internal.EnumLite {
    DefaultDomain(0),
    UNRECOGNIZED(-1);

    public static final int DefaultDomain_VALUE = 0;
    private static final Internal.EnumLiteMap<MessageDomain> internalValueMap = new Internal.EnumLiteMap<MessageDomain>() {
        @Override
        public MessageDomain findValueByNumber(int number) {
            return MessageDomain.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static MessageDomain valueOf(int value) {
        return forNumber(value);
    }

    public static MessageDomain forNumber(int value) {
        if (value == 0) {
            return DefaultDomain;
        }
        return null;
    }

    public static Internal.EnumLiteMap<MessageDomain> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Each constant stores its wire number, which getNumber returns as is.
     */
    private MessageDomain(int value) {
        this.value = value;
    }
}
