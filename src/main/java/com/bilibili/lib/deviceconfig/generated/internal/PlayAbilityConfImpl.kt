/*
 * Turns a network config blob stored under "play_conf" into a PlayAbilityConf protobuf message,
 * and exposes one OneOf per playback feature. The base class AbstractConfCollections takes the
 * source factory and supplies delegate and source. parse is the hook that turns raw bytes into the
 * message. Each property getter pairs a ConfType with a block that reads the matching CloudConf
 * field from delegate and then asks source for a local value for the same type. Each access to a
 * getter builds a new OneOfWrapper, and the class keeps no state beyond its two constant fields.
 */
package com.bilibili.lib.deviceconfig.generated.internal

import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.fenrafen.bilibili.app.playurl.v1.ConfType
import com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf
import com.bilibili.lib.deviceconfig.AbstractConfCollections
import com.bilibili.lib.deviceconfig.ConfigType
import com.bilibili.lib.deviceconfig.DeviceConfigSource
import com.bilibili.lib.deviceconfig.generated.api.IPlayAbilityConf
import com.bilibili.lib.deviceconfig.generated.api.OneOf

import java.io.IOException

import javax.inject.Singleton

/**
 * Marked with javax.inject's Singleton, so an injector that honors the annotation shares a single
 * instance of this class.
 */
