/*
 * Holds the record of one network call as an immutable protobuf-lite message. A private mutable
 * instance carries thirty fields: URLs in plain, logical and real forms, each with its scheme,
 * host and path; timings; two enums; flags; and four nested messages. Every change goes through
 * the nested Builder, which copies that instance on its first write and then forwards to the
 * private setters. writeTo and getSerializedSize walk the same fields in field-number order, skip
 * default values and cache the size. Parsing runs through the MERGE_FROM_STREAM case of
 * dynamicMethod, which maps each wire tag back to a field, while the static DEFAULT_INSTANCE seeds
 * builders, parsers and the values returned for unset nested messages.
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
 * One network call, as reported to HttpReporter and FlowControl.
 */
public final class NetworkEvent extends GeneratedMessageLite<NetworkEvent, NetworkEvent.Builder> implements NetworkEventOrBuilder {
    /**
     * These numbers must match the literals used in writeTo and getSerializedSize and the tags
     * decoded in MERGE_FROM_STREAM. A wire tag is the field number times 8 plus the wire type: URL
     * is a length-delimited string (type 2), so its tag is 1*8+2 = 10. Renumbering a constant
     * alone changes nothing on the wire, because those methods use their own literals.
     */
    public static final int URL_FIELD_NUMBER = 1;
    public static final int SCHEME_FIELD_NUMBER = 2;
    public static final int HOST_FIELD_NUMBER = 3;
    public static final int PATH_FIELD_NUMBER = 4;
    public static final int REQUEST_TIME_FIELD_NUMBER = 5;
    public static final int CALL_TYPE_FIELD_NUMBER = 6;
    public static final int TUNNEL_FIELD_NUMBER = 7;
    public static final int LOCAL_RPC_TRACE_ID_FIELD_NUMBER = 8;
    public static final int DOWNGRADE_FIELD_NUMBER = 9;
    public static final int PERSISTENT_FIELD_NUMBER = 10;
    public static final int SAMPLE_FIELD_NUMBER = 11;
    public static final int LOGICAL_URL_FIELD_NUMBER = 12;
    public static final int LOGICAL_SCHEME_FIELD_NUMBER = 13;
    public static final int LOGICAL_HOST_FIELD_NUMBER = 14;
    public static final int LOGICAL_PATH_FIELD_NUMBER = 15;
    /**
     * From field 16 on, tags are 128 or more, so their varint tag takes two bytes instead of one.
     * REAL_URL's tag is 16*8+2 = 130, which costs one byte more per written field than fields 1 to
     * 15.
     */
    public static final int REAL_URL_FIELD_NUMBER = 16;
    public static final int REAL_SCHEME_FIELD_NUMBER = 17;
    public static final int REAL_HOST_FIELD_NUMBER = 18;
    public static final int REAL_PATH_FIELD_NUMBER = 19;
    public static final int METHOD_FIELD_NUMBER = 20;
    public static final int PROTOCOL_FIELD_NUMBER = 21;
    public static final int HTTP_CODE_FIELD_NUMBER = 22;
    public static final int HEADER_FIELD_NUMBER = 23;
    public static final int FINISH_TIME_FIELD_NUMBER = 24;
    public static final int TOTAL_TIME_FIELD_NUMBER = 25;
    public static final int METRICS_FIELD_NUMBER = 26;
    public static final int NET_EXCEPTION_NAME_FIELD_NUMBER = 27;
    public static final int NET_EXCEPTION_MESSAGE_FIELD_NUMBER = 28;
    public static final int CONSUMED_FIELD_NUMBER = 29;
    public static final int CR_NET_ERROR_FIELD_NUMBER = 30;
    /**
     * The shared immutable instance with every field at its default. It backs getDefaultInstance,
     * every new Builder, every parseFrom and the clearX methods for strings, so it must never be
     * mutated after the static block runs.
     */
    private static final NetworkEvent DEFAULT_INSTANCE;
    /**
     * Filled lazily by the GET_PARSER case. The field is volatile so that the double-checked
     * locking there publishes a fully built parser to other threads.
     */
    private static volatile Parser<NetworkEvent> PARSER;
    /**
     * String fields start as "" and no setter accepts null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT never meet a null. An empty string and an absent field are the
     * same thing on the wire.
     */
    private String url_ = "";
    private String scheme_ = "";
    private String host_ = "";
    private String path_ = "";
    /**
     * Zero is both the default and the marker for "not set": a request time of 0 is never written
     * and can't be told apart from a missing one after parsing.
     */
    private long requestTime_;
    /**
     * Kept as a raw int rather than a CallType, so that a number the enum doesn't map is still
     * stored, written back out and readable through getCallTypeValue.
     */
    private int callType_;
    private int tunnel_;
    private String localRpcTraceId_ = "";
    /**
     * Booleans have no separate presence flag: false is the default, is never written, and reads
     * back the same as an absent field.
     */
    private boolean downgrade_;
    private boolean persistent_;
    /**
     * Null means the field is absent. That differs from holding an empty RpcSample, which
     * hasSample reports as present and writeTo still emits.
     */
    private RpcSample sample_;
    private String logicalUrl_ = "";
    private String logicalScheme_ = "";
    private String logicalHost_ = "";
    private String logicalPath_ = "";
    private String realUrl_ = "";
    private String realScheme_ = "";
    private String realHost_ = "";
    private String realPath_ = "";
    private String method_ = "";
    private String protocol_ = "";
    /**
     * Stored as a signed int32 with 0 as the unwritten default, so a call with no status code and
     * one explicitly set to 0 serialize identically.
     */
    private int httpCode_;
    /**
     * Nested message slot where null means absent. getHeader hides the null by returning Header's
     * default instance, so callers who need presence must ask hasHeader.
     */
    private Header header_;
    private long finishTime_;
    private long totalTime_;
    /**
     * Same null-means-absent rule as header_ and sample_. The merge, parse and visit paths all
     * treat null and a present value differently.
     */
    private Metrics metrics_;
    private String netExceptionName_ = "";
    private String netExceptionMessage_ = "";
    private boolean consumed_;
    /**
     * Last nested message slot. Field 30 gives tag 30*8+2 = 242, which is above 127, so its tag is
     * two bytes on the wire.
     */
    private CrNetError crNetError_;

    /**
     * Private, so instances come only from the static block and the NEW_MUTABLE_INSTANCE case of
     * dynamicMethod. Outside code obtains them through newBuilder or parseFrom.
     */
    private NetworkEvent() {
    }

    @Override
    public String getUrl() {
        return this.url_;
    }

