/*
 * Holds one record of a network call's timings, byte sizes, DNS provider name, remote IP and
 * socket-reuse flag as a protobuf-lite message with thirty-nine scalar fields. Callers cannot
 * change a Metrics directly, because every setter is private and is reached only through Builder,
 * which calls copyOnWrite before each change. writeTo and getSerializedSize walk the fields in
 * ascending field-number order and skip any field at its default value. dynamicMethod is the
 * single entry point the protobuf runtime uses to create instances, merge them, parse a stream and
 * find the parser. The static DEFAULT_INSTANCE is the shared empty prototype from which every
 * parseFrom overload and newBuilder starts.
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
 * Timings (ms) and sizes of one network call; each cost is its end minus its start.
 */
public final class Metrics extends GeneratedMessageLite<Metrics, Metrics.Builder> implements MetricsOrBuilder {
    /**
     * Wire field numbers. writeTo, getSerializedSize and the parse loop in dynamicMethod use these
     * numbers as literals, not through these constants. Renumbering a field therefore means
     * editing the constant, both serializers and the matching tag case in MERGE_FROM_STREAM
     * together. The tag case is the field number times eight, plus two for string fields.
     */
    public static final int START_FIELD_NUMBER = 1;
    public static final int END_FIELD_NUMBER = 2;
    public static final int DNS_PROVIDER_FIELD_NUMBER = 3;
    public static final int DNS_COST_FIELD_NUMBER = 4;
    public static final int DNS_START_FIELD_NUMBER = 5;
    public static final int DNS_END_FIELD_NUMBER = 6;
    public static final int TLS_COST_FIELD_NUMBER = 7;
    public static final int TLS_START_FIELD_NUMBER = 8;
    public static final int TLS_END_FIELD_NUMBER = 9;
    /**
     * Field 10 is the only boolean. Its wire tag is 80 (10 × 8, varint wire type 0), and it is
     * written only when true.
     */
    public static final int SOCKET_REUSE_FIELD_NUMBER = 10;
    public static final int CONNECT_COST_FIELD_NUMBER = 11;
    public static final int CONNECT_START_FIELD_NUMBER = 12;
    public static final int CONNECT_END_FIELD_NUMBER = 13;
    public static final int REQ_COST_FIELD_NUMBER = 14;
    public static final int REQ_START_FIELD_NUMBER = 15;
    public static final int REQ_END_FIELD_NUMBER = 16;
    public static final int REQ_PACKAGE_SIZE_FIELD_NUMBER = 17;
    public static final int REQ_HEADER_COST_FIELD_NUMBER = 18;
    public static final int REQ_HEADER_START_FIELD_NUMBER = 19;
    public static final int REQ_HEADER_END_FIELD_NUMBER = 20;
    public static final int REQ_HEADER_SIZE_FIELD_NUMBER = 21;
    public static final int REQ_BODY_COST_FIELD_NUMBER = 22;
    public static final int REQ_BODY_START_FIELD_NUMBER = 23;
    public static final int REQ_BODY_END_FIELD_NUMBER = 24;
    public static final int REQ_BODY_SIZE_FIELD_NUMBER = 25;
    public static final int RESP_COST_FIELD_NUMBER = 26;
    public static final int RESP_START_FIELD_NUMBER = 27;
    public static final int RESP_END_FIELD_NUMBER = 28;
    /**
     * Fields 16 to 39 have wire tags of 128 or more, so each of their tags takes two varint bytes
     * on the wire. Fields 1 to 15 fit their tag in one byte.
     */
    public static final int RESP_PACKAGE_SIZE_FIELD_NUMBER = 29;
    public static final int RESP_HEADER_COST_FIELD_NUMBER = 30;
    public static final int RESP_HEADER_START_FIELD_NUMBER = 31;
    public static final int RESP_HEADER_END_FIELD_NUMBER = 32;
    public static final int RESP_HEADER_SIZE_FIELD_NUMBER = 33;
    public static final int RESP_BODY_COST_FIELD_NUMBER = 34;
    public static final int RESP_BODY_START_FIELD_NUMBER = 35;
    public static final int RESP_BODY_END_FIELD_NUMBER = 36;
    public static final int RESP_BODY_SIZE_FIELD_NUMBER = 37;
    /**
     * Field 38 is the second string field. Its tag is 306 (38 × 8 + 2, length-delimited wire type
     * 2), which is why the parse loop matches 306 rather than a multiple of eight.
     */
    public static final int REMOTE_IP_FIELD_NUMBER = 38;
    public static final int COST_FIELD_NUMBER = 39;
    /**
     * Shared empty prototype, assigned in the static block at the bottom of the class. Its fields
     * keep their initial zeros, false and empty strings. The two string clear methods copy their
     * reset value from it, and every parse and every new builder starts from it.
     */
    private static final Metrics DEFAULT_INSTANCE;
    /**
     * Filled lazily by the GET_PARSER case under a lock on Metrics.class. It is volatile so that a
     * thread seeing it non-null outside the lock also sees a fully built parser.
     */
    private static volatile Parser<Metrics> PARSER;
    /**
     * Every long field reads 0 until it is set. Because 0 also means absent to writeTo,
     * getSerializedSize and VISIT, an explicit 0 and an unset field look the same on the wire and
     * during a merge.
     */
    private long start_;
    private long end_;
    /**
     * Never null. It starts as the literal below, and both setters throw before assigning a null,
     * which lets writeTo and VISIT call isEmpty on it without a null check.
     */
    private String dnsProvider_ = "";
    private long dnsCost_;
    private long dnsStart_;
    private long dnsEnd_;
    private long tlsCost_;
    private long tlsStart_;
    private long tlsEnd_;
    /**
     * The only non-numeric flag. Its presence during serialization and merging is the value
     * itself, so false is both the default and absent.
     */
    private boolean socketReuse_;
    private long connectCost_;
    private long connectStart_;
    private long connectEnd_;
    private long reqCost_;
    private long reqStart_;
    private long reqEnd_;
    private long reqPackageSize_;
    private long reqHeaderCost_;
    private long reqHeaderStart_;
    private long reqHeaderEnd_;
    private long reqHeaderSize_;
    private long reqBodyCost_;
    private long reqBodyStart_;
    private long reqBodyEnd_;
    private long reqBodySize_;
    private long respCost_;
    private long respStart_;
    private long respEnd_;
    private long respPackageSize_;
    private long respHeaderCost_;
    private long respHeaderStart_;
    private long respHeaderEnd_;
    private long respHeaderSize_;
    private long respBodyCost_;
    private long respBodyStart_;
    private long respBodyEnd_;
    private long respBodySize_;
    /**
     * Same rules as dnsProvider_: it is never null, and it is left off the wire while empty.
     */
    private String remoteIp_ = "";
    /**
     * Holds whatever the builder set; no method in this class computes it from the start, end or
     * phase fields.
     */
    private long cost_;

    /**
     * Private, so instances come only from the static block and the NEW_MUTABLE_INSTANCE case.
     * Callers get one by parsing or by building.
     */
    private Metrics() {
    }

    @Override
    public long getStart() {
        return this.start_;
    }

    /**
     * Mutates in place. It is private and reached only from Builder after copyOnWrite, so a
     * message already returned by build() is not altered by later builder calls.
     */
    private void setStart(long value) {
        this.start_ = value;
    }

