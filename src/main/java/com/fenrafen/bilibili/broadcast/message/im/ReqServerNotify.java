/*
 * Holds one server-notify message with three optional fields, a 64-bit sequence number (field 1),
 * an instant Msg (field 2) and a NotifyInfo (field 3), and converts it to and from protobuf wire
 * format on the lite runtime. Outside code cannot change an instance directly because every setter
 * is private; changes go through Builder, which copies its instance on write and then calls those
 * private setters, clearers and mergers. Parsing starts in the static parse methods, which hand
 * DEFAULT_INSTANCE to the runtime; the runtime then drives the MERGE_FROM_STREAM branch of
 * dynamicMethod to fill a fresh mutable instance. writeTo and getSerializedSize walk the same
 * fields in the same order with the same presence checks, so the size they report matches the
 * bytes written.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ReqServerNotify extends GeneratedMessageLite<ReqServerNotify, ReqServerNotify.Builder> implements ReqServerNotifyOrBuilder {
    /**
     * Field numbers as they appear on the wire; each tag is the number shifted left three bits
     * plus the wire type, which gives tags 8, 18 and 26 in the parse loop.
     */
    public static final int INSTANT_MSG_FIELD_NUMBER = 2;
    public static final int LASTEST_SEQNO_FIELD_NUMBER = 1;
    public static final int NOTIFY_INFO_FIELD_NUMBER = 3;
    /**
     * Shared all-unset instance, frozen in the static block; it is the prototype for builders and
     * parsing and the fallback value the getters return.
     */
    private static final ReqServerNotify DEFAULT_INSTANCE = new ReqServerNotify();
    /**
     * Created lazily in GET_PARSER; volatile so that the double-checked locking there publishes a
     * fully built parser.
     */
    private static volatile Parser<ReqServerNotify> PARSER;
    /**
     * Null means the field is absent; the getter substitutes Msg's default instance, so only
     * hasInstantMsg can tell the two apart.
     */
    private Msg instantMsg_;
    /**
     * Zero doubles as "unset": it is never written out, and VISIT treats it as not present.
     */
    private long lastestSeqno_;
    private NotifyInfo notifyInfo_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ReqServerNotify, Builder> implements ReqServerNotifyOrBuilder {
        private Builder() {
            // The builder begins as a view of the shared default; copyOnWrite gives it a private
            // copy before the first change, so the default is never mutated.
            super(ReqServerNotify.DEFAULT_INSTANCE);
        }

        public Builder clearInstantMsg() {
            // Each mutating builder method calls copyOnWrite first, so messages already built from
            // this builder stay unchanged.
            copyOnWrite();
            ((ReqServerNotify) this.instance).clearInstantMsg();
            return this;
        }

        public Builder clearLastestSeqno() {
            copyOnWrite();
            ((ReqServerNotify) this.instance).clearLastestSeqno();
            return this;
        }

        public Builder clearNotifyInfo() {
            copyOnWrite();
            ((ReqServerNotify) this.instance).clearNotifyInfo();
            return this;
        }

        public Msg getInstantMsg() {
            // Read accessors go straight to the current instance and need no copy.
            return ((ReqServerNotify) this.instance).getInstantMsg();
        }

        public long getLastestSeqno() {
            return ((ReqServerNotify) this.instance).getLastestSeqno();
        }

        public NotifyInfo getNotifyInfo() {
            return ((ReqServerNotify) this.instance).getNotifyInfo();
        }

        public boolean hasInstantMsg() {
            return ((ReqServerNotify) this.instance).hasInstantMsg();
        }

        public boolean hasNotifyInfo() {
            return ((ReqServerNotify) this.instance).hasNotifyInfo();
        }

        public Builder mergeInstantMsg(Msg value) {
            // Merges rather than replaces; see the private mergeInstantMsg for how an existing
            // value is combined.
            copyOnWrite();
            ((ReqServerNotify) this.instance).mergeInstantMsg(value);
            return this;
        }

        public Builder mergeNotifyInfo(NotifyInfo value) {
            copyOnWrite();
            ((ReqServerNotify) this.instance).mergeNotifyInfo(value);
            return this;
        }

        public Builder setInstantMsg(Msg value) {
            copyOnWrite();
            ((ReqServerNotify) this.instance).setInstantMsg(value);
            return this;
        }

        public Builder setInstantMsg(com.fenrafen.bilibili.broadcast.message.im.Msg.Builder builderForValue) {
            // The passed builder is built at once, so later edits to it do not reach this message.
            copyOnWrite();
            ((ReqServerNotify) this.instance).setInstantMsg(builderForValue);
            return this;
        }

        public Builder setLastestSeqno(long value) {
            copyOnWrite();
            ((ReqServerNotify) this.instance).setLastestSeqno(value);
            return this;
        }

        public Builder setNotifyInfo(NotifyInfo value) {
            copyOnWrite();
            ((ReqServerNotify) this.instance).setNotifyInfo(value);
            return this;
        }

        public Builder setNotifyInfo(com.fenrafen.bilibili.broadcast.message.im.NotifyInfo.Builder builderForValue) {
            copyOnWrite();
            ((ReqServerNotify) this.instance).setNotifyInfo(builderForValue);
            return this;
        }
    }

    static {
        // Freezing the default here, before any builder or parser uses it, keeps the shared
        // instance from being changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ReqServerNotify() {
    }

    private void clearInstantMsg() {
        this.instantMsg_ = null;
    }

    private void clearLastestSeqno() {
        this.lastestSeqno_ = 0;
    }

    private void clearNotifyInfo() {
        this.notifyInfo_ = null;
    }

    public static ReqServerNotify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeInstantMsg(Msg value) {
        // An absent or default-valued field is simply replaced, since merging into an empty
        // message would give the same result more slowly.
        if (this.instantMsg_ == null || this.instantMsg_ == Msg.getDefaultInstance()) {
            this.instantMsg_ = value;
            return;
        }
        // Otherwise the fields are combined by protobuf merge rules: scalars set in value
        // overwrite, and nested messages merge recursively; buildPartial skips the initialization
        // check.
        this.instantMsg_ = Msg.newBuilder(this.instantMsg_).mergeFrom(value).buildPartial();
    }

    private void mergeNotifyInfo(NotifyInfo value) {
        if (this.notifyInfo_ == null || this.notifyInfo_ == NotifyInfo.getDefaultInstance()) {
            this.notifyInfo_ = value;
            return;
        }
        this.notifyInfo_ = NotifyInfo.newBuilder(this.notifyInfo_).mergeFrom(value).buildPartial();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ReqServerNotify prototype) {
        // Copies the prototype's fields into a fresh builder; the prototype itself is left
        // untouched.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static ReqServerNotify parseDelimitedFrom(InputStream input) throws IOException {
        // Delimited forms first read a varint byte length and then parse exactly that many bytes,
        // so several messages can share one stream.
        return (ReqServerNotify) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReqServerNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReqServerNotify) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReqServerNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReqServerNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReqServerNotify parseFrom(CodedInputStream input) throws IOException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReqServerNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReqServerNotify parseFrom(InputStream input) throws IOException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReqServerNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReqServerNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReqServerNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReqServerNotify) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<ReqServerNotify> parser() {
        // Returns the same lazily created parser that GET_PARSER hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setInstantMsg(Msg value) {
        // Null is rejected with NullPointerException; to make the field absent, use
        // clearInstantMsg instead.
        if (value != null) {
            this.instantMsg_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setInstantMsg(com.fenrafen.bilibili.broadcast.message.im.Msg.Builder builderForValue) {
        // Stores the built message, not the builder, so the field keeps a fixed value.
        this.instantMsg_ = (Msg) builderForValue.build();
    }

    private void setLastestSeqno(long value) {
        this.lastestSeqno_ = value;
    }

    private void setNotifyInfo(NotifyInfo value) {
        if (value != null) {
            this.notifyInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setNotifyInfo(com.fenrafen.bilibili.broadcast.message.im.NotifyInfo.Builder builderForValue) {
        this.notifyInfo_ = (NotifyInfo) builderForValue.build();
    }

    public Msg getInstantMsg() {
        // Never returns null: an absent field reads as Msg's default instance.
        return this.instantMsg_ == null ? Msg.getDefaultInstance() : this.instantMsg_;
    }

    public long getLastestSeqno() {
        return this.lastestSeqno_;
    }

    public NotifyInfo getNotifyInfo() {
        return this.notifyInfo_ == null ? NotifyInfo.getDefaultInstance() : this.notifyInfo_;
    }

    public boolean hasInstantMsg() {
        return this.instantMsg_ != null;
    }

    public boolean hasNotifyInfo() {
        return this.notifyInfo_ != null;
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The lite runtime calls this one hook for instance creation, freezing, merging, parsing
        // and parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReqServerNotify();
            case IS_INITIALIZED:
                // No field here has a required check, so this branch returns a non-null value for
                // every message.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // All fields are a plain long or references to messages, so there is nothing extra
                // to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ReqServerNotify other = (ReqServerNotify) arg1;
                // Each side's presence is "nonzero", so in a merge a zero in other never
                // overwrites a set value here.
                this.lastestSeqno_ = visitor.visitLong(this.lastestSeqno_ != 0, this.lastestSeqno_, other.lastestSeqno_ != 0, other.lastestSeqno_);
                this.instantMsg_ = (Msg) visitor.visitMessage(this.instantMsg_, other.instantMsg_);
                this.notifyInfo_ = (NotifyInfo) visitor.visitMessage(this.notifyInfo_, other.notifyInfo_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // The loop reads tag after tag until the end of input, a tag of 0, or an end-group
                // marker.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Read as unsigned 64-bit into a signed long, so values above
                            // Long.MAX_VALUE come out negative.
                            this.lastestSeqno_ = input.readUInt64();
                        } else if (tag == 18) {
                            // When field 2 occurs more than once, the later occurrence is merged
                            // into the earlier value rather than replacing it, as protobuf
                            // requires.
                            com.fenrafen.bilibili.broadcast.message.im.Msg.Builder subBuilder = this.instantMsg_ != null ? (com.fenrafen.bilibili.broadcast.message.im.Msg.Builder) this.instantMsg_.toBuilder() : null;
                            this.instantMsg_ = (Msg) input.readMessage(Msg.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.instantMsg_);
                                this.instantMsg_ = (Msg) subBuilder.buildPartial();
                            }
                        } else if (tag == 26) {
                            com.fenrafen.bilibili.broadcast.message.im.NotifyInfo.Builder subBuilder2 = this.notifyInfo_ != null ? (com.fenrafen.bilibili.broadcast.message.im.NotifyInfo.Builder) this.notifyInfo_.toBuilder() : null;
                            this.notifyInfo_ = (NotifyInfo) input.readMessage(NotifyInfo.parser(), extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(this.notifyInfo_);
                                this.notifyInfo_ = (NotifyInfo) subBuilder2.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which ends this
                            // message; unknown fields are skipped otherwise.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked, with this partly filled instance attached
                        // so callers can inspect what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into a protobuf parse exception first, so
                        // callers see one exception type.
                        throw new RuntimeException(((InvalidProtocolBufferException) new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this)));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the first check avoids taking the lock once the parser
                // exists, and the second stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (ReqServerNotify.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order; a zero sequence number is left out
        // entirely.
        if (this.lastestSeqno_ != 0) {
            output.writeUInt64(1, this.lastestSeqno_);
        }
        if (this.instantMsg_ != null) {
            // getInstantMsg is used only after the null check, so the value written is the stored
            // message.
            output.writeMessage(2, getInstantMsg());
        }
        if (this.notifyInfo_ != null) {
            output.writeMessage(3, getNotifyInfo());
        }
    }

    public int getSerializedSize() {
        // -1 marks "not yet computed"; once built, a message keeps its field values, so the cached
        // size stays valid.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: a lastestSeqno_ of 5 costs one tag byte plus one varint byte, 2 in total, while
        // 0 adds nothing.
        size = 0 + (this.lastestSeqno_ != 0 ? CodedOutputStream.computeUInt64Size(1, this.lastestSeqno_) : 0);
        if (this.instantMsg_ != null) {
            // Counts the tag, the length varint and the nested message's own serialized size.
            size += CodedOutputStream.computeMessageSize(2, getInstantMsg());
        }
        if (this.notifyInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getNotifyInfo());
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
