/*
 * Holds a protobuf-lite message of five scalar fields (three int64 ids, an enum status and an
 * int64 progress) plus an optional nested MessageProto, and converts it to and from the wire
 * format. Callers get only getters, because every setter is private and reached through the nested
 * Builder, which calls copyOnWrite before each change. The static parseFrom overloads pass the
 * shared DEFAULT_INSTANCE to GeneratedMessageLite, which calls dynamicMethod to create a mutable
 * instance and fill it in the MERGE_FROM_STREAM loop. writeTo and getSerializedSize test the same
 * conditions for skipping fields, so the size reported matches the bytes written.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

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

public final class ProgressSyncEvent extends
        GeneratedMessageLite<ProgressSyncEvent, ProgressSyncEvent.Builder> implements
        ProgressSyncEventOrBuilder {
    private ProgressSyncEvent() {
    }

    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, and a 0 is left out of the encoded bytes by writeTo, so an unset id and an
     * explicit 0 look the same on the wire.
     */
    private long roomId_;

    @Override
    public long getRoomId() {
        return roomId_;
    }

    private void setRoomId(long value) {

        roomId_ = value;
    }

    private void clearRoomId() {

        roomId_ = 0L;
    }

    public static final int SEASON_ID_FIELD_NUMBER = 2;
    private long seasonId_;

    @Override
    public long getSeasonId() {
        return seasonId_;
    }

    private void setSeasonId(long value) {

        seasonId_ = value;
    }

    private void clearSeasonId() {

        seasonId_ = 0L;
    }

    public static final int EPISODE_ID_FIELD_NUMBER = 3;
    private long episodeId_;

    @Override
    public long getEpisodeId() {
        return episodeId_;
    }

    private void setEpisodeId(long value) {

        episodeId_ = value;
    }

    private void clearEpisodeId() {

        episodeId_ = 0L;
    }

    public static final int STATUS_FIELD_NUMBER = 4;
    private int status_;

    @Override
    public int getStatusValue() {
        return status_;
    }

    @Override
    public PlayStatus getStatus() {
        // forNumber yields null for a number PlayStatus does not define, and such a number is
        // mapped to UNRECOGNIZED here, while getStatusValue still returns the raw int.
        PlayStatus result = PlayStatus.forNumber(status_);
        return result == null ? PlayStatus.UNRECOGNIZED : result;
    }

    /**
     * Stores any int unchecked, so an unknown number survives a parse and re-serialisation
     * unchanged.
     */
    private void setStatusValue(int value) {
        status_ = value;
    }

    private void setStatus(PlayStatus value) {
        Objects.requireNonNull(value);
        status_ = value.getNumber();
    }

    private void clearStatus() {

        status_ = 0;
    }

    public static final int PROGRESS_FIELD_NUMBER = 5;
    private long progress_;

    @Override
    public long getProgress() {
        return progress_;
    }

    private void setProgress(long value) {

        progress_ = value;
    }

    private void clearProgress() {

        progress_ = 0L;
    }

    public static final int MESSAGE_FIELD_NUMBER = 6;
    /**
     * Null means field 6 is absent. hasMessage uses this to tell "never set" apart from "set to an
     * empty message", because getMessage returns the default instance in both cases.
     */
    private MessageProto message_;

    @Override
    public boolean hasMessage() {
        return message_ != null;
    }

    @Override
    public MessageProto getMessage() {
        return message_ == null ? MessageProto.getDefaultInstance() : message_;
    }

    private void setMessage(MessageProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message_ = value;

    }

    /**
     * The builder is built at call time, so changes made to it afterwards do not reach this field.
     */
    private void setMessage(MessageProto.Builder builderForValue) {
        message_ = builderForValue.build();

    }

    /**
     * If a non-default message is already held, the two are merged field by field. For example, if
     * the held message sets one field and value sets another, the result carries both, and for a
     * field set in both, value's setting replaces the held one. Otherwise value simply replaces
     * the held message.
     */
    private void mergeMessage(MessageProto value) {
        if (message_ != null &&
                message_ != MessageProto.getDefaultInstance()) {
            message_ =
                    MessageProto.newBuilder(message_).mergeFrom(value).buildPartial();
        } else {
            message_ = value;
        }

    }

    private void clearMessage() {
        // Resetting to null rather than to the default instance makes hasMessage false and drops
        // field 6 from writeTo output.
        message_ = null;

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each scalar is written only when it differs from its default, keeping the encoding
        // short. The field number passed here must match the tag case in MERGE_FROM_STREAM, for
        // example field 1 read back as tag 8.
        if (roomId_ != 0L) {
            output.writeInt64(1, roomId_);
        }
        if (seasonId_ != 0L) {
            output.writeInt64(2, seasonId_);
        }
        if (episodeId_ != 0L) {
            output.writeInt64(3, episodeId_);
        }
        // Status is skipped when it equals PlayStatus.Pause's number. Any other value, including
        // an unrecognised one, is written as a raw enum int.
        if (status_ != PlayStatus.Pause.getNumber()) {
            output.writeEnum(4, status_);
        }
        if (progress_ != 0L) {
            output.writeInt64(5, progress_);
        }
        // Presence rather than content decides here, so a message that is set but empty is still
        // written as a zero-length field 6.
        if (message_ != null) {
            output.writeMessage(6, getMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is the cache inherited from GeneratedMessageLite, and -1 means
        // not yet computed. Only the first call walks the fields.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (roomId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, roomId_);
        }
        if (seasonId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, seasonId_);
        }
        if (episodeId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, episodeId_);
        }
        if (status_ != PlayStatus.Pause.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, status_);
        }
        if (progress_ != 0L) {
            size += CodedOutputStream.computeInt64Size(5, progress_);
        }
        if (message_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getMessage());
        }
        // Caching keeps later calls from recomputing, for example when writeTo or writeDelimitedTo
        // asks for the size before writing.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload only forwards to the GeneratedMessageLite helper with DEFAULT_INSTANCE, which
     * selects this type's parser. Malformed input surfaces as InvalidProtocolBufferException, or
     * IOException for streams.
     */
    public static ProgressSyncEvent parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProgressSyncEvent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProgressSyncEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProgressSyncEvent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProgressSyncEvent parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProgressSyncEvent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited form first reads a varint length prefix, so several messages can be read one
     * after another from one stream.
     */
    public static ProgressSyncEvent parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProgressSyncEvent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProgressSyncEvent parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProgressSyncEvent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance, so every field begins at 0, status at 0 and
        // message absent.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProgressSyncEvent prototype) {
        // Copies prototype into the new builder by merging. Its non-default scalars are copied and
        // its message is taken over when present.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps an instance of the outer class and forwards every getter and setter to it. Each
     * mutator calls copyOnWrite first, so a message that build() has already returned is left
     * unchanged by later edits.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ProgressSyncEvent, Builder> implements
            ProgressSyncEventOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public long getRoomId() {
            return instance.getRoomId();
        }

        public Builder setRoomId(long value) {
            // Without this call the private setter could change an instance that is already
            // shared, for example one returned by an earlier build().
            copyOnWrite();
            instance.setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            instance.clearRoomId();
            return this;
        }

        @Override
        public long getSeasonId() {
            return instance.getSeasonId();
        }

        public Builder setSeasonId(long value) {
            copyOnWrite();
            instance.setSeasonId(value);
            return this;
        }

        public Builder clearSeasonId() {
            copyOnWrite();
            instance.clearSeasonId();
            return this;
        }

        @Override
        public long getEpisodeId() {
            return instance.getEpisodeId();
        }

        public Builder setEpisodeId(long value) {
            copyOnWrite();
            instance.setEpisodeId(value);
            return this;
        }

        public Builder clearEpisodeId() {
            copyOnWrite();
            instance.clearEpisodeId();
            return this;
        }

        @Override
        public int getStatusValue() {
            return instance.getStatusValue();
        }

        public Builder setStatusValue(int value) {
            copyOnWrite();
            instance.setStatusValue(value);
            return this;
        }

        @Override
        public PlayStatus getStatus() {
            return instance.getStatus();
        }

        public Builder setStatus(PlayStatus value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        @Override
        public long getProgress() {
            return instance.getProgress();
        }

        public Builder setProgress(long value) {
            copyOnWrite();
            instance.setProgress(value);
            return this;
        }

        public Builder clearProgress() {
            copyOnWrite();
            instance.clearProgress();
            return this;
        }

        @Override
        public boolean hasMessage() {
            return instance.hasMessage();
        }

        @Override
        public MessageProto getMessage() {
            return instance.getMessage();
        }

        public Builder setMessage(MessageProto value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

        public Builder setMessage(
                MessageProto.Builder builderForValue) {
            copyOnWrite();
            instance.setMessage(builderForValue);
            return this;
        }

        public Builder mergeMessage(MessageProto value) {
            copyOnWrite();
            instance.mergeMessage(value);
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }
    }

    /**
     * GeneratedMessageLite dispatches its lifecycle operations (creation, merging, parsing and
     * parser lookup) to this one switch. The two Object arguments mean different things per case.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProgressSyncEvent();
            }
            case IS_INITIALIZED: {
                // A non-null result signals the message is initialised. This type declares no
                // required fields, so nothing is checked.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No per-field work is done to freeze the instance.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Used for merging and comparison. Each field is offered to the visitor together with
            // flags saying whether this side and the other side hold a non-default value, and the
            // visitor returns the value to keep.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ProgressSyncEvent other = (ProgressSyncEvent) arg1;
                roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
                        other.roomId_ != 0L, other.roomId_);
                seasonId_ = visitor.visitLong(seasonId_ != 0L, seasonId_,
                        other.seasonId_ != 0L, other.seasonId_);
                episodeId_ = visitor.visitLong(episodeId_ != 0L, episodeId_,
                        other.episodeId_ != 0L, other.episodeId_);
                status_ = visitor.visitInt(status_ != 0, status_,
                        other.status_ != 0, other.status_);
                progress_ = visitor.visitLong(progress_ != 0L, progress_,
                        other.progress_ != 0L, other.progress_);
                // For the nested message, presence is its non-null state, so null and non-null on
                // the two sides are resolved by the visitor.
                message_ = (MessageProto) visitor.visitMessage(message_, other.message_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads one tag at a time until end of input. Fields may arrive in any order or
                // more than once, and for a scalar the last occurrence wins.
                while (!done) {
                    try {
                        // A tag is fieldNumber << 3 | wireType. A value of 0 means the input is
                        // exhausted.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Tags not handled below are skipped so that newer senders stay
                                // readable. skipField returns false on an end-group tag, which
                                // also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 is field 1 with wire type 0 (varint). The cases for 16, 24 and 40
                            // follow the same rule for fields 2, 3 and 5.
                            case 8: {

                                roomId_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                seasonId_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                episodeId_ = input.readInt64();
                                break;
                            }
                            case 32: {
                                // The raw number is stored without checking it against PlayStatus,
                                // so unknown values are kept and later reported as UNRECOGNIZED.
                                int rawValue = input.readEnum();

                                status_ = rawValue;
                                break;
                            }
                            case 40: {

                                progress_ = input.readInt64();
                                break;
                            }
                            // 50 is field 6 with wire type 2 (length-delimited), that is 6 << 3 |
                            // 2.
                            case 50: {
                                MessageProto.Builder subBuilder = null;
                                // If field 6 already appeared earlier in the input, the new
                                // occurrence is merged into the earlier one instead of replacing
                                // it, matching protobuf's rule for repeated embedded messages.
                                if (message_ != null) {
                                    subBuilder = message_.toBuilder();
                                }
                                message_ = input.readMessage(MessageProto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(message_);
                                    message_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as unchecked exceptions carrying the partly
                        // filled message. Plain IOExceptions are first wrapped as
                        // InvalidProtocolBufferException so that callers see one exception type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through into this case once its
            // loop finishes, so it returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking creates the parser once. Other threads see it fully built
                // because PARSER is volatile.
                if (PARSER == null) {
                    synchronized (ProgressSyncEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ProgressSyncEvent DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen by makeImmutable. newBuilder, the parsers and
        // getDefaultInstance all start from this shared instance.
        DEFAULT_INSTANCE = new ProgressSyncEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProgressSyncEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request, which creates it lazily.
     */
    private static volatile Parser<ProgressSyncEvent> PARSER;

    public static Parser<ProgressSyncEvent> parser() {
        // getParserForType goes through dynamicMethod's GET_PARSER case, so it returns the same
        // lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