    /**
     * Resets to 0, which writeTo treats as absent, so a cleared timing disappears from the
     * serialized output instead of being sent as zero.
     */
    private void clearStart() {
        this.start_ = 0L;
    }

    @Override
    public long getEnd() {
        return this.end_;
    }

    private void setEnd(long value) {
        this.end_ = value;
    }

    private void clearEnd() {
        this.end_ = 0L;
    }

    @Override
    public String getDnsProvider() {
        return this.dnsProvider_;
    }

    /**
     * Re-encodes the stored String to UTF-8 on each call instead of keeping the bytes, so each
     * call allocates a new ByteString of the encoded length.
     */
    @Override
    public ByteString getDnsProviderBytes() {
        return ByteString.copyFromUtf8(this.dnsProvider_);
    }

    /**
     * A null argument throws NullPointerException before any assignment, so the field keeps its
     * previous value.
     */
    private void setDnsProvider(String value) {
        if (value != null) {
            this.dnsProvider_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Copies the value held by the immutable default instance. That is the same initial value the
     * field gets in the constructor, so writeTo will skip the field afterwards.
     */
    private void clearDnsProvider() {
        this.dnsProvider_ = getDefaultInstance().getDnsProvider();
    }

    /**
     * The bytes are checked as UTF-8 before assignment, so invalid input is rejected and the old
     * value stays. Only the decoded String is stored, and getDnsProviderBytes later re-encodes it
     * rather than returning this ByteString.
     */
    private void setDnsProviderBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.dnsProvider_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getDnsCost() {
        return this.dnsCost_;
    }

    /**
     * All long setters accept any value, including negatives, which are valid int64 values. A
     * negative value serializes to ten varint bytes, as traced in getSerializedSize.
     */
    private void setDnsCost(long value) {
        this.dnsCost_ = value;
    }

    private void clearDnsCost() {
        this.dnsCost_ = 0L;
    }

    @Override
    public long getDnsStart() {
        return this.dnsStart_;
    }

    private void setDnsStart(long value) {
        this.dnsStart_ = value;
    }

    private void clearDnsStart() {
        this.dnsStart_ = 0L;
    }

    @Override
    public long getDnsEnd() {
        return this.dnsEnd_;
    }

    private void setDnsEnd(long value) {
        this.dnsEnd_ = value;
    }

    private void clearDnsEnd() {
        this.dnsEnd_ = 0L;
    }

    @Override
    public long getTlsCost() {
        return this.tlsCost_;
    }

    /**
     * Set independently of tlsStart_ and tlsEnd_; nothing here checks that the three agree.
     */
    private void setTlsCost(long value) {
        this.tlsCost_ = value;
    }

    private void clearTlsCost() {
        this.tlsCost_ = 0L;
    }

    @Override
    public long getTlsStart() {
        return this.tlsStart_;
    }

    private void setTlsStart(long value) {
        this.tlsStart_ = value;
    }

    private void clearTlsStart() {
        this.tlsStart_ = 0L;
    }

    @Override
    public long getTlsEnd() {
        return this.tlsEnd_;
    }

    private void setTlsEnd(long value) {
        this.tlsEnd_ = value;
    }

    private void clearTlsEnd() {
        this.tlsEnd_ = 0L;
    }

    @Override
    public boolean getSocketReuse() {
        return this.socketReuse_;
    }

    /**
     * Setting false has the same effect on the output as clearSocketReuse, because writeTo writes
     * field 10 only when it is true.
     */
    private void setSocketReuse(boolean value) {
        this.socketReuse_ = value;
    }

    private void clearSocketReuse() {
        this.socketReuse_ = false;
    }

    @Override
    public long getConnectCost() {
        return this.connectCost_;
    }

    private void setConnectCost(long value) {
        this.connectCost_ = value;
    }

    private void clearConnectCost() {
        this.connectCost_ = 0L;
    }

    @Override
    public long getConnectStart() {
        return this.connectStart_;
    }

    private void setConnectStart(long value) {
        this.connectStart_ = value;
    }

    private void clearConnectStart() {
        this.connectStart_ = 0L;
    }

    @Override
    public long getConnectEnd() {
        return this.connectEnd_;
    }

    private void setConnectEnd(long value) {
        this.connectEnd_ = value;
    }

    private void clearConnectEnd() {
        this.connectEnd_ = 0L;
    }

    @Override
    public long getReqCost() {
        return this.reqCost_;
    }

    private void setReqCost(long value) {
        this.reqCost_ = value;
    }

    private void clearReqCost() {
        this.reqCost_ = 0L;
    }

    @Override
    public long getReqStart() {
        return this.reqStart_;
    }

    private void setReqStart(long value) {
        this.reqStart_ = value;
    }

    private void clearReqStart() {
        this.reqStart_ = 0L;
    }

    @Override
    public long getReqEnd() {
        return this.reqEnd_;
    }

    private void setReqEnd(long value) {
        this.reqEnd_ = value;
    }

    private void clearReqEnd() {
        this.reqEnd_ = 0L;
    }

    @Override
    public long getReqPackageSize() {
        return this.reqPackageSize_;
    }

    /**
     * A byte count kept as a plain long. Like the timings, 0 is not sent, so a zero-length package
     * and an unreported one serialize identically.
     */
    private void setReqPackageSize(long value) {
        this.reqPackageSize_ = value;
    }

    private void clearReqPackageSize() {
        this.reqPackageSize_ = 0L;
    }

    @Override
    public long getReqHeaderCost() {
        return this.reqHeaderCost_;
    }

    private void setReqHeaderCost(long value) {
        this.reqHeaderCost_ = value;
    }

    private void clearReqHeaderCost() {
        this.reqHeaderCost_ = 0L;
    }

    @Override
    public long getReqHeaderStart() {
        return this.reqHeaderStart_;
    }

    private void setReqHeaderStart(long value) {
        this.reqHeaderStart_ = value;
    }

    private void clearReqHeaderStart() {
        this.reqHeaderStart_ = 0L;
    }

    @Override
    public long getReqHeaderEnd() {
        return this.reqHeaderEnd_;
    }

    private void setReqHeaderEnd(long value) {
        this.reqHeaderEnd_ = value;
    }

    private void clearReqHeaderEnd() {
        this.reqHeaderEnd_ = 0L;
    }

    @Override
    public long getReqHeaderSize() {
        return this.reqHeaderSize_;
    }

    private void setReqHeaderSize(long value) {
        this.reqHeaderSize_ = value;
    }

    private void clearReqHeaderSize() {
        this.reqHeaderSize_ = 0L;
    }

    @Override
    public long getReqBodyCost() {
        return this.reqBodyCost_;
    }

    private void setReqBodyCost(long value) {
        this.reqBodyCost_ = value;
    }

    private void clearReqBodyCost() {
        this.reqBodyCost_ = 0L;
    }

    @Override
    public long getReqBodyStart() {
        return this.reqBodyStart_;
    }

    private void setReqBodyStart(long value) {
        this.reqBodyStart_ = value;
    }

    private void clearReqBodyStart() {
        this.reqBodyStart_ = 0L;
    }

    @Override
    public long getReqBodyEnd() {
        return this.reqBodyEnd_;
    }

    private void setReqBodyEnd(long value) {
        this.reqBodyEnd_ = value;
    }

    private void clearReqBodyEnd() {
        this.reqBodyEnd_ = 0L;
    }

    @Override
    public long getReqBodySize() {
        return this.reqBodySize_;
    }

    private void setReqBodySize(long value) {
        this.reqBodySize_ = value;
    }

    private void clearReqBodySize() {
        this.reqBodySize_ = 0L;
    }

    @Override
    public long getRespCost() {
        return this.respCost_;
    }

    private void setRespCost(long value) {
        this.respCost_ = value;
    }

    private void clearRespCost() {
        this.respCost_ = 0L;
    }

    @Override
    public long getRespStart() {
        return this.respStart_;
    }

    private void setRespStart(long value) {
        this.respStart_ = value;
    }

    private void clearRespStart() {
        this.respStart_ = 0L;
    }

    @Override
    public long getRespEnd() {
        return this.respEnd_;
    }

    private void setRespEnd(long value) {
        this.respEnd_ = value;
    }

    private void clearRespEnd() {
        this.respEnd_ = 0L;
    }

    @Override
    public long getRespPackageSize() {
        return this.respPackageSize_;
    }

    private void setRespPackageSize(long value) {
        this.respPackageSize_ = value;
    }

    private void clearRespPackageSize() {
        this.respPackageSize_ = 0L;
    }

    @Override
    public long getRespHeaderCost() {
        return this.respHeaderCost_;
    }

    private void setRespHeaderCost(long value) {
        this.respHeaderCost_ = value;
    }

    private void clearRespHeaderCost() {
        this.respHeaderCost_ = 0L;
    }

    @Override
    public long getRespHeaderStart() {
        return this.respHeaderStart_;
    }

    private void setRespHeaderStart(long value) {
        this.respHeaderStart_ = value;
    }

    private void clearRespHeaderStart() {
        this.respHeaderStart_ = 0L;
    }

    @Override
    public long getRespHeaderEnd() {
        return this.respHeaderEnd_;
    }

    private void setRespHeaderEnd(long value) {
        this.respHeaderEnd_ = value;
    }

    private void clearRespHeaderEnd() {
        this.respHeaderEnd_ = 0L;
    }

    @Override
    public long getRespHeaderSize() {
        return this.respHeaderSize_;
    }

    private void setRespHeaderSize(long value) {
        this.respHeaderSize_ = value;
    }

    private void clearRespHeaderSize() {
        this.respHeaderSize_ = 0L;
    }

    @Override
    public long getRespBodyCost() {
        return this.respBodyCost_;
    }

    private void setRespBodyCost(long value) {
        this.respBodyCost_ = value;
    }

    private void clearRespBodyCost() {
        this.respBodyCost_ = 0L;
    }

    @Override
    public long getRespBodyStart() {
        return this.respBodyStart_;
    }

    private void setRespBodyStart(long value) {
        this.respBodyStart_ = value;
    }

    private void clearRespBodyStart() {
        this.respBodyStart_ = 0L;
    }

    @Override
    public long getRespBodyEnd() {
        return this.respBodyEnd_;
    }

    private void setRespBodyEnd(long value) {
        this.respBodyEnd_ = value;
    }

    private void clearRespBodyEnd() {
        this.respBodyEnd_ = 0L;
    }

    @Override
    public long getRespBodySize() {
        return this.respBodySize_;
    }

    private void setRespBodySize(long value) {
        this.respBodySize_ = value;
    }

    private void clearRespBodySize() {
        this.respBodySize_ = 0L;
    }

    @Override
    public String getRemoteIp() {
        return this.remoteIp_;
    }

    @Override
    public ByteString getRemoteIpBytes() {
        return ByteString.copyFromUtf8(this.remoteIp_);
    }

    /**
     * Same null rule as setDnsProvider: NullPointerException is thrown with the field unchanged.
     */
    private void setRemoteIp(String value) {
        if (value != null) {
            this.remoteIp_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, so the field drops out of writeTo and
     * getSerializedSize.
     */
    private void clearRemoteIp() {
        this.remoteIp_ = getDefaultInstance().getRemoteIp();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before any assignment, then stores the decoded
     * String.
     */
    private void setRemoteIpBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.remoteIp_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getCost() {
        return this.cost_;
    }

    /**
     * Stored as given, without reference to start_ or end_. Any relation between them is up to
     * whoever fills the builder.
     */
    private void setCost(long value) {
        this.cost_ = value;
    }

    private void clearCost() {
        this.cost_ = 0L;
    }

    /**
     * Writes fields in ascending number order. Each skip condition must match getSerializedSize
     * field for field, because byte-array serialization sizes its buffer from that method. A field
     * written here but not counted there would overrun the buffer.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
        if (this.start_ != 0L) {
            // Example: start_ = 150 writes tag byte 8 (field 1, varint), then 150 as the varint
            // bytes 0x96 0x01, which is three bytes in all.
            output.writeInt64(1, this.start_);
        }
        if (this.end_ != 0L) {
            output.writeInt64(2, this.end_);
        }
        // Tested with isEmpty rather than a null check, because the field is never null.
        if (!this.dnsProvider_.isEmpty()) {
            // Writes tag 26, then a varint length, then the UTF-8 bytes. A five-character ASCII
            // provider name therefore takes 1 + 1 + 5 = 7 bytes.
            output.writeString(3, getDnsProvider());
        }
        if (this.dnsCost_ != 0L) {
            output.writeInt64(4, this.dnsCost_);
        }
        if (this.dnsStart_ != 0L) {
            output.writeInt64(5, this.dnsStart_);
        }
        if (this.dnsEnd_ != 0L) {
            output.writeInt64(6, this.dnsEnd_);
        }
        if (this.tlsCost_ != 0L) {
            output.writeInt64(7, this.tlsCost_);
        }
        if (this.tlsStart_ != 0L) {
            output.writeInt64(8, this.tlsStart_);
        }
        if (this.tlsEnd_ != 0L) {
            output.writeInt64(9, this.tlsEnd_);
        }
        // Only true reaches the wire: tag byte 80 followed by the single byte 1, which is two
        // bytes.
        if (this.socketReuse_) {
            output.writeBool(10, this.socketReuse_);
        }
        if (this.connectCost_ != 0L) {
            output.writeInt64(11, this.connectCost_);
        }
        if (this.connectStart_ != 0L) {
            output.writeInt64(12, this.connectStart_);
        }
        if (this.connectEnd_ != 0L) {
            output.writeInt64(13, this.connectEnd_);
        }
        if (this.reqCost_ != 0L) {
            output.writeInt64(14, this.reqCost_);
        }
        if (this.reqStart_ != 0L) {
            output.writeInt64(15, this.reqStart_);
        }
        // Field 16 has tag 128, the first tag that needs two varint bytes, so reqEnd_ = 1 costs
        // three bytes where start_ = 1 costs two.
        if (this.reqEnd_ != 0L) {
            output.writeInt64(16, this.reqEnd_);
        }
        if (this.reqPackageSize_ != 0L) {
            output.writeInt64(17, this.reqPackageSize_);
        }
        if (this.reqHeaderCost_ != 0L) {
            output.writeInt64(18, this.reqHeaderCost_);
        }
        if (this.reqHeaderStart_ != 0L) {
            output.writeInt64(19, this.reqHeaderStart_);
        }
        if (this.reqHeaderEnd_ != 0L) {
            output.writeInt64(20, this.reqHeaderEnd_);
        }
        if (this.reqHeaderSize_ != 0L) {
            output.writeInt64(21, this.reqHeaderSize_);
        }
        if (this.reqBodyCost_ != 0L) {
            output.writeInt64(22, this.reqBodyCost_);
        }
        if (this.reqBodyStart_ != 0L) {
            output.writeInt64(23, this.reqBodyStart_);
        }
        if (this.reqBodyEnd_ != 0L) {
            output.writeInt64(24, this.reqBodyEnd_);
        }
        if (this.reqBodySize_ != 0L) {
            output.writeInt64(25, this.reqBodySize_);
        }
        if (this.respCost_ != 0L) {
            output.writeInt64(26, this.respCost_);
        }
        if (this.respStart_ != 0L) {
            output.writeInt64(27, this.respStart_);
        }
        if (this.respEnd_ != 0L) {
            output.writeInt64(28, this.respEnd_);
        }
        if (this.respPackageSize_ != 0L) {
            output.writeInt64(29, this.respPackageSize_);
        }
        if (this.respHeaderCost_ != 0L) {
            output.writeInt64(30, this.respHeaderCost_);
        }
        if (this.respHeaderStart_ != 0L) {
            output.writeInt64(31, this.respHeaderStart_);
        }
        if (this.respHeaderEnd_ != 0L) {
            output.writeInt64(32, this.respHeaderEnd_);
        }
        if (this.respHeaderSize_ != 0L) {
            output.writeInt64(33, this.respHeaderSize_);
        }
        if (this.respBodyCost_ != 0L) {
            output.writeInt64(34, this.respBodyCost_);
        }
        if (this.respBodyStart_ != 0L) {
            output.writeInt64(35, this.respBodyStart_);
        }
        if (this.respBodyEnd_ != 0L) {
            output.writeInt64(36, this.respBodyEnd_);
        }
        if (this.respBodySize_ != 0L) {
            output.writeInt64(37, this.respBodySize_);
        }
        // Tag 306 takes two bytes, followed by the length and the UTF-8 bytes, so an
        // eight-character ASCII value costs 2 + 1 + 8 = 11 bytes.
        if (!this.remoteIp_.isEmpty()) {
            output.writeString(38, getRemoteIp());
        }
        // Last field written. Tag 312 is field 39 with varint wire type, matching the final case
        // of the parse loop.
        if (this.cost_ != 0L) {
            output.writeInt64(39, this.cost_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The runtime's cached size, where -1 means not yet computed. After the first call the
        // cached number is returned without rechecking any field. That is sound only because a
        // message held by callers is never changed in place, as the builder copies before each
        // edit.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: start_ = -1 counts 1 tag byte plus 10 varint bytes, giving 11, because int64
        // encoding sign-extends negatives to 64 bits. start_ = 1 counts 2.
        if (this.start_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.start_);
        }
        if (this.end_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.end_);
        }
        if (!this.dnsProvider_.isEmpty()) {
            // Counts the tag, the length prefix and the UTF-8 byte length, not the character
            // count. Two characters of three UTF-8 bytes each give 1 + 1 + 6 = 8.
            size += CodedOutputStream.computeStringSize(3, getDnsProvider());
        }
        if (this.dnsCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, this.dnsCost_);
        }
        if (this.dnsStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(5, this.dnsStart_);
        }
        if (this.dnsEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, this.dnsEnd_);
        }
        if (this.tlsCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, this.tlsCost_);
        }
        if (this.tlsStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(8, this.tlsStart_);
        }
        if (this.tlsEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(9, this.tlsEnd_);
        }
        if (this.socketReuse_) {
            // Always 2 when counted: one tag byte and one value byte.
            size += CodedOutputStream.computeBoolSize(10, this.socketReuse_);
        }
        if (this.connectCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(11, this.connectCost_);
        }
        if (this.connectStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(12, this.connectStart_);
        }
        if (this.connectEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(13, this.connectEnd_);
        }
        if (this.reqCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(14, this.reqCost_);
        }
        if (this.reqStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(15, this.reqStart_);
        }
        if (this.reqEnd_ != 0L) {
            // From here on each tag counts two bytes. reqEnd_ = 300 adds 2 + 2 = 4.
            size += CodedOutputStream.computeInt64Size(16, this.reqEnd_);
        }
        if (this.reqPackageSize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(17, this.reqPackageSize_);
        }
        if (this.reqHeaderCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(18, this.reqHeaderCost_);
        }
        if (this.reqHeaderStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(19, this.reqHeaderStart_);
        }
        if (this.reqHeaderEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(20, this.reqHeaderEnd_);
        }
        if (this.reqHeaderSize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(21, this.reqHeaderSize_);
        }
        if (this.reqBodyCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(22, this.reqBodyCost_);
        }
        if (this.reqBodyStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(23, this.reqBodyStart_);
        }
        if (this.reqBodyEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(24, this.reqBodyEnd_);
        }
        if (this.reqBodySize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(25, this.reqBodySize_);
        }
        if (this.respCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(26, this.respCost_);
        }
        if (this.respStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(27, this.respStart_);
        }
        if (this.respEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(28, this.respEnd_);
        }
        if (this.respPackageSize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(29, this.respPackageSize_);
        }
        if (this.respHeaderCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(30, this.respHeaderCost_);
        }
        if (this.respHeaderStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(31, this.respHeaderStart_);
        }
        if (this.respHeaderEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(32, this.respHeaderEnd_);
        }
        if (this.respHeaderSize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(33, this.respHeaderSize_);
        }
        if (this.respBodyCost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(34, this.respBodyCost_);
        }
        if (this.respBodyStart_ != 0L) {
            size += CodedOutputStream.computeInt64Size(35, this.respBodyStart_);
        }
        if (this.respBodyEnd_ != 0L) {
            size += CodedOutputStream.computeInt64Size(36, this.respBodyEnd_);
        }
        if (this.respBodySize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(37, this.respBodySize_);
        }
        if (!this.remoteIp_.isEmpty()) {
            // Counts a two-byte tag, as for field 38 the tag is 306. An eight-character ASCII
            // value adds 2 + 1 + 8 = 11.
            size += CodedOutputStream.computeStringSize(38, getRemoteIp());
        }
        if (this.cost_ != 0L) {
            size += CodedOutputStream.computeInt64Size(39, this.cost_);
        }
        // Cached so that writing, which usually asks for the size first, does not repeat the field
        // walk. A message with every field at its default caches 0.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All overloads hand DEFAULT_INSTANCE to the runtime as a prototype. The runtime creates a new
     * mutable instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM. Empty
     * input yields a message with every field at its default, and malformed input raises
     * InvalidProtocolBufferException.
     */
    public static Metrics parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metrics parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Parses the whole array as one message. Fields missing from the bytes keep their defaults,
     * and unknown fields are skipped.
     */
    public static Metrics parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metrics parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as a single message, so it cannot be used for several messages
     * written back to back; parseDelimitedFrom handles that case.
     */
    public static Metrics parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Metrics parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from the current position of an already-open coded stream.
     */
    public static Metrics parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Metrics parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. Returns null when the stream is already at its end before the prefix.
     */
    public static Metrics parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Produces a builder whose instance is a mutable copy, never the shared default, so edits
     * cannot leak into DEFAULT_INSTANCE.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The merge copies only fields the prototype holds at non-default values. Because the builder
     * starts all-default, the result serializes the same as the prototype.
     */
    public static Builder newBuilder(Metrics prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps one mutable Metrics instance. Getters read it directly, and each setter or clear first
     * calls copyOnWrite, then delegates to the matching private method on Metrics.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Metrics, Builder> implements MetricsOrBuilder {
        /**
         * Private and reached only through the NEW_BUILDER case of dynamicMethod. Passing
         * DEFAULT_INSTANCE lets the runtime give this builder its own fresh instance.
         */
        private Builder() {
            super(Metrics.DEFAULT_INSTANCE);
        }

        @Override
        public long getStart() {
            // Reads the current instance without copying, so it reflects every change made through
            // this builder so far.
            return instance.getStart();
        }

        public Builder setStart(long value) {
            // Once build() has returned the instance, the next edit must clone it first, or the
            // already-built message would change under its holder.
            copyOnWrite();
            // Calls the private setter on Metrics, which the nested class may do. This is the only
            // route by which outside code changes a field.
            instance.setStart(value);
            return this;
        }

        /**
         * Resets to 0, so the field is omitted when the built message is written.
         */
        public Builder clearStart() {
            copyOnWrite();
            instance.clearStart();
            return this;
        }

        @Override
        public long getEnd() {
            return instance.getEnd();
        }

        public Builder setEnd(long value) {
            copyOnWrite();
            instance.setEnd(value);
            return this;
        }

        public Builder clearEnd() {
            copyOnWrite();
            instance.clearEnd();
            return this;
        }

        @Override
        public String getDnsProvider() {
            return instance.getDnsProvider();
        }

        @Override
        public ByteString getDnsProviderBytes() {
            return instance.getDnsProviderBytes();
        }

        /**
         * copyOnWrite runs before the null check, so a null argument may trigger the copy and then
         * throw. The field value stays unchanged either way.
         */
        public Builder setDnsProvider(String value) {
            copyOnWrite();
            instance.setDnsProvider(value);
            return this;
        }

        public Builder clearDnsProvider() {
            copyOnWrite();
            instance.clearDnsProvider();
            return this;
        }

        /**
         * Invalid UTF-8 is rejected by the private setter after the copy, leaving the field as it
         * was.
         */
        public Builder setDnsProviderBytes(ByteString value) {
            copyOnWrite();
            instance.setDnsProviderBytes(value);
            return this;
        }

        @Override
        public long getDnsCost() {
            return instance.getDnsCost();
        }

        public Builder setDnsCost(long value) {
            copyOnWrite();
            instance.setDnsCost(value);
            return this;
        }

        public Builder clearDnsCost() {
            copyOnWrite();
            instance.clearDnsCost();
            return this;
        }

        @Override
        public long getDnsStart() {
            return instance.getDnsStart();
        }

        public Builder setDnsStart(long value) {
            copyOnWrite();
            instance.setDnsStart(value);
            return this;
        }

        public Builder clearDnsStart() {
            copyOnWrite();
            instance.clearDnsStart();
            return this;
        }

        @Override
        public long getDnsEnd() {
            return instance.getDnsEnd();
        }

        public Builder setDnsEnd(long value) {
            copyOnWrite();
            instance.setDnsEnd(value);
            return this;
        }

        public Builder clearDnsEnd() {
            copyOnWrite();
            instance.clearDnsEnd();
            return this;
        }

        @Override
        public long getTlsCost() {
            return instance.getTlsCost();
        }

        public Builder setTlsCost(long value) {
            copyOnWrite();
            instance.setTlsCost(value);
            return this;
        }

        public Builder clearTlsCost() {
            copyOnWrite();
            instance.clearTlsCost();
            return this;
        }

        @Override
        public long getTlsStart() {
            return instance.getTlsStart();
        }

        public Builder setTlsStart(long value) {
            copyOnWrite();
            instance.setTlsStart(value);
            return this;
        }

        public Builder clearTlsStart() {
            copyOnWrite();
            instance.clearTlsStart();
            return this;
        }

        @Override
        public long getTlsEnd() {
            return instance.getTlsEnd();
        }

        public Builder setTlsEnd(long value) {
            copyOnWrite();
            instance.setTlsEnd(value);
            return this;
        }

        public Builder clearTlsEnd() {
            copyOnWrite();
            instance.clearTlsEnd();
            return this;
        }

        @Override
        public boolean getSocketReuse() {
            return instance.getSocketReuse();
        }

        /**
         * Passing false has the same wire effect as clearSocketReuse.
         */
        public Builder setSocketReuse(boolean value) {
            copyOnWrite();
            instance.setSocketReuse(value);
            return this;
        }

        public Builder clearSocketReuse() {
            copyOnWrite();
            instance.clearSocketReuse();
            return this;
        }

        @Override
        public long getConnectCost() {
            return instance.getConnectCost();
        }

        public Builder setConnectCost(long value) {
            copyOnWrite();
            instance.setConnectCost(value);
            return this;
        }

        public Builder clearConnectCost() {
            copyOnWrite();
            instance.clearConnectCost();
            return this;
        }

        @Override
        public long getConnectStart() {
            return instance.getConnectStart();
        }

        public Builder setConnectStart(long value) {
            copyOnWrite();
            instance.setConnectStart(value);
            return this;
        }

        public Builder clearConnectStart() {
            copyOnWrite();
            instance.clearConnectStart();
            return this;
        }

        @Override
        public long getConnectEnd() {
            return instance.getConnectEnd();
        }

        public Builder setConnectEnd(long value) {
            copyOnWrite();
            instance.setConnectEnd(value);
            return this;
        }

        public Builder clearConnectEnd() {
            copyOnWrite();
            instance.clearConnectEnd();
            return this;
        }

        @Override
        public long getReqCost() {
            return instance.getReqCost();
        }

        public Builder setReqCost(long value) {
            copyOnWrite();
            instance.setReqCost(value);
            return this;
        }

        public Builder clearReqCost() {
            copyOnWrite();
            instance.clearReqCost();
            return this;
        }

        @Override
        public long getReqStart() {
            return instance.getReqStart();
        }

        public Builder setReqStart(long value) {
            copyOnWrite();
            instance.setReqStart(value);
            return this;
        }

        public Builder clearReqStart() {
            copyOnWrite();
            instance.clearReqStart();
            return this;
        }

        @Override
        public long getReqEnd() {
            return instance.getReqEnd();
        }

        public Builder setReqEnd(long value) {
            copyOnWrite();
            instance.setReqEnd(value);
            return this;
        }

        public Builder clearReqEnd() {
            copyOnWrite();
            instance.clearReqEnd();
            return this;
        }

        @Override
        public long getReqPackageSize() {
            return instance.getReqPackageSize();
        }

        /**
         * Any long is accepted; a negative size is stored and serialized as a ten-byte varint like
         * any other negative int64.
         */
        public Builder setReqPackageSize(long value) {
            copyOnWrite();
            instance.setReqPackageSize(value);
            return this;
        }

        public Builder clearReqPackageSize() {
            copyOnWrite();
            instance.clearReqPackageSize();
            return this;
        }

        @Override
        public long getReqHeaderCost() {
            return instance.getReqHeaderCost();
        }

        public Builder setReqHeaderCost(long value) {
            copyOnWrite();
            instance.setReqHeaderCost(value);
            return this;
        }

        public Builder clearReqHeaderCost() {
            copyOnWrite();
            instance.clearReqHeaderCost();
            return this;
        }

        @Override
        public long getReqHeaderStart() {
            return instance.getReqHeaderStart();
        }

        public Builder setReqHeaderStart(long value) {
            copyOnWrite();
            instance.setReqHeaderStart(value);
            return this;
        }

        public Builder clearReqHeaderStart() {
            copyOnWrite();
            instance.clearReqHeaderStart();
            return this;
        }

        @Override
        public long getReqHeaderEnd() {
            return instance.getReqHeaderEnd();
        }

        public Builder setReqHeaderEnd(long value) {
            copyOnWrite();
            instance.setReqHeaderEnd(value);
            return this;
        }

        public Builder clearReqHeaderEnd() {
            copyOnWrite();
            instance.clearReqHeaderEnd();
            return this;
        }

        @Override
        public long getReqHeaderSize() {
            return instance.getReqHeaderSize();
        }

        public Builder setReqHeaderSize(long value) {
            copyOnWrite();
            instance.setReqHeaderSize(value);
            return this;
        }

        public Builder clearReqHeaderSize() {
            copyOnWrite();
            instance.clearReqHeaderSize();
            return this;
        }

        @Override
        public long getReqBodyCost() {
            return instance.getReqBodyCost();
        }

        public Builder setReqBodyCost(long value) {
            copyOnWrite();
            instance.setReqBodyCost(value);
            return this;
        }

        public Builder clearReqBodyCost() {
            copyOnWrite();
            instance.clearReqBodyCost();
            return this;
        }

        @Override
        public long getReqBodyStart() {
            return instance.getReqBodyStart();
        }

        public Builder setReqBodyStart(long value) {
            copyOnWrite();
            instance.setReqBodyStart(value);
            return this;
        }

        public Builder clearReqBodyStart() {
            copyOnWrite();
            instance.clearReqBodyStart();
            return this;
        }

        @Override
        public long getReqBodyEnd() {
            return instance.getReqBodyEnd();
        }

        public Builder setReqBodyEnd(long value) {
            copyOnWrite();
            instance.setReqBodyEnd(value);
            return this;
        }

        public Builder clearReqBodyEnd() {
            copyOnWrite();
            instance.clearReqBodyEnd();
            return this;
        }

        @Override
        public long getReqBodySize() {
            return instance.getReqBodySize();
        }

        public Builder setReqBodySize(long value) {
            copyOnWrite();
            instance.setReqBodySize(value);
            return this;
        }

        public Builder clearReqBodySize() {
            copyOnWrite();
            instance.clearReqBodySize();
            return this;
        }

        @Override
        public long getRespCost() {
            return instance.getRespCost();
        }

        public Builder setRespCost(long value) {
            copyOnWrite();
            instance.setRespCost(value);
            return this;
        }

        public Builder clearRespCost() {
            copyOnWrite();
            instance.clearRespCost();
            return this;
        }

        @Override
        public long getRespStart() {
            return instance.getRespStart();
        }

        public Builder setRespStart(long value) {
            copyOnWrite();
            instance.setRespStart(value);
            return this;
        }

        public Builder clearRespStart() {
            copyOnWrite();
            instance.clearRespStart();
            return this;
        }

        @Override
        public long getRespEnd() {
            return instance.getRespEnd();
        }

        public Builder setRespEnd(long value) {
            copyOnWrite();
            instance.setRespEnd(value);
            return this;
        }

        public Builder clearRespEnd() {
            copyOnWrite();
            instance.clearRespEnd();
            return this;
        }

        @Override
        public long getRespPackageSize() {
            return instance.getRespPackageSize();
        }

        public Builder setRespPackageSize(long value) {
            copyOnWrite();
            instance.setRespPackageSize(value);
            return this;
        }

        public Builder clearRespPackageSize() {
            copyOnWrite();
            instance.clearRespPackageSize();
            return this;
        }

        @Override
        public long getRespHeaderCost() {
            return instance.getRespHeaderCost();
        }

        public Builder setRespHeaderCost(long value) {
            copyOnWrite();
            instance.setRespHeaderCost(value);
            return this;
        }

        public Builder clearRespHeaderCost() {
            copyOnWrite();
            instance.clearRespHeaderCost();
            return this;
        }

        @Override
        public long getRespHeaderStart() {
            return instance.getRespHeaderStart();
        }

        public Builder setRespHeaderStart(long value) {
            copyOnWrite();
            instance.setRespHeaderStart(value);
            return this;
        }

        public Builder clearRespHeaderStart() {
            copyOnWrite();
            instance.clearRespHeaderStart();
            return this;
        }

        @Override
        public long getRespHeaderEnd() {
            return instance.getRespHeaderEnd();
        }

        public Builder setRespHeaderEnd(long value) {
            copyOnWrite();
            instance.setRespHeaderEnd(value);
            return this;
        }

        public Builder clearRespHeaderEnd() {
            copyOnWrite();
            instance.clearRespHeaderEnd();
            return this;
        }

        @Override
        public long getRespHeaderSize() {
            return instance.getRespHeaderSize();
        }

        public Builder setRespHeaderSize(long value) {
            copyOnWrite();
            instance.setRespHeaderSize(value);
            return this;
        }

        public Builder clearRespHeaderSize() {
            copyOnWrite();
            instance.clearRespHeaderSize();
            return this;
        }

        @Override
        public long getRespBodyCost() {
            return instance.getRespBodyCost();
        }

        public Builder setRespBodyCost(long value) {
            copyOnWrite();
            instance.setRespBodyCost(value);
            return this;
        }

        public Builder clearRespBodyCost() {
            copyOnWrite();
            instance.clearRespBodyCost();
            return this;
        }

        @Override
        public long getRespBodyStart() {
            return instance.getRespBodyStart();
        }

        public Builder setRespBodyStart(long value) {
            copyOnWrite();
            instance.setRespBodyStart(value);
            return this;
        }

        public Builder clearRespBodyStart() {
            copyOnWrite();
            instance.clearRespBodyStart();
            return this;
        }

        @Override
        public long getRespBodyEnd() {
            return instance.getRespBodyEnd();
        }

        public Builder setRespBodyEnd(long value) {
            copyOnWrite();
            instance.setRespBodyEnd(value);
            return this;
        }

        public Builder clearRespBodyEnd() {
            copyOnWrite();
            instance.clearRespBodyEnd();
            return this;
        }

        @Override
        public long getRespBodySize() {
            return instance.getRespBodySize();
        }

        public Builder setRespBodySize(long value) {
            copyOnWrite();
            instance.setRespBodySize(value);
            return this;
        }

        public Builder clearRespBodySize() {
            copyOnWrite();
            instance.clearRespBodySize();
            return this;
        }

        @Override
        public String getRemoteIp() {
            return instance.getRemoteIp();
        }

        @Override
        public ByteString getRemoteIpBytes() {
            return instance.getRemoteIpBytes();
        }

        /**
         * Null is rejected with NullPointerException after copyOnWrite, leaving the stored IP text
         * as it was.
         */
        public Builder setRemoteIp(String value) {
            copyOnWrite();
            instance.setRemoteIp(value);
            return this;
        }

        public Builder clearRemoteIp() {
            copyOnWrite();
            instance.clearRemoteIp();
            return this;
        }

        /**
         * Accepts only valid UTF-8 and stores the decoded String.
         */
        public Builder setRemoteIpBytes(ByteString value) {
            copyOnWrite();
            instance.setRemoteIpBytes(value);
            return this;
        }

        @Override
        public long getCost() {
            return instance.getCost();
        }

        /**
         * Stored as given; the builder does not derive it from other fields.
         */
        public Builder setCost(long value) {
            copyOnWrite();
            instance.setCost(value);
            return this;
        }

        /**
         * Last builder mutator. Like the rest, it copies first, then resets the field so it is
         * omitted from the output.
         */
        public Builder clearCost() {
            copyOnWrite();
            instance.clearCost();
            return this;
        }
    }

    /**
     * The protobuf-lite runtime calls this with a MethodToInvoke code. The meaning of arg0 and
     * arg1 depends on the case: a visitor and another message for VISIT, and an input stream and
     * registry for MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // A fresh all-default instance. It serves as the target for parsing and as the backing
            // instance of a new builder.
            case NEW_MUTABLE_INSTANCE:
                return new Metrics();
            // The runtime treats any non-null answer as initialized. Since DEFAULT_INSTANCE is
            // returned unconditionally, every Metrics counts as initialized whatever is set.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze, since every field is a primitive or a String.
            case MAKE_IMMUTABLE:
                return null;
            // Creates a builder, which takes its own mutable instance through
            // NEW_MUTABLE_INSTANCE.
            case NEW_BUILDER:
                return new Builder();
            // Applies the runtime's visitor field by field; this path serves both merging and
            // equality. Each call passes whether this and other hold a non-default value, and the
            // visitor's return value replaces this field.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Metrics other = (Metrics) arg1;
                // Under a merge, other's value wins only when it is non-zero. With this.start_ =
                // 5, other.start_ = 0 keeps 5, while other.start_ = 7 gives 7.
                this.start_ = visitor.visitLong(this.start_ != 0L, this.start_, other.start_ != 0L, other.start_);
                this.end_ = visitor.visitLong(this.end_ != 0L, this.end_, other.end_ != 0L, other.end_);
                // Empty counts as absent, so merging an empty provider never erases a non-empty
                // one.
                this.dnsProvider_ = visitor.visitString(!this.dnsProvider_.isEmpty(), this.dnsProvider_, !other.dnsProvider_.isEmpty(), other.dnsProvider_);
                this.dnsCost_ = visitor.visitLong(this.dnsCost_ != 0L, this.dnsCost_, other.dnsCost_ != 0L, other.dnsCost_);
                this.dnsStart_ = visitor.visitLong(this.dnsStart_ != 0L, this.dnsStart_, other.dnsStart_ != 0L, other.dnsStart_);
                this.dnsEnd_ = visitor.visitLong(this.dnsEnd_ != 0L, this.dnsEnd_, other.dnsEnd_ != 0L, other.dnsEnd_);
                this.tlsCost_ = visitor.visitLong(this.tlsCost_ != 0L, this.tlsCost_, other.tlsCost_ != 0L, other.tlsCost_);
                this.tlsStart_ = visitor.visitLong(this.tlsStart_ != 0L, this.tlsStart_, other.tlsStart_ != 0L, other.tlsStart_);
                this.tlsEnd_ = visitor.visitLong(this.tlsEnd_ != 0L, this.tlsEnd_, other.tlsEnd_ != 0L, other.tlsEnd_);
                // Presence is the flag itself, so merging a false never turns a true into false.
                this.socketReuse_ = visitor.visitBoolean(this.socketReuse_, this.socketReuse_, other.socketReuse_, other.socketReuse_);
                this.connectCost_ = visitor.visitLong(this.connectCost_ != 0L, this.connectCost_, other.connectCost_ != 0L, other.connectCost_);
                this.connectStart_ = visitor.visitLong(this.connectStart_ != 0L, this.connectStart_, other.connectStart_ != 0L, other.connectStart_);
                this.connectEnd_ = visitor.visitLong(this.connectEnd_ != 0L, this.connectEnd_, other.connectEnd_ != 0L, other.connectEnd_);
                this.reqCost_ = visitor.visitLong(this.reqCost_ != 0L, this.reqCost_, other.reqCost_ != 0L, other.reqCost_);
                this.reqStart_ = visitor.visitLong(this.reqStart_ != 0L, this.reqStart_, other.reqStart_ != 0L, other.reqStart_);
                this.reqEnd_ = visitor.visitLong(this.reqEnd_ != 0L, this.reqEnd_, other.reqEnd_ != 0L, other.reqEnd_);
                this.reqPackageSize_ = visitor.visitLong(this.reqPackageSize_ != 0L, this.reqPackageSize_, other.reqPackageSize_ != 0L, other.reqPackageSize_);
                this.reqHeaderCost_ = visitor.visitLong(this.reqHeaderCost_ != 0L, this.reqHeaderCost_, other.reqHeaderCost_ != 0L, other.reqHeaderCost_);
                this.reqHeaderStart_ = visitor.visitLong(this.reqHeaderStart_ != 0L, this.reqHeaderStart_, other.reqHeaderStart_ != 0L, other.reqHeaderStart_);
                this.reqHeaderEnd_ = visitor.visitLong(this.reqHeaderEnd_ != 0L, this.reqHeaderEnd_, other.reqHeaderEnd_ != 0L, other.reqHeaderEnd_);
                this.reqHeaderSize_ = visitor.visitLong(this.reqHeaderSize_ != 0L, this.reqHeaderSize_, other.reqHeaderSize_ != 0L, other.reqHeaderSize_);
                this.reqBodyCost_ = visitor.visitLong(this.reqBodyCost_ != 0L, this.reqBodyCost_, other.reqBodyCost_ != 0L, other.reqBodyCost_);
                this.reqBodyStart_ = visitor.visitLong(this.reqBodyStart_ != 0L, this.reqBodyStart_, other.reqBodyStart_ != 0L, other.reqBodyStart_);
                this.reqBodyEnd_ = visitor.visitLong(this.reqBodyEnd_ != 0L, this.reqBodyEnd_, other.reqBodyEnd_ != 0L, other.reqBodyEnd_);
                this.reqBodySize_ = visitor.visitLong(this.reqBodySize_ != 0L, this.reqBodySize_, other.reqBodySize_ != 0L, other.reqBodySize_);
                this.respCost_ = visitor.visitLong(this.respCost_ != 0L, this.respCost_, other.respCost_ != 0L, other.respCost_);
                this.respStart_ = visitor.visitLong(this.respStart_ != 0L, this.respStart_, other.respStart_ != 0L, other.respStart_);
                this.respEnd_ = visitor.visitLong(this.respEnd_ != 0L, this.respEnd_, other.respEnd_ != 0L, other.respEnd_);
                this.respPackageSize_ = visitor.visitLong(this.respPackageSize_ != 0L, this.respPackageSize_, other.respPackageSize_ != 0L, other.respPackageSize_);
                this.respHeaderCost_ = visitor.visitLong(this.respHeaderCost_ != 0L, this.respHeaderCost_, other.respHeaderCost_ != 0L, other.respHeaderCost_);
                this.respHeaderStart_ = visitor.visitLong(this.respHeaderStart_ != 0L, this.respHeaderStart_, other.respHeaderStart_ != 0L, other.respHeaderStart_);
                this.respHeaderEnd_ = visitor.visitLong(this.respHeaderEnd_ != 0L, this.respHeaderEnd_, other.respHeaderEnd_ != 0L, other.respHeaderEnd_);
                this.respHeaderSize_ = visitor.visitLong(this.respHeaderSize_ != 0L, this.respHeaderSize_, other.respHeaderSize_ != 0L, other.respHeaderSize_);
                this.respBodyCost_ = visitor.visitLong(this.respBodyCost_ != 0L, this.respBodyCost_, other.respBodyCost_ != 0L, other.respBodyCost_);
                this.respBodyStart_ = visitor.visitLong(this.respBodyStart_ != 0L, this.respBodyStart_, other.respBodyStart_ != 0L, other.respBodyStart_);
                this.respBodyEnd_ = visitor.visitLong(this.respBodyEnd_ != 0L, this.respBodyEnd_, other.respBodyEnd_ != 0L, other.respBodyEnd_);
                this.respBodySize_ = visitor.visitLong(this.respBodySize_ != 0L, this.respBodySize_, other.respBodySize_ != 0L, other.respBodySize_);
                this.remoteIp_ = visitor.visitString(!this.remoteIp_.isEmpty(), this.remoteIp_, !other.remoteIp_.isEmpty(), other.remoteIp_);
                this.cost_ = visitor.visitLong(this.cost_ != 0L, this.cost_, other.cost_ != 0L, other.cost_);
                return this;
            }
            // Reads tags until the end of input and assigns each known field into this instance. A
            // field that appears twice ends with the later value, because each case simply
            // overwrites.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Each pass reads one tag and at most one field value.
                while (!done) {
                    try {
                        // Returns 0 at the end of input or at the current length limit, which ends
                        // the loop in case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Reached by unknown field numbers and by a known number arriving with
                            // an unexpected wire type; for example, tag 9 for field 1 is skipped
                            // rather than read as start_. Skipped data is not stored, so it is
                            // lost on re-serialization. skipField returns false on an end-group
                            // tag, which also stops the loop. Placing default ahead of the
                            // numbered cases does not change Java switch matching.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            // Tag 8 is field 1 with varint wire type: 1 × 8 + 0.
                            case 8: {
                                this.start_ = input.readInt64();
                                break;
                            }
                            case 16: {
                                this.end_ = input.readInt64();
                                break;
                            }
                            // Tag 26 is field 3, length-delimited: 3 × 8 + 2. The read throws
                            // InvalidProtocolBufferException on bytes that are not valid UTF-8.
                            case 26: {
                                this.dnsProvider_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 32: {
                                this.dnsCost_ = input.readInt64();
                                break;
                            }
                            case 40: {
                                this.dnsStart_ = input.readInt64();
                                break;
                            }
                            case 48: {
                                this.dnsEnd_ = input.readInt64();
                                break;
                            }
                            case 56: {
                                this.tlsCost_ = input.readInt64();
                                break;
                            }
                            case 64: {
                                this.tlsStart_ = input.readInt64();
                                break;
                            }
                            case 72: {
                                this.tlsEnd_ = input.readInt64();
                                break;
                            }
                            // Tag 80, field 10. readBool treats any non-zero varint as true.
                            case 80: {
                                this.socketReuse_ = input.readBool();
                                break;
                            }
                            case 88: {
                                this.connectCost_ = input.readInt64();
                                break;
                            }
                            case 96: {
                                this.connectStart_ = input.readInt64();
                                break;
                            }
                            case 104: {
                                this.connectEnd_ = input.readInt64();
                                break;
                            }
                            case 112: {
                                this.reqCost_ = input.readInt64();
                                break;
                            }
                            case 120: {
                                this.reqStart_ = input.readInt64();
                                break;
                            }
                            // Tag 128, field 16. This is the first case whose tag needs two varint
                            // bytes on the wire.
                            case 128: {
                                this.reqEnd_ = input.readInt64();
                                break;
                            }
                            case 136: {
                                this.reqPackageSize_ = input.readInt64();
                                break;
                            }
                            case 144: {
                                this.reqHeaderCost_ = input.readInt64();
                                break;
                            }
                            case 152: {
                                this.reqHeaderStart_ = input.readInt64();
                                break;
                            }
                            case 160: {
                                this.reqHeaderEnd_ = input.readInt64();
                                break;
                            }
                            case 168: {
                                this.reqHeaderSize_ = input.readInt64();
                                break;
                            }
                            case 176: {
                                this.reqBodyCost_ = input.readInt64();
                                break;
                            }
                            case 184: {
                                this.reqBodyStart_ = input.readInt64();
                                break;
                            }
                            case 192: {
                                this.reqBodyEnd_ = input.readInt64();
                                break;
                            }
                            case 200: {
                                this.reqBodySize_ = input.readInt64();
                                break;
                            }
                            case 208: {
                                this.respCost_ = input.readInt64();
                                break;
                            }
                            case 216: {
                                this.respStart_ = input.readInt64();
                                break;
                            }
                            case 224: {
                                this.respEnd_ = input.readInt64();
                                break;
                            }
                            case 232: {
                                this.respPackageSize_ = input.readInt64();
                                break;
                            }
                            case 240: {
                                this.respHeaderCost_ = input.readInt64();
                                break;
                            }
                            case 248: {
                                this.respHeaderStart_ = input.readInt64();
                                break;
                            }
                            case 256: {
                                this.respHeaderEnd_ = input.readInt64();
                                break;
                            }
                            case 264: {
                                this.respHeaderSize_ = input.readInt64();
                                break;
                            }
                            case 272: {
                                this.respBodyCost_ = input.readInt64();
                                break;
                            }
                            case 280: {
                                this.respBodyStart_ = input.readInt64();
                                break;
                            }
                            case 288: {
                                this.respBodyEnd_ = input.readInt64();
                                break;
                            }
                            case 296: {
                                this.respBodySize_ = input.readInt64();
                                break;
                            }
                            // Tag 306, field 38, length-delimited. It is UTF-8 checked like the
                            // provider.
                            case 306: {
                                this.remoteIp_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 312, field 39, the last known field.
                            case 312: {
                                this.cost_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException because dynamicMethod declares no checked
                        // exceptions. setUnfinishedMessage attaches this partly filled instance,
                        // so the fields read before the failure are still reachable from the
                        // exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other read failure is turned into InvalidProtocolBufferException
                        // carrying the same message, so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values live in this instance; the returned object is not the parsed
                // message.
                return DEFAULT_INSTANCE;
            }
            // Lets the runtime find the shared prototype from any instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the unlocked test avoids the lock once PARSER is set, and
            // the second test inside the lock stops two threads from each creating one.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Metrics.class) {
                        if (PARSER == null) {
                            // The parser builds each message by asking DEFAULT_INSTANCE for a new
                            // mutable instance and merging input into it.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation code not handled above is refused.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class initialization, before any parse or builder can reach the prototype,
        // and marks it immutable before it is shared.
        DEFAULT_INSTANCE = new Metrics();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same object on every call. All its getters yield 0, false or the initial
     * strings.
     */
    public static Metrics getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType to the GET_PARSER case, so it returns the same lazily created
     * parser as every other path.
     */
    public static Parser<Metrics> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
