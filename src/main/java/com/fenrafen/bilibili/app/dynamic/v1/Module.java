/*
 * Holds one dynamic-feed module as a protobuf-lite message. It has a module_type string in field 1
 * and at most one of eleven sub-messages in fields 2 to 12, kept in the shared pair moduleItem_
 * and moduleItemCase_. Instances come from the frozen default, from Builder, or from the static
 * parse entry points, and all of these go through dynamicMethod. Builder methods call copyOnWrite
 * and then the matching private mutator, so a set, merge or clear of one module field can replace
 * whichever other module field was held. Reading a module field that is not the current case
 * returns that type's default instance. writeTo and getSerializedSize emit module_type only when
 * it is non-empty, then only the one active module field.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class Module extends GeneratedMessageLite<Module, Module.Builder> implements ModuleOrBuilder {
    /**
     * Wire field numbers: 1 is the module_type string, and 2 through 12 are the alternatives of
     * the single module slot. The same numbers are used as moduleItemCase_ values, as
     * ModuleItemCase numbers and, shifted into tags, in the parsing loop of dynamicMethod.
     */
    public static final int MODULE_AUTHOR_FIELD_NUMBER = 3;
    public static final int MODULE_DESC_FIELD_NUMBER = 9;
    public static final int MODULE_DISPUTE_FIELD_NUMBER = 8;
    public static final int MODULE_DYNAMIC_FIELD_NUMBER = 4;
    public static final int MODULE_EXTEND_FIELD_NUMBER = 7;
    public static final int MODULE_FOLD_FIELD_NUMBER = 2;
    public static final int MODULE_FOLLOWLIST_FIELD_NUMBER = 12;
    public static final int MODULE_FORWARD_FIELD_NUMBER = 6;
    public static final int MODULE_LIKEUSER_FIELD_NUMBER = 10;
    public static final int MODULE_STATE_FIELD_NUMBER = 5;
    public static final int MODULE_TYPE_FIELD_NUMBER = 1;
    public static final int MODULE_UPLIST_FIELD_NUMBER = 11;
    /**
     * Shared empty prototype. Builders start from it, the static parse methods hand it to the
     * library, and clearModuleType reads its module type.
     */
    private static final Module DEFAULT_INSTANCE = new Module();
    /**
     * Created lazily under a lock in the GET_PARSER branch. It is volatile so that a thread which
     * sees it non-null also sees the finished parser.
     */
    private static volatile Parser<Module> PARSER;
    // Value of the one module field that is set; moduleItemCase_ holds its field number (0 if none).
    private Object moduleItem_;
    /**
     * Only 0 or a number from 2 to 12 is ever stored here, because every clear, set, merge, parse
     * and visit path writes one of those, so getModuleItemCase never reaches the null branch of
     * forNumber.
     */
    private int moduleItemCase_ = 0;
    /**
     * Not part of the module slot: setting or clearing a module field leaves this string alone,
     * and it is serialized only when non-empty.
     */
    private String moduleType_ = "";

    static {
        // Marks the shared prototype immutable before any builder or parser is handed out from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Mutable front end for Module. Every getter reads the wrapped instance directly. Every
     * mutator first calls copyOnWrite so the private Module mutators work on the builder's own
     * instance, then returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Module, Builder> implements ModuleOrBuilder {
        /**
         * Delegates without copyOnWrite because reading does not change the instance.
         */
        public ModuleItemCase getModuleItemCase() {
            return ((Module) this.instance).getModuleItemCase();
        }

        /**
         * Private: a builder is obtained through Module.newBuilder, which starts from
         * DEFAULT_INSTANCE.
         */
        private Builder() {
            super(Module.DEFAULT_INSTANCE);
        }

        /**
         * Empties whichever module field is set, whatever its case, while module_type is kept.
         */
        public Builder clearModuleItem() {
            copyOnWrite();
            ((Module) this.instance).clearModuleItem();
            return this;
        }

        public String getModuleType() {
            return ((Module) this.instance).getModuleType();
        }

        /**
         * Returns the UTF-8 encoding of the current module type, built fresh by the instance
         * getter.
         */
        public ByteString getModuleTypeBytes() {
            return ((Module) this.instance).getModuleTypeBytes();
        }

        /**
         * A null string is refused by the private setter with NullPointerException, and the
         * previous value stays.
         */
        public Builder setModuleType(String str) {
            copyOnWrite();
            ((Module) this.instance).setModuleType(str);
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected by the private setter before assignment,
         * leaving the previous module type in place.
         */
        public Builder setModuleTypeBytes(ByteString byteString) {
            copyOnWrite();
            ((Module) this.instance).setModuleTypeBytes(byteString);
            return this;
        }

        public Builder clearModuleType() {
            copyOnWrite();
            ((Module) this.instance).clearModuleType();
            return this;
        }

        public ModuleFold getModuleFold() {
            return ((Module) this.instance).getModuleFold();
        }

        /**
         * Replaces any module field currently held, not only an earlier fold. For example, a
         * builder holding an author switches to MODULE_FOLD and the author is dropped.
         */
        public Builder setModuleFold(ModuleFold moduleFold) {
            copyOnWrite();
            ((Module) this.instance).setModuleFold(moduleFold);
            return this;
        }

        /**
         * Takes the nested builder's build() result; the case switches to fold exactly as with the
         * message overload.
         */
        public Builder setModuleFold(com.fenrafen.bilibili.app.dynamic.v1.ModuleFold.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleFold(builder);
            return this;
        }

        /**
         * Merges into an existing fold only when fold is the current case; otherwise the given
         * fold simply becomes the held value.
         */
        public Builder mergeModuleFold(ModuleFold moduleFold) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleFold(moduleFold);
            return this;
        }

        /**
         * A no-op unless fold is the current case, so it cannot wipe out a different module field.
         */
        public Builder clearModuleFold() {
            copyOnWrite();
            ((Module) this.instance).clearModuleFold();
            return this;
        }

        public ModuleAuthor getModuleAuthor() {
            return ((Module) this.instance).getModuleAuthor();
        }

        /**
         * A null author is refused before the slot changes, so a failed call keeps whatever
         * alternative was held.
         */
        public Builder setModuleAuthor(ModuleAuthor moduleAuthor) {
            copyOnWrite();
            ((Module) this.instance).setModuleAuthor(moduleAuthor);
            return this;
        }

        public Builder setModuleAuthor(com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleAuthor(builder);
            return this;
        }

        public Builder mergeModuleAuthor(ModuleAuthor moduleAuthor) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleAuthor(moduleAuthor);
            return this;
        }

        public Builder clearModuleAuthor() {
            copyOnWrite();
            ((Module) this.instance).clearModuleAuthor();
            return this;
        }

        public ModuleDynamic getModuleDynamic() {
            return ((Module) this.instance).getModuleDynamic();
        }

        /**
         * After this call the case reads MODULE_DYNAMIC (4), and every other module getter returns
         * its type's default.
         */
        public Builder setModuleDynamic(ModuleDynamic moduleDynamic) {
            copyOnWrite();
            ((Module) this.instance).setModuleDynamic(moduleDynamic);
            return this;
        }

        public Builder setModuleDynamic(com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleDynamic(builder);
            return this;
        }

        public Builder mergeModuleDynamic(ModuleDynamic moduleDynamic) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleDynamic(moduleDynamic);
            return this;
        }

        public Builder clearModuleDynamic() {
            copyOnWrite();
            ((Module) this.instance).clearModuleDynamic();
            return this;
        }

        public ModuleState getModuleState() {
            return ((Module) this.instance).getModuleState();
        }

        /**
         * Uses the same slot as every other module setter, so afterwards getModuleItemCase reports
         * MODULE_STATE.
         */
        public Builder setModuleState(ModuleState moduleState) {
            copyOnWrite();
            ((Module) this.instance).setModuleState(moduleState);
            return this;
        }

        public Builder setModuleState(com.fenrafen.bilibili.app.dynamic.v1.ModuleState.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleState(builder);
            return this;
        }

        public Builder mergeModuleState(ModuleState moduleState) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleState(moduleState);
            return this;
        }

        public Builder clearModuleState() {
            copyOnWrite();
            ((Module) this.instance).clearModuleState();
            return this;
        }

        public ModuleForward getModuleForward() {
            return ((Module) this.instance).getModuleForward();
        }

        /**
         * Setting a forward drops any fold, author or other alternative held before.
         */
        public Builder setModuleForward(ModuleForward moduleForward) {
            copyOnWrite();
            ((Module) this.instance).setModuleForward(moduleForward);
            return this;
        }

        public Builder setModuleForward(com.fenrafen.bilibili.app.dynamic.v1.ModuleForward.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleForward(builder);
            return this;
        }

        public Builder mergeModuleForward(ModuleForward moduleForward) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleForward(moduleForward);
            return this;
        }

        public Builder clearModuleForward() {
            copyOnWrite();
            ((Module) this.instance).clearModuleForward();
            return this;
        }

        public ModuleExtend getModuleExtend() {
            return ((Module) this.instance).getModuleExtend();
        }

        public Builder setModuleExtend(ModuleExtend moduleExtend) {
            copyOnWrite();
            ((Module) this.instance).setModuleExtend(moduleExtend);
            return this;
        }

        public Builder setModuleExtend(com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleExtend(builder);
            return this;
        }

        /**
         * If the builder currently holds another alternative, this acts as a plain set of the
         * extend under case 7.
         */
        public Builder mergeModuleExtend(ModuleExtend moduleExtend) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleExtend(moduleExtend);
            return this;
        }

        public Builder clearModuleExtend() {
            copyOnWrite();
            ((Module) this.instance).clearModuleExtend();
            return this;
        }

        public ModuleDispute getModuleDispute() {
            return ((Module) this.instance).getModuleDispute();
        }

        public Builder setModuleDispute(ModuleDispute moduleDispute) {
            copyOnWrite();
            ((Module) this.instance).setModuleDispute(moduleDispute);
            return this;
        }

        public Builder setModuleDispute(com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleDispute(builder);
            return this;
        }

        /**
         * When a dispute is already held, the argument is merged into it by protobuf merge rules:
         * fields set in the argument replace the held ones, and unset ones keep the old values.
         */
        public Builder mergeModuleDispute(ModuleDispute moduleDispute) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleDispute(moduleDispute);
            return this;
        }

        public Builder clearModuleDispute() {
            copyOnWrite();
            ((Module) this.instance).clearModuleDispute();
            return this;
        }

        public ModuleDesc getModuleDesc() {
            return ((Module) this.instance).getModuleDesc();
        }

        public Builder setModuleDesc(ModuleDesc moduleDesc) {
            copyOnWrite();
            ((Module) this.instance).setModuleDesc(moduleDesc);
            return this;
        }

        public Builder setModuleDesc(com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleDesc(builder);
            return this;
        }

        public Builder mergeModuleDesc(ModuleDesc moduleDesc) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleDesc(moduleDesc);
            return this;
        }

        /**
         * Leaves the builder unchanged if desc is not the held alternative.
         */
        public Builder clearModuleDesc() {
            copyOnWrite();
            ((Module) this.instance).clearModuleDesc();
            return this;
        }

        public ModuleLikeUser getModuleLikeUser() {
            return ((Module) this.instance).getModuleLikeUser();
        }

        /**
         * Null is refused before the slot is touched, so a failed call keeps the previous
         * alternative and case.
         */
        public Builder setModuleLikeUser(ModuleLikeUser moduleLikeUser) {
            copyOnWrite();
            ((Module) this.instance).setModuleLikeUser(moduleLikeUser);
            return this;
        }

        public Builder setModuleLikeUser(com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleLikeUser(builder);
            return this;
        }

        public Builder mergeModuleLikeUser(ModuleLikeUser moduleLikeUser) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleLikeUser(moduleLikeUser);
            return this;
        }

        public Builder clearModuleLikeUser() {
            copyOnWrite();
            ((Module) this.instance).clearModuleLikeUser();
            return this;
        }

        /**
         * The up list is stored as ModuleDynUpList under case 11, even though the accessor names
         * say UpList.
         */
        public ModuleDynUpList getModuleUpList() {
            return ((Module) this.instance).getModuleUpList();
        }

        public Builder setModuleUpList(ModuleDynUpList moduleDynUpList) {
            copyOnWrite();
            ((Module) this.instance).setModuleUpList(moduleDynUpList);
            return this;
        }

        public Builder setModuleUpList(com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleUpList(builder);
            return this;
        }

        public Builder mergeModuleUpList(ModuleDynUpList moduleDynUpList) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleUpList(moduleDynUpList);
            return this;
        }

        /**
         * Clears case 11, the ModuleDynUpList alternative, and nothing else.
         */
        public Builder clearModuleUpList() {
            copyOnWrite();
            ((Module) this.instance).clearModuleUpList();
            return this;
        }

        public ModuleFollowList getModuleFollowList() {
            return ((Module) this.instance).getModuleFollowList();
        }

        public Builder setModuleFollowList(ModuleFollowList moduleFollowList) {
            copyOnWrite();
            ((Module) this.instance).setModuleFollowList(moduleFollowList);
            return this;
        }

        public Builder setModuleFollowList(com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList.Builder builder) {
            copyOnWrite();
            ((Module) this.instance).setModuleFollowList(builder);
            return this;
        }

        public Builder mergeModuleFollowList(ModuleFollowList moduleFollowList) {
            copyOnWrite();
            ((Module) this.instance).mergeModuleFollowList(moduleFollowList);
            return this;
        }

        /**
         * Clears only when the follow list (case 12) is the held alternative.
         */
        public Builder clearModuleFollowList() {
            copyOnWrite();
            ((Module) this.instance).clearModuleFollowList();
            return this;
        }
    }

    /**
     * Discriminator for the module slot. Each constant's number equals the field number of the
     * alternative it names, and MODULEITEM_NOT_SET carries 0 for an empty slot.
     */
    public enum ModuleItemCase implements Internal.EnumLite {
        MODULE_FOLD(2),
        MODULE_AUTHOR(3),
        MODULE_DYNAMIC(4),
        MODULE_STATE(5),
        MODULE_FORWARD(6),
        MODULE_EXTEND(7),
        MODULE_DISPUTE(8),
        MODULE_DESC(9),
        MODULE_LIKEUSER(10),
        MODULE_UPLIST(11),
        MODULE_FOLLOWLIST(12),
        MODULEITEM_NOT_SET(0);
        
        private final int value;

        private ModuleItemCase(int i) {
            this.value = i;
        }

        /**
         * Gives the same result as forNumber, including null for numbers it does not know.
         */
        @Deprecated
        public static ModuleItemCase valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Maps a stored case number back to its constant. 1 belongs to module_type, not to the
         * slot, so forNumber(1) yields null, as does any number above 12 or below 0.
         */
        public static ModuleItemCase forNumber(int i) {
            if (i == 0) {
                return MODULEITEM_NOT_SET;
            }
            switch (i) {
                case 2:
                    return MODULE_FOLD;
                case 3:
                    return MODULE_AUTHOR;
                case 4:
                    return MODULE_DYNAMIC;
                case 5:
                    return MODULE_STATE;
                case 6:
                    return MODULE_FORWARD;
                case 7:
                    return MODULE_EXTEND;
                case 8:
                    return MODULE_DISPUTE;
                case 9:
                    return MODULE_DESC;
                case 10:
                    return MODULE_LIKEUSER;
                case 11:
                    return MODULE_UPLIST;
                case 12:
                    return MODULE_FOLLOWLIST;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Private: instances come from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE branch, builders and
     * parsing.
     */
    private Module() {
    }

    /**
     * Each per-field clear checks its own case number first, so clearing author while a fold (case
     * 2) is held leaves the fold in place.
     */
    private void clearModuleAuthor() {
        if (this.moduleItemCase_ == 3) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleDesc() {
        if (this.moduleItemCase_ == 9) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleDispute() {
        if (this.moduleItemCase_ == 8) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleDynamic() {
        if (this.moduleItemCase_ == 4) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleExtend() {
        if (this.moduleItemCase_ == 7) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleFold() {
        if (this.moduleItemCase_ == 2) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleFollowList() {
        if (this.moduleItemCase_ == 12) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleForward() {
        if (this.moduleItemCase_ == 6) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    /**
     * Unlike the per-field clears, this resets the slot unconditionally to case 0 with no value.
     */
    private void clearModuleItem() {
        this.moduleItemCase_ = 0;
        this.moduleItem_ = null;
    }

    private void clearModuleLikeUser() {
        if (this.moduleItemCase_ == 10) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    private void clearModuleState() {
        if (this.moduleItemCase_ == 5) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    /**
     * Resets to the value held by the shared default, which is what an untouched message reports.
     */
    private void clearModuleType() {
        this.moduleType_ = getDefaultInstance().getModuleType();
    }

    private void clearModuleUpList() {
        if (this.moduleItemCase_ == 11) {
            this.moduleItemCase_ = 0;
            this.moduleItem_ = null;
        }
    }

    public static Module getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If an author is already held and is not the shared default, the incoming fields are folded
     * into it through a builder and buildPartial. In every other case, including when another
     * module field is held, the incoming author replaces the slot. Either way the case ends as 3.
     */
    private void mergeModuleAuthor(ModuleAuthor moduleAuthor) {
        // The identity test against the default instance skips building a merge over an author
        // that holds nothing.
        if (this.moduleItemCase_ != 3 || this.moduleItem_ == ModuleAuthor.getDefaultInstance()) {
            this.moduleItem_ = moduleAuthor;
        } else {
            // buildPartial finishes the merged author without the initialization check that build
            // performs.
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor.Builder) ModuleAuthor.newBuilder((ModuleAuthor) this.moduleItem_).mergeFrom(moduleAuthor)).buildPartial();
        }
        this.moduleItemCase_ = 3;
    }

    private void mergeModuleDesc(ModuleDesc moduleDesc) {
        if (this.moduleItemCase_ != 9 || this.moduleItem_ == ModuleDesc.getDefaultInstance()) {
            this.moduleItem_ = moduleDesc;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc.Builder) ModuleDesc.newBuilder((ModuleDesc) this.moduleItem_).mergeFrom(moduleDesc)).buildPartial();
        }
        this.moduleItemCase_ = 9;
    }

    private void mergeModuleDispute(ModuleDispute moduleDispute) {
        if (this.moduleItemCase_ != 8 || this.moduleItem_ == ModuleDispute.getDefaultInstance()) {
            this.moduleItem_ = moduleDispute;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute.Builder) ModuleDispute.newBuilder((ModuleDispute) this.moduleItem_).mergeFrom(moduleDispute)).buildPartial();
        }
        this.moduleItemCase_ = 8;
    }

    private void mergeModuleDynamic(ModuleDynamic moduleDynamic) {
        if (this.moduleItemCase_ != 4 || this.moduleItem_ == ModuleDynamic.getDefaultInstance()) {
            this.moduleItem_ = moduleDynamic;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic.Builder) ModuleDynamic.newBuilder((ModuleDynamic) this.moduleItem_).mergeFrom(moduleDynamic)).buildPartial();
        }
        this.moduleItemCase_ = 4;
    }

    private void mergeModuleExtend(ModuleExtend moduleExtend) {
        if (this.moduleItemCase_ != 7 || this.moduleItem_ == ModuleExtend.getDefaultInstance()) {
            this.moduleItem_ = moduleExtend;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend.Builder) ModuleExtend.newBuilder((ModuleExtend) this.moduleItem_).mergeFrom(moduleExtend)).buildPartial();
        }
        this.moduleItemCase_ = 7;
    }

    private void mergeModuleFold(ModuleFold moduleFold) {
        if (this.moduleItemCase_ != 2 || this.moduleItem_ == ModuleFold.getDefaultInstance()) {
            this.moduleItem_ = moduleFold;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleFold.Builder) ModuleFold.newBuilder((ModuleFold) this.moduleItem_).mergeFrom(moduleFold)).buildPartial();
        }
        this.moduleItemCase_ = 2;
    }

    private void mergeModuleFollowList(ModuleFollowList moduleFollowList) {
        if (this.moduleItemCase_ != 12 || this.moduleItem_ == ModuleFollowList.getDefaultInstance()) {
            this.moduleItem_ = moduleFollowList;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList.Builder) ModuleFollowList.newBuilder((ModuleFollowList) this.moduleItem_).mergeFrom(moduleFollowList)).buildPartial();
        }
        this.moduleItemCase_ = 12;
    }

    private void mergeModuleForward(ModuleForward moduleForward) {
        if (this.moduleItemCase_ != 6 || this.moduleItem_ == ModuleForward.getDefaultInstance()) {
            this.moduleItem_ = moduleForward;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleForward.Builder) ModuleForward.newBuilder((ModuleForward) this.moduleItem_).mergeFrom(moduleForward)).buildPartial();
        }
        this.moduleItemCase_ = 6;
    }

    private void mergeModuleLikeUser(ModuleLikeUser moduleLikeUser) {
        if (this.moduleItemCase_ != 10 || this.moduleItem_ == ModuleLikeUser.getDefaultInstance()) {
            this.moduleItem_ = moduleLikeUser;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser.Builder) ModuleLikeUser.newBuilder((ModuleLikeUser) this.moduleItem_).mergeFrom(moduleLikeUser)).buildPartial();
        }
        this.moduleItemCase_ = 10;
    }

    private void mergeModuleState(ModuleState moduleState) {
        if (this.moduleItemCase_ != 5 || this.moduleItem_ == ModuleState.getDefaultInstance()) {
            this.moduleItem_ = moduleState;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleState.Builder) ModuleState.newBuilder((ModuleState) this.moduleItem_).mergeFrom(moduleState)).buildPartial();
        }
        this.moduleItemCase_ = 5;
    }

    /**
     * Same merge rule as the other alternatives, applied to ModuleDynUpList under case 11.
     */
    private void mergeModuleUpList(ModuleDynUpList moduleDynUpList) {
        if (this.moduleItemCase_ != 11 || this.moduleItem_ == ModuleDynUpList.getDefaultInstance()) {
            this.moduleItem_ = moduleDynUpList;
        } else {
            this.moduleItem_ = ((com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList.Builder) ModuleDynUpList.newBuilder((ModuleDynUpList) this.moduleItem_).mergeFrom(moduleDynUpList)).buildPartial();
        }
        this.moduleItemCase_ = 11;
    }

    /**
     * Starts a builder from the shared default, so it begins with the default module type and no
     * module field.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then that many bytes as one Module, which lets several
     * messages sit back to back in one stream.
     */
    public static Module parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Module) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library, which creates a new instance
     * through dynamicMethod and fills it in the MERGE_FROM_STREAM branch.
     */
    public static Module parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    /**
     * Returns the lazily created parser from the GET_PARSER branch.
     */
    public static Parser<Module> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The null check runs before any assignment, so a rejected call leaves both slot fields
     * unchanged.
     */
    private void setModuleAuthor(ModuleAuthor moduleAuthor) {
        Objects.requireNonNull(moduleAuthor);
        this.moduleItem_ = moduleAuthor;
        this.moduleItemCase_ = 3;
    }

    private void setModuleDesc(ModuleDesc moduleDesc) {
        Objects.requireNonNull(moduleDesc);
        this.moduleItem_ = moduleDesc;
        this.moduleItemCase_ = 9;
    }

    private void setModuleDispute(ModuleDispute moduleDispute) {
        Objects.requireNonNull(moduleDispute);
        this.moduleItem_ = moduleDispute;
        this.moduleItemCase_ = 8;
    }

    private void setModuleDynamic(ModuleDynamic moduleDynamic) {
        Objects.requireNonNull(moduleDynamic);
        this.moduleItem_ = moduleDynamic;
        this.moduleItemCase_ = 4;
    }

    private void setModuleExtend(ModuleExtend moduleExtend) {
        Objects.requireNonNull(moduleExtend);
        this.moduleItem_ = moduleExtend;
        this.moduleItemCase_ = 7;
    }

    private void setModuleFold(ModuleFold moduleFold) {
        Objects.requireNonNull(moduleFold);
        this.moduleItem_ = moduleFold;
        this.moduleItemCase_ = 2;
    }

    private void setModuleFollowList(ModuleFollowList moduleFollowList) {
        Objects.requireNonNull(moduleFollowList);
        this.moduleItem_ = moduleFollowList;
        this.moduleItemCase_ = 12;
    }

    private void setModuleForward(ModuleForward moduleForward) {
        Objects.requireNonNull(moduleForward);
        this.moduleItem_ = moduleForward;
        this.moduleItemCase_ = 6;
    }

    private void setModuleLikeUser(ModuleLikeUser moduleLikeUser) {
        Objects.requireNonNull(moduleLikeUser);
        this.moduleItem_ = moduleLikeUser;
        this.moduleItemCase_ = 10;
    }

    private void setModuleState(ModuleState moduleState) {
        Objects.requireNonNull(moduleState);
        this.moduleItem_ = moduleState;
        this.moduleItemCase_ = 5;
    }

    /**
     * Any non-null string is accepted as is, with no UTF-8 check since a Java string is already
     * text.
     */
    private void setModuleType(String str) {
        Objects.requireNonNull(str);
        this.moduleType_ = str;
    }

    /**
     * The UTF-8 check runs before the assignment, so invalid bytes leave moduleType_ untouched.
     */
    private void setModuleTypeBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.moduleType_ = byteString.toStringUtf8();
    }

    private void setModuleUpList(ModuleDynUpList moduleDynUpList) {
        Objects.requireNonNull(moduleDynUpList);
        this.moduleItem_ = moduleDynUpList;
        this.moduleItemCase_ = 11;
    }

    /**
     * Single dispatch point the protobuf-lite base class calls for creation, building, merging,
     * parsing and parser lookup. obj and obj2 mean different things per branch: a visitor and
     * another Module for VISIT, or an input stream and an extension registry for
     * MERGE_FROM_STREAM.
     */
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            // Blank mutable instance that builders and parsing then fill.
            case NEW_MUTABLE_INSTANCE:
                return new Module();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // This class keeps no list or map fields, so the branch has nothing of its own to
            // freeze and returns null.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this instance with module field by field through the visitor; with the
            // merge visitor, values present in module win over this instance's.
            case VISIT:
                Visitor visitor = (Visitor) obj;
                Module module = (Module) obj2;
                // Presence of a proto3 string is judged by non-emptiness, so an empty module_type
                // in module never overwrites this one under the merge visitor.
                boolean hasType = !this.moduleType_.isEmpty();
                String type = this.moduleType_;
                boolean otherHasType = !module.moduleType_.isEmpty();
                this.moduleType_ = visitor.visitString(hasType, type, otherHasType, module.moduleType_);
                // Switches on module's case, not this one. The flag computed in each branch tells
                // the visitor whether this side holds the same alternative, so it can merge the
                // two messages or take module's value outright.
                switch (module.getModuleItemCase()) {
                    case MODULE_FOLD:
                        // Example: this holds an author (case 3) and module holds a fold (case 2).
                        // The flag is false, so the merge visitor stores module's fold in
                        // moduleItem_, and the case number is corrected to 2 after the switch.
                        boolean isFold = this.moduleItemCase_ == 2;
                        this.moduleItem_ = visitor.visitOneofMessage(isFold, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_AUTHOR:
                        boolean isAuthor = this.moduleItemCase_ == 3;
                        this.moduleItem_ = visitor.visitOneofMessage(isAuthor, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_DYNAMIC:
                        boolean isDynamic = this.moduleItemCase_ == 4;
                        this.moduleItem_ = visitor.visitOneofMessage(isDynamic, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_STATE:
                        boolean isState = this.moduleItemCase_ == 5;
                        this.moduleItem_ = visitor.visitOneofMessage(isState, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_FORWARD:
                        boolean isForward = this.moduleItemCase_ == 6;
                        this.moduleItem_ = visitor.visitOneofMessage(isForward, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_EXTEND:
                        boolean isExtend = this.moduleItemCase_ == 7;
                        this.moduleItem_ = visitor.visitOneofMessage(isExtend, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_DISPUTE:
                        boolean isDispute = this.moduleItemCase_ == 8;
                        this.moduleItem_ = visitor.visitOneofMessage(isDispute, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_DESC:
                        boolean isDesc = this.moduleItemCase_ == 9;
                        this.moduleItem_ = visitor.visitOneofMessage(isDesc, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_LIKEUSER:
                        boolean isLikeUser = this.moduleItemCase_ == 10;
                        this.moduleItem_ = visitor.visitOneofMessage(isLikeUser, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_UPLIST:
                        boolean isUpList = this.moduleItemCase_ == 11;
                        this.moduleItem_ = visitor.visitOneofMessage(isUpList, this.moduleItem_, module.moduleItem_);
                        break;
                    case MODULE_FOLLOWLIST:
                        boolean isFollowList = this.moduleItemCase_ == 12;
                        this.moduleItem_ = visitor.visitOneofMessage(isFollowList, this.moduleItem_, module.moduleItem_);
                        break;
                    // Module's slot is empty, so this side's value stays as is; the visitor only
                    // learns whether this side has one.
                    case MODULEITEM_NOT_SET:
                        boolean isSet = this.moduleItemCase_ != 0;
                        visitor.visitOneofNotSet(isSet);
                        break;
                }
                // visitOneofMessage updates only the value, so under the merge visitor the case
                // number must be copied from module afterwards. A 0 there is skipped, so an empty
                // slot in module keeps this side's case and value paired.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    int i = module.moduleItemCase_;
                    if (i != 0) {
                        this.moduleItemCase_ = i;
                    }
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // Set when the input ends (readTag returns 0) or when skipField reports it cannot
                // continue.
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs the field number and wire type as (field << 3) | type.
                        // Every field here is length-delimited (type 2), so field 1 gives 10,
                        // field 2 gives 18, and so on in steps of 8 up to 98 for field 12.
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // A repeated tag 10 overwrites the earlier string.
                            // readStringRequireUtf8 throws on invalid UTF-8, and the catch below
                            // wraps that error.
                            if (readTag == 10) {
                                this.moduleType_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 18) {
                                // When a fold is already held, its builder is kept so that a
                                // second fold record on the wire merges into the first instead of
                                // replacing it. A fold arriving after any other alternative simply
                                // replaces that alternative.
                                com.fenrafen.bilibili.app.dynamic.v1.ModuleFold.Builder builder = null;
                                if (this.moduleItemCase_ == 2) {
                                    builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleFold.Builder) ((ModuleFold) this.moduleItem_).toBuilder();
                                }
                                this.moduleItem_ = codedInputStream.readMessage(ModuleFold.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((ModuleFold) this.moduleItem_);
                                    this.moduleItem_ = builder.buildPartial();
                                }
                                this.moduleItemCase_ = 2;
                            } else if (readTag != 26) {
                                if (readTag != 34) {
                                    if (readTag != 42) {
                                        if (readTag != 50) {
                                            if (readTag != 58) {
                                                if (readTag != 66) {
                                                    if (readTag != 74) {
                                                        if (readTag != 82) {
                                                            if (readTag != 90) {
                                                                if (readTag != 98) {
                                                                    // Tags for any other field number or wire type are
                                                                    // skipped without being stored; the loop ends when
                                                                    // skipField returns false.
                                                                    if (!codedInputStream.skipField(readTag)) {
                                                                        done = true;
                                                                    }
                                                                } else {
                                                                    // Tag 98 is field 12 with wire type 2, parsed as the
                                                                    // follow list and merged into one already held.
                                                                    com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList.Builder builder = null;
                                                                    if (this.moduleItemCase_ == 12) {
                                                                        builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList.Builder) ((ModuleFollowList) this.moduleItem_).toBuilder();
                                                                    }
                                                                    this.moduleItem_ = codedInputStream.readMessage(ModuleFollowList.parser(), extensionRegistryLite);
                                                                    if (builder != null) {
                                                                        builder.mergeFrom((ModuleFollowList) this.moduleItem_);
                                                                        this.moduleItem_ = builder.buildPartial();
                                                                    }
                                                                    this.moduleItemCase_ = 12;
                                                                }
                                                            } else {
                                                                // Tag 90, field 11, is parsed as ModuleDynUpList.
                                                                com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList.Builder builder = null;
                                                                if (this.moduleItemCase_ == 11) {
                                                                    builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList.Builder) ((ModuleDynUpList) this.moduleItem_).toBuilder();
                                                                }
                                                                this.moduleItem_ = codedInputStream.readMessage(ModuleDynUpList.parser(), extensionRegistryLite);
                                                                if (builder != null) {
                                                                    builder.mergeFrom((ModuleDynUpList) this.moduleItem_);
                                                                    this.moduleItem_ = builder.buildPartial();
                                                                }
                                                                this.moduleItemCase_ = 11;
                                                            }
                                                        } else {
                                                            // Tag 82, field 10, is the like-user alternative.
                                                            com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser.Builder builder = null;
                                                            if (this.moduleItemCase_ == 10) {
                                                                builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser.Builder) ((ModuleLikeUser) this.moduleItem_).toBuilder();
                                                            }
                                                            this.moduleItem_ = codedInputStream.readMessage(ModuleLikeUser.parser(), extensionRegistryLite);
                                                            if (builder != null) {
                                                                builder.mergeFrom((ModuleLikeUser) this.moduleItem_);
                                                                this.moduleItem_ = builder.buildPartial();
                                                            }
                                                            this.moduleItemCase_ = 10;
                                                        }
                                                    } else {
                                                        // Tag 74, field 9, is the desc alternative.
                                                        com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc.Builder builder = null;
                                                        if (this.moduleItemCase_ == 9) {
                                                            builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc.Builder) ((ModuleDesc) this.moduleItem_).toBuilder();
                                                        }
                                                        this.moduleItem_ = codedInputStream.readMessage(ModuleDesc.parser(), extensionRegistryLite);
                                                        if (builder != null) {
                                                            builder.mergeFrom((ModuleDesc) this.moduleItem_);
                                                            this.moduleItem_ = builder.buildPartial();
                                                        }
                                                        this.moduleItemCase_ = 9;
                                                    }
                                                } else {
                                                    // Tag 66, field 8, is the dispute alternative.
                                                    com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute.Builder builder = null;
                                                    if (this.moduleItemCase_ == 8) {
                                                        builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute.Builder) ((ModuleDispute) this.moduleItem_).toBuilder();
                                                    }
                                                    this.moduleItem_ = codedInputStream.readMessage(ModuleDispute.parser(), extensionRegistryLite);
                                                    if (builder != null) {
                                                        builder.mergeFrom((ModuleDispute) this.moduleItem_);
                                                        this.moduleItem_ = builder.buildPartial();
                                                    }
                                                    this.moduleItemCase_ = 8;
                                                }
                                            } else {
                                                // Tag 58, field 7, is the extend alternative.
                                                com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend.Builder builder = null;
                                                if (this.moduleItemCase_ == 7) {
                                                    builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend.Builder) ((ModuleExtend) this.moduleItem_).toBuilder();
                                                }
                                                this.moduleItem_ = codedInputStream.readMessage(ModuleExtend.parser(), extensionRegistryLite);
                                                if (builder != null) {
                                                    builder.mergeFrom((ModuleExtend) this.moduleItem_);
                                                    this.moduleItem_ = builder.buildPartial();
                                                }
                                                this.moduleItemCase_ = 7;
                                            }
                                        } else {
                                            // Tag 50, field 6, is the forward alternative.
                                            com.fenrafen.bilibili.app.dynamic.v1.ModuleForward.Builder builder = null;
                                            if (this.moduleItemCase_ == 6) {
                                                builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleForward.Builder) ((ModuleForward) this.moduleItem_).toBuilder();
                                            }
                                            this.moduleItem_ = codedInputStream.readMessage(ModuleForward.parser(), extensionRegistryLite);
                                            if (builder != null) {
                                                builder.mergeFrom((ModuleForward) this.moduleItem_);
                                                this.moduleItem_ = builder.buildPartial();
                                            }
                                            this.moduleItemCase_ = 6;
                                        }
                                    } else {
                                        // Tag 42, field 5, is the state alternative.
                                        com.fenrafen.bilibili.app.dynamic.v1.ModuleState.Builder builder = null;
                                        if (this.moduleItemCase_ == 5) {
                                            builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleState.Builder) ((ModuleState) this.moduleItem_).toBuilder();
                                        }
                                        this.moduleItem_ = codedInputStream.readMessage(ModuleState.parser(), extensionRegistryLite);
                                        if (builder != null) {
                                            builder.mergeFrom((ModuleState) this.moduleItem_);
                                            this.moduleItem_ = builder.buildPartial();
                                        }
                                        this.moduleItemCase_ = 5;
                                    }
                                } else {
                                    // Tag 34, field 4, is the dynamic alternative.
                                    com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic.Builder builder = null;
                                    if (this.moduleItemCase_ == 4) {
                                        builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic.Builder) ((ModuleDynamic) this.moduleItem_).toBuilder();
                                    }
                                    this.moduleItem_ = codedInputStream.readMessage(ModuleDynamic.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom((ModuleDynamic) this.moduleItem_);
                                        this.moduleItem_ = builder.buildPartial();
                                    }
                                    this.moduleItemCase_ = 4;
                                }
                            } else {
                                // Tag 26, field 3: an author, merged into an author already held
                                // or else replacing the slot.
                                com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor.Builder builder = null;
                                if (this.moduleItemCase_ == 3) {
                                    builder = (com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor.Builder) ((ModuleAuthor) this.moduleItem_).toBuilder();
                                }
                                this.moduleItem_ = codedInputStream.readMessage(ModuleAuthor.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((ModuleAuthor) this.moduleItem_);
                                    this.moduleItem_ = builder.buildPartial();
                                }
                                this.moduleItemCase_ = 3;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // carried out inside a RuntimeException, with this partly filled message
                        // attached through setUnfinishedMessage.
                        RuntimeException runtimeException = new RuntimeException(e.setUnfinishedMessage(this));
                        throw runtimeException;
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // keeping their message text, then wrapped the same way.
                        RuntimeException runtimeException = new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        throw runtimeException;
                    } catch (Throwable t) {
                        // Any other runtime exception or error propagates unchanged.
                        throw t;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer test avoids the lock once the parser exists,
                // and the inner test stops two threads that both passed the outer test from each
                // creating one.
                if (PARSER == null) {
                    synchronized (Module.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method kind this switch does not list is refused.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The stored number is always 0 or 2 to 12, so the result is never null.
     */
    public ModuleItemCase getModuleItemCase() {
        return ModuleItemCase.forNumber(this.moduleItemCase_);
    }

    public String getModuleType() {
        return this.moduleType_;
    }

    /**
     * Encodes the string to UTF-8 anew on every call.
     */
    public ByteString getModuleTypeBytes() {
        return ByteString.copyFromUtf8(this.moduleType_);
    }

    /**
     * Never returns null: when another alternative or none is set, the fold type's shared default
     * comes back, so use getModuleItemCase to tell an absent fold from an empty one.
     */
    public ModuleFold getModuleFold() {
        if (this.moduleItemCase_ == 2) {
            return (ModuleFold) this.moduleItem_;
        }
        return ModuleFold.getDefaultInstance();
    }

    public ModuleAuthor getModuleAuthor() {
        if (this.moduleItemCase_ == 3) {
            return (ModuleAuthor) this.moduleItem_;
        }
        return ModuleAuthor.getDefaultInstance();
    }

    public ModuleDynamic getModuleDynamic() {
        if (this.moduleItemCase_ == 4) {
            return (ModuleDynamic) this.moduleItem_;
        }
        return ModuleDynamic.getDefaultInstance();
    }

    public ModuleState getModuleState() {
        if (this.moduleItemCase_ == 5) {
            return (ModuleState) this.moduleItem_;
        }
        return ModuleState.getDefaultInstance();
    }

    public ModuleForward getModuleForward() {
        if (this.moduleItemCase_ == 6) {
            return (ModuleForward) this.moduleItem_;
        }
        return ModuleForward.getDefaultInstance();
    }

    public ModuleExtend getModuleExtend() {
        if (this.moduleItemCase_ == 7) {
            return (ModuleExtend) this.moduleItem_;
        }
        return ModuleExtend.getDefaultInstance();
    }

    public ModuleDispute getModuleDispute() {
        if (this.moduleItemCase_ == 8) {
            return (ModuleDispute) this.moduleItem_;
        }
        return ModuleDispute.getDefaultInstance();
    }

    public ModuleDesc getModuleDesc() {
        if (this.moduleItemCase_ == 9) {
            return (ModuleDesc) this.moduleItem_;
        }
        return ModuleDesc.getDefaultInstance();
    }

    public ModuleLikeUser getModuleLikeUser() {
        if (this.moduleItemCase_ == 10) {
            return (ModuleLikeUser) this.moduleItem_;
        }
        return ModuleLikeUser.getDefaultInstance();
    }

    /**
     * Case 11 is the up list, held as ModuleDynUpList.
     */
    public ModuleDynUpList getModuleUpList() {
        if (this.moduleItemCase_ == 11) {
            return (ModuleDynUpList) this.moduleItem_;
        }
        return ModuleDynUpList.getDefaultInstance();
    }

    public ModuleFollowList getModuleFollowList() {
        if (this.moduleItemCase_ == 12) {
            return (ModuleFollowList) this.moduleItem_;
        }
        return ModuleFollowList.getDefaultInstance();
    }

    /**
     * Caches the byte count in memoizedSerializedSize, where -1 marks it as not yet computed. The
     * conditions must stay in step with writeTo, or length prefixes written around this message
     * would not match its bytes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        // Example: module_type "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all. A
        // fold whose own size is 5 adds 1 + 1 + 5 = 7, for a total of 11.
        if (!this.moduleType_.isEmpty()) {
            total = 0 + CodedOutputStream.computeStringSize(1, getModuleType());
        }
        // At most one of the following tests can pass, because the case holds a single number.
        if (this.moduleItemCase_ == 2) {
            total += CodedOutputStream.computeMessageSize(2, (ModuleFold) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 3) {
            total += CodedOutputStream.computeMessageSize(3, (ModuleAuthor) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 4) {
            total += CodedOutputStream.computeMessageSize(4, (ModuleDynamic) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 5) {
            total += CodedOutputStream.computeMessageSize(5, (ModuleState) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 6) {
            total += CodedOutputStream.computeMessageSize(6, (ModuleForward) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 7) {
            total += CodedOutputStream.computeMessageSize(7, (ModuleExtend) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 8) {
            total += CodedOutputStream.computeMessageSize(8, (ModuleDispute) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 9) {
            total += CodedOutputStream.computeMessageSize(9, (ModuleDesc) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 10) {
            total += CodedOutputStream.computeMessageSize(10, (ModuleLikeUser) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 11) {
            total += CodedOutputStream.computeMessageSize(11, (ModuleDynUpList) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 12) {
            total += CodedOutputStream.computeMessageSize(12, (ModuleFollowList) this.moduleItem_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    /**
     * Writes fields in ascending field-number order with the same presence rules as
     * getSerializedSize: module_type only when non-empty, then the single active alternative.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.moduleType_.isEmpty()) {
            codedOutputStream.writeString(1, getModuleType());
        }
        if (this.moduleItemCase_ == 2) {
            codedOutputStream.writeMessage(2, (ModuleFold) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 3) {
            codedOutputStream.writeMessage(3, (ModuleAuthor) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 4) {
            codedOutputStream.writeMessage(4, (ModuleDynamic) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 5) {
            codedOutputStream.writeMessage(5, (ModuleState) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 6) {
            codedOutputStream.writeMessage(6, (ModuleForward) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 7) {
            codedOutputStream.writeMessage(7, (ModuleExtend) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 8) {
            codedOutputStream.writeMessage(8, (ModuleDispute) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 9) {
            codedOutputStream.writeMessage(9, (ModuleDesc) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 10) {
            codedOutputStream.writeMessage(10, (ModuleLikeUser) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 11) {
            codedOutputStream.writeMessage(11, (ModuleDynUpList) this.moduleItem_);
        }
        if (this.moduleItemCase_ == 12) {
            codedOutputStream.writeMessage(12, (ModuleFollowList) this.moduleItem_);
        }
    }

    /**
     * Starts from the shared default and merges module in, so the new builder holds module's
     * module_type and module field.
     */
    public static Builder newBuilder(Module module) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(module);
    }

    /**
     * Same as the one-argument form, with the registry passed on to the parsing of nested
     * messages.
     */
    public static Module parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Module) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Module parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * Parses the whole array as exactly one message, with no length prefix.
     */
    public static Module parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Module parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    /**
     * Stores builder.build() under case 3. A null builder fails with NullPointerException on the
     * build call, before either slot field changes.
     */
    private void setModuleAuthor(com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 3;
    }

    private void setModuleDesc(com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 9;
    }

    private void setModuleDispute(com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 8;
    }

    private void setModuleDynamic(com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 4;
    }

    private void setModuleExtend(com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 7;
    }

    private void setModuleFold(com.fenrafen.bilibili.app.dynamic.v1.ModuleFold.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 2;
    }

    private void setModuleFollowList(com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 12;
    }

    private void setModuleForward(com.fenrafen.bilibili.app.dynamic.v1.ModuleForward.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 6;
    }

    private void setModuleLikeUser(com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 10;
    }

    private void setModuleState(com.fenrafen.bilibili.app.dynamic.v1.ModuleState.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 5;
    }

    /**
     * The up-list builder overload, stored under case 11 like the message overload.
     */
    private void setModuleUpList(com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList.Builder builder) {
        this.moduleItem_ = builder.build();
        this.moduleItemCase_ = 11;
    }

    /**
     * Reads the stream to its end as one message; parseDelimitedFrom is the form to use when more
     * data follows it.
     */
    public static Module parseFrom(InputStream inputStream) throws IOException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Module parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Parses from a CodedInputStream the caller already created, so its buffering and limits are
     * the caller's to set.
     */
    public static Module parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    /**
     * Also passes the extension registry down to the readMessage calls for the nested module
     * types.
     */
    public static Module parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Module) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
