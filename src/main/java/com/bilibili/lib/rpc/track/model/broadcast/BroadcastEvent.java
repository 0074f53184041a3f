/*
 * A protobuf-lite message holding one broadcast event: 30 scalar fields (strings, 32- and 64-bit
 * integers and two enums), numbered 1 to 30. Instances are immutable once built. Every change goes
 * through Builder, whose public setters call copyOnWrite and then the private setters here, so a
 * frozen message is never mutated. writeTo and getSerializedSize walk the fields in number order
 * and skip any field at its default (0 or empty), and dynamicMethod's MERGE_FROM_STREAM reverses
 * this by dispatching on wire tags. DEFAULT_INSTANCE, frozen in the static block, seeds every
 * Builder, parse and clear.
 */
package com.bilibili.lib.rpc.track.model.broadcast;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import com.bilibili.lib.rpc.track.model.Tunnel;

import java.io.IOException;
import java.io.InputStream;

/**
 * One event of the broadcast tunnel, as reported to BroadcastReporter.
 */
public final class BroadcastEvent extends GeneratedMessageLite<BroadcastEvent, BroadcastEvent.Builder> implements BroadcastEventOrBuilder {
    /**
     * These are the field numbers used on the wire. A wire tag is the field number shifted left
     * three bits plus the wire type. For example, STATUS_CODE 21 as a length-delimited string
     * gives (21 << 3) | 2 = 170, which is the case MERGE_FROM_STREAM matches for it.
     */
    public static final int SN_FIELD_NUMBER = 1;
    public static final int PROCESS_FIELD_NUMBER = 2;
    public static final int THREAD_FIELD_NUMBER = 3;
    public static final int TUNNEL_FIELD_NUMBER = 4;
    public static final int SESSION_FIELD_NUMBER = 5;
    public static final int START_FIELD_NUMBER = 6;
    public static final int TIME_FIELD_NUMBER = 7;
    public static final int EVENT_FIELD_NUMBER = 8;
    public static final int TARGE_PATH_FIELD_NUMBER = 9;
    public static final int GUID_FIELD_NUMBER = 10;
    public static final int CONNECTION_ID_FIELD_NUMBER = 11;
    public static final int STATS_JSON_FIELD_NUMBER = 12;
    public static final int NEW_LOGIN_FIELD_NUMBER = 13;
    public static final int BIZ_ENABLED_FIELD_NUMBER = 14;
    public static final int BIZ_ENABLED_CONFIG_FIELD_NUMBER = 15;
    public static final int BIZ_ENABLED_TUNNEL_FIELD_NUMBER = 16;
    public static final int ENABLED_FIELD_NUMBER = 17;
    public static final int ENABLED_CONFIG_FIELD_NUMBER = 18;
    public static final int ENABLED_DEVICE_FIELD_NUMBER = 19;
    public static final int NEW_NETWORK_FIELD_NUMBER = 20;
    public static final int STATUS_CODE_FIELD_NUMBER = 21;
    public static final int STATUS_MESSAGE_FIELD_NUMBER = 22;
    public static final int HEARTBEAT_LOST_FIELD_NUMBER = 23;
    public static final int EXCEPTION_NAME_FIELD_NUMBER = 24;
    public static final int EXCEPTION_MESSAGE_FIELD_NUMBER = 25;
    public static final int MESSAGE_ID_FIELD_NUMBER = 26;
    public static final int RESTART_DELAY_FIELD_NUMBER = 27;
    public static final int RESTART_POLICY_JSON_FIELD_NUMBER = 28;
    public static final int RETRY_DELAY_FIELD_NUMBER = 29;
    public static final int RETRY_POLICY_JSON_FIELD_NUMBER = 30;
    /**
     * Frozen instance built in the static block with every field empty or 0. It is the prototype
     * for parsing and builders, and the clear methods take their string defaults from it.
     */
    private static final BroadcastEvent DEFAULT_INSTANCE;
    /**
     * Created lazily by GET_PARSER; volatile so that the double-checked lock publishes a complete
     * parser.
     */
    private static volatile Parser<BroadcastEvent> PARSER;
    /**
     * Strings start empty and numbers start at 0, which is exactly the state writeTo leaves off
     * the wire, so a field set to "" or 0 cannot be told apart from one that was never set.
     */
    private int sn_;
    /**
     * String fields hold decoded text. Wire bytes are checked for UTF-8 on read and in the
     * setXBytes methods, and the Bytes getters encode again on each call.
     */
    private String process_ = "";
    private String thread_ = "";
    /**
     * Kept as the raw enum number rather than a Tunnel, so numbers with no constant survive a
     * parse and a second serialization unchanged.
     */
    private int tunnel_;
    private String session_ = "";
    /**
     * start_ and time_ are 64-bit and encoded as int64 varints; a negative value takes ten bytes
     * on the wire.
     */
    private long start_;
    private long time_;
    /**
     * Raw Event number, kept as an int for the same reason as tunnel_.
     */
    private int event_;
    private String targePath_ = "";
    private String guid_ = "";
    private String connectionId_ = "";
    private String statsJson_ = "";
    private String newLogin_ = "";
    /**
     * The six fields from bizEnabled_ to enabledDevice_ are int32 values; a negative one is
     * sign-extended and costs ten bytes on the wire.
     */
    private int bizEnabled_;
    private int bizEnabledConfig_;
    private int bizEnabledTunnel_;
    private int enabled_;
    private int enabledConfig_;
    private int enabledDevice_;
    private String newNetwork_ = "";
    private String statusCode_ = "";
    private String statusMessage_ = "";
    private String heartbeatLost_ = "";
    private String exceptionName_ = "";
    private String exceptionMessage_ = "";
    private String messageId_ = "";
    private String restartDelay_ = "";
    private String restartPolicyJson_ = "";
    private String retryDelay_ = "";
    private String retryPolicyJson_ = "";

    /**
     * Private: instances come only from the static block and from NEW_MUTABLE_INSTANCE, which the
     * runtime uses for builders and parsing.
     */
    private BroadcastEvent() {
    }

    @Override
    public int getSn() {
        return this.sn_;
    }

    /**
     * Private, like every mutator here; only the matching Builder method calls it, after
     * copyOnWrite has given the builder its own instance.
     */
    private void setSn(int value) {
        this.sn_ = value;
    }

    /**
     * Resetting to 0 makes the field absent again, since writeTo and getSerializedSize both skip
     * sn_ when it is 0.
     */
    private void clearSn() {
        this.sn_ = 0;
    }

    @Override
    public String getProcess() {
        return this.process_;
    }

    @Override
    public ByteString getProcessBytes() {
        // Builds a new ByteString on every call by UTF-8 encoding the stored String. Nothing is
        // cached, so a caller that needs the bytes repeatedly pays the encoding each time.
        return ByteString.copyFromUtf8(this.process_);
    }

