/*
 * Bundles up to 27 optional CloudConf entries, one per player ability, as a protobuf lite message
 * with fields 1 to 27 in the same order as the ConfType numbers. A null field means the entry is
 * absent: getters then fall back to CloudConf.getDefaultInstance(), writeTo and getSerializedSize
 * skip it, and parsing fills it in, merging when a field number repeats. Callers read through the
 * public getters and change values only through the nested Builder, which runs copyOnWrite before
 * each private setter. Parsing goes from the static parseFrom methods through GeneratedMessageLite
 * into the MERGE_FROM_STREAM case of dynamicMethod.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code bilibili.app.playurl.v1.PlayAbilityConf}
 */
public final class PlayAbilityConf extends GeneratedMessageLite<PlayAbilityConf, PlayAbilityConf.Builder>
        implements PlayAbilityConfOrBuilder {
    /**
     * Field numbers 1 to 27 match the ConfType numbers one for one. Every field is a
     * length-delimited message, so its wire tag is the number times 8 plus 2: field 1 gives 10 and
     * field 27 gives 218.
     */
    public static final int BACKGROUND_PLAY_CONF_FIELD_NUMBER = 1;
    public static final int CAST_CONF_FIELD_NUMBER = 2;
    public static final int COIN_CONF_FIELD_NUMBER = 3;
    public static final int DEFINITION_CONF_FIELD_NUMBER = 4;
    public static final int DISLIKE_CONF_FIELD_NUMBER = 5;
    public static final int EDIT_DM_CONF_FIELD_NUMBER = 6;
    public static final int ELEC_CONF_FIELD_NUMBER = 7;
    public static final int FEEDBACK_CONF_FIELD_NUMBER = 8;
    public static final int FLIP_CONF_FIELD_NUMBER = 9;
    public static final int INNER_DM_CONF_FIELD_NUMBER = 10;
    public static final int LIKE_CONF_FIELD_NUMBER = 11;
    public static final int LOCK_SCREEN_CONF_FIELD_NUMBER = 12;
    public static final int NEXT_CONF_FIELD_NUMBER = 13;
    public static final int OUTER_DM_CONF_FIELD_NUMBER = 14;
    public static final int PANORAMA_CONF_FIELD_NUMBER = 15;
    /**
     * From field 16 on, the tag is 130 or more and no longer fits in one varint byte, so these
     * fields cost two tag bytes on the wire instead of one.
     */
    public static final int PLAYBACK_MODE_CONF_FIELD_NUMBER = 16;
    public static final int PLAYBACK_RATE_CONF_FIELD_NUMBER = 17;
    public static final int PLAYBACK_SPEED_CONF_FIELD_NUMBER = 18;
    public static final int RECOMMEND_CONF_FIELD_NUMBER = 19;
    public static final int SCALE_MODE_CONF_FIELD_NUMBER = 20;
    public static final int SCREEN_SHOT_CONF_FIELD_NUMBER = 21;
    public static final int SELECTIONS_CONF_FIELD_NUMBER = 22;
    public static final int SHAKE_CONF_FIELD_NUMBER = 23;
    public static final int SHARE_CONF_FIELD_NUMBER = 24;
    public static final int SMALL_WINDOW_CONF_FIELD_NUMBER = 25;
    public static final int SUBTITLE_CONF_FIELD_NUMBER = 26;
    public static final int TIME_UP_CONF_FIELD_NUMBER = 27;

    /**
     * Each field stays null until it is set or parsed. Null is the only presence marker; the class
     * keeps no separate presence bits.
     */
    private CloudConf backgroundPlayConf_;
    private CloudConf castConf_;
    private CloudConf coinConf_;
    private CloudConf definitionConf_;
    private CloudConf dislikeConf_;
    private CloudConf editDmConf_;
    private CloudConf elecConf_;
    private CloudConf feedbackConf_;
    private CloudConf flipConf_;
    private CloudConf innerDmConf_;
    private CloudConf likeConf_;
    private CloudConf lockScreenConf_;
    private CloudConf nextConf_;
    private CloudConf outerDmConf_;
    private CloudConf panoramaConf_;
    private CloudConf playbackModeConf_;
    private CloudConf playbackRateConf_;
    private CloudConf playbackSpeedConf_;
    private CloudConf recommendConf_;
    private CloudConf scaleModeConf_;
    private CloudConf screenShotConf_;
    private CloudConf selectionsConf_;
    private CloudConf shakeConf_;
    private CloudConf shareConf_;
    private CloudConf smallWindowConf_;
    private CloudConf subtitleConf_;
    private CloudConf timeUpConf_;

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, the Builder or dynamicMethod.
     */
    private PlayAbilityConf() {
    }

    /**
     * Tests the raw field. Unlike the getter, it tells an absent entry apart from one set to an
     * empty CloudConf.
     */
    @Override
    public boolean hasBackgroundPlayConf() {
        return backgroundPlayConf_ != null;
    }

    /**
     * Never returns null: an absent entry reads as CloudConf.getDefaultInstance(), so use
     * hasBackgroundPlayConf when absence matters. The other 26 getters follow the same rule.
     */
    @Override
    public CloudConf getBackgroundPlayConf() {
        return backgroundPlayConf_ == null ? CloudConf.getDefaultInstance() : backgroundPlayConf_;
    }

    @Override
    public boolean hasCastConf() {
        return castConf_ != null;
    }

    @Override
    public CloudConf getCastConf() {
        return castConf_ == null ? CloudConf.getDefaultInstance() : castConf_;
    }

    @Override
    public boolean hasCoinConf() {
        return coinConf_ != null;
    }

    @Override
    public CloudConf getCoinConf() {
        return coinConf_ == null ? CloudConf.getDefaultInstance() : coinConf_;
    }

    @Override
    public boolean hasDefinitionConf() {
        return definitionConf_ != null;
    }

    @Override
    public CloudConf getDefinitionConf() {
        return definitionConf_ == null ? CloudConf.getDefaultInstance() : definitionConf_;
    }

    @Override
    public boolean hasDislikeConf() {
        return dislikeConf_ != null;
    }

    @Override
    public CloudConf getDislikeConf() {
        return dislikeConf_ == null ? CloudConf.getDefaultInstance() : dislikeConf_;
    }

    @Override
    public boolean hasEditDmConf() {
        return editDmConf_ != null;
    }

    @Override
    public CloudConf getEditDmConf() {
        return editDmConf_ == null ? CloudConf.getDefaultInstance() : editDmConf_;
    }

    @Override
    public boolean hasElecConf() {
        return elecConf_ != null;
    }

    @Override
    public CloudConf getElecConf() {
        return elecConf_ == null ? CloudConf.getDefaultInstance() : elecConf_;
    }

    @Override
    public boolean hasFeedbackConf() {
        return feedbackConf_ != null;
    }

    @Override
    public CloudConf getFeedbackConf() {
        return feedbackConf_ == null ? CloudConf.getDefaultInstance() : feedbackConf_;
    }

    @Override
    public boolean hasFlipConf() {
        return flipConf_ != null;
    }

    @Override
    public CloudConf getFlipConf() {
        return flipConf_ == null ? CloudConf.getDefaultInstance() : flipConf_;
    }

    @Override
    public boolean hasInnerDmConf() {
        return innerDmConf_ != null;
    }

    @Override
    public CloudConf getInnerDmConf() {
        return innerDmConf_ == null ? CloudConf.getDefaultInstance() : innerDmConf_;
    }

    @Override
    public boolean hasLikeConf() {
        return likeConf_ != null;
    }

    @Override
    public CloudConf getLikeConf() {
        return likeConf_ == null ? CloudConf.getDefaultInstance() : likeConf_;
    }

    @Override
    public boolean hasLockScreenConf() {
        return lockScreenConf_ != null;
    }

    @Override
    public CloudConf getLockScreenConf() {
        return lockScreenConf_ == null ? CloudConf.getDefaultInstance() : lockScreenConf_;
    }

    @Override
    public boolean hasNextConf() {
        return nextConf_ != null;
    }

    @Override
    public CloudConf getNextConf() {
        return nextConf_ == null ? CloudConf.getDefaultInstance() : nextConf_;
    }

    @Override
    public boolean hasOuterDmConf() {
        return outerDmConf_ != null;
    }

    @Override
    public CloudConf getOuterDmConf() {
        return outerDmConf_ == null ? CloudConf.getDefaultInstance() : outerDmConf_;
    }

    @Override
    public boolean hasPanoramaConf() {
        return panoramaConf_ != null;
    }

    @Override
    public CloudConf getPanoramaConf() {
        return panoramaConf_ == null ? CloudConf.getDefaultInstance() : panoramaConf_;
    }

    @Override
    public boolean hasPlaybackModeConf() {
        return playbackModeConf_ != null;
    }

    @Override
    public CloudConf getPlaybackModeConf() {
        return playbackModeConf_ == null ? CloudConf.getDefaultInstance() : playbackModeConf_;
    }

    @Override
    public boolean hasPlaybackRateConf() {
        return playbackRateConf_ != null;
    }

    @Override
    public CloudConf getPlaybackRateConf() {
        return playbackRateConf_ == null ? CloudConf.getDefaultInstance() : playbackRateConf_;
    }

    @Override
    public boolean hasPlaybackSpeedConf() {
        return playbackSpeedConf_ != null;
    }

    @Override
    public CloudConf getPlaybackSpeedConf() {
        return playbackSpeedConf_ == null ? CloudConf.getDefaultInstance() : playbackSpeedConf_;
    }

    @Override
    public boolean hasRecommendConf() {
        return recommendConf_ != null;
    }

    @Override
    public CloudConf getRecommendConf() {
        return recommendConf_ == null ? CloudConf.getDefaultInstance() : recommendConf_;
    }

    @Override
    public boolean hasScaleModeConf() {
        return scaleModeConf_ != null;
    }

    @Override
    public CloudConf getScaleModeConf() {
        return scaleModeConf_ == null ? CloudConf.getDefaultInstance() : scaleModeConf_;
    }

    @Override
    public boolean hasScreenShotConf() {
        return screenShotConf_ != null;
    }

    @Override
    public CloudConf getScreenShotConf() {
        return screenShotConf_ == null ? CloudConf.getDefaultInstance() : screenShotConf_;
    }

    @Override
    public boolean hasSelectionsConf() {
        return selectionsConf_ != null;
    }

    @Override
    public CloudConf getSelectionsConf() {
        return selectionsConf_ == null ? CloudConf.getDefaultInstance() : selectionsConf_;
    }

    @Override
    public boolean hasShakeConf() {
        return shakeConf_ != null;
    }

    @Override
    public CloudConf getShakeConf() {
        return shakeConf_ == null ? CloudConf.getDefaultInstance() : shakeConf_;
    }

    @Override
    public boolean hasShareConf() {
        return shareConf_ != null;
    }

    @Override
    public CloudConf getShareConf() {
        return shareConf_ == null ? CloudConf.getDefaultInstance() : shareConf_;
    }

    @Override
    public boolean hasSmallWindowConf() {
        return smallWindowConf_ != null;
    }

    @Override
    public CloudConf getSmallWindowConf() {
        return smallWindowConf_ == null ? CloudConf.getDefaultInstance() : smallWindowConf_;
    }

    @Override
    public boolean hasSubtitleConf() {
        return subtitleConf_ != null;
    }

    @Override
    public CloudConf getSubtitleConf() {
        return subtitleConf_ == null ? CloudConf.getDefaultInstance() : subtitleConf_;
    }

    @Override
    public boolean hasTimeUpConf() {
        return timeUpConf_ != null;
    }

    @Override
    public CloudConf getTimeUpConf() {
        return timeUpConf_ == null ? CloudConf.getDefaultInstance() : timeUpConf_;
    }

    /**
     * Rejects null, so a set call can never quietly make an entry absent; after a successful call,
     * hasBackgroundPlayConf is true. Every private setter below works the same way.
     */
    private void setBackgroundPlayConf(CloudConf value) {
        if (value == null) {
            // Thrown before the assignment, so the field keeps its earlier value.
            throw new NullPointerException();
        }
        backgroundPlayConf_ = value;
    }

    private void setCastConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        castConf_ = value;
    }

    private void setCoinConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        coinConf_ = value;
    }

    private void setDefinitionConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        definitionConf_ = value;
    }

    private void setDislikeConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        dislikeConf_ = value;
    }

    private void setEditDmConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        editDmConf_ = value;
    }

    private void setElecConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        elecConf_ = value;
    }

    private void setFeedbackConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        feedbackConf_ = value;
    }

    private void setFlipConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        flipConf_ = value;
    }

    private void setInnerDmConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        innerDmConf_ = value;
    }

    private void setLikeConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        likeConf_ = value;
    }

    private void setLockScreenConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        lockScreenConf_ = value;
    }

    private void setNextConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        nextConf_ = value;
    }

    private void setOuterDmConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        outerDmConf_ = value;
    }

    private void setPanoramaConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        panoramaConf_ = value;
    }

    private void setPlaybackModeConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        playbackModeConf_ = value;
    }

    private void setPlaybackRateConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        playbackRateConf_ = value;
    }

    private void setPlaybackSpeedConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        playbackSpeedConf_ = value;
    }

    private void setRecommendConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        recommendConf_ = value;
    }

    private void setScaleModeConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        scaleModeConf_ = value;
    }

    private void setScreenShotConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        screenShotConf_ = value;
    }

    private void setSelectionsConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        selectionsConf_ = value;
    }

    private void setShakeConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        shakeConf_ = value;
    }

    private void setShareConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        shareConf_ = value;
    }

    private void setSmallWindowConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        smallWindowConf_ = value;
    }

    private void setSubtitleConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        subtitleConf_ = value;
    }

    private void setTimeUpConf(CloudConf value) {
        if (value == null) {
            throw new NullPointerException();
        }
        timeUpConf_ = value;
    }

    /**
     * Writes present entries in ascending field-number order. Each nested message goes out as its
     * tag, a length prefix and its bytes; absent entries write nothing at all.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (backgroundPlayConf_ != null) {
            // The getter returns the field itself here, because the null test has already passed.
            output.writeMessage(1, getBackgroundPlayConf());
        }
        if (castConf_ != null) {
            output.writeMessage(2, getCastConf());
        }
        if (coinConf_ != null) {
            output.writeMessage(3, getCoinConf());
        }
        if (definitionConf_ != null) {
            output.writeMessage(4, getDefinitionConf());
        }
        if (dislikeConf_ != null) {
            output.writeMessage(5, getDislikeConf());
        }
        if (editDmConf_ != null) {
            output.writeMessage(6, getEditDmConf());
        }
        if (elecConf_ != null) {
            output.writeMessage(7, getElecConf());
        }
        if (feedbackConf_ != null) {
            output.writeMessage(8, getFeedbackConf());
        }
        if (flipConf_ != null) {
            output.writeMessage(9, getFlipConf());
        }
        if (innerDmConf_ != null) {
            output.writeMessage(10, getInnerDmConf());
        }
        if (likeConf_ != null) {
            output.writeMessage(11, getLikeConf());
        }
        if (lockScreenConf_ != null) {
            output.writeMessage(12, getLockScreenConf());
        }
        if (nextConf_ != null) {
            output.writeMessage(13, getNextConf());
        }
        if (outerDmConf_ != null) {
            output.writeMessage(14, getOuterDmConf());
        }
        if (panoramaConf_ != null) {
            output.writeMessage(15, getPanoramaConf());
        }
        if (playbackModeConf_ != null) {
            // Field 16 is the first whose tag, 130, is written as two varint bytes.
            output.writeMessage(16, getPlaybackModeConf());
        }
        if (playbackRateConf_ != null) {
            output.writeMessage(17, getPlaybackRateConf());
        }
        if (playbackSpeedConf_ != null) {
            output.writeMessage(18, getPlaybackSpeedConf());
        }
        if (recommendConf_ != null) {
            output.writeMessage(19, getRecommendConf());
        }
        if (scaleModeConf_ != null) {
            output.writeMessage(20, getScaleModeConf());
        }
        if (screenShotConf_ != null) {
            output.writeMessage(21, getScreenShotConf());
        }
        if (selectionsConf_ != null) {
            output.writeMessage(22, getSelectionsConf());
        }
        if (shakeConf_ != null) {
            output.writeMessage(23, getShakeConf());
        }
        if (shareConf_ != null) {
            output.writeMessage(24, getShareConf());
        }
        if (smallWindowConf_ != null) {
            output.writeMessage(25, getSmallWindowConf());
        }
        if (subtitleConf_ != null) {
            output.writeMessage(26, getSubtitleConf());
        }
        if (timeUpConf_ != null) {
            // The last entry; tag 218 also takes two bytes.
            output.writeMessage(27, getTimeUpConf());
        }
    }

    /**
     * Sums the wire size of every present entry, mirroring writeTo test for test. The total is
     * cached so later calls skip the walk.
     */
    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (backgroundPlayConf_ != null) {
            // Each term is tag bytes plus length-prefix bytes plus the nested size. A CloudConf
            // whose own size is 0 in field 1 adds 1 + 1 + 0 = 2.
            size += CodedOutputStream.computeMessageSize(1, getBackgroundPlayConf());
        }
        if (castConf_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getCastConf());
        }
        if (coinConf_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getCoinConf());
        }
        if (definitionConf_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getDefinitionConf());
        }
        if (dislikeConf_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getDislikeConf());
        }
        if (editDmConf_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getEditDmConf());
        }
        if (elecConf_ != null) {
            size += CodedOutputStream.computeMessageSize(7, getElecConf());
        }
        if (feedbackConf_ != null) {
            size += CodedOutputStream.computeMessageSize(8, getFeedbackConf());
        }
        if (flipConf_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getFlipConf());
        }
        if (innerDmConf_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getInnerDmConf());
        }
        if (likeConf_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getLikeConf());
        }
        if (lockScreenConf_ != null) {
            size += CodedOutputStream.computeMessageSize(12, getLockScreenConf());
        }
        if (nextConf_ != null) {
            size += CodedOutputStream.computeMessageSize(13, getNextConf());
        }
        if (outerDmConf_ != null) {
            size += CodedOutputStream.computeMessageSize(14, getOuterDmConf());
        }
        if (panoramaConf_ != null) {
            size += CodedOutputStream.computeMessageSize(15, getPanoramaConf());
        }
        if (playbackModeConf_ != null) {
            // From field 16 on the tag costs two bytes, so the same empty entry here adds 2 + 1 +
            // 0 = 3.
            size += CodedOutputStream.computeMessageSize(16, getPlaybackModeConf());
        }
        if (playbackRateConf_ != null) {
            size += CodedOutputStream.computeMessageSize(17, getPlaybackRateConf());
        }
        if (playbackSpeedConf_ != null) {
            size += CodedOutputStream.computeMessageSize(18, getPlaybackSpeedConf());
        }
        if (recommendConf_ != null) {
            size += CodedOutputStream.computeMessageSize(19, getRecommendConf());
        }
        if (scaleModeConf_ != null) {
            size += CodedOutputStream.computeMessageSize(20, getScaleModeConf());
        }
        if (screenShotConf_ != null) {
            size += CodedOutputStream.computeMessageSize(21, getScreenShotConf());
        }
        if (selectionsConf_ != null) {
            size += CodedOutputStream.computeMessageSize(22, getSelectionsConf());
        }
        if (shakeConf_ != null) {
            size += CodedOutputStream.computeMessageSize(23, getShakeConf());
        }
        if (shareConf_ != null) {
            size += CodedOutputStream.computeMessageSize(24, getShareConf());
        }
        if (smallWindowConf_ != null) {
            size += CodedOutputStream.computeMessageSize(25, getSmallWindowConf());
        }
        if (subtitleConf_ != null) {
            size += CodedOutputStream.computeMessageSize(26, getSubtitleConf());
        }
        if (timeUpConf_ != null) {
            // For an empty entry this again adds 3. With all 27 entries present and empty, the
            // total is 15 * 2 + 12 * 3 = 66 bytes.
            size += CodedOutputStream.computeMessageSize(27, getTimeUpConf());
        }
        // Stored only after all 27 checks, so a partial sum is never cached.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parse overloads pass DEFAULT_INSTANCE to GeneratedMessageLite, which builds a fresh
     * instance and fills it through the MERGE_FROM_STREAM case below.
     */
    public static PlayAbilityConf parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayAbilityConf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayAbilityConf parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayAbilityConf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Treats the whole stream, up to its end, as one message. parseDelimitedFrom is for streams
     * that carry more data after it.
     */
    public static PlayAbilityConf parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayAbilityConf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayAbilityConf parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayAbilityConf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count before the message, so one stream can carry several
     * PlayAbilityConf messages in a row.
     */
    public static PlayAbilityConf parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayAbilityConf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Empty builder obtained from the shared default, so every has method on it starts out
        // false.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PlayAbilityConf prototype) {
        // Starts empty and then merges prototype, so every entry present in prototype becomes
        // present in the builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.app.playurl.v1.PlayAbilityConf}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PlayAbilityConf, Builder>
            implements PlayAbilityConfOrBuilder {
        // Construct using com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf.newBuilder()
        private Builder() {
            // The default instance tells the base builder which message type to work on.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasBackgroundPlayConf() {
            // Builder reads go straight to the current instance, so they reflect every set call
            // made so far.
            return instance.hasBackgroundPlayConf();
        }

        @Override
        public CloudConf getBackgroundPlayConf() {
            // Like the message getter, returns CloudConf.getDefaultInstance() rather than null for
            // an unset entry.
            return instance.getBackgroundPlayConf();
        }

        /**
         * Every set method follows the same order. copyOnWrite runs first, so a message already
         * returned by build() never changes. Then the private setter runs, throwing
         * NullPointerException for null. Finally the builder returns this for chaining.
         */
        public Builder setBackgroundPlayConf(CloudConf value) {
            copyOnWrite();
            instance.setBackgroundPlayConf(value);
            return this;
        }

        @Override
        public boolean hasCastConf() {
            return instance.hasCastConf();
        }

        @Override
        public CloudConf getCastConf() {
            return instance.getCastConf();
        }

        public Builder setCastConf(CloudConf value) {
            copyOnWrite();
            instance.setCastConf(value);
            return this;
        }

        @Override
        public boolean hasCoinConf() {
            return instance.hasCoinConf();
        }

        @Override
        public CloudConf getCoinConf() {
            return instance.getCoinConf();
        }

        public Builder setCoinConf(CloudConf value) {
            copyOnWrite();
            instance.setCoinConf(value);
            return this;
        }

        @Override
        public boolean hasDefinitionConf() {
            return instance.hasDefinitionConf();
        }

        @Override
        public CloudConf getDefinitionConf() {
            return instance.getDefinitionConf();
        }

        public Builder setDefinitionConf(CloudConf value) {
            copyOnWrite();
            instance.setDefinitionConf(value);
            return this;
        }

        @Override
        public boolean hasDislikeConf() {
            return instance.hasDislikeConf();
        }

        @Override
        public CloudConf getDislikeConf() {
            return instance.getDislikeConf();
        }

        public Builder setDislikeConf(CloudConf value) {
            copyOnWrite();
            instance.setDislikeConf(value);
            return this;
        }

        @Override
        public boolean hasEditDmConf() {
            return instance.hasEditDmConf();
        }

        @Override
        public CloudConf getEditDmConf() {
            return instance.getEditDmConf();
        }

        public Builder setEditDmConf(CloudConf value) {
            copyOnWrite();
            instance.setEditDmConf(value);
            return this;
        }

        @Override
        public boolean hasElecConf() {
            return instance.hasElecConf();
        }

        @Override
        public CloudConf getElecConf() {
            return instance.getElecConf();
        }

        public Builder setElecConf(CloudConf value) {
            copyOnWrite();
            instance.setElecConf(value);
            return this;
        }

        @Override
        public boolean hasFeedbackConf() {
            return instance.hasFeedbackConf();
        }

        @Override
        public CloudConf getFeedbackConf() {
            return instance.getFeedbackConf();
        }

        public Builder setFeedbackConf(CloudConf value) {
            copyOnWrite();
            instance.setFeedbackConf(value);
            return this;
        }

        @Override
        public boolean hasFlipConf() {
            return instance.hasFlipConf();
        }

        @Override
        public CloudConf getFlipConf() {
            return instance.getFlipConf();
        }

        public Builder setFlipConf(CloudConf value) {
            copyOnWrite();
            instance.setFlipConf(value);
            return this;
        }

        @Override
        public boolean hasInnerDmConf() {
            return instance.hasInnerDmConf();
        }

        @Override
        public CloudConf getInnerDmConf() {
            return instance.getInnerDmConf();
        }

        public Builder setInnerDmConf(CloudConf value) {
            copyOnWrite();
            instance.setInnerDmConf(value);
            return this;
        }

        @Override
        public boolean hasLikeConf() {
            return instance.hasLikeConf();
        }

        @Override
        public CloudConf getLikeConf() {
            return instance.getLikeConf();
        }

        public Builder setLikeConf(CloudConf value) {
            copyOnWrite();
            instance.setLikeConf(value);
            return this;
        }

        @Override
        public boolean hasLockScreenConf() {
            return instance.hasLockScreenConf();
        }

        @Override
        public CloudConf getLockScreenConf() {
            return instance.getLockScreenConf();
        }

        public Builder setLockScreenConf(CloudConf value) {
            copyOnWrite();
            instance.setLockScreenConf(value);
            return this;
        }

        @Override
        public boolean hasNextConf() {
            return instance.hasNextConf();
        }

        @Override
        public CloudConf getNextConf() {
            return instance.getNextConf();
        }

        public Builder setNextConf(CloudConf value) {
            copyOnWrite();
            instance.setNextConf(value);
            return this;
        }

        @Override
        public boolean hasOuterDmConf() {
            return instance.hasOuterDmConf();
        }

        @Override
        public CloudConf getOuterDmConf() {
            return instance.getOuterDmConf();
        }

        public Builder setOuterDmConf(CloudConf value) {
            copyOnWrite();
            instance.setOuterDmConf(value);
            return this;
        }

        @Override
        public boolean hasPanoramaConf() {
            return instance.hasPanoramaConf();
        }

        @Override
        public CloudConf getPanoramaConf() {
            return instance.getPanoramaConf();
        }

        public Builder setPanoramaConf(CloudConf value) {
            copyOnWrite();
            instance.setPanoramaConf(value);
            return this;
        }

        @Override
        public boolean hasPlaybackModeConf() {
            return instance.hasPlaybackModeConf();
        }

        @Override
        public CloudConf getPlaybackModeConf() {
            return instance.getPlaybackModeConf();
        }

        public Builder setPlaybackModeConf(CloudConf value) {
            copyOnWrite();
            instance.setPlaybackModeConf(value);
            return this;
        }

        @Override
        public boolean hasPlaybackRateConf() {
            return instance.hasPlaybackRateConf();
        }

        @Override
        public CloudConf getPlaybackRateConf() {
            return instance.getPlaybackRateConf();
        }

        public Builder setPlaybackRateConf(CloudConf value) {
            copyOnWrite();
            instance.setPlaybackRateConf(value);
            return this;
        }

        @Override
        public boolean hasPlaybackSpeedConf() {
            return instance.hasPlaybackSpeedConf();
        }

        @Override
        public CloudConf getPlaybackSpeedConf() {
            return instance.getPlaybackSpeedConf();
        }

        public Builder setPlaybackSpeedConf(CloudConf value) {
            copyOnWrite();
            instance.setPlaybackSpeedConf(value);
            return this;
        }

        @Override
        public boolean hasRecommendConf() {
            return instance.hasRecommendConf();
        }

        @Override
        public CloudConf getRecommendConf() {
            return instance.getRecommendConf();
        }

        public Builder setRecommendConf(CloudConf value) {
            copyOnWrite();
            instance.setRecommendConf(value);
            return this;
        }

        @Override
        public boolean hasScaleModeConf() {
            return instance.hasScaleModeConf();
        }

        @Override
        public CloudConf getScaleModeConf() {
            return instance.getScaleModeConf();
        }

        public Builder setScaleModeConf(CloudConf value) {
            copyOnWrite();
            instance.setScaleModeConf(value);
            return this;
        }

        @Override
        public boolean hasScreenShotConf() {
            return instance.hasScreenShotConf();
        }

        @Override
        public CloudConf getScreenShotConf() {
            return instance.getScreenShotConf();
        }

        public Builder setScreenShotConf(CloudConf value) {
            copyOnWrite();
            instance.setScreenShotConf(value);
            return this;
        }

        @Override
        public boolean hasSelectionsConf() {
            return instance.hasSelectionsConf();
        }

        @Override
        public CloudConf getSelectionsConf() {
            return instance.getSelectionsConf();
        }

        public Builder setSelectionsConf(CloudConf value) {
            copyOnWrite();
            instance.setSelectionsConf(value);
            return this;
        }

        @Override
        public boolean hasShakeConf() {
            return instance.hasShakeConf();
        }

        @Override
        public CloudConf getShakeConf() {
            return instance.getShakeConf();
        }

        public Builder setShakeConf(CloudConf value) {
            copyOnWrite();
            instance.setShakeConf(value);
            return this;
        }

        @Override
        public boolean hasShareConf() {
            return instance.hasShareConf();
        }

        @Override
        public CloudConf getShareConf() {
            return instance.getShareConf();
        }

        public Builder setShareConf(CloudConf value) {
            copyOnWrite();
            instance.setShareConf(value);
            return this;
        }

        @Override
        public boolean hasSmallWindowConf() {
            return instance.hasSmallWindowConf();
        }

        @Override
        public CloudConf getSmallWindowConf() {
            return instance.getSmallWindowConf();
        }

        public Builder setSmallWindowConf(CloudConf value) {
            copyOnWrite();
            instance.setSmallWindowConf(value);
            return this;
        }

        @Override
        public boolean hasSubtitleConf() {
            return instance.hasSubtitleConf();
        }

        @Override
        public CloudConf getSubtitleConf() {
            return instance.getSubtitleConf();
        }

        public Builder setSubtitleConf(CloudConf value) {
            copyOnWrite();
            instance.setSubtitleConf(value);
            return this;
        }

        @Override
        public boolean hasTimeUpConf() {
            return instance.hasTimeUpConf();
        }

        @Override
        public CloudConf getTimeUpConf() {
            return instance.getTimeUpConf();
        }

        public Builder setTimeUpConf(CloudConf value) {
            copyOnWrite();
            instance.setTimeUpConf(value);
            return this;
        }
    }

    /**
     * Single entry point the lite runtime calls for every per-type operation. The cases create
     * instances and builders, merge two messages, read from a stream and hand out the parser; any
     * other MethodToInvoke throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Fresh mutable instance with all 27 entries null.
                return new PlayAbilityConf();
            }
            case IS_INITIALIZED: {
                // Always non-null, which the runtime reads as initialized; no field is required,
                // so there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing extra to freeze, because the fields are plain references to CloudConf
                // messages.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Combines this message with other field by field. visitMessage receives both
                // values, with null meaning absent, and its result replaces the field here. For a
                // merge, an entry present only in other is taken over, and one present on both
                // sides is merged.
                Visitor visitor = (Visitor) arg0;
                PlayAbilityConf other = (PlayAbilityConf) arg1;
                // Listed in the same field order as writeTo and the parse loop. A field left out
                // of this list would be ignored by every visitor.
                backgroundPlayConf_ = visitor.visitMessage(backgroundPlayConf_, other.backgroundPlayConf_);
                castConf_ = visitor.visitMessage(castConf_, other.castConf_);
                coinConf_ = visitor.visitMessage(coinConf_, other.coinConf_);
                definitionConf_ = visitor.visitMessage(definitionConf_, other.definitionConf_);
                dislikeConf_ = visitor.visitMessage(dislikeConf_, other.dislikeConf_);
                editDmConf_ = visitor.visitMessage(editDmConf_, other.editDmConf_);
                elecConf_ = visitor.visitMessage(elecConf_, other.elecConf_);
                feedbackConf_ = visitor.visitMessage(feedbackConf_, other.feedbackConf_);
                flipConf_ = visitor.visitMessage(flipConf_, other.flipConf_);
                innerDmConf_ = visitor.visitMessage(innerDmConf_, other.innerDmConf_);
                likeConf_ = visitor.visitMessage(likeConf_, other.likeConf_);
                lockScreenConf_ = visitor.visitMessage(lockScreenConf_, other.lockScreenConf_);
                nextConf_ = visitor.visitMessage(nextConf_, other.nextConf_);
                outerDmConf_ = visitor.visitMessage(outerDmConf_, other.outerDmConf_);
                panoramaConf_ = visitor.visitMessage(panoramaConf_, other.panoramaConf_);
                playbackModeConf_ = visitor.visitMessage(playbackModeConf_, other.playbackModeConf_);
                playbackRateConf_ = visitor.visitMessage(playbackRateConf_, other.playbackRateConf_);
                playbackSpeedConf_ = visitor.visitMessage(playbackSpeedConf_, other.playbackSpeedConf_);
                recommendConf_ = visitor.visitMessage(recommendConf_, other.recommendConf_);
                scaleModeConf_ = visitor.visitMessage(scaleModeConf_, other.scaleModeConf_);
                screenShotConf_ = visitor.visitMessage(screenShotConf_, other.screenShotConf_);
                selectionsConf_ = visitor.visitMessage(selectionsConf_, other.selectionsConf_);
                shakeConf_ = visitor.visitMessage(shakeConf_, other.shakeConf_);
                shareConf_ = visitor.visitMessage(shareConf_, other.shareConf_);
                smallWindowConf_ = visitor.visitMessage(smallWindowConf_, other.smallWindowConf_);
                subtitleConf_ = visitor.visitMessage(subtitleConf_, other.subtitleConf_);
                timeUpConf_ = visitor.visitMessage(timeUpConf_, other.timeUpConf_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag after tag until the input ends, merging each known field into this
                // instance and skipping the rest.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number times 8 plus the wire type; 0 means there is
                        // no more input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2. If the entry is already present,
                            // its builder is kept, the new message is read, and the two are
                            // merged, so a repeated field 1 combines with the earlier one instead
                            // of replacing it. On a first occurrence, the parsed message is stored
                            // as is.
                            CloudConf.Builder subBuilder = null;
                            if (backgroundPlayConf_ != null) {
                                subBuilder = backgroundPlayConf_.toBuilder();
                            }
                            // Reads a varint length and then parses exactly that many bytes as a
                            // CloudConf.
                            backgroundPlayConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            // subBuilder is non-null only when the field was already set before
                            // this tag.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(backgroundPlayConf_);
                                // buildPartial skips the initialization check, so the merged entry
                                // is stored as it stands.
                                backgroundPlayConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // Tag 18 = 2 * 8 + 2 carries castConf_, which matches ConfType
                            // CASTCONF. Read and merge work as for field 1.
                            CloudConf.Builder subBuilder = null;
                            if (castConf_ != null) {
                                subBuilder = castConf_.toBuilder();
                            }
                            castConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(castConf_);
                                castConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 26) {
                            // Tag 26 = 3 * 8 + 2 carries coinConf_, which matches COIN. A second
                            // occurrence merges into the first.
                            CloudConf.Builder subBuilder = null;
                            if (coinConf_ != null) {
                                subBuilder = coinConf_.toBuilder();
                            }
                            coinConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(coinConf_);
                                coinConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 34) {
                            // Tag 34 = 4 * 8 + 2 carries definitionConf_, which pairs with
                            // DEFINITION = 4.
                            CloudConf.Builder subBuilder = null;
                            if (definitionConf_ != null) {
                                subBuilder = definitionConf_.toBuilder();
                            }
                            definitionConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(definitionConf_);
                                definitionConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 42) {
                            // Tag 42 = 5 * 8 + 2 carries dislikeConf_, which pairs with DISLIKE =
                            // 5.
                            CloudConf.Builder subBuilder = null;
                            if (dislikeConf_ != null) {
                                subBuilder = dislikeConf_.toBuilder();
                            }
                            dislikeConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(dislikeConf_);
                                dislikeConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 50) {
                            // Tag 50 = 6 * 8 + 2 carries editDmConf_, which pairs with EDITDM = 6.
                            CloudConf.Builder subBuilder = null;
                            if (editDmConf_ != null) {
                                subBuilder = editDmConf_.toBuilder();
                            }
                            editDmConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(editDmConf_);
                                editDmConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 58) {
                            // Tag 58 = 7 * 8 + 2 carries elecConf_, which pairs with ELEC = 7.
                            CloudConf.Builder subBuilder = null;
                            if (elecConf_ != null) {
                                subBuilder = elecConf_.toBuilder();
                            }
                            elecConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(elecConf_);
                                elecConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 66) {
                            // Tag 66 = 8 * 8 + 2 carries feedbackConf_, which pairs with FEEDBACK
                            // = 8.
                            CloudConf.Builder subBuilder = null;
                            if (feedbackConf_ != null) {
                                subBuilder = feedbackConf_.toBuilder();
                            }
                            feedbackConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(feedbackConf_);
                                feedbackConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 74) {
                            // Tag 74 = 9 * 8 + 2 carries flipConf_, which pairs with FLIPCONF = 9.
                            CloudConf.Builder subBuilder = null;
                            if (flipConf_ != null) {
                                subBuilder = flipConf_.toBuilder();
                            }
                            flipConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(flipConf_);
                                flipConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 82) {
                            // Tag 82 = 10 * 8 + 2 carries innerDmConf_, which pairs with INNERDM =
                            // 10.
                            CloudConf.Builder subBuilder = null;
                            if (innerDmConf_ != null) {
                                subBuilder = innerDmConf_.toBuilder();
                            }
                            innerDmConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(innerDmConf_);
                                innerDmConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 90) {
                            // Tag 90 = 11 * 8 + 2 carries likeConf_, which pairs with LIKE = 11.
                            CloudConf.Builder subBuilder = null;
                            if (likeConf_ != null) {
                                subBuilder = likeConf_.toBuilder();
                            }
                            likeConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(likeConf_);
                                likeConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 98) {
                            // Tag 98 = 12 * 8 + 2 carries lockScreenConf_, which pairs with
                            // LOCKSCREEN = 12.
                            CloudConf.Builder subBuilder = null;
                            if (lockScreenConf_ != null) {
                                subBuilder = lockScreenConf_.toBuilder();
                            }
                            lockScreenConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(lockScreenConf_);
                                lockScreenConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 106) {
                            // Tag 106 = 13 * 8 + 2 carries nextConf_, which pairs with NEXT = 13.
                            CloudConf.Builder subBuilder = null;
                            if (nextConf_ != null) {
                                subBuilder = nextConf_.toBuilder();
                            }
                            nextConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(nextConf_);
                                nextConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 114) {
                            // Tag 114 = 14 * 8 + 2 carries outerDmConf_, which pairs with OUTERDM
                            // = 14.
                            CloudConf.Builder subBuilder = null;
                            if (outerDmConf_ != null) {
                                subBuilder = outerDmConf_.toBuilder();
                            }
                            outerDmConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(outerDmConf_);
                                outerDmConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 122) {
                            // Tag 122 = 15 * 8 + 2 carries panoramaConf_. It is the last tag that
                            // fits in a single varint byte.
                            CloudConf.Builder subBuilder = null;
                            if (panoramaConf_ != null) {
                                subBuilder = panoramaConf_.toBuilder();
                            }
                            panoramaConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(panoramaConf_);
                                panoramaConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 130) {
                            // Tag 130 = 16 * 8 + 2 carries playbackModeConf_. It arrives as two
                            // varint bytes, but readTag returns the decoded 130.
                            CloudConf.Builder subBuilder = null;
                            if (playbackModeConf_ != null) {
                                subBuilder = playbackModeConf_.toBuilder();
                            }
                            playbackModeConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(playbackModeConf_);
                                playbackModeConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 138) {
                            // Tag 138 = 17 * 8 + 2 carries playbackRateConf_, which pairs with
                            // PLAYBACKRATE = 17.
                            CloudConf.Builder subBuilder = null;
                            if (playbackRateConf_ != null) {
                                subBuilder = playbackRateConf_.toBuilder();
                            }
                            playbackRateConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(playbackRateConf_);
                                playbackRateConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 146) {
                            // Tag 146 = 18 * 8 + 2 carries playbackSpeedConf_, which pairs with
                            // PLAYBACKSPEED = 18.
                            CloudConf.Builder subBuilder = null;
                            if (playbackSpeedConf_ != null) {
                                subBuilder = playbackSpeedConf_.toBuilder();
                            }
                            playbackSpeedConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(playbackSpeedConf_);
                                playbackSpeedConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 154) {
                            // Tag 154 = 19 * 8 + 2 carries recommendConf_, which pairs with
                            // RECOMMEND = 19.
                            CloudConf.Builder subBuilder = null;
                            if (recommendConf_ != null) {
                                subBuilder = recommendConf_.toBuilder();
                            }
                            recommendConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(recommendConf_);
                                recommendConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 162) {
                            // Tag 162 = 20 * 8 + 2 carries scaleModeConf_, which pairs with
                            // SCALEMODE = 20.
                            CloudConf.Builder subBuilder = null;
                            if (scaleModeConf_ != null) {
                                subBuilder = scaleModeConf_.toBuilder();
                            }
                            scaleModeConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(scaleModeConf_);
                                scaleModeConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 170) {
                            // Tag 170 = 21 * 8 + 2 carries screenShotConf_, which pairs with
                            // SCREENSHOT = 21.
                            CloudConf.Builder subBuilder = null;
                            if (screenShotConf_ != null) {
                                subBuilder = screenShotConf_.toBuilder();
                            }
                            screenShotConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(screenShotConf_);
                                screenShotConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 178) {
                            // Tag 178 = 22 * 8 + 2 carries selectionsConf_, which pairs with
                            // SELECTIONS = 22.
                            CloudConf.Builder subBuilder = null;
                            if (selectionsConf_ != null) {
                                subBuilder = selectionsConf_.toBuilder();
                            }
                            selectionsConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(selectionsConf_);
                                selectionsConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 186) {
                            // Tag 186 = 23 * 8 + 2 carries shakeConf_, which pairs with SHAKE =
                            // 23.
                            CloudConf.Builder subBuilder = null;
                            if (shakeConf_ != null) {
                                subBuilder = shakeConf_.toBuilder();
                            }
                            shakeConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(shakeConf_);
                                shakeConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 194) {
                            // Tag 194 = 24 * 8 + 2 carries shareConf_, which pairs with SHARE =
                            // 24.
                            CloudConf.Builder subBuilder = null;
                            if (shareConf_ != null) {
                                subBuilder = shareConf_.toBuilder();
                            }
                            shareConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(shareConf_);
                                shareConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 202) {
                            // Tag 202 = 25 * 8 + 2 carries smallWindowConf_, which pairs with
                            // SMALLWINDOW = 25.
                            CloudConf.Builder subBuilder = null;
                            if (smallWindowConf_ != null) {
                                subBuilder = smallWindowConf_.toBuilder();
                            }
                            smallWindowConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(smallWindowConf_);
                                smallWindowConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 210) {
                            // Tag 210 = 26 * 8 + 2 carries subtitleConf_, which pairs with
                            // SUBTITLE = 26.
                            CloudConf.Builder subBuilder = null;
                            if (subtitleConf_ != null) {
                                subBuilder = subtitleConf_.toBuilder();
                            }
                            subtitleConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(subtitleConf_);
                                subtitleConf_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 218) {
                            // Tag 218 = 27 * 8 + 2 carries timeUpConf_, the highest field this
                            // loop knows.
                            CloudConf.Builder subBuilder = null;
                            if (timeUpConf_ != null) {
                                subBuilder = timeUpConf_.toBuilder();
                            }
                            timeUpConf_ = input.readMessage(CloudConf.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(timeUpConf_);
                                timeUpConf_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so errors travel wrapped
                        // in RuntimeException with this partly read instance attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so callers unwrap a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Parsing falls through to here. Its result is this instance, now filled in; the
                // DEFAULT_INSTANCE returned is only a non-null answer.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy double-checked creation on the class lock. Because PARSER is volatile, an
                // unlocked read sees a fully built parser, and only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (PlayAbilityConf.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached by any MethodToInvoke that no case above matches.
        throw new UnsupportedOperationException();
    }

    private static final PlayAbilityConf DEFAULT_INSTANCE;

    static {
        // Created once when the class loads and then frozen. newBuilder and every parse call start
        // from this empty instance.
        DEFAULT_INSTANCE = new PlayAbilityConf();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlayAbilityConf getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request fills it.
     */
    private static volatile Parser<PlayAbilityConf> PARSER;

    public static Parser<PlayAbilityConf> parser() {
        // getParserForType asks dynamicMethod for GET_PARSER, so the first call here is what
        // creates PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
