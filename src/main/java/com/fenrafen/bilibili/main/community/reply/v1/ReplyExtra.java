/*
 * Holds three int64 values and one bool, under field numbers 1 to 4, as an immutable protobuf lite
 * message. Instances come from bytes through the static parseFrom overloads, or from the nested
 * Builder. The Builder keeps its own instance and calls copyOnWrite before each private setter, so
 * later edits don't change a message already built. writeTo and getSerializedSize leave out any
 * field still at zero or false, and the MERGE_FROM_STREAM branch of dynamicMethod fills the same
 * fields back by tag. One immutable DEFAULT_INSTANCE backs the parsers, the builders and the
 * lazily created PARSER.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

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
 * A field holding 0L or false can't be told apart from an unset one, because nothing records
 * presence apart from the value itself.
 */
public final class ReplyExtra extends
        GeneratedMessageLite<
                ReplyExtra, ReplyExtra.Builder> implements
        ReplyExtraOrBuilder {
    /**
     * These numbers form the wire tags read below: tag = number << 3 | 0 for varint fields, so
     * field 3 gives 24.
     */
    public static final int SEASON_ID_FIELD_NUMBER = 1;
    public static final int SEASON_TYPE_FIELD_NUMBER = 2;
    public static final int EP_ID_FIELD_NUMBER = 3;
    public static final int IS_STORY_FIELD_NUMBER = 4;

    /**
     * <code>int64 season_id = 1;</code>
     */
    private long seasonId_;
    /**
     * <code>int64 season_type = 2;</code>
     */
    private long seasonType_;
    /**
     * <code>int64 ep_id = 3;</code>
     */
    private long epId_;
    /**
     * <code>bool is_story = 4;</code>
     */
    private boolean isStory_;

    /**
     * Private so that instances come only from the Builder, from parsing or from
     * NEW_MUTABLE_INSTANCE; every field starts at 0L or false, the values writeTo skips.
     */
    private ReplyExtra() {
    }


    /**
     * <code>int64 season_id = 1;</code>
     *
     * @return The seasonId.
     */
    @Override
    public long getSeasonId() {
        return seasonId_;
    }

    /**
     * <code>int64 season_id = 1;</code>
     */
    private void clearSeasonId() {

        // Resetting to 0L makes the field vanish from the next serialization, since writeTo and
        // getSerializedSize skip zero.
        seasonId_ = 0L;
    }

    /**
     * <code>int64 season_id = 1;</code>
     *
     * @param value The seasonId to set.
     */
    private void setSeasonId(long value) {

        // Private, so only the Builder reaches it, and only after copyOnWrite.
        seasonId_ = value;
    }

    /**
     * <code>int64 season_type = 2;</code>
     *
     * @return The seasonType.
     */
    @Override
    public long getSeasonType() {
        return seasonType_;
    }

    /**
     * <code>int64 season_type = 2;</code>
     */
    private void clearSeasonType() {

        seasonType_ = 0L;
    }

    /**
     * <code>int64 season_type = 2;</code>
     *
     * @param value The seasonType to set.
     */
    private void setSeasonType(long value) {

        seasonType_ = value;
    }

    /**
     * <code>int64 ep_id = 3;</code>
     *
     * @return The epId.
     */
    @Override
    public long getEpId() {
        return epId_;
    }

    /**
     * <code>int64 ep_id = 3;</code>
     */
    private void clearEpId() {

        epId_ = 0L;
    }

    /**
     * <code>int64 ep_id = 3;</code>
     *
     * @param value The epId to set.
     */
    private void setEpId(long value) {

        epId_ = value;
    }

    /**
     * <code>bool is_story = 4;</code>
     *
     * @return The isStory.
     */
    @Override
    public boolean getIsStory() {
        return isStory_;
    }

    /**
     * <code>bool is_story = 4;</code>
     */
    private void clearIsStory() {

        // false is the bool's default, so a cleared isStory_ is left out on write, like the zero
        // longs.
        isStory_ = false;
    }

    /**
     * <code>bool is_story = 4;</code>
     *
     * @param value The isStory to set.
     */
    private void setIsStory(boolean value) {

        isStory_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and only when not default; a message with every
        // field at its default writes zero bytes.
        if (seasonId_ != 0L) {
            output.writeInt64(1, seasonId_);
        }
        if (seasonType_ != 0L) {
            output.writeInt64(2, seasonType_);
        }
        if (epId_ != 0L) {
            output.writeInt64(3, epId_);
        }
        if (isStory_) {
            output.writeBool(4, isStory_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means no size has been cached yet; once computed, the total is returned directly on
        // later calls.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (seasonId_ != 0L) {
            // Example: seasonId_ = 5 costs 2 bytes, one for tag 8 and one for the varint; a
            // negative int64 is sign-extended and costs 1 + 10 = 11 bytes.
            size += CodedOutputStream.computeInt64Size(1, seasonId_);
        }
        if (seasonType_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, seasonType_);
        }
        if (epId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, epId_);
        }
        if (isStory_) {
            // A true bool costs 2 bytes: tag 32 plus one varint byte.
            size += CodedOutputStream.computeBoolSize(4, isStory_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library, which makes a fresh instance
     * through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM; malformed input
     * surfaces as InvalidProtocolBufferException.
     */
    public static ReplyExtra parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed along, but MERGE_FROM_STREAM never reads it, so parsing gives the
     * same fields either way.
     */
    public static ReplyExtra parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyExtra parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReplyExtra parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyExtra parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReplyExtra parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * sit back to back in one stream.
     */
    public static ReplyExtra parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReplyExtra parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReplyExtra parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReplyExtra parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }


    /**
     * Starts from the default instance, so every field begins at 0L or false.
     */
    public static ReplyExtra.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ReplyExtra.Builder newBuilder(ReplyExtra prototype) {
        // Copies the prototype's non-zero fields onto a fresh builder; zero values in the
        // prototype look the same as the defaults already there.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the builder's instance directly, while each setter and clear calls copyOnWrite
     * first and returns this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.fenrafen.bilibili.main.community.reply.v1.ReplyExtra, ReplyExtra.Builder> implements
            com.fenrafen.bilibili.main.community.reply.v1.ReplyExtraOrBuilder {
        private Builder() {
            // The default instance is the template from which the builder's own mutable instance
            // is made.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 season_id = 1;</code>
         *
         * @return The seasonId.
         */
        @Override
        public long getSeasonId() {
            return instance.getSeasonId();
        }

        /**
         * <code>int64 season_id = 1;</code>
         *
         * @param value The seasonId to set.
         * @return This builder for chaining.
         */
        public Builder setSeasonId(long value) {
            // copyOnWrite must come before the write; without it, setting a value after build()
            // would change the message that build() returned.
            copyOnWrite();
            instance.setSeasonId(value);
            return this;
        }

        /**
         * <code>int64 season_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSeasonId() {
            copyOnWrite();
            instance.clearSeasonId();
            return this;
        }

        /**
         * <code>int64 season_type = 2;</code>
         *
         * @return The seasonType.
         */
        @Override
        public long getSeasonType() {
            return instance.getSeasonType();
        }

        /**
         * <code>int64 season_type = 2;</code>
         *
         * @param value The seasonType to set.
         * @return This builder for chaining.
         */
        public Builder setSeasonType(long value) {
            copyOnWrite();
            instance.setSeasonType(value);
            return this;
        }

        /**
         * <code>int64 season_type = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSeasonType() {
            copyOnWrite();
            instance.clearSeasonType();
            return this;
        }

        /**
         * <code>int64 ep_id = 3;</code>
         *
         * @return The epId.
         */
        @Override
        public long getEpId() {
            return instance.getEpId();
        }

        /**
         * <code>int64 ep_id = 3;</code>
         *
         * @param value The epId to set.
         * @return This builder for chaining.
         */
        public Builder setEpId(long value) {
            copyOnWrite();
            instance.setEpId(value);
            return this;
        }

        /**
         * <code>int64 ep_id = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEpId() {
            copyOnWrite();
            instance.clearEpId();
            return this;
        }

        /**
         * <code>bool is_story = 4;</code>
         *
         * @return The isStory.
         */
        @Override
        public boolean getIsStory() {
            return instance.getIsStory();
        }

        /**
         * <code>bool is_story = 4;</code>
         *
         * @param value The isStory to set.
         * @return This builder for chaining.
         */
        public Builder setIsStory(boolean value) {
            copyOnWrite();
            instance.setIsStory(value);
            return this;
        }

        /**
         * <code>bool is_story = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsStory() {
            copyOnWrite();
            instance.clearIsStory();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The library calls this one method for each lifecycle step, naming the step by the
        // MethodToInvoke value; any step not listed reaches the UnsupportedOperationException
        // below.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReplyExtra();
            }
            case IS_INITIALIZED: {
                // There are no required fields to check, so the reply doesn't depend on field
                // values.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because all four fields are primitives.
                return null;
            }
            case NEW_BUILDER: {
                return new ReplyExtra.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReplyExtra other = (ReplyExtra) arg1;
                // Presence is taken as a non-zero value; during a merge, a non-zero value in other
                // replaces this one, and a zero leaves this one unchanged.
                seasonId_ = visitor.visitLong(seasonId_ != 0L, seasonId_,
                        other.seasonId_ != 0L, other.seasonId_);
                seasonType_ = visitor.visitLong(seasonType_ != 0L, seasonType_,
                        other.seasonType_ != 0L, other.seasonType_);
                epId_ = visitor.visitLong(epId_ != 0L, epId_,
                        other.epId_ != 0L, other.epId_);
                // For a bool, the value serves as its own presence flag, so merging a false never
                // clears a true.
                isStory_ = visitor.visitBoolean(isStory_, isStory_,
                        other.isStory_, other.isStory_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until the end of input or an unskippable tag; fields may arrive
                // in any order.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); 16, 24 and 32 follow
                            // the same rule for fields 2, 3 and 4, and a repeated tag overwrites,
                            // so the last value read wins.
                            case 8:
                                seasonId_ = input.readInt64();
                                break;
                            case 16:
                                seasonType_ = input.readInt64();
                                break;
                            case 24:
                                epId_ = input.readInt64();
                                break;
                            case 32:
                                isStory_ = input.readBool();
                                break;
                            default:
                                // unknown fields are skipped; stop when the field can't be skipped
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached before wrapping, so code that
                        // catches the error can see what was read before it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is turned into an InvalidProtocolBufferException
                        // with the same message, so both error kinds leave the loop in one wrapped
                        // form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read without the lock, then again
                // inside it, so racing threads still store only one parser.
                Parser<ReplyExtra> parser = PARSER;
                if (parser == null) {
                    synchronized (ReplyExtra.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.fenrafen.bilibili.main.community.reply.v1.ReplyExtra>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Created before the static block below makes it immutable; it is the template for every parse
     * and builder, so its fields keep their defaults.
     */
    private static final ReplyExtra DEFAULT_INSTANCE = new ReplyExtra();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReplyExtra getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request; volatile, so a parser stored inside the lock
     * is seen fully by other threads.
     */
    private static volatile Parser<ReplyExtra> PARSER;

    public static Parser<ReplyExtra> parser() {
        // getParserForType asks dynamicMethod for GET_PARSER, so PARSER is created here on first
        // use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
