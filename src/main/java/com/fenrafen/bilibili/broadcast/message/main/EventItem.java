/*
 * Holds one record of three 64-bit integers (itemID, num, dimension) and three strings (type,
 * displayNum, webKey), and converts it to and from the Protocol Buffers wire format using the lite
 * runtime. Outside code cannot call the private setters; it changes values through the nested
 * Builder, which calls copyOnWrite() and then edits its own instance. Parsing goes from a static
 * parseFrom or parseDelimitedFrom into the library, which asks dynamicMethod for a new instance
 * and fills it in the MERGE_FROM_STREAM loop. Writing goes through getSerializedSize and writeTo,
 * which skip every field holding 0 or an empty string.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class EventItem extends GeneratedMessageLite<EventItem, EventItem.Builder> implements EventItemOrBuilder {
    /**
     * Shared prototype that all parse calls and newBuilder start from; the static block at the end
     * makes it immutable, and it is also what getDefaultInstance returns.
     */
    private static final EventItem DEFAULT_INSTANCE = new EventItem();
    /**
     * Wire field numbers; writeTo, getSerializedSize and the tag checks in MERGE_FROM_STREAM use
     * the same numbers as literals, so a change here must be repeated there.
     */
    public static final int DIMENSION_FIELD_NUMBER = 6;
    public static final int DISPLAYNUM_FIELD_NUMBER = 4;
    public static final int ITEMID_FIELD_NUMBER = 1;
    public static final int NUM_FIELD_NUMBER = 3;
    /**
     * Created lazily in dynamicMethod(GET_PARSER); volatile so that the double-checked lock there
     * publishes a fully built parser.
     */
    private static volatile Parser<EventItem> PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int WEBKEY_FIELD_NUMBER = 5;
    /**
     * Numeric fields start at 0 and string fields at "", which are exactly the values the
     * serializer treats as absent.
     */
    private long dimension_;
    private String displayNum_ = "";
    private long itemID_;
    private long num_;
    private String type_ = "";
    private String webKey_ = "";

    private EventItem() {
    }

    public String getType() {
        return this.type_;
    }

    /**
     * Encodes the string to UTF-8 on every call, so each call returns a new ByteString.
     */
    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(this.type_);
    }

    /**
     * Rejects null with NullPointerException; to unset the field, use clearType, which restores
     * the empty string.
     */
    private void setType(String str) {
        if (str != null) {
            this.type_ = str;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Validates the bytes as UTF-8 before decoding, so invalid input fails here and never reaches
     * type_.
     */
    private void setTypeBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.type_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, the empty string, which writeTo then omits.
     */
    private void clearType() {
        this.type_ = getDefaultInstance().getType();
    }

    public long getItemID() {
        return this.itemID_;
    }

    private void setItemID(long value) {
        this.itemID_ = value;
    }

    private void clearItemID() {
        this.itemID_ = 0;
    }

    public long getNum() {
        return this.num_;
    }

    private void setNum(long value) {
        this.num_ = value;
    }

    private void clearNum() {
        this.num_ = 0;
    }

    public String getDisplayNum() {
        return this.displayNum_;
    }

    public ByteString getDisplayNumBytes() {
        return ByteString.copyFromUtf8(this.displayNum_);
    }

    private void setDisplayNum(String str) {
        if (str != null) {
            this.displayNum_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setDisplayNumBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.displayNum_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearDisplayNum() {
        this.displayNum_ = getDefaultInstance().getDisplayNum();
    }

    public String getWebKey() {
        return this.webKey_;
    }

    public ByteString getWebKeyBytes() {
        return ByteString.copyFromUtf8(this.webKey_);
    }

    private void setWebKey(String str) {
        if (str != null) {
            this.webKey_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setWebKeyBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.webKey_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearWebKey() {
        this.webKey_ = getDefaultInstance().getWebKey();
    }

    public long getDimension() {
        return this.dimension_;
    }

    private void setDimension(long value) {
        this.dimension_ = value;
    }

    private void clearDimension() {
        this.dimension_ = 0;
    }

    /**
     * Writes fields in ascending field-number order and only when non-default, so a freshly built
     * item serializes to zero bytes.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        long itemID = this.itemID_;
        if (itemID != 0) {
            codedOutputStream.writeInt64(1, itemID);
        }
        // An empty string is skipped like a zero number, so after a round trip "" and an unset
        // field cannot be told apart.
        if (!this.type_.isEmpty()) {
            codedOutputStream.writeString(2, getType());
        }
        long num = this.num_;
        if (num != 0) {
            codedOutputStream.writeInt64(3, num);
        }
        if (!this.displayNum_.isEmpty()) {
            codedOutputStream.writeString(4, getDisplayNum());
        }
        if (!this.webKey_.isEmpty()) {
            codedOutputStream.writeString(5, getWebKey());
        }
        long dimension = this.dimension_;
        if (dimension != 0) {
            codedOutputStream.writeInt64(6, dimension);
        }
    }

    /**
     * Must count exactly the fields writeTo emits, under the same non-default conditions, or
     * length-prefixed output will not match the bytes written.
     */
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        // -1 marks a size not yet computed; any other value is returned directly from the cache.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        long itemID = this.itemID_;
        if (itemID != 0) {
            // Example: itemID 5 costs 1 tag byte plus 1 varint byte, 2 in all; a negative itemID
            // is sign-extended and its varint takes 10 bytes, so 11 in all.
            size = 0 + CodedOutputStream.computeInt64Size(1, itemID);
        }
        if (!this.type_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getType());
        }
        long num = this.num_;
        if (num != 0) {
            size += CodedOutputStream.computeInt64Size(3, num);
        }
        if (!this.displayNum_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDisplayNum());
        }
        if (!this.webKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getWebKey());
        }
        long dimension = this.dimension_;
        if (dimension != 0) {
            size += CodedOutputStream.computeInt64Size(6, dimension);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload passes DEFAULT_INSTANCE so the library can create and fill a new mutable
     * EventItem; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static EventItem parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EventItem parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static EventItem parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static EventItem parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static EventItem parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several items can be
     * read one after another from one stream.
     */
    public static EventItem parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventItem parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static EventItem parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the defaults and merges the given item in; with proto3-style merging, only its
     * non-default fields are copied.
     */
    public static Builder newBuilder(EventItem eventItem) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(eventItem);
    }

    /**
     * Reads go straight to the wrapped instance; every mutator calls copyOnWrite() first, so a
     * message already returned from this builder is not changed by later edits.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<EventItem, Builder> implements EventItemOrBuilder {
        private Builder() {
            super(EventItem.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public String getType() {
            return ((EventItem) this.instance).getType();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public ByteString getTypeBytes() {
            return ((EventItem) this.instance).getTypeBytes();
        }

        /**
         * Returns this so calls can be chained; a null argument throws NullPointerException from
         * the message's setter after copyOnWrite() has run.
         */
        public Builder setType(String str) {
            copyOnWrite();
            ((EventItem) this.instance).setType(str);
            return this;
        }

        public Builder setTypeBytes(ByteString byteString) {
            copyOnWrite();
            ((EventItem) this.instance).setTypeBytes(byteString);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((EventItem) this.instance).clearType();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public long getItemID() {
            return ((EventItem) this.instance).getItemID();
        }

        public Builder setItemID(long value) {
            copyOnWrite();
            ((EventItem) this.instance).setItemID(value);
            return this;
        }

        public Builder clearItemID() {
            copyOnWrite();
            ((EventItem) this.instance).clearItemID();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public long getNum() {
            return ((EventItem) this.instance).getNum();
        }

        public Builder setNum(long value) {
            copyOnWrite();
            ((EventItem) this.instance).setNum(value);
            return this;
        }

        public Builder clearNum() {
            copyOnWrite();
            ((EventItem) this.instance).clearNum();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public String getDisplayNum() {
            return ((EventItem) this.instance).getDisplayNum();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public ByteString getDisplayNumBytes() {
            return ((EventItem) this.instance).getDisplayNumBytes();
        }

        public Builder setDisplayNum(String str) {
            copyOnWrite();
            ((EventItem) this.instance).setDisplayNum(str);
            return this;
        }

        public Builder setDisplayNumBytes(ByteString byteString) {
            copyOnWrite();
            ((EventItem) this.instance).setDisplayNumBytes(byteString);
            return this;
        }

        public Builder clearDisplayNum() {
            copyOnWrite();
            ((EventItem) this.instance).clearDisplayNum();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public String getWebKey() {
            return ((EventItem) this.instance).getWebKey();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public ByteString getWebKeyBytes() {
            return ((EventItem) this.instance).getWebKeyBytes();
        }

        public Builder setWebKey(String str) {
            copyOnWrite();
            ((EventItem) this.instance).setWebKey(str);
            return this;
        }

        public Builder setWebKeyBytes(ByteString byteString) {
            copyOnWrite();
            ((EventItem) this.instance).setWebKeyBytes(byteString);
            return this;
        }

        public Builder clearWebKey() {
            copyOnWrite();
            ((EventItem) this.instance).clearWebKey();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.EventItemOrBuilder
        public long getDimension() {
            return ((EventItem) this.instance).getDimension();
        }

        public Builder setDimension(long value) {
            copyOnWrite();
            ((EventItem) this.instance).setDimension(value);
            return this;
        }

        public Builder clearDimension() {
            copyOnWrite();
            ((EventItem) this.instance).clearDimension();
            return this;
        }
    }

    /**
     * Single entry point the lite runtime calls for instance creation, builder creation, merging,
     * stream parsing and parser lookup, chosen by methodToInvoke; obj and obj2 mean different
     * things in each case.
     */
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EventItem();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges another item into this one field by field, passing a "has value" flag for
            // each side computed as non-zero or non-empty, so the visitor can decide which side's
            // value to keep.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                EventItem eventItem = (EventItem) obj2;
                long itemID = this.itemID_;
                boolean hasItemID = itemID != 0;
                long otherItemID = eventItem.itemID_;
                this.itemID_ = visitor.visitLong(hasItemID, itemID, otherItemID != 0, otherItemID);
                this.type_ = visitor.visitString(!this.type_.isEmpty(), this.type_, !eventItem.type_.isEmpty(), eventItem.type_);
                long num = this.num_;
                boolean hasNum = num != 0;
                long otherNum = eventItem.num_;
                this.num_ = visitor.visitLong(hasNum, num, otherNum != 0, otherNum);
                this.displayNum_ = visitor.visitString(!this.displayNum_.isEmpty(), this.displayNum_, !eventItem.displayNum_.isEmpty(), eventItem.displayNum_);
                this.webKey_ = visitor.visitString(!this.webKey_.isEmpty(), this.webKey_, !eventItem.webKey_.isEmpty(), eventItem.webKey_);
                long dimension = this.dimension_;
                boolean hasDimension = dimension != 0;
                long otherDimension = eventItem.dimension_;
                this.dimension_ = visitor.visitLong(hasDimension, dimension, otherDimension != 0, otherDimension);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads tag by tag until end of input; when a field number repeats, the later
                // value overwrites the earlier one.
                while (!done) {
                    try {
                        // A tag is fieldNumber << 3 | wireType, and readTag returns 0 once the
                        // input is used up, which ends the loop.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.itemID_ = codedInputStream.readInt64();
                        } else if (readTag == 18) {
                            this.type_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 24) {
                            this.num_ = codedInputStream.readInt64();
                        } else if (readTag == 34) {
                            this.displayNum_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 42) {
                            this.webKey_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 48) {
                            this.dimension_ = codedInputStream.readInt64();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partially filled item is attached to the exception so a caller can
                        // inspect what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException so
                        // callers see one exception type carrying the unfinished message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            // Double-checked locking: the outer null test skips the lock once the parser exists,
            // and the inner one stops two threads that both saw null from each creating a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (EventItem.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Must run after DEFAULT_INSTANCE is assigned; it freezes the shared prototype before any
        // builder or parser uses it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EventItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same parser that dynamicMethod(GET_PARSER) caches.
     */
    public static Parser<EventItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