@Singleton
class PlayAbilityConfImpl(factory: DeviceConfigSource.Factory) :
    AbstractConfCollections<PlayAbilityConf, PlayAbilityConf.Builder>(factory), IPlayAbilityConf {

    /**
     * Returns null both when no bytes are given and when decoding fails, so a caller cannot tell a
     * missing config from a corrupt one.
     */
    override fun parse(bytes: ByteArray?): PlayAbilityConf? {
        // A null input returns here, before parseFrom is reached.
        if (bytes == null) return null
        return try {
            // An empty array is valid protobuf and decodes to a message with every field at its
            // default.
            PlayAbilityConf.parseFrom(bytes)
        } catch (e: IOException) {
            // Only IOException becomes null here; protobuf's malformed-input exception is one of
            // its subclasses. Any other exception goes on to the caller.
            null
        }
    }

    /**
     * Overrides the base class's config category. Together with key, it is all the identity this
     * collection supplies.
     */
    override val type: ConfigType = ConfigType.NETWORK

    /**
     * A constant that overrides the base class member. Changing it changes which stored entry this
     * collection stands for.
     */
    override val key: String = "play_conf"

    // Each getter prefers a locally changed value over the one from the parsed config.
    override val backgroundPlayConf: OneOf
        get() = OneOfWrapper(ConfType.BACKGROUNDPLAY, this) {
            // If delegate is null, the safe call makes conf null rather than throwing.
            val conf: CloudConf? = delegate?.backgroundPlayConf
            // Worked case: with no local value and delegate present, the block yields
            // delegate.backgroundPlayConf. With a local value, that value wins even though conf
            // was already read. With neither, the block yields null.
            source.getLocalChanged(ConfType.BACKGROUNDPLAY) ?: conf
        }

    override val castConf: OneOf
        get() = OneOfWrapper(ConfType.CASTCONF, this) {
            // The ConfType given to OneOfWrapper and to getLocalChanged must match the field read
            // here. A mismatch would apply one feature's local value to another feature's data.
            val conf: CloudConf? = delegate?.castConf
            // Same resolution order as background play: a local value for CASTCONF wins, otherwise
            // the parsed field, otherwise null.
            source.getLocalChanged(ConfType.CASTCONF) ?: conf
        }

    override val coinConf: OneOf
        get() = OneOfWrapper(ConfType.COIN, this) {
            val conf: CloudConf? = delegate?.coinConf
            source.getLocalChanged(ConfType.COIN) ?: conf
        }

    override val definitionConf: OneOf
        get() = OneOfWrapper(ConfType.DEFINITION, this) {
            val conf: CloudConf? = delegate?.definitionConf
            source.getLocalChanged(ConfType.DEFINITION) ?: conf
        }

    override val dislikeConf: OneOf
        get() = OneOfWrapper(ConfType.DISLIKE, this) {
            val conf: CloudConf? = delegate?.dislikeConf
            source.getLocalChanged(ConfType.DISLIKE) ?: conf
        }

    override val editDmConf: OneOf
        get() = OneOfWrapper(ConfType.EDITDM, this) {
            val conf: CloudConf? = delegate?.editDmConf
            source.getLocalChanged(ConfType.EDITDM) ?: conf
        }

    override val elecConf: OneOf
        get() = OneOfWrapper(ConfType.ELEC, this) {
            val conf: CloudConf? = delegate?.elecConf
            source.getLocalChanged(ConfType.ELEC) ?: conf
        }

    override val feedbackConf: OneOf
        get() = OneOfWrapper(ConfType.FEEDBACK, this) {
            val conf: CloudConf? = delegate?.feedbackConf
            source.getLocalChanged(ConfType.FEEDBACK) ?: conf
        }

    override val flipConf: OneOf
        get() = OneOfWrapper(ConfType.FLIPCONF, this) {
            val conf: CloudConf? = delegate?.flipConf
            source.getLocalChanged(ConfType.FLIPCONF) ?: conf
        }

    /**
     * INNERDM and OUTERDM below are separate types backed by separate fields, so a local value for
     * one never fills in for the other.
     */
    override val innerDmConf: OneOf
        get() = OneOfWrapper(ConfType.INNERDM, this) {
            val conf: CloudConf? = delegate?.innerDmConf
            source.getLocalChanged(ConfType.INNERDM) ?: conf
        }

    override val likeConf: OneOf
        get() = OneOfWrapper(ConfType.LIKE, this) {
            val conf: CloudConf? = delegate?.likeConf
            source.getLocalChanged(ConfType.LIKE) ?: conf
        }

    override val lockScreenConf: OneOf
        get() = OneOfWrapper(ConfType.LOCKSCREEN, this) {
            val conf: CloudConf? = delegate?.lockScreenConf
            source.getLocalChanged(ConfType.LOCKSCREEN) ?: conf
        }

    override val nextConf: OneOf
        get() = OneOfWrapper(ConfType.NEXT, this) {
            val conf: CloudConf? = delegate?.nextConf
            source.getLocalChanged(ConfType.NEXT) ?: conf
        }

    override val outerDmConf: OneOf
        get() = OneOfWrapper(ConfType.OUTERDM, this) {
            val conf: CloudConf? = delegate?.outerDmConf
            source.getLocalChanged(ConfType.OUTERDM) ?: conf
        }

    override val panoramaConf: OneOf
        get() = OneOfWrapper(ConfType.PANORAMA, this) {
            val conf: CloudConf? = delegate?.panoramaConf
            source.getLocalChanged(ConfType.PANORAMA) ?: conf
        }

    override val playbackModeConf: OneOf
        get() = OneOfWrapper(ConfType.PLAYBACKMODE, this) {
            val conf: CloudConf? = delegate?.playbackModeConf
            source.getLocalChanged(ConfType.PLAYBACKMODE) ?: conf
        }

    /**
     * PLAYBACKRATE and PLAYBACKSPEED are also distinct types with distinct fields, and each is
     * resolved on its own.
     */
    override val playbackRateConf: OneOf
        get() = OneOfWrapper(ConfType.PLAYBACKRATE, this) {
            val conf: CloudConf? = delegate?.playbackRateConf
            source.getLocalChanged(ConfType.PLAYBACKRATE) ?: conf
        }

    override val playbackSpeedConf: OneOf
        get() = OneOfWrapper(ConfType.PLAYBACKSPEED, this) {
            val conf: CloudConf? = delegate?.playbackSpeedConf
            source.getLocalChanged(ConfType.PLAYBACKSPEED) ?: conf
        }

    override val recommendConf: OneOf
        get() = OneOfWrapper(ConfType.RECOMMEND, this) {
            val conf: CloudConf? = delegate?.recommendConf
            source.getLocalChanged(ConfType.RECOMMEND) ?: conf
        }

    override val scaleModeConf: OneOf
        get() = OneOfWrapper(ConfType.SCALEMODE, this) {
            val conf: CloudConf? = delegate?.scaleModeConf
            source.getLocalChanged(ConfType.SCALEMODE) ?: conf
        }

    /**
     * Like every getter here, this one passes this to the wrapper along with the block that
     * resolves the value.
     */
    override val screenShotConf: OneOf
        get() = OneOfWrapper(ConfType.SCREENSHOT, this) {
            val conf: CloudConf? = delegate?.screenShotConf
            source.getLocalChanged(ConfType.SCREENSHOT) ?: conf
        }

    override val selectionsConf: OneOf
        get() = OneOfWrapper(ConfType.SELECTIONS, this) {
            val conf: CloudConf? = delegate?.selectionsConf
            source.getLocalChanged(ConfType.SELECTIONS) ?: conf
        }

    override val shakeConf: OneOf
        get() = OneOfWrapper(ConfType.SHAKE, this) {
            val conf: CloudConf? = delegate?.shakeConf
            source.getLocalChanged(ConfType.SHAKE) ?: conf
        }

    override val shareConf: OneOf
        get() = OneOfWrapper(ConfType.SHARE, this) {
            val conf: CloudConf? = delegate?.shareConf
            source.getLocalChanged(ConfType.SHARE) ?: conf
        }

    override val smallWindowConf: OneOf
        get() = OneOfWrapper(ConfType.SMALLWINDOW, this) {
            val conf: CloudConf? = delegate?.smallWindowConf
            source.getLocalChanged(ConfType.SMALLWINDOW) ?: conf
        }

    override val subtitleConf: OneOf
        get() = OneOfWrapper(ConfType.SUBTITLE, this) {
            val conf: CloudConf? = delegate?.subtitleConf
            source.getLocalChanged(ConfType.SUBTITLE) ?: conf
        }

    /**
     * The last getter follows the same rule: the TIMEUP local value first, then the parsed
     * timeUpConf, then null.
     */
    override val timeUpConf: OneOf
        get() = OneOfWrapper(ConfType.TIMEUP, this) {
            val conf: CloudConf? = delegate?.timeUpConf
            source.getLocalChanged(ConfType.TIMEUP) ?: conf
        }
}