    @Override
    public ByteString getUrlBytes() {
        // Encodes the string to UTF-8 into a new ByteString on every call rather than caching it,
        // so repeated calls repeat the encoding work.
        return ByteString.copyFromUtf8(this.url_);
    }

    /**
     * Reached only through Builder.setUrl, which calls copyOnWrite first, so a message already
     * handed out is never changed. Null throws NullPointerException; an empty string is accepted
     * and then behaves like clearUrl on the wire.
     */
    private void setUrl(String value) {
        if (value != null) {
            this.url_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearUrl() {
        // Resets to the default instance's value, which is "" because DEFAULT_INSTANCE is built
        // with every field at its initial value.
        this.url_ = getDefaultInstance().getUrl();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before storing them, so url_ always holds a string
     * that readStringRequireUtf8 would accept on the way back in. Null throws NullPointerException
     * before any check.
     */
    private void setUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.url_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getScheme() {
        return this.scheme_;
    }

    @Override
    public ByteString getSchemeBytes() {
        return ByteString.copyFromUtf8(this.scheme_);
    }

    /**
     * Same contract as setUrl: it is reached only after copyOnWrite in the Builder, null is
     * refused, and an empty value drops field 2 from the output.
     */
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

    private void setSchemeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.scheme_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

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

    private void clearHost() {
        this.host_ = getDefaultInstance().getHost();
    }

    /**
     * Like setUrlBytes, the UTF-8 check runs before assignment, so a failing ByteString leaves
     * host_ unchanged.
     */
    private void setHostBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.host_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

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

    private void setPathBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.path_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getRequestTime() {
        // Returns 0 when the field was never set or arrived as 0; no other marker of absence
        // exists for this field.
        return this.requestTime_;
    }

    private void setRequestTime(long value) {
        this.requestTime_ = value;
    }

    private void clearRequestTime() {
        this.requestTime_ = 0L;
    }

    @Override
    public int getCallTypeValue() {
        return this.callType_;
    }

    @Override
    public CallType getCallType() {
        // CallType.forNumber returns null for a number it doesn't map, and that case is reported
        // as UNRECOGNIZED. For example, a parsed value of 99 that CallType doesn't know gives
        // UNRECOGNIZED here while getCallTypeValue still returns 99.
        CallType result = CallType.forNumber(this.callType_);
        return result == null ? CallType.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without checking it against CallType, so values CallType doesn't map can be
     * written and will round-trip unchanged.
     */
    private void setCallTypeValue(int value) {
        this.callType_ = value;
    }

    private void setCallType(CallType value) {
        if (value != null) {
            this.callType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Zero is the default that writeTo and getSerializedSize skip, so after clearing, field 6
     * disappears from the output.
     */
    private void clearCallType() {
        this.callType_ = 0;
    }

    @Override
    public int getTunnelValue() {
        return this.tunnel_;
    }

    @Override
    public Tunnel getTunnel() {
        // Same mapping as getCallType: a tunnel number Tunnel.forNumber doesn't know is reported
        // as UNRECOGNIZED, and the raw number stays available through getTunnelValue.
        Tunnel result = Tunnel.forNumber(this.tunnel_);
        return result == null ? Tunnel.UNRECOGNIZED : result;
    }

    /**
     * No range check, so any int is stored. A negative value is written as a ten-byte varint,
     * because enum sizes use the int32 rules.
     */
    private void setTunnelValue(int value) {
        this.tunnel_ = value;
    }

    private void setTunnel(Tunnel value) {
        if (value != null) {
            this.tunnel_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearTunnel() {
        this.tunnel_ = 0;
    }

    @Override
    public String getLocalRpcTraceId() {
        return this.localRpcTraceId_;
    }

    @Override
    public ByteString getLocalRpcTraceIdBytes() {
        return ByteString.copyFromUtf8(this.localRpcTraceId_);
    }

    /**
     * Null is refused and "" is allowed. With "", field 8 is simply not written, so a reader sees
     * the same empty string it would for an unset id.
     */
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

    private void setLocalRpcTraceIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.localRpcTraceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public boolean getDowngrade() {
        return this.downgrade_;
    }

    /**
     * Setting false here is indistinguishable from clearDowngrade: both leave nothing on the wire
     * for field 9.
     */
    private void setDowngrade(boolean value) {
        this.downgrade_ = value;
    }

    private void clearDowngrade() {
        this.downgrade_ = false;
    }

    @Override
    public boolean getPersistent() {
        return this.persistent_;
    }

    private void setPersistent(boolean value) {
        this.persistent_ = value;
    }

    private void clearPersistent() {
        this.persistent_ = false;
    }

    @Override
    public boolean hasSample() {
        // The only way to tell an absent sample from a present but empty one, because getSample
        // returns an empty RpcSample in both cases.
        return this.sample_ != null;
    }

    @Override
    public RpcSample getSample() {
        // Never returns null; callers reading nested fields can chain through without a null
        // check.
        return this.sample_ == null ? RpcSample.getDefaultInstance() : this.sample_;
    }

    private void setSample(RpcSample value) {
        if (value != null) {
            this.sample_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Snapshots the builder by calling build() now, so later changes to builderForValue do not
     * reach this message. A null builder fails with NullPointerException on the dereference.
     */
    private void setSample(RpcSample.Builder builderForValue) {
        this.sample_ = builderForValue.build();
    }

    private void mergeSample(RpcSample value) {
        // The identity check against RpcSample's default instance treats a slot holding that
        // shared empty instance like an absent one and replaces it outright, skipping a pointless
        // merge.
        if (this.sample_ == null || this.sample_ == RpcSample.getDefaultInstance()) {
            this.sample_ = value;
        } else {
            // Merges value's fields into a copy of the current sample and uses buildPartial, which
            // builds without the initialization check that build() performs.
            this.sample_ = RpcSample.newBuilder(this.sample_).mergeFrom(value).buildPartial();
        }
    }

    private void clearSample() {
        // Sets the slot back to null, so hasSample turns false and writeTo omits field 11
        // entirely, which is different from storing an empty RpcSample.
        this.sample_ = null;
    }

    @Override
    public String getLogicalUrl() {
        return this.logicalUrl_;
    }

    @Override
    public ByteString getLogicalUrlBytes() {
        return ByteString.copyFromUtf8(this.logicalUrl_);
    }

    /**
     * The logical and real URL groups follow the same rules as the plain url group: null is
     * refused, "" means unset, and each part is a separate field with no check that scheme, host
     * and path agree with the full URL.
     */
    private void setLogicalUrl(String value) {
        if (value != null) {
            this.logicalUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLogicalUrl() {
        this.logicalUrl_ = getDefaultInstance().getLogicalUrl();
    }

    private void setLogicalUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.logicalUrl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getLogicalScheme() {
        return this.logicalScheme_;
    }

    @Override
    public ByteString getLogicalSchemeBytes() {
        return ByteString.copyFromUtf8(this.logicalScheme_);
    }

    private void setLogicalScheme(String value) {
        if (value != null) {
            this.logicalScheme_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLogicalScheme() {
        this.logicalScheme_ = getDefaultInstance().getLogicalScheme();
    }

    private void setLogicalSchemeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.logicalScheme_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getLogicalHost() {
        return this.logicalHost_;
    }

    @Override
    public ByteString getLogicalHostBytes() {
        return ByteString.copyFromUtf8(this.logicalHost_);
    }

    private void setLogicalHost(String value) {
        if (value != null) {
            this.logicalHost_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLogicalHost() {
        this.logicalHost_ = getDefaultInstance().getLogicalHost();
    }

    private void setLogicalHostBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.logicalHost_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getLogicalPath() {
        return this.logicalPath_;
    }

    @Override
    public ByteString getLogicalPathBytes() {
        return ByteString.copyFromUtf8(this.logicalPath_);
    }

    private void setLogicalPath(String value) {
        if (value != null) {
            this.logicalPath_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLogicalPath() {
        this.logicalPath_ = getDefaultInstance().getLogicalPath();
    }

    private void setLogicalPathBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.logicalPath_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRealUrl() {
        return this.realUrl_;
    }

    @Override
    public ByteString getRealUrlBytes() {
        return ByteString.copyFromUtf8(this.realUrl_);
    }

    /**
     * Field 16. This and every later field carries a two-byte tag, so a one-character realUrl
     * costs 2+1+1 = 4 bytes on the wire.
     */
    private void setRealUrl(String value) {
        if (value != null) {
            this.realUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRealUrl() {
        this.realUrl_ = getDefaultInstance().getRealUrl();
    }

    private void setRealUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.realUrl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRealScheme() {
        return this.realScheme_;
    }

    @Override
    public ByteString getRealSchemeBytes() {
        return ByteString.copyFromUtf8(this.realScheme_);
    }

    private void setRealScheme(String value) {
        if (value != null) {
            this.realScheme_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRealScheme() {
        this.realScheme_ = getDefaultInstance().getRealScheme();
    }

    private void setRealSchemeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.realScheme_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRealHost() {
        return this.realHost_;
    }

    @Override
    public ByteString getRealHostBytes() {
        return ByteString.copyFromUtf8(this.realHost_);
    }

    private void setRealHost(String value) {
        if (value != null) {
            this.realHost_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRealHost() {
        this.realHost_ = getDefaultInstance().getRealHost();
    }

    private void setRealHostBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.realHost_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getRealPath() {
        return this.realPath_;
    }

    @Override
    public ByteString getRealPathBytes() {
        return ByteString.copyFromUtf8(this.realPath_);
    }

    private void setRealPath(String value) {
        if (value != null) {
            this.realPath_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRealPath() {
        this.realPath_ = getDefaultInstance().getRealPath();
    }

    private void setRealPathBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.realPath_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getMethod() {
        return this.method_;
    }

    @Override
    public ByteString getMethodBytes() {
        return ByteString.copyFromUtf8(this.method_);
    }

    /**
     * No check that the text is a known HTTP method; any non-null string is stored and written as
     * field 20.
     */
    private void setMethod(String value) {
        if (value != null) {
            this.method_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearMethod() {
        this.method_ = getDefaultInstance().getMethod();
    }

    private void setMethodBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.method_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getProtocol() {
        return this.protocol_;
    }

    @Override
    public ByteString getProtocolBytes() {
        return ByteString.copyFromUtf8(this.protocol_);
    }

    private void setProtocol(String value) {
        if (value != null) {
            this.protocol_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearProtocol() {
        this.protocol_ = getDefaultInstance().getProtocol();
    }

    private void setProtocolBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.protocol_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public int getHttpCode() {
        // Zero doubles as "no code"; a message with httpCode_ 0 serializes without field 22.
        return this.httpCode_;
    }

    /**
     * Any int is accepted. 200 needs a two-byte varint because it is over 127, and a negative code
     * is sign-extended to ten bytes on the wire.
     */
    private void setHttpCode(int value) {
        this.httpCode_ = value;
    }

    private void clearHttpCode() {
        this.httpCode_ = 0;
    }

    @Override
    public boolean hasHeader() {
        // Tells an absent header from a present empty one, which getHeader alone cannot do.
        return this.header_ != null;
    }

    @Override
    public Header getHeader() {
        return this.header_ == null ? Header.getDefaultInstance() : this.header_;
    }

    private void setHeader(Header value) {
        if (value != null) {
            this.header_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setHeader(Header.Builder builderForValue) {
        this.header_ = builderForValue.build();
    }

    private void mergeHeader(Header value) {
        // Same replace-or-merge rule as mergeSample: a null slot or one holding Header's shared
        // default instance is replaced by value, and anything else is merged field by field.
        if (this.header_ == null || this.header_ == Header.getDefaultInstance()) {
            this.header_ = value;
        } else {
            this.header_ = Header.newBuilder(this.header_).mergeFrom(value).buildPartial();
        }
    }

    private void clearHeader() {
        this.header_ = null;
    }

    @Override
    public long getFinishTime() {
        return this.finishTime_;
    }

    /**
     * No relation to requestTime_ or totalTime_ is enforced here; the three times are stored
     * independently.
     */
    private void setFinishTime(long value) {
        this.finishTime_ = value;
    }

    private void clearFinishTime() {
        this.finishTime_ = 0L;
    }

    @Override
    public long getTotalTime() {
        return this.totalTime_;
    }

    /**
     * Not derived from the other timestamps in this class; whatever the caller passes is stored
     * and written as field 25 when nonzero.
     */
    private void setTotalTime(long value) {
        this.totalTime_ = value;
    }

    private void clearTotalTime() {
        this.totalTime_ = 0L;
    }

    @Override
    public boolean hasMetrics() {
        return this.metrics_ != null;
    }

    @Override
    public Metrics getMetrics() {
        return this.metrics_ == null ? Metrics.getDefaultInstance() : this.metrics_;
    }

    private void setMetrics(Metrics value) {
        if (value != null) {
            this.metrics_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMetrics(Metrics.Builder builderForValue) {
        this.metrics_ = builderForValue.build();
    }

    private void mergeMetrics(Metrics value) {
        // A slot holding a Metrics object that differs from, but equals, the default instance is
        // not caught by this identity check and goes through the merge path instead.
        if (this.metrics_ == null || this.metrics_ == Metrics.getDefaultInstance()) {
            this.metrics_ = value;
        } else {
            this.metrics_ = Metrics.newBuilder(this.metrics_).mergeFrom(value).buildPartial();
        }
    }

    private void clearMetrics() {
        this.metrics_ = null;
    }

    @Override
    public String getNetExceptionName() {
        return this.netExceptionName_;
    }

    @Override
    public ByteString getNetExceptionNameBytes() {
        return ByteString.copyFromUtf8(this.netExceptionName_);
    }

    /**
     * Stores the given name as is. Like every string field, "" clears it on the wire and null
     * throws.
     */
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

    @Override
    public String getNetExceptionMessage() {
        return this.netExceptionMessage_;
    }

    @Override
    public ByteString getNetExceptionMessageBytes() {
        return ByteString.copyFromUtf8(this.netExceptionMessage_);
    }

    /**
     * Free text is accepted here too; the UTF-8 requirement applies only to
     * setNetExceptionMessageBytes and to parsing.
     */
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

    @Override
    public boolean getConsumed() {
        return this.consumed_;
    }

    /**
     * True is written as field 29 (tag 232, two bytes, plus a one-byte value); false writes
     * nothing.
     */
    private void setConsumed(boolean value) {
        this.consumed_ = value;
    }

    private void clearConsumed() {
        this.consumed_ = false;
    }

    @Override
    public boolean hasCrNetError() {
        return this.crNetError_ != null;
    }

    @Override
    public CrNetError getCrNetError() {
        // Like the other nested getters, it returns CrNetError's default instance rather than null
        // when the slot is empty.
        return this.crNetError_ == null ? CrNetError.getDefaultInstance() : this.crNetError_;
    }

    private void setCrNetError(CrNetError value) {
        if (value != null) {
            this.crNetError_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCrNetError(CrNetError.Builder builderForValue) {
        this.crNetError_ = builderForValue.build();
    }

    private void mergeCrNetError(CrNetError value) {
        // Replaces a null or shared-default slot outright; otherwise merges into a copy via
        // buildPartial, so the stored object is a new instance and not value itself.
        if (this.crNetError_ == null || this.crNetError_ == CrNetError.getDefaultInstance()) {
            this.crNetError_ = value;
        } else {
            this.crNetError_ = CrNetError.newBuilder(this.crNetError_).mergeFrom(value).buildPartial();
        }
    }

    private void clearCrNetError() {
        this.crNetError_ = null;
    }

    /**
     * Writes fields in ascending number order. Each test here must stay identical to the matching
     * one in getSerializedSize, because the cached size is used to frame this message when it is
     * nested or length-prefixed.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
        if (!this.url_.isEmpty()) {
            // Writes tag 10, a varint byte length and the UTF-8 bytes. A url of "abc" takes 1+1+3
            // = 5 bytes.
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
        if (this.requestTime_ != 0L) {
            // int64 varint encoding: a nonnegative value under 128 takes one byte, while any
            // negative value takes ten, so requestTime_ = -1 costs 1+10 = 11 bytes.
            output.writeInt64(5, this.requestTime_);
        }
        if (this.callType_ != 0) {
            // Writes the raw int, so a value CallType doesn't map is preserved rather than
            // replaced with UNRECOGNIZED.
            output.writeEnum(6, this.callType_);
        }
        if (this.tunnel_ != 0) {
            output.writeEnum(7, this.tunnel_);
        }
        if (!this.localRpcTraceId_.isEmpty()) {
            output.writeString(8, getLocalRpcTraceId());
        }
        if (this.downgrade_) {
            // Only true reaches this line, so field 9 always carries 1, for 2 bytes in all.
            output.writeBool(9, this.downgrade_);
        }
        if (this.persistent_) {
            output.writeBool(10, this.persistent_);
        }
        if (this.sample_ != null) {
            // A present but empty RpcSample is still written as tag 90 with length 0, two bytes,
            // which lets a reader's hasSample see it.
            output.writeMessage(11, getSample());
        }
        if (!this.logicalUrl_.isEmpty()) {
            output.writeString(12, getLogicalUrl());
        }
        if (!this.logicalScheme_.isEmpty()) {
            output.writeString(13, getLogicalScheme());
        }
        if (!this.logicalHost_.isEmpty()) {
            output.writeString(14, getLogicalHost());
        }
        if (!this.logicalPath_.isEmpty()) {
            output.writeString(15, getLogicalPath());
        }
        if (!this.realUrl_.isEmpty()) {
            // Tag 130 is a two-byte varint, so a realUrl of "abc" costs 2+1+3 = 6 bytes, against 5
            // for url.
            output.writeString(16, getRealUrl());
        }
        if (!this.realScheme_.isEmpty()) {
            output.writeString(17, getRealScheme());
        }
        if (!this.realHost_.isEmpty()) {
            output.writeString(18, getRealHost());
        }
        if (!this.realPath_.isEmpty()) {
            output.writeString(19, getRealPath());
        }
        if (!this.method_.isEmpty()) {
            output.writeString(20, getMethod());
        }
        if (!this.protocol_.isEmpty()) {
            output.writeString(21, getProtocol());
        }
        if (this.httpCode_ != 0) {
            // For httpCode_ = 200: the two-byte tag 176 plus the two-byte varint for 200 make 4
            // bytes.
            output.writeInt32(22, this.httpCode_);
        }
        if (this.header_ != null) {
            output.writeMessage(23, getHeader());
        }
        if (this.finishTime_ != 0L) {
            output.writeInt64(24, this.finishTime_);
        }
        if (this.totalTime_ != 0L) {
            output.writeInt64(25, this.totalTime_);
        }
        if (this.metrics_ != null) {
            output.writeMessage(26, getMetrics());
        }
        if (!this.netExceptionName_.isEmpty()) {
            output.writeString(27, getNetExceptionName());
        }
        if (!this.netExceptionMessage_.isEmpty()) {
            output.writeString(28, getNetExceptionMessage());
        }
        if (this.consumed_) {
            output.writeBool(29, this.consumed_);
        }
        if (this.crNetError_ != null) {
            // An empty CrNetError still costs 3 bytes here: the two-byte tag 242 and a zero
            // length.
            output.writeMessage(30, getCrNetError());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1, so any other value is a size already computed for
        // this instance. Caching holds because the only mutators are private setters reached after
        // the Builder's copyOnWrite.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.url_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, mirroring
            // what writeString emits, so "abc" in field 1 adds 5.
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
            size += CodedOutputStream.computeInt64Size(5, this.requestTime_);
        }
        if (this.callType_ != 0) {
            size += CodedOutputStream.computeEnumSize(6, this.callType_);
        }
        if (this.tunnel_ != 0) {
            size += CodedOutputStream.computeEnumSize(7, this.tunnel_);
        }
        if (!this.localRpcTraceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getLocalRpcTraceId());
        }
        if (this.downgrade_) {
            size += CodedOutputStream.computeBoolSize(9, this.downgrade_);
        }
        if (this.persistent_) {
            size += CodedOutputStream.computeBoolSize(10, this.persistent_);
        }
        if (this.sample_ != null) {
            // computeMessageSize asks the nested message for its own size and adds the tag and the
            // length prefix, so nested sizes are computed, and cached, in each child.
            size += CodedOutputStream.computeMessageSize(11, getSample());
        }
        if (!this.logicalUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getLogicalUrl());
        }
        if (!this.logicalScheme_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getLogicalScheme());
        }
        if (!this.logicalHost_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, getLogicalHost());
        }
        if (!this.logicalPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, getLogicalPath());
        }
        if (!this.realUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(16, getRealUrl());
        }
        if (!this.realScheme_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(17, getRealScheme());
        }
        if (!this.realHost_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(18, getRealHost());
        }
        if (!this.realPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(19, getRealPath());
        }
        if (!this.method_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(20, getMethod());
        }
        if (!this.protocol_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(21, getProtocol());
        }
        if (this.httpCode_ != 0) {
            size += CodedOutputStream.computeInt32Size(22, this.httpCode_);
        }
        if (this.header_ != null) {
            size += CodedOutputStream.computeMessageSize(23, getHeader());
        }
        if (this.finishTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(24, this.finishTime_);
        }
        if (this.totalTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(25, this.totalTime_);
        }
        if (this.metrics_ != null) {
            size += CodedOutputStream.computeMessageSize(26, getMetrics());
        }
        if (!this.netExceptionName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(27, getNetExceptionName());
        }
        if (!this.netExceptionMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(28, getNetExceptionMessage());
        }
        if (this.consumed_) {
            size += CodedOutputStream.computeBoolSize(29, this.consumed_);
        }
        if (this.crNetError_ != null) {
            size += CodedOutputStream.computeMessageSize(30, getCrNetError());
        }
        // Stores the total so that a second call, and framing by an enclosing message, reuses it
        // without walking all thirty fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom hands DEFAULT_INSTANCE to the library, which builds a new mutable instance
     * and fills it through the MERGE_FROM_STREAM case. A malformed input raises
     * InvalidProtocolBufferException.
     */
    public static NetworkEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed down to nested readMessage calls. With no extensions declared in this
     * class, it only matters to nested types that use it.
     */
    public static NetworkEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NetworkEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NetworkEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as a single message, so it cannot be used to pull one message
     * from a stream holding several.
     */
    public static NetworkEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NetworkEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NetworkEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NetworkEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then exactly that many bytes, so several messages written
     * with a length prefix can be read one after another from the same stream.
     */
    public static NetworkEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so a new builder has every field unset; the first
        // setter call then copies that shared instance before changing anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(NetworkEvent prototype) {
        // Copies prototype into a fresh builder through the VISIT merge. Fields still at their
        // default in prototype, such as false, 0 or "", are left at the builder's default, which
        // here is the same value.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a private NetworkEvent and forwards to its private setters. Getters read that instance
     * directly, while each mutator calls copyOnWrite first so that any message already returned by
     * build() stays unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<NetworkEvent, Builder> implements NetworkEventOrBuilder {
        /**
         * Passes DEFAULT_INSTANCE to the library builder, which uses it as the starting instance
         * and as the template for copies made in copyOnWrite.
         */
        private Builder() {
            super(NetworkEvent.DEFAULT_INSTANCE);
        }

        @Override
        public String getUrl() {
            // Reads straight from the current instance without copying, so it reflects every
            // change made on this builder so far.
            return instance.getUrl();
        }

        @Override
        public ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        public Builder setUrl(String value) {
            // In protobuf-lite, copyOnWrite replaces the held instance with a fresh copy if
            // build() has already handed it out. Dropping this call would let the next setter
            // change a message someone else is holding.
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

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
        public int getCallTypeValue() {
            return instance.getCallTypeValue();
        }

        /**
         * Accepts a raw number, including one CallType doesn't map; getCallType on this builder
         * then reports UNRECOGNIZED while getCallTypeValue returns the number.
         */
        public Builder setCallTypeValue(int value) {
            copyOnWrite();
            instance.setCallTypeValue(value);
            return this;
        }

        @Override
        public CallType getCallType() {
            return instance.getCallType();
        }

        public Builder setCallType(CallType value) {
            copyOnWrite();
            instance.setCallType(value);
            return this;
        }

        public Builder clearCallType() {
            copyOnWrite();
            instance.clearCallType();
            return this;
        }

        @Override
        public int getTunnelValue() {
            return instance.getTunnelValue();
        }

        public Builder setTunnelValue(int value) {
            copyOnWrite();
            instance.setTunnelValue(value);
            return this;
        }

        @Override
        public Tunnel getTunnel() {
            return instance.getTunnel();
        }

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
        public boolean getDowngrade() {
            return instance.getDowngrade();
        }

        public Builder setDowngrade(boolean value) {
            copyOnWrite();
            instance.setDowngrade(value);
            return this;
        }

        public Builder clearDowngrade() {
            copyOnWrite();
            instance.clearDowngrade();
            return this;
        }

        @Override
        public boolean getPersistent() {
            return instance.getPersistent();
        }

        public Builder setPersistent(boolean value) {
            copyOnWrite();
            instance.setPersistent(value);
            return this;
        }

        public Builder clearPersistent() {
            copyOnWrite();
            instance.clearPersistent();
            return this;
        }

        @Override
        public boolean hasSample() {
            return instance.hasSample();
        }

        @Override
        public RpcSample getSample() {
            return instance.getSample();
        }

        public Builder setSample(RpcSample value) {
            copyOnWrite();
            instance.setSample(value);
            return this;
        }

        /**
         * build() is called on the nested builder at this point, so the sample is fixed when this
         * method returns, and later edits to that builder do not show up here.
         */
        public Builder setSample(RpcSample.Builder builderForValue) {
            copyOnWrite();
            instance.setSample(builderForValue);
            return this;
        }

        /**
         * Combines the argument with any sample already set instead of replacing it; use setSample
         * when the old nested fields must go.
         */
        public Builder mergeSample(RpcSample value) {
            copyOnWrite();
            instance.mergeSample(value);
            return this;
        }

        public Builder clearSample() {
            copyOnWrite();
            instance.clearSample();
            return this;
        }

        @Override
        public String getLogicalUrl() {
            return instance.getLogicalUrl();
        }

        @Override
        public ByteString getLogicalUrlBytes() {
            return instance.getLogicalUrlBytes();
        }

        public Builder setLogicalUrl(String value) {
            copyOnWrite();
            instance.setLogicalUrl(value);
            return this;
        }

        public Builder clearLogicalUrl() {
            copyOnWrite();
            instance.clearLogicalUrl();
            return this;
        }

        public Builder setLogicalUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setLogicalUrlBytes(value);
            return this;
        }

        @Override
        public String getLogicalScheme() {
            return instance.getLogicalScheme();
        }

        @Override
        public ByteString getLogicalSchemeBytes() {
            return instance.getLogicalSchemeBytes();
        }

        public Builder setLogicalScheme(String value) {
            copyOnWrite();
            instance.setLogicalScheme(value);
            return this;
        }

        public Builder clearLogicalScheme() {
            copyOnWrite();
            instance.clearLogicalScheme();
            return this;
        }

        public Builder setLogicalSchemeBytes(ByteString value) {
            copyOnWrite();
            instance.setLogicalSchemeBytes(value);
            return this;
        }

        @Override
        public String getLogicalHost() {
            return instance.getLogicalHost();
        }

        @Override
        public ByteString getLogicalHostBytes() {
            return instance.getLogicalHostBytes();
        }

        public Builder setLogicalHost(String value) {
            copyOnWrite();
            instance.setLogicalHost(value);
            return this;
        }

        public Builder clearLogicalHost() {
            copyOnWrite();
            instance.clearLogicalHost();
            return this;
        }

        public Builder setLogicalHostBytes(ByteString value) {
            copyOnWrite();
            instance.setLogicalHostBytes(value);
            return this;
        }

        @Override
        public String getLogicalPath() {
            return instance.getLogicalPath();
        }

        @Override
        public ByteString getLogicalPathBytes() {
            return instance.getLogicalPathBytes();
        }

        public Builder setLogicalPath(String value) {
            copyOnWrite();
            instance.setLogicalPath(value);
            return this;
        }

        public Builder clearLogicalPath() {
            copyOnWrite();
            instance.clearLogicalPath();
            return this;
        }

        public Builder setLogicalPathBytes(ByteString value) {
            copyOnWrite();
            instance.setLogicalPathBytes(value);
            return this;
        }

        @Override
        public String getRealUrl() {
            return instance.getRealUrl();
        }

        @Override
        public ByteString getRealUrlBytes() {
            return instance.getRealUrlBytes();
        }

        public Builder setRealUrl(String value) {
            copyOnWrite();
            instance.setRealUrl(value);
            return this;
        }

        public Builder clearRealUrl() {
            copyOnWrite();
            instance.clearRealUrl();
            return this;
        }

        public Builder setRealUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setRealUrlBytes(value);
            return this;
        }

        @Override
        public String getRealScheme() {
            return instance.getRealScheme();
        }

        @Override
        public ByteString getRealSchemeBytes() {
            return instance.getRealSchemeBytes();
        }

        public Builder setRealScheme(String value) {
            copyOnWrite();
            instance.setRealScheme(value);
            return this;
        }

        public Builder clearRealScheme() {
            copyOnWrite();
            instance.clearRealScheme();
            return this;
        }

        public Builder setRealSchemeBytes(ByteString value) {
            copyOnWrite();
            instance.setRealSchemeBytes(value);
            return this;
        }

        @Override
        public String getRealHost() {
            return instance.getRealHost();
        }

        @Override
        public ByteString getRealHostBytes() {
            return instance.getRealHostBytes();
        }

        public Builder setRealHost(String value) {
            copyOnWrite();
            instance.setRealHost(value);
            return this;
        }

        public Builder clearRealHost() {
            copyOnWrite();
            instance.clearRealHost();
            return this;
        }

        public Builder setRealHostBytes(ByteString value) {
            copyOnWrite();
            instance.setRealHostBytes(value);
            return this;
        }

        @Override
        public String getRealPath() {
            return instance.getRealPath();
        }

        @Override
        public ByteString getRealPathBytes() {
            return instance.getRealPathBytes();
        }

        public Builder setRealPath(String value) {
            copyOnWrite();
            instance.setRealPath(value);
            return this;
        }

        public Builder clearRealPath() {
            copyOnWrite();
            instance.clearRealPath();
            return this;
        }

        public Builder setRealPathBytes(ByteString value) {
            copyOnWrite();
            instance.setRealPathBytes(value);
            return this;
        }

        @Override
        public String getMethod() {
            return instance.getMethod();
        }

        @Override
        public ByteString getMethodBytes() {
            return instance.getMethodBytes();
        }

        public Builder setMethod(String value) {
            copyOnWrite();
            instance.setMethod(value);
            return this;
        }

        public Builder clearMethod() {
            copyOnWrite();
            instance.clearMethod();
            return this;
        }

        public Builder setMethodBytes(ByteString value) {
            copyOnWrite();
            instance.setMethodBytes(value);
            return this;
        }

        @Override
        public String getProtocol() {
            return instance.getProtocol();
        }

        @Override
        public ByteString getProtocolBytes() {
            return instance.getProtocolBytes();
        }

        public Builder setProtocol(String value) {
            copyOnWrite();
            instance.setProtocol(value);
            return this;
        }

        public Builder clearProtocol() {
            copyOnWrite();
            instance.clearProtocol();
            return this;
        }

        public Builder setProtocolBytes(ByteString value) {
            copyOnWrite();
            instance.setProtocolBytes(value);
            return this;
        }

        @Override
        public int getHttpCode() {
            return instance.getHttpCode();
        }

        public Builder setHttpCode(int value) {
            copyOnWrite();
            instance.setHttpCode(value);
            return this;
        }

        public Builder clearHttpCode() {
            copyOnWrite();
            instance.clearHttpCode();
            return this;
        }

        @Override
        public boolean hasHeader() {
            return instance.hasHeader();
        }

        @Override
        public Header getHeader() {
            return instance.getHeader();
        }

        public Builder setHeader(Header value) {
            copyOnWrite();
            instance.setHeader(value);
            return this;
        }

        public Builder setHeader(Header.Builder builderForValue) {
            copyOnWrite();
            instance.setHeader(builderForValue);
            return this;
        }

        /**
         * Merges into an existing header field by field; when none is set, the argument itself is
         * stored.
         */
        public Builder mergeHeader(Header value) {
            copyOnWrite();
            instance.mergeHeader(value);
            return this;
        }

        public Builder clearHeader() {
            copyOnWrite();
            instance.clearHeader();
            return this;
        }

        @Override
        public long getFinishTime() {
            return instance.getFinishTime();
        }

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
        public boolean hasMetrics() {
            return instance.hasMetrics();
        }

        @Override
        public Metrics getMetrics() {
            return instance.getMetrics();
        }

        public Builder setMetrics(Metrics value) {
            copyOnWrite();
            instance.setMetrics(value);
            return this;
        }

        public Builder setMetrics(Metrics.Builder builderForValue) {
            copyOnWrite();
            instance.setMetrics(builderForValue);
            return this;
        }

        /**
         * If metrics are already present and not the shared default, the result is a merged copy,
         * so later changes to value do not reach this message.
         */
        public Builder mergeMetrics(Metrics value) {
            copyOnWrite();
            instance.mergeMetrics(value);
            return this;
        }

        public Builder clearMetrics() {
            copyOnWrite();
            instance.clearMetrics();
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
        public boolean getConsumed() {
            return instance.getConsumed();
        }

        public Builder setConsumed(boolean value) {
            copyOnWrite();
            instance.setConsumed(value);
            return this;
        }

        public Builder clearConsumed() {
            copyOnWrite();
            instance.clearConsumed();
            return this;
        }

        @Override
        public boolean hasCrNetError() {
            return instance.hasCrNetError();
        }

        @Override
        public CrNetError getCrNetError() {
            return instance.getCrNetError();
        }

        public Builder setCrNetError(CrNetError value) {
            copyOnWrite();
            instance.setCrNetError(value);
            return this;
        }

        public Builder setCrNetError(CrNetError.Builder builderForValue) {
            copyOnWrite();
            instance.setCrNetError(builderForValue);
            return this;
        }

        /**
         * Same merge rule as the other nested fields; clearCrNetError below is the only way to
         * make hasCrNetError false again.
         */
        public Builder mergeCrNetError(CrNetError value) {
            copyOnWrite();
            instance.mergeCrNetError(value);
            return this;
        }

        /**
         * Returns the slot to null, not to an empty CrNetError, so the field vanishes from
         * writeTo's output.
         */
        public Builder clearCrNetError() {
            copyOnWrite();
            instance.clearCrNetError();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single dispatch point the protobuf-lite runtime calls for instance creation, merging,
        // parsing, defaults and parser lookup. Each case returns whatever the runtime expects for
        // that operation.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Used by copyOnWrite and by parsing to get a blank mutable instance; the private
                // constructor is reachable from outside only through here.
                return new NetworkEvent();
            case IS_INITIALIZED:
                // A non-null result tells the runtime the message is initialized. No field here is
                // required, so the check always passes.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze: there are no repeated or map fields, and nested messages are
                // already immutable when stored.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                // Drives both merging and equality. Each field is handed over with flags saying
                // whether this side and the other hold a non-default value. A merging visitor
                // keeps this side's value unless the other's flag is set: merging a url of "x"
                // into "y" gives "x", while merging "" leaves "y".
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NetworkEvent other = (NetworkEvent) arg1;
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                this.scheme_ = visitor.visitString(!this.scheme_.isEmpty(), this.scheme_, !other.scheme_.isEmpty(), other.scheme_);
                this.host_ = visitor.visitString(!this.host_.isEmpty(), this.host_, !other.host_.isEmpty(), other.host_);
                this.path_ = visitor.visitString(!this.path_.isEmpty(), this.path_, !other.path_.isEmpty(), other.path_);
                this.requestTime_ = visitor.visitLong(this.requestTime_ != 0L, this.requestTime_, other.requestTime_ != 0L, other.requestTime_);
                this.callType_ = visitor.visitInt(this.callType_ != 0, this.callType_, other.callType_ != 0, other.callType_);
                this.tunnel_ = visitor.visitInt(this.tunnel_ != 0, this.tunnel_, other.tunnel_ != 0, other.tunnel_);
                this.localRpcTraceId_ = visitor.visitString(!this.localRpcTraceId_.isEmpty(), this.localRpcTraceId_, !other.localRpcTraceId_.isEmpty(), other.localRpcTraceId_);
                // The boolean value doubles as its own presence flag, so merging a false from the
                // other message can never turn a true here back to false.
                this.downgrade_ = visitor.visitBoolean(this.downgrade_, this.downgrade_, other.downgrade_, other.downgrade_);
                this.persistent_ = visitor.visitBoolean(this.persistent_, this.persistent_, other.persistent_, other.persistent_);
                // Nested messages are passed as objects, with null meaning absent, so the visitor
                // can merge two present values or take whichever one exists.
                this.sample_ = visitor.visitMessage(this.sample_, other.sample_);
                this.logicalUrl_ = visitor.visitString(!this.logicalUrl_.isEmpty(), this.logicalUrl_, !other.logicalUrl_.isEmpty(), other.logicalUrl_);
                this.logicalScheme_ = visitor.visitString(!this.logicalScheme_.isEmpty(), this.logicalScheme_, !other.logicalScheme_.isEmpty(), other.logicalScheme_);
                this.logicalHost_ = visitor.visitString(!this.logicalHost_.isEmpty(), this.logicalHost_, !other.logicalHost_.isEmpty(), other.logicalHost_);
                this.logicalPath_ = visitor.visitString(!this.logicalPath_.isEmpty(), this.logicalPath_, !other.logicalPath_.isEmpty(), other.logicalPath_);
                this.realUrl_ = visitor.visitString(!this.realUrl_.isEmpty(), this.realUrl_, !other.realUrl_.isEmpty(), other.realUrl_);
                this.realScheme_ = visitor.visitString(!this.realScheme_.isEmpty(), this.realScheme_, !other.realScheme_.isEmpty(), other.realScheme_);
                this.realHost_ = visitor.visitString(!this.realHost_.isEmpty(), this.realHost_, !other.realHost_.isEmpty(), other.realHost_);
                this.realPath_ = visitor.visitString(!this.realPath_.isEmpty(), this.realPath_, !other.realPath_.isEmpty(), other.realPath_);
                this.method_ = visitor.visitString(!this.method_.isEmpty(), this.method_, !other.method_.isEmpty(), other.method_);
                this.protocol_ = visitor.visitString(!this.protocol_.isEmpty(), this.protocol_, !other.protocol_.isEmpty(), other.protocol_);
                this.httpCode_ = visitor.visitInt(this.httpCode_ != 0, this.httpCode_, other.httpCode_ != 0, other.httpCode_);
                this.header_ = visitor.visitMessage(this.header_, other.header_);
                this.finishTime_ = visitor.visitLong(this.finishTime_ != 0L, this.finishTime_, other.finishTime_ != 0L, other.finishTime_);
                this.totalTime_ = visitor.visitLong(this.totalTime_ != 0L, this.totalTime_, other.totalTime_ != 0L, other.totalTime_);
                this.metrics_ = visitor.visitMessage(this.metrics_, other.metrics_);
                this.netExceptionName_ = visitor.visitString(!this.netExceptionName_.isEmpty(), this.netExceptionName_, !other.netExceptionName_.isEmpty(), other.netExceptionName_);
                this.netExceptionMessage_ = visitor.visitString(!this.netExceptionMessage_.isEmpty(), this.netExceptionMessage_, !other.netExceptionMessage_.isEmpty(), other.netExceptionMessage_);
                this.consumed_ = visitor.visitBoolean(this.consumed_, this.consumed_, other.consumed_, other.consumed_);
                this.crNetError_ = visitor.visitMessage(this.crNetError_, other.crNetError_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tag after tag until the input ends or an end-group tag is met. Scalars and
                // strings overwrite, so if a field appears twice the last occurrence wins.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which stops the loop at the
                        // case below.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                // Field numbers this class doesn't know are read past and
                                // discarded, so parsing and writing back drops them. skipField
                                // returns false on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            case 10: {
                                // Tag 10 is field 1 as a string. The read fails with
                                // InvalidProtocolBufferException on invalid UTF-8, keeping the
                                // same rule the byte setters enforce.
                                this.url_ = input.readStringRequireUtf8();
                                break;
                            }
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
                            case 40: {
                                // Tag 40 is field 5 with varint wire type 0 (5*8+0). A requestTime
                                // encoded as any other wire type lands in the default case and is
                                // skipped.
                                this.requestTime_ = input.readInt64();
                                break;
                            }
                            case 48: {
                                // Stores whatever number arrives, without checking it against
                                // CallType, so unknown values survive into getCallTypeValue.
                                this.callType_ = input.readEnum();
                                break;
                            }
                            case 56: {
                                this.tunnel_ = input.readEnum();
                                break;
                            }
                            case 66: {
                                this.localRpcTraceId_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 72: {
                                this.downgrade_ = input.readBool();
                                break;
                            }
                            case 80: {
                                this.persistent_ = input.readBool();
                                break;
                            }
                            case 90: {
                                // If a sample was already read, the new one is merged into it
                                // rather than replacing it, so a nested message split across two
                                // occurrences of tag 90 ends up combined.
                                RpcSample.Builder subBuilder = null;
                                if (this.sample_ != null) {
                                    subBuilder = this.sample_.toBuilder();
                                }
                                this.sample_ = input.readMessage(RpcSample.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.sample_);
                                    this.sample_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 98: {
                                this.logicalUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 106: {
                                this.logicalScheme_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 114: {
                                this.logicalHost_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 122: {
                                this.logicalPath_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 130: {
                                // Tag 130 is field 16 as a string: 16*8+2. It arrives as a
                                // two-byte varint but readTag returns the decoded number.
                                this.realUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 138: {
                                this.realScheme_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 146: {
                                this.realHost_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 154: {
                                this.realPath_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 162: {
                                this.method_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 170: {
                                this.protocol_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 176: {
                                // Tag 176 is field 22 as a varint: 22*8+0.
                                this.httpCode_ = input.readInt32();
                                break;
                            }
                            case 186: {
                                Header.Builder subBuilder = null;
                                if (this.header_ != null) {
                                    subBuilder = this.header_.toBuilder();
                                }
                                this.header_ = input.readMessage(Header.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.header_);
                                    this.header_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 192: {
                                this.finishTime_ = input.readInt64();
                                break;
                            }
                            case 200: {
                                this.totalTime_ = input.readInt64();
                                break;
                            }
                            case 210: {
                                Metrics.Builder subBuilder = null;
                                if (this.metrics_ != null) {
                                    subBuilder = this.metrics_.toBuilder();
                                }
                                this.metrics_ = input.readMessage(Metrics.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.metrics_);
                                    this.metrics_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 218: {
                                this.netExceptionName_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 226: {
                                this.netExceptionMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 232: {
                                // Tag 232 is field 29 as a varint: 29*8+0. Any nonzero varint
                                // reads as true.
                                this.consumed_ = input.readBool();
                                break;
                            }
                            case 242: {
                                CrNetError.Builder subBuilder = null;
                                if (this.crNetError_ != null) {
                                    subBuilder = this.crNetError_.toBuilder();
                                }
                                // Tag 242 is field 30, length-delimited; the nested bytes are
                                // parsed by CrNetError's own parser and then merged as with the
                                // other message fields.
                                this.crNetError_ = input.readMessage(CrNetError.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.crNetError_);
                                    this.crNetError_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The runtime only lets dynamicMethod throw unchecked exceptions, so the
                        // parse error is wrapped after being tagged with the partly filled
                        // message, and the library unwraps it for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is turned into InvalidProtocolBufferException first,
                        // so callers always see one exception type carrying the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The returned object is ignored by the runtime; the parsed data lives in this
                // instance, which was filled in place.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked read avoids synchronizing on every call,
                // and the second check inside the lock stops two threads from each installing a
                // parser.
                if (PARSER == null) {
                    synchronized (NetworkEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation this class does not handle is refused here rather than silently
                // returning null.
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once when the class loads, before any parse, builder or clearX call can read
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new NetworkEvent();
        // Marks the shared instance as built, so the first copyOnWrite on any builder copies it
        // instead of changing the default seen everywhere.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static NetworkEvent getDefaultInstance() {
        // The same object every time; comparing against it by identity is how the mergeX methods
        // recognize an empty nested slot in other message types.
        return DEFAULT_INSTANCE;
    }

    public static Parser<NetworkEvent> parser() {
        // Returns the lazily created parser from the GET_PARSER case, so every caller shares one
        // parser instance.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
