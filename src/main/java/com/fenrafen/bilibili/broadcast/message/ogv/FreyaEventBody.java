/*
 * Holds one room event message in protocol buffers lite form: a 64-bit room id, two repeated lists
 * of 64-bit values, and a oneof that carries at most one of six event sub-messages. A built
 * message is not meant to change, so the setters are private and reached only through the nested
 * Builder, which calls copyOnWrite before each change. Bytes come in through the static parseFrom
 * and parseDelimitedFrom methods, which end in the MERGE_FROM_STREAM tag loop of dynamicMethod.
 * Bytes go out through writeTo, which first calls getSerializedSize to fill the cached size. The
 * oneof is stored as the pair eventCase_ and event_, and every getter, setter, writer and parser
 * branch reads or writes them together.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Every Builder, parse and newBuilder call starts from the DEFAULT_INSTANCE made in the static
 * block at the end, so that block must finish before any of them runs.
 */
public final class FreyaEventBody extends
        GeneratedMessageLite<FreyaEventBody, FreyaEventBody.Builder> implements
        FreyaEventBodyOrBuilder {
    /**
     * Both lists start as the shared empty LongList; the ensure...IsMutable helpers swap in a
     * private mutable copy on the first write, so the shared empty list itself is never written
     * to.
     */
    private FreyaEventBody() {
        whiteMid_ = emptyLongList();
        ignoreMid_ = emptyLongList();
    }

    /**
     * Each constant's number equals the field number of its oneof member, which lets eventCase_ be
     * stored as a plain int and turned back into a constant with forNumber; 0 stands for no event.
     */
    public enum EventCase implements Internal.EnumLite {
        MEMBER_CHANGE(4),
        PROGRESS(5),
        ROOM_UPDATE(6),
        MESSAGE(7),
        REMOVE_CHAT(8),
        ROOM_DESTROY(9),
        EVENT_NOT_SET(0);
        private final int value;

        private EventCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EventCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Numbers outside 0 and 4 to 9 give null, for example forNumber(3) returns null; the code
         * here only ever stores 0 or 4 to 9 in eventCase_, so getEventCase does not return null
         * for messages built or parsed here.
         */
        public static EventCase forNumber(int value) {
            switch (value) {
                case 4:
                    return MEMBER_CHANGE;
                case 5:
                    return PROGRESS;
                case 6:
                    return ROOM_UPDATE;
                case 7:
                    return MESSAGE;
                case 8:
                    return REMOVE_CHAT;
                case 9:
                    return ROOM_DESTROY;
                case 0:
                    return EVENT_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }

    }

    private int bitField0_;
    /**
     * Rule kept by all accessors: when eventCase_ is 4 to 9, event_ holds a message of the
     * matching type, and the getters cast it without checking; when it is 0, event_ is null.
     */
    private int eventCase_ = 0;
    private Object event_;

    public EventCase getEventCase() {
        return EventCase.forNumber(
                this.eventCase_);
    }

    /**
     * Both halves of the oneof are reset together so no getter can see a case number paired with a
     * leftover event_.
     */
    private void clearEvent() {
        eventCase_ = 0;
        event_ = null;
    }

    public static final int ROOM_ID_FIELD_NUMBER = 1;
    private long roomId_;

    /**
     * <pre>
     *房间号
     * </pre>
     *
     * <code>int64 room_id = 1;</code>
     */
    public long getRoomId() {
        // Returns 0 when the field was never set or was absent from the parsed bytes, because a
        // zero room id is neither written nor told apart from a missing one.
        return roomId_;
    }

    /**
     * <pre>
     *房间号
     * </pre>
     *
     * <code>int64 room_id = 1;</code>
     */
    private void setRoomId(long value) {

        roomId_ = value;
    }

    /**
     * <pre>
     *房间号
     * </pre>
     *
     * <code>int64 room_id = 1;</code>
     */
    private void clearRoomId() {

        // Zero is the proto3 default, so after clearing, writeTo and getSerializedSize skip field
        // 1 entirely.
        roomId_ = 0L;
    }

    public static final int WHITE_MID_FIELD_NUMBER = 2;
    private Internal.LongList whiteMid_;

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    public List<Long> getWhiteMidList() {
        // Hands out the live list; once MAKE_IMMUTABLE has run it is read-only, and the Builder
        // also wraps it in an unmodifiable view so callers cannot bypass copyOnWrite.
        return whiteMid_;
    }

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    public int getWhiteMidCount() {
        // Counts elements in order of arrival; duplicates are kept, since neither add nor parse
        // checks for repeats.
        return whiteMid_.size();
    }

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    public long getWhiteMid(int index) {
        return whiteMid_.getLong(index);
    }

    /**
     * A built message's list is frozen by MAKE_IMMUTABLE and the default is the shared empty list,
     * so every write must first go through this copy or it would change a list other messages
     * still point to.
     */
    private void ensureWhiteMidIsMutable() {
        if (!whiteMid_.isModifiable()) {
            whiteMid_ =
                    GeneratedMessageLite.mutableCopy(whiteMid_);
        }
    }

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    private void setWhiteMid(
            int index, long value) {
        ensureWhiteMidIsMutable();
        // Replaces an existing element only; the index must already lie between 0 and size minus
        // 1, nothing is appended.
        whiteMid_.setLong(index, value);
    }

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    private void addWhiteMid(long value) {
        ensureWhiteMidIsMutable();
        // Appends at the end, so the order of addWhiteMid calls is the order writeTo emits the
        // values.
        whiteMid_.addLong(value);
    }

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    private void addAllWhiteMid(
            Iterable<? extends Long> values) {
        ensureWhiteMidIsMutable();
        // The library helper appends the values in iteration order to the list made mutable by the
        // line above.
        AbstractMessageLite.addAll(
                values, whiteMid_);
    }

    /**
     * <code>repeated int64 white_mid = 2;</code>
     */
    private void clearWhiteMid() {
        // Swaps in the shared empty list instead of clearing in place, so a list that was handed
        // out earlier keeps its contents.
        whiteMid_ = emptyLongList();
    }

    public static final int IGNORE_MID_FIELD_NUMBER = 3;
    private Internal.LongList ignoreMid_;

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    @Override
    public List<Long> getIgnoreMidList() {
        // Same shape as the white list but for field 3; the two lists are kept apart and no code
        // here compares their contents.
        return ignoreMid_;
    }

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    @Override
    public int getIgnoreMidCount() {
        return ignoreMid_.size();
    }

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    @Override
    public long getIgnoreMid(int index) {
        return ignoreMid_.getLong(index);
    }

    /**
     * Same copy-before-write rule as for field 2; skipping it would let a write reach a frozen or
     * shared list.
     */
    private void ensureIgnoreMidIsMutable() {
        if (!ignoreMid_.isModifiable()) {
            ignoreMid_ =
                    GeneratedMessageLite.mutableCopy(ignoreMid_);
        }
    }

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    private void setIgnoreMid(
            int index, long value) {
        ensureIgnoreMidIsMutable();
        // Overwrites the element at index; it never grows the list.
        ignoreMid_.setLong(index, value);
    }

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    private void addIgnoreMid(long value) {
        ensureIgnoreMidIsMutable();
        ignoreMid_.addLong(value);
    }

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    private void addAllIgnoreMid(
            Iterable<? extends Long> values) {
        ensureIgnoreMidIsMutable();
        // Appends all values after any existing ones, after the list has been made mutable.
        AbstractMessageLite.addAll(
                values, ignoreMid_);
    }

    /**
     * <code>repeated int64 ignore_mid = 3;</code>
     */
    private void clearIgnoreMid() {
        // Replaces rather than empties the list, for the same sharing reason as clearWhiteMid.
        ignoreMid_ = emptyLongList();
    }

    public static final int MEMBER_CHANGE_FIELD_NUMBER = 4;

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomMemberChangeEvent member_change = 4;</code>
     */
    public RoomMemberChangeEvent getMemberChange() {
        // When another oneof member is set, or none, the empty default RoomMemberChangeEvent comes
        // back instead of null, so callers must use getEventCase to tell an absent event from an
        // empty one.
        if (eventCase_ == 4) {
            return (RoomMemberChangeEvent) event_;
        }
        return RoomMemberChangeEvent.getDefaultInstance();
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomMemberChangeEvent member_change = 4;</code>
     */
    private void setMemberChange(RoomMemberChangeEvent value) {
        // Null is rejected before either field changes, so a failed call leaves the oneof as it
        // was.
        Objects.requireNonNull(value);
        event_ = value;
        eventCase_ = 4;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomMemberChangeEvent member_change = 4;</code>
     */
    @SuppressWarnings("unchecked")
    private void setMemberChange(
            RoomMemberChangeEvent.Builder builderForValue) {
        // The sub-builder is built at call time; later changes to that builder do not reach this
        // message.
        event_ = builderForValue.build();
        eventCase_ = 4;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomMemberChangeEvent member_change = 4;</code>
     */
    @SuppressWarnings("unchecked")
    private void mergeMemberChange(RoomMemberChangeEvent value) {
        // Merging happens only when member change is already the active case and holds something
        // other than the shared default instance (an identity check); otherwise the value simply
        // takes the slot, dropping any other event, for example a set ProgressSyncEvent is
        // replaced and eventCase_ becomes 4.
        if (eventCase_ == 4 &&
                event_ != RoomMemberChangeEvent.getDefaultInstance()) {
            // buildPartial is used so the merged result is kept without a required-field check.
            event_ = RoomMemberChangeEvent.newBuilder((RoomMemberChangeEvent) event_)
                    .mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 4;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomMemberChangeEvent member_change = 4;</code>
     */
    private void clearMemberChange() {
        // Acts only when this member is the active case, so clearing member change while a
        // progress event is set leaves the progress event in place.
        if (eventCase_ == 4) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    public static final int PROGRESS_FIELD_NUMBER = 5;

    /**
     * <code>.bilibili.broadcast.message.ogv.ProgressSyncEvent progress = 5;</code>
     */
    public ProgressSyncEvent getProgress() {
        // Falls back to the empty default ProgressSyncEvent whenever eventCase_ is not 5.
        if (eventCase_ == 5) {
            return (ProgressSyncEvent) event_;
        }
        return ProgressSyncEvent.getDefaultInstance();
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.ProgressSyncEvent progress = 5;</code>
     */
    private void setProgress(ProgressSyncEvent value) {
        // Checked before any state changes, as with the other event setters.
        Objects.requireNonNull(value);
        event_ = value;
        eventCase_ = 5;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.ProgressSyncEvent progress = 5;</code>
     */
    @SuppressWarnings("unchecked")
    private void setProgress(
            ProgressSyncEvent.Builder builderForValue) {
        // Copies the builder's current state; the oneof now points at progress whatever member was
        // set before.
        event_ = builderForValue.build();
        eventCase_ = 5;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.ProgressSyncEvent progress = 5;</code>
     */
    @SuppressWarnings("unchecked")
    private void mergeProgress(ProgressSyncEvent value) {
        // Same merge rule as member change: merge into an existing non-default progress event,
        // otherwise replace the slot.
        if (eventCase_ == 5 &&
                event_ != ProgressSyncEvent.getDefaultInstance()) {
            event_ = ProgressSyncEvent.newBuilder((ProgressSyncEvent) event_)
                    .mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 5;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.ProgressSyncEvent progress = 5;</code>
     */
    private void clearProgress() {
        // Leaves the oneof untouched when another member is active.
        if (eventCase_ == 5) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    public static final int ROOM_UPDATE_FIELD_NUMBER = 6;

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomUpdateEvent room_update = 6;</code>
     */
    public RoomUpdateEvent getRoomUpdate() {
        // Returns the empty default RoomUpdateEvent unless eventCase_ is 6.
        if (eventCase_ == 6) {
            return (RoomUpdateEvent) event_;
        }
        return RoomUpdateEvent.getDefaultInstance();
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomUpdateEvent room_update = 6;</code>
     */
    private void setRoomUpdate(RoomUpdateEvent value) {
        // Rejects null first so eventCase_ never points at a null event_.
        Objects.requireNonNull(value);
        event_ = value;
        eventCase_ = 6;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomUpdateEvent room_update = 6;</code>
     */
    @SuppressWarnings("unchecked")
    private void setRoomUpdate(
            RoomUpdateEvent.Builder builderForValue) {
        // Builds from the given builder at call time and makes room update the active member.
        event_ = builderForValue.build();
        eventCase_ = 6;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomUpdateEvent room_update = 6;</code>
     */
    @SuppressWarnings("unchecked")
    private void mergeRoomUpdate(RoomUpdateEvent value) {
        // Merges into an existing non-default room update; any other active member is replaced by
        // the value.
        if (eventCase_ == 6 &&
                event_ != RoomUpdateEvent.getDefaultInstance()) {
            event_ = RoomUpdateEvent.newBuilder((RoomUpdateEvent) event_)
                    .mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 6;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomUpdateEvent room_update = 6;</code>
     */
    private void clearRoomUpdate() {
        // No effect unless room update is the active member.
        if (eventCase_ == 6) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    public static final int MESSAGE_FIELD_NUMBER = 7;

    /**
     * <code>.bilibili.broadcast.message.ogv.MessageEvent message = 7;</code>
     */
    public MessageEvent getMessage() {
        // Returns the empty default MessageEvent unless eventCase_ is 7.
        if (eventCase_ == 7) {
            return (MessageEvent) event_;
        }
        return MessageEvent.getDefaultInstance();
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.MessageEvent message = 7;</code>
     */
    private void setMessage(MessageEvent value) {
        // Null check runs before the assignment so a failed call changes nothing.
        Objects.requireNonNull(value);
        event_ = value;
        eventCase_ = 7;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.MessageEvent message = 7;</code>
     */
    @SuppressWarnings("unchecked")
    private void setMessage(
            MessageEvent.Builder builderForValue) {
        // Builds from the given builder at call time and makes message the active member.
        event_ = builderForValue.build();
        eventCase_ = 7;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.MessageEvent message = 7;</code>
     */
    @SuppressWarnings("unchecked")
    private void mergeMessage(MessageEvent value) {
        // Merges into an existing non-default message event; otherwise the value replaces the
        // active member.
        if (eventCase_ == 7 &&
                event_ != MessageEvent.getDefaultInstance()) {
            event_ = MessageEvent.newBuilder((MessageEvent) event_)
                    .mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 7;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.MessageEvent message = 7;</code>
     */
    private void clearMessage() {
        // No effect unless message is the active member.
        if (eventCase_ == 7) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    public static final int REMOVE_CHAT_FIELD_NUMBER = 8;

    /**
     * <code>.bilibili.broadcast.message.ogv.RemoveChatEvent remove_chat = 8;</code>
     */
    public RemoveChatEvent getRemoveChat() {
        // Returns the empty default RemoveChatEvent unless eventCase_ is 8.
        if (eventCase_ == 8) {
            return (RemoveChatEvent) event_;
        }
        return RemoveChatEvent.getDefaultInstance();
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RemoveChatEvent remove_chat = 8;</code>
     */
    private void setRemoveChat(RemoveChatEvent value) {
        // Null check runs before the assignment so a failed call changes nothing.
        Objects.requireNonNull(value);
        event_ = value;
        eventCase_ = 8;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RemoveChatEvent remove_chat = 8;</code>
     */
    @SuppressWarnings("unchecked")
    private void setRemoveChat(
            RemoveChatEvent.Builder builderForValue) {
        // Builds from the given builder at call time and makes remove chat the active member.
        event_ = builderForValue.build();
        eventCase_ = 8;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RemoveChatEvent remove_chat = 8;</code>
     */
    @SuppressWarnings("unchecked")
    private void mergeRemoveChat(RemoveChatEvent value) {
        // Merges into an existing non-default remove chat event; otherwise the value replaces the
        // active member.
        if (eventCase_ == 8 &&
                event_ != RemoveChatEvent.getDefaultInstance()) {
            event_ = RemoveChatEvent.newBuilder((RemoveChatEvent) event_)
                    .mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 8;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RemoveChatEvent remove_chat = 8;</code>
     */
    private void clearRemoveChat() {
        // No effect unless remove chat is the active member.
        if (eventCase_ == 8) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    public static final int ROOM_DESTROY_FIELD_NUMBER = 9;

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomDestroyEvent room_destroy = 9;</code>
     */
    public RoomDestroyEvent getRoomDestroy() {
        // Returns the empty default RoomDestroyEvent unless eventCase_ is 9.
        if (eventCase_ == 9) {
            return (RoomDestroyEvent) event_;
        }
        return RoomDestroyEvent.getDefaultInstance();
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomDestroyEvent room_destroy = 9;</code>
     */
    private void setRoomDestroy(RoomDestroyEvent value) {
        // Null check runs before the assignment so a failed call changes nothing.
        Objects.requireNonNull(value);
        event_ = value;
        eventCase_ = 9;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomDestroyEvent room_destroy = 9;</code>
     */
    @SuppressWarnings("unchecked")
    private void setRoomDestroy(
            RoomDestroyEvent.Builder builderForValue) {
        // Builds from the given builder at call time and makes room destroy the active member.
        event_ = builderForValue.build();
        eventCase_ = 9;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomDestroyEvent room_destroy = 9;</code>
     */
    @SuppressWarnings("unchecked")
    private void mergeRoomDestroy(RoomDestroyEvent value) {
        // Merges into an existing non-default room destroy event; otherwise the value replaces the
        // active member.
        if (eventCase_ == 9 &&
                event_ != RoomDestroyEvent.getDefaultInstance()) {
            event_ = RoomDestroyEvent.newBuilder((RoomDestroyEvent) event_)
                    .mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 9;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomDestroyEvent room_destroy = 9;</code>
     */
    private void clearRoomDestroy() {
        // No effect unless room destroy is the active member.
        if (eventCase_ == 9) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size of this message and, through computeMessageSize, of the
        // active nested event before any byte is written.
        getSerializedSize();
        if (roomId_ != 0L) {
            output.writeInt64(1, roomId_);
        }
        // Each element goes out as its own tag-16 varint (unpacked), even though the parser below
        // also accepts the packed form.
        for (int i = 0; i < whiteMid_.size(); i++) {
            output.writeInt64(2, whiteMid_.getLong(i));
        }
        for (int i = 0; i < ignoreMid_.size(); i++) {
            output.writeInt64(3, ignoreMid_.getLong(i));
        }
        // At most one of these six branches fires because eventCase_ holds a single value;
        // writeMessage emits the tag, the body length and then the body.
        if (eventCase_ == 4) {
            output.writeMessage(4, (RoomMemberChangeEvent) event_);
        }
        if (eventCase_ == 5) {
            output.writeMessage(5, (ProgressSyncEvent) event_);
        }
        if (eventCase_ == 6) {
            output.writeMessage(6, (RoomUpdateEvent) event_);
        }
        if (eventCase_ == 7) {
            output.writeMessage(7, (MessageEvent) event_);
        }
        if (eventCase_ == 8) {
            output.writeMessage(8, (RemoveChatEvent) event_);
        }
        if (eventCase_ == 9) {
            output.writeMessage(9, (RoomDestroyEvent) event_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; once set, the cached size is returned on every
        // later call, so it assumes no field changes after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (roomId_ != 0L) {
            // computeInt64Size counts the one-byte tag plus the varint; for example roomId_ 300
            // takes 1 + 2 = 3 bytes, and any negative value takes 1 + 10 bytes.
            size += CodedOutputStream.computeInt64Size(1, roomId_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < whiteMid_.size(); i++) {
                // Example: whiteMid_ holding 1 and 300 gives dataSize 1 + 2 = 3, and with one tag
                // byte per element the field adds 5 bytes.
                dataSize += CodedOutputStream.computeInt64SizeNoTag(whiteMid_.getLong(i));
            }
            size += dataSize;
            // one tag byte per unpacked element
            size += 1 * getWhiteMidList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < ignoreMid_.size(); i++) {
                // Same count as for field 2; field 3's tag also fits in one byte, so the
                // per-element tag cost is again 1.
                dataSize += CodedOutputStream.computeInt64SizeNoTag(ignoreMid_.getLong(i));
            }
            size += dataSize;
            // one tag byte per unpacked element
            size += 1 * getIgnoreMidList().size();
        }
        if (eventCase_ == 4) {
            // computeMessageSize adds the tag, the varint of the body length and the body itself.
            size += CodedOutputStream.computeMessageSize(4, (RoomMemberChangeEvent) event_);
        }
        if (eventCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (ProgressSyncEvent) event_);
        }
        if (eventCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (RoomUpdateEvent) event_);
        }
        if (eventCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(7, (MessageEvent) event_);
        }
        if (eventCase_ == 8) {
            size += CodedOutputStream.computeMessageSize(8, (RemoveChatEvent) event_);
        }
        if (eventCase_ == 9) {
            size += CodedOutputStream.computeMessageSize(9, (RoomDestroyEvent) event_);
        }
        // Stored so writeTo and later calls reuse the total instead of walking all fields again.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Parses one whole message from the ByteString and throws InvalidProtocolBufferException if
     * the bytes are malformed.
     */
    public static FreyaEventBody parseFrom(ByteString data) throws InvalidProtocolBufferException {return parseFrom(DEFAULT_INSTANCE, data);}

    public static Builder newBuilder() {
        // Starting from the default instance gives a builder with every field at its zero value
        // and no event set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FreyaEventBody prototype) {
        // The prototype's set fields are copied into a fresh builder; the prototype itself is left
        // unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix, then that many bytes, so several messages can follow each
     * other on one stream.
     */
    public static FreyaEventBody parseDelimitedFrom(InputStream input) throws IOException {return parseDelimitedFrom(DEFAULT_INSTANCE, input);}

    /**
     * Every mutator first calls copyOnWrite, then the matching private setter on the wrapped
     * instance, and returns this so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<
            FreyaEventBody, Builder> implements
            FreyaEventBodyOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.message.ogv.FreyaEventBody.newBuilder()
        private Builder() {
            // The builder starts out wrapping the shared default, which copyOnWrite replaces with
            // a private copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        public EventCase getEventCase() {
            // Reads straight from the wrapped instance, so it reflects every change made so far
            // through this builder.
            return instance.getEventCase();
        }

        public Builder clearEvent() {
            // copyOnWrite must run first; calling the instance method directly could alter a
            // message that build() has already returned.
            copyOnWrite();
            instance.clearEvent();
            return this;
        }


        public long getRoomId() {
            return instance.getRoomId();
        }

        public Builder setRoomId(long value) {
            copyOnWrite();
            // Stores the value as is; a value of 0 behaves like a cleared field when the message
            // is written.
            instance.setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            instance.clearRoomId();
            return this;
        }


        public List<Long> getWhiteMidList() {
            // The unmodifiable view keeps callers from editing the list without going through
            // copyOnWrite; use the add and set methods to change it.
            return Collections.unmodifiableList(
                    instance.getWhiteMidList());
        }


        public int getWhiteMidCount() {
            return instance.getWhiteMidCount();
        }

        public long getWhiteMid(int index) {
            return instance.getWhiteMid(index);
        }

        public Builder setWhiteMid(
                int index, long value) {
            copyOnWrite();
            // Replaces one existing element; the index must already be in range.
            instance.setWhiteMid(index, value);
            return this;
        }

        public Builder addWhiteMid(long value) {
            copyOnWrite();
            instance.addWhiteMid(value);
            return this;
        }

        public Builder addAllWhiteMid(
                Iterable<? extends Long> values) {
            copyOnWrite();
            // Appends every value after any that are already present.
            instance.addAllWhiteMid(values);
            return this;
        }

        public Builder clearWhiteMid() {
            copyOnWrite();
            // Resets to the shared empty list on the builder's own copy.
            instance.clearWhiteMid();
            return this;
        }


        public List<Long> getIgnoreMidList() {
            // Read-only view for the same reason as getWhiteMidList.
            return Collections.unmodifiableList(
                    instance.getIgnoreMidList());
        }

        public int getIgnoreMidCount() {
            return instance.getIgnoreMidCount();
        }
        public long getIgnoreMid(int index) {
            return instance.getIgnoreMid(index);
        }
        public Builder setIgnoreMid(
                int index, long value) {
            copyOnWrite();
            // Replaces one existing element of field 3.
            instance.setIgnoreMid(index, value);
            return this;
        }

        public Builder addIgnoreMid(long value) {
            copyOnWrite();
            instance.addIgnoreMid(value);
            return this;
        }

        public Builder addAllIgnoreMid(
                Iterable<? extends Long> values) {
            copyOnWrite();
            // Appends every value to field 3 after the existing ones.
            instance.addAllIgnoreMid(values);
            return this;
        }

        public Builder clearIgnoreMid() {
            copyOnWrite();
            instance.clearIgnoreMid();
            return this;
        }


        public RoomMemberChangeEvent getMemberChange() {
            return instance.getMemberChange();
        }


        public Builder setMemberChange(RoomMemberChangeEvent value) {
            copyOnWrite();
            // Setting any event member replaces whichever member was active before.
            instance.setMemberChange(value);
            return this;
        }

        public Builder setMemberChange(
                RoomMemberChangeEvent.Builder builderForValue) {
            copyOnWrite();
            // The builder argument is built now, so later edits to it are not seen here.
            instance.setMemberChange(builderForValue);
            return this;
        }


        public Builder mergeMemberChange(RoomMemberChangeEvent value) {
            copyOnWrite();
            // Merges only into an existing member change; see the private mergeMemberChange for
            // the replace case.
            instance.mergeMemberChange(value);
            return this;
        }


        public Builder clearMemberChange() {
            copyOnWrite();
            // Clears only when member change is the active member.
            instance.clearMemberChange();
            return this;
        }


        public ProgressSyncEvent getProgress() {
            return instance.getProgress();
        }


        public Builder setProgress(ProgressSyncEvent value) {
            copyOnWrite();
            // Replaces whichever member was active with the progress event.
            instance.setProgress(value);
            return this;
        }

        public Builder setProgress(
                ProgressSyncEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setProgress(builderForValue);
            return this;
        }


        public Builder mergeProgress(ProgressSyncEvent value) {
            copyOnWrite();
            // Merges into an existing progress event or otherwise takes the slot.
            instance.mergeProgress(value);
            return this;
        }


        public Builder clearProgress() {
            copyOnWrite();
            instance.clearProgress();
            return this;
        }


        public RoomUpdateEvent getRoomUpdate() {
            return instance.getRoomUpdate();
        }


        public Builder setRoomUpdate(RoomUpdateEvent value) {
            copyOnWrite();
            // Replaces whichever member was active with the room update.
            instance.setRoomUpdate(value);
            return this;
        }

        public Builder setRoomUpdate(
                RoomUpdateEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setRoomUpdate(builderForValue);
            return this;
        }


        public Builder mergeRoomUpdate(RoomUpdateEvent value) {
            copyOnWrite();
            // Merges into an existing room update or otherwise takes the slot.
            instance.mergeRoomUpdate(value);
            return this;
        }


        public Builder clearRoomUpdate() {
            copyOnWrite();
            instance.clearRoomUpdate();
            return this;
        }


        public MessageEvent getMessage() {
            return instance.getMessage();
        }


        public Builder setMessage(MessageEvent value) {
            copyOnWrite();
            // Replaces whichever member was active with the message event.
            instance.setMessage(value);
            return this;
        }

        public Builder setMessage(
                MessageEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setMessage(builderForValue);
            return this;
        }


        public Builder mergeMessage(MessageEvent value) {
            copyOnWrite();
            // Merges into an existing message event or otherwise takes the slot.
            instance.mergeMessage(value);
            return this;
        }


        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }


        public RemoveChatEvent getRemoveChat() {
            return instance.getRemoveChat();
        }


        public Builder setRemoveChat(RemoveChatEvent value) {
            copyOnWrite();
            // Replaces whichever member was active with the remove chat event.
            instance.setRemoveChat(value);
            return this;
        }

        public Builder setRemoveChat(
                RemoveChatEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setRemoveChat(builderForValue);
            return this;
        }


        public Builder mergeRemoveChat(RemoveChatEvent value) {
            copyOnWrite();
            // Merges into an existing remove chat event or otherwise takes the slot.
            instance.mergeRemoveChat(value);
            return this;
        }


        public Builder clearRemoveChat() {
            copyOnWrite();
            instance.clearRemoveChat();
            return this;
        }


        public RoomDestroyEvent getRoomDestroy() {
            return instance.getRoomDestroy();
        }


        public Builder setRoomDestroy(RoomDestroyEvent value) {
            copyOnWrite();
            // Replaces whichever member was active with the room destroy event.
            instance.setRoomDestroy(value);
            return this;
        }

        public Builder setRoomDestroy(
                RoomDestroyEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setRoomDestroy(builderForValue);
            return this;
        }


        public Builder mergeRoomDestroy(RoomDestroyEvent value) {
            copyOnWrite();
            // Merges into an existing room destroy event or otherwise takes the slot.
            instance.mergeRoomDestroy(value);
            return this;
        }


        public Builder clearRoomDestroy() {
            copyOnWrite();
            instance.clearRoomDestroy();
            return this;
        }
    }

    public static FreyaEventBody getDefaultInstance() {
        // The shared empty message: room id 0, both lists empty and EVENT_NOT_SET; it is frozen in
        // the static block.
        return DEFAULT_INSTANCE;
    }

    public static FreyaEventBody parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);}

    public static FreyaEventBody parseFrom(com.google.protobuf.ByteString data,
                                           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is passed down to the nested event parsers through readMessage.
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FreyaEventBody parseFrom(InputStream input) throws IOException {
        // Reads the whole stream as one message with no length prefix.
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FreyaEventBody parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FreyaEventBody parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FreyaEventBody parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FreyaEventBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Parses exactly the given bytes as one message.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FreyaEventBody parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<FreyaEventBody> parser() {
        // Returns the single parser created lazily in the GET_PARSER branch.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime routes creation, freezing, merging, parsing and parser lookup through
        // this one switch, picking the branch from method.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh, unfrozen object with empty lists, used as the target of builders and
                // parsing.
                return new FreyaEventBody();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists so any later add or set must copy first; the event
                // sub-messages need no step here since they are stored already built.
                whiteMid_.makeImmutable();
                ignoreMid_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FreyaEventBody other = (FreyaEventBody) arg1;
                // Presence for a proto3 scalar is taken to mean non-zero, so a zero room id in
                // other never overwrites a value here when merging.
                roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
                        other.roomId_ != 0L, other.roomId_);
                whiteMid_ = visitor.visitLongList(whiteMid_, other.whiteMid_);
                ignoreMid_ = visitor.visitLongList(ignoreMid_, other.ignoreMid_);
                // The switch follows other's case, so only the member other actually holds is
                // visited; visitOneofMessage gets whether this message holds the same member.
                switch (other.getEventCase()) {
                    case MEMBER_CHANGE: {
                        event_ = visitor.visitOneofMessage(
                                eventCase_ == 4, event_, other.event_);
                        break;
                    }
                    case PROGRESS: {
                        event_ = visitor.visitOneofMessage(
                                eventCase_ == 5, event_, other.event_);
                        break;
                    }
                    case ROOM_UPDATE: {
                        event_ = visitor.visitOneofMessage(
                                eventCase_ == 6, event_, other.event_);
                        break;
                    }
                    case MESSAGE: {
                        event_ = visitor.visitOneofMessage(
                                eventCase_ == 7, event_, other.event_);
                        break;
                    }
                    case REMOVE_CHAT: {
                        event_ = visitor.visitOneofMessage(
                                eventCase_ == 8, event_, other.event_);
                        break;
                    }
                    case ROOM_DESTROY: {
                        event_ = visitor.visitOneofMessage(
                                eventCase_ == 9, event_, other.event_);
                        break;
                    }
                    case EVENT_NOT_SET: {
                        // Called when other has no event, with whether this message has one.
                        visitor.visitOneofNotSet(eventCase_ != 0);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Only the merge visitor copies other's case; if other has none, this message
                // keeps its own, for example a progress event (case 5) stays when merging an empty
                // other.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.eventCase_ != 0) {
                        eventCase_ = other.eventCase_;
                    }
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop through case
                        // 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint (1 << 3 | 0); if the field appears
                            // twice, the later value wins.
                            case 8: {
                                roomId_ = input.readInt64();
                                break;
                            }
                            // Tag 16 is field 2 as a single varint (2 << 3 | 0), the unpacked form
                            // that writeTo produces.
                            case 16: {
                                if (!whiteMid_.isModifiable()) {
                                    whiteMid_ = GeneratedMessageLite.mutableCopy(whiteMid_);
                                }
                                whiteMid_.addLong(input.readInt64());
                                break;
                            }
                            case 18: {
                                // packed encoding
                                int limit = input.pushLimit(input.readRawVarint32());
                                // The copy is made only when the block has bytes, so an empty
                                // packed block leaves the shared list alone.
                                if (!whiteMid_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    whiteMid_ = GeneratedMessageLite.mutableCopy(whiteMid_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    whiteMid_.addLong(input.readInt64());
                                }
                                // Restores the outer limit so reading resumes with the next tag
                                // after the block.
                                input.popLimit(limit);
                                break;
                            }
                            // Tag 24 is field 3 as a single varint (3 << 3 | 0).
                            case 24: {
                                if (!ignoreMid_.isModifiable()) {
                                    ignoreMid_ = GeneratedMessageLite.mutableCopy(ignoreMid_);
                                }
                                ignoreMid_.addLong(input.readInt64());
                                break;
                            }
                            case 26: {
                                // packed encoding
                                int limit = input.pushLimit(input.readRawVarint32());
                                if (!ignoreMid_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    ignoreMid_ = GeneratedMessageLite.mutableCopy(ignoreMid_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    ignoreMid_.addLong(input.readInt64());
                                }
                                // Restores the enclosing limit after the packed block for field 3.
                                input.popLimit(limit);
                                break;
                            }
                            // Tag 34 is field 4 (4 << 3 | 2); if member change was already active,
                            // the new data is merged into it, and if another member was active it
                            // is replaced.
                            case 34: {
                                RoomMemberChangeEvent.Builder subBuilder = null;
                                if (eventCase_ == 4) {
                                    subBuilder = ((RoomMemberChangeEvent) event_).toBuilder();
                                }
                                event_ = input.readMessage(RoomMemberChangeEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RoomMemberChangeEvent) event_);
                                    event_ = subBuilder.buildPartial();
                                }
                                // The case is set after event_ so both halves agree once this
                                // branch ends.
                                eventCase_ = 4;
                                break;
                            }
                            // Tag 42 is field 5; merges with an existing progress event, otherwise
                            // replaces the active member.
                            case 42: {
                                ProgressSyncEvent.Builder subBuilder = null;
                                if (eventCase_ == 5) {
                                    subBuilder = ((ProgressSyncEvent) event_).toBuilder();
                                }
                                event_ = input.readMessage(ProgressSyncEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ProgressSyncEvent) event_);
                                    event_ = subBuilder.buildPartial();
                                }
                                eventCase_ = 5;
                                break;
                            }
                            // Tag 50 is field 6; merges with an existing room update, otherwise
                            // replaces the active member.
                            case 50: {
                                RoomUpdateEvent.Builder subBuilder = null;
                                if (eventCase_ == 6) {
                                    subBuilder = ((RoomUpdateEvent) event_).toBuilder();
                                }
                                event_ = input.readMessage(RoomUpdateEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RoomUpdateEvent) event_);
                                    event_ = subBuilder.buildPartial();
                                }
                                eventCase_ = 6;
                                break;
                            }
                            // Tag 58 is field 7; merges with an existing message event, otherwise
                            // replaces the active member.
                            case 58: {
                                MessageEvent.Builder subBuilder = null;
                                if (eventCase_ == 7) {
                                    subBuilder = ((MessageEvent) event_).toBuilder();
                                }
                                event_ = input.readMessage(MessageEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((MessageEvent) event_);
                                    event_ = subBuilder.buildPartial();
                                }
                                eventCase_ = 7;
                                break;
                            }
                            // Tag 66 is field 8; merges with an existing remove chat event,
                            // otherwise replaces the active member.
                            case 66: {
                                RemoveChatEvent.Builder subBuilder = null;
                                if (eventCase_ == 8) {
                                    subBuilder = ((RemoveChatEvent) event_).toBuilder();
                                }
                                event_ = input.readMessage(RemoveChatEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RemoveChatEvent) event_);
                                    event_ = subBuilder.buildPartial();
                                }
                                eventCase_ = 8;
                                break;
                            }
                            // Tag 74 is field 9; merges with an existing room destroy event,
                            // otherwise replaces the active member.
                            case 74: {
                                RoomDestroyEvent.Builder subBuilder = null;
                                if (eventCase_ == 9) {
                                    subBuilder = ((RoomDestroyEvent) event_).toBuilder();
                                }
                                event_ = input.readMessage(RoomDestroyEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RoomDestroyEvent) event_);
                                    event_ = subBuilder.buildPartial();
                                }
                                eventCase_ = 9;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped without being kept; skipField returns
                                // false on an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The checked exception is wrapped with the partly parsed message attached so
                    // the runtime caller can unwrap and rethrow it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Any other I/O failure is turned into the same wrapped
                    // InvalidProtocolBufferException form.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached directly or by falling through after a finished parse; in the parse case
                // the parsed data lives in this object, not in the returned value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER field makes concurrent first calls
                // share one parser.
                com.google.protobuf.Parser<FreyaEventBody> parser = PARSER;
                if (parser == null) {
                    synchronized (FreyaEventBody.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<FreyaEventBody>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached only for a MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }


    private static final FreyaEventBody DEFAULT_INSTANCE;

    static {
        // Built and frozen once when the class loads; every builder and parse path starts from
        // this instance.
        FreyaEventBody defaultInstance = new FreyaEventBody();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Volatile so a parser published inside the synchronized block is fully visible to threads
     * that read it without the lock.
     */
    private static volatile com.google.protobuf.Parser<FreyaEventBody> PARSER;
}
