/*
 * Defines an immutable protocol-buffer message (protobuf lite runtime) with nine fields: six
 * strings, a repeated list of MatchTeam, and two nested messages, AdditionEsportMobaStatus and
 * AdditionalButton. Callers read through the public getters and change values only through the
 * nested Builder, whose methods call copyOnWrite and then a private setter on the wrapped
 * instance. Bytes enter through the static parseFrom overloads, which all route to dynamicMethod's
 * MERGE_FROM_STREAM branch. Bytes leave through writeTo, whose field conditions getSerializedSize
 * mirrors. The shared DEFAULT_INSTANCE is frozen in the static initializer and acts as the
 * prototype for parsing, building and reading defaults.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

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
 * Message and builder both implement AdditionEsportMobaOrBuilder, so read-only code can accept
 * either one; only the Builder exposes the mutators publicly.
 */
public final class AdditionEsportMoba extends GeneratedMessageLite<AdditionEsportMoba, AdditionEsportMoba.Builder> implements AdditionEsportMobaOrBuilder {
    public static final int ADDITION_ESPORT_MOBA_STATUS_FIELD_NUMBER = 4;
    public static final int BUTTON_FIELD_NUMBER = 6;
    public static final int CARD_TYPE_FIELD_NUMBER = 11;
    public static final int HEAD_TEXT_FIELD_NUMBER = 1;
    public static final int MATCH_TEAM_FIELD_NUMBER = 3;
    /**
     * Created lazily in the GET_PARSER branch with double-checked locking; volatile makes a parser
     * built by one thread visible to others without taking the lock.
     */
    private static volatile Parser<AdditionEsportMoba> PARSER = null;
    public static final int SUB_TITLE_FIELD_NUMBER = 7;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 10;
    public static final int URI_FIELD_NUMBER = 5;
    /**
     * Shared empty prototype, frozen in the static block; the string clear methods copy its values
     * and the parse and builder entry points start from it.
     */
    private static final AdditionEsportMoba DEFAULT_INSTANCE = new AdditionEsportMoba();
    /**
     * Null means the field is absent; the getter returns the type's default instance instead, so
     * use hasAdditionEsportMobaStatus to tell unset from set-but-empty.
     */
    private AdditionEsportMobaStatus additionEsportMobaStatus_;
    /**
     * Not read by any getter or by serialization; only the VISIT branch changes it, and only when
     * merging.
     */
    private int bitField0_;
    private AdditionalButton button_;
    private String headText_ = "";
    private String title_ = "";
    /**
     * Starts as the library's shared empty list, which is not modifiable; ensureMatchTeamIsMutable
     * swaps in a private copy before the first in-place change.
     */
    private Internal.ProtobufList<MatchTeam> matchTeam_ = emptyProtobufList();
    private String uri_ = "";
    private String subTitle_ = "";
    private String type_ = "";
    private String cardType_ = "";

    private AdditionEsportMoba() {
    }

    /**
     * Copies the default instance's value rather than assigning a literal; an empty string is
     * skipped by writeTo, so a cleared field is left off the wire.
     */
    private void clearHeadText() {
        this.headText_ = getDefaultInstance().getHeadText();
    }

