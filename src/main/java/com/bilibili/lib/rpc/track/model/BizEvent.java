/*
 * A protobuf-lite message with twenty proto3 scalar fields describing one call: address parts,
 * times, tunnel, success flags, the gRPC status, and network and business error details. Outside
 * code cannot change an instance, because the setters are private and reached only through
 * Builder, which copies before writing. writeTo and getSerializedSize handle fields in number
 * order and skip any field at its default, so empty strings, zeros and false never reach the wire.
 * dynamicMethod is the single hook through which the protobuf runtime creates instances and
 * builders, merges, parses a stream and gets the shared parser.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * One moss call at the business layer, as reported to BizReporter.
 */
public final class BizEvent extends GeneratedMessageLite<BizEvent, BizEvent.Builder> implements BizEventOrBuilder {
    /**
     * These are the field numbers of the schema. Each wire tag is the number shifted left by three
     * plus a wire type, so field 1 as a string becomes tag 10 in the parse switch below.
     */
    public static final int URL_FIELD_NUMBER = 1;
    public static final int SCHEME_FIELD_NUMBER = 2;
    public static final int HOST_FIELD_NUMBER = 3;
    public static final int PATH_FIELD_NUMBER = 4;
    public static final int REQUEST_TIME_FIELD_NUMBER = 5;
    public static final int TUNNEL_FIELD_NUMBER = 6;
    public static final int LOCAL_RPC_TRACE_ID_FIELD_NUMBER = 7;
    public static final int RPC_SUCCESS_FIELD_NUMBER = 8;
    public static final int NET_SUCCESS_FIELD_NUMBER = 9;
    public static final int GRPC_STATUS_FIELD_NUMBER = 10;
    public static final int GRPC_MESSAGE_FIELD_NUMBER = 11;
    public static final int NET_EXCEPTION_NAME_FIELD_NUMBER = 12;
    public static final int NET_EXCEPTION_MESSAGE_FIELD_NUMBER = 13;
    public static final int BIZ_EXCEPTION_NAME_FIELD_NUMBER = 14;
    public static final int BIZ_EXCEPTION_MESSAGE_FIELD_NUMBER = 15;
    /**
     * From field 16 on, tags reach 128 and take two varint bytes, so these fields cost one byte
     * more than fields 1 to 15.
     */
    public static final int BIZ_CODE_FIELD_NUMBER = 16;
    public static final int BIZ_MESSAGE_FIELD_NUMBER = 17;
    public static final int FINISH_TIME_FIELD_NUMBER = 18;
    public static final int TOTAL_TIME_FIELD_NUMBER = 19;
    public static final int BIZ_END_FIELD_NUMBER = 20;
    /**
     * The shared empty message, frozen in the static block. Parsing, builders and the clear
     * methods all start from it or read their defaults from it.
     */
    private static final BizEvent DEFAULT_INSTANCE;
    /**
     * Built lazily in GET_PARSER. It is volatile so that the double-checked lock there publishes a
     * fully built parser.
     */
    private static volatile Parser<BizEvent> PARSER;
    /**
     * Strings start as "" and never hold null, because every setter rejects null and proto3 treats
     * "" as unset.
     */
    private String url_ = "";
    private String scheme_ = "";
    private String host_ = "";
    private String path_ = "";
    /**
     * Numeric and boolean fields rely on Java's zero defaults, which are also their proto3
     * defaults.
     */
    private long requestTime_;
    /**
     * Holds the raw enum number rather than a Tunnel, so numbers that Tunnel lacks survive a parse
     * and a reserialization.
     */
    private int tunnel_;
    private String localRpcTraceId_ = "";
    private boolean rpcSuccess_;
    private boolean netSuccess_;
    private int grpcStatus_;
    private String grpcMessage_ = "";
    private String netExceptionName_ = "";
    private String netExceptionMessage_ = "";
    private String bizExceptionName_ = "";
    private String bizExceptionMessage_ = "";
    private int bizCode_;
    private String bizMessage_ = "";
    private long finishTime_;
    private long totalTime_;
    private boolean bizEnd_;

    /**
     * Private, so instances come only from the static block and from dynamicMethod's
     * NEW_MUTABLE_INSTANCE case.
     */
    private BizEvent() {
    }

    /**
     * Never null, because the field starts as "" and every setter rejects null, so callers can
     * test isEmpty() without a null check. "" is also what writeTo treats as absent.
     */
    @Override
    public String getUrl() {
        return this.url_;
    }

