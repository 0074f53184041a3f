/*
 * Defines a protobuf-lite reply holding one optional PlayAbilityConf under field number 1. The
 * field is null until set, and that is how presence is tracked: hasPlayConf tests for null,
 * getPlayConf substitutes the default instance, and writeTo and getSerializedSize emit the field
 * only when it is non-null. Changes go through the Builder, which copies its working instance
 * before calling the private setter. Parsing runs through the MERGE_FROM_STREAM case of
 * dynamicMethod.
 */
package com.fenrafen.bilibili.app.playurl.v1;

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
 * Protobuf type {@code bilibili.app.playurl.v1.PlayConfReply}
 */
public final class PlayConfReply extends GeneratedMessageLite<PlayConfReply, PlayConfReply.Builder>
        implements PlayConfReplyOrBuilder {
    public static final int PLAY_CONF_FIELD_NUMBER = 1;

    /**
     * Null means unset; once a value is stored it cannot go back to null, because setPlayConf
     * rejects null.
     */
    private PlayAbilityConf playConf_;

    private PlayConfReply() {
    }

    @Override
    public boolean hasPlayConf() {
        return playConf_ != null;
    }

    @Override
    public PlayAbilityConf getPlayConf() {
        // Never returns null: an unset field reads as PlayAbilityConf's default instance, so
        // callers can chain getters without checks but must use hasPlayConf to learn whether the
        // field was sent.
        return playConf_ == null ? PlayAbilityConf.getDefaultInstance() : playConf_;
    }

    private void setPlayConf(PlayAbilityConf value) {
        // Rejects null so that null keeps meaning unset only.
        if (value == null) {
            throw new NullPointerException();
        }
        playConf_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Tests the field directly rather than calling hasPlayConf, with the same effect; an unset
        // field writes nothing.
        if (playConf_ != null) {
            output.writeMessage(1, getPlayConf());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (playConf_ != null) {
            // Counts the tag, the length prefix and the body; for example, a 20-byte
            // PlayAbilityConf adds 22 bytes.
            size += CodedOutputStream.computeMessageSize(1, getPlayConf());
        }
        // Cached; a built message is not changed afterwards, because the Builder copies before
        // each set.
        memoizedSerializedSize = size;
        return size;
    }

    public static PlayConfReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayConfReply parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayConfReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayConfReply parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayConfReply parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayConfReply parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayConfReply parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayConfReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayConfReply parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayConfReply parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PlayConfReply prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.app.playurl.v1.PlayConfReply}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PlayConfReply, Builder>
            implements PlayConfReplyOrBuilder {
        // Construct using com.fenrafen.bilibili.app.playurl.v1.PlayConfReply.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasPlayConf() {
            // Reads go straight to the working instance; only writes need copyOnWrite.
            return instance.hasPlayConf();
        }

        @Override
        public PlayAbilityConf getPlayConf() {
            return instance.getPlayConf();
        }

        public Builder setPlayConf(PlayAbilityConf value) {
            // Copies first, so a message already built from this builder keeps its old value.
            copyOnWrite();
            instance.setPlayConf(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PlayConfReply();
            }
            case IS_INITIALIZED: {
                // A non-null result means initialized; there are no required fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing is frozen here; the single field is only ever replaced by assignment in
                // this class.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PlayConfReply other = (PlayConfReply) arg1;
                // The visitor picks or merges the result from this message's and other's
                // sub-message, for instance when newBuilder(prototype) merges the prototype in.
                playConf_ = visitor.visitMessage(playConf_, other.playConf_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 in length-delimited form. A field-1 record that
                            // arrives while a value is already held is merged into that value
                            // instead of replacing it, so fields set by earlier occurrences
                            // survive unless the new one sets them too.
                            PlayAbilityConf.Builder subBuilder = null;
                            if (playConf_ != null) {
                                subBuilder = playConf_.toBuilder();
                            }
                            // Parsed on its own first, then, if an earlier value existed, merged
                            // on top of that value's builder.
                            playConf_ = input.readMessage(PlayAbilityConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(playConf_);
                                // buildPartial returns the merged value without an initialization
                                // check.
                                playConf_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // An end-group tag stops the loop; other unknown fields are skipped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors escape wrapped in a RuntimeException that carries whatever was
                        // read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures are first recast as InvalidProtocolBufferException.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER builds the parser at most once.
                if (PARSER == null) {
                    synchronized (PlayConfReply.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final PlayConfReply DEFAULT_INSTANCE;

    static {
        // Created and frozen before any parse or builder call can use it as a prototype.
        DEFAULT_INSTANCE = new PlayConfReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlayConfReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlayConfReply> PARSER;

    public static Parser<PlayConfReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
