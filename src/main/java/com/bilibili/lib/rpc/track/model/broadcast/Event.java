/*
 * Lists the kinds of broadcast event as protobuf lite enum constants and maps between each
 * constant and its wire number. forNumber holds the number-to-constant switch, the value map hands
 * that same lookup to the protobuf runtime, and getNumber goes the other way.
 */
package com.bilibili.lib.rpc.track.model.broadcast;

import com.google.protobuf.Internal;

/**
 * What a BroadcastEvent reports.
 */
public enum Event implements Internal.EnumLite {
    /**
     * Numbers run 0 to 25 without gaps; each must equal its matching _VALUE constant below and its
     * case in forNumber, or a round trip through getNumber and forNumber lands on a different
     * constant.
     */
    START(0),
    STOP(1),
    RESTART(2),
    RETRY(3),
    VALID(4),
    INVALID(5),
    REG(6),
    REG_SUCCESS(7),
    REG_FAILED(8),
    UNREG(9),
    UNREG_SUCCESS(10),
    UNREG_FAILED(11),
    NEXT_RESP(12),
    ERROR_RESP(13),
    ACK(14),
    HEARTBEAT_REQ(15),
    HEARTBEAT_RESP(16),
    HEARTBEAT_LOST(17),
    AUTH_CHANGED(18),
    AUTH_FAILED(19),
    NETWORK_CHANGED(20),
    APP_VISIBLE(21),
    APP_INVISIBLE(22),
    ENABLED(23),
    BIZ_ENABLED(24),
    STATS(25),
    /**
     * UNRECOGNIZED stands apart from the numbered events: forNumber(-1) hits the default branch
     * and gives null, so this constant is reached only by naming it.
     */
    UNRECOGNIZED(-1);

    /**
     * Compile-time copies of the constructor numbers, usable as switch case labels where a call to
     * getNumber() cannot be.
     */
    public static final int START_VALUE = 0;
    public static final int STOP_VALUE = 1;
    public static final int RESTART_VALUE = 2;
    public static final int RETRY_VALUE = 3;
    public static final int VALID_VALUE = 4;
    public static final int INVALID_VALUE = 5;
    public static final int REG_VALUE = 6;
    public static final int REG_SUCCESS_VALUE = 7;
    public static final int REG_FAILED_VALUE = 8;
    public static final int UNREG_VALUE = 9;
    public static final int UNREG_SUCCESS_VALUE = 10;
    public static final int UNREG_FAILED_VALUE = 11;
    public static final int NEXT_RESP_VALUE = 12;
    public static final int ERROR_RESP_VALUE = 13;
    public static final int ACK_VALUE = 14;
    public static final int HEARTBEAT_REQ_VALUE = 15;
    public static final int HEARTBEAT_RESP_VALUE = 16;
    public static final int HEARTBEAT_LOST_VALUE = 17;
    public static final int AUTH_CHANGED_VALUE = 18;
    public static final int AUTH_FAILED_VALUE = 19;
    public static final int NETWORK_CHANGED_VALUE = 20;
    public static final int APP_VISIBLE_VALUE = 21;
    public static final int APP_INVISIBLE_VALUE = 22;
    public static final int ENABLED_VALUE = 23;
    public static final int BIZ_ENABLED_VALUE = 24;
    public static final int STATS_VALUE = 25;
    /**
     * Adapts forNumber to the runtime's EnumLiteMap interface; one shared instance is built at
     * class load.
     */
    private static final Internal.EnumLiteMap<Event> internalValueMap = new Internal.EnumLiteMap<Event>() {
        @Override
        public Event findValueByNumber(int number) {
            return Event.forNumber(number);
        }
    };
    private final int value;

    Event(int value) {
        this.value = value;
    }

    /**
     * A number without a constant gives null, never UNRECOGNIZED.
     */
    public static Event forNumber(int value) {
        // Worked example: forNumber(13) gives ERROR_RESP, while 26 or any negative number falls
        // through to default.
        switch (value) {
            case 0:
                return START;
            case 1:
                return STOP;
            case 2:
                return RESTART;
            case 3:
                return RETRY;
            case 4:
                return VALID;
            case 5:
                return INVALID;
            case 6:
                return REG;
            case 7:
                return REG_SUCCESS;
            case 8:
                return REG_FAILED;
            case 9:
                return UNREG;
            case 10:
                return UNREG_SUCCESS;
            case 11:
                return UNREG_FAILED;
            case 12:
                return NEXT_RESP;
            case 13:
                return ERROR_RESP;
            case 14:
                return ACK;
            case 15:
                return HEARTBEAT_REQ;
            case 16:
                return HEARTBEAT_RESP;
            case 17:
                return HEARTBEAT_LOST;
            case 18:
                return AUTH_CHANGED;
            case 19:
                return AUTH_FAILED;
            case 20:
                return NETWORK_CHANGED;
            case 21:
                return APP_VISIBLE;
            case 22:
                return APP_INVISIBLE;
            case 23:
                return ENABLED;
            case 24:
                return BIZ_ENABLED;
            case 25:
                return STATS;
            default:
                return null;
        }
    }

    /**
     * Always returns the same instance, so callers may hold on to it.
     */
    public static Internal.EnumLiteMap<Event> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Same result as forNumber; the int parameter keeps it apart from the enum's built-in
     * valueOf(String).
     */
    @Deprecated
    public static Event valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns the constructor number unchanged, so UNRECOGNIZED reports -1, a number that
     * forNumber maps to null.
     */
    @Override
    public final int getNumber() {
        return this.value;
    }
}
