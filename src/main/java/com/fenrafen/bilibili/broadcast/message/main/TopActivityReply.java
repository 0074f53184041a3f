/*
 * Holds a protobuf-lite message with two fields: an optional nested TopOnline under field number 1
 * and a UTF-8 string hash under field number 2. Readers use the getters, while the private setters
 * are called by the nested Builder, which runs copyOnWrite before each change. Parsing goes
 * through GeneratedMessageLite, which calls dynamicMethod to create instances, merge fields from a
 * CodedInputStream and fetch the lazily built parser. writeTo and getSerializedSize emit only
 * fields that differ from their defaults, and one immutable DEFAULT_INSTANCE seeds every builder
 * and static parse.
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
import java.util.Objects;

public final class TopActivityReply extends
        GeneratedMessageLite<TopActivityReply, TopActivityReply.Builder> implements
        TopActivityReplyOrBuilder {
    /**
     * Shared empty message set up in the static block; each static parse method and newBuilder
     * starts from it.
     */
    private static final TopActivityReply DEFAULT_INSTANCE;
    public static final int HASH_FIELD_NUMBER = 2;
    public static final int ONLINE_FIELD_NUMBER = 1;
    /**
     * Built on the first GET_PARSER request under double-checked locking; volatile so another
     * thread never sees a half-published parser.
     */
    private static volatile Parser<TopActivityReply> PARSER = null;
    /**
     * The empty string means unset: such a hash is neither written nor counted in the size.
     */
    private String hash_ = "";
    /**
     * Null means absent; getOnline then returns TopOnline's default instance and hasOnline reports
     * false.
     */
    private TopOnline online_;

    private TopActivityReply() {
    }

    private void clearHash() {
        // The default instance never gets a hash, so this resets hash_ to the empty string.
        this.hash_ = getDefaultInstance().getHash();
    }

    private void clearOnline() {
        this.online_ = null;
    }

    public static TopActivityReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeOnline(TopOnline topOnline) {
        TopOnline currentOnline = this.online_;
        // With nothing present, the incoming message is taken as is; otherwise its set fields
        // overlay the current ones through a TopOnline builder, and buildPartial skips the
        // initialization check.
        if (currentOnline == null || currentOnline == TopOnline.getDefaultInstance()) {
            this.online_ = topOnline;
        } else {
            this.online_ = TopOnline.newBuilder(this.online_).mergeFrom(topOnline).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream.
     */
    public static TopActivityReply parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TopActivityReply parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<TopActivityReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setHash(String str) {
        // Null is rejected before assignment, so hash_ is never null.
        Objects.requireNonNull(str);
        this.hash_ = str;
    }

    private void setHashBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        // Bytes that are not valid UTF-8 are rejected before decoding, leaving hash_ unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.hash_ = byteString.toStringUtf8();
    }

    private void setOnline(TopOnline topOnline) {
        Objects.requireNonNull(topOnline);
        this.online_ = topOnline;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        // Becomes true only in VISIT, when the other message carries a non-empty hash.
        boolean otherHasHash = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TopActivityReply();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                TopActivityReply topActivityReply = (TopActivityReply) obj2;
                // The nested message is combined by the visitor's rule; for the hash, non-empty
                // stands in for presence on each side.
                this.online_ = visitor.visitMessage(this.online_, topActivityReply.online_);
                String currentHash = this.hash_;
                boolean hasHash = !currentHash.isEmpty();
                String hashValue = this.hash_;
                if (!topActivityReply.hash_.isEmpty()) {
                    otherHasHash = true;
                }
                this.hash_ = visitor.visitString(hasHash, hashValue, otherHasHash, topActivityReply.hash_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads tag by tag until end of input (tag 0) or a tag skipField declines. Tag 10
                // is field 1 with length-delimited wire type (1 << 3 | 2), and 18 is field 2 the
                // same way (2 << 3 | 2).
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            // The old value is captured before readMessage overwrites online_, so
                            // a second occurrence of field 1 merges into the first instead of
                            // replacing it.
                            TopOnline.Builder builder = this.online_ != null ? this.online_.toBuilder() : null;
                            TopOnline topOnline = codedInputStream.readMessage(TopOnline.parser(), extensionRegistryLite);
                            this.online_ = topOnline;
                            if (builder != null) {
                                builder.mergeFrom(topOnline);
                                this.online_ = builder.buildPartial();
                            }
                        } else if (readTag == 18) {
                            // A repeated field 2 simply replaces the earlier hash; invalid UTF-8
                            // raises InvalidProtocolBufferException.
                            this.hash_ = codedInputStream.readStringRequireUtf8();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException and carry the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            // Once the stream loop ends, control falls through to here and returns
            // DEFAULT_INSTANCE; the fields were already merged in place on this instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (TopActivityReply.class) {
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

    @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
    public String getHash() {
        return this.hash_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
    public ByteString getHashBytes() {
        // Encodes a new ByteString on each call.
        return ByteString.copyFromUtf8(this.hash_);
    }

    @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
    public TopOnline getOnline() {
        TopOnline topOnline = this.online_;
        return topOnline == null ? TopOnline.getDefaultInstance() : topOnline;
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A value of -1 means not yet computed; after the first call the cached size is returned
        // even if fields change later.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Example: an online message of 5 bytes costs 1 tag byte + 1 length byte + 5 = 7, and hash
        // "ab" costs 1 + 1 + 2 = 4, giving 11.
        int serializedSize = this.online_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getOnline()) : 0;
        if (!this.hash_.isEmpty()) {
            serializedSize += CodedOutputStream.computeStringSize(2, getHash());
        }
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
    public boolean hasOnline() {
        return this.online_ != null;
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Writes field 1 then field 2 under the same conditions getSerializedSize uses, so the
        // byte count it returns matches.
        if (this.online_ != null) {
            codedOutputStream.writeMessage(1, getOnline());
        }
        if (!this.hash_.isEmpty()) {
            codedOutputStream.writeString(2, getHash());
        }
    }

    /**
     * Mutable wrapper around a private TopActivityReply copy; each mutator calls copyOnWrite first
     * so a message already returned by build is not altered.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<TopActivityReply, Builder> implements TopActivityReplyOrBuilder {
        private Builder() {
            // Starts from the shared default instance; the first copyOnWrite makes the mutable
            // copy that setters change.
            super(TopActivityReply.DEFAULT_INSTANCE);
        }

        public Builder clearHash() {
            copyOnWrite();
            ((TopActivityReply) this.instance).clearHash();
            return this;
        }

        public Builder clearOnline() {
            copyOnWrite();
            ((TopActivityReply) this.instance).clearOnline();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
        public String getHash() {
            // Reads straight from the current instance without copying.
            return this.instance.getHash();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
        public ByteString getHashBytes() {
            return this.instance.getHashBytes();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
        public TopOnline getOnline() {
            return this.instance.getOnline();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.main.TopActivityReplyOrBuilder
        public boolean hasOnline() {
            return this.instance.hasOnline();
        }

        public Builder mergeOnline(TopOnline topOnline) {
            // Field-wise merge into the present online value; see the message's private
            // mergeOnline for the empty case.
            copyOnWrite();
            ((TopActivityReply) this.instance).mergeOnline(topOnline);
            return this;
        }

        public Builder setHash(String str) {
            copyOnWrite();
            ((TopActivityReply) this.instance).setHash(str);
            return this;
        }

        public Builder setHashBytes(ByteString byteString) {
            copyOnWrite();
            ((TopActivityReply) this.instance).setHashBytes(byteString);
            return this;
        }

        public Builder setOnline(TopOnline topOnline) {
            copyOnWrite();
            ((TopActivityReply) this.instance).setOnline(topOnline);
            return this;
        }

        public Builder setOnline(TopOnline.Builder builder) {
            copyOnWrite();
            ((TopActivityReply) this.instance).setOnline(builder);
            return this;
        }
    }

    static {
        // makeImmutable runs before any other code can reach the instance, so builders and parsers
        // never start from a mutable default.
        TopActivityReply topActivityReply = new TopActivityReply();
        DEFAULT_INSTANCE = topActivityReply;
        topActivityReply.makeImmutable();
    }

    public static TopActivityReply parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TopActivityReply parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    private void setOnline(TopOnline.Builder builder) {
        // Takes a snapshot with build; unlike the message overload there is no explicit null
        // check.
        this.online_ = builder.build();
    }

    public static Builder newBuilder(TopActivityReply topActivityReply) {
        // Copies every set field of the given message into a fresh builder seeded from the
        // default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(topActivityReply);
    }

    public static TopActivityReply parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    /**
     * Parses the whole array as one message; malformed bytes raise InvalidProtocolBufferException.
     */
    public static TopActivityReply parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static TopActivityReply parseFrom(InputStream inputStream) throws IOException {
        // Reads the stream to its end as a single message, unlike parseDelimitedFrom.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TopActivityReply parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TopActivityReply parseFrom(CodedInputStream codedInputStream) throws IOException {
        // Reads from the current position until the stream's end or the enclosing limit.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TopActivityReply parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
