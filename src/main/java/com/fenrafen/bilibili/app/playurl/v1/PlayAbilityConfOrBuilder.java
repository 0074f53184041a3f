/*
 * Declares the read-only accessors shared by a play-ability configuration message and its builder.
 * They cover a fixed set of optional CloudConf entries, one per player feature, each exposed as a
 * has/get pair. Callers use the has method when they must tell an entry that was never set apart
 * from one that was.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every method here only reads, and no setter is declared, so code written against this interface
 * cannot change the configuration it inspects.
 */
public interface PlayAbilityConfOrBuilder extends MessageLiteOrBuilder {
    /**
     * Presence flag for the background-play entry; each has method below follows the same pattern
     * for its own entry.
     */
    boolean hasBackgroundPlayConf();

    CloudConf getBackgroundPlayConf();

    boolean hasCastConf();

    CloudConf getCastConf();

    boolean hasCoinConf();

    CloudConf getCoinConf();

    boolean hasDefinitionConf();

    CloudConf getDefinitionConf();

    boolean hasDislikeConf();

    CloudConf getDislikeConf();

    boolean hasEditDmConf();

    CloudConf getEditDmConf();

    boolean hasElecConf();

    CloudConf getElecConf();

    boolean hasFeedbackConf();

    CloudConf getFeedbackConf();

    boolean hasFlipConf();

    CloudConf getFlipConf();

    boolean hasInnerDmConf();

    CloudConf getInnerDmConf();

    boolean hasLikeConf();

    CloudConf getLikeConf();

    boolean hasLockScreenConf();

    CloudConf getLockScreenConf();

    boolean hasNextConf();

    CloudConf getNextConf();

    boolean hasOuterDmConf();

    CloudConf getOuterDmConf();

    boolean hasPanoramaConf();

    CloudConf getPanoramaConf();

    boolean hasPlaybackModeConf();

    CloudConf getPlaybackModeConf();

    boolean hasPlaybackRateConf();

    CloudConf getPlaybackRateConf();

    boolean hasPlaybackSpeedConf();

    CloudConf getPlaybackSpeedConf();

    boolean hasRecommendConf();

    CloudConf getRecommendConf();

    boolean hasScaleModeConf();

    CloudConf getScaleModeConf();

    boolean hasScreenShotConf();

    CloudConf getScreenShotConf();

    boolean hasSelectionsConf();

    CloudConf getSelectionsConf();

    boolean hasShakeConf();

    CloudConf getShakeConf();

    boolean hasShareConf();

    CloudConf getShareConf();

    boolean hasSmallWindowConf();

    CloudConf getSmallWindowConf();

    boolean hasSubtitleConf();

    CloudConf getSubtitleConf();

    boolean hasTimeUpConf();

    CloudConf getTimeUpConf();
}