    /**
     * A null value throws NullPointerException before the field is touched, so the old value
     * survives a failed call.
     */
    private void setHeadText(String value) {
        Objects.requireNonNull(value);
        this.headText_ = value;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public String getHeadText() {
        return this.headText_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public ByteString getHeadTextBytes() {
        // Encodes the String to UTF-8 on each call, so each call returns a new ByteString.
        return ByteString.copyFromUtf8(this.headText_);
    }

    /**
     * Validates the bytes as UTF-8 before decoding, so malformed input is rejected and the field
     * keeps its earlier value.
     */
    private void setHeadTextBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.headText_ = value.toStringUtf8();
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    private void setTitle(String value) {
        Objects.requireNonNull(value);
        this.title_ = value;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public String getTitle() {
        return this.title_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    private void setTitleBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public List<MatchTeam> getMatchTeamList() {
        // Returns the field itself; the Builder's version wraps it in an unmodifiable view
        // instead.
        return this.matchTeam_;
    }

    /**
     * The index must already exist (0 to size-1); the list's set method rejects anything else
     * after the mutable copy has been made.
     */
    private void setMatchTeam(int index, MatchTeam value) {
        Objects.requireNonNull(value);
        ensureMatchTeamIsMutable();
        this.matchTeam_.set(index, value);
    }

    /**
     * Builds the builder first; build() may throw if the nested message is incomplete, and in that
     * case the list is already copied but its contents are unchanged.
     */
    private void setMatchTeam(int index, MatchTeam.Builder builderForValue) {
        ensureMatchTeamIsMutable();
        this.matchTeam_.set(index, builderForValue.build());
    }

    private void addMatchTeam(MatchTeam value) {
        Objects.requireNonNull(value);
        ensureMatchTeamIsMutable();
        this.matchTeam_.add(value);
    }

    /**
     * Inserts at index and shifts later elements right; index may equal size, which appends.
     */
    private void addMatchTeam(int index, MatchTeam value) {
        Objects.requireNonNull(value);
        ensureMatchTeamIsMutable();
        this.matchTeam_.add(index, value);
    }

    private void addMatchTeam(MatchTeam.Builder builderForValue) {
        ensureMatchTeamIsMutable();
        this.matchTeam_.add(builderForValue.build());
    }

    private void addMatchTeam(int index, MatchTeam.Builder builderForValue) {
        ensureMatchTeamIsMutable();
        this.matchTeam_.add(index, builderForValue.build());
    }

    /**
     * Makes the list mutable first, then hands the copying of each element to the library's
     * AbstractMessageLite.addAll.
     */
    private void addAllMatchTeam(Iterable<? extends MatchTeam> values) {
        ensureMatchTeamIsMutable();
        AbstractMessageLite.addAll(values, this.matchTeam_);
    }

    /**
     * Replaces the list with the shared empty list instead of clearing it in place, so a list that
     * other messages still hold is never emptied under them.
     */
    private void clearMatchTeam() {
        this.matchTeam_ = emptyProtobufList();
    }

    /**
     * Removes one element and shifts later ones left; an index out of range throws from the list
     * after the copy.
     */
    private void removeMatchTeam(int index) {
        ensureMatchTeamIsMutable();
        this.matchTeam_.remove(index);
    }

    /**
     * isModifiable is false for the shared empty list and for any list frozen by MAKE_IMMUTABLE;
     * in either case a private copy replaces the field before it is changed.
     */
    private void ensureMatchTeamIsMutable() {
        if (!this.matchTeam_.isModifiable()) {
            this.matchTeam_ = GeneratedMessageLite.mutableCopy(this.matchTeam_);
        }
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public MatchTeam getMatchTeam(int index) {
        return this.matchTeam_.get(index);
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public int getMatchTeamCount() {
        return this.matchTeam_.size();
    }

    /**
     * Returns the same list as getMatchTeamList, typed so it can be read as MatchTeamOrBuilder
     * elements.
     */
    public List<? extends MatchTeamOrBuilder> getMatchTeamOrBuilderList() {
        return this.matchTeam_;
    }

    public MatchTeamOrBuilder getMatchTeamOrBuilder(int index) {
        return this.matchTeam_.get(index);
    }

    private void setAdditionEsportMobaStatus(AdditionEsportMobaStatus value) {
        Objects.requireNonNull(value);
        this.additionEsportMobaStatus_ = value;
    }

    /**
     * No null check here; a null builder throws NullPointerException from the build() call itself.
     */
    private void setAdditionEsportMobaStatus(AdditionEsportMobaStatus.Builder builderForValue) {
        this.additionEsportMobaStatus_ = builderForValue.build();
    }

    /**
     * Merging into an absent or default-instance status just stores value; otherwise a builder
     * seeded with the current status takes value's fields on top, and buildPartial skips the
     * required-field check. For example, a current status with fields A and B, merged with a value
     * holding only B, keeps A and takes B from value.
     */
    private void mergeAdditionEsportMobaStatus(AdditionEsportMobaStatus value) {
        AdditionEsportMobaStatus additionEsportMobaStatus = this.additionEsportMobaStatus_;
        if (additionEsportMobaStatus != null && additionEsportMobaStatus != AdditionEsportMobaStatus.getDefaultInstance()) {
            this.additionEsportMobaStatus_ = AdditionEsportMobaStatus.newBuilder(this.additionEsportMobaStatus_).mergeFrom(value).buildPartial();
        } else {
            this.additionEsportMobaStatus_ = value;
        }
    }

    /**
     * Resets to null, so hasAdditionEsportMobaStatus becomes false and writeTo leaves out field 4.
     */
    private void clearAdditionEsportMobaStatus() {
        this.additionEsportMobaStatus_ = null;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public AdditionEsportMobaStatus getAdditionEsportMobaStatus() {
        AdditionEsportMobaStatus additionEsportMobaStatus = this.additionEsportMobaStatus_;
        // Never returns null; callers can read sub-fields without a presence check.
        return additionEsportMobaStatus == null ? AdditionEsportMobaStatus.getDefaultInstance() : additionEsportMobaStatus;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public boolean hasAdditionEsportMobaStatus() {
        // True even when the stored status is an empty message, which writeTo still emits as field
        // 4 with a zero length.
        return this.additionEsportMobaStatus_ != null;
    }

    private void clearUri() {
        this.uri_ = getDefaultInstance().getUri();
    }

    /**
     * Same null rule as the other string setters; field 5 on the wire.
     */
    private void setUri(String value) {
        Objects.requireNonNull(value);
        this.uri_ = value;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public String getUri() {
        return this.uri_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public ByteString getUriBytes() {
        return ByteString.copyFromUtf8(this.uri_);
    }

    private void setUriBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.uri_ = value.toStringUtf8();
    }

    /**
     * Button follows the status rules: null means absent, set-but-empty is still written, and
     * merge combines field by field.
     */
    private void setButton(AdditionalButton value) {
        Objects.requireNonNull(value);
        this.button_ = value;
    }

    private void setButton(AdditionalButton.Builder builderForValue) {
        this.button_ = builderForValue.build();
    }

    /**
     * Same merge rule as mergeAdditionEsportMobaStatus: if the current button is null or the
     * default instance it is replaced, otherwise value's fields are merged over it.
     */
    private void mergeButton(AdditionalButton value) {
        AdditionalButton additionalButton = this.button_;
        if (additionalButton != null && additionalButton != AdditionalButton.getDefaultInstance()) {
            this.button_ = AdditionalButton.newBuilder(this.button_).mergeFrom(value).buildPartial();
        } else {
            this.button_ = value;
        }
    }

    private void clearButton() {
        this.button_ = null;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public AdditionalButton getButton() {
        AdditionalButton additionalButton = this.button_;
        // Falls back to the shared default button, never null.
        return additionalButton == null ? AdditionalButton.getDefaultInstance() : additionalButton;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public boolean hasButton() {
        return this.button_ != null;
    }

    private void clearSubTitle() {
        // Resets the sub-title to the default instance's value, so writeTo leaves field 7 out.
        this.subTitle_ = getDefaultInstance().getSubTitle();
    }

    private void setSubTitle(String value) {
        Objects.requireNonNull(value);
        this.subTitle_ = value;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public String getSubTitle() {
        return this.subTitle_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public ByteString getSubTitleBytes() {
        return ByteString.copyFromUtf8(this.subTitle_);
    }

    private void setSubTitleBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.subTitle_ = value.toStringUtf8();
    }

    private void clearType() {
        // Resets type, field 10, to the default instance's value.
        this.type_ = getDefaultInstance().getType();
    }

    private void setType(String value) {
        Objects.requireNonNull(value);
        this.type_ = value;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public String getType() {
        return this.type_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(this.type_);
    }

    private void setTypeBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.type_ = value.toStringUtf8();
    }

    private void clearCardType() {
        // Resets cardType, field 11, to the default instance's value.
        this.cardType_ = getDefaultInstance().getCardType();
    }

    private void setCardType(String value) {
        Objects.requireNonNull(value);
        this.cardType_ = value;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public String getCardType() {
        return this.cardType_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
    public ByteString getCardTypeBytes() {
        return ByteString.copyFromUtf8(this.cardType_);
    }

    private void setCardTypeBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.cardType_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.headText_.isEmpty()) {
            output.writeString(1, getHeadText());
        }
        if (!this.title_.isEmpty()) {
            output.writeString(2, getTitle());
        }
        // One length-delimited record per team, in list order; a parser rebuilds the same order by
        // appending each record as it arrives.
        for (int index = 0; index < this.matchTeam_.size(); index++) {
            output.writeMessage(3, this.matchTeam_.get(index));
        }
        // Presence is tested on the raw field rather than through the getter, because the getter
        // never returns null and would always look present.
        if (this.additionEsportMobaStatus_ != null) {
            output.writeMessage(4, getAdditionEsportMobaStatus());
        }
        if (!this.uri_.isEmpty()) {
            output.writeString(5, getUri());
        }
        if (this.button_ != null) {
            output.writeMessage(6, getButton());
        }
        if (!this.subTitle_.isEmpty()) {
            output.writeString(7, getSubTitle());
        }
        if (!this.type_.isEmpty()) {
            output.writeString(10, getType());
        }
        if (!this.cardType_.isEmpty()) {
            output.writeString(11, getCardType());
        }
    }

    /**
     * Adds up the same records writeTo would emit and stores the total in memoizedSerializedSize;
     * any value other than -1 is taken as already computed and returned at once.
     */
    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int cachedSize = this.memoizedSerializedSize;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0;
        // computeStringSize counts tag, length varint and UTF-8 bytes: headText "abc" costs 1 tag
        // byte, 1 length byte and 3 data bytes, so 5. Field numbers 1 to 15 always take a 1-byte
        // tag.
        if (!this.headText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getHeadText());
        }
        if (!this.title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getTitle());
        }
        for (int index = 0; index < this.matchTeam_.size(); index++) {
            // Each element adds tag + length varint + the team's own serialized size, so an empty
            // team still costs 2 bytes.
            size += CodedOutputStream.computeMessageSize(3, this.matchTeam_.get(index));
        }
        if (this.additionEsportMobaStatus_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getAdditionEsportMobaStatus());
        }
        if (!this.uri_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getUri());
        }
        if (this.button_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getButton());
        }
        if (!this.subTitle_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getSubTitle());
        }
        if (!this.type_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getType());
        }
        if (!this.cardType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getCardType());
        }
        // Memoized so repeated calls, such as one by a parent sizing its nested fields followed by
        // writeTo, don't walk the fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdditionEsportMoba();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; strings are already immutable and nested messages
                // are frozen on their own, so after this the list rejects changes until
                // ensureMatchTeamIsMutable copies it.
                this.matchTeam_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // arg0 is the visitor and arg1 is the other message; each field is set to whatever
                // the visitor returns from this value and other's value.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AdditionEsportMoba other = (AdditionEsportMoba) arg1;
                // For strings the booleans are presence flags, taken here as non-empty; a merging
                // visitor keeps this value unless other's is present.
                this.headText_ = visitor.visitString(!this.headText_.isEmpty(), this.headText_, !other.headText_.isEmpty(), other.headText_);
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                // The visitor decides how the two lists combine; for a merge that means other's
                // teams are added after these.
                this.matchTeam_ = visitor.visitList(this.matchTeam_, other.matchTeam_);
                // Messages go through visitMessage, which sees null as absent, so the visitor can
                // merge nested fields instead of replacing them.
                this.additionEsportMobaStatus_ = (AdditionEsportMobaStatus) visitor.visitMessage(this.additionEsportMobaStatus_, other.additionEsportMobaStatus_);
                this.uri_ = visitor.visitString(!this.uri_.isEmpty(), this.uri_, !other.uri_.isEmpty(), other.uri_);
                this.button_ = (AdditionalButton) visitor.visitMessage(this.button_, other.button_);
                this.subTitle_ = visitor.visitString(!this.subTitle_.isEmpty(), this.subTitle_, !other.subTitle_.isEmpty(), other.subTitle_);
                this.type_ = visitor.visitString(!this.type_.isEmpty(), this.type_, !other.type_.isEmpty(), other.type_);
                this.cardType_ = visitor.visitString(!this.cardType_.isEmpty(), this.cardType_, !other.cardType_.isEmpty(), other.cardType_);
                // bitField0_ is ORed only for the merge visitor, so bits set on either side stay
                // set; other visitors leave it as it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                // arg0 is the input stream and arg1 the extension registry, which is passed on to
                // nested message parsing.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as (number << 3) | type.
                        // Every field here is length-delimited (type 2), so field 1 gives 10,
                        // field 3 gives 26 and field 11 gives (11 << 3) | 2 = 90.
                        int tag = input.readTag();
                        if (tag == 0) {
                            // readTag returns 0 at the end of input, which ends the loop normally.
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 fails on invalid UTF-8, and that failure
                            // reaches the catch below; a later record for the same field
                            // overwrites this one.
                            this.headText_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            // Same copy-before-write rule as ensureMatchTeamIsMutable, written
                            // inline; each tag-26 record appends one team, so repeated records
                            // build the list in order.
                            if (!this.matchTeam_.isModifiable()) {
                                this.matchTeam_ = GeneratedMessageLite.mutableCopy(this.matchTeam_);
                            }
                            this.matchTeam_.add(input.readMessage(MatchTeam.parser(), extensionRegistryLite));
                        } else if (tag == 34) {
                            // If a status was already read, a builder is taken from it so a second
                            // field-4 record is merged into the first rather than replacing it,
                            // matching the merge rule used for repeated message fields.
                            GeneratedMessageLite.Builder subBuilder = this.additionEsportMobaStatus_ != null ? (AdditionEsportMobaStatus.Builder) this.additionEsportMobaStatus_.toBuilder() : null;
                            AdditionEsportMobaStatus additionEsportMobaStatus = (AdditionEsportMobaStatus) input.readMessage(AdditionEsportMobaStatus.parser(), extensionRegistryLite);
                            // Stored at once so the field holds the parsed value even if no
                            // earlier status existed; the merge below then overwrites it when one
                            // did.
                            this.additionEsportMobaStatus_ = additionEsportMobaStatus;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(additionEsportMobaStatus);
                                this.additionEsportMobaStatus_ = (AdditionEsportMobaStatus) subBuilder.buildPartial();
                            }
                        } else if (tag == 42) {
                            this.uri_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            // Same merge-on-repeat handling as field 4, applied to the button on
                            // tag 50.
                            GeneratedMessageLite.Builder subBuilder2 = this.button_ != null ? (AdditionalButton.Builder) this.button_.toBuilder() : null;
                            AdditionalButton additionalButton = (AdditionalButton) input.readMessage(AdditionalButton.parser(), extensionRegistryLite);
                            this.button_ = additionalButton;
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(additionalButton);
                                this.button_ = (AdditionalButton) subBuilder2.buildPartial();
                            }
                        } else if (tag == 58) {
                            this.subTitle_ = input.readStringRequireUtf8();
                        } else if (tag == 82) {
                            this.type_ = input.readStringRequireUtf8();
                        } else if (tag == 90) {
                            this.cardType_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // skipField consumes an unknown field and returns false only on an
                            // end-group tag, which ends this message's loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error, with this partly filled message attached, in an
                        // unchecked exception, since this method can't throw checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // with the original message text, then handled like the parse errors
                        // above.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to return the shared default instance after the stream is
                // consumed; the changes were made on this instance.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test skips the lock once the parser
                // exists, and the second test stops two threads that both saw null from each
                // making one.
                if (PARSER == null) {
                    synchronized (AdditionEsportMoba.class) {
                        if (PARSER == null) {
                            // The parser builds new messages from the default instance's type, so
                            // parsing never mutates DEFAULT_INSTANCE itself.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation without a branch above is rejected rather than answered with the
                // default instance.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs MAKE_IMMUTABLE on the shared prototype, freezing its empty list so that any change
        // made through a copy first makes its own list.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AdditionEsportMoba getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AdditionEsportMoba> parser() {
        // Returns the same lazily created parser that the GET_PARSER branch caches.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps one message instance and forwards each call to it; reads go straight through, and
     * writes call copyOnWrite first so the wrapped instance can be changed without altering one
     * already handed out.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<AdditionEsportMoba, Builder> implements AdditionEsportMobaOrBuilder {
        private Builder() {
            // Starts from the shared default; the first copyOnWrite gives the builder its own
            // instance before any field is set.
            super(AdditionEsportMoba.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public String getHeadText() {
            return ((AdditionEsportMoba) this.instance).getHeadText();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public ByteString getHeadTextBytes() {
            return ((AdditionEsportMoba) this.instance).getHeadTextBytes();
        }

        public Builder setHeadText(String value) {
            // copyOnWrite has to run before the private setter; calling the setter directly would
            // change an instance that may be the shared default or an already built message.
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setHeadText(value);
            return this;
        }

        public Builder setHeadTextBytes(ByteString value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setHeadTextBytes(value);
            return this;
        }

        public Builder clearHeadText() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearHeadText();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public String getTitle() {
            return ((AdditionEsportMoba) this.instance).getTitle();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public ByteString getTitleBytes() {
            return ((AdditionEsportMoba) this.instance).getTitleBytes();
        }

        public Builder setTitle(String value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setTitle(value);
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setTitleBytes(value);
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearTitle();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public List<MatchTeam> getMatchTeamList() {
            // Wrapped as unmodifiable so callers can't change the builder's list without going
            // through copyOnWrite.
            return Collections.unmodifiableList(((AdditionEsportMoba) this.instance).getMatchTeamList());
        }

        /**
         * An index outside 0 to size-1 throws from the list after the copy has already been made.
         */
        public Builder setMatchTeam(int index, MatchTeam value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setMatchTeam(index, value);
            return this;
        }

        public Builder setMatchTeam(int index, MatchTeam.Builder builderForValue) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setMatchTeam(index, builderForValue);
            return this;
        }

        public Builder addMatchTeam(MatchTeam value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).addMatchTeam(value);
            return this;
        }

        public Builder addMatchTeam(int index, MatchTeam value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).addMatchTeam(index, value);
            return this;
        }

        public Builder addMatchTeam(MatchTeam.Builder builderForValue) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).addMatchTeam(builderForValue);
            return this;
        }

        public Builder addMatchTeam(int index, MatchTeam.Builder builderForValue) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).addMatchTeam(index, builderForValue);
            return this;
        }

        public Builder addAllMatchTeam(Iterable<? extends MatchTeam> values) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).addAllMatchTeam(values);
            return this;
        }

        public Builder clearMatchTeam() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearMatchTeam();
            return this;
        }

        public Builder removeMatchTeam(int index) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).removeMatchTeam(index);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public MatchTeam getMatchTeam(int index) {
            return ((AdditionEsportMoba) this.instance).getMatchTeam(index);
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public int getMatchTeamCount() {
            return ((AdditionEsportMoba) this.instance).getMatchTeamCount();
        }

        /**
         * Replaces any existing status outright; use mergeAdditionEsportMobaStatus to keep fields
         * the new value leaves unset.
         */
        public Builder setAdditionEsportMobaStatus(AdditionEsportMobaStatus value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setAdditionEsportMobaStatus(value);
            return this;
        }

        public Builder setAdditionEsportMobaStatus(AdditionEsportMobaStatus.Builder builderForValue) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setAdditionEsportMobaStatus(builderForValue);
            return this;
        }

        /**
         * Same merge rule as the message's private method: an absent or default status is
         * replaced, otherwise fields are merged.
         */
        public Builder mergeAdditionEsportMobaStatus(AdditionEsportMobaStatus value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).mergeAdditionEsportMobaStatus(value);
            return this;
        }

