/*
 * Read-only accessors shared by a broadcast event message and its builder, so code can read fields
 * without caring which one it holds. Each text field comes as a String plus a ByteString of its
 * raw bytes, and each enum field as the stored int plus its mapped constant.
 */
package com.bilibili.lib.rpc.track.model.broadcast;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import com.bilibili.lib.rpc.track.model.Tunnel;

public interface BroadcastEventOrBuilder extends MessageLiteOrBuilder {
    int getSn();

    String getProcess();

    ByteString getProcessBytes();

    String getThread();

    ByteString getThreadBytes();

    /**
     * getTunnelValue returns the number as stored, so it stays readable even when getTunnel has no
     * matching constant.
     */
    int getTunnelValue();

    Tunnel getTunnel();

    String getSession();

    ByteString getSessionBytes();

    long getStart();

    long getTime();

    /**
     * Same split as the tunnel pair: getEventValue is the raw number that Event.forNumber maps,
     * e.g. 17 to HEARTBEAT_LOST.
     */
    int getEventValue();

    Event getEvent();

    String getTargePath();

    ByteString getTargePathBytes();

    String getGuid();

    ByteString getGuidBytes();

    String getConnectionId();

    ByteString getConnectionIdBytes();

    String getStatsJson();

    ByteString getStatsJsonBytes();

    String getNewLogin();

    ByteString getNewLoginBytes();

    /**
     * These six flags are plain ints with no enum mapping, so this interface puts no bound on
     * their values.
     */
    int getBizEnabled();

    int getBizEnabledConfig();

    int getBizEnabledTunnel();

    int getEnabled();

    int getEnabledConfig();

    int getEnabledDevice();

    String getNewNetwork();

    ByteString getNewNetworkBytes();

    String getStatusCode();

    ByteString getStatusCodeBytes();

    String getStatusMessage();

    ByteString getStatusMessageBytes();

    String getHeartbeatLost();

    ByteString getHeartbeatLostBytes();

    String getExceptionName();

    ByteString getExceptionNameBytes();

    String getExceptionMessage();

    ByteString getExceptionMessageBytes();

    String getMessageId();

    ByteString getMessageIdBytes();

    String getRestartDelay();

    ByteString getRestartDelayBytes();

    String getRestartPolicyJson();

    ByteString getRestartPolicyJsonBytes();

    String getRetryDelay();

    ByteString getRetryDelayBytes();

    String getRetryPolicyJson();

    ByteString getRetryPolicyJsonBytes();
}
