/*
 * Holds one extension entry of a dynamic item as a protobuf-lite message: an enum-valued type in
 * field 1 and at most one of six sub-messages in fields 2–7, which share a single oneof slot. The
 * private setters, mergers and clearers change the slot and its case number together. The public
 * Builder wraps each of them behind copyOnWrite, so callers change values only through a builder.
 * dynamicMethod is the hook the protobuf-lite runtime calls to create instances, builders and the
 * parser, to merge one item into another, and to read the wire format. writeTo and
 * getSerializedSize emit the same fields in field-number order.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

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

public final class ModuleExtendItem extends GeneratedMessageLite<ModuleExtendItem, ModuleExtendItem.Builder> implements ModuleExtendItemOrBuilder {
    /**
     * Wire field numbers. They match the tags read in MERGE_FROM_STREAM, where tag = field number
     * × 8 + wire type; for example, field 6 as a length-delimited message gives 6 × 8 + 2 = 50.
     */
    public static final int EXT_INFO_COMMON_FIELD_NUMBER = 6;
    public static final int EXT_INFO_GAME_FIELD_NUMBER = 5;
    public static final int EXT_INFO_HOT_FIELD_NUMBER = 4;
    public static final int EXT_INFO_LBS_FIELD_NUMBER = 3;
    public static final int EXT_INFO_OGV_FIELD_NUMBER = 7;
    public static final int EXT_INFO_TOPIC_FIELD_NUMBER = 2;
    /**
     * Shared empty instance. Builders and parsers start from it, and getDefaultInstance and the
     * GET_DEFAULT_INSTANCE path return it. The static block below freezes it before any caller can
     * reach it.
     */
    private static final ModuleExtendItem DEFAULT_INSTANCE = new ModuleExtendItem();
    /**
     * Created lazily in GET_PARSER under the class lock. It is volatile so that the unlocked first
     * check in the double-checked pattern sees a fully constructed parser.
     */
    private static volatile Parser<ModuleExtendItem> PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Holds the active oneof member, or null when none is set. Its runtime type must match
     * extendCase_, because every getter, writeTo and getSerializedSize cast it according to that
     * number.
     */
    private Object extend_;
    /**
     * 0 means no member is set, and 2–7 equal the field number of the member held in extend_.
     * Every setter, merger and clearer updates this field together with extend_.
     */
    private int extendCase_ = 0;
    /**
     * Raw enum number as read or set, kept even when DynExtendType has no constant for it. writeTo
     * emits this raw number, so an unknown value survives a parse-and-write round trip.
     */
    private int type_;

    /**
     * Maps the oneof case number to a constant. The numbers equal the member field numbers, and 0
     * stands for no member.
     */
    public enum ExtendCase implements Internal.EnumLite {
        EXT_INFO_TOPIC(2),
        EXT_INFO_LBS(3),
        EXT_INFO_HOT(4),
        EXT_INFO_GAME(5),
        EXT_INFO_COMMON(6),
        EXT_INFO_OGV(7),
        EXTEND_NOT_SET(0);
        
        private final int value;

        private ExtendCase(int i) {
            this.value = i;
        }

        /**
         * Gives the same result as forNumber, including null for numbers it does not know.
         */
        @Deprecated
        public static ExtendCase valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Returns null for any number other than 0 and 2–7. Because 1 is the type field and not a
         * oneof member, forNumber(1) is null as well.
         */
        public static ExtendCase forNumber(int i) {
            if (i == 0) {
                return EXTEND_NOT_SET;
            }
            if (i == 2) {
                return EXT_INFO_TOPIC;
            }
            if (i == 3) {
                return EXT_INFO_LBS;
            }
            if (i == 4) {
                return EXT_INFO_HOT;
            }
            if (i == 5) {
                return EXT_INFO_GAME;
            }
            if (i == 6) {
                return EXT_INFO_COMMON;
            }
            if (i != 7) {
                return null;
            }
            return EXT_INFO_OGV;
        }

        public int getNumber() {
            return this.value;
        }
    }

    private ModuleExtendItem() {
    }

    /**
     * Derived from extendCase_ on every call. That field is only ever assigned 0, 2–7, or another
     * item's extendCase_, so the result here is not null.
     */
    public ExtendCase getExtendCase() {
        return ExtendCase.forNumber(this.extendCase_);
    }

    /**
     * Resets both halves of the oneof no matter which member is active. The per-member clearers
     * below act only when their own case is set.
     */
    private void clearExtend() {
        this.extendCase_ = 0;
        this.extend_ = null;
    }

    public int getTypeValue() {
        return this.type_;
    }

    /**
     * A number this enum does not know yields UNRECOGNIZED rather than null, while getTypeValue
     * still returns the raw number.
     */
    public DynExtendType getType() {
        DynExtendType forNumber = DynExtendType.forNumber(this.type_);
        return forNumber == null ? DynExtendType.UNRECOGNIZED : forNumber;
    }

    /**
     * Accepts any int, including numbers with no DynExtendType constant. writeTo still emits such
     * a number unless it equals the none value.
     */
    private void setTypeValue(int i) {
        this.type_ = i;
    }

    /**
     * Null is rejected with NullPointerException before type_ is touched, so a failed call leaves
     * the old type in place.
     */
    private void setType(DynExtendType dynExtendType) {
        if (dynExtendType != null) {
            this.type_ = dynExtendType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * 0 is the value the VISIT merge treats as absent. An item with a cleared type therefore takes
     * the type of any item merged into it that has a non-zero one.
     */
    private void clearType() {
        this.type_ = 0;
    }

    /**
     * Returns the shared default ExtInfoTopic, never null, when another member or none is active.
     * Check getExtendCase to tell "not set" from "set to an empty topic".
     */
    public ExtInfoTopic getExtInfoTopic() {
        if (this.extendCase_ == 2) {
            return (ExtInfoTopic) this.extend_;
        }
        return ExtInfoTopic.getDefaultInstance();
    }

    /**
     * Replaces whatever member was active, of any kind. The previous member is dropped, not
     * merged.
     */
    private void setExtInfoTopic(ExtInfoTopic extInfoTopic) {
        if (extInfoTopic != null) {
            this.extend_ = extInfoTopic;
            this.extendCase_ = 2;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builds the sub-builder immediately. Later edits to that builder do not reach this item.
     */
    private void setExtInfoTopic(ExtInfoTopic.Builder builder) {
        this.extend_ = builder.build();
        this.extendCase_ = 2;
    }

    /**
     * Merges field by field only when a topic is already active and is not the shared default
     * instance (a reference check); otherwise the argument replaces the slot. For example, if an
     * LBS entry is active and a topic is merged, the LBS is discarded and the topic is stored
     * unchanged. buildPartial is used, so the merged result is not checked for required fields.
     */
    private void mergeExtInfoTopic(ExtInfoTopic extInfoTopic) {
        int i = this.extendCase_;
        if (i == 2 && this.extend_ != ExtInfoTopic.getDefaultInstance()) {
            this.extend_ = ExtInfoTopic.newBuilder((ExtInfoTopic) this.extend_).mergeFrom(extInfoTopic).buildPartial();
        } else {
            this.extend_ = extInfoTopic;
        }
        this.extendCase_ = 2;
    }

    /**
     * Does nothing when a different member is active, so clearing a topic never wipes, for
     * example, an LBS entry.
     */
    private void clearExtInfoTopic() {
        if (this.extendCase_ == 2) {
            this.extendCase_ = 0;
            this.extend_ = null;
        }
    }

    /**
     * Same contract as the topic getter, for case 3: the default instance is returned whenever LBS
     * is not the active member.
     */
    public ExtInfoLBS getExtInfoLbs() {
        if (this.extendCase_ == 3) {
            return (ExtInfoLBS) this.extend_;
        }
        return ExtInfoLBS.getDefaultInstance();
    }

    private void setExtInfoLbs(ExtInfoLBS extInfoLBS) {
        if (extInfoLBS != null) {
            this.extend_ = extInfoLBS;
            this.extendCase_ = 3;
            return;
        }
        throw new NullPointerException();
    }

    private void setExtInfoLbs(ExtInfoLBS.Builder builder) {
        this.extend_ = builder.build();
        this.extendCase_ = 3;
    }

    /**
     * Case 3 counterpart of mergeExtInfoTopic. The merge is field-wise only onto an active,
     * non-default LBS; in every other state the argument replaces the slot.
     */
    private void mergeExtInfoLbs(ExtInfoLBS extInfoLBS) {
        int i = this.extendCase_;
        if (i == 3 && this.extend_ != ExtInfoLBS.getDefaultInstance()) {
            this.extend_ = ExtInfoLBS.newBuilder((ExtInfoLBS) this.extend_).mergeFrom(extInfoLBS).buildPartial();
        } else {
            this.extend_ = extInfoLBS;
        }
        this.extendCase_ = 3;
    }

    private void clearExtInfoLbs() {
        if (this.extendCase_ == 3) {
            this.extendCase_ = 0;
            this.extend_ = null;
        }
    }

    /**
     * Case 4 getter. It returns the shared default ExtInfoHot unless case 4 is active.
     */
    public ExtInfoHot getExtInfoHot() {
        if (this.extendCase_ == 4) {
            return (ExtInfoHot) this.extend_;
        }
        return ExtInfoHot.getDefaultInstance();
    }

    private void setExtInfoHot(ExtInfoHot extInfoHot) {
        if (extInfoHot != null) {
            this.extend_ = extInfoHot;
            this.extendCase_ = 4;
            return;
        }
        throw new NullPointerException();
    }

    private void setExtInfoHot(ExtInfoHot.Builder builder) {
        this.extend_ = builder.build();
        this.extendCase_ = 4;
    }

    /**
     * Same merge rule for case 4. An active member of another kind is discarded, not combined.
     */
    private void mergeExtInfoHot(ExtInfoHot extInfoHot) {
        int i = this.extendCase_;
        if (i == 4 && this.extend_ != ExtInfoHot.getDefaultInstance()) {
            this.extend_ = ExtInfoHot.newBuilder((ExtInfoHot) this.extend_).mergeFrom(extInfoHot).buildPartial();
        } else {
            this.extend_ = extInfoHot;
        }
        this.extendCase_ = 4;
    }

    private void clearExtInfoHot() {
        if (this.extendCase_ == 4) {
            this.extendCase_ = 0;
            this.extend_ = null;
        }
    }

    /**
     * Case 5 getter, with the same default-instance fallback.
     */
    public ExtInfoGame getExtInfoGame() {
        if (this.extendCase_ == 5) {
            return (ExtInfoGame) this.extend_;
        }
        return ExtInfoGame.getDefaultInstance();
    }

    private void setExtInfoGame(ExtInfoGame extInfoGame) {
        if (extInfoGame != null) {
            this.extend_ = extInfoGame;
            this.extendCase_ = 5;
            return;
        }
        throw new NullPointerException();
    }

    private void setExtInfoGame(ExtInfoGame.Builder builder) {
        this.extend_ = builder.build();
        this.extendCase_ = 5;
    }

    /**
     * Same merge rule for case 5.
     */
    private void mergeExtInfoGame(ExtInfoGame extInfoGame) {
        int i = this.extendCase_;
        if (i == 5 && this.extend_ != ExtInfoGame.getDefaultInstance()) {
            this.extend_ = ExtInfoGame.newBuilder((ExtInfoGame) this.extend_).mergeFrom(extInfoGame).buildPartial();
        } else {
            this.extend_ = extInfoGame;
        }
        this.extendCase_ = 5;
    }

    private void clearExtInfoGame() {
        if (this.extendCase_ == 5) {
            this.extendCase_ = 0;
            this.extend_ = null;
        }
    }

    /**
     * Case 6 getter, with the same default-instance fallback.
     */
    public ExtInfoCommon getExtInfoCommon() {
        if (this.extendCase_ == 6) {
            return (ExtInfoCommon) this.extend_;
        }
        return ExtInfoCommon.getDefaultInstance();
    }

    private void setExtInfoCommon(ExtInfoCommon extInfoCommon) {
        if (extInfoCommon != null) {
            this.extend_ = extInfoCommon;
            this.extendCase_ = 6;
            return;
        }
        throw new NullPointerException();
    }

    private void setExtInfoCommon(ExtInfoCommon.Builder builder) {
        this.extend_ = builder.build();
        this.extendCase_ = 6;
    }

    /**
     * Same merge rule for case 6.
     */
    private void mergeExtInfoCommon(ExtInfoCommon extInfoCommon) {
        int i = this.extendCase_;
        if (i == 6 && this.extend_ != ExtInfoCommon.getDefaultInstance()) {
            this.extend_ = ExtInfoCommon.newBuilder((ExtInfoCommon) this.extend_).mergeFrom(extInfoCommon).buildPartial();
        } else {
            this.extend_ = extInfoCommon;
        }
        this.extendCase_ = 6;
    }

    private void clearExtInfoCommon() {
        if (this.extendCase_ == 6) {
            this.extendCase_ = 0;
            this.extend_ = null;
        }
    }

    /**
     * Case 7 getter, with the same default-instance fallback.
     */
    public ExtInfoOGV getExtInfoOgv() {
        if (this.extendCase_ == 7) {
            return (ExtInfoOGV) this.extend_;
        }
        return ExtInfoOGV.getDefaultInstance();
    }

    private void setExtInfoOgv(ExtInfoOGV extInfoOGV) {
        if (extInfoOGV != null) {
            this.extend_ = extInfoOGV;
            this.extendCase_ = 7;
            return;
        }
        throw new NullPointerException();
    }

    private void setExtInfoOgv(ExtInfoOGV.Builder builder) {
        this.extend_ = builder.build();
        this.extendCase_ = 7;
    }

    /**
     * Same merge rule for case 7.
     */
    private void mergeExtInfoOgv(ExtInfoOGV extInfoOGV) {
        int i = this.extendCase_;
        if (i == 7 && this.extend_ != ExtInfoOGV.getDefaultInstance()) {
            this.extend_ = ExtInfoOGV.newBuilder((ExtInfoOGV) this.extend_).mergeFrom(extInfoOGV).buildPartial();
        } else {
            this.extend_ = extInfoOGV;
        }
        this.extendCase_ = 7;
    }

    /**
     * Clears only when case 7 is active, like the other per-member clearers.
     */
    private void clearExtInfoOgv() {
        if (this.extendCase_ == 7) {
            this.extendCase_ = 0;
            this.extend_ = null;
        }
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the runtime as the prototype, which ends
     * in MERGE_FROM_STREAM below. Malformed input surfaces as InvalidProtocolBufferException.
     */
    public static ModuleExtendItem parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ModuleExtendItem parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ModuleExtendItem parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ModuleExtendItem parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static ModuleExtendItem parseFrom(InputStream inputStream) throws IOException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ModuleExtendItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes. Several items can
     * therefore be read back to back from one stream.
     */
    public static ModuleExtendItem parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ModuleExtendItem) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ModuleExtendItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ModuleExtendItem) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ModuleExtendItem parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ModuleExtendItem parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ModuleExtendItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * Starts from a copy of the empty default instance, so building without calling any setter
     * gives an item equal to getDefaultInstance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies by merging. The result starts from the default, takes the given item's type if it is
     * non-zero, and takes its active member.
     */
    public static Builder newBuilder(ModuleExtendItem moduleExtendItem) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(moduleExtendItem);
    }

    /**
     * Every mutator calls copyOnWrite first, so the instance it edits belongs only to this builder
     * and a message already returned by build() stays unchanged. Getters read the current instance
     * without copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ModuleExtendItem, Builder> implements ModuleExtendItemOrBuilder {
        private Builder() {
            super(ModuleExtendItem.DEFAULT_INSTANCE);
        }

        public ExtendCase getExtendCase() {
            return ((ModuleExtendItem) this.instance).getExtendCase();
        }

        /**
         * Drops whichever member is active. Use this rather than a per-member clearer when the
         * active case is not known.
         */
        public Builder clearExtend() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtend();
            return this;
        }

        public int getTypeValue() {
            return ((ModuleExtendItem) this.instance).getTypeValue();
        }

        /**
         * The raw number is stored unchecked. getType then reports UNRECOGNIZED for a number
         * DynExtendType lacks.
         */
        public Builder setTypeValue(int i) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setTypeValue(i);
            return this;
        }

        public DynExtendType getType() {
            return ((ModuleExtendItem) this.instance).getType();
        }

        public Builder setType(DynExtendType dynExtendType) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setType(dynExtendType);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearType();
            return this;
        }

        public ExtInfoTopic getExtInfoTopic() {
            return ((ModuleExtendItem) this.instance).getExtInfoTopic();
        }

        public Builder setExtInfoTopic(ExtInfoTopic extInfoTopic) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoTopic(extInfoTopic);
            return this;
        }

        /**
         * Builds the passed sub-builder at call time. Edits made to that sub-builder afterwards
         * are not seen by this builder.
         */
        public Builder setExtInfoTopic(ExtInfoTopic.Builder builder) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoTopic(builder);
            return this;
        }

        /**
         * Follows the instance method's rules: a field-wise merge only onto an active, non-default
         * topic, and a replacement otherwise.
         */
        public Builder mergeExtInfoTopic(ExtInfoTopic extInfoTopic) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).mergeExtInfoTopic(extInfoTopic);
            return this;
        }

        /**
         * No effect unless a topic is the active member.
         */
        public Builder clearExtInfoTopic() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtInfoTopic();
            return this;
        }

        public ExtInfoLBS getExtInfoLbs() {
            return ((ModuleExtendItem) this.instance).getExtInfoLbs();
        }

        /**
         * Replaces any active member, not only an LBS entry.
         */
        public Builder setExtInfoLbs(ExtInfoLBS extInfoLBS) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoLbs(extInfoLBS);
            return this;
        }

        public Builder setExtInfoLbs(ExtInfoLBS.Builder builder) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoLbs(builder);
            return this;
        }

        public Builder mergeExtInfoLbs(ExtInfoLBS extInfoLBS) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).mergeExtInfoLbs(extInfoLBS);
            return this;
        }

        public Builder clearExtInfoLbs() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtInfoLbs();
            return this;
        }

        public ExtInfoHot getExtInfoHot() {
            return ((ModuleExtendItem) this.instance).getExtInfoHot();
        }

        public Builder setExtInfoHot(ExtInfoHot extInfoHot) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoHot(extInfoHot);
            return this;
        }

        public Builder setExtInfoHot(ExtInfoHot.Builder builder) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoHot(builder);
            return this;
        }

        /**
         * A Hot value merged while another member is active replaces that member.
         */
        public Builder mergeExtInfoHot(ExtInfoHot extInfoHot) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).mergeExtInfoHot(extInfoHot);
            return this;
        }

        public Builder clearExtInfoHot() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtInfoHot();
            return this;
        }

        public ExtInfoGame getExtInfoGame() {
            return ((ModuleExtendItem) this.instance).getExtInfoGame();
        }

        public Builder setExtInfoGame(ExtInfoGame extInfoGame) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoGame(extInfoGame);
            return this;
        }

        public Builder setExtInfoGame(ExtInfoGame.Builder builder) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoGame(builder);
            return this;
        }

        /**
         * Same merge behaviour for the Game member.
         */
        public Builder mergeExtInfoGame(ExtInfoGame extInfoGame) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).mergeExtInfoGame(extInfoGame);
            return this;
        }

        public Builder clearExtInfoGame() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtInfoGame();
            return this;
        }

        public ExtInfoCommon getExtInfoCommon() {
            return ((ModuleExtendItem) this.instance).getExtInfoCommon();
        }

        public Builder setExtInfoCommon(ExtInfoCommon extInfoCommon) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoCommon(extInfoCommon);
            return this;
        }

        public Builder setExtInfoCommon(ExtInfoCommon.Builder builder) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoCommon(builder);
            return this;
        }

        /**
         * Same merge behaviour for the Common member.
         */
        public Builder mergeExtInfoCommon(ExtInfoCommon extInfoCommon) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).mergeExtInfoCommon(extInfoCommon);
            return this;
        }

        public Builder clearExtInfoCommon() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtInfoCommon();
            return this;
        }

        public ExtInfoOGV getExtInfoOgv() {
            return ((ModuleExtendItem) this.instance).getExtInfoOgv();
        }

        public Builder setExtInfoOgv(ExtInfoOGV extInfoOGV) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoOgv(extInfoOGV);
            return this;
        }

        public Builder setExtInfoOgv(ExtInfoOGV.Builder builder) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).setExtInfoOgv(builder);
            return this;
        }

        /**
         * Same merge behaviour for the OGV member.
         */
        public Builder mergeExtInfoOgv(ExtInfoOGV extInfoOGV) {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).mergeExtInfoOgv(extInfoOGV);
            return this;
        }

        public Builder clearExtInfoOgv() {
            copyOnWrite();
            ((ModuleExtendItem) this.instance).clearExtInfoOgv();
            return this;
        }
    }

    /**
     * Single dispatch point the runtime uses for every per-type operation. obj and obj2 carry the
     * operation's arguments: the visitor and the other item for VISIT, and the input stream and
     * extension registry for MERGE_FROM_STREAM.
     */
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ModuleExtendItem();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                ModuleExtendItem moduleExtendItem = (ModuleExtendItem) obj2;
                // Presence for the enum means "non-zero". The two flags tell the visitor which
                // side holds a value, and with the merge visitor a non-zero type on the other item
                // replaces this one.
                int i = this.type_;
                boolean z = i != 0;
                int i2 = moduleExtendItem.type_;
                this.type_ = visitor.visitInt(z, i, i2 != 0, i2);
                // z2 tells the visitor whether this item already holds the same kind of member as
                // the other item. That decides between combining two values of one kind and simply
                // taking the other's value.
                boolean z2 = false;
                // Switches on the other item's case, so the member that gets visited is the other
                // item's.
                switch (moduleExtendItem.getExtendCase()) {
                    case EXT_INFO_TOPIC:
                        if (this.extendCase_ == 2) {
                            z2 = true;
                        }
                        this.extend_ = visitor.visitOneofMessage(z2, this.extend_, moduleExtendItem.extend_);
                        break;
                    case EXT_INFO_LBS:
                        if (this.extendCase_ == 3) {
                            z2 = true;
                        }
                        this.extend_ = visitor.visitOneofMessage(z2, this.extend_, moduleExtendItem.extend_);
                        break;
                    case EXT_INFO_HOT:
                        if (this.extendCase_ == 4) {
                            z2 = true;
                        }
                        this.extend_ = visitor.visitOneofMessage(z2, this.extend_, moduleExtendItem.extend_);
                        break;
                    case EXT_INFO_GAME:
                        if (this.extendCase_ == 5) {
                            z2 = true;
                        }
                        this.extend_ = visitor.visitOneofMessage(z2, this.extend_, moduleExtendItem.extend_);
                        break;
                    case EXT_INFO_COMMON:
                        if (this.extendCase_ == 6) {
                            z2 = true;
                        }
                        this.extend_ = visitor.visitOneofMessage(z2, this.extend_, moduleExtendItem.extend_);
                        break;
                    case EXT_INFO_OGV:
                        if (this.extendCase_ == 7) {
                            z2 = true;
                        }
                        this.extend_ = visitor.visitOneofMessage(z2, this.extend_, moduleExtendItem.extend_);
                        break;
                    // The other item has no member. visitOneofNotSet is told whether this side has
                    // one, and this item's extend_ is left as it is.
                    case EXTEND_NOT_SET:
                        if (this.extendCase_ != 0) {
                            z2 = true;
                        }
                        visitor.visitOneofNotSet(z2);
                        break;
                }
                // The case number is copied only for the merge visitor, and only when the other
                // item has a member. For example, if this item holds LBS (3) and the other holds
                // HOT (4), extend_ takes the other's HOT value and extendCase_ becomes 4.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int i3 = moduleExtendItem.extendCase_;
                    if (i3 != 0) {
                        this.extendCase_ = i3;
                    }
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z3 = false;
                // Reads tags until end of input (tag 0) or an end-group tag. Tag 8 is field 1 as a
                // varint, and 18, 26, 34, 42, 50 and 58 are fields 2–7 as length-delimited
                // messages.
                while (!z3) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag != 8) {
                                if (readTag != 18) {
                                    if (readTag != 26) {
                                        if (readTag != 34) {
                                            if (readTag != 42) {
                                                if (readTag != 50) {
                                                    if (readTag != 58) {
                                                        // an end-group tag ends parsing of this message
                                                        if (!codedInputStream.skipField(readTag)) {
                                                            z3 = true;
                                                        }
                                                    } else {
                                                        // Same read-then-merge pattern as field 2, applied
                                                        // to field 7.
                                                        ExtInfoOGV.Builder builder = this.extendCase_ == 7 ? (ExtInfoOGV.Builder) ((ExtInfoOGV) this.extend_).toBuilder() : null;
                                                        this.extend_ = codedInputStream.readMessage(ExtInfoOGV.parser(), extensionRegistryLite);
                                                        if (builder != null) {
                                                            builder.mergeFrom((ExtInfoOGV) this.extend_);
                                                            this.extend_ = builder.buildPartial();
                                                        }
                                                        this.extendCase_ = 7;
                                                    }
                                                } else {
                                                    // Same pattern for field 6. A builder exists only if
                                                    // a Common member is already active.
                                                    ExtInfoCommon.Builder builder2 = this.extendCase_ == 6 ? (ExtInfoCommon.Builder) ((ExtInfoCommon) this.extend_).toBuilder() : null;
                                                    this.extend_ = codedInputStream.readMessage(ExtInfoCommon.parser(), extensionRegistryLite);
                                                    if (builder2 != null) {
                                                        builder2.mergeFrom((ExtInfoCommon) this.extend_);
                                                        this.extend_ = builder2.buildPartial();
                                                    }
                                                    this.extendCase_ = 6;
                                                }
                                            } else {
                                                // Same pattern for field 5.
                                                ExtInfoGame.Builder builder3 = this.extendCase_ == 5 ? (ExtInfoGame.Builder) ((ExtInfoGame) this.extend_).toBuilder() : null;
                                                this.extend_ = codedInputStream.readMessage(ExtInfoGame.parser(), extensionRegistryLite);
                                                if (builder3 != null) {
                                                    builder3.mergeFrom((ExtInfoGame) this.extend_);
                                                    this.extend_ = builder3.buildPartial();
                                                }
                                                this.extendCase_ = 5;
                                            }
                                        } else {
                                            // Same pattern for field 4.
                                            ExtInfoHot.Builder builder4 = this.extendCase_ == 4 ? (ExtInfoHot.Builder) ((ExtInfoHot) this.extend_).toBuilder() : null;
                                            this.extend_ = codedInputStream.readMessage(ExtInfoHot.parser(), extensionRegistryLite);
                                            if (builder4 != null) {
                                                builder4.mergeFrom((ExtInfoHot) this.extend_);
                                                this.extend_ = builder4.buildPartial();
                                            }
                                            this.extendCase_ = 4;
                                        }
                                    } else {
                                        // Same pattern for field 3.
                                        ExtInfoLBS.Builder builder5 = this.extendCase_ == 3 ? (ExtInfoLBS.Builder) ((ExtInfoLBS) this.extend_).toBuilder() : null;
                                        this.extend_ = codedInputStream.readMessage(ExtInfoLBS.parser(), extensionRegistryLite);
                                        if (builder5 != null) {
                                            builder5.mergeFrom((ExtInfoLBS) this.extend_);
                                            this.extend_ = builder5.buildPartial();
                                        }
                                        this.extendCase_ = 3;
                                    }
                                } else {
                                    // If a topic is already active, a builder is made from it, the
                                    // new topic is read, and the two are merged, so later fields
                                    // override earlier ones. If another member was active, it is
                                    // replaced. A repeated field 2 in the input therefore combines
                                    // into one topic instead of keeping only the last.
                                    ExtInfoTopic.Builder builder6 = this.extendCase_ == 2 ? (ExtInfoTopic.Builder) ((ExtInfoTopic) this.extend_).toBuilder() : null;
                                    this.extend_ = codedInputStream.readMessage(ExtInfoTopic.parser(), extensionRegistryLite);
                                    if (builder6 != null) {
                                        builder6.mergeFrom((ExtInfoTopic) this.extend_);
                                        this.extend_ = builder6.buildPartial();
                                    }
                                    this.extendCase_ = 2;
                                }
                            } else {
                                // Stores the raw number without checking it against DynExtendType.
                                // getType later maps an unknown number to UNRECOGNIZED.
                                this.type_ = codedInputStream.readEnum();
                            }
                        } else {
                            // Tag 0 means the input is exhausted.
                            z3 = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException. The wrapped exception carries this partly
                        // filled item through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // with the same message. The wrapper then always holds that one exception
                        // type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            // Falls through to the final return of DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking. The unlocked read skips the lock once the parser exists,
                // and the second check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (ModuleExtendItem.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed above is unsupported for this type.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Frozen at class load. The shared default, which every getter returns when its member is
        // not active, cannot then be changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ModuleExtendItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ModuleExtendItem> parser() {
        // Goes through getParserForType, which reaches GET_PARSER above and so shares the lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Writes fields in number order. The type is skipped when it equals the none value, and at
        // most one member is written because extendCase_ matches at most one branch. The output
        // must agree byte for byte with getSerializedSize.
        if (this.type_ != DynExtendType.dyn_ext_type_none.getNumber()) {
            codedOutputStream.writeEnum(1, this.type_);
        }
        if (this.extendCase_ == 2) {
            codedOutputStream.writeMessage(2, (ExtInfoTopic) this.extend_);
        }
        if (this.extendCase_ == 3) {
            codedOutputStream.writeMessage(3, (ExtInfoLBS) this.extend_);
        }
        if (this.extendCase_ == 4) {
            codedOutputStream.writeMessage(4, (ExtInfoHot) this.extend_);
        }
        if (this.extendCase_ == 5) {
            codedOutputStream.writeMessage(5, (ExtInfoGame) this.extend_);
        }
        if (this.extendCase_ == 6) {
            codedOutputStream.writeMessage(6, (ExtInfoCommon) this.extend_);
        }
        if (this.extendCase_ == 7) {
            codedOutputStream.writeMessage(7, (ExtInfoOGV) this.extend_);
        }
    }

    public int getSerializedSize() {
        // Returns the cached total from memoizedSerializedSize when one exists; -1 means it has
        // not been computed yet.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        // Example: a type whose number is 2, and which is not the none value, costs one tag byte
        // plus one varint byte, 2 bytes. An active 10-byte topic adds one tag byte, one length
        // byte and its 10 bytes, 12 in all, for a total of 14.
        if (this.type_ != DynExtendType.dyn_ext_type_none.getNumber()) {
            i2 = 0 + CodedOutputStream.computeEnumSize(1, this.type_);
        }
        if (this.extendCase_ == 2) {
            i2 += CodedOutputStream.computeMessageSize(2, (ExtInfoTopic) this.extend_);
        }
        if (this.extendCase_ == 3) {
            i2 += CodedOutputStream.computeMessageSize(3, (ExtInfoLBS) this.extend_);
        }
        if (this.extendCase_ == 4) {
            i2 += CodedOutputStream.computeMessageSize(4, (ExtInfoHot) this.extend_);
        }
        if (this.extendCase_ == 5) {
            i2 += CodedOutputStream.computeMessageSize(5, (ExtInfoGame) this.extend_);
        }
        if (this.extendCase_ == 6) {
            i2 += CodedOutputStream.computeMessageSize(6, (ExtInfoCommon) this.extend_);
        }
        if (this.extendCase_ == 7) {
            i2 += CodedOutputStream.computeMessageSize(7, (ExtInfoOGV) this.extend_);
        }
        // Stored so that later calls, such as those made while the item is written inside a parent
        // message, skip the recount.
        this.memoizedSerializedSize = i2;
        return i2;
    }
}
