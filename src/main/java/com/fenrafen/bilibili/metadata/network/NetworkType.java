/*
 * Maps the numbers 0 to 5 to constants and back; Network stores and parses its type field as the
 * plain number.
 */
package com.fenrafen.bilibili.metadata.network;

import com.google.protobuf.Internal;

/**
 * Kind of network the device is on; the numbers follow ConnectivityMonitor's NETWORK_* values.
 */
public enum NetworkType implements Internal.EnumLite {
    NT_UNKNOWN(0),
    WIFI(1),
    CELLULAR(2),
    OFFLINE(3),
    OTHERNET(4),
    ETHERNET(5),
    /**
     * forNumber never returns this constant; Network.getType substitutes it for numbers outside 0
     * to 5, and its own getNumber gives -1.
     */
    UNRECOGNIZED(-1);

    public static final int NT_UNKNOWN_VALUE = 0;
    public static final int WIFI_VALUE = 1;
    public static final int CELLULAR_VALUE = 2;
    public static final int OFFLINE_VALUE = 3;
    public static final int OTHERNET_VALUE = 4;
    public static final int ETHERNET_VALUE = 5;
    /**
     * Lets the library look up a constant by number; it delegates to forNumber and so also gives
     * null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<NetworkType> internalValueMap = new Internal.EnumLiteMap<NetworkType>() {
        @Override
        public NetworkType findValueByNumber(int i) {
            return NetworkType.forNumber(i);
        }
    };
    private final int value;

    NetworkType(int i) {
        this.value = i;
    }

    /**
     * Numbers outside 0 to 5 (for example -1 or 6) give null rather than UNRECOGNIZED, so callers
     * must handle null.
     */
    public static NetworkType forNumber(int i) {
        switch (i) {
            case 0:
                return NT_UNKNOWN;
            case 1:
                return WIFI;
            case 2:
                return CELLULAR;
            case 3:
                return OFFLINE;
            case 4:
                return OTHERNET;
            case 5:
                return ETHERNET;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<NetworkType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static NetworkType valueOf(int i) {
        return forNumber(i);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
