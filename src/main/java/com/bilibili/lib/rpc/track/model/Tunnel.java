/*
 * Protobuf-lite enum of transports, each constant tied to a fixed wire number through value.
 * forNumber turns a number read from the wire back into a constant, and internalValueMap exposes
 * that lookup to the protobuf runtime.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.Internal;

/**
 * Transport a tracked call went over.
 */
public enum Tunnel implements Internal.EnumLite {
    OKHTTP(0),
    MOSS_CRONET(1),
    MOSS_OKHTTP(2),
    MOSS_DOWNGRADE_OKHTTP(3),
    MOSS_STREAM_CRONET(4),
    /**
     * Covers numbers that no constant holds; its getNumber returns -1, and forNumber(-1) gives
     * null rather than this constant.
     */
    UNRECOGNIZED(-1);

    /**
     * Each _VALUE constant repeats a constant's number for use in switch cases, and it must stay
     * equal to the constructor argument above it.
     */
    public static final int OKHTTP_VALUE = 0;
    public static final int MOSS_CRONET_VALUE = 1;
    public static final int MOSS_OKHTTP_VALUE = 2;
    public static final int MOSS_DOWNGRADE_OKHTTP_VALUE = 3;
    public static final int MOSS_STREAM_CRONET_VALUE = 4;
    private static final Internal.EnumLiteMap<Tunnel> internalValueMap = new Internal.EnumLiteMap<Tunnel>() {
        @Override
        public Tunnel findValueByNumber(int number) {
            return Tunnel.forNumber(number);
        }
    };
    private final int value;

    Tunnel(int value) {
        this.value = value;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static Tunnel forNumber(int value) {
        switch (value) {
            case 0:
                return OKHTTP;
            case 1:
                return MOSS_CRONET;
            case 2:
                return MOSS_OKHTTP;
            case 3:
                return MOSS_DOWNGRADE_OKHTTP;
            case 4:
                return MOSS_STREAM_CRONET;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Tunnel> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static Tunnel valueOf(int value) {
        return forNumber(value);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
