/*
 * Holds one protocol-buffer message made of an enum type number and a single oneof slot, and
 * converts it to and from the wire format with the protobuf lite runtime. The slot can carry at
 * most one of eleven submessage kinds. It is stored as two shared fields, a case number and an
 * untyped object, and every setter, merger, clearer, serializer and the stream parser keep the two
 * in step. Outside code cannot change an instance; the nested Builder wraps a private instance,
 * copies it before each change and forwards to the private mutators. The static parse methods hand
 * the default instance to the runtime, which then calls dynamicMethod to create instances, merge
 * stream data and fetch the parser.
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
import java.util.Objects;

public final class Module extends
        GeneratedMessageLite<Module, Module.Builder> implements
        ModuleOrBuilder {
    /**
     * Private, so instances come only from the static default, the Builder, or the
     * NEW_MUTABLE_INSTANCE case of dynamicMethod.
     */
    private Module() {
    }

    /**
     * Says which oneof member is present. 0 means none; otherwise it is the field number, 2 to 12,
     * of the member held in moduleItem_. Every reader checks it before casting moduleItem_.
     */
    private int moduleItemCase_ = 0;
    /**
     * The one oneof value, whose type is fixed by moduleItemCase_. It is null after a clear.
     * Getters cast it only after matching the case number, so a mismatched type never reaches a
     * cast.
     */
    private Object moduleItem_;
    /**
     * Raw number of enum field 1, kept as an int so that a number the enum doesn't list survives a
     * parse followed by a reserialize.
     */
    private int moduleType_;

    /**
     * Names each oneof member by its field number, so callers can switch on which member is set
     * instead of probing every getter, since unset getters return defaults rather than null.
     */
    public enum ModuleItemCase
            implements Internal.EnumLite {
        MODULE_AUTHOR(2),
        MODULE_DISPUTE(3),
        MODULE_DESC(4),
        MODULE_DYNAMIC(5),
        MODULE_LIKEUSER(6),
        MODULE_EXTEND(7),
        MODULE_ADDITIONAL(8),
        MODULE_STAT(9),
        MODULE_FOLD(10),
        MODULE_COMMENT(11),
        MODULE_INTERACTION(12),
        MODULEITEM_NOT_SET(0);
        private final int value;

        private ModuleItemCase(int value) {
            this.value = value;
        }

        /**
         * Alias kept for forNumber. Unlike Enum.valueOf(String), it takes the number and returns
         * null rather than throwing on an unknown one.
         */
        @Deprecated
        public static ModuleItemCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a stored case number to its constant. For example, 9 gives MODULE_STAT, 0 gives
         * MODULEITEM_NOT_SET, and any number outside 0 and 2 to 12, such as 1 or 13, gives null.
         */
        public static ModuleItemCase forNumber(int value) {
            switch (value) {
                case 2:
                    return MODULE_AUTHOR;
                case 3:
                    return MODULE_DISPUTE;
                case 4:
                    return MODULE_DESC;
                case 5:
                    return MODULE_DYNAMIC;
                case 6:
                    return MODULE_LIKEUSER;
                case 7:
                    return MODULE_EXTEND;
                case 8:
                    return MODULE_ADDITIONAL;
                case 9:
                    return MODULE_STAT;
                case 10:
                    return MODULE_FOLD;
                case 11:
                    return MODULE_COMMENT;
                case 12:
                    return MODULE_INTERACTION;
                case 0:
                    return MODULEITEM_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    @Override
    public ModuleItemCase getModuleItemCase() {
        // Decodes moduleItemCase_ on each call. The shown code only ever stores 0 or 2 to 12
        // there, including values copied from another message in VISIT, so the result is non-null.
        return ModuleItemCase.forNumber(moduleItemCase_);
    }

    /**
     * Drops whichever member is set, whatever its kind. The per-member clear methods, by contrast,
     * act only when their own case is current.
     */
    private void clearModuleItem() {
        moduleItemCase_ = 0;
        moduleItem_ = null;
    }

    /**
     * The field-number constants match the tags used in writeTo and the tag values in the stream
     * parser, where tag = number * 8 + wire type.
     */
    public static final int MODULE_TYPE_FIELD_NUMBER = 1;

    @Override
    public int getModuleTypeValue() {
        // Raw number as stored, including numbers that getModuleType can only report as
        // UNRECOGNIZED.
        return moduleType_;
    }

    @Override
    public DynModuleType getModuleType() {
        // forNumber returns null for a number the enum lacks; that case is reported as
        // UNRECOGNIZED, while getModuleTypeValue still returns the number itself.
        DynModuleType result = DynModuleType.forNumber(moduleType_);
        return result == null ? DynModuleType.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without a check, which is how a caller keeps an enum number the enum type
     * doesn't list.
     */
    private void setModuleTypeValue(int value) {
        moduleType_ = value;
    }

    private void setModuleType(DynModuleType value) {
        // Throws NullPointerException before the field changes, so a failed call leaves the
        // previous type in place.
        Objects.requireNonNull(value);
        moduleType_ = value.getNumber();
    }

    private void clearModuleType() {
        // Resets to 0, the same value a freshly constructed instance has.
        moduleType_ = 0;
    }

    /**
     * Field 2 goes on the wire with tag 18, that is 2 * 8 + 2 for the length-delimited wire type.
     */
    public static final int MODULE_AUTHOR_FIELD_NUMBER = 2;

    @Override
    public ModuleAuthor getModuleAuthor() {
        if (moduleItemCase_ == 2) {
            return (ModuleAuthor) moduleItem_;
        }
        return ModuleAuthor.getDefaultInstance();
    }

    private void setModuleAuthor(ModuleAuthor value) {
        // Checks for null first so that a null never lands in moduleItem_ under a case that
        // promises a typed value. Because both fields are overwritten, setting an author replaces
        // any other member that was held.
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 2;
    }

    private void setModuleAuthor(ModuleAuthor.Builder builderForValue) {
        // Stores the result of build() at call time, so later edits to that builder don't reach
        // this message. A null builder fails with NullPointerException on the call.
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 2;
    }

    /**
     * Merges only when case 2 is set and holds something other than the default instance. It
     * merges through a new builder, so the stored author object itself is not changed. For
     * example, if the current author has field A set and value has field B set, the result has
     * both, and value wins where both are set. In every other case, including when another member
     * was held, value simply takes the slot.
     */
    private void mergeModuleAuthor(ModuleAuthor value) {
        if (moduleItemCase_ == 2 &&
                moduleItem_ != ModuleAuthor.getDefaultInstance()) {
            moduleItem_ = ModuleAuthor.newBuilder((ModuleAuthor) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 2;
    }

    private void clearModuleAuthor() {
        // Acts only when the author is the current member. Called while, say, case 5 is set, it
        // leaves that member untouched.
        if (moduleItemCase_ == 2) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 3 uses tag 26 (3 * 8 + 2). The accessors below follow the same case-guarded pattern as
     * the author ones, keyed on case 3.
     */
    public static final int MODULE_DISPUTE_FIELD_NUMBER = 3;

    @Override
    public ModuleDispute getModuleDispute() {
        // Any other case, including 0, yields the default dispute rather than null.
        if (moduleItemCase_ == 3) {
            return (ModuleDispute) moduleItem_;
        }
        return ModuleDispute.getDefaultInstance();
    }

    private void setModuleDispute(ModuleDispute value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 3;
    }

    private void setModuleDispute(ModuleDispute.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 3;
    }

    private void mergeModuleDispute(ModuleDispute value) {
        // The same merge-or-replace rule as for the author: merge only when a non-default dispute
        // is already held.
        if (moduleItemCase_ == 3 &&
                moduleItem_ != ModuleDispute.getDefaultInstance()) {
            moduleItem_ = ModuleDispute.newBuilder((ModuleDispute) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 3;
    }

    private void clearModuleDispute() {
        // Leaves a different current member as it is.
        if (moduleItemCase_ == 3) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 4 uses tag 34 (4 * 8 + 2) and is guarded by case 4.
     */
    public static final int MODULE_DESC_FIELD_NUMBER = 4;

    @Override
    public ModuleDesc getModuleDesc() {
        if (moduleItemCase_ == 4) {
            return (ModuleDesc) moduleItem_;
        }
        return ModuleDesc.getDefaultInstance();
    }

    private void setModuleDesc(ModuleDesc value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 4;
    }

    private void setModuleDesc(ModuleDesc.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 4;
    }

    private void mergeModuleDesc(ModuleDesc value) {
        // A description held under another case is not merged into; value replaces that member.
        if (moduleItemCase_ == 4 &&
                moduleItem_ != ModuleDesc.getDefaultInstance()) {
            moduleItem_ = ModuleDesc.newBuilder((ModuleDesc) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 4;
    }

    private void clearModuleDesc() {
        if (moduleItemCase_ == 4) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 5 uses tag 42 (5 * 8 + 2) and is guarded by case 5.
     */
    public static final int MODULE_DYNAMIC_FIELD_NUMBER = 5;

    @Override
    public ModuleDynamic getModuleDynamic() {
        if (moduleItemCase_ == 5) {
            return (ModuleDynamic) moduleItem_;
        }
        return ModuleDynamic.getDefaultInstance();
    }

    private void setModuleDynamic(ModuleDynamic value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 5;
    }

    private void setModuleDynamic(ModuleDynamic.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 5;
    }

    private void mergeModuleDynamic(ModuleDynamic value) {
        // The identity test against the default instance skips building a copy when there is
        // nothing held to merge into.
        if (moduleItemCase_ == 5 &&
                moduleItem_ != ModuleDynamic.getDefaultInstance()) {
            moduleItem_ = ModuleDynamic.newBuilder((ModuleDynamic) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 5;
    }

    private void clearModuleDynamic() {
        if (moduleItemCase_ == 5) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 6 uses tag 50 (6 * 8 + 2) and is guarded by case 6.
     */
    public static final int MODULE_LIKEUSER_FIELD_NUMBER = 6;

    @Override
    public ModuleLikeUser getModuleLikeUser() {
        if (moduleItemCase_ == 6) {
            return (ModuleLikeUser) moduleItem_;
        }
        return ModuleLikeUser.getDefaultInstance();
    }

    private void setModuleLikeUser(ModuleLikeUser value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 6;
    }

    private void setModuleLikeUser(ModuleLikeUser.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 6;
    }

    private void mergeModuleLikeUser(ModuleLikeUser value) {
        // Merges into the held like-user message only under case 6; otherwise value replaces
        // whatever was held.
        if (moduleItemCase_ == 6 &&
                moduleItem_ != ModuleLikeUser.getDefaultInstance()) {
            moduleItem_ = ModuleLikeUser.newBuilder((ModuleLikeUser) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 6;
    }

    private void clearModuleLikeUser() {
        if (moduleItemCase_ == 6) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 7 uses tag 58 (7 * 8 + 2) and is guarded by case 7.
     */
    public static final int MODULE_EXTEND_FIELD_NUMBER = 7;

    @Override
    public ModuleExtend getModuleExtend() {
        if (moduleItemCase_ == 7) {
            return (ModuleExtend) moduleItem_;
        }
        return ModuleExtend.getDefaultInstance();
    }

    private void setModuleExtend(ModuleExtend value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 7;
    }

    private void setModuleExtend(ModuleExtend.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 7;
    }

    private void mergeModuleExtend(ModuleExtend value) {
        // Same merge-or-replace rule, keyed on case 7.
        if (moduleItemCase_ == 7 &&
                moduleItem_ != ModuleExtend.getDefaultInstance()) {
            moduleItem_ = ModuleExtend.newBuilder((ModuleExtend) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 7;
    }

    private void clearModuleExtend() {
        if (moduleItemCase_ == 7) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 8 uses tag 66 (8 * 8 + 2) and is guarded by case 8.
     */
    public static final int MODULE_ADDITIONAL_FIELD_NUMBER = 8;

    @Override
    public ModuleAdditional getModuleAdditional() {
        if (moduleItemCase_ == 8) {
            return (ModuleAdditional) moduleItem_;
        }
        return ModuleAdditional.getDefaultInstance();
    }

    private void setModuleAdditional(ModuleAdditional value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 8;
    }

    private void setModuleAdditional(ModuleAdditional.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 8;
    }

    private void mergeModuleAdditional(ModuleAdditional value) {
        // Same merge-or-replace rule, keyed on case 8.
        if (moduleItemCase_ == 8 &&
                moduleItem_ != ModuleAdditional.getDefaultInstance()) {
            moduleItem_ = ModuleAdditional.newBuilder((ModuleAdditional) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 8;
    }

    private void clearModuleAdditional() {
        if (moduleItemCase_ == 8) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 9 uses tag 74 (9 * 8 + 2) and is guarded by case 9.
     */
    public static final int MODULE_STAT_FIELD_NUMBER = 9;

    @Override
    public ModuleStat getModuleStat() {
        if (moduleItemCase_ == 9) {
            return (ModuleStat) moduleItem_;
        }
        return ModuleStat.getDefaultInstance();
    }

    private void setModuleStat(ModuleStat value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 9;
    }

    private void setModuleStat(ModuleStat.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 9;
    }

    private void mergeModuleStat(ModuleStat value) {
        // Same merge-or-replace rule, keyed on case 9.
        if (moduleItemCase_ == 9 &&
                moduleItem_ != ModuleStat.getDefaultInstance()) {
            moduleItem_ = ModuleStat.newBuilder((ModuleStat) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 9;
    }

    private void clearModuleStat() {
        if (moduleItemCase_ == 9) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 10 uses tag 82 (10 * 8 + 2) and is guarded by case 10.
     */
    public static final int MODULE_FOLD_FIELD_NUMBER = 10;

    @Override
    public ModuleFold getModuleFold() {
        if (moduleItemCase_ == 10) {
            return (ModuleFold) moduleItem_;
        }
        return ModuleFold.getDefaultInstance();
    }

    private void setModuleFold(ModuleFold value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 10;
    }

    private void setModuleFold(ModuleFold.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 10;
    }

    private void mergeModuleFold(ModuleFold value) {
        // Same merge-or-replace rule, keyed on case 10.
        if (moduleItemCase_ == 10 &&
                moduleItem_ != ModuleFold.getDefaultInstance()) {
            moduleItem_ = ModuleFold.newBuilder((ModuleFold) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 10;
    }

    private void clearModuleFold() {
        if (moduleItemCase_ == 10) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 11 uses tag 90 (11 * 8 + 2) and is guarded by case 11.
     */
    public static final int MODULE_COMMENT_FIELD_NUMBER = 11;

    @Override
    public ModuleComment getModuleComment() {
        if (moduleItemCase_ == 11) {
            return (ModuleComment) moduleItem_;
        }
        return ModuleComment.getDefaultInstance();
    }

    private void setModuleComment(ModuleComment value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 11;
    }

    private void setModuleComment(ModuleComment.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 11;
    }

    private void mergeModuleComment(ModuleComment value) {
        // Same merge-or-replace rule, keyed on case 11.
        if (moduleItemCase_ == 11 &&
                moduleItem_ != ModuleComment.getDefaultInstance()) {
            moduleItem_ = ModuleComment.newBuilder((ModuleComment) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 11;
    }

    private void clearModuleComment() {
        if (moduleItemCase_ == 11) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Field 12 uses tag 98 (12 * 8 + 2), the highest tag the stream parser recognises.
     */
    public static final int MODULE_INTERACTION_FIELD_NUMBER = 12;

    @Override
    public ModuleInteraction getModuleInteraction() {
        if (moduleItemCase_ == 12) {
            return (ModuleInteraction) moduleItem_;
        }
        return ModuleInteraction.getDefaultInstance();
    }

    private void setModuleInteraction(ModuleInteraction value) {
        Objects.requireNonNull(value);
        moduleItem_ = value;
        moduleItemCase_ = 12;
    }

    private void setModuleInteraction(ModuleInteraction.Builder builderForValue) {
        moduleItem_ = builderForValue.build();
        moduleItemCase_ = 12;
    }

    private void mergeModuleInteraction(ModuleInteraction value) {
        // Same merge-or-replace rule, keyed on case 12.
        if (moduleItemCase_ == 12 &&
                moduleItem_ != ModuleInteraction.getDefaultInstance()) {
            moduleItem_ = ModuleInteraction.newBuilder((ModuleInteraction) moduleItem_)
                    .mergeFrom(value).buildPartial();
        } else {
            moduleItem_ = value;
        }
        moduleItemCase_ = 12;
    }

    private void clearModuleInteraction() {
        if (moduleItemCase_ == 12) {
            moduleItemCase_ = 0;
            moduleItem_ = null;
        }
    }

    /**
     * Writes fields in ascending field-number order: the type first, then at most one oneof
     * member, because only one of the case tests can match. It must stay in agreement with
     * getSerializedSize, which the runtime uses for buffer sizes and length prefixes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field 1 is left out when it equals module_none's number, so a message at that type
        // writes no bytes for it.
        if (moduleType_ != DynModuleType.module_none.getNumber()) {
            output.writeEnum(1, moduleType_);
        }
        // Each submessage is written length-prefixed under its own field number. The cast matches
        // because moduleItemCase_ fixed the type when the value was stored.
        if (moduleItemCase_ == 2) {
            output.writeMessage(2, (ModuleAuthor) moduleItem_);
        }
        if (moduleItemCase_ == 3) {
            output.writeMessage(3, (ModuleDispute) moduleItem_);
        }
        if (moduleItemCase_ == 4) {
            output.writeMessage(4, (ModuleDesc) moduleItem_);
        }
        if (moduleItemCase_ == 5) {
            output.writeMessage(5, (ModuleDynamic) moduleItem_);
        }
        if (moduleItemCase_ == 6) {
            output.writeMessage(6, (ModuleLikeUser) moduleItem_);
        }
        if (moduleItemCase_ == 7) {
            output.writeMessage(7, (ModuleExtend) moduleItem_);
        }
        if (moduleItemCase_ == 8) {
            output.writeMessage(8, (ModuleAdditional) moduleItem_);
        }
        if (moduleItemCase_ == 9) {
            output.writeMessage(9, (ModuleStat) moduleItem_);
        }
        if (moduleItemCase_ == 10) {
            output.writeMessage(10, (ModuleFold) moduleItem_);
        }
        if (moduleItemCase_ == 11) {
            output.writeMessage(11, (ModuleComment) moduleItem_);
        }
        if (moduleItemCase_ == 12) {
            output.writeMessage(12, (ModuleInteraction) moduleItem_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Returns the encoded length cached in memoizedSerializedSize, where -1 marks a size not
        // yet computed, so repeated calls during writing cost nothing.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // The tests below mirror writeTo one for one; a field added there but not here would give
        // wrong length prefixes.
        size = 0;
        if (moduleType_ != DynModuleType.module_none.getNumber()) {
            // computeEnumSize counts the tag plus the varint of the number. For example, type
            // number 3 costs 2 bytes: 1 for tag 8 and 1 for the value.
            size += CodedOutputStream.computeEnumSize(1, moduleType_);
        }
        if (moduleItemCase_ == 2) {
            // computeMessageSize adds the tag, the length prefix and the nested message's own
            // size. For example, a nested size of 10 gives 1 + 1 + 10 = 12 bytes.
            size += CodedOutputStream.computeMessageSize(2, (ModuleAuthor) moduleItem_);
        }
        if (moduleItemCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (ModuleDispute) moduleItem_);
        }
        if (moduleItemCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(4, (ModuleDesc) moduleItem_);
        }
        if (moduleItemCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (ModuleDynamic) moduleItem_);
        }
        if (moduleItemCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (ModuleLikeUser) moduleItem_);
        }
        if (moduleItemCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(7, (ModuleExtend) moduleItem_);
        }
        if (moduleItemCase_ == 8) {
            size += CodedOutputStream.computeMessageSize(8, (ModuleAdditional) moduleItem_);
        }
        if (moduleItemCase_ == 9) {
            size += CodedOutputStream.computeMessageSize(9, (ModuleStat) moduleItem_);
        }
        if (moduleItemCase_ == 10) {
            size += CodedOutputStream.computeMessageSize(10, (ModuleFold) moduleItem_);
        }
        if (moduleItemCase_ == 11) {
            size += CodedOutputStream.computeMessageSize(11, (ModuleComment) moduleItem_);
        }
        if (moduleItemCase_ == 12) {
            size += CodedOutputStream.computeMessageSize(12, (ModuleInteraction) moduleItem_);
        }
        // Caches the size for later calls, which relies on the instance no longer changing once
        // callers see it.
        memoizedSerializedSize = size;
        return size;
    }

    public static Module parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands the default instance to the runtime, which makes a new
        // mutable instance and fills it through the MERGE_FROM_STREAM case. Malformed bytes
        // surface as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Module parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is passed down to the nested readMessage calls; this message itself handles
        // no extension fields.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Module parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Module parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message; several messages on one stream need
     * parseDelimitedFrom instead.
     */
    public static Module parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Module parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Module parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Module parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes, so several messages can share one stream.
     */
    public static Module parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Module parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance. The builder copies it before its first change,
        // so the shared default is never altered.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Module prototype) {
        // Copies the fields set in prototype into a new builder; the prototype itself is not
        // changed.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable view over a private Module held in instance. Every mutator calls copyOnWrite before
     * forwarding to the message's private method, so a message returned by an earlier build()
     * keeps its values.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Module, Builder> implements
            ModuleOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public ModuleItemCase getModuleItemCase() {
            // Reads go straight to the current instance without copying.
            return instance.getModuleItemCase();
        }

        public Builder clearModuleItem() {
            // Clears whichever oneof member is set, whatever its kind.
            copyOnWrite();
            instance.clearModuleItem();
            return this;
        }

        @Override
        public int getModuleTypeValue() {
            return instance.getModuleTypeValue();
        }

        /**
         * Passes the raw number through unchecked; getModuleType reports an unlisted number as
         * UNRECOGNIZED.
         */
        public Builder setModuleTypeValue(int value) {
            copyOnWrite();
            instance.setModuleTypeValue(value);
            return this;
        }

        @Override
        public DynModuleType getModuleType() {
            return instance.getModuleType();
        }

        /**
         * A null value throws NullPointerException after copyOnWrite has already run, leaving the
         * copied fields unchanged.
         */
        public Builder setModuleType(DynModuleType value) {
            copyOnWrite();
            instance.setModuleType(value);
            return this;
        }

        /**
         * Resets the type to 0.
         */
        public Builder clearModuleType() {
            copyOnWrite();
            instance.clearModuleType();
            return this;
        }

        @Override
        public ModuleAuthor getModuleAuthor() {
            return instance.getModuleAuthor();
        }

        /**
         * Replaces any oneof member held before, not only an earlier author.
         */
        public Builder setModuleAuthor(ModuleAuthor value) {
            copyOnWrite();
            instance.setModuleAuthor(value);
            return this;
        }

        /**
         * Builds the given sub-builder at this call; later edits to it are not seen here.
         */
        public Builder setModuleAuthor(
                ModuleAuthor.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleAuthor(builderForValue);
            return this;
        }

        /**
         * Merges field by field only when a non-default author is already set; otherwise it
         * behaves like setModuleAuthor.
         */
        public Builder mergeModuleAuthor(ModuleAuthor value) {
            copyOnWrite();
            instance.mergeModuleAuthor(value);
            return this;
        }

        /**
         * Leaves the data unchanged when another member is current, though copyOnWrite still runs.
         */
        public Builder clearModuleAuthor() {
            copyOnWrite();
            instance.clearModuleAuthor();
            return this;
        }

        @Override
        public ModuleDispute getModuleDispute() {
            return instance.getModuleDispute();
        }

        /**
         * Switching the oneof to the dispute drops whatever member was held before.
         */
        public Builder setModuleDispute(ModuleDispute value) {
            copyOnWrite();
            instance.setModuleDispute(value);
            return this;
        }

        public Builder setModuleDispute(
                ModuleDispute.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleDispute(builderForValue);
            return this;
        }

        /**
         * Merges into an existing dispute or replaces the current member, following the message's
         * merge rule.
         */
        public Builder mergeModuleDispute(ModuleDispute value) {
            copyOnWrite();
            instance.mergeModuleDispute(value);
            return this;
        }

        public Builder clearModuleDispute() {
            copyOnWrite();
            instance.clearModuleDispute();
            return this;
        }

        @Override
        public ModuleDesc getModuleDesc() {
            return instance.getModuleDesc();
        }

        /**
         * Replaces any member held, including a dynamic or stat member.
         */
        public Builder setModuleDesc(ModuleDesc value) {
            copyOnWrite();
            instance.setModuleDesc(value);
            return this;
        }

        public Builder setModuleDesc(
                ModuleDesc.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleDesc(builderForValue);
            return this;
        }

        /**
         * Merges only into an existing non-default description.
         */
        public Builder mergeModuleDesc(ModuleDesc value) {
            copyOnWrite();
            instance.mergeModuleDesc(value);
            return this;
        }

        public Builder clearModuleDesc() {
            copyOnWrite();
            instance.clearModuleDesc();
            return this;
        }

        @Override
        public ModuleDynamic getModuleDynamic() {
            return instance.getModuleDynamic();
        }

        /**
         * Setting the dynamic member moves the case to 5.
         */
        public Builder setModuleDynamic(ModuleDynamic value) {
            copyOnWrite();
            instance.setModuleDynamic(value);
            return this;
        }

        public Builder setModuleDynamic(
                ModuleDynamic.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleDynamic(builderForValue);
            return this;
        }

        /**
         * Merges only when case 5 is already set.
         */
        public Builder mergeModuleDynamic(ModuleDynamic value) {
            copyOnWrite();
            instance.mergeModuleDynamic(value);
            return this;
        }

        public Builder clearModuleDynamic() {
            copyOnWrite();
            instance.clearModuleDynamic();
            return this;
        }

        @Override
        public ModuleLikeUser getModuleLikeUser() {
            return instance.getModuleLikeUser();
        }

        /**
         * Setting the like-user member moves the case to 6.
         */
        public Builder setModuleLikeUser(ModuleLikeUser value) {
            copyOnWrite();
            instance.setModuleLikeUser(value);
            return this;
        }

        public Builder setModuleLikeUser(
                ModuleLikeUser.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleLikeUser(builderForValue);
            return this;
        }

        public Builder mergeModuleLikeUser(ModuleLikeUser value) {
            copyOnWrite();
            instance.mergeModuleLikeUser(value);
            return this;
        }

        public Builder clearModuleLikeUser() {
            copyOnWrite();
            instance.clearModuleLikeUser();
            return this;
        }

        @Override
        public ModuleExtend getModuleExtend() {
            return instance.getModuleExtend();
        }

        /**
         * Setting the extend member moves the case to 7.
         */
        public Builder setModuleExtend(ModuleExtend value) {
            copyOnWrite();
            instance.setModuleExtend(value);
            return this;
        }

        public Builder setModuleExtend(
                ModuleExtend.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleExtend(builderForValue);
            return this;
        }

        public Builder mergeModuleExtend(ModuleExtend value) {
            copyOnWrite();
            instance.mergeModuleExtend(value);
            return this;
        }

        public Builder clearModuleExtend() {
            copyOnWrite();
            instance.clearModuleExtend();
            return this;
        }

        @Override
        public ModuleAdditional getModuleAdditional() {
            return instance.getModuleAdditional();
        }

        /**
         * Setting the additional member moves the case to 8.
         */
        public Builder setModuleAdditional(ModuleAdditional value) {
            copyOnWrite();
            instance.setModuleAdditional(value);
            return this;
        }

        public Builder setModuleAdditional(
                ModuleAdditional.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleAdditional(builderForValue);
            return this;
        }

        public Builder mergeModuleAdditional(ModuleAdditional value) {
            copyOnWrite();
            instance.mergeModuleAdditional(value);
            return this;
        }

        public Builder clearModuleAdditional() {
            copyOnWrite();
            instance.clearModuleAdditional();
            return this;
        }

        @Override
        public ModuleStat getModuleStat() {
            return instance.getModuleStat();
        }

        /**
         * Setting the stat member moves the case to 9.
         */
        public Builder setModuleStat(ModuleStat value) {
            copyOnWrite();
            instance.setModuleStat(value);
            return this;
        }

        public Builder setModuleStat(
                ModuleStat.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleStat(builderForValue);
            return this;
        }

        public Builder mergeModuleStat(ModuleStat value) {
            copyOnWrite();
            instance.mergeModuleStat(value);
            return this;
        }

        public Builder clearModuleStat() {
            copyOnWrite();
            instance.clearModuleStat();
            return this;
        }

        @Override
        public ModuleFold getModuleFold() {
            return instance.getModuleFold();
        }

        /**
         * Setting the fold member moves the case to 10.
         */
        public Builder setModuleFold(ModuleFold value) {
            copyOnWrite();
            instance.setModuleFold(value);
            return this;
        }

        public Builder setModuleFold(
                ModuleFold.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleFold(builderForValue);
            return this;
        }

        public Builder mergeModuleFold(ModuleFold value) {
            copyOnWrite();
            instance.mergeModuleFold(value);
            return this;
        }

        public Builder clearModuleFold() {
            copyOnWrite();
            instance.clearModuleFold();
            return this;
        }

        @Override
        public ModuleComment getModuleComment() {
            return instance.getModuleComment();
        }

        /**
         * Setting the comment member moves the case to 11.
         */
        public Builder setModuleComment(ModuleComment value) {
            copyOnWrite();
            instance.setModuleComment(value);
            return this;
        }

        public Builder setModuleComment(
                ModuleComment.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleComment(builderForValue);
            return this;
        }

        public Builder mergeModuleComment(ModuleComment value) {
            copyOnWrite();
            instance.mergeModuleComment(value);
            return this;
        }

        public Builder clearModuleComment() {
            copyOnWrite();
            instance.clearModuleComment();
            return this;
        }

        @Override
        public ModuleInteraction getModuleInteraction() {
            return instance.getModuleInteraction();
        }

        /**
         * Setting the interaction member moves the case to 12.
         */
        public Builder setModuleInteraction(ModuleInteraction value) {
            copyOnWrite();
            instance.setModuleInteraction(value);
            return this;
        }

        public Builder setModuleInteraction(
                ModuleInteraction.Builder builderForValue) {
            copyOnWrite();
            instance.setModuleInteraction(builderForValue);
            return this;
        }

        public Builder mergeModuleInteraction(ModuleInteraction value) {
            copyOnWrite();
            instance.mergeModuleInteraction(value);
            return this;
        }

        /**
         * Clears only when case 12 is current.
         */
        public Builder clearModuleInteraction() {
            copyOnWrite();
            instance.clearModuleInteraction();
            return this;
        }
    }

    /**
     * Single entry point the lite runtime calls for instance creation, merging, stream parsing and
     * parser lookup. Each case handles one MethodToInvoke value, and any value not listed throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh mutable instance with case 0 and type 0, which the runtime uses as the
                // target of parsing and copying.
                return new Module();
            }
            case IS_INITIALIZED: {
                // The message has no required fields, so nothing is checked and the shared default
                // is returned as a non-null result.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or map fields to freeze, so nothing is done here.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Merges or compares other into this through the visitor. The type counts as
                // present when its number is non-zero.
                Visitor visitor = (Visitor) arg0;
                Module other = (Module) arg1;
                moduleType_ = visitor.visitInt(moduleType_ != 0, moduleType_,
                        other.moduleType_ != 0, other.moduleType_);
                // Switches on other's member, so only the kind other holds is visited. The boolean
                // passed says whether this already holds the same kind, which tells the visitor
                // whether both sides carry that member.
                switch (other.getModuleItemCase()) {
                    case MODULE_AUTHOR: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 2, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_DISPUTE: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 3, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_DESC: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 4, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_DYNAMIC: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 5, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_LIKEUSER: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 6, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_EXTEND: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 7, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_ADDITIONAL: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 8, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_STAT: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 9, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_FOLD: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 10, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_COMMENT: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 11, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULE_INTERACTION: {
                        moduleItem_ = visitor.visitOneofMessage(
                                moduleItemCase_ == 12, moduleItem_, other.moduleItem_);
                        break;
                    }
                    case MODULEITEM_NOT_SET: {
                        // Other has no member; the visitor is told only whether this one has one.
                        visitor.visitOneofNotSet(moduleItemCase_ != 0);
                        break;
                    }
                    default:
                        break;
                }
                // The case is copied only after moduleItem_ has been visited, because the visits
                // above compare against this object's old case. With the merge visitor, a member
                // set in other wins, and an unset one leaves this case alone.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.moduleItemCase_ != 0) {
                        moduleItemCase_ = other.moduleItemCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until the input ends. Each tag is field number * 8 + wire type, so 8
                // is field 1 as a varint and 18, 26, up to 98 are fields 2 to 12 as
                // length-delimited data.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // Keeps the raw number even if the enum lacks it; a later field 1
                                // overwrites an earlier one.
                                moduleType_ = input.readEnum();
                                break;
                            }
                            case 18: {
                                // If an author was parsed earlier, the new one is merged into it
                                // instead of replacing it. For example, two author fields that
                                // each set a different subfield end up as one author with both. A
                                // member of another kind held before is simply replaced.
                                ModuleAuthor.Builder subBuilder = null;
                                if (moduleItemCase_ == 2) {
                                    subBuilder = ((ModuleAuthor) moduleItem_).toBuilder();
                                }
                                // Reads the length-prefixed bytes as a complete author before any
                                // merging.
                                moduleItem_ = input.readMessage(ModuleAuthor.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleAuthor) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                // The case is set last so that the check above still saw the
                                // previous member.
                                moduleItemCase_ = 2;
                                break;
                            }
                            case 26: {
                                // Same merge-on-repeat rule for field 3, tag 26.
                                ModuleDispute.Builder subBuilder = null;
                                if (moduleItemCase_ == 3) {
                                    subBuilder = ((ModuleDispute) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleDispute.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleDispute) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 3;
                                break;
                            }
                            case 34: {
                                // Same rule for field 4, tag 34.
                                ModuleDesc.Builder subBuilder = null;
                                if (moduleItemCase_ == 4) {
                                    subBuilder = ((ModuleDesc) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleDesc.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleDesc) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 4;
                                break;
                            }
                            case 42: {
                                // Same rule for field 5, tag 42.
                                ModuleDynamic.Builder subBuilder = null;
                                if (moduleItemCase_ == 5) {
                                    subBuilder = ((ModuleDynamic) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleDynamic.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleDynamic) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 5;
                                break;
                            }
                            case 50: {
                                // Same rule for field 6, tag 50.
                                ModuleLikeUser.Builder subBuilder = null;
                                if (moduleItemCase_ == 6) {
                                    subBuilder = ((ModuleLikeUser) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleLikeUser.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleLikeUser) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 6;
                                break;
                            }
                            case 58: {
                                // Same rule for field 7, tag 58.
                                ModuleExtend.Builder subBuilder = null;
                                if (moduleItemCase_ == 7) {
                                    subBuilder = ((ModuleExtend) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleExtend.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleExtend) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 7;
                                break;
                            }
                            case 66: {
                                // Same rule for field 8, tag 66.
                                ModuleAdditional.Builder subBuilder = null;
                                if (moduleItemCase_ == 8) {
                                    subBuilder = ((ModuleAdditional) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleAdditional.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleAdditional) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 8;
                                break;
                            }
                            case 74: {
                                // Same rule for field 9, tag 74.
                                ModuleStat.Builder subBuilder = null;
                                if (moduleItemCase_ == 9) {
                                    subBuilder = ((ModuleStat) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleStat.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleStat) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 9;
                                break;
                            }
                            case 82: {
                                // Same rule for field 10, tag 82.
                                ModuleFold.Builder subBuilder = null;
                                if (moduleItemCase_ == 10) {
                                    subBuilder = ((ModuleFold) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleFold.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleFold) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 10;
                                break;
                            }
                            case 90: {
                                // Same rule for field 11, tag 90.
                                ModuleComment.Builder subBuilder = null;
                                if (moduleItemCase_ == 11) {
                                    subBuilder = ((ModuleComment) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleComment.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleComment) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 11;
                                break;
                            }
                            case 98: {
                                // Same rule for field 12, tag 98.
                                ModuleInteraction.Builder subBuilder = null;
                                if (moduleItemCase_ == 12) {
                                    subBuilder = ((ModuleInteraction) moduleItem_).toBuilder();
                                }
                                moduleItem_ = input.readMessage(ModuleInteraction.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModuleInteraction) moduleItem_);
                                    moduleItem_ = subBuilder.buildPartial();
                                }
                                moduleItemCase_ = 12;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not stored. skipField returns
                                // false on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the exception and rethrows it
                        // unchecked, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are wrapped in InvalidProtocolBufferException first,
                        // so callers find one exception type inside the wrapper.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Leaves the switch to the final return; the parsed data is already in this
                // object.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                // Reaches the shared return below, which yields the default instance.
                break;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets the unlocked first check see a
                // parser published by another thread, and the lock stops two threads from each
                // creating one.
                if (PARSER == null) {
                    synchronized (Module.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Module>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Shared exit for the cases that break out of the switch.
        return DEFAULT_INSTANCE;
    }


    /**
     * Shared empty message, used as the prototype for builders and parsing and as the value the
     * runtime returns for GET_DEFAULT_INSTANCE.
     */
    private static final Module DEFAULT_INSTANCE;

    static {
        // Created once at class load, before any parse method or builder can use it.
        Module defaultInstance = new Module();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen, so builders copy it through copyOnWrite rather than editing the shared default
        // in place.
        defaultInstance.makeImmutable();
    }

    /**
     * Returns the same object on every call: an empty message whose getters give default values.
     */
    public static Module getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in the GET_PARSER case; volatile, so the double-checked read sees a fully
     * built parser.
     */
    private static volatile Parser<Module> PARSER;

    public static Parser<Module> parser() {
        // Goes through the runtime, which ends in the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