        public Builder clearAdditionEsportMobaStatus() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearAdditionEsportMobaStatus();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public AdditionEsportMobaStatus getAdditionEsportMobaStatus() {
            return ((AdditionEsportMoba) this.instance).getAdditionEsportMobaStatus();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public boolean hasAdditionEsportMobaStatus() {
            return ((AdditionEsportMoba) this.instance).hasAdditionEsportMobaStatus();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public String getUri() {
            return ((AdditionEsportMoba) this.instance).getUri();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public ByteString getUriBytes() {
            return ((AdditionEsportMoba) this.instance).getUriBytes();
        }

        public Builder setUri(String value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setUri(value);
            return this;
        }

        public Builder setUriBytes(ByteString value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setUriBytes(value);
            return this;
        }

        public Builder clearUri() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearUri();
            return this;
        }

        /**
         * Replaces the whole button; a null value throws before anything is stored.
         */
        public Builder setButton(AdditionalButton value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setButton(value);
            return this;
        }

        public Builder setButton(AdditionalButton.Builder builderForValue) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setButton(builderForValue);
            return this;
        }

        /**
         * Combines the new button's fields with the current one by the same rule as
         * mergeAdditionEsportMobaStatus.
         */
        public Builder mergeButton(AdditionalButton value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).mergeButton(value);
            return this;
        }

