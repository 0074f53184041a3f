/*
 * Holds a protobuf-lite message whose only content is a oneof that carries at most one of four
 * event messages. The `eventCase_` field says which member is active, and `event_` holds its
 * object. Getters check that case before casting and otherwise return the member type's default
 * instance. `Builder` mutates a private copy through the private setters. `dynamicMethod` supplies
 * the runtime hooks for parsing, merging and parser creation. The serialized size is computed once
 * and then cached.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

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

public final class CMDBody extends GeneratedMessageLite<CMDBody, CMDBody.Builder> implements CMDBodyOrBuilder {
    /**
     * This is the shared prototype for parsing, `newBuilder` and `getDefaultInstance`. It is
     * frozen by the static block before any of them can hand it out.
     */
    private static final CMDBody DEFAULT_INSTANCE = new CMDBody();
    public static final int EMERGENCY_FIELD_NUMBER = 2;
    public static final int ONLINE_FIELD_NUMBER = 3;
    /**
     * Created lazily under `GET_PARSER` with double-checked locking. `volatile` makes a parser
     * built by one thread fully visible to threads that skip the lock.
     */
    private static volatile Parser<CMDBody> PARSER = null;
    public static final int START_FIELD_NUMBER = 1;
    public static final int UPDATE_FIELD_NUMBER = 4;
    /**
     * 0 means no member is set. The values 1 to 4 equal both the field numbers and the `EventCase`
     * numbers. Every setter, merge and parse branch writes this together with `event_` so the two
     * never disagree.
     */
    private int eventCase_ = 0;
    /**
     * Its runtime type follows `eventCase_`: 1 is `LiveStartEvent`, 2 is `LiveEndEvent` (the
     * emergency member), 3 is `LiveOnlineEvent` and 4 is `LiveUpdateEvent`. It is null when
     * nothing is set.
     */
    private Object event_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public enum EventCase implements Internal.EnumLite {
        START(1),
        EMERGENCY(2),
        ONLINE(3),
        UPDATE(4),
        EVENT_NOT_SET(0);
        
        private final int value;

        private EventCase(int value) {
            this.value = value;
        }

        @Deprecated
        public static EventCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Numbers outside 0 to 4 map to null rather than throwing. For example, `forNumber(7)`
         * returns null, so a caller switching on the result must allow for that.
         */
        public static EventCase forNumber(int value) {
            if (value == 0) {
                return EVENT_NOT_SET;
            }
            if (value == 1) {
                return START;
            }
            if (value == 2) {
                return EMERGENCY;
            }
            if (value == 3) {
                return ONLINE;
            }
            if (value != 4) {
                return null;
            }
            return UPDATE;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public int getNumber() {
            return this.value;
        }
    }

    private CMDBody() {
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
    public EventCase getEventCase() {
        return EventCase.forNumber(this.eventCase_);
    }

    /**
     * Resets the oneof whichever member is active, unlike the per-member clear methods.
     */
    private void clearEvent() {
        this.eventCase_ = 0;
        this.event_ = null;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
    public LiveStartEvent getStart() {
        // When another member or none is active, this returns an empty default instance rather
        // than null. Use `getEventCase` to tell an unset member from an empty one.
        if (this.eventCase_ == 1) {
            return (LiveStartEvent) this.event_;
        }
        return LiveStartEvent.getDefaultInstance();
    }

    /**
     * Rejects null. Setting this member silently replaces whichever other member was active,
     * because all four share `event_`.
     */
    private void setStart(LiveStartEvent value) {
        if (value != null) {
            this.event_ = value;
            this.eventCase_ = 1;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The builder is built at call time, so later changes to `builderForValue` do not reach this
     * message.
     */
    private void setStart(LiveStartEvent.Builder builderForValue) {
        this.event_ = builderForValue.build();
        this.eventCase_ = 1;
    }

    /**
     * Replaces outright when another member is active or the current value is the default
     * instance. Otherwise it merges field by field into a copy. For example, a current start event
     * with two fields set, merged with one that sets only the first, keeps the second and takes
     * the new first.
     */
    private void mergeStart(LiveStartEvent value) {
        if (this.eventCase_ != 1 || this.event_ == LiveStartEvent.getDefaultInstance()) {
            this.event_ = value;
        } else {
            this.event_ = ((LiveStartEvent.Builder) LiveStartEvent.newBuilder((LiveStartEvent) this.event_).mergeFrom(value)).buildPartial();
        }
        this.eventCase_ = 1;
    }

    /**
     * Does nothing unless start is the active member, so it cannot clear a different member by
     * mistake.
     */
    private void clearStart() {
        if (this.eventCase_ == 1) {
            this.eventCase_ = 0;
            this.event_ = null;
        }
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
    public LiveEndEvent getEmergency() {
        // The emergency member is typed as `LiveEndEvent`; field 2 carries that message type on
        // the wire.
        if (this.eventCase_ == 2) {
            return (LiveEndEvent) this.event_;
        }
        return LiveEndEvent.getDefaultInstance();
    }

    private void setEmergency(LiveEndEvent value) {
        if (value != null) {
            this.event_ = value;
            this.eventCase_ = 2;
            return;
        }
        throw new NullPointerException();
    }

    private void setEmergency(LiveEndEvent.Builder builderForValue) {
        this.event_ = builderForValue.build();
        this.eventCase_ = 2;
    }

    /**
     * Follows the same replace-or-merge rule as `mergeStart`, applied to field 2.
     */
    private void mergeEmergency(LiveEndEvent value) {
        if (this.eventCase_ != 2 || this.event_ == LiveEndEvent.getDefaultInstance()) {
            this.event_ = value;
        } else {
            this.event_ = ((LiveEndEvent.Builder) LiveEndEvent.newBuilder((LiveEndEvent) this.event_).mergeFrom(value)).buildPartial();
        }
        this.eventCase_ = 2;
    }

    private void clearEmergency() {
        if (this.eventCase_ == 2) {
            this.eventCase_ = 0;
            this.event_ = null;
        }
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
    public LiveOnlineEvent getOnline() {
        if (this.eventCase_ == 3) {
            return (LiveOnlineEvent) this.event_;
        }
        return LiveOnlineEvent.getDefaultInstance();
    }

    private void setOnline(LiveOnlineEvent value) {
        if (value != null) {
            this.event_ = value;
            this.eventCase_ = 3;
            return;
        }
        throw new NullPointerException();
    }

    private void setOnline(LiveOnlineEvent.Builder builderForValue) {
        this.event_ = builderForValue.build();
        this.eventCase_ = 3;
    }

    private void mergeOnline(LiveOnlineEvent value) {
        // Follows the same replace-or-merge rule as `mergeStart`, applied to field 3.
        if (this.eventCase_ != 3 || this.event_ == LiveOnlineEvent.getDefaultInstance()) {
            this.event_ = value;
        } else {
            this.event_ = ((LiveOnlineEvent.Builder) LiveOnlineEvent.newBuilder((LiveOnlineEvent) this.event_).mergeFrom(value)).buildPartial();
        }
        this.eventCase_ = 3;
    }

    private void clearOnline() {
        if (this.eventCase_ == 3) {
            this.eventCase_ = 0;
            this.event_ = null;
        }
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
    public LiveUpdateEvent getUpdate() {
        if (this.eventCase_ == 4) {
            return (LiveUpdateEvent) this.event_;
        }
        return LiveUpdateEvent.getDefaultInstance();
    }

    private void setUpdate(LiveUpdateEvent value) {
        if (value != null) {
            this.event_ = value;
            this.eventCase_ = 4;
            return;
        }
        throw new NullPointerException();
    }

    private void setUpdate(LiveUpdateEvent.Builder builderForValue) {
        this.event_ = builderForValue.build();
        this.eventCase_ = 4;
    }

    private void mergeUpdate(LiveUpdateEvent value) {
        // Follows the same replace-or-merge rule as `mergeStart`, applied to field 4.
        if (this.eventCase_ != 4 || this.event_ == LiveUpdateEvent.getDefaultInstance()) {
            this.event_ = value;
        } else {
            this.event_ = ((LiveUpdateEvent.Builder) LiveUpdateEvent.newBuilder((LiveUpdateEvent) this.event_).mergeFrom(value)).buildPartial();
        }
        this.eventCase_ = 4;
    }

    /**
     * Does nothing unless update is the active member.
     */
    private void clearUpdate() {
        if (this.eventCase_ == 4) {
            this.eventCase_ = 0;
            this.event_ = null;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // At most one branch runs, since `eventCase_` holds a single value. With no member set
        // nothing is written, and the encoding is zero bytes long.
        if (this.eventCase_ == 1) {
            output.writeMessage(1, (LiveStartEvent) this.event_);
        }
        if (this.eventCase_ == 2) {
            output.writeMessage(2, (LiveEndEvent) this.event_);
        }
        if (this.eventCase_ == 3) {
            output.writeMessage(3, (LiveOnlineEvent) this.event_);
        }
        if (this.eventCase_ == 4) {
            output.writeMessage(4, (LiveUpdateEvent) this.event_);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Any other value is returned as is, which relies
        // on the fields not changing once the size has been read.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.eventCase_ == 1) {
            // `computeMessageSize` counts the field tag, the length prefix and the nested message
            // bytes. Each branch is exclusive, so `size2` ends as the size of the single active
            // member or 0.
            size2 = 0 + CodedOutputStream.computeMessageSize(1, (LiveStartEvent) this.event_);
        }
        if (this.eventCase_ == 2) {
            size2 += CodedOutputStream.computeMessageSize(2, (LiveEndEvent) this.event_);
        }
        if (this.eventCase_ == 3) {
            size2 += CodedOutputStream.computeMessageSize(3, (LiveOnlineEvent) this.event_);
        }
        if (this.eventCase_ == 4) {
            size2 += CodedOutputStream.computeMessageSize(4, (LiveUpdateEvent) this.event_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each `parseFrom` overload hands `DEFAULT_INSTANCE` to the runtime as the prototype. The
     * runtime creates a new instance and fills it through the `MERGE_FROM_STREAM` branch of
     * `dynamicMethod`.
     */
    public static CMDBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CMDBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CMDBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CMDBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CMDBody parseFrom(InputStream input) throws IOException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CMDBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CMDBody parseFrom(CodedInputStream input) throws IOException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CMDBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CMDBody) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can follow one
     * another on one stream.
     */
    public static CMDBody parseDelimitedFrom(InputStream input) throws IOException {
        return (CMDBody) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CMDBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CMDBody) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance. The `NEW_BUILDER` hook supplies the `Builder`
     * object.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges `prototype` into a fresh builder, so the builder starts with the same oneof member as
     * `prototype`.
     */
    public static Builder newBuilder(CMDBody prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Each mutator calls `copyOnWrite` before delegating to the private method of the same name. A
     * message already returned by `build` is therefore never changed afterwards. Getters read the
     * current instance without copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CMDBody, Builder> implements CMDBodyOrBuilder {
        private Builder() {
            super(CMDBody.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
        public EventCase getEventCase() {
            return ((CMDBody) this.instance).getEventCase();
        }

        public Builder clearEvent() {
            copyOnWrite();
            ((CMDBody) this.instance).clearEvent();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
        public LiveStartEvent getStart() {
            return ((CMDBody) this.instance).getStart();
        }

        public Builder setStart(LiveStartEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).setStart(value);
            return this;
        }

        public Builder setStart(LiveStartEvent.Builder builderForValue) {
            copyOnWrite();
            ((CMDBody) this.instance).setStart(builderForValue);
            return this;
        }

        public Builder mergeStart(LiveStartEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).mergeStart(value);
            return this;
        }

        public Builder clearStart() {
            copyOnWrite();
            ((CMDBody) this.instance).clearStart();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
        public LiveEndEvent getEmergency() {
            return ((CMDBody) this.instance).getEmergency();
        }

        public Builder setEmergency(LiveEndEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).setEmergency(value);
            return this;
        }

        public Builder setEmergency(LiveEndEvent.Builder builderForValue) {
            copyOnWrite();
            ((CMDBody) this.instance).setEmergency(builderForValue);
            return this;
        }

        public Builder mergeEmergency(LiveEndEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).mergeEmergency(value);
            return this;
        }

        public Builder clearEmergency() {
            copyOnWrite();
            ((CMDBody) this.instance).clearEmergency();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
        public LiveOnlineEvent getOnline() {
            return ((CMDBody) this.instance).getOnline();
        }

        public Builder setOnline(LiveOnlineEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).setOnline(value);
            return this;
        }

        public Builder setOnline(LiveOnlineEvent.Builder builderForValue) {
            copyOnWrite();
            ((CMDBody) this.instance).setOnline(builderForValue);
            return this;
        }

        public Builder mergeOnline(LiveOnlineEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).mergeOnline(value);
            return this;
        }

        public Builder clearOnline() {
            copyOnWrite();
            ((CMDBody) this.instance).clearOnline();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.CMDBodyOrBuilder
        public LiveUpdateEvent getUpdate() {
            return ((CMDBody) this.instance).getUpdate();
        }

        public Builder setUpdate(LiveUpdateEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).setUpdate(value);
            return this;
        }

        public Builder setUpdate(LiveUpdateEvent.Builder builderForValue) {
            copyOnWrite();
            ((CMDBody) this.instance).setUpdate(builderForValue);
            return this;
        }

        public Builder mergeUpdate(LiveUpdateEvent value) {
            copyOnWrite();
            ((CMDBody) this.instance).mergeUpdate(value);
            return this;
        }

        public Builder clearUpdate() {
            copyOnWrite();
            ((CMDBody) this.instance).clearUpdate();
            return this;
        }
    }

    // Dispatches the protobuf-lite runtime operations for this message.
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches on the runtime's request. `MERGE_FROM_STREAM` and `GET_DEFAULT_INSTANCE`
        // leave the switch and return `DEFAULT_INSTANCE` at the end; the other handled cases
        // return directly.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CMDBody();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There are no repeated or map fields to freeze, so no work is needed here.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Visits only the member active in `other`. Each `visitOneofMessage` call is told
            // whether this instance has the same member, so a merge can combine the two values
            // rather than replace one.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CMDBody other = (CMDBody) arg1;
                switch (other.getEventCase()) {
                    case START:
                        this.event_ = visitor.visitOneofMessage(this.eventCase_ == 1, this.event_, other.event_);
                        break;
                    case EMERGENCY:
                        this.event_ = visitor.visitOneofMessage(this.eventCase_ == 2, this.event_, other.event_);
                        break;
                    case ONLINE:
                        this.event_ = visitor.visitOneofMessage(this.eventCase_ == 3, this.event_, other.event_);
                        break;
                    case UPDATE:
                        this.event_ = visitor.visitOneofMessage(this.eventCase_ == 4, this.event_, other.event_);
                        break;
                    case EVENT_NOT_SET:
                        visitor.visitOneofNotSet(this.eventCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only a merge adopts the other message's case, and only when that message has a
                // member set. For example, if this holds start (1) and other holds update (4),
                // `event_` takes the visitor's result and `eventCase_` becomes 4.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && other.eventCase_ != 0) {
                    this.eventCase_ = other.eventCase_;
                }
                return this;
            }
            // Reads tags until the stream ends (tag 0) or `skipField` reports an end-group tag.
            // Unknown fields are skipped, not kept.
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
                            LiveStartEvent.Builder subBuilder = null;
                            // When the same member appears again on the wire, the new value is
                            // merged onto the earlier one. When a different member was active, its
                            // value is dropped and the newly read one takes over.
                            if (this.eventCase_ == 1) {
                                subBuilder = (LiveStartEvent.Builder) ((LiveStartEvent) this.event_).toBuilder();
                            }
                            this.event_ = input.readMessage(LiveStartEvent.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((LiveStartEvent) this.event_);
                                this.event_ = subBuilder.buildPartial();
                            }
                            this.eventCase_ = 1;
                        } else if (tag == 18) {
                            LiveEndEvent.Builder subBuilder = null;
                            if (this.eventCase_ == 2) {
                                subBuilder = (LiveEndEvent.Builder) ((LiveEndEvent) this.event_).toBuilder();
                            }
                            this.event_ = input.readMessage(LiveEndEvent.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((LiveEndEvent) this.event_);
                                this.event_ = subBuilder.buildPartial();
                            }
                            this.eventCase_ = 2;
                        } else if (tag == 26) {
                            LiveOnlineEvent.Builder subBuilder = null;
                            if (this.eventCase_ == 3) {
                                subBuilder = (LiveOnlineEvent.Builder) ((LiveOnlineEvent) this.event_).toBuilder();
                            }
                            this.event_ = input.readMessage(LiveOnlineEvent.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((LiveOnlineEvent) this.event_);
                                this.event_ = subBuilder.buildPartial();
                            }
                            this.eventCase_ = 3;
                        } else if (tag == 34) {
                            LiveUpdateEvent.Builder subBuilder = null;
                            if (this.eventCase_ == 4) {
                                subBuilder = (LiveUpdateEvent.Builder) ((LiveUpdateEvent) this.event_).toBuilder();
                            }
                            this.event_ = input.readMessage(LiveUpdateEvent.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((LiveUpdateEvent) this.event_);
                                this.event_ = subBuilder.buildPartial();
                            }
                            this.eventCase_ = 4;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse hook cannot throw checked exceptions, so the failure is
                        // wrapped in an unchecked exception. The partly filled message stays
                        // attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into `InvalidProtocolBufferException`
                        // so that callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The first check avoids locking once the parser exists. The second check inside
                // the lock stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (CMDBody.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any runtime request not handled above fails loudly instead of returning a wrong
                // value.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static CMDBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser through the `GET_PARSER` hook, so it is the same lazily created `PARSER`
     * instance.
     */
    public static Parser<CMDBody> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
