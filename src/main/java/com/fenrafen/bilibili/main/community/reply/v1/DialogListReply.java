/*
 * Holds one reply message with four fields: a cursor (field 1), a subject control (field 2), a
 * repeated list of replies (field 3) and an activity (field 4). A built instance is not changed in
 * place. All changes go through private mutators that the nested Builder calls on its own working
 * instance, after a copy-on-write step. Parsing starts from the static parseFrom and parser entry
 * points, which hand DEFAULT_INSTANCE to the protobuf-lite runtime; the runtime then calls
 * dynamicMethod to create an instance and read tags into it. writeTo and getSerializedSize emit
 * the present fields in number order. A singular field is unset when it is null, and its getter
 * then returns that type's default instance.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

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

public final class DialogListReply extends GeneratedMessageLite<DialogListReply, DialogListReply.Builder> implements DialogListReplyOrBuilder {
    /**
     * Null means the activity is unset: hasActivity tests for null, and getActivity substitutes
     * Activity's default instance.
     */
    private Activity activity_;
    /**
     * On the wire this field has tag (4 << 3) | 2 = 34, where 2 is the length-delimited wire type;
     * the tag constants in the stream parser are derived the same way.
     */
    public static final int ACTIVITY_FIELD_NUMBER = 4;
    private int bitField0_;
    private CursorReply cursor_;
    public static final int CURSOR_FIELD_NUMBER = 1;
    /**
     * Empty, immutable prototype, set once in the static block. Builders and parsers start from
     * it, and dynamicMethod returns it for GET_DEFAULT_INSTANCE.
     */
    private static final DialogListReply DEFAULT_INSTANCE;
    /**
     * Created lazily under GET_PARSER with double-checked locking; volatile ensures another thread
     * sees a fully constructed parser.
     */
    private static volatile Parser<DialogListReply> PARSER = null;
    /**
     * Starts as the shared immutable empty list, so every mutator calls ensureRepliesIsMutable
     * before writing to it.
     */
    private Internal.ProtobufList<ReplyInfo> replies_ = GeneratedMessageLite.emptyProtobufList();
    public static final int REPLIES_FIELD_NUMBER = 3;
    private SubjectControl subjectControl_;
    public static final int SUBJECT_CONTROL_FIELD_NUMBER = 2;

    private DialogListReply() {
    }

    /**
     * Makes the list writable first, then appends the elements in iteration order through the
     * runtime helper.
     */
    private void addAllReplies(Iterable<? extends ReplyInfo> iterable) {
        ensureRepliesIsMutable();
        AbstractMessageLite.addAll(iterable, this.replies_);
    }

    private void addReplies(ReplyInfo replyInfo) {
        // Rejects null up front, so the list never holds a null element.
        Objects.requireNonNull(replyInfo);
        ensureRepliesIsMutable();
        this.replies_.add(replyInfo);
    }

    /**
     * Inserts at index i and shifts later elements up; an index outside 0..size throws from the
     * list.
     */
    private void addReplies(int i, ReplyInfo replyInfo) {
        Objects.requireNonNull(replyInfo);
        ensureRepliesIsMutable();
        this.replies_.add(i, replyInfo);
    }

    private void clearActivity() {
        this.activity_ = null;
    }

    private void clearCursor() {
        this.cursor_ = null;
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, so a list object shared with
     * another message is left untouched.
     */
    private void clearReplies() {
        this.replies_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearSubjectControl() {
        this.subjectControl_ = null;
    }

    /**
     * The list is unmodifiable when it is the shared empty list or has been frozen by
     * MAKE_IMMUTABLE; copying it first keeps writes from reaching a list another message may also
     * hold.
     */
    private void ensureRepliesIsMutable() {
        if (!this.replies_.isModifiable()) {
            this.replies_ = GeneratedMessageLite.mutableCopy(this.replies_);
        }
    }

    public static DialogListReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When the activity is unset, or is the exact default instance, the argument is adopted as is.
     * Otherwise the two are merged field by field through a builder, and buildPartial skips the
     * required-field check. For example, if the current value sets one field and the argument sets
     * another, the result carries both.
     */
    private void mergeActivity(Activity activity) {
        Activity activity2 = this.activity_;
        if (activity2 == null || activity2 == Activity.getDefaultInstance()) {
            this.activity_ = activity;
            return;
        }
        this.activity_ = Activity.newBuilder(this.activity_).mergeFrom(activity).buildPartial();
    }

    /**
     * Same merge rule as mergeActivity: adopt the argument when unset or default, otherwise merge
     * into a builder copy of the current cursor.
     */
    private void mergeCursor(CursorReply cursorReply) {
        CursorReply cursorReply2 = this.cursor_;
        if (cursorReply2 == null || cursorReply2 == CursorReply.getDefaultInstance()) {
            this.cursor_ = cursorReply;
            return;
        }
        this.cursor_ = CursorReply.newBuilder(this.cursor_).mergeFrom(cursorReply).buildPartial();
    }

    /**
     * Same merge rule as mergeActivity, applied to the subject control.
     */
    private void mergeSubjectControl(SubjectControl subjectControl) {
        SubjectControl subjectControl2 = this.subjectControl_;
        if (subjectControl2 == null || subjectControl2 == SubjectControl.getDefaultInstance()) {
            this.subjectControl_ = subjectControl;
            return;
        }
        this.subjectControl_ = SubjectControl.newBuilder(this.subjectControl_).mergeFrom(subjectControl).buildPartial();
    }

    public static Builder newBuilder() {
        // Starts from the empty prototype; the builder's first change makes a private mutable
        // copy.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DialogListReply dialogListReply) {
        // Copies every present field of the given message into a fresh builder; the lists are
        // concatenated onto an empty list.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(dialogListReply);
    }

    public static DialogListReply parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix, then parses exactly that many bytes, so several messages
        // can be read one after another from the same stream.
        return (DialogListReply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DialogListReply parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DialogListReply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DialogListReply parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // Each parseFrom overload parses a whole input as one message and throws
        // InvalidProtocolBufferException on malformed data.
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DialogListReply parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DialogListReply parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DialogListReply parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static DialogListReply parseFrom(InputStream inputStream) throws IOException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DialogListReply parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DialogListReply parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DialogListReply parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DialogListReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Parser<DialogListReply> parser() {
        // Returns the same lazily created parser that GET_PARSER builds.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeReplies(int i) {
        // Removes the element at index i and shifts later elements down; a bad index throws from
        // the list.
        ensureRepliesIsMutable();
        this.replies_.remove(i);
    }

    private void setActivity(Activity activity) {
        // Null is rejected here; to unset the field use clearActivity.
        Objects.requireNonNull(activity);
        this.activity_ = activity;
    }

    private void setActivity(Activity.Builder builder) {
        // Stores the message built from the builder's current state, not the builder itself.
        this.activity_ = builder.build();
    }

    private void setCursor(CursorReply cursorReply) {
        Objects.requireNonNull(cursorReply);
        this.cursor_ = cursorReply;
    }

    private void setCursor(CursorReply.Builder builder) {
        this.cursor_ = builder.build();
    }

    private void setReplies(int i, ReplyInfo replyInfo) {
        Objects.requireNonNull(replyInfo);
        ensureRepliesIsMutable();
        // Replaces the element in place; i must already be a valid index, because set does not
        // grow the list.
        this.replies_.set(i, replyInfo);
    }

    private void setReplies(int i, ReplyInfo.Builder builder) {
        ensureRepliesIsMutable();
        this.replies_.set(i, builder.build());
    }

    private void setSubjectControl(SubjectControl subjectControl) {
        Objects.requireNonNull(subjectControl);
        this.subjectControl_ = subjectControl;
    }

    private void setSubjectControl(SubjectControl.Builder builder) {
        this.subjectControl_ = builder.build();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DialogListReply();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                // Only the list needs freezing here, since the nested messages stored in the
                // fields are already built messages.
                this.replies_.makeImmutable();
                return null;
            case VISIT:
                // obj is the visitor and obj2 the other message; with the merge visitor, singular
                // messages are merged and the replies lists are concatenated.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                DialogListReply dialogListReply = (DialogListReply) obj2;
                this.cursor_ = (CursorReply) visitor.visitMessage(this.cursor_, dialogListReply.cursor_);
                this.subjectControl_ = (SubjectControl) visitor.visitMessage(this.subjectControl_, dialogListReply.subjectControl_);
                this.replies_ = visitor.visitList(this.replies_, dialogListReply.replies_);
                this.activity_ = (Activity) visitor.visitMessage(this.activity_, dialogListReply.activity_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // The presence bits are combined only when merging, not for the other
                    // visitors.
                    this.bitField0_ |= dialogListReply.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z = false;
                // Reads tags until end of input, where readTag returns 0, or until skipField
                // reports an end-group tag.
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            // If the cursor is already set, for example because field 1 appears
                            // twice in the input, the new occurrence is merged into the existing
                            // one rather than replacing it.
                            CursorReply.Builder builder = this.cursor_ != null ? (CursorReply.Builder) this.cursor_.toBuilder() : null;
                            this.cursor_ = (CursorReply) codedInputStream.readMessage(CursorReply.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.cursor_);
                                this.cursor_ = (CursorReply) builder.buildPartial();
                            }
                        } else if (readTag == 18) {
                            SubjectControl.Builder builder2 = this.subjectControl_ != null ? (SubjectControl.Builder) this.subjectControl_.toBuilder() : null;
                            this.subjectControl_ = (SubjectControl) codedInputStream.readMessage(SubjectControl.parser(), extensionRegistryLite);
                            if (builder2 != null) {
                                builder2.mergeFrom(this.subjectControl_);
                                this.subjectControl_ = (SubjectControl) builder2.buildPartial();
                            }
                        } else if (readTag == 26) {
                            // Each occurrence of tag 26 (field 3) appends one element, so the
                            // order on the wire is kept.
                            if (!this.replies_.isModifiable()) {
                                this.replies_ = GeneratedMessageLite.mutableCopy(this.replies_);
                            }
                            this.replies_.add((ReplyInfo) codedInputStream.readMessage(ReplyInfo.parser(), extensionRegistryLite));
                        } else if (readTag == 34) {
                            Activity.Builder builder3 = this.activity_ != null ? (Activity.Builder) this.activity_.toBuilder() : null;
                            this.activity_ = (Activity) codedInputStream.readMessage(Activity.parser(), extensionRegistryLite);
                            if (builder3 != null) {
                                builder3.mergeFrom(this.activity_);
                                this.activity_ = (Activity) builder3.buildPartial();
                            }
                        } else if (!codedInputStream.skipField(readTag)) {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are wrapped in an unchecked exception carrying this
                        // partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are converted to InvalidProtocolBufferException
                        // first, so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The loop has filled this instance, and the value returned after the switch is
                // the default instance.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null check inside the lock stops two threads that both saw null from
                // creating two parsers.
                if (PARSER == null) {
                    synchronized (DialogListReply.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            default:
                // Any other method kind is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public Activity getActivity() {
        Activity activity = this.activity_;
        // Returns a non-null value even when unset; use hasActivity to tell an unset field from
        // one set to an empty message.
        return activity == null ? Activity.getDefaultInstance() : activity;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public CursorReply getCursor() {
        CursorReply cursorReply = this.cursor_;
        return cursorReply == null ? CursorReply.getDefaultInstance() : cursorReply;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public ReplyInfo getReplies(int i) {
        // Throws for an index outside 0..size-1.
        return this.replies_.get(i);
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public int getRepliesCount() {
        return this.replies_.size();
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public List<ReplyInfo> getRepliesList() {
        // Returns the internal list itself; once the message is frozen, that list rejects writes.
        return this.replies_;
    }

    public ReplyInfoOrBuilder getRepliesOrBuilder(int i) {
        return this.replies_.get(i);
    }

    public List<? extends ReplyInfoOrBuilder> getRepliesOrBuilderList() {
        return this.replies_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; the value is then cached, because a frozen
        // message does not change.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Only present fields count. Each one costs tag + length varint + body; for example, a
        // 5-byte cursor adds 1 + 1 + 5 = 7 bytes.
        int computeMessageSize = this.cursor_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getCursor()) : 0;
        if (this.subjectControl_ != null) {
            computeMessageSize += CodedOutputStream.computeMessageSize(2, getSubjectControl());
        }
        // Each reply is counted as its own field-3 entry with its own tag and length; an empty
        // list adds nothing.
        for (int i2 = 0; i2 < this.replies_.size(); i2++) {
            computeMessageSize += CodedOutputStream.computeMessageSize(3, this.replies_.get(i2));
        }
        if (this.activity_ != null) {
            computeMessageSize += CodedOutputStream.computeMessageSize(4, getActivity());
        }
        this.memoizedSerializedSize = computeMessageSize;
        return computeMessageSize;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public SubjectControl getSubjectControl() {
        SubjectControl subjectControl = this.subjectControl_;
        return subjectControl == null ? SubjectControl.getDefaultInstance() : subjectControl;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public boolean hasActivity() {
        return this.activity_ != null;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public boolean hasCursor() {
        return this.cursor_ != null;
    }

    @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
    public boolean hasSubjectControl() {
        return this.subjectControl_ != null;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Writes fields in the same order, and under the same presence tests, as
        // getSerializedSize, so that the computed size matches the bytes written.
        if (this.cursor_ != null) {
            codedOutputStream.writeMessage(1, getCursor());
        }
        if (this.subjectControl_ != null) {
            codedOutputStream.writeMessage(2, getSubjectControl());
        }
        // Writes one field-3 entry per reply, in list order.
        for (int i = 0; i < this.replies_.size(); i++) {
            codedOutputStream.writeMessage(3, this.replies_.get(i));
        }
        if (this.activity_ != null) {
            codedOutputStream.writeMessage(4, getActivity());
        }
    }

    static {
        // The prototype is frozen before any other code can reach it, so it can be shared.
        DialogListReply dialogListReply = new DialogListReply();
        DEFAULT_INSTANCE = dialogListReply;
        dialogListReply.makeImmutable();
    }

    /**
     * Wraps a working DialogListReply in this.instance. Each mutator first calls copyOnWrite, so a
     * message already returned by build is never changed by later calls on the builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DialogListReply, Builder> implements DialogListReplyOrBuilder {
        private Builder() {
            // Begins with the shared prototype; no copy is made until the first change.
            super(DialogListReply.DEFAULT_INSTANCE);
        }

        public Builder addAllReplies(Iterable<? extends ReplyInfo> iterable) {
            // The copy has to come before the change, because the private mutator writes straight
            // into the instance.
            copyOnWrite();
            ((DialogListReply) this.instance).addAllReplies(iterable);
            return this;
        }

        public Builder addReplies(ReplyInfo replyInfo) {
            copyOnWrite();
            ((DialogListReply) this.instance).addReplies(replyInfo);
            return this;
        }

        public Builder addReplies(int i, ReplyInfo replyInfo) {
            copyOnWrite();
            ((DialogListReply) this.instance).addReplies(i, replyInfo);
            return this;
        }

        public Builder clearActivity() {
            copyOnWrite();
            ((DialogListReply) this.instance).clearActivity();
            return this;
        }

        public Builder clearCursor() {
            copyOnWrite();
            ((DialogListReply) this.instance).clearCursor();
            return this;
        }

        public Builder clearReplies() {
            copyOnWrite();
            ((DialogListReply) this.instance).clearReplies();
            return this;
        }

        public Builder clearSubjectControl() {
            copyOnWrite();
            ((DialogListReply) this.instance).clearSubjectControl();
            return this;
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public Activity getActivity() {
            // Read methods go to the current instance without copying.
            return ((DialogListReply) this.instance).getActivity();
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public CursorReply getCursor() {
            return ((DialogListReply) this.instance).getCursor();
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public ReplyInfo getReplies(int i) {
            return ((DialogListReply) this.instance).getReplies(i);
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public int getRepliesCount() {
            return ((DialogListReply) this.instance).getRepliesCount();
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public List<ReplyInfo> getRepliesList() {
            // Wrapped so that callers cannot change the list without going through copyOnWrite.
            return Collections.unmodifiableList(((DialogListReply) this.instance).getRepliesList());
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public SubjectControl getSubjectControl() {
            return ((DialogListReply) this.instance).getSubjectControl();
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public boolean hasActivity() {
            return ((DialogListReply) this.instance).hasActivity();
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public boolean hasCursor() {
            return ((DialogListReply) this.instance).hasCursor();
        }

        @Override // com.fenrafen.bilibili.main.community.reply.v1.DialogListReplyOrBuilder
        public boolean hasSubjectControl() {
            return ((DialogListReply) this.instance).hasSubjectControl();
        }

        public Builder mergeActivity(Activity activity) {
            // Delegates to the instance's merge rule: adopt the argument when the field is unset,
            // otherwise merge field by field.
            copyOnWrite();
            ((DialogListReply) this.instance).mergeActivity(activity);
            return this;
        }

        public Builder mergeCursor(CursorReply cursorReply) {
            copyOnWrite();
            ((DialogListReply) this.instance).mergeCursor(cursorReply);
            return this;
        }

        public Builder mergeSubjectControl(SubjectControl subjectControl) {
            copyOnWrite();
            ((DialogListReply) this.instance).mergeSubjectControl(subjectControl);
            return this;
        }

        public Builder removeReplies(int i) {
            // Same copy-then-delegate pattern as the other mutators; the index rules are those of
            // the private removeReplies.
            copyOnWrite();
            ((DialogListReply) this.instance).removeReplies(i);
            return this;
        }

        public Builder setActivity(Activity activity) {
            copyOnWrite();
            ((DialogListReply) this.instance).setActivity(activity);
            return this;
        }

        public Builder setActivity(Activity.Builder builder) {
            copyOnWrite();
            ((DialogListReply) this.instance).setActivity(builder);
            return this;
        }

        public Builder setCursor(CursorReply cursorReply) {
            copyOnWrite();
            ((DialogListReply) this.instance).setCursor(cursorReply);
            return this;
        }

        public Builder setCursor(CursorReply.Builder builder) {
            copyOnWrite();
            ((DialogListReply) this.instance).setCursor(builder);
            return this;
        }

        public Builder setReplies(int i, ReplyInfo replyInfo) {
            copyOnWrite();
            ((DialogListReply) this.instance).setReplies(i, replyInfo);
            return this;
        }

        public Builder setReplies(int i, ReplyInfo.Builder builder) {
            copyOnWrite();
            ((DialogListReply) this.instance).setReplies(i, builder);
            return this;
        }

        public Builder setSubjectControl(SubjectControl subjectControl) {
            copyOnWrite();
            ((DialogListReply) this.instance).setSubjectControl(subjectControl);
            return this;
        }

        public Builder setSubjectControl(SubjectControl.Builder builder) {
            copyOnWrite();
            ((DialogListReply) this.instance).setSubjectControl(builder);
            return this;
        }

        public Builder addReplies(ReplyInfo.Builder builder) {
            // The given builder is built at the moment of the call, so later changes to that
            // builder are not reflected in this list.
            copyOnWrite();
            ((DialogListReply) this.instance).addReplies(builder);
            return this;
        }

        public Builder addReplies(int i, ReplyInfo.Builder builder) {
            copyOnWrite();
            ((DialogListReply) this.instance).addReplies(i, builder);
            return this;
        }
    }

    private void addReplies(ReplyInfo.Builder builder) {
        // Unlike the overloads that take a message, there is no explicit null check; the element
        // comes from builder.build().
        ensureRepliesIsMutable();
        this.replies_.add(builder.build());
    }

    private void addReplies(int i, ReplyInfo.Builder builder) {
        // Inserts the built element at index i and shifts later elements up.
        ensureRepliesIsMutable();
        this.replies_.add(i, builder.build());
    }
}