    /**
     * Encodes the string to UTF-8 and returns a new ByteString on every call; for "https" that is
     * five bytes.
     */
    @Override
    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(this.url_);
    }

    /**
     * Private, so only Builder.setUrl reaches it, after copyOnWrite. A null argument throws
     * NullPointerException rather than clearing the field, which is clearUrl's job.
     */
    private void setUrl(String value) {
        if (value != null) {
            this.url_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Takes the frozen default instance's value, "", so a cleared url is left out of both the wire
     * and the size count.
     */
    private void clearUrl() {
        this.url_ = getDefaultInstance().getUrl();
    }

    /**
     * checkByteStringIsUtf8 throws on malformed UTF-8 before the assignment, so a rejected value
     * leaves the previous url in place.
     */
    private void setUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.url_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 2, written with tag 18: two shifted left by three, plus wire type 2 for
     * length-delimited data.
     */
    @Override
    public String getScheme() {
        return this.scheme_;
    }

    @Override
    public ByteString getSchemeBytes() {
        return ByteString.copyFromUtf8(this.scheme_);
    }

    private void setScheme(String value) {
        if (value != null) {
            this.scheme_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearScheme() {
        this.scheme_ = getDefaultInstance().getScheme();
    }

    /**
     * Has the same checks as setUrlBytes: null throws NullPointerException, and bad UTF-8 throws
     * before anything changes.
     */
    private void setSchemeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.scheme_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 3, tag 26; like every string here, it is skipped on the wire while empty.
     */
    @Override
    public String getHost() {
        return this.host_;
    }

    @Override
    public ByteString getHostBytes() {
        return ByteString.copyFromUtf8(this.host_);
    }

    private void setHost(String value) {
        if (value != null) {
            this.host_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Clearing to "" has the same effect as never setting the field, because writeTo and
     * getSerializedSize both skip an empty host.
     */
    private void clearHost() {
        this.host_ = getDefaultInstance().getHost();
    }

    private void setHostBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.host_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 4, tag 34.
     */
    @Override
    public String getPath() {
        return this.path_;
    }

    @Override
    public ByteString getPathBytes() {
        return ByteString.copyFromUtf8(this.path_);
    }

    private void setPath(String value) {
        if (value != null) {
            this.path_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearPath() {
        this.path_ = getDefaultInstance().getPath();
    }

    /**
     * Stores the decoded String rather than the ByteString, so getPathBytes encodes it again on
     * each call.
     */
    private void setPathBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.path_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 5, a varint int64 with tag 40; zero means unset and is not written.
     */
    @Override
    public long getRequestTime() {
        return this.requestTime_;
    }

    /**
     * Any long is accepted. A negative value costs ten varint bytes plus the tag, eleven in all,
     * because int64 is not zigzag-encoded.
     */
    private void setRequestTime(long value) {
        this.requestTime_ = value;
    }

    /**
     * Zero is the proto3 default, so a cleared request time is left off the wire.
     */
    private void clearRequestTime() {
        this.requestTime_ = 0L;
    }

    /**
     * Returns the stored number as it is, including numbers that Tunnel has no constant for.
     */
    @Override
    public int getTunnelValue() {
        return this.tunnel_;
    }

    /**
     * Maps through Tunnel.forNumber, and a number it does not know gives UNRECOGNIZED instead of
     * null, so callers can switch on the result without a null check.
     */
    @Override
    public Tunnel getTunnel() {
        Tunnel result = Tunnel.forNumber(this.tunnel_);
        return result == null ? Tunnel.UNRECOGNIZED : result;
    }

    /**
     * Has no range check: any int is kept, and getTunnel decides later whether it is known.
     */
    private void setTunnelValue(int value) {
        this.tunnel_ = value;
    }

    /**
     * Stores the constant's getNumber(); null throws NullPointerException.
     */
    private void setTunnel(Tunnel value) {
        if (value != null) {
            this.tunnel_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Zero is the enum default and is never written, so after a round trip a cleared tunnel and
     * one set to number zero look the same.
     */
    private void clearTunnel() {
        this.tunnel_ = 0;
    }

    /**
     * Field 7, tag 58, a length-delimited UTF-8 string like the address fields.
     */
    @Override
    public String getLocalRpcTraceId() {
        return this.localRpcTraceId_;
    }

    @Override
    public ByteString getLocalRpcTraceIdBytes() {
        return ByteString.copyFromUtf8(this.localRpcTraceId_);
    }

    private void setLocalRpcTraceId(String value) {
        if (value != null) {
            this.localRpcTraceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLocalRpcTraceId() {
        this.localRpcTraceId_ = getDefaultInstance().getLocalRpcTraceId();
    }

    /**
     * Rejects bytes that are not valid UTF-8, matching the readStringRequireUtf8 check used when
     * parsing.
     */
    private void setLocalRpcTraceIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.localRpcTraceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 8, tag 64. Only true is written, as two bytes: tag 64 and then value 1.
     */
    @Override
    public boolean getRpcSuccess() {
        return this.rpcSuccess_;
    }

    /**
     * Setting false is the same as clearing, because a false flag is never written.
     */
    private void setRpcSuccess(boolean value) {
        this.rpcSuccess_ = value;
    }

    private void clearRpcSuccess() {
        this.rpcSuccess_ = false;
    }

    /**
     * Field 9, tag 72. It is stored apart from rpcSuccess, and a message can carry any mix of the
     * two.
     */
    @Override
    public boolean getNetSuccess() {
        return this.netSuccess_;
    }

    private void setNetSuccess(boolean value) {
        this.netSuccess_ = value;
    }

    private void clearNetSuccess() {
        this.netSuccess_ = false;
    }

    /**
     * Field 10, tag 80, an int32 varint. Zero is not written, so a zero status and an unset one
     * read back alike.
     */
    @Override
    public int getGrpcStatus() {
        return this.grpcStatus_;
    }

    /**
     * A negative value is sign-extended to 64 bits on the wire and takes ten bytes plus the tag.
     */
    private void setGrpcStatus(int value) {
        this.grpcStatus_ = value;
    }

    private void clearGrpcStatus() {
        this.grpcStatus_ = 0;
    }

    /**
     * Field 11, tag 90.
     */
    @Override
    public String getGrpcMessage() {
        return this.grpcMessage_;
    }

    @Override
    public ByteString getGrpcMessageBytes() {
        return ByteString.copyFromUtf8(this.grpcMessage_);
    }

    private void setGrpcMessage(String value) {
        if (value != null) {
            this.grpcMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearGrpcMessage() {
        this.grpcMessage_ = getDefaultInstance().getGrpcMessage();
    }

    private void setGrpcMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.grpcMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 12, tag 98.
     */
    @Override
    public String getNetExceptionName() {
        return this.netExceptionName_;
    }

    @Override
    public ByteString getNetExceptionNameBytes() {
        return ByteString.copyFromUtf8(this.netExceptionName_);
    }

    private void setNetExceptionName(String value) {
        if (value != null) {
            this.netExceptionName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearNetExceptionName() {
        this.netExceptionName_ = getDefaultInstance().getNetExceptionName();
    }

    private void setNetExceptionNameBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.netExceptionName_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 13, tag 106.
     */
    @Override
    public String getNetExceptionMessage() {
        return this.netExceptionMessage_;
    }

    @Override
    public ByteString getNetExceptionMessageBytes() {
        return ByteString.copyFromUtf8(this.netExceptionMessage_);
    }

    private void setNetExceptionMessage(String value) {
        if (value != null) {
            this.netExceptionMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearNetExceptionMessage() {
        this.netExceptionMessage_ = getDefaultInstance().getNetExceptionMessage();
    }

    private void setNetExceptionMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.netExceptionMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 14, tag 114.
     */
    @Override
    public String getBizExceptionName() {
        return this.bizExceptionName_;
    }

    @Override
    public ByteString getBizExceptionNameBytes() {
        return ByteString.copyFromUtf8(this.bizExceptionName_);
    }

    private void setBizExceptionName(String value) {
        if (value != null) {
            this.bizExceptionName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearBizExceptionName() {
        this.bizExceptionName_ = getDefaultInstance().getBizExceptionName();
    }

    private void setBizExceptionNameBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.bizExceptionName_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 15, tag 122, the last field whose tag fits in one byte.
     */
    @Override
    public String getBizExceptionMessage() {
        return this.bizExceptionMessage_;
    }

    @Override
    public ByteString getBizExceptionMessageBytes() {
        return ByteString.copyFromUtf8(this.bizExceptionMessage_);
    }

    private void setBizExceptionMessage(String value) {
        if (value != null) {
            this.bizExceptionMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearBizExceptionMessage() {
        this.bizExceptionMessage_ = getDefaultInstance().getBizExceptionMessage();
    }

    private void setBizExceptionMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.bizExceptionMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 16, tag 128, the first tag that needs two varint bytes, so a bizCode of 5 costs three
     * bytes.
     */
    @Override
    public int getBizCode() {
        return this.bizCode_;
    }

    private void setBizCode(int value) {
        this.bizCode_ = value;
    }

    private void clearBizCode() {
        this.bizCode_ = 0;
    }

    /**
     * Field 17, tag 138, which puts two tag bytes before the length.
     */
    @Override
    public String getBizMessage() {
        return this.bizMessage_;
    }

    @Override
    public ByteString getBizMessageBytes() {
        return ByteString.copyFromUtf8(this.bizMessage_);
    }

    private void setBizMessage(String value) {
        if (value != null) {
            this.bizMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearBizMessage() {
        this.bizMessage_ = getDefaultInstance().getBizMessage();
    }

    private void setBizMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.bizMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 18, tag 144, an int64 varint; zero is left off the wire.
     */
    @Override
    public long getFinishTime() {
        return this.finishTime_;
    }

    private void setFinishTime(long value) {
        this.finishTime_ = value;
    }

    private void clearFinishTime() {
        this.finishTime_ = 0L;
    }

    /**
     * Field 19, tag 152. It is stored as given and is not computed from the other times.
     */
    @Override
    public long getTotalTime() {
        return this.totalTime_;
    }

    private void setTotalTime(long value) {
        this.totalTime_ = value;
    }

    private void clearTotalTime() {
        this.totalTime_ = 0L;
    }

    /**
     * Field 20, tag 160; true costs three bytes and false costs none.
     */
    @Override
    public boolean getBizEnd() {
        return this.bizEnd_;
    }

    private void setBizEnd(boolean value) {
        this.bizEnd_ = value;
    }

    private void clearBizEnd() {
        this.bizEnd_ = false;
    }

    /**
     * Writes fields in ascending number order, so equal messages always give identical bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
        if (!this.url_.isEmpty()) {
            // Each test here must mirror the one in getSerializedSize. toByteArray allocates
            // exactly that many bytes, so writing a field that the size count skipped would
            // overflow the buffer.
            output.writeString(1, getUrl());
        }
        if (!this.scheme_.isEmpty()) {
            output.writeString(2, getScheme());
        }
        if (!this.host_.isEmpty()) {
            output.writeString(3, getHost());
        }
        if (!this.path_.isEmpty()) {
            output.writeString(4, getPath());
        }
        // Written as a varint int64, so a negative time becomes ten bytes rather than being
        // rejected.
        if (this.requestTime_ != 0L) {
            output.writeInt64(5, this.requestTime_);
        }
        if (this.tunnel_ != 0) {
            // writeEnum writes the raw number, which preserves a tunnel that Tunnel does not
            // recognize.
            output.writeEnum(6, this.tunnel_);
        }
        if (!this.localRpcTraceId_.isEmpty()) {
            output.writeString(7, getLocalRpcTraceId());
        }
        if (this.rpcSuccess_) {
            output.writeBool(8, this.rpcSuccess_);
        }
        if (this.netSuccess_) {
            output.writeBool(9, this.netSuccess_);
        }
        if (this.grpcStatus_ != 0) {
            output.writeInt32(10, this.grpcStatus_);
        }
        if (!this.grpcMessage_.isEmpty()) {
            output.writeString(11, getGrpcMessage());
        }
        if (!this.netExceptionName_.isEmpty()) {
            output.writeString(12, getNetExceptionName());
        }
        if (!this.netExceptionMessage_.isEmpty()) {
            output.writeString(13, getNetExceptionMessage());
        }
        if (!this.bizExceptionName_.isEmpty()) {
            output.writeString(14, getBizExceptionName());
        }
        if (!this.bizExceptionMessage_.isEmpty()) {
            output.writeString(15, getBizExceptionMessage());
        }
        if (this.bizCode_ != 0) {
            output.writeInt32(16, this.bizCode_);
        }
        if (!this.bizMessage_.isEmpty()) {
            output.writeString(17, getBizMessage());
        }
        if (this.finishTime_ != 0L) {
            output.writeInt64(18, this.finishTime_);
        }
        if (this.totalTime_ != 0L) {
            output.writeInt64(19, this.totalTime_);
        }
        // This is the last field, and nothing follows it, because parsing keeps no unknown fields
        // to write back.
        if (this.bizEnd_) {
            output.writeBool(20, this.bizEnd_);
        }
    }

    /**
     * The result depends only on field values, so it is cached. The cache stays valid because
     * Builder copies before writing and never changes a message already built.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize stays -1 until the first computation.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // For example, a url of "ab" adds computeStringSize(1, "ab") = 1 tag byte + 1 length byte
        // + 2 data bytes = 4.
        if (!this.url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getUrl());
        }
        if (!this.scheme_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getScheme());
        }
        if (!this.host_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getHost());
        }
        if (!this.path_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getPath());
        }
        if (this.requestTime_ != 0L) {
            // A requestTime of 300 adds 1 tag byte + 2 varint bytes = 3.
            size += CodedOutputStream.computeInt64Size(5, this.requestTime_);
        }
        if (this.tunnel_ != 0) {
            size += CodedOutputStream.computeEnumSize(6, this.tunnel_);
        }
        if (!this.localRpcTraceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getLocalRpcTraceId());
        }
        if (this.rpcSuccess_) {
            // Always adds 2 when reached: one tag byte and one byte for true.
            size += CodedOutputStream.computeBoolSize(8, this.rpcSuccess_);
        }
        if (this.netSuccess_) {
            size += CodedOutputStream.computeBoolSize(9, this.netSuccess_);
        }
        if (this.grpcStatus_ != 0) {
            size += CodedOutputStream.computeInt32Size(10, this.grpcStatus_);
        }
        if (!this.grpcMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getGrpcMessage());
        }
        if (!this.netExceptionName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getNetExceptionName());
        }
        if (!this.netExceptionMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getNetExceptionMessage());
        }
        if (!this.bizExceptionName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, getBizExceptionName());
        }
        if (!this.bizExceptionMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, getBizExceptionMessage());
        }
        if (this.bizCode_ != 0) {
            // Tag 128 takes two bytes, so a bizCode of 1 adds 3.
            size += CodedOutputStream.computeInt32Size(16, this.bizCode_);
        }
        if (!this.bizMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(17, getBizMessage());
        }
        if (this.finishTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(18, this.finishTime_);
        }
        if (this.totalTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(19, this.totalTime_);
        }
        if (this.bizEnd_) {
            size += CodedOutputStream.computeBoolSize(20, this.bizEnd_);
        }
        // Caches the size before returning, so later calls skip every check above.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE to the runtime as the template, which ends in
     * dynamicMethod's MERGE_FROM_STREAM case. Malformed input raises
     * InvalidProtocolBufferException.
     */
    public static BizEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BizEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BizEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BizEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads until the stream ends, so the stream must hold this one message and nothing after it.
     */
    public static BizEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BizEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BizEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BizEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message, as writeDelimitedTo writes it, and returns null
     * when the stream is already at its end.
     */
    public static BizEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Each call returns a new builder, and the shared default is never modified.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * mergeFrom copies the prototype's non-default fields. Since the new builder starts empty,
     * that is every field the prototype carries.
     */
    public static Builder newBuilder(BizEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the builder's current instance. Every setter and clear calls copyOnWrite first,
     * so a message already returned by build() keeps its values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<BizEvent, Builder> implements BizEventOrBuilder {
        /**
         * Private, so a builder comes from newBuilder or toBuilder through dynamicMethod's
         * NEW_BUILDER case. The default instance lets the base class create BizEvent objects
         * despite the private constructor.
         */
        private Builder() {
            super(BizEvent.DEFAULT_INSTANCE);
        }

        @Override
        public String getUrl() {
            return instance.getUrl();
        }

        @Override
        public ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        /**
         * Returns this so calls can chain. A null value throws NullPointerException from the
         * message setter after copyOnWrite has already run.
         */
        public Builder setUrl(String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        /**
         * Resets the url to "", which writeTo omits.
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        public Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        @Override
        public String getScheme() {
            return instance.getScheme();
        }

        @Override
        public ByteString getSchemeBytes() {
            return instance.getSchemeBytes();
        }

        public Builder setScheme(String value) {
            copyOnWrite();
            instance.setScheme(value);
            return this;
        }

        public Builder clearScheme() {
            copyOnWrite();
            instance.clearScheme();
            return this;
        }

        public Builder setSchemeBytes(ByteString value) {
            copyOnWrite();
            instance.setSchemeBytes(value);
            return this;
        }

        @Override
        public String getHost() {
            return instance.getHost();
        }

        @Override
        public ByteString getHostBytes() {
            return instance.getHostBytes();
        }

        public Builder setHost(String value) {
            copyOnWrite();
            instance.setHost(value);
            return this;
        }

        public Builder clearHost() {
            copyOnWrite();
            instance.clearHost();
            return this;
        }

        public Builder setHostBytes(ByteString value) {
            copyOnWrite();
            instance.setHostBytes(value);
            return this;
        }

        @Override
        public String getPath() {
            return instance.getPath();
        }

        @Override
        public ByteString getPathBytes() {
            return instance.getPathBytes();
        }

        public Builder setPath(String value) {
            copyOnWrite();
            instance.setPath(value);
            return this;
        }

        public Builder clearPath() {
            copyOnWrite();
            instance.clearPath();
            return this;
        }

        public Builder setPathBytes(ByteString value) {
            copyOnWrite();
            instance.setPathBytes(value);
            return this;
        }

        @Override
        public long getRequestTime() {
            return instance.getRequestTime();
        }

        public Builder setRequestTime(long value) {
            copyOnWrite();
            instance.setRequestTime(value);
            return this;
        }

        public Builder clearRequestTime() {
            copyOnWrite();
            instance.clearRequestTime();
            return this;
        }

        @Override
        public int getTunnelValue() {
            return instance.getTunnelValue();
        }

        /**
         * Accepts any int; getTunnel then answers UNRECOGNIZED for numbers that Tunnel lacks.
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
         * Null throws NullPointerException; the stored value is the constant's number.
         */
        public Builder setTunnel(Tunnel value) {
            copyOnWrite();
            instance.setTunnel(value);
            return this;
        }

        public Builder clearTunnel() {
            copyOnWrite();
            instance.clearTunnel();
            return this;
        }

        @Override
        public String getLocalRpcTraceId() {
            return instance.getLocalRpcTraceId();
        }

        @Override
        public ByteString getLocalRpcTraceIdBytes() {
            return instance.getLocalRpcTraceIdBytes();
        }

        public Builder setLocalRpcTraceId(String value) {
            copyOnWrite();
            instance.setLocalRpcTraceId(value);
            return this;
        }

        public Builder clearLocalRpcTraceId() {
            copyOnWrite();
            instance.clearLocalRpcTraceId();
            return this;
        }

        public Builder setLocalRpcTraceIdBytes(ByteString value) {
            copyOnWrite();
            instance.setLocalRpcTraceIdBytes(value);
            return this;
        }

        @Override
        public boolean getRpcSuccess() {
            return instance.getRpcSuccess();
        }

        public Builder setRpcSuccess(boolean value) {
            copyOnWrite();
            instance.setRpcSuccess(value);
            return this;
        }

        public Builder clearRpcSuccess() {
            copyOnWrite();
            instance.clearRpcSuccess();
            return this;
        }

        @Override
        public boolean getNetSuccess() {
            return instance.getNetSuccess();
        }

        public Builder setNetSuccess(boolean value) {
            copyOnWrite();
            instance.setNetSuccess(value);
            return this;
        }

        public Builder clearNetSuccess() {
            copyOnWrite();
            instance.clearNetSuccess();
            return this;
        }

        @Override
        public int getGrpcStatus() {
            return instance.getGrpcStatus();
        }

        public Builder setGrpcStatus(int value) {
            copyOnWrite();
            instance.setGrpcStatus(value);
            return this;
        }

        public Builder clearGrpcStatus() {
            copyOnWrite();
            instance.clearGrpcStatus();
            return this;
        }

        @Override
        public String getGrpcMessage() {
            return instance.getGrpcMessage();
        }

        @Override
        public ByteString getGrpcMessageBytes() {
            return instance.getGrpcMessageBytes();
        }

        public Builder setGrpcMessage(String value) {
            copyOnWrite();
            instance.setGrpcMessage(value);
            return this;
        }

        public Builder clearGrpcMessage() {
            copyOnWrite();
            instance.clearGrpcMessage();
            return this;
        }

        public Builder setGrpcMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setGrpcMessageBytes(value);
            return this;
        }

        @Override
        public String getNetExceptionName() {
            return instance.getNetExceptionName();
        }

        @Override
        public ByteString getNetExceptionNameBytes() {
            return instance.getNetExceptionNameBytes();
        }

        public Builder setNetExceptionName(String value) {
            copyOnWrite();
            instance.setNetExceptionName(value);
            return this;
        }

        public Builder clearNetExceptionName() {
            copyOnWrite();
            instance.clearNetExceptionName();
            return this;
        }

        public Builder setNetExceptionNameBytes(ByteString value) {
            copyOnWrite();
            instance.setNetExceptionNameBytes(value);
            return this;
        }

        @Override
        public String getNetExceptionMessage() {
            return instance.getNetExceptionMessage();
        }

        @Override
        public ByteString getNetExceptionMessageBytes() {
            return instance.getNetExceptionMessageBytes();
        }

        public Builder setNetExceptionMessage(String value) {
            copyOnWrite();
            instance.setNetExceptionMessage(value);
            return this;
        }

        public Builder clearNetExceptionMessage() {
            copyOnWrite();
            instance.clearNetExceptionMessage();
            return this;
        }

        public Builder setNetExceptionMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setNetExceptionMessageBytes(value);
            return this;
        }

        @Override
        public String getBizExceptionName() {
            return instance.getBizExceptionName();
        }

        @Override
        public ByteString getBizExceptionNameBytes() {
            return instance.getBizExceptionNameBytes();
        }

        public Builder setBizExceptionName(String value) {
            copyOnWrite();
            instance.setBizExceptionName(value);
            return this;
        }

        public Builder clearBizExceptionName() {
            copyOnWrite();
            instance.clearBizExceptionName();
            return this;
        }

        public Builder setBizExceptionNameBytes(ByteString value) {
            copyOnWrite();
            instance.setBizExceptionNameBytes(value);
            return this;
        }

        @Override
        public String getBizExceptionMessage() {
            return instance.getBizExceptionMessage();
        }

        @Override
        public ByteString getBizExceptionMessageBytes() {
            return instance.getBizExceptionMessageBytes();
        }

        public Builder setBizExceptionMessage(String value) {
            copyOnWrite();
            instance.setBizExceptionMessage(value);
            return this;
        }

        public Builder clearBizExceptionMessage() {
            copyOnWrite();
            instance.clearBizExceptionMessage();
            return this;
        }

        public Builder setBizExceptionMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setBizExceptionMessageBytes(value);
            return this;
        }

        @Override
        public int getBizCode() {
            return instance.getBizCode();
        }

        /**
         * Stores the value unchanged; a bizCode of 0 behaves as if it was never set.
         */
        public Builder setBizCode(int value) {
            copyOnWrite();
            instance.setBizCode(value);
            return this;
        }

        public Builder clearBizCode() {
            copyOnWrite();
            instance.clearBizCode();
            return this;
        }

        @Override
        public String getBizMessage() {
            return instance.getBizMessage();
        }

        @Override
        public ByteString getBizMessageBytes() {
            return instance.getBizMessageBytes();
        }

        public Builder setBizMessage(String value) {
            copyOnWrite();
            instance.setBizMessage(value);
            return this;
        }

        public Builder clearBizMessage() {
            copyOnWrite();
            instance.clearBizMessage();
            return this;
        }

        public Builder setBizMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setBizMessageBytes(value);
            return this;
        }

        @Override
        public long getFinishTime() {
            return instance.getFinishTime();
        }

        /**
         * Enforces no order between finishTime and requestTime.
         */
        public Builder setFinishTime(long value) {
            copyOnWrite();
            instance.setFinishTime(value);
            return this;
        }

        public Builder clearFinishTime() {
            copyOnWrite();
            instance.clearFinishTime();
            return this;
        }

        @Override
        public long getTotalTime() {
            return instance.getTotalTime();
        }

        public Builder setTotalTime(long value) {
            copyOnWrite();
            instance.setTotalTime(value);
            return this;
        }

        public Builder clearTotalTime() {
            copyOnWrite();
            instance.clearTotalTime();
            return this;
        }

        @Override
        public boolean getBizEnd() {
            return instance.getBizEnd();
        }

        /**
         * Setting false leaves the field off the wire, the same as clearBizEnd does.
         */
        public Builder setBizEnd(boolean value) {
            copyOnWrite();
            instance.setBizEnd(value);
            return this;
        }

        public Builder clearBizEnd() {
            copyOnWrite();
            instance.clearBizEnd();
            return this;
        }
    }

    /**
     * The protobuf-lite runtime, not callers, picks the case. Each case answers one request:
     * creating instances or builders, merging, parsing or returning the parser.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // A fresh mutable message with all defaults, used by the runtime for builders and
            // parsing.
            case NEW_MUTABLE_INSTANCE:
                return new BizEvent();
            // Any non-null answer means initialized, and with no required fields every BizEvent is
            // initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There is nothing to freeze, because every field is a scalar or an immutable String,
            // with no lists or maps.
            case MAKE_IMMUTABLE:
                return null;
            // The private Builder constructor is reachable here, which is how newBuilder and
            // toBuilder get a builder.
            case NEW_BUILDER:
                return new Builder();
            // Applies the runtime's visitor field by field, with "non-default" as the presence
            // flag on each side. For a merge, a field set in other replaces this one, and an unset
            // one leaves it alone.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                BizEvent other = (BizEvent) arg1;
                // With this url "a" and other url "", the merge keeps "a"; with other url "b", it
                // takes "b".
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                this.scheme_ = visitor.visitString(!this.scheme_.isEmpty(), this.scheme_, !other.scheme_.isEmpty(), other.scheme_);
                this.host_ = visitor.visitString(!this.host_.isEmpty(), this.host_, !other.host_.isEmpty(), other.host_);
                this.path_ = visitor.visitString(!this.path_.isEmpty(), this.path_, !other.path_.isEmpty(), other.path_);
                this.requestTime_ = visitor.visitLong(this.requestTime_ != 0L, this.requestTime_, other.requestTime_ != 0L, other.requestTime_);
                // Presence means non-zero, so merging an other whose tunnel is zero never clears
                // this one.
                this.tunnel_ = visitor.visitInt(this.tunnel_ != 0, this.tunnel_, other.tunnel_ != 0, other.tunnel_);
                this.localRpcTraceId_ = visitor.visitString(!this.localRpcTraceId_.isEmpty(), this.localRpcTraceId_, !other.localRpcTraceId_.isEmpty(), other.localRpcTraceId_);
                // For booleans, the value is its own presence flag, so merging a false rpcSuccess
                // never turns a true one false.
                this.rpcSuccess_ = visitor.visitBoolean(this.rpcSuccess_, this.rpcSuccess_, other.rpcSuccess_, other.rpcSuccess_);
                this.netSuccess_ = visitor.visitBoolean(this.netSuccess_, this.netSuccess_, other.netSuccess_, other.netSuccess_);
                this.grpcStatus_ = visitor.visitInt(this.grpcStatus_ != 0, this.grpcStatus_, other.grpcStatus_ != 0, other.grpcStatus_);
                this.grpcMessage_ = visitor.visitString(!this.grpcMessage_.isEmpty(), this.grpcMessage_, !other.grpcMessage_.isEmpty(), other.grpcMessage_);
                this.netExceptionName_ = visitor.visitString(!this.netExceptionName_.isEmpty(), this.netExceptionName_, !other.netExceptionName_.isEmpty(), other.netExceptionName_);
                this.netExceptionMessage_ = visitor.visitString(!this.netExceptionMessage_.isEmpty(), this.netExceptionMessage_, !other.netExceptionMessage_.isEmpty(), other.netExceptionMessage_);
                this.bizExceptionName_ = visitor.visitString(!this.bizExceptionName_.isEmpty(), this.bizExceptionName_, !other.bizExceptionName_.isEmpty(), other.bizExceptionName_);
                this.bizExceptionMessage_ = visitor.visitString(!this.bizExceptionMessage_.isEmpty(), this.bizExceptionMessage_, !other.bizExceptionMessage_.isEmpty(), other.bizExceptionMessage_);
                this.bizCode_ = visitor.visitInt(this.bizCode_ != 0, this.bizCode_, other.bizCode_ != 0, other.bizCode_);
                this.bizMessage_ = visitor.visitString(!this.bizMessage_.isEmpty(), this.bizMessage_, !other.bizMessage_.isEmpty(), other.bizMessage_);
                this.finishTime_ = visitor.visitLong(this.finishTime_ != 0L, this.finishTime_, other.finishTime_ != 0L, other.finishTime_);
                this.totalTime_ = visitor.visitLong(this.totalTime_ != 0L, this.totalTime_, other.totalTime_ != 0L, other.totalTime_);
                this.bizEnd_ = visitor.visitBoolean(this.bizEnd_, this.bizEnd_, other.bizEnd_, other.bizEnd_);
                return this;
            }
            // Reads tag after tag into this instance until the input ends. Checked exceptions are
            // wrapped because dynamicMethod declares none.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number << 3 | wire type, read as a varint. The cases
                        // below match whole tags, so a known field number sent with another wire
                        // type falls to default and is skipped; for example, url as a varint is
                        // tag 8.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Listed first, but Java still tries every case label before falling
                            // back here.
                            default:
                                // skipField discards the unknown field, so it is never written
                                // back. It returns false on an end-group tag, which also stops
                                // reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            // Tag 10 = 1 << 3 | 2, the url as a length-delimited string; a
                            // repeated occurrence overwrites the earlier one.
                            case 10: {
                                this.url_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 18 = 2 << 3 | 2, the scheme. Invalid UTF-8 makes
                            // readStringRequireUtf8 throw InvalidProtocolBufferException.
                            case 18: {
                                this.scheme_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                this.host_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 34: {
                                this.path_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 40 = 5 << 3 | 0, requestTime as a varint.
                            case 40: {
                                this.requestTime_ = input.readInt64();
                                break;
                            }
                            // Tag 48, the tunnel; readEnum returns the raw number without checking
                            // it against Tunnel.
                            case 48: {
                                this.tunnel_ = input.readEnum();
                                break;
                            }
                            case 58: {
                                this.localRpcTraceId_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 64, rpcSuccess; any non-zero varint reads as true.
                            case 64: {
                                this.rpcSuccess_ = input.readBool();
                                break;
                            }
                            case 72: {
                                this.netSuccess_ = input.readBool();
                                break;
                            }
                            // Tag 80 = 10 << 3 | 0, grpcStatus.
                            case 80: {
                                this.grpcStatus_ = input.readInt32();
                                break;
                            }
                            case 90: {
                                this.grpcMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 98: {
                                this.netExceptionName_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 106: {
                                this.netExceptionMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 114: {
                                this.bizExceptionName_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 122: {
                                this.bizExceptionMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 128 = 16 << 3 | 0, bizCode, the first tag that arrives as two
                            // varint bytes.
                            case 128: {
                                this.bizCode_ = input.readInt32();
                                break;
                            }
                            // Tag 138 = 17 << 3 | 2, bizMessage.
                            case 138: {
                                this.bizMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 144: {
                                this.finishTime_ = input.readInt64();
                                break;
                            }
                            case 152: {
                                this.totalTime_ = input.readInt64();
                                break;
                            }
                            // Tag 160 = 20 << 3 | 0, bizEnd, the highest field.
                            case 160: {
                                this.bizEnd_ = input.readBool();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // setUnfinishedMessage attaches this partly filled instance, so the fields
                        // read before the error can still be reached from the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain IOExceptions are first turned into InvalidProtocolBufferException,
                        // so callers see one exception type carrying the same unfinished-message
                        // attachment.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Creates the parser lazily with a double-checked lock on the class. PARSER is
            // volatile, so other threads see the finished parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (BizEvent.class) {
                        if (PARSER == null) {
                            // The parser builds messages from DEFAULT_INSTANCE and routes back
                            // into MERGE_FROM_STREAM.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any other request from the runtime is not supported by this message.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before any static method can reach
        // it.
        DEFAULT_INSTANCE = new BizEvent();
        // Frozen so that shared use cannot change it; the clear methods read their defaults from
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same shared instance on every call; its getters give "", 0 and false.
     */
    public static BizEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through GET_PARSER, so it returns the single lazily created parser.
     */
    public static Parser<BizEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
