/*
 * Holds a protobuf-lite message with two fields: an int64 price (field 1) and a map from string
 * keys to int64 values (field 2). Callers read fields directly from an instance. They change
 * fields only through Builder, which calls copyOnWrite and then the private setters on its wrapped
 * instance. Bytes flow in through the parseFrom overloads into dynamicMethod's MERGE_FROM_STREAM
 * loop. They flow out through writeTo, whose length getSerializedSize computes and caches. The
 * static initializer freezes DEFAULT_INSTANCE, and the parsers, builders and GET_DEFAULT_INSTANCE
 * all start from it.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class UGCPayAsset extends GeneratedMessageLite<UGCPayAsset, UGCPayAsset.Builder> implements UGCPayAssetOrBuilder {
    /**
     * Created and made immutable in the static block. It serves as the prototype for every
     * parseFrom call and every new Builder.
     */
    private static final UGCPayAsset DEFAULT_INSTANCE;
    public static final int PLATFORM_PRICE_FIELD_NUMBER = 2;
    public static final int PRICE_FIELD_NUMBER = 1;
    /**
     * Built lazily in GET_PARSER with double-checked locking. The field is volatile so that a
     * parser published by one thread is fully visible to other threads reading it outside the
     * lock.
     */
    private static volatile Parser<UGCPayAsset> PARSER;
    private int bitField0_;
    /**
     * Zero counts as unset: writeTo and getSerializedSize skip the field entirely when it is 0, so
     * a zero price takes no bytes on the wire.
     */
    private long price_;
    /**
     * Starts as the shared empty, immutable map field. Before the first write it is swapped for a
     * mutable copy, so the shared empty instance is never modified.
     */
    private MapFieldLite<String, Long> platformPrice_ = MapFieldLite.emptyMapField();

    private static final class PlatformPriceDefaultEntryHolder {
        /**
         * Describes one map entry as a string key and an int64 value. The same descriptor encodes,
         * sizes and parses every entry as a nested message under field 2.
         */
        static final MapEntryLite<String, Long> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, Long.valueOf(0));
    }

    /**
     * Reads delegate straight to the wrapped instance. Every mutator calls copyOnWrite before
     * touching it, so a message already returned from build is not changed by later builder calls.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<UGCPayAsset, Builder> implements UGCPayAssetOrBuilder {
        private Builder() {
            super(UGCPayAsset.DEFAULT_INSTANCE);
        }

        @Override
        public long getPrice() {
            return ((UGCPayAsset) this.instance).getPrice();
        }

        public Builder setPrice(long value) {
            copyOnWrite();
            ((UGCPayAsset) this.instance).setPrice(value);
            return this;
        }

        public Builder clearPrice() {
            copyOnWrite();
            ((UGCPayAsset) this.instance).clearPrice();
            return this;
        }

        @Override
        public int getPlatformPriceCount() {
            return ((UGCPayAsset) this.instance).getPlatformPriceMap().size();
        }

        @Override
        public boolean containsPlatformPrice(String key) {
            // A null key fails here with NullPointerException rather than reaching the map lookup.
            Objects.requireNonNull(key);
            return ((UGCPayAsset) this.instance).getPlatformPriceMap().containsKey(key);
        }

        public Builder clearPlatformPrice() {
            copyOnWrite();
            ((UGCPayAsset) this.instance).getMutablePlatformPriceMap().clear();
            return this;
        }

        public Builder removePlatformPrice(String key) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((UGCPayAsset) this.instance).getMutablePlatformPriceMap().remove(key);
            return this;
        }

        @Override
        @Deprecated
        public Map<String, Long> getPlatformPrice() {
            return getPlatformPriceMap();
        }

        @Override
        public Map<String, Long> getPlatformPriceMap() {
            // A read-only view, so entries can only change through put, remove or clear, and each
            // of those goes through copyOnWrite.
            return Collections.unmodifiableMap(((UGCPayAsset) this.instance).getPlatformPriceMap());
        }

        @Override
        public long getPlatformPriceOrDefault(String key, long defaultValue) {
            Objects.requireNonNull(key);
            Map<String, Long> map = ((UGCPayAsset) this.instance).getPlatformPriceMap();
            // Checks containsKey before get, so a missing key yields the caller's default. For
            // example, with the map {"a": 5}, asking for "b" with default 7 returns 7, while
            // asking for "a" returns 5.
            return map.containsKey(key) ? ((Long) map.get(key)).longValue() : defaultValue;
        }

        @Override
        public long getPlatformPriceOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, Long> map = ((UGCPayAsset) this.instance).getPlatformPriceMap();
            if (map.containsKey(key)) {
                return ((Long) map.get(key)).longValue();
            }
            // A missing key is an error here, unlike getPlatformPriceOrDefault; the exception
            // carries no message.
            throw new IllegalArgumentException();
        }

        public Builder putPlatformPrice(String key, long value) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((UGCPayAsset) this.instance).getMutablePlatformPriceMap().put(key, Long.valueOf(value));
            return this;
        }

        public Builder putAllPlatformPrice(Map<String, Long> values) {
            // Applies bulk insertion on the copied instance; a key that already exists takes the
            // value from the incoming map.
            copyOnWrite();
            ((UGCPayAsset) this.instance).getMutablePlatformPriceMap().putAll(values);
            return this;
        }
    }

    private UGCPayAsset() {
    }

    @Override
    public long getPrice() {
        return this.price_;
    }

    private void setPrice(long value) {
        this.price_ = value;
    }

    private void clearPrice() {
        this.price_ = 0;
    }

    private MapFieldLite<String, Long> internalGetPlatformPrice() {
        return this.platformPrice_;
    }

    /**
     * Copy-on-first-write: if the field is the shared empty map or has been frozen by
     * makeImmutable, it is replaced with a mutable copy first. Later calls then reuse that copy.
     */
    private MapFieldLite<String, Long> internalGetMutablePlatformPrice() {
        if (!this.platformPrice_.isMutable()) {
            this.platformPrice_ = this.platformPrice_.mutableCopy();
        }
        return this.platformPrice_;
    }

    @Override
    public int getPlatformPriceCount() {
        return internalGetPlatformPrice().size();
    }

    @Override
    public boolean containsPlatformPrice(String key) {
        Objects.requireNonNull(key);
        return internalGetPlatformPrice().containsKey(key);
    }

    @Override
    @Deprecated
    public Map<String, Long> getPlatformPrice() {
        return getPlatformPriceMap();
    }

    @Override
    public Map<String, Long> getPlatformPriceMap() {
        // Wraps the map so callers of the message cannot modify it through the returned Map.
        return Collections.unmodifiableMap(internalGetPlatformPrice());
    }

    @Override
    public long getPlatformPriceOrDefault(String key, long defaultValue) {
        Objects.requireNonNull(key);
        MapFieldLite<String, Long> map = internalGetPlatformPrice();
        return map.containsKey(key) ? ((Long) map.get(key)).longValue() : defaultValue;
    }

    @Override
    public long getPlatformPriceOrThrow(String key) {
        Objects.requireNonNull(key);
        MapFieldLite<String, Long> map = internalGetPlatformPrice();
        if (map.containsKey(key)) {
            return ((Long) map.get(key)).longValue();
        }
        throw new IllegalArgumentException();
    }

    private Map<String, Long> getMutablePlatformPriceMap() {
        return internalGetMutablePlatformPrice();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is written only when nonzero. Each map entry is then written as its own
        // length-delimited field 2 record, in the map's iteration order.
        long j = this.price_;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        for (Map.Entry<String, Long> entry : internalGetPlatformPrice().entrySet()) {
            PlatformPriceDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getSerializedSize() {
        // A cached value of -1 means the size has not been computed yet. Any other value is
        // returned as is, so the size is computed once per instance.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        long j = this.price_;
        if (j != 0) {
            // Example: price 300 needs a 1-byte tag plus a 2-byte varint (300 needs 9 bits, and
            // each varint byte holds 7), giving 3 bytes.
            size = 0 + CodedOutputStream.computeInt64Size(1, j);
        }
        for (Map.Entry<String, Long> entry : internalGetPlatformPrice().entrySet()) {
            size += PlatformPriceDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload below hands DEFAULT_INSTANCE to GeneratedMessageLite as the
     * prototype from which the new message is built.
     */
    public static UGCPayAsset parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UGCPayAsset parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UGCPayAsset parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UGCPayAsset parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UGCPayAsset parseFrom(InputStream input) throws IOException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UGCPayAsset parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited forms first read a varint length prefix, then parse exactly that many bytes,
     * which lets several messages share one stream.
     */
    public static UGCPayAsset parseDelimitedFrom(InputStream input) throws IOException {
        return (UGCPayAsset) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UGCPayAsset parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UGCPayAsset) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UGCPayAsset parseFrom(CodedInputStream input) throws IOException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UGCPayAsset parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UGCPayAsset) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UGCPayAsset prototype) {
        // Starts from an empty builder and merges the prototype's fields in, through the VISIT
        // case below.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object obj = arg0;
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UGCPayAsset();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map, so any later change has to make a copy through
                // internalGetMutablePlatformPrice.
                this.platformPrice_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) obj;
                UGCPayAsset other = (UGCPayAsset) arg1;
                // Presence for the int64 field is "nonzero" on each side. When merging, a nonzero
                // price from other replaces this one, and visitMap combines the two maps.
                boolean z = this.price_ != 0;
                long j = this.price_;
                boolean z2 = other.price_ != 0;
                this.price_ = visitor.visitLong(z, j, z2, other.price_);
                this.platformPrice_ = visitor.visitMap(this.platformPrice_, other.internalGetPlatformPrice());
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until input ends (tag 0). Tag 8 is field 1 with varint wire type,
                // since (1 << 3) | 0 = 8, and tag 18 is field 2 with length-delimited wire type,
                // since (2 << 3) | 2 = 18. Any other field is skipped, and the loop also stops
                // when skipField returns false.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.price_ = input.readInt64();
                        } else if (tag == 18) {
                            // The instance being filled may still hold the shared immutable empty
                            // map, so it is copied before parseInto adds entries.
                            if (!this.platformPrice_.isMutable()) {
                                this.platformPrice_ = this.platformPrice_.mutableCopy();
                            }
                            PlatformPriceDefaultEntryHolder.defaultEntry.parseInto(this.platformPrice_, input, extensionRegistry);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave dynamicMethod as unchecked exceptions. Each one
                        // carries this partially filled message as the unfinished message, and a
                        // plain IOException is first wrapped in InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Fast path without locking. The field is read again inside the lock so that two
                // threads racing here still create only one parser.
                Parser<UGCPayAsset> parser = PARSER;
                if (parser == null) {
                    synchronized (UGCPayAsset.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once when the class loads. The instance is assigned before makeImmutable so that
        // DEFAULT_INSTANCE is set by the time the map field is frozen.
        UGCPayAsset uGCPayAsset = new UGCPayAsset();
        DEFAULT_INSTANCE = uGCPayAsset;
        uGCPayAsset.makeImmutable();
    }

    public static UGCPayAsset getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<UGCPayAsset> parser() {
        // Reaches the GET_PARSER case through getParserForType, so it returns the same lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