    /**
     * Rejects null with NullPointerException and keeps the old value. An empty string is accepted
     * and simply makes process_ absent on the wire.
     */
    private void setProcess(String value) {
        if (value != null) {
            this.process_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearProcess() {
        // Copies the empty default from DEFAULT_INSTANCE rather than using a literal, so the
        // cleared value always matches what a fresh instance holds.
        this.process_ = getDefaultInstance().getProcess();
    }

    /**
     * The UTF-8 check runs before the assignment, so invalid bytes throw and process_ keeps its
     * previous value. Valid bytes are decoded and stored as a String, not as the ByteString given.
     */
    private void setProcessBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.process_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getThread() {
        return this.thread_;
    }

    @Override
    public ByteString getThreadBytes() {
        return ByteString.copyFromUtf8(this.thread_);
    }

    private void setThread(String value) {
        if (value != null) {
            this.thread_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearThread() {
        this.thread_ = getDefaultInstance().getThread();
    }

    private void setThreadBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.thread_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public int getTunnelValue() {
        return this.tunnel_;
    }

    @Override
    public Tunnel getTunnel() {
        // Maps the stored number back to a constant. A number with no constant, for example 7,
        // makes forNumber return null and this method return Tunnel.UNRECOGNIZED, while
        // getTunnelValue still gives 7 and writeTo still writes 7.
        Tunnel result = Tunnel.forNumber(this.tunnel_);
        return result == null ? Tunnel.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without a check, so values that Tunnel has no constant for can be set on
     * purpose; getTunnel then reports them as UNRECOGNIZED.
     */
    private void setTunnelValue(int value) {
        this.tunnel_ = value;
    }

    /**
     * Stores the constant's number. Passing Tunnel.UNRECOGNIZED stores -1, because its getNumber
     * returns -1, and getTunnel then reports UNRECOGNIZED again because forNumber(-1) is null.
     */
    private void setTunnel(Tunnel value) {
        if (value != null) {
            this.tunnel_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * 0 is OKHTTP's number, so a cleared tunnel reads back as OKHTTP and is not written by
     * writeTo.
     */
    private void clearTunnel() {
        this.tunnel_ = 0;
    }

    @Override
    public String getSession() {
        return this.session_;
    }

    @Override
    public ByteString getSessionBytes() {
        return ByteString.copyFromUtf8(this.session_);
    }

    private void setSession(String value) {
        if (value != null) {
            this.session_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearSession() {
        this.session_ = getDefaultInstance().getSession();
    }

    private void setSessionBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.session_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getStart() {
        return this.start_;
    }

    /**
     * Any long is stored as given; no range and no ordering against time_ is checked.
     */
    private void setStart(long value) {
        this.start_ = value;
    }

    private void clearStart() {
        this.start_ = 0L;
    }

    @Override
    public long getTime() {
        return this.time_;
    }

    /**
     * Example: setTime(1) makes writeTo emit tag byte 56 and one value byte, while setTime(0)
     * removes the field from the output.
     */
    private void setTime(long value) {
        this.time_ = value;
    }

    private void clearTime() {
        this.time_ = 0L;
    }

    @Override
    public int getEventValue() {
        return this.event_;
    }

    @Override
    public Event getEvent() {
        // Same mapping as getTunnel: when Event.forNumber gives null, the stored number is
        // reported as Event.UNRECOGNIZED, and getEventValue keeps the raw number.
        Event result = Event.forNumber(this.event_);
        return result == null ? Event.UNRECOGNIZED : result;
    }

    private void setEventValue(int value) {
        this.event_ = value;
    }

    /**
     * Stores value.getNumber(); null throws NullPointerException before event_ changes.
     */
    private void setEvent(Event value) {
        if (value != null) {
            this.event_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Back to 0, the number an unset event reads as after parsing, since writeTo omits 0.
     */
    private void clearEvent() {
        this.event_ = 0;
    }

    @Override
    public String getTargePath() {
        return this.targePath_;
    }

    @Override
    public ByteString getTargePathBytes() {
        return ByteString.copyFromUtf8(this.targePath_);
    }

    private void setTargePath(String value) {
        if (value != null) {
            this.targePath_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTargePath() {
        this.targePath_ = getDefaultInstance().getTargePath();
    }

    private void setTargePathBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.targePath_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getGuid() {
        return this.guid_;
    }

    @Override
    public ByteString getGuidBytes() {
        return ByteString.copyFromUtf8(this.guid_);
    }

    private void setGuid(String value) {
        if (value != null) {
            this.guid_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearGuid() {
        this.guid_ = getDefaultInstance().getGuid();
    }

    private void setGuidBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.guid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getConnectionId() {
        return this.connectionId_;
    }

    @Override
    public ByteString getConnectionIdBytes() {
        return ByteString.copyFromUtf8(this.connectionId_);
    }

    private void setConnectionId(String value) {
        if (value != null) {
            this.connectionId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearConnectionId() {
        this.connectionId_ = getDefaultInstance().getConnectionId();
    }

    private void setConnectionIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.connectionId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getStatsJson() {
        return this.statsJson_;
    }

    @Override
    public ByteString getStatsJsonBytes() {
        return ByteString.copyFromUtf8(this.statsJson_);
    }

    /**
     * Stored as an opaque string; nothing here parses or validates its content beyond the UTF-8
     * check in the bytes setter.
     */
    private void setStatsJson(String value) {
        if (value != null) {
            this.statsJson_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearStatsJson() {
        this.statsJson_ = getDefaultInstance().getStatsJson();
    }

    private void setStatsJsonBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.statsJson_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getNewLogin() {
        return this.newLogin_;
    }

    @Override
    public ByteString getNewLoginBytes() {
        return ByteString.copyFromUtf8(this.newLogin_);
    }

    private void setNewLogin(String value) {
        if (value != null) {
            this.newLogin_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearNewLogin() {
        this.newLogin_ = getDefaultInstance().getNewLogin();
    }

    private void setNewLoginBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.newLogin_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public int getBizEnabled() {
        return this.bizEnabled_;
    }

    /**
     * Any int is accepted, negatives included; no range is checked on this or the other five int32
     * fields.
     */
    private void setBizEnabled(int value) {
        this.bizEnabled_ = value;
    }

    private void clearBizEnabled() {
        this.bizEnabled_ = 0;
    }

    @Override
    public int getBizEnabledConfig() {
        return this.bizEnabledConfig_;
    }

    private void setBizEnabledConfig(int value) {
        this.bizEnabledConfig_ = value;
    }

    private void clearBizEnabledConfig() {
        this.bizEnabledConfig_ = 0;
    }

    @Override
    public int getBizEnabledTunnel() {
        return this.bizEnabledTunnel_;
    }

    private void setBizEnabledTunnel(int value) {
        this.bizEnabledTunnel_ = value;
    }

    private void clearBizEnabledTunnel() {
        this.bizEnabledTunnel_ = 0;
    }

    @Override
    public int getEnabled() {
        return this.enabled_;
    }

    private void setEnabled(int value) {
        this.enabled_ = value;
    }

    private void clearEnabled() {
        this.enabled_ = 0;
    }

    @Override
    public int getEnabledConfig() {
        return this.enabledConfig_;
    }

    private void setEnabledConfig(int value) {
        this.enabledConfig_ = value;
    }

    private void clearEnabledConfig() {
        this.enabledConfig_ = 0;
    }

    @Override
    public int getEnabledDevice() {
        return this.enabledDevice_;
    }

    private void setEnabledDevice(int value) {
        this.enabledDevice_ = value;
    }

    private void clearEnabledDevice() {
        this.enabledDevice_ = 0;
    }

    @Override
    public String getNewNetwork() {
        return this.newNetwork_;
    }

    @Override
    public ByteString getNewNetworkBytes() {
        return ByteString.copyFromUtf8(this.newNetwork_);
    }

    private void setNewNetwork(String value) {
        if (value != null) {
            this.newNetwork_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearNewNetwork() {
        this.newNetwork_ = getDefaultInstance().getNewNetwork();
    }

    private void setNewNetworkBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.newNetwork_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Kept as a string, not a number; no numeric form or range is checked.
     */
    @Override
    public String getStatusCode() {
        return this.statusCode_;
    }

    @Override
    public ByteString getStatusCodeBytes() {
        return ByteString.copyFromUtf8(this.statusCode_);
    }

    private void setStatusCode(String value) {
        if (value != null) {
            this.statusCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearStatusCode() {
        this.statusCode_ = getDefaultInstance().getStatusCode();
    }

    private void setStatusCodeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.statusCode_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getStatusMessage() {
        return this.statusMessage_;
    }

    @Override
    public ByteString getStatusMessageBytes() {
        return ByteString.copyFromUtf8(this.statusMessage_);
    }

    private void setStatusMessage(String value) {
        if (value != null) {
            this.statusMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearStatusMessage() {
        this.statusMessage_ = getDefaultInstance().getStatusMessage();
    }

    private void setStatusMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.statusMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getHeartbeatLost() {
        return this.heartbeatLost_;
    }

    @Override
    public ByteString getHeartbeatLostBytes() {
        return ByteString.copyFromUtf8(this.heartbeatLost_);
    }

    private void setHeartbeatLost(String value) {
        if (value != null) {
            this.heartbeatLost_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearHeartbeatLost() {
        this.heartbeatLost_ = getDefaultInstance().getHeartbeatLost();
    }

    private void setHeartbeatLostBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.heartbeatLost_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getExceptionName() {
        return this.exceptionName_;
    }

    @Override
    public ByteString getExceptionNameBytes() {
        return ByteString.copyFromUtf8(this.exceptionName_);
    }

    private void setExceptionName(String value) {
        if (value != null) {
            this.exceptionName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearExceptionName() {
        this.exceptionName_ = getDefaultInstance().getExceptionName();
    }

    private void setExceptionNameBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.exceptionName_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getExceptionMessage() {
        return this.exceptionMessage_;
    }

    @Override
    public ByteString getExceptionMessageBytes() {
        return ByteString.copyFromUtf8(this.exceptionMessage_);
    }

    private void setExceptionMessage(String value) {
        if (value != null) {
            this.exceptionMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearExceptionMessage() {
        this.exceptionMessage_ = getDefaultInstance().getExceptionMessage();
    }

    private void setExceptionMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.exceptionMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getMessageId() {
        return this.messageId_;
    }

    @Override
    public ByteString getMessageIdBytes() {
        return ByteString.copyFromUtf8(this.messageId_);
    }

    private void setMessageId(String value) {
        if (value != null) {
            this.messageId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearMessageId() {
        this.messageId_ = getDefaultInstance().getMessageId();
    }

    private void setMessageIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.messageId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * A string, like the other delay and policy fields; nothing here parses it into a number or a
     * duration.
     */
    @Override
    public String getRestartDelay() {
        return this.restartDelay_;
    }

    @Override
    public ByteString getRestartDelayBytes() {
        return ByteString.copyFromUtf8(this.restartDelay_);
    }

    private void setRestartDelay(String value) {
        if (value != null) {
            this.restartDelay_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRestartDelay() {
        this.restartDelay_ = getDefaultInstance().getRestartDelay();
    }

    private void setRestartDelayBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.restartDelay_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRestartPolicyJson() {
        return this.restartPolicyJson_;
    }

    @Override
    public ByteString getRestartPolicyJsonBytes() {
        return ByteString.copyFromUtf8(this.restartPolicyJson_);
    }

    private void setRestartPolicyJson(String value) {
        if (value != null) {
            this.restartPolicyJson_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRestartPolicyJson() {
        this.restartPolicyJson_ = getDefaultInstance().getRestartPolicyJson();
    }

    private void setRestartPolicyJsonBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.restartPolicyJson_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRetryDelay() {
        return this.retryDelay_;
    }

    @Override
    public ByteString getRetryDelayBytes() {
        return ByteString.copyFromUtf8(this.retryDelay_);
    }

    private void setRetryDelay(String value) {
        if (value != null) {
            this.retryDelay_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRetryDelay() {
        this.retryDelay_ = getDefaultInstance().getRetryDelay();
    }

    private void setRetryDelayBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.retryDelay_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRetryPolicyJson() {
        return this.retryPolicyJson_;
    }

    @Override
    public ByteString getRetryPolicyJsonBytes() {
        return ByteString.copyFromUtf8(this.retryPolicyJson_);
    }

    private void setRetryPolicyJson(String value) {
        if (value != null) {
            this.retryPolicyJson_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRetryPolicyJson() {
        this.retryPolicyJson_ = getDefaultInstance().getRetryPolicyJson();
    }

    private void setRetryPolicyJsonBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.retryPolicyJson_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes fields in ascending number order. The conditions here must match getSerializedSize
     * exactly, because callers size buffers and length prefixes from that count before writing.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
        if (this.sn_ != 0) {
            // Example: sn_ = 1 is written as tag byte 8 followed by value byte 1, two bytes in
            // all. sn_ = -1 takes 1 + 10 = 11 bytes, because negative int32 values are
            // sign-extended.
            output.writeInt32(1, this.sn_);
        }
        if (!this.process_.isEmpty()) {
            // Passes getProcess(), which holds the same value as the field. writeString adds a
            // length prefix before the UTF-8 bytes, so "ab" costs tag 18, length 2 and two bytes.
            output.writeString(2, getProcess());
        }
        if (!this.thread_.isEmpty()) {
            output.writeString(3, getThread());
        }
        if (this.tunnel_ != 0) {
            // writeEnum writes the raw number, so an unrecognized value read earlier is passed on
            // unchanged rather than dropped.
            output.writeEnum(4, this.tunnel_);
        }
        if (!this.session_.isEmpty()) {
            output.writeString(5, getSession());
        }
        if (this.start_ != 0L) {
            // int64 varint: a value below 128 costs one byte after the tag byte 48, and larger
            // values grow by one byte per seven bits.
            output.writeInt64(6, this.start_);
        }
        if (this.time_ != 0L) {
            output.writeInt64(7, this.time_);
        }
        if (this.event_ != 0) {
            // event_ follows the same rule as tunnel_: the raw number goes out, and a stored -1
            // takes ten value bytes.
            output.writeEnum(8, this.event_);
        }
        if (!this.targePath_.isEmpty()) {
            output.writeString(9, getTargePath());
        }
        if (!this.guid_.isEmpty()) {
            output.writeString(10, getGuid());
        }
        if (!this.connectionId_.isEmpty()) {
            output.writeString(11, getConnectionId());
        }
        if (!this.statsJson_.isEmpty()) {
            output.writeString(12, getStatsJson());
        }
        if (!this.newLogin_.isEmpty()) {
            output.writeString(13, getNewLogin());
        }
        if (this.bizEnabled_ != 0) {
            // bizEnabled_ = -1 writes the tag byte 112 plus ten value bytes, 11 bytes in all,
            // because negative int32 values are sign-extended.
            output.writeInt32(14, this.bizEnabled_);
        }
        if (this.bizEnabledConfig_ != 0) {
            output.writeInt32(15, this.bizEnabledConfig_);
        }
        if (this.bizEnabledTunnel_ != 0) {
            // From field 16 on, tags are 128 or more and take two bytes; for example, (16 << 3) |
            // 0 = 128 encodes as 0x80 0x01.
            output.writeInt32(16, this.bizEnabledTunnel_);
        }
        if (this.enabled_ != 0) {
            output.writeInt32(17, this.enabled_);
        }
        if (this.enabledConfig_ != 0) {
            output.writeInt32(18, this.enabledConfig_);
        }
        if (this.enabledDevice_ != 0) {
            output.writeInt32(19, this.enabledDevice_);
        }
        if (!this.newNetwork_.isEmpty()) {
            // Field 20 has tag (20 << 3) | 2 = 162, two bytes, followed by the length and the
            // UTF-8 bytes.
            output.writeString(20, getNewNetwork());
        }
        if (!this.statusCode_.isEmpty()) {
            output.writeString(21, getStatusCode());
        }
        if (!this.statusMessage_.isEmpty()) {
            output.writeString(22, getStatusMessage());
        }
        if (!this.heartbeatLost_.isEmpty()) {
            output.writeString(23, getHeartbeatLost());
        }
        if (!this.exceptionName_.isEmpty()) {
            output.writeString(24, getExceptionName());
        }
        if (!this.exceptionMessage_.isEmpty()) {
            output.writeString(25, getExceptionMessage());
        }
        if (!this.messageId_.isEmpty()) {
            output.writeString(26, getMessageId());
        }
        if (!this.restartDelay_.isEmpty()) {
            output.writeString(27, getRestartDelay());
        }
        if (!this.restartPolicyJson_.isEmpty()) {
            output.writeString(28, getRestartPolicyJson());
        }
        if (!this.retryDelay_.isEmpty()) {
            output.writeString(29, getRetryDelay());
        }
        if (!this.retryPolicyJson_.isEmpty()) {
            // Field 30 is the last one; its tag (30 << 3) | 2 = 242 also takes two bytes on the
            // wire.
            output.writeString(30, getRetryPolicyJson());
        }
    }

    /**
     * Returns the cached byte count when memoizedSerializedSize is not -1. Otherwise it sums each
     * non-default field's tag, length and value size, using the same tests as writeTo, and caches
     * the total.
     */
    @Override
    public int getSerializedSize() {
        // The cache stays valid because a built message never changes; setters run only on
        // builder-owned instances copied by copyOnWrite.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.sn_ != 0) {
            // Example: sn_ = 300 adds 1 tag byte + 2 varint bytes = 3.
            size += CodedOutputStream.computeInt32Size(1, this.sn_);
        }
        if (!this.process_.isEmpty()) {
            // Counts the tag, the length varint and the UTF-8 byte length, not the String's char
            // count: "é" adds 1 + 1 + 2 = 4.
            size += CodedOutputStream.computeStringSize(2, getProcess());
        }
        if (!this.thread_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getThread());
        }
        if (this.tunnel_ != 0) {
            // computeEnumSize sizes the raw number as an int32 varint, so tunnel_ = 2 adds 1 + 1 =
            // 2 bytes and tunnel_ = -1 adds 1 + 10 = 11.
            size += CodedOutputStream.computeEnumSize(4, this.tunnel_);
        }
        if (!this.session_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getSession());
        }
        if (this.start_ != 0L) {
            // start_ = 1,000,000 needs 20 bits, which is three 7-bit groups, so it adds 1 + 3 = 4
            // bytes.
            size += CodedOutputStream.computeInt64Size(6, this.start_);
        }
        if (this.time_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, this.time_);
        }
        if (this.event_ != 0) {
            size += CodedOutputStream.computeEnumSize(8, this.event_);
        }
        if (!this.targePath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getTargePath());
        }
        if (!this.guid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getGuid());
        }
        if (!this.connectionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getConnectionId());
        }
        if (!this.statsJson_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getStatsJson());
        }
        if (!this.newLogin_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getNewLogin());
        }
        if (this.bizEnabled_ != 0) {
            size += CodedOutputStream.computeInt32Size(14, this.bizEnabled_);
        }
        if (this.bizEnabledConfig_ != 0) {
            size += CodedOutputStream.computeInt32Size(15, this.bizEnabledConfig_);
        }
        if (this.bizEnabledTunnel_ != 0) {
            // Tag 128 needs two bytes, so bizEnabledTunnel_ = 1 adds 2 + 1 = 3 bytes, one more
            // than the same value in field 15.
            size += CodedOutputStream.computeInt32Size(16, this.bizEnabledTunnel_);
        }
        if (this.enabled_ != 0) {
            size += CodedOutputStream.computeInt32Size(17, this.enabled_);
        }
        if (this.enabledConfig_ != 0) {
            size += CodedOutputStream.computeInt32Size(18, this.enabledConfig_);
        }
        if (this.enabledDevice_ != 0) {
            size += CodedOutputStream.computeInt32Size(19, this.enabledDevice_);
        }
        if (!this.newNetwork_.isEmpty()) {
            // newNetwork_ = "x" adds a 2-byte tag, a 1-byte length and 1 data byte, 4 in all.
            size += CodedOutputStream.computeStringSize(20, getNewNetwork());
        }
        if (!this.statusCode_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(21, getStatusCode());
        }
        if (!this.statusMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(22, getStatusMessage());
        }
        if (!this.heartbeatLost_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(23, getHeartbeatLost());
        }
        if (!this.exceptionName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(24, getExceptionName());
        }
        if (!this.exceptionMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(25, getExceptionMessage());
        }
        if (!this.messageId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(26, getMessageId());
        }
        if (!this.restartDelay_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(27, getRestartDelay());
        }
        if (!this.restartPolicyJson_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(28, getRestartPolicyJson());
        }
        if (!this.retryDelay_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(29, getRetryDelay());
        }
        if (!this.retryPolicyJson_.isEmpty()) {
            // Last term. Any field added to writeTo needs the same term here, or the written bytes
            // and the length prefixes will disagree.
            size += CodedOutputStream.computeStringSize(30, getRetryPolicyJson());
        }
        // Stored even when it is 0, so an all-default message also skips the recount next time.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse entry point delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * prototype, which leads to MERGE_FROM_STREAM below. An empty input yields a message equal to
     * the default.
     */
    public static BroadcastEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed through, but this message reads no extensions, so it does not change
     * which fields are filled.
     */
    public static BroadcastEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BroadcastEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BroadcastEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads until the stream ends, so it cannot split several messages out of one stream;
     * parseDelimitedFrom handles that case.
     */
    public static BroadcastEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BroadcastEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BroadcastEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BroadcastEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then exactly that many bytes, so messages written back to
     * back with a length prefix can be read one at a time. Returns null when the stream is already
     * at its end.
     */
    public static BroadcastEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Starts from a copy of the frozen default, so a new builder has every field at 0 or empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype into a fresh builder. Because merging copies only non-default fields onto
     * defaults, the result holds exactly the prototype's values.
     */
    public static Builder newBuilder(BroadcastEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Thin wrapper around a private instance. Getters read it directly. Every mutator first calls
     * copyOnWrite, so a message already returned by build() is never changed, then forwards to the
     * private setter of the same name and returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<BroadcastEvent, Builder> implements BroadcastEventOrBuilder {
        private Builder() {
            super(BroadcastEvent.DEFAULT_INSTANCE);
        }

        @Override
        public int getSn() {
            return instance.getSn();
        }

        public Builder setSn(int value) {
            // Must come before the instance call; without it the change could land in an instance
            // already handed out as a built message.
            copyOnWrite();
            instance.setSn(value);
            return this;
        }

        public Builder clearSn() {
            // Clearing also copies first; afterwards getSn returns 0 and the field is left off the
            // wire.
            copyOnWrite();
            instance.clearSn();
            return this;
        }

        @Override
        public String getProcess() {
            return instance.getProcess();
        }

        @Override
        public ByteString getProcessBytes() {
            return instance.getProcessBytes();
        }

        public Builder setProcess(String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the instance setter after copyOnWrite
            // has already run, so the builder holds a copy whose fields are unchanged.
            instance.setProcess(value);
            return this;
        }

        public Builder clearProcess() {
            copyOnWrite();
            instance.clearProcess();
            return this;
        }

        public Builder setProcessBytes(ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws from checkByteStringIsUtf8 inside the instance setter, and the
            // builder's fields stay as they were.
            instance.setProcessBytes(value);
            return this;
        }

        @Override
        public String getThread() {
            return instance.getThread();
        }

        @Override
        public ByteString getThreadBytes() {
            return instance.getThreadBytes();
        }

        public Builder setThread(String value) {
            copyOnWrite();
            instance.setThread(value);
            return this;
        }

        public Builder clearThread() {
            copyOnWrite();
            instance.clearThread();
            return this;
        }

        public Builder setThreadBytes(ByteString value) {
            copyOnWrite();
            instance.setThreadBytes(value);
            return this;
        }

        @Override
        public int getTunnelValue() {
            return instance.getTunnelValue();
        }

        /**
         * Accepts numbers that Tunnel has no constant for; getTunnel on this builder then returns
         * UNRECOGNIZED while getTunnelValue returns the number.
         */
        public Builder setTunnelValue(int value) {
            copyOnWrite();
            instance.setTunnelValue(value);
            return this;
        }

        @Override
        public Tunnel getTunnel() {
            return instance.getTunnel();
        }

        /**
         * Null throws NullPointerException; UNRECOGNIZED is stored as -1.
         */
        public Builder setTunnel(Tunnel value) {
            copyOnWrite();
            instance.setTunnel(value);
            return this;
        }

        /**
         * Clearing gives 0, which getTunnel reports as OKHTTP.
         */
        public Builder clearTunnel() {
            copyOnWrite();
            instance.clearTunnel();
            return this;
        }

        @Override
        public String getSession() {
            return instance.getSession();
        }

        @Override
        public ByteString getSessionBytes() {
            return instance.getSessionBytes();
        }

        public Builder setSession(String value) {
            copyOnWrite();
            instance.setSession(value);
            return this;
        }

        public Builder clearSession() {
            copyOnWrite();
            instance.clearSession();
            return this;
        }

        public Builder setSessionBytes(ByteString value) {
            copyOnWrite();
            instance.setSessionBytes(value);
            return this;
        }

        @Override
        public long getStart() {
            return instance.getStart();
        }

        /**
         * No relation between start and time is checked here.
         */
        public Builder setStart(long value) {
            copyOnWrite();
            instance.setStart(value);
            return this;
        }

        public Builder clearStart() {
            copyOnWrite();
            instance.clearStart();
            return this;
        }

        @Override
        public long getTime() {
            return instance.getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }

        @Override
        public int getEventValue() {
            return instance.getEventValue();
        }

        /**
         * Raw setter for event numbers, including ones with no Event constant; getEvent maps those
         * to UNRECOGNIZED when Event.forNumber gives null.
         */
        public Builder setEventValue(int value) {
            copyOnWrite();
            instance.setEventValue(value);
            return this;
        }

        @Override
        public Event getEvent() {
            return instance.getEvent();
        }

        public Builder setEvent(Event value) {
            copyOnWrite();
            instance.setEvent(value);
            return this;
        }

        /**
         * Resets to 0, the value an absent event has after parsing.
         */
        public Builder clearEvent() {
            copyOnWrite();
            instance.clearEvent();
            return this;
        }

        @Override
        public String getTargePath() {
            return instance.getTargePath();
        }

        @Override
        public ByteString getTargePathBytes() {
            return instance.getTargePathBytes();
        }

        public Builder setTargePath(String value) {
            copyOnWrite();
            instance.setTargePath(value);
            return this;
        }

        public Builder clearTargePath() {
            copyOnWrite();
            instance.clearTargePath();
            return this;
        }

        public Builder setTargePathBytes(ByteString value) {
            copyOnWrite();
            instance.setTargePathBytes(value);
            return this;
        }

        @Override
        public String getGuid() {
            return instance.getGuid();
        }

        @Override
        public ByteString getGuidBytes() {
            return instance.getGuidBytes();
        }

        public Builder setGuid(String value) {
            copyOnWrite();
            instance.setGuid(value);
            return this;
        }

        public Builder clearGuid() {
            copyOnWrite();
            instance.clearGuid();
            return this;
        }

        public Builder setGuidBytes(ByteString value) {
            copyOnWrite();
            instance.setGuidBytes(value);
            return this;
        }

        @Override
        public String getConnectionId() {
            return instance.getConnectionId();
        }

        @Override
        public ByteString getConnectionIdBytes() {
            return instance.getConnectionIdBytes();
        }

        /**
         * Null throws; an empty string is stored and serializes the same as after
         * clearConnectionId.
         */
        public Builder setConnectionId(String value) {
            copyOnWrite();
            instance.setConnectionId(value);
            return this;
        }

        public Builder clearConnectionId() {
            copyOnWrite();
            instance.clearConnectionId();
            return this;
        }

        public Builder setConnectionIdBytes(ByteString value) {
            copyOnWrite();
            instance.setConnectionIdBytes(value);
            return this;
        }

        @Override
        public String getStatsJson() {
            return instance.getStatsJson();
        }

        @Override
        public ByteString getStatsJsonBytes() {
            return instance.getStatsJsonBytes();
        }

        public Builder setStatsJson(String value) {
            copyOnWrite();
            instance.setStatsJson(value);
            return this;
        }

        public Builder clearStatsJson() {
            copyOnWrite();
            instance.clearStatsJson();
            return this;
        }

        /**
         * Decodes the bytes to a String before storing, so the builder never keeps the ByteString
         * itself.
         */
        public Builder setStatsJsonBytes(ByteString value) {
            copyOnWrite();
            instance.setStatsJsonBytes(value);
            return this;
        }

        @Override
        public String getNewLogin() {
            return instance.getNewLogin();
        }

        @Override
        public ByteString getNewLoginBytes() {
            return instance.getNewLoginBytes();
        }

        public Builder setNewLogin(String value) {
            copyOnWrite();
            instance.setNewLogin(value);
            return this;
        }

        public Builder clearNewLogin() {
            copyOnWrite();
            instance.clearNewLogin();
            return this;
        }

        public Builder setNewLoginBytes(ByteString value) {
            copyOnWrite();
            instance.setNewLoginBytes(value);
            return this;
        }

        @Override
        public int getBizEnabled() {
            return instance.getBizEnabled();
        }

        /**
         * Every int field here takes any value without a range check; 0 leaves the field off the
         * wire.
         */
        public Builder setBizEnabled(int value) {
            copyOnWrite();
            instance.setBizEnabled(value);
            return this;
        }

        public Builder clearBizEnabled() {
            copyOnWrite();
            instance.clearBizEnabled();
            return this;
        }

        @Override
        public int getBizEnabledConfig() {
            return instance.getBizEnabledConfig();
        }

        public Builder setBizEnabledConfig(int value) {
            copyOnWrite();
            instance.setBizEnabledConfig(value);
            return this;
        }

        public Builder clearBizEnabledConfig() {
            copyOnWrite();
            instance.clearBizEnabledConfig();
            return this;
        }

        @Override
        public int getBizEnabledTunnel() {
            return instance.getBizEnabledTunnel();
        }

        public Builder setBizEnabledTunnel(int value) {
            copyOnWrite();
            instance.setBizEnabledTunnel(value);
            return this;
        }

        public Builder clearBizEnabledTunnel() {
            copyOnWrite();
            instance.clearBizEnabledTunnel();
            return this;
        }

        @Override
        public int getEnabled() {
            return instance.getEnabled();
        }

        public Builder setEnabled(int value) {
            copyOnWrite();
            instance.setEnabled(value);
            return this;
        }

        public Builder clearEnabled() {
            copyOnWrite();
            instance.clearEnabled();
            return this;
        }

        @Override
        public int getEnabledConfig() {
            return instance.getEnabledConfig();
        }

        public Builder setEnabledConfig(int value) {
            copyOnWrite();
            instance.setEnabledConfig(value);
            return this;
        }

        public Builder clearEnabledConfig() {
            copyOnWrite();
            instance.clearEnabledConfig();
            return this;
        }

        @Override
        public int getEnabledDevice() {
            return instance.getEnabledDevice();
        }

        public Builder setEnabledDevice(int value) {
            copyOnWrite();
            instance.setEnabledDevice(value);
            return this;
        }

        public Builder clearEnabledDevice() {
            copyOnWrite();
            instance.clearEnabledDevice();
            return this;
        }

        @Override
        public String getNewNetwork() {
            return instance.getNewNetwork();
        }

        @Override
        public ByteString getNewNetworkBytes() {
            return instance.getNewNetworkBytes();
        }

        public Builder setNewNetwork(String value) {
            copyOnWrite();
            instance.setNewNetwork(value);
            return this;
        }

        public Builder clearNewNetwork() {
            copyOnWrite();
            instance.clearNewNetwork();
            return this;
        }

        public Builder setNewNetworkBytes(ByteString value) {
            copyOnWrite();
            instance.setNewNetworkBytes(value);
            return this;
        }

        @Override
        public String getStatusCode() {
            return instance.getStatusCode();
        }

        @Override
        public ByteString getStatusCodeBytes() {
            return instance.getStatusCodeBytes();
        }

        public Builder setStatusCode(String value) {
            copyOnWrite();
            instance.setStatusCode(value);
            return this;
        }

        public Builder clearStatusCode() {
            copyOnWrite();
            instance.clearStatusCode();
            return this;
        }

        public Builder setStatusCodeBytes(ByteString value) {
            copyOnWrite();
            instance.setStatusCodeBytes(value);
            return this;
        }

        @Override
        public String getStatusMessage() {
            return instance.getStatusMessage();
        }

        @Override
        public ByteString getStatusMessageBytes() {
            return instance.getStatusMessageBytes();
        }

        public Builder setStatusMessage(String value) {
            copyOnWrite();
            instance.setStatusMessage(value);
            return this;
        }

        public Builder clearStatusMessage() {
            copyOnWrite();
            instance.clearStatusMessage();
            return this;
        }

        public Builder setStatusMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setStatusMessageBytes(value);
            return this;
        }

        @Override
        public String getHeartbeatLost() {
            return instance.getHeartbeatLost();
        }

        @Override
        public ByteString getHeartbeatLostBytes() {
            return instance.getHeartbeatLostBytes();
        }

        public Builder setHeartbeatLost(String value) {
            copyOnWrite();
            instance.setHeartbeatLost(value);
            return this;
        }

        public Builder clearHeartbeatLost() {
            copyOnWrite();
            instance.clearHeartbeatLost();
            return this;
        }

        public Builder setHeartbeatLostBytes(ByteString value) {
            copyOnWrite();
            instance.setHeartbeatLostBytes(value);
            return this;
        }

        @Override
        public String getExceptionName() {
            return instance.getExceptionName();
        }

        @Override
        public ByteString getExceptionNameBytes() {
            return instance.getExceptionNameBytes();
        }

        public Builder setExceptionName(String value) {
            copyOnWrite();
            instance.setExceptionName(value);
            return this;
        }

        public Builder clearExceptionName() {
            copyOnWrite();
            instance.clearExceptionName();
            return this;
        }

        public Builder setExceptionNameBytes(ByteString value) {
            copyOnWrite();
            instance.setExceptionNameBytes(value);
            return this;
        }

        @Override
        public String getExceptionMessage() {
            return instance.getExceptionMessage();
        }

        @Override
        public ByteString getExceptionMessageBytes() {
            return instance.getExceptionMessageBytes();
        }

        public Builder setExceptionMessage(String value) {
            copyOnWrite();
            instance.setExceptionMessage(value);
            return this;
        }

        public Builder clearExceptionMessage() {
            copyOnWrite();
            instance.clearExceptionMessage();
            return this;
        }

        public Builder setExceptionMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setExceptionMessageBytes(value);
            return this;
        }

        @Override
        public String getMessageId() {
            return instance.getMessageId();
        }

        @Override
        public ByteString getMessageIdBytes() {
            return instance.getMessageIdBytes();
        }

        public Builder setMessageId(String value) {
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }

        public Builder clearMessageId() {
            copyOnWrite();
            instance.clearMessageId();
            return this;
        }

        public Builder setMessageIdBytes(ByteString value) {
            copyOnWrite();
            instance.setMessageIdBytes(value);
            return this;
        }

        @Override
        public String getRestartDelay() {
            return instance.getRestartDelay();
        }

        @Override
        public ByteString getRestartDelayBytes() {
            return instance.getRestartDelayBytes();
        }

        public Builder setRestartDelay(String value) {
            copyOnWrite();
            instance.setRestartDelay(value);
            return this;
        }

        public Builder clearRestartDelay() {
            copyOnWrite();
            instance.clearRestartDelay();
            return this;
        }

        public Builder setRestartDelayBytes(ByteString value) {
            copyOnWrite();
            instance.setRestartDelayBytes(value);
            return this;
        }

        @Override
        public String getRestartPolicyJson() {
            return instance.getRestartPolicyJson();
        }

        @Override
        public ByteString getRestartPolicyJsonBytes() {
            return instance.getRestartPolicyJsonBytes();
        }

        public Builder setRestartPolicyJson(String value) {
            copyOnWrite();
            instance.setRestartPolicyJson(value);
            return this;
        }

        public Builder clearRestartPolicyJson() {
            copyOnWrite();
            instance.clearRestartPolicyJson();
            return this;
        }

        public Builder setRestartPolicyJsonBytes(ByteString value) {
            copyOnWrite();
            instance.setRestartPolicyJsonBytes(value);
            return this;
        }

        @Override
        public String getRetryDelay() {
            return instance.getRetryDelay();
        }

        @Override
        public ByteString getRetryDelayBytes() {
            return instance.getRetryDelayBytes();
        }

        public Builder setRetryDelay(String value) {
            copyOnWrite();
            instance.setRetryDelay(value);
            return this;
        }

        public Builder clearRetryDelay() {
            copyOnWrite();
            instance.clearRetryDelay();
            return this;
        }

        public Builder setRetryDelayBytes(ByteString value) {
            copyOnWrite();
            instance.setRetryDelayBytes(value);
            return this;
        }

        @Override
        public String getRetryPolicyJson() {
            return instance.getRetryPolicyJson();
        }

        @Override
        public ByteString getRetryPolicyJsonBytes() {
            return instance.getRetryPolicyJsonBytes();
        }

        /**
         * Last field of the builder; like every setter it returns this, so calls can be chained
         * before build().
         */
        public Builder setRetryPolicyJson(String value) {
            copyOnWrite();
            instance.setRetryPolicyJson(value);
            return this;
        }

        public Builder clearRetryPolicyJson() {
            copyOnWrite();
            instance.clearRetryPolicyJson();
            return this;
        }

        public Builder setRetryPolicyJsonBytes(ByteString value) {
            copyOnWrite();
            instance.setRetryPolicyJsonBytes(value);
            return this;
        }
    }

    /**
     * Single hook through which the protobuf-lite runtime asks for instances, builders, merging,
     * parsing and the parser. Each MethodToInvoke case answers one request, and any request not
     * listed throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Fresh mutable instance with every field at its initializer value; builders and
            // parsers fill it in.
            case NEW_MUTABLE_INSTANCE:
                return new BroadcastEvent();
            // Any non-null answer means initialized; with no required fields, every instance
            // qualifies.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze: the fields are Strings and primitives, which need no extra work
            // to become immutable.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Used for merging and equality. Each visit call gets both sides' presence flag
            // (non-zero or non-empty) and value. With the merging visitor, a present value in
            // other replaces this one and an absent one leaves it. For example, this.sn_ = 5
            // merged with other.sn_ = 0 stays 5, and merged with other.sn_ = 3 becomes 3. Merging
            // therefore never resets a field to its default.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                BroadcastEvent other = (BroadcastEvent) arg1;
                this.sn_ = visitor.visitInt(this.sn_ != 0, this.sn_, other.sn_ != 0, other.sn_);
                // Strings use isEmpty as the presence test, so a merge from an instance whose
                // process_ is empty leaves this process_ as it is.
                this.process_ = visitor.visitString(!this.process_.isEmpty(), this.process_, !other.process_.isEmpty(), other.process_);
                this.thread_ = visitor.visitString(!this.thread_.isEmpty(), this.thread_, !other.thread_.isEmpty(), other.thread_);
                // tunnel_ merges as its raw int, so unrecognized numbers carry over just like
                // known ones.
                this.tunnel_ = visitor.visitInt(this.tunnel_ != 0, this.tunnel_, other.tunnel_ != 0, other.tunnel_);
                this.session_ = visitor.visitString(!this.session_.isEmpty(), this.session_, !other.session_.isEmpty(), other.session_);
                // The 64-bit fields use visitLong with the same test, where 0 means absent.
                this.start_ = visitor.visitLong(this.start_ != 0L, this.start_, other.start_ != 0L, other.start_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, other.time_ != 0L, other.time_);
                this.event_ = visitor.visitInt(this.event_ != 0, this.event_, other.event_ != 0, other.event_);
                this.targePath_ = visitor.visitString(!this.targePath_.isEmpty(), this.targePath_, !other.targePath_.isEmpty(), other.targePath_);
                this.guid_ = visitor.visitString(!this.guid_.isEmpty(), this.guid_, !other.guid_.isEmpty(), other.guid_);
                this.connectionId_ = visitor.visitString(!this.connectionId_.isEmpty(), this.connectionId_, !other.connectionId_.isEmpty(), other.connectionId_);
                this.statsJson_ = visitor.visitString(!this.statsJson_.isEmpty(), this.statsJson_, !other.statsJson_.isEmpty(), other.statsJson_);
                this.newLogin_ = visitor.visitString(!this.newLogin_.isEmpty(), this.newLogin_, !other.newLogin_.isEmpty(), other.newLogin_);
                this.bizEnabled_ = visitor.visitInt(this.bizEnabled_ != 0, this.bizEnabled_, other.bizEnabled_ != 0, other.bizEnabled_);
                this.bizEnabledConfig_ = visitor.visitInt(this.bizEnabledConfig_ != 0, this.bizEnabledConfig_, other.bizEnabledConfig_ != 0, other.bizEnabledConfig_);
                this.bizEnabledTunnel_ = visitor.visitInt(this.bizEnabledTunnel_ != 0, this.bizEnabledTunnel_, other.bizEnabledTunnel_ != 0, other.bizEnabledTunnel_);
                this.enabled_ = visitor.visitInt(this.enabled_ != 0, this.enabled_, other.enabled_ != 0, other.enabled_);
                this.enabledConfig_ = visitor.visitInt(this.enabledConfig_ != 0, this.enabledConfig_, other.enabledConfig_ != 0, other.enabledConfig_);
                this.enabledDevice_ = visitor.visitInt(this.enabledDevice_ != 0, this.enabledDevice_, other.enabledDevice_ != 0, other.enabledDevice_);
                this.newNetwork_ = visitor.visitString(!this.newNetwork_.isEmpty(), this.newNetwork_, !other.newNetwork_.isEmpty(), other.newNetwork_);
                this.statusCode_ = visitor.visitString(!this.statusCode_.isEmpty(), this.statusCode_, !other.statusCode_.isEmpty(), other.statusCode_);
                this.statusMessage_ = visitor.visitString(!this.statusMessage_.isEmpty(), this.statusMessage_, !other.statusMessage_.isEmpty(), other.statusMessage_);
                this.heartbeatLost_ = visitor.visitString(!this.heartbeatLost_.isEmpty(), this.heartbeatLost_, !other.heartbeatLost_.isEmpty(), other.heartbeatLost_);
                this.exceptionName_ = visitor.visitString(!this.exceptionName_.isEmpty(), this.exceptionName_, !other.exceptionName_.isEmpty(), other.exceptionName_);
                this.exceptionMessage_ = visitor.visitString(!this.exceptionMessage_.isEmpty(), this.exceptionMessage_, !other.exceptionMessage_.isEmpty(), other.exceptionMessage_);
                this.messageId_ = visitor.visitString(!this.messageId_.isEmpty(), this.messageId_, !other.messageId_.isEmpty(), other.messageId_);
                this.restartDelay_ = visitor.visitString(!this.restartDelay_.isEmpty(), this.restartDelay_, !other.restartDelay_.isEmpty(), other.restartDelay_);
                this.restartPolicyJson_ = visitor.visitString(!this.restartPolicyJson_.isEmpty(), this.restartPolicyJson_, !other.restartPolicyJson_.isEmpty(), other.restartPolicyJson_);
                this.retryDelay_ = visitor.visitString(!this.retryDelay_.isEmpty(), this.retryDelay_, !other.retryDelay_.isEmpty(), other.retryDelay_);
                // Every field must appear in this list; a field left out would be ignored by
                // merges and comparisons.
                this.retryPolicyJson_ = visitor.visitString(!this.retryPolicyJson_.isEmpty(), this.retryPolicyJson_, !other.retryPolicyJson_.isEmpty(), other.retryPolicyJson_);
                return this;
            }
            // Reads tags until tag 0 (end of input) or an end-group tag. Each tag is the field
            // number shifted left three bits plus the wire type, so varint field 1 is 8 and string
            // field 2 is 18. A repeated tag overwrites the earlier value, so the last occurrence
            // wins.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown fields are skipped and their content is dropped, so extra
                            // fields from a writer with more fields are not kept for a second
                            // serialization. skipField returns false on an end-group tag, which
                            // stops the loop. Java matches switch cases by value, so placing
                            // default first does not change dispatch.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            case 8: {
                                // Tag 8 = (1 << 3) | 0; readInt32 takes the varint and keeps its
                                // low 32 bits.
                                this.sn_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 fails with InvalidProtocolBufferException
                                // on invalid UTF-8, and the catch below handles it.
                                this.process_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                this.thread_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 32: {
                                // readEnum keeps any number, known or not; getTunnel later maps
                                // unknown ones to UNRECOGNIZED.
                                this.tunnel_ = input.readEnum();
                                break;
                            }
                            case 42: {
                                this.session_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 48: {
                                // Tag 48 is field 6 with varint wire type 0: (6 << 3) | 0.
                                this.start_ = input.readInt64();
                                break;
                            }
                            case 56: {
                                this.time_ = input.readInt64();
                                break;
                            }
                            case 64: {
                                // Tag 64 = (8 << 3) | 0; as with tunnel_, unknown numbers are kept
                                // as read.
                                this.event_ = input.readEnum();
                                break;
                            }
                            case 74: {
                                this.targePath_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 82: {
                                this.guid_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 90: {
                                this.connectionId_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 98: {
                                this.statsJson_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 106: {
                                this.newLogin_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 112: {
                                // Tag 112 = (14 << 3) | 0, the first of the six int32 fields 14 to
                                // 19.
                                this.bizEnabled_ = input.readInt32();
                                break;
                            }
                            case 120: {
                                this.bizEnabledConfig_ = input.readInt32();
                                break;
                            }
                            // Tag 128 = (16 << 3) | 0; readTag returns it as one int even though
                            // it took two bytes on the wire.
                            case 128: {
                                this.bizEnabledTunnel_ = input.readInt32();
                                break;
                            }
                            case 136: {
                                this.enabled_ = input.readInt32();
                                break;
                            }
                            case 144: {
                                this.enabledConfig_ = input.readInt32();
                                break;
                            }
                            case 152: {
                                // Tag 152 = (19 << 3) | 0; the next field, 20, is a string and so
                                // uses wire type 2.
                                this.enabledDevice_ = input.readInt32();
                                break;
                            }
                            case 162: {
                                this.newNetwork_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 170: {
                                this.statusCode_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 178: {
                                this.statusMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 186: {
                                this.heartbeatLost_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 194: {
                                this.exceptionName_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 202: {
                                this.exceptionMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 210: {
                                this.messageId_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 218: {
                                this.restartDelay_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 226: {
                                this.restartPolicyJson_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 234: {
                                this.retryDelay_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 242 = (30 << 3) | 2, the highest field number.
                            case 242: {
                                this.retryPolicyJson_ = input.readStringRequireUtf8();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in a RuntimeException; setUnfinishedMessage attaches this
                        // instance with the fields read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors become an InvalidProtocolBufferException with the same
                        // message and are then wrapped the same way, so both kinds of error leave
                        // in one form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Parsed values were written into this instance above; the returned value is not
                // the parse result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the unsynchronized check avoids locking after the first
            // call, the second check inside the lock stops two threads from each creating a
            // parser, and the volatile PARSER makes the published parser visible.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (BroadcastEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class load; makeImmutable freezes the instance so that every newBuilder,
        // parse and clear method can share it without copying.
        DEFAULT_INSTANCE = new BroadcastEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The shared frozen instance. Every field is 0 or empty, and the clear methods read their
     * defaults from it.
     */
    public static BroadcastEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The same parser that GET_PARSER creates, reached through the runtime's getParserForType.
     */
    public static Parser<BroadcastEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
