/*
 * Holds one statistics block as an immutable protobuf lite message: three long counters (repost,
 * like, reply), a nested LikeInfo, two disable flags, a reply URL and two notice texts, with a
 * copy-on-write Builder. Values get in through Builder setters or through the parseFrom family.
 * The Builder setters copy the backing instance and then call the private mutators here. The
 * parseFrom family ends in the MERGE_FROM_STREAM branch of dynamicMethod, which reads wire tags
 * into the fields. writeTo and getSerializedSize walk the same fields under the same non-default
 * conditions, and the size is memoized, so the two must change together. DEFAULT_INSTANCE, built
 * once in the static block, is the shared prototype for builders, parsers and the string clear
 * methods.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.ModuleStat}
 */
public final class ModuleStat extends
        GeneratedMessageLite<ModuleStat, ModuleStat.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.dynamic.v2.ModuleStat)
        ModuleStatOrBuilder {
    /**
     * Starts each string field as empty rather than null, which the isEmpty checks in writeTo,
     * getSerializedSize and VISIT rely on; the long and boolean fields keep Java's 0 and false,
     * and likeInfo_ stays null to mean unset.
     */
    private ModuleStat() {
        replyUrl_ = "";
        noCommentText_ = "";
        noForwardText_ = "";
    }

    /**
     * Field numbers feed the wire tag as (number << 3) | wireType; for repost, a varint, that is
     * (1 << 3) | 0 = 8, the value matched in the MERGE_FROM_STREAM switch.
     */
    public static final int REPOST_FIELD_NUMBER = 1;
    private long repost_;

    /**
     * 转发数
     * 
     * @return The repost.
     */
    @java.lang.Override
    public long getRepost() {
        // A long field has no presence bit: a stored 0 and a never-set field read the same, and
        // neither is written to the output.
        return repost_;
    }

    /**
     * 转发数
     * 
     * @param value The repost to set.
     */
    private void setRepost(long value) {
        
        // The mutators are private, so only the Builder, after its copyOnWrite, can change a
        // message; a built ModuleStat is read-only to callers.
        repost_ = value;
    }

    /**
     * 转发数
     * 
     */
    private void clearRepost() {

        repost_ = 0L;
    }

    /**
     * Varint field 2 gives tag (2 << 3) | 0 = 16 in the parse loop.
     */
    public static final int LIKE_FIELD_NUMBER = 2;
    private long like_;

    /**
     * 点赞数
     * 
     * @return The like.
     */
    @java.lang.Override
    public long getLike() {
        return like_;
    }

    /**
     * 点赞数
     * 
     * @param value The like to set.
     */
    private void setLike(long value) {
        
        like_ = value;
    }

    /**
     * 点赞数
     * 
     */
    private void clearLike() {

        like_ = 0L;
    }

    /**
     * Varint field 3 gives tag (3 << 3) | 0 = 24 in the parse loop.
     */
    public static final int REPLY_FIELD_NUMBER = 3;
    private long reply_;

    /**
     * 评论数
     * 
     * @return The reply.
     */
    @java.lang.Override
    public long getReply() {
        return reply_;
    }

    /**
     * 评论数
     * 
     * @param value The reply to set.
     */
    private void setReply(long value) {
        
        reply_ = value;
    }

    /**
     * 评论数
     * 
     */
    private void clearReply() {

        reply_ = 0L;
    }

    /**
     * The length-delimited wire type 2 gives tag (4 << 3) | 2 = 34 for this nested message.
     */
    public static final int LIKE_INFO_FIELD_NUMBER = 4;
    private com.fenrafen.bilibili.app.dynamic.v2.LikeInfo likeInfo_;

    /**
     * 点赞信息
     *
     * @return Whether the likeInfo field is set.
     */
    @java.lang.Override
    public boolean hasLikeInfo() {
        // Presence comes from null, unlike the scalar fields, so a LikeInfo that is set but holds
        // only default values still counts as set and is still written as field 4.
        return likeInfo_ != null;
    }

    /**
     * 点赞信息
     *
     * @return The likeInfo.
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.dynamic.v2.LikeInfo getLikeInfo() {
        // Never returns null: an unset field yields LikeInfo's shared default instance, so callers
        // that need to know whether it was set must ask hasLikeInfo.
        return likeInfo_ == null ? com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.getDefaultInstance() : likeInfo_;
    }

    /**
     * 点赞信息
     *
     * @param value The likeInfo to set.
     */
    private void setLikeInfo(com.fenrafen.bilibili.app.dynamic.v2.LikeInfo value) {
        // Rejects null with a NullPointerException; unsetting the field goes through clearLikeInfo
        // instead.
        java.util.Objects.requireNonNull(value);
        likeInfo_ = value;
    }

    /**
     * 点赞信息
     *
     */
    private void setLikeInfo(
            com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.Builder builder) {
        // Stores the builder's result as of this call, so later edits to that builder do not reach
        // this message.
        likeInfo_ = builder.build();
    }

    /**
     * 点赞信息
     *
     */
    private void mergeLikeInfo(com.fenrafen.bilibili.app.dynamic.v2.LikeInfo value) {
        // Merges only when a real, non-default value is already present; an unset field or the
        // default instance is simply replaced. For example, if the current LikeInfo has field A
        // set and value has field B set, the result has both, and where both set the same scalar,
        // value's wins.
        if (likeInfo_ != null &&
                likeInfo_ != com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.getDefaultInstance()) {
            // buildPartial skips the initialization check, so the merged copy is produced without
            // validating it.
            likeInfo_ =
                    com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.newBuilder(likeInfo_).mergeFrom(value).buildPartial();
        } else {
            likeInfo_ = value;
        }
    }

    /**
     * 点赞信息
     *
     */
    private void clearLikeInfo() {  likeInfo_ = null;
    }

    /**
     * A bool uses wire type 0, giving tag (5 << 3) | 0 = 40.
     */
    public static final int NO_COMMENT_FIELD_NUMBER = 5;
    private boolean noComment_;

    /**
     * 禁止评论
     * 
     * @return The noComment.
     */
    @java.lang.Override
    public boolean getNoComment() {
        // Only true is serialized; false is the default and is omitted from the output.
        return noComment_;
    }

    /**
     * 禁止评论
     * 
     * @param value The noComment to set.
     */
    private void setNoComment(boolean value) {
        
        noComment_ = value;
    }

    /**
     * 禁止评论
     * 
     */
    private void clearNoComment() {

        noComment_ = false;
    }

    /**
     * A bool uses wire type 0, giving tag (6 << 3) | 0 = 48.
     */
    public static final int NO_FORWARD_FIELD_NUMBER = 6;
    private boolean noForward_;

    /**
     * 禁止转发
     * 
     * @return The noForward.
     */
    @java.lang.Override
    public boolean getNoForward() {
        return noForward_;
    }

    /**
     * 禁止转发
     * 
     * @param value The noForward to set.
     */
    private void setNoForward(boolean value) {
        
        noForward_ = value;
    }

    /**
     * 禁止转发
     * 
     */
    private void clearNoForward() {

        noForward_ = false;
    }

    /**
     * A string uses wire type 2, giving tag (7 << 3) | 2 = 58.
     */
    public static final int REPLY_URL_FIELD_NUMBER = 7;
    private java.lang.String replyUrl_;

    /**
     * 点击后跳转的url
     * 
     * @return The replyUrl.
     */
    @java.lang.Override
    public java.lang.String getReplyUrl() {
        // Returns the stored String directly; no decoding happens here.
        return replyUrl_;
    }

    /**
     * 点击后跳转的url
     * 
     * @return The bytes for replyUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getReplyUrlBytes() {
        // Encodes the String to UTF-8 on each call, so every call allocates a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(replyUrl_);
    }

    /**
     * 点击后跳转的url
     * 
     * @param value The replyUrl to set.
     */
    private void setReplyUrl(
            java.lang.String value) {
        // Null is rejected; an empty string stands for an unset value, and writeTo then omits
        // field 7.
        java.util.Objects.requireNonNull(value);
        replyUrl_ = value;
    }

    /**
     * 点击后跳转的url
     * 
     */
    private void clearReplyUrl() {

        // Resets to the default instance's value, the empty string set by the constructor, so the
        // field drops out of serialization.
        replyUrl_ = getDefaultInstance().getReplyUrl();
    }

    /**
     * 点击后跳转的url
     * 
     * @param value The bytes for replyUrl to set.
     */
    private void setReplyUrlBytes(
            com.google.protobuf.ByteString value) {
        java.util.Objects.requireNonNull(value);
        // Invalid UTF-8 is rejected before conversion, so the field never holds text decoded from
        // malformed bytes; this matches the readStringRequireUtf8 check on parse.
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        replyUrl_ = value.toStringUtf8();
    }

    /**
     * A string uses wire type 2, giving tag (8 << 3) | 2 = 66.
     */
    public static final int NO_COMMENT_TEXT_FIELD_NUMBER = 8;
    private java.lang.String noCommentText_;

    /**
     * 禁止评论提示
     * 
     * @return The noCommentText.
     */
    @java.lang.Override
    public java.lang.String getNoCommentText() {
        return noCommentText_;
    }

    /**
     * 禁止评论提示
     * 
     * @return The bytes for noCommentText.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNoCommentTextBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(noCommentText_);
    }

    /**
     * 禁止评论提示
     * 
     * @param value The noCommentText to set.
     */
    private void setNoCommentText(
            java.lang.String value) {
        java.util.Objects.requireNonNull(value);
        noCommentText_ = value;
    }

    /**
     * 禁止评论提示
     * 
     */
    private void clearNoCommentText() {

        noCommentText_ = getDefaultInstance().getNoCommentText();
    }

    /**
     * 禁止评论提示
     * 
     * @param value The bytes for noCommentText to set.
     */
    private void setNoCommentTextBytes(
            com.google.protobuf.ByteString value) {
        java.util.Objects.requireNonNull(value);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        noCommentText_ = value.toStringUtf8();
    }

    /**
     * A string uses wire type 2, giving tag (9 << 3) | 2 = 74.
     */
    public static final int NO_FORWARD_TEXT_FIELD_NUMBER = 9;
    private java.lang.String noForwardText_;

    /**
     * 禁止转发提示
     * 
     * @return The noForwardText.
     */
    @java.lang.Override
    public java.lang.String getNoForwardText() {
        return noForwardText_;
    }

    /**
     * 禁止转发提示
     * 
     * @return The bytes for noForwardText.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNoForwardTextBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(noForwardText_);
    }

    /**
     * 禁止转发提示
     * 
     * @param value The noForwardText to set.
     */
    private void setNoForwardText(
            java.lang.String value) {
        java.util.Objects.requireNonNull(value);
        noForwardText_ = value;
    }

    /**
     * 禁止转发提示
     * 
     */
    private void clearNoForwardText() {

        noForwardText_ = getDefaultInstance().getNoForwardText();
    }

    /**
     * 禁止转发提示
     * 
     * @param value The bytes for noForwardText to set.
     */
    private void setNoForwardTextBytes(
            com.google.protobuf.ByteString value) {
        java.util.Objects.requireNonNull(value);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        noForwardText_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field number and skips each one whose value equals its default
     * (0, false, empty string, null message), so a fresh message writes zero bytes. Any condition
     * changed here must also change in getSerializedSize, or a computed length prefix will not
     * match the bytes actually written.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (repost_ != 0L) {
            output.writeInt64(1, repost_);
        }
        if (like_ != 0L) {
            output.writeInt64(2, like_);
        }
        if (reply_ != 0L) {
            output.writeInt64(3, reply_);
        }
        if (likeInfo_ != null) {
            // likeInfo_ is known to be non-null here; writeMessage prefixes the nested message's
            // bytes with their length.
            output.writeMessage(4, getLikeInfo());
        }
        if (noComment_) {
            output.writeBool(5, noComment_);
        }
        if (noForward_) {
            output.writeBool(6, noForward_);
        }
        // Empty strings are skipped like other defaults, so an explicitly set empty text cannot be
        // told apart from an unset one after a round trip.
        if (!replyUrl_.isEmpty()) {
            output.writeString(7, getReplyUrl());
        }
        if (!noCommentText_.isEmpty()) {
            output.writeString(8, getNoCommentText());
        }
        if (!noForwardText_.isEmpty()) {
            output.writeString(9, getNoForwardText());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; caching is sound because copyOnWrite keeps a
        // message from changing once a Builder has handed it out.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (repost_ != 0L) {
            // Each int64 costs one tag byte plus a varint carrying 7 bits per byte. repost = 5
            // gives 1 + 1 = 2 bytes and 300 gives 1 + 2 = 3 bytes. Any negative value gives 1 + 10
            // = 11 bytes, because int64 is not zigzag-encoded.
            size += CodedOutputStream.computeInt64Size(1, repost_);
        }
        if (like_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, like_);
        }
        if (reply_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, reply_);
        }
        if (likeInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getLikeInfo());
        }
        if (noComment_) {
            // A true bool costs 2 bytes, one tag byte and one value byte.
            size += CodedOutputStream.computeBoolSize(5, noComment_);
        }
        if (noForward_) {
            size += CodedOutputStream.computeBoolSize(6, noForward_);
        }
        if (!replyUrl_.isEmpty()) {
            // A string costs its tag, a length varint and its UTF-8 bytes: "abc" gives 1 + 1 + 3 =
            // 5 bytes, and non-ASCII characters take 2 to 4 bytes each.
            size += CodedOutputStream.computeStringSize(7, getReplyUrl());
        }
        if (!noCommentText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getNoCommentText());
        }
        if (!noForwardText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getNoForwardText());
        }
        // Stored so repeated calls, such as when this message is nested or written with a length
        // prefix, skip the recomputation.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the base class as the prototype, which
     * creates a fresh instance and runs MERGE_FROM_STREAM on it; malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed down to the nested LikeInfo parsing; this message declares no
     * extensions of its own.
     */
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end, so the whole remainder of the stream must be this one message.
     */
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message bytes and reads only that many, so several
     * messages can sit back to back in one stream.
     */
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance; the first setter copies it before changing anything.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.fenrafen.bilibili.app.dynamic.v2.ModuleStat prototype) {
        // Copies every non-default field of prototype into a fresh builder, so later setters on
        // the builder leave prototype untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.ModuleStat}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.fenrafen.bilibili.app.dynamic.v2.ModuleStat, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.dynamic.v2.ModuleStat)
            com.fenrafen.bilibili.app.dynamic.v2.ModuleStatOrBuilder {
        // Construct using com.fenrafen.bilibili.app.dynamic.v2.ModuleStat.newBuilder()
        private Builder() {
            // Starts with DEFAULT_INSTANCE as its instance; copyOnWrite in each mutator swaps in a
            // private copy before the first change, so the shared default is never altered.
            super(DEFAULT_INSTANCE);
        }


        /**
         * 转发数
         * 
         * @return The repost.
         */
        @java.lang.Override
        public long getRepost() {
            // Getters read the current instance without copying it.
            return instance.getRepost();
        }

        /**
         * 转发数
         * 
         * @param value The repost to set.
         * @return This builder for chaining.
         */
        public Builder setRepost(long value) {
            // copyOnWrite must come first: it copies the instance when that instance may already
            // be shared with a built message, so the change does not leak into that message.
            copyOnWrite();
            instance.setRepost(value);
            return this;
        }
        /**
         * 转发数
         * 
         * @return This builder for chaining.
         */
        public Builder clearRepost() {
            copyOnWrite();
            instance.clearRepost();
            return this;
        }


        /**
         * 点赞数
         * 
         * @return The like.
         */
        @java.lang.Override
        public long getLike() {
            return instance.getLike();
        }

        /**
         * 点赞数
         * 
         * @param value The like to set.
         * @return This builder for chaining.
         */
        public Builder setLike(long value) {
            copyOnWrite();
            instance.setLike(value);
            return this;
        }
        /**
         * 点赞数
         * 
         * @return This builder for chaining.
         */
        public Builder clearLike() {
            copyOnWrite();
            instance.clearLike();
            return this;
        }


        /**
         * 评论数
         * 
         * @return The reply.
         */
        @java.lang.Override
        public long getReply() {
            return instance.getReply();
        }

        /**
         * 评论数
         * 
         * @param value The reply to set.
         * @return This builder for chaining.
         */
        public Builder setReply(long value) {
            copyOnWrite();
            instance.setReply(value);
            return this;
        }
        /**
         * 评论数
         * 
         * @return This builder for chaining.
         */
        public Builder clearReply() {
            copyOnWrite();
            instance.clearReply();
            return this;
        }


        /**
         * 点赞信息
         *
         * @return Whether the likeInfo field is set.
         */
        @java.lang.Override
        public boolean hasLikeInfo() {
            return instance.hasLikeInfo();
        }

        /**
         * 点赞信息
         *
         * @return The likeInfo.
         */
        @java.lang.Override
        public com.fenrafen.bilibili.app.dynamic.v2.LikeInfo getLikeInfo() {
            return instance.getLikeInfo();
        }

        /**
         * 点赞信息
         *
         * @param value The likeInfo to set.
         * @return This builder for chaining.
         */
        public Builder setLikeInfo(com.fenrafen.bilibili.app.dynamic.v2.LikeInfo value) {
            copyOnWrite();
            // The null check happens in the message's setter after copyOnWrite, so a null value
            // throws after the copy is made but before any field changes.
            instance.setLikeInfo(value);
            return this;
        }
        /**
         * 点赞信息
         *
         */
        public Builder setLikeInfo(
                com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.Builder builderForValue) {
            copyOnWrite();
            // builderForValue is built at this call; edits made to it afterwards are not seen.
            instance.setLikeInfo(builderForValue);
            return this;
        }
        /**
         * 点赞信息
         *
         */
        public Builder mergeLikeInfo(com.fenrafen.bilibili.app.dynamic.v2.LikeInfo value) {
            copyOnWrite();
            // Combines value with any existing LikeInfo by the rule in the message's
            // mergeLikeInfo, rather than overwriting it.
            instance.mergeLikeInfo(value);
            return this;
        }
        /**
         * 点赞信息
         *
         * @return This builder for chaining.
         */
        public Builder clearLikeInfo() {
            copyOnWrite();
            // Sets the field back to null, so hasLikeInfo turns false and field 4 is no longer
            // written.
            instance.clearLikeInfo();
            return this;
        }


        /**
         * 禁止评论
         * 
         * @return The noComment.
         */
        @java.lang.Override
        public boolean getNoComment() {
            return instance.getNoComment();
        }

        /**
         * 禁止评论
         * 
         * @param value The noComment to set.
         * @return This builder for chaining.
         */
        public Builder setNoComment(boolean value) {
            copyOnWrite();
            instance.setNoComment(value);
            return this;
        }
        /**
         * 禁止评论
         * 
         * @return This builder for chaining.
         */
        public Builder clearNoComment() {
            copyOnWrite();
            instance.clearNoComment();
            return this;
        }


        /**
         * 禁止转发
         * 
         * @return The noForward.
         */
        @java.lang.Override
        public boolean getNoForward() {
            return instance.getNoForward();
        }

        /**
         * 禁止转发
         * 
         * @param value The noForward to set.
         * @return This builder for chaining.
         */
        public Builder setNoForward(boolean value) {
            copyOnWrite();
            instance.setNoForward(value);
            return this;
        }
        /**
         * 禁止转发
         * 
         * @return This builder for chaining.
         */
        public Builder clearNoForward() {
            copyOnWrite();
            instance.clearNoForward();
            return this;
        }


        /**
         * 点击后跳转的url
         * 
         * @return The replyUrl.
         */
        @java.lang.Override
        public java.lang.String getReplyUrl() {
            return instance.getReplyUrl();
        }

        /**
         * 点击后跳转的url
         * 
         * @return The bytes for replyUrl.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getReplyUrlBytes() {
            return instance.getReplyUrlBytes();
        }

        /**
         * 点击后跳转的url
         * 
         * @param value The replyUrl to set.
         * @return This builder for chaining.
         */
        public Builder setReplyUrl(
                java.lang.String value) {
            copyOnWrite();
            instance.setReplyUrl(value);
            return this;
        }
        /**
         * 点击后跳转的url
         * 
         * @return This builder for chaining.
         */
        public Builder clearReplyUrl() {
            copyOnWrite();
            instance.clearReplyUrl();
            return this;
        }
        /**
         * 点击后跳转的url
         * 
         * @param value The bytes for replyUrl to set.
         * @return This builder for chaining.
         */
        public Builder setReplyUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Throws for invalid UTF-8, because the message's setter checks the bytes.
            instance.setReplyUrlBytes(value);
            return this;
        }


        /**
         * 禁止评论提示
         * 
         * @return The noCommentText.
         */
        @java.lang.Override
        public java.lang.String getNoCommentText() {
            return instance.getNoCommentText();
        }

        /**
         * 禁止评论提示
         * 
         * @return The bytes for noCommentText.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getNoCommentTextBytes() {
            return instance.getNoCommentTextBytes();
        }

        /**
         * 禁止评论提示
         * 
         * @param value The noCommentText to set.
         * @return This builder for chaining.
         */
        public Builder setNoCommentText(
                java.lang.String value) {
            copyOnWrite();
            instance.setNoCommentText(value);
            return this;
        }
        /**
         * 禁止评论提示
         * 
         * @return This builder for chaining.
         */
        public Builder clearNoCommentText() {
            copyOnWrite();
            instance.clearNoCommentText();
            return this;
        }
        /**
         * 禁止评论提示
         * 
         * @param value The bytes for noCommentText to set.
         * @return This builder for chaining.
         */
        public Builder setNoCommentTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNoCommentTextBytes(value);
            return this;
        }


        /**
         * 禁止转发提示
         * 
         * @return The noForwardText.
         */
        @java.lang.Override
        public java.lang.String getNoForwardText() {
            return instance.getNoForwardText();
        }

        /**
         * 禁止转发提示
         * 
         * @return The bytes for noForwardText.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getNoForwardTextBytes() {
            return instance.getNoForwardTextBytes();
        }

        /**
         * 禁止转发提示
         * 
         * @param value The noForwardText to set.
         * @return This builder for chaining.
         */
        public Builder setNoForwardText(
                java.lang.String value) {
            copyOnWrite();
            instance.setNoForwardText(value);
            return this;
        }
        /**
         * 禁止转发提示
         * 
         * @return This builder for chaining.
         */
        public Builder clearNoForwardText() {
            copyOnWrite();
            instance.clearNoForwardText();
            return this;
        }
        /**
         * 禁止转发提示
         * 
         * @param value The bytes for noForwardText to set.
         * @return This builder for chaining.
         */
        public Builder setNoForwardTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNoForwardTextBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.dynamic.v2.ModuleStat)
    }
    /**
     * The protobuf lite runtime calls this one entry point to get instances, builders and parsers,
     * and to merge and parse. Each MethodToInvoke value selects one branch, and any value not
     * handled below ends in UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.fenrafen.bilibili.app.dynamic.v2.ModuleStat();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no required fields,
                // every ModuleStat is initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing: there are no repeated or map fields, and strings and the
                // nested message are already immutable.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                com.fenrafen.bilibili.app.dynamic.v2.ModuleStat other =
                        (com.fenrafen.bilibili.app.dynamic.v2.ModuleStat) arg1;
                // For longs the presence flags are value != 0, so when merging, a zero in other
                // never overwrites a non-zero value here.
                repost_ = visitor.visitLong(repost_ != 0L, repost_, other.repost_ != 0L, other.repost_);
                like_ = visitor.visitLong(like_ != 0L, like_, other.like_ != 0L, other.like_);
                reply_ = visitor.visitLong(reply_ != 0L, reply_, other.reply_ != 0L, other.reply_);
                // visitMessage merges the two LikeInfo values when both are set, and otherwise
                // keeps whichever one exists.
                likeInfo_ = visitor.visitMessage(likeInfo_, other.likeInfo_);
                // For booleans the value itself is passed as the presence flag, so false counts as
                // absent and a merge can turn a flag on but never off.
                noComment_ = visitor.visitBoolean(noComment_, noComment_, other.noComment_, other.noComment_);
                noForward_ = visitor.visitBoolean(noForward_, noForward_, other.noForward_, other.noForward_);
                replyUrl_ = visitor.visitString(!replyUrl_.isEmpty(), replyUrl_,
                        !other.replyUrl_.isEmpty(), other.replyUrl_);
                noCommentText_ = visitor.visitString(!noCommentText_.isEmpty(), noCommentText_,
                        !other.noCommentText_.isEmpty(), other.noCommentText_);
                noForwardText_ = visitor.visitString(!noForwardText_.isEmpty(), noForwardText_,
                        !other.noForwardText_.isEmpty(), other.noForwardText_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop; a scalar
                        // seen twice keeps its last value, since each case just overwrites the
                        // field.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                repost_ = input.readInt64();
                                break;
                            case 16:
                                like_ = input.readInt64();
                                break;
                            case 24:
                                reply_ = input.readInt64();
                                break;
                            case 34: {
                                // Merge into an already present likeInfo instead of replacing it
                                com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.Builder subBuilder = null;
                                // Only a previously parsed occurrence gets merged; on the first
                                // occurrence subBuilder stays null and the message just read is
                                // kept as is.
                                if (likeInfo_ != null) {
                                    subBuilder = likeInfo_.toBuilder();
                                }
                                likeInfo_ = input.readMessage(
                                        com.fenrafen.bilibili.app.dynamic.v2.LikeInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(likeInfo_);
                                    likeInfo_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 40:
                                noComment_ = input.readBool();
                                break;
                            case 48:
                                noForward_ = input.readBool();
                                break;
                            case 58:
                                // Malformed UTF-8 makes this throw InvalidProtocolBufferException,
                                // which the catch below handles.
                                replyUrl_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                noCommentText_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                noForwardText_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown tags are skipped and their bytes dropped, so they do not
                                // survive re-serialization; skipField returns false on an
                                // end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped in RuntimeException because dynamicMethod declares no checked
                    // exceptions; the partially filled message travels with the exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain IO failures are turned into InvalidProtocolBufferException, so callers
                    // see one exception type either way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A successful parse falls through to here; the parsed data lives in this
                // instance, and the DEFAULT_INSTANCE returned is not the parse result.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER: the local copy avoids a second
                // volatile read on the fast path, and the recheck inside the lock keeps two
                // threads from each installing a parser.
                com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.ModuleStat> parser = PARSER;
                if (parser == null) {
                    synchronized (com.fenrafen.bilibili.app.dynamic.v2.ModuleStat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<com.fenrafen.bilibili.app.dynamic.v2.ModuleStat>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default:
                break;
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.dynamic.v2.ModuleStat)
    private static final com.fenrafen.bilibili.app.dynamic.v2.ModuleStat DEFAULT_INSTANCE;
    static {
        // Created once at class load and made immutable; builders and parsers start from it, and
        // the string clear methods read its empty values.
        DEFAULT_INSTANCE = new ModuleStat();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.fenrafen.bilibili.app.dynamic.v2.ModuleStat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Filled lazily by GET_PARSER; volatile, so a parser published by one thread is seen fully
     * built by others.
     */
    private static volatile com.google.protobuf.Parser<ModuleStat> PARSER;

    public static com.google.protobuf.Parser<ModuleStat> parser() {
        // getParserForType goes through dynamicMethod's GET_PARSER branch, so every caller shares
        // the one lazily built PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