        public Builder clearButton() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearButton();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public AdditionalButton getButton() {
            return ((AdditionEsportMoba) this.instance).getButton();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public boolean hasButton() {
            return ((AdditionEsportMoba) this.instance).hasButton();
        }

        public Builder clearSubTitle() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearSubTitle();
            return this;
        }

        public Builder setSubTitle(String value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setSubTitle(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public String getSubTitle() {
            return ((AdditionEsportMoba) this.instance).getSubTitle();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public ByteString getSubTitleBytes() {
            return ((AdditionEsportMoba) this.instance).getSubTitleBytes();
        }

        public Builder setSubTitleBytes(ByteString value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setSubTitleBytes(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearType();
            return this;
        }

        public Builder setType(String value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setType(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public String getType() {
            return ((AdditionEsportMoba) this.instance).getType();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public ByteString getTypeBytes() {
            return ((AdditionEsportMoba) this.instance).getTypeBytes();
        }

        public Builder setTypeBytes(ByteString value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setTypeBytes(value);
            return this;
        }

        public Builder clearCardType() {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).clearCardType();
            return this;
        }

        public Builder setCardType(String value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setCardType(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public String getCardType() {
            return ((AdditionEsportMoba) this.instance).getCardType();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaOrBuilder
        public ByteString getCardTypeBytes() {
            return ((AdditionEsportMoba) this.instance).getCardTypeBytes();
        }

        public Builder setCardTypeBytes(ByteString value) {
            copyOnWrite();
            ((AdditionEsportMoba) this.instance).setCardTypeBytes(value);
            return this;
        }
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype and reaches the
     * MERGE_FROM_STREAM branch; these overloads differ only in the input source and the optional
     * extension registry.
     */
    public static AdditionEsportMoba parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdditionEsportMoba parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdditionEsportMoba parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdditionEsportMoba parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdditionEsportMoba parseFrom(InputStream input) throws IOException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdditionEsportMoba parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from a single stream.
     */
    public static AdditionEsportMoba parseDelimitedFrom(InputStream input) throws IOException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdditionEsportMoba parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdditionEsportMoba parseFrom(CodedInputStream input) throws IOException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdditionEsportMoba parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AdditionEsportMoba) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so the new builder holds no fields until setters are
        // called.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AdditionEsportMoba prototype) {
        // Copies the prototype by merging it into a fresh builder; the prototype itself is left
        // unchanged.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }
}
