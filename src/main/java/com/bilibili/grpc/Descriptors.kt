/*
 * Translates between the JVM class names of generated protobuf message and service types and their
 * protobuf full names, using two fixed lookup tables, one for each direction. The clazz method
 * reads the name-to-class table and fullName reads the class-to-name table. Both are read-only
 * maps built once when the object is first used, so there is no mutable state and no required call
 * order. The names cannot be derived by stripping a prefix, because the packages differ in places.
 * For example, "com.fenrafen.bilibili.app.interfaces.v1" pairs with "bilibili.app.interface.v1",
 * "com.fenrafen.bilibili.app.archive.v1" pairs with "archive.service.v1", and the gateway,
 * popular, rank and region show packages all fold into "bilibili.app.show.v1".
 */
package com.bilibili.grpc

// Map from generated Java class names to their protobuf descriptor names.
object Descriptors {
    /**
     * Keys are JVM class names and values are protobuf full names, so this table is the reverse of
     * classes below. Any pair added, renamed or removed here needs the matching change there, or a
     * name will resolve in one direction only. mapOf keeps only the last pair when a key repeats,
     * so a duplicate key silently drops the earlier value. No key contains a '$', so a
     * nested-class binary name will not match. Some pairs cross package roots, for example
     * "com.bilibili.lib.deviceconfig.ConfCache" maps to "bilibili.app.playurl.v1.ConfCache", and
     * "com.bilibili.lib.moss.blog.LogReq" maps to "test.ep.hassan.trace.v1.LogReq".
     */
    private val descriptors = mapOf(
        "com.fenrafen.bilibili.account.fission.v1.AnimateIcon" to
                "bilibili.account.fission.v1.AnimateIcon"
        ,"com.fenrafen.bilibili.account.fission.v1.EntranceReply" to
                "bilibili.account.fission.v1.EntranceReply"
        ,"com.fenrafen.bilibili.account.fission.v1.EntranceReq" to
                "bilibili.account.fission.v1.EntranceReq"
        ,"com.fenrafen.bilibili.account.fission.v1.Fission" to
                "bilibili.account.fission.v1.Fission"
        ,"com.fenrafen.bilibili.account.fission.v1.WindowReply" to
                "bilibili.account.fission.v1.WindowReply"
        ,"com.fenrafen.bilibili.account.fission.v1.WindowReq" to
                "bilibili.account.fission.v1.WindowReq"
        ,"com.fenrafen.bilibili.ad.v1.AdAutoPlayVideoDto" to
                "bilibili.ad.v1.AdAutoPlayVideoDto"
        ,"com.fenrafen.bilibili.ad.v1.AdBusinessMarkDto" to
                "bilibili.ad.v1.AdBusinessMarkDto"
        ,"com.fenrafen.bilibili.ad.v1.AdButtonDto" to
                "bilibili.ad.v1.AdButtonDto"
        ,"com.fenrafen.bilibili.ad.v1.AdCardDto" to
                "bilibili.ad.v1.AdCardDto"
        ,"com.fenrafen.bilibili.ad.v1.AdContentExtraDto" to
                "bilibili.ad.v1.AdContentExtraDto"
        ,"com.fenrafen.bilibili.ad.v1.AdCoverDto" to
                "bilibili.ad.v1.AdCoverDto"
        ,"com.fenrafen.bilibili.ad.v1.AdDto" to
                "bilibili.ad.v1.AdDto"
        ,"com.fenrafen.bilibili.ad.v1.AdFeedbackPanelDto" to
                "bilibili.ad.v1.AdFeedbackPanelDto"
        ,"com.fenrafen.bilibili.ad.v1.AdFeedbackPanelModuleDto" to
                "bilibili.ad.v1.AdFeedbackPanelModuleDto"
        ,"com.fenrafen.bilibili.ad.v1.AdGoodDto" to
                "bilibili.ad.v1.AdGoodDto"
        ,"com.fenrafen.bilibili.ad.v1.AdOgvEpDto" to
                "bilibili.ad.v1.AdOgvEpDto"
        ,"com.fenrafen.bilibili.ad.v1.AdSecondFeedbackPanelDto" to
                "bilibili.ad.v1.AdSecondFeedbackPanelDto"
        ,"com.fenrafen.bilibili.ad.v1.AdShareInfoDto" to
                "bilibili.ad.v1.AdShareInfoDto"
        ,"com.fenrafen.bilibili.ad.v1.AdsControlDto" to
                "bilibili.ad.v1.AdsControlDto"
        ,"com.fenrafen.bilibili.ad.v1.AppPackageDto" to
                "bilibili.ad.v1.AppPackageDto"
        ,"com.fenrafen.bilibili.ad.v1.CreativeDto" to
                "bilibili.ad.v1.CreativeDto"
        ,"com.fenrafen.bilibili.ad.v1.QualityInfo" to
                "bilibili.ad.v1.QualityInfo"
        ,"com.fenrafen.bilibili.ad.v1.SourceContentDto" to
                "bilibili.ad.v1.SourceContentDto"
        ,"com.fenrafen.bilibili.api.probe.v1.CodeReply" to
                "bilibili.api.probe.v1.CodeReply"
        ,"com.fenrafen.bilibili.api.probe.v1.CodeReq" to
                "bilibili.api.probe.v1.CodeReq"
        ,"com.fenrafen.bilibili.api.probe.v1.Probe" to
                "bilibili.api.probe.v1.Probe"
        ,"com.fenrafen.bilibili.api.probe.v1.ProbeReply" to
                "bilibili.api.probe.v1.ProbeReply"
        ,"com.fenrafen.bilibili.api.probe.v1.ProbeReq" to
                "bilibili.api.probe.v1.ProbeReq"
        ,"com.fenrafen.bilibili.api.probe.v1.ProbeStreamReply" to
                "bilibili.api.probe.v1.ProbeStreamReply"
        ,"com.fenrafen.bilibili.api.probe.v1.ProbeStreamReq" to
                "bilibili.api.probe.v1.ProbeStreamReq"
        ,"com.fenrafen.bilibili.api.probe.v1.ProbeSubReply" to
                "bilibili.api.probe.v1.ProbeSubReply"
        ,"com.fenrafen.bilibili.api.probe.v1.ProbeSubReq" to
                "bilibili.api.probe.v1.ProbeSubReq"
        ,"com.fenrafen.bilibili.app.archive.v1.Arc" to
                "archive.service.v1.Arc"
        ,"com.fenrafen.bilibili.app.archive.v1.Author" to
                "archive.service.v1.Author"
        ,"com.fenrafen.bilibili.app.archive.v1.Dimension" to
                "archive.service.v1.Dimension"
        ,"com.fenrafen.bilibili.app.archive.v1.Page" to
                "archive.service.v1.Page"
        ,"com.fenrafen.bilibili.app.archive.v1.Rights" to
                "archive.service.v1.Rights"
        ,"com.fenrafen.bilibili.app.archive.v1.StaffInfo" to
                "archive.service.v1.StaffInfo"
        ,"com.fenrafen.bilibili.app.archive.v1.Stat" to
                "archive.service.v1.Stat"
        ,"com.fenrafen.bilibili.app.card.v1.AdInfo" to
                "bilibili.app.card.v1.AdInfo"
        ,"com.fenrafen.bilibili.app.card.v1.Args" to
                "bilibili.app.card.v1.Args"
        ,"com.fenrafen.bilibili.app.card.v1.Avatar" to
                "bilibili.app.card.v1.Avatar"
        ,"com.fenrafen.bilibili.app.card.v1.Base" to
                "bilibili.app.card.v1.Base"
        ,"com.fenrafen.bilibili.app.card.v1.Bubble" to
                "bilibili.app.card.v1.Bubble"
        ,"com.fenrafen.bilibili.app.card.v1.Button" to
                "bilibili.app.card.v1.Button"
        ,"com.fenrafen.bilibili.app.card.v1.Card" to
                "bilibili.app.card.v1.Card"
        ,"com.fenrafen.bilibili.app.card.v1.CreativeContent" to
                "bilibili.app.card.v1.CreativeContent"
        ,"com.fenrafen.bilibili.app.card.v1.DislikeReason" to
                "bilibili.app.card.v1.DislikeReason"
        ,"com.fenrafen.bilibili.app.card.v1.DoubleCards" to
                "bilibili.app.card.v1.DoubleCards"
        ,"com.fenrafen.bilibili.app.card.v1.DynamicHot" to
                "bilibili.app.card.v1.DynamicHot"
        ,"com.fenrafen.bilibili.app.card.v1.EntranceItem" to
                "bilibili.app.card.v1.EntranceItem"
        ,"com.fenrafen.bilibili.app.card.v1.HotTopic" to
                "bilibili.app.card.v1.HotTopic"
        ,"com.fenrafen.bilibili.app.card.v1.HotTopicItem" to
                "bilibili.app.card.v1.HotTopicItem"
        ,"com.fenrafen.bilibili.app.card.v1.HotwordEntrance" to
                "bilibili.app.card.v1.HotwordEntrance"
        ,"com.fenrafen.bilibili.app.card.v1.LargeCoverV1" to
                "bilibili.app.card.v1.LargeCoverV1"
        ,"com.fenrafen.bilibili.app.card.v1.LargeCoverV2" to
                "bilibili.app.card.v1.LargeCoverV2"
        ,"com.fenrafen.bilibili.app.card.v1.LargeCoverV3" to
                "bilibili.app.card.v1.LargeCoverV3"
        ,"com.fenrafen.bilibili.app.card.v1.LargeCoverV4" to
                "bilibili.app.card.v1.LargeCoverV4"
        ,"com.fenrafen.bilibili.app.card.v1.LikeButton" to
                "bilibili.app.card.v1.LikeButton"
        ,"com.fenrafen.bilibili.app.card.v1.Mask" to
                "bilibili.app.card.v1.Mask"
        ,"com.fenrafen.bilibili.app.card.v1.MiddleCoverV2" to
                "bilibili.app.card.v1.MiddleCoverV2"
        ,"com.fenrafen.bilibili.app.card.v1.MiddleCoverV3" to
                "bilibili.app.card.v1.MiddleCoverV3"
        ,"com.fenrafen.bilibili.app.card.v1.MultiItem" to
                "bilibili.app.card.v1.MultiItem"
        ,"com.fenrafen.bilibili.app.card.v1.OnePicV2" to
                "bilibili.app.card.v1.OnePicV2"
        ,"com.fenrafen.bilibili.app.card.v1.OnePicV3" to
                "bilibili.app.card.v1.OnePicV3"
        ,"com.fenrafen.bilibili.app.card.v1.PlayerArgs" to
                "bilibili.app.card.v1.PlayerArgs"
        ,"com.fenrafen.bilibili.app.card.v1.PopularTopEntrance" to
                "bilibili.app.card.v1.PopularTopEntrance"
        ,"com.fenrafen.bilibili.app.card.v1.RcmdOneItem" to
                "bilibili.app.card.v1.RcmdOneItem"
        ,"com.fenrafen.bilibili.app.card.v1.ReasonStyle" to
                "bilibili.app.card.v1.ReasonStyle"
        ,"com.fenrafen.bilibili.app.card.v1.Relation" to
                "bilibili.app.card.v1.Relation"
        ,"com.fenrafen.bilibili.app.card.v1.SharePlane" to
                "bilibili.app.card.v1.SharePlane"
        ,"com.fenrafen.bilibili.app.card.v1.ShareToEntry" to
                "bilibili.app.card.v1.ShareToEntry"
        ,"com.fenrafen.bilibili.app.card.v1.SmallChannelSpecial" to
                "bilibili.app.card.v1.SmallChannelSpecial"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2" to
                "bilibili.app.card.v1.SmallCoverConvergeV2"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverRcmdItem" to
                "bilibili.app.card.v1.SmallCoverRcmdItem"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverV2" to
                "bilibili.app.card.v1.SmallCoverV2"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverV3" to
                "bilibili.app.card.v1.SmallCoverV3"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverV4" to
                "bilibili.app.card.v1.SmallCoverV4"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverV5" to
                "bilibili.app.card.v1.SmallCoverV5"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverV7" to
                "bilibili.app.card.v1.SmallCoverV7"
        ,"com.fenrafen.bilibili.app.card.v1.SmallCoverV9" to
                "bilibili.app.card.v1.SmallCoverV9"
        ,"com.fenrafen.bilibili.app.card.v1.ThreeItemAllV2" to
                "bilibili.app.card.v1.ThreeItemAllV2"
        ,"com.fenrafen.bilibili.app.card.v1.ThreeItemV1" to
                "bilibili.app.card.v1.ThreeItemV1"
        ,"com.fenrafen.bilibili.app.card.v1.ThreeItemV1Item" to
                "bilibili.app.card.v1.ThreeItemV1Item"
        ,"com.fenrafen.bilibili.app.card.v1.ThreeItemV2" to
                "bilibili.app.card.v1.ThreeItemV2"
        ,"com.fenrafen.bilibili.app.card.v1.ThreeItemV2Item" to
                "bilibili.app.card.v1.ThreeItemV2Item"
        ,"com.fenrafen.bilibili.app.card.v1.ThreePicV2" to
                "bilibili.app.card.v1.ThreePicV2"
        ,"com.fenrafen.bilibili.app.card.v1.ThreePicV3" to
                "bilibili.app.card.v1.ThreePicV3"
        ,"com.fenrafen.bilibili.app.card.v1.ThreePoint" to
                "bilibili.app.card.v1.ThreePoint"
        ,"com.fenrafen.bilibili.app.card.v1.ThreePointV2" to
                "bilibili.app.card.v1.ThreePointV2"
        ,"com.fenrafen.bilibili.app.card.v1.ThreePointV3" to
                "bilibili.app.card.v1.ThreePointV3"
        ,"com.fenrafen.bilibili.app.card.v1.ThreePointV4" to
                "bilibili.app.card.v1.ThreePointV4"
        ,"com.fenrafen.bilibili.app.card.v1.TwoItemHV1Item" to
                "bilibili.app.card.v1.TwoItemHV1Item"
        ,"com.fenrafen.bilibili.app.card.v1.TwoItemV2" to
                "bilibili.app.card.v1.TwoItemV2"
        ,"com.fenrafen.bilibili.app.card.v1.TwoItemV2Item" to
                "bilibili.app.card.v1.TwoItemV2Item"
        ,"com.fenrafen.bilibili.app.card.v1.Up" to
                "bilibili.app.card.v1.Up"
        ,"com.fenrafen.bilibili.app.card.v1.WatchLater" to
                "bilibili.app.card.v1.WatchLater"
        ,"com.fenrafen.bilibili.app.dynamic.v1.CardCurrBatch" to
                "bilibili.app.dynamic.v1.CardCurrBatch"
        ,"com.fenrafen.bilibili.app.dynamic.v1.CardCurrSeason" to
                "bilibili.app.dynamic.v1.CardCurrSeason"
        ,"com.fenrafen.bilibili.app.dynamic.v1.CardPGC" to
                "bilibili.app.dynamic.v1.CardPGC"
        ,"com.fenrafen.bilibili.app.dynamic.v1.CardUGC" to
                "bilibili.app.dynamic.v1.CardUGC"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DecoCardFan" to
                "bilibili.app.dynamic.v1.DecoCardFan"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DecorateCard" to
                "bilibili.app.dynamic.v1.DecorateCard"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Description" to
                "bilibili.app.dynamic.v1.Description"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Dimension" to
                "bilibili.app.dynamic.v1.Dimension"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynDetailsReply" to
                "bilibili.app.dynamic.v1.DynDetailsReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynDetailsReq" to
                "bilibili.app.dynamic.v1.DynDetailsReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynMixUpListSearchReply" to
                "bilibili.app.dynamic.v1.DynMixUpListSearchReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynMixUpListSearchReq" to
                "bilibili.app.dynamic.v1.DynMixUpListSearchReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynMixUpListViewMoreReply" to
                "bilibili.app.dynamic.v1.DynMixUpListViewMoreReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityItem" to
                "bilibili.app.dynamic.v1.DynOurCityItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModule" to
                "bilibili.app.dynamic.v1.DynOurCityModule"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleAuthor" to
                "bilibili.app.dynamic.v1.DynOurCityModuleAuthor"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleCover" to
                "bilibili.app.dynamic.v1.DynOurCityModuleCover"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleDesc" to
                "bilibili.app.dynamic.v1.DynOurCityModuleDesc"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleExtend" to
                "bilibili.app.dynamic.v1.DynOurCityModuleExtend"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleExtendLBS" to
                "bilibili.app.dynamic.v1.DynOurCityModuleExtendLBS"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityReply" to
                "bilibili.app.dynamic.v1.DynOurCityReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCityReq" to
                "bilibili.app.dynamic.v1.DynOurCityReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynOurCitySwitchReq" to
                "bilibili.app.dynamic.v1.DynOurCitySwitchReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynRedItem" to
                "bilibili.app.dynamic.v1.DynRedItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynRedReply" to
                "bilibili.app.dynamic.v1.DynRedReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynRedReq" to
                "bilibili.app.dynamic.v1.DynRedReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynTab" to
                "bilibili.app.dynamic.v1.DynTab"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynTabReply" to
                "bilibili.app.dynamic.v1.DynTabReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynTabReq" to
                "bilibili.app.dynamic.v1.DynTabReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynUpdOffsetReq" to
                "bilibili.app.dynamic.v1.DynUpdOffsetReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynVideoPersonalReply" to
                "bilibili.app.dynamic.v1.DynVideoPersonalReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynVideoPersonalReq" to
                "bilibili.app.dynamic.v1.DynVideoPersonalReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynVideoReq" to
                "bilibili.app.dynamic.v1.DynVideoReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynVideoReqReply" to
                "bilibili.app.dynamic.v1.DynVideoReqReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Dynamic" to
                "bilibili.app.dynamic.v1.Dynamic"
        ,"com.fenrafen.bilibili.app.dynamic.v1.DynamicItem" to
                "bilibili.app.dynamic.v1.DynamicItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ExtInfoGame" to
                "bilibili.app.dynamic.v1.ExtInfoGame"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ExtInfoHot" to
                "bilibili.app.dynamic.v1.ExtInfoHot"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ExtInfoLBS" to
                "bilibili.app.dynamic.v1.ExtInfoLBS"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ExtInfoTopic" to
                "bilibili.app.dynamic.v1.ExtInfoTopic"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Extend" to
                "bilibili.app.dynamic.v1.Extend"
        ,"com.fenrafen.bilibili.app.dynamic.v1.FollowListItem" to
                "bilibili.app.dynamic.v1.FollowListItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.LikeAnimation" to
                "bilibili.app.dynamic.v1.LikeAnimation"
        ,"com.fenrafen.bilibili.app.dynamic.v1.LikeInfo" to
                "bilibili.app.dynamic.v1.LikeInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v1.LikeUser" to
                "bilibili.app.dynamic.v1.LikeUser"
        ,"com.fenrafen.bilibili.app.dynamic.v1.LiveInfo" to
                "bilibili.app.dynamic.v1.LiveInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v1.MixUpListItem" to
                "bilibili.app.dynamic.v1.MixUpListItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.MixUpListLiveItem" to
                "bilibili.app.dynamic.v1.MixUpListLiveItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Module" to
                "bilibili.app.dynamic.v1.Module"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor" to
                "bilibili.app.dynamic.v1.ModuleAuthor"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc" to
                "bilibili.app.dynamic.v1.ModuleDesc"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute" to
                "bilibili.app.dynamic.v1.ModuleDispute"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList" to
                "bilibili.app.dynamic.v1.ModuleDynUpList"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic" to
                "bilibili.app.dynamic.v1.ModuleDynamic"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend" to
                "bilibili.app.dynamic.v1.ModuleExtend"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleFold" to
                "bilibili.app.dynamic.v1.ModuleFold"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList" to
                "bilibili.app.dynamic.v1.ModuleFollowList"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleForward" to
                "bilibili.app.dynamic.v1.ModuleForward"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser" to
                "bilibili.app.dynamic.v1.ModuleLikeUser"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ModuleState" to
                "bilibili.app.dynamic.v1.ModuleState"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Nameplate" to
                "bilibili.app.dynamic.v1.Nameplate"
        ,"com.fenrafen.bilibili.app.dynamic.v1.NewEP" to
                "bilibili.app.dynamic.v1.NewEP"
        ,"com.fenrafen.bilibili.app.dynamic.v1.NoReply" to
                "bilibili.app.dynamic.v1.NoReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.NoReq" to
                "bilibili.app.dynamic.v1.NoReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.OfficialVerify" to
                "bilibili.app.dynamic.v1.OfficialVerify"
        ,"com.fenrafen.bilibili.app.dynamic.v1.PGCSeason" to
                "bilibili.app.dynamic.v1.PGCSeason"
        ,"com.fenrafen.bilibili.app.dynamic.v1.PlayerPreloadParams" to
                "bilibili.app.dynamic.v1.PlayerPreloadParams"
        ,"com.fenrafen.bilibili.app.dynamic.v1.Popup" to
                "bilibili.app.dynamic.v1.Popup"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoItem" to
                "bilibili.app.dynamic.v1.SVideoItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoModule" to
                "bilibili.app.dynamic.v1.SVideoModule"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoModuleAuthor" to
                "bilibili.app.dynamic.v1.SVideoModuleAuthor"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoModuleDesc" to
                "bilibili.app.dynamic.v1.SVideoModuleDesc"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoModulePlayer" to
                "bilibili.app.dynamic.v1.SVideoModulePlayer"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoModuleStat" to
                "bilibili.app.dynamic.v1.SVideoModuleStat"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoReply" to
                "bilibili.app.dynamic.v1.SVideoReply"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoReq" to
                "bilibili.app.dynamic.v1.SVideoReq"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoStatInfo" to
                "bilibili.app.dynamic.v1.SVideoStatInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v1.SVideoTop" to
                "bilibili.app.dynamic.v1.SVideoTop"
        ,"com.fenrafen.bilibili.app.dynamic.v1.ShareInfo" to
                "bilibili.app.dynamic.v1.ShareInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v1.TabOffset" to
                "bilibili.app.dynamic.v1.TabOffset"
        ,"com.fenrafen.bilibili.app.dynamic.v1.UpListItem" to
                "bilibili.app.dynamic.v1.UpListItem"
        ,"com.fenrafen.bilibili.app.dynamic.v1.UserInfo" to
                "bilibili.app.dynamic.v1.UserInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v1.UserPendant" to
                "bilibili.app.dynamic.v1.UserPendant"
        ,"com.fenrafen.bilibili.app.dynamic.v1.VideoBadge" to
                "bilibili.app.dynamic.v1.VideoBadge"
        ,"com.fenrafen.bilibili.app.dynamic.v1.VipInfo" to
                "bilibili.app.dynamic.v1.VipInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v1.VipLabel" to
                "bilibili.app.dynamic.v1.VipLabel"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionCommon" to
                "bilibili.app.dynamic.v2.AdditionCommon"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport" to
                "bilibili.app.dynamic.v2.AdditionEsport"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba" to
                "bilibili.app.dynamic.v2.AdditionEsportMoba"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus" to
                "bilibili.app.dynamic.v2.AdditionEsportMobaStatus"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc" to
                "bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionGoods" to
                "bilibili.app.dynamic.v2.AdditionGoods"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionVote" to
                "bilibili.app.dynamic.v2.AdditionVote"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionalButton" to
                "bilibili.app.dynamic.v2.AdditionalButton"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle" to
                "bilibili.app.dynamic.v2.AdditionalButtonStyle"
        ,"com.fenrafen.bilibili.app.dynamic.v2.AdditionalPGC" to
                "bilibili.app.dynamic.v2.AdditionalPGC"
        ,"com.fenrafen.bilibili.app.dynamic.v2.CardVideoDynList" to
                "bilibili.app.dynamic.v2.CardVideoDynList"
        ,"com.fenrafen.bilibili.app.dynamic.v2.CardVideoFollowList" to
                "bilibili.app.dynamic.v2.CardVideoFollowList"
        ,"com.fenrafen.bilibili.app.dynamic.v2.CardVideoUpList" to
                "bilibili.app.dynamic.v2.CardVideoUpList"
        ,"com.fenrafen.bilibili.app.dynamic.v2.CmtShowItem" to
                "bilibili.app.dynamic.v2.CmtShowItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DecoCardFan" to
                "bilibili.app.dynamic.v2.DecoCardFan"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DecorateCard" to
                "bilibili.app.dynamic.v2.DecorateCard"
        ,"com.fenrafen.bilibili.app.dynamic.v2.Description" to
                "bilibili.app.dynamic.v2.Description"
        ,"com.fenrafen.bilibili.app.dynamic.v2.Dimension" to
                "bilibili.app.dynamic.v2.Dimension"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynAdditionCommonFollowReply" to
                "bilibili.app.dynamic.v2.DynAdditionCommonFollowReply"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynAdditionCommonFollowReq" to
                "bilibili.app.dynamic.v2.DynAdditionCommonFollowReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynDetailsReply" to
                "bilibili.app.dynamic.v2.DynDetailsReply"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynDetailsReq" to
                "bilibili.app.dynamic.v2.DynDetailsReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynThumbReq" to
                "bilibili.app.dynamic.v2.DynThumbReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynVideoPersonalReply" to
                "bilibili.app.dynamic.v2.DynVideoPersonalReply"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynVideoPersonalReq" to
                "bilibili.app.dynamic.v2.DynVideoPersonalReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynVideoReply" to
                "bilibili.app.dynamic.v2.DynVideoReply"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynVideoReq" to
                "bilibili.app.dynamic.v2.DynVideoReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynVideoUpdOffsetReq" to
                "bilibili.app.dynamic.v2.DynVideoUpdOffsetReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.Dynamic" to
                "bilibili.app.dynamic.v2.Dynamic"
        ,"com.fenrafen.bilibili.app.dynamic.v2.DynamicItem" to
                "bilibili.app.dynamic.v2.DynamicItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon" to
                "bilibili.app.dynamic.v2.ExtInfoCommon"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ExtInfoGame" to
                "bilibili.app.dynamic.v2.ExtInfoGame"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ExtInfoHot" to
                "bilibili.app.dynamic.v2.ExtInfoHot"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ExtInfoLBS" to
                "bilibili.app.dynamic.v2.ExtInfoLBS"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ExtInfoOGV" to
                "bilibili.app.dynamic.v2.ExtInfoOGV"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ExtInfoTopic" to
                "bilibili.app.dynamic.v2.ExtInfoTopic"
        ,"com.fenrafen.bilibili.app.dynamic.v2.Extend" to
                "bilibili.app.dynamic.v2.Extend"
        ,"com.fenrafen.bilibili.app.dynamic.v2.FollowListItem" to
                "bilibili.app.dynamic.v2.FollowListItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.GoodsItem" to
                "bilibili.app.dynamic.v2.GoodsItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.InfoOGV" to
                "bilibili.app.dynamic.v2.InfoOGV"
        ,"com.fenrafen.bilibili.app.dynamic.v2.InteractionItem" to
                "bilibili.app.dynamic.v2.InteractionItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.LikeAnimation" to
                "bilibili.app.dynamic.v2.LikeAnimation"
        ,"com.fenrafen.bilibili.app.dynamic.v2.LikeInfo" to
                "bilibili.app.dynamic.v2.LikeInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v2.LikeUser" to
                "bilibili.app.dynamic.v2.LikeUser"
        ,"com.fenrafen.bilibili.app.dynamic.v2.LiveInfo" to
                "bilibili.app.dynamic.v2.LiveInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v2.MatchTeam" to
                "bilibili.app.dynamic.v2.MatchTeam"
        ,"com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchive" to
                "bilibili.app.dynamic.v2.MdlDynArchive"
        ,"com.fenrafen.bilibili.app.dynamic.v2.MdlDynCourBatch" to
                "bilibili.app.dynamic.v2.MdlDynCourBatch"
        ,"com.fenrafen.bilibili.app.dynamic.v2.MdlDynCourSeason" to
                "bilibili.app.dynamic.v2.MdlDynCourSeason"
        ,"com.fenrafen.bilibili.app.dynamic.v2.MdlDynPGC" to
                "bilibili.app.dynamic.v2.MdlDynPGC"
        ,"com.fenrafen.bilibili.app.dynamic.v2.Module" to
                "bilibili.app.dynamic.v2.Module"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleAdditional" to
                "bilibili.app.dynamic.v2.ModuleAdditional"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleAuthor" to
                "bilibili.app.dynamic.v2.ModuleAuthor"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleComment" to
                "bilibili.app.dynamic.v2.ModuleComment"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleDesc" to
                "bilibili.app.dynamic.v2.ModuleDesc"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleDispute" to
                "bilibili.app.dynamic.v2.ModuleDispute"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleDynamic" to
                "bilibili.app.dynamic.v2.ModuleDynamic"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleExtend" to
                "bilibili.app.dynamic.v2.ModuleExtend"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleExtendItem" to
                "bilibili.app.dynamic.v2.ModuleExtendItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleFold" to
                "bilibili.app.dynamic.v2.ModuleFold"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleInteraction" to
                "bilibili.app.dynamic.v2.ModuleInteraction"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleLikeUser" to
                "bilibili.app.dynamic.v2.ModuleLikeUser"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ModuleStat" to
                "bilibili.app.dynamic.v2.ModuleStat"
        ,"com.fenrafen.bilibili.app.dynamic.v2.Nameplate" to
                "bilibili.app.dynamic.v2.Nameplate"
        ,"com.fenrafen.bilibili.app.dynamic.v2.NewEP" to
                "bilibili.app.dynamic.v2.NewEP"
        ,"com.fenrafen.bilibili.app.dynamic.v2.NoReply" to
                "bilibili.app.dynamic.v2.NoReply"
        ,"com.fenrafen.bilibili.app.dynamic.v2.NoReq" to
                "bilibili.app.dynamic.v2.NoReq"
        ,"com.fenrafen.bilibili.app.dynamic.v2.OfficialVerify" to
                "bilibili.app.dynamic.v2.OfficialVerify"
        ,"com.fenrafen.bilibili.app.dynamic.v2.PGCSeason" to
                "bilibili.app.dynamic.v2.PGCSeason"
        ,"com.fenrafen.bilibili.app.dynamic.v2.PlayurlParam" to
                "bilibili.app.dynamic.v2.PlayurlParam"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointAttention" to
                "bilibili.app.dynamic.v2.ThreePointAttention"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointAutoPlay" to
                "bilibili.app.dynamic.v2.ThreePointAutoPlay"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointDefault" to
                "bilibili.app.dynamic.v2.ThreePointDefault"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointItem" to
                "bilibili.app.dynamic.v2.ThreePointItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointShare" to
                "bilibili.app.dynamic.v2.ThreePointShare"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointShareChannel" to
                "bilibili.app.dynamic.v2.ThreePointShareChannel"
        ,"com.fenrafen.bilibili.app.dynamic.v2.ThreePointWait" to
                "bilibili.app.dynamic.v2.ThreePointWait"
        ,"com.fenrafen.bilibili.app.dynamic.v2.UpListItem" to
                "bilibili.app.dynamic.v2.UpListItem"
        ,"com.fenrafen.bilibili.app.dynamic.v2.UserInfo" to
                "bilibili.app.dynamic.v2.UserInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v2.UserPendant" to
                "bilibili.app.dynamic.v2.UserPendant"
        ,"com.fenrafen.bilibili.app.dynamic.v2.VideoBadge" to
                "bilibili.app.dynamic.v2.VideoBadge"
        ,"com.fenrafen.bilibili.app.dynamic.v2.VipInfo" to
                "bilibili.app.dynamic.v2.VipInfo"
        ,"com.fenrafen.bilibili.app.dynamic.v2.VipLabel" to
                "bilibili.app.dynamic.v2.VipLabel"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CardArticle" to
                "bilibili.app.interface.v1.CardArticle"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CardCheese" to
                "bilibili.app.interface.v1.CardCheese"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CardLive" to
                "bilibili.app.interface.v1.CardLive"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CardOGV" to
                "bilibili.app.interface.v1.CardOGV"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CardUGC" to
                "bilibili.app.interface.v1.CardUGC"
        ,"com.fenrafen.bilibili.app.interfaces.v1.ClearReq" to
                "bilibili.app.interface.v1.ClearReq"
        ,"com.fenrafen.bilibili.app.interfaces.v1.Cursor" to
                "bilibili.app.interface.v1.Cursor"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CursorItem" to
                "bilibili.app.interface.v1.CursorItem"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CursorReply" to
                "bilibili.app.interface.v1.CursorReply"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CursorReq" to
                "bilibili.app.interface.v1.CursorReq"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CursorTab" to
                "bilibili.app.interface.v1.CursorTab"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CursorV2Reply" to
                "bilibili.app.interface.v1.CursorV2Reply"
        ,"com.fenrafen.bilibili.app.interfaces.v1.CursorV2Req" to
                "bilibili.app.interface.v1.CursorV2Req"
        ,"com.fenrafen.bilibili.app.interfaces.v1.DeleteReq" to
                "bilibili.app.interface.v1.DeleteReq"
        ,"com.fenrafen.bilibili.app.interfaces.v1.DeviceType" to
                "bilibili.app.interface.v1.DeviceType"
        ,"com.fenrafen.bilibili.app.interfaces.v1.HisInfo" to
                "bilibili.app.interface.v1.HisInfo"
        ,"com.fenrafen.bilibili.app.interfaces.v1.History" to
                "bilibili.app.interface.v1.History"
        ,"com.fenrafen.bilibili.app.interfaces.v1.HistoryTabReply" to
                "bilibili.app.interface.v1.HistoryTabReply"
        ,"com.fenrafen.bilibili.app.interfaces.v1.HistoryTabReq" to
                "bilibili.app.interface.v1.HistoryTabReq"
        ,"com.fenrafen.bilibili.app.interfaces.v1.NoReply" to
                "bilibili.app.interface.v1.NoReply"
        ,"com.fenrafen.bilibili.app.interfaces.v1.OfficialVerify" to
                "bilibili.app.interface.v1.OfficialVerify"
        ,"com.fenrafen.bilibili.app.interfaces.v1.Page" to
                "bilibili.app.interface.v1.Page"
        ,"com.fenrafen.bilibili.app.interfaces.v1.PlayerPreloadParams" to
                "bilibili.app.interface.v1.PlayerPreloadParams"
        ,"com.fenrafen.bilibili.app.interfaces.v1.ReasonStyle" to
                "bilibili.app.interface.v1.ReasonStyle"
        ,"com.fenrafen.bilibili.app.interfaces.v1.Relation" to
                "bilibili.app.interface.v1.Relation"
        ,"com.fenrafen.bilibili.app.interfaces.v1.ResultItem" to
                "bilibili.app.interface.v1.ResultItem"
        ,"com.fenrafen.bilibili.app.interfaces.v1.Search" to
                "bilibili.app.interface.v1.Search"
        ,"com.fenrafen.bilibili.app.interfaces.v1.SearchReply" to
                "bilibili.app.interface.v1.SearchReply"
        ,"com.fenrafen.bilibili.app.interfaces.v1.SearchReq" to
                "bilibili.app.interface.v1.SearchReq"
        ,"com.fenrafen.bilibili.app.interfaces.v1.SearchTest" to
                "bilibili.app.interface.v1.SearchTest"
        ,"com.fenrafen.bilibili.app.interfaces.v1.SuggestionResult3Reply" to
                "bilibili.app.interface.v1.SuggestionResult3Reply"
        ,"com.fenrafen.bilibili.app.interfaces.v1.SuggestionResult3Req" to
                "bilibili.app.interface.v1.SuggestionResult3Req"
        ,"com.fenrafen.bilibili.app.playurl.v1.ArcConf" to
                "bilibili.app.playurl.v1.ArcConf"
        ,"com.fenrafen.bilibili.app.playurl.v1.Chronos" to
                "bilibili.app.playurl.v1.Chronos"
        ,"com.fenrafen.bilibili.app.playurl.v1.CloudConf" to
                "bilibili.app.playurl.v1.CloudConf"
        ,"com.fenrafen.bilibili.app.playurl.v1.DashItem" to
                "bilibili.app.playurl.v1.DashItem"
        ,"com.fenrafen.bilibili.app.playurl.v1.DashVideo" to
                "bilibili.app.playurl.v1.DashVideo"
        ,"com.fenrafen.bilibili.app.playurl.v1.Event" to
                "bilibili.app.playurl.v1.Event"
        ,"com.fenrafen.bilibili.app.playurl.v1.FieldValue" to
                "bilibili.app.playurl.v1.FieldValue"
        ,"com.fenrafen.bilibili.app.playurl.v1.FormatDescription" to
                "bilibili.app.playurl.v1.FormatDescription"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf" to
                "bilibili.app.playurl.v1.PlayAbilityConf"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayArcConf" to
                "bilibili.app.playurl.v1.PlayArcConf"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReply" to
                "bilibili.app.playurl.v1.PlayConfEditReply"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReq" to
                "bilibili.app.playurl.v1.PlayConfEditReq"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayConfReply" to
                "bilibili.app.playurl.v1.PlayConfReply"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayConfReq" to
                "bilibili.app.playurl.v1.PlayConfReq"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayConfState" to
                "bilibili.app.playurl.v1.PlayConfState"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayURL" to
                "bilibili.app.playurl.v1.PlayURL"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayURLReply" to
                "bilibili.app.playurl.v1.PlayURLReply"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayURLReq" to
                "bilibili.app.playurl.v1.PlayURLReq"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayViewReply" to
                "bilibili.app.playurl.v1.PlayViewReply"
        ,"com.fenrafen.bilibili.app.playurl.v1.PlayViewReq" to
                "bilibili.app.playurl.v1.PlayViewReq"
        ,"com.fenrafen.bilibili.app.playurl.v1.ProjectReply" to
                "bilibili.app.playurl.v1.ProjectReply"
        ,"com.fenrafen.bilibili.app.playurl.v1.ProjectReq" to
                "bilibili.app.playurl.v1.ProjectReq"
        ,"com.fenrafen.bilibili.app.playurl.v1.ResponseDash" to
                "bilibili.app.playurl.v1.ResponseDash"
        ,"com.fenrafen.bilibili.app.playurl.v1.ResponseUrl" to
                "bilibili.app.playurl.v1.ResponseUrl"
        ,"com.fenrafen.bilibili.app.playurl.v1.SegmentVideo" to
                "bilibili.app.playurl.v1.SegmentVideo"
        ,"com.fenrafen.bilibili.app.playurl.v1.Shake" to
                "bilibili.app.playurl.v1.Shake"
        ,"com.fenrafen.bilibili.app.playurl.v1.Stream" to
                "bilibili.app.playurl.v1.Stream"
        ,"com.fenrafen.bilibili.app.playurl.v1.StreamInfo" to
                "bilibili.app.playurl.v1.StreamInfo"
        ,"com.fenrafen.bilibili.app.playurl.v1.StreamLimit" to
                "bilibili.app.playurl.v1.StreamLimit"
        ,"com.fenrafen.bilibili.app.playurl.v1.UpgradeButton" to
                "bilibili.app.playurl.v1.UpgradeButton"
        ,"com.fenrafen.bilibili.app.playurl.v1.UpgradeLimit" to
                "bilibili.app.playurl.v1.UpgradeLimit"
        ,"com.fenrafen.bilibili.app.playurl.v1.VideoInfo" to
                "bilibili.app.playurl.v1.VideoInfo"
        ,"com.fenrafen.bilibili.app.resource.privacy.v1.NoArgRequest" to
                "bilibili.app.resource.privacy.v1.NoArgRequest"
        ,"com.fenrafen.bilibili.app.resource.privacy.v1.NoReply" to
                "bilibili.app.resource.privacy.v1.NoReply"
        ,"com.fenrafen.bilibili.app.resource.privacy.v1.Privacy" to
                "bilibili.app.resource.privacy.v1.Privacy"
        ,"com.fenrafen.bilibili.app.resource.privacy.v1.PrivacyConfigItem" to
                "bilibili.app.resource.privacy.v1.PrivacyConfigItem"
        ,"com.fenrafen.bilibili.app.resource.privacy.v1.PrivacyConfigReply" to
                "bilibili.app.resource.privacy.v1.PrivacyConfigReply"
        ,"com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequest" to
                "bilibili.app.resource.privacy.v1.SetPrivacyConfigRequest"
        ,"com.fenrafen.bilibili.app.resource.v1.ListReply" to
                "bilibili.app.resource.v1.ListReply"
        ,"com.fenrafen.bilibili.app.resource.v1.ListReq" to
                "bilibili.app.resource.v1.ListReq"
        ,"com.fenrafen.bilibili.app.resource.v1.Module" to
                "bilibili.app.resource.v1.Module"
        ,"com.fenrafen.bilibili.app.resource.v1.ModuleReply" to
                "bilibili.app.resource.v1.ModuleReply"
        ,"com.fenrafen.bilibili.app.resource.v1.PoolReply" to
                "bilibili.app.resource.v1.PoolReply"
        ,"com.fenrafen.bilibili.app.resource.v1.VersionListReq" to
                "bilibili.app.resource.v1.VersionListReq"
        ,"com.fenrafen.bilibili.app.resource.v1.VersionReq" to
                "bilibili.app.resource.v1.VersionReq"
        ,"com.fenrafen.bilibili.app.show.gateway.v1.AppShow" to
                "bilibili.app.show.v1.AppShow"
        ,"com.fenrafen.bilibili.app.show.gateway.v1.GetActProgressReply" to
                "bilibili.app.show.v1.GetActProgressReply"
        ,"com.fenrafen.bilibili.app.show.gateway.v1.GetActProgressReq" to
                "bilibili.app.show.v1.GetActProgressReq"
        ,"com.fenrafen.bilibili.app.show.popular.v1.Bubble" to
                "bilibili.app.show.v1.Bubble"
        ,"com.fenrafen.bilibili.app.show.popular.v1.Config" to
                "bilibili.app.show.v1.Config"
        ,"com.fenrafen.bilibili.app.show.popular.v1.EntranceShow" to
                "bilibili.app.show.v1.EntranceShow"
        ,"com.fenrafen.bilibili.app.show.popular.v1.Popular" to
                "bilibili.app.show.v1.Popular"
        ,"com.fenrafen.bilibili.app.show.popular.v1.PopularReply" to
                "bilibili.app.show.v1.PopularReply"
        ,"com.fenrafen.bilibili.app.show.popular.v1.PopularResultReq" to
                "bilibili.app.show.v1.PopularResultReq"
        ,"com.fenrafen.bilibili.app.show.rank.v1.Item" to
                "bilibili.app.show.v1.Item"
        ,"com.fenrafen.bilibili.app.show.rank.v1.OfficialVerify" to
                "bilibili.app.show.v1.OfficialVerify"
        ,"com.fenrafen.bilibili.app.show.rank.v1.Rank" to
                "bilibili.app.show.v1.Rank"
        ,"com.fenrafen.bilibili.app.show.rank.v1.RankAllResultReq" to
                "bilibili.app.show.v1.RankAllResultReq"
        ,"com.fenrafen.bilibili.app.show.rank.v1.RankListReply" to
                "bilibili.app.show.v1.RankListReply"
        ,"com.fenrafen.bilibili.app.show.rank.v1.RankRegionResultReq" to
                "bilibili.app.show.v1.RankRegionResultReq"
        ,"com.fenrafen.bilibili.app.show.rank.v1.Relation" to
                "bilibili.app.show.v1.Relation"
        ,"com.fenrafen.bilibili.app.show.region.v1.Region" to
                "bilibili.app.show.v1.Region"
        ,"com.fenrafen.bilibili.app.show.region.v1.RegionConfig" to
                "bilibili.app.show.v1.RegionConfig"
        ,"com.fenrafen.bilibili.app.show.region.v1.RegionInfo" to
                "bilibili.app.show.v1.RegionInfo"
        ,"com.fenrafen.bilibili.app.show.region.v1.RegionReply" to
                "bilibili.app.show.v1.RegionReply"
        ,"com.fenrafen.bilibili.app.show.region.v1.RegionReq" to
                "bilibili.app.show.v1.RegionReq"
        ,"com.fenrafen.bilibili.app.view.v1.AdInfo" to
                "bilibili.app.view.v1.AdInfo"
        ,"com.fenrafen.bilibili.app.view.v1.Asset" to
                "bilibili.app.view.v1.Asset"
        ,"com.fenrafen.bilibili.app.view.v1.AssetMsg" to
                "bilibili.app.view.v1.AssetMsg"
        ,"com.fenrafen.bilibili.app.view.v1.Attention" to
                "bilibili.app.view.v1.Attention"
        ,"com.fenrafen.bilibili.app.view.v1.Audio" to
                "bilibili.app.view.v1.Audio"
        ,"com.fenrafen.bilibili.app.view.v1.Bgm" to
                "bilibili.app.view.v1.Bgm"
        ,"com.fenrafen.bilibili.app.view.v1.Button" to
                "bilibili.app.view.v1.Button"
        ,"com.fenrafen.bilibili.app.view.v1.CM" to
                "bilibili.app.view.v1.CM"
        ,"com.fenrafen.bilibili.app.view.v1.CMConfig" to
                "bilibili.app.view.v1.CMConfig"
        ,"com.fenrafen.bilibili.app.view.v1.Chronos" to
                "bilibili.app.view.v1.Chronos"
        ,"com.fenrafen.bilibili.app.view.v1.CommandDm" to
                "bilibili.app.view.v1.CommandDm"
        ,"com.fenrafen.bilibili.app.view.v1.Config" to
                "bilibili.app.view.v1.Config"
        ,"com.fenrafen.bilibili.app.view.v1.CreativeContent" to
                "bilibili.app.view.v1.CreativeContent"
        ,"com.fenrafen.bilibili.app.view.v1.CustomConfig" to
                "bilibili.app.view.v1.CustomConfig"
        ,"com.fenrafen.bilibili.app.view.v1.DM" to
                "bilibili.app.view.v1.DM"
        ,"com.fenrafen.bilibili.app.view.v1.Dislike" to
                "bilibili.app.view.v1.Dislike"
        ,"com.fenrafen.bilibili.app.view.v1.DislikeReasons" to
                "bilibili.app.view.v1.DislikeReasons"
        ,"com.fenrafen.bilibili.app.view.v1.ElecRank" to
                "bilibili.app.view.v1.ElecRank"
        ,"com.fenrafen.bilibili.app.view.v1.ElecRankItem" to
                "bilibili.app.view.v1.ElecRankItem"
        ,"com.fenrafen.bilibili.app.view.v1.Episode" to
                "bilibili.app.view.v1.Episode"
        ,"com.fenrafen.bilibili.app.view.v1.History" to
                "bilibili.app.view.v1.History"
        ,"com.fenrafen.bilibili.app.view.v1.Honor" to
                "bilibili.app.view.v1.Honor"
        ,"com.fenrafen.bilibili.app.view.v1.Interaction" to
                "bilibili.app.view.v1.Interaction"
        ,"com.fenrafen.bilibili.app.view.v1.Label" to
                "bilibili.app.view.v1.Label"
        ,"com.fenrafen.bilibili.app.view.v1.Live" to
                "bilibili.app.view.v1.Live"
        ,"com.fenrafen.bilibili.app.view.v1.Node" to
                "bilibili.app.view.v1.Node"
        ,"com.fenrafen.bilibili.app.view.v1.Notice" to
                "bilibili.app.view.v1.Notice"
        ,"com.fenrafen.bilibili.app.view.v1.OfficialVerify" to
                "bilibili.app.view.v1.OfficialVerify"
        ,"com.fenrafen.bilibili.app.view.v1.OnwerExt" to
                "bilibili.app.view.v1.OnwerExt"
        ,"com.fenrafen.bilibili.app.view.v1.OperationCard" to
                "bilibili.app.view.v1.OperationCard"
        ,"com.fenrafen.bilibili.app.view.v1.PackInfo" to
                "bilibili.app.view.v1.PackInfo"
        ,"com.fenrafen.bilibili.app.view.v1.PlayerIcon" to
                "bilibili.app.view.v1.PlayerIcon"
        ,"com.fenrafen.bilibili.app.view.v1.Rank" to
                "bilibili.app.view.v1.Rank"
        ,"com.fenrafen.bilibili.app.view.v1.ReasonStyle" to
                "bilibili.app.view.v1.ReasonStyle"
        ,"com.fenrafen.bilibili.app.view.v1.Relate" to
                "bilibili.app.view.v1.Relate"
        ,"com.fenrafen.bilibili.app.view.v1.RelateTab" to
                "bilibili.app.view.v1.RelateTab"
        ,"com.fenrafen.bilibili.app.view.v1.ReqUser" to
                "bilibili.app.view.v1.ReqUser"
        ,"com.fenrafen.bilibili.app.view.v1.Season" to
                "bilibili.app.view.v1.Season"
        ,"com.fenrafen.bilibili.app.view.v1.SeasonPlayer" to
                "bilibili.app.view.v1.SeasonPlayer"
        ,"com.fenrafen.bilibili.app.view.v1.Section" to
                "bilibili.app.view.v1.Section"
        ,"com.fenrafen.bilibili.app.view.v1.Staff" to
                "bilibili.app.view.v1.Staff"
        ,"com.fenrafen.bilibili.app.view.v1.SubPanelEntry" to
                "bilibili.app.view.v1.SubPanelEntry"
        ,"com.fenrafen.bilibili.app.view.v1.TFPanelCustomized" to
                "bilibili.app.view.v1.TFPanelCustomized"
        ,"com.fenrafen.bilibili.app.view.v1.TIcon" to
                "bilibili.app.view.v1.TIcon"
        ,"com.fenrafen.bilibili.app.view.v1.TIconEntry" to
                "bilibili.app.view.v1.TIconEntry"
        ,"com.fenrafen.bilibili.app.view.v1.Tab" to
                "bilibili.app.view.v1.Tab"
        ,"com.fenrafen.bilibili.app.view.v1.Tag" to
                "bilibili.app.view.v1.Tag"
        ,"com.fenrafen.bilibili.app.view.v1.UgcSeason" to
                "bilibili.app.view.v1.UgcSeason"
        ,"com.fenrafen.bilibili.app.view.v1.UgcSeasonStat" to
                "bilibili.app.view.v1.UgcSeasonStat"
        ,"com.fenrafen.bilibili.app.view.v1.UpAct" to
                "bilibili.app.view.v1.UpAct"
        ,"com.fenrafen.bilibili.app.view.v1.UserSeason" to
                "bilibili.app.view.v1.UserSeason"
        ,"com.fenrafen.bilibili.app.view.v1.VideoGuide" to
                "bilibili.app.view.v1.VideoGuide"
        ,"com.fenrafen.bilibili.app.view.v1.View" to
                "bilibili.app.view.v1.View"
        ,"com.fenrafen.bilibili.app.view.v1.ViewPage" to
                "bilibili.app.view.v1.ViewPage"
        ,"com.fenrafen.bilibili.app.view.v1.ViewProgressReply" to
                "bilibili.app.view.v1.ViewProgressReply"
        ,"com.fenrafen.bilibili.app.view.v1.ViewProgressReq" to
                "bilibili.app.view.v1.ViewProgressReq"
        ,"com.fenrafen.bilibili.app.view.v1.ViewReply" to
                "bilibili.app.view.v1.ViewReply"
        ,"com.fenrafen.bilibili.app.view.v1.ViewReq" to
                "bilibili.app.view.v1.ViewReq"
        ,"com.fenrafen.bilibili.app.view.v1.Vip" to
                "bilibili.app.view.v1.Vip"
        ,"com.fenrafen.bilibili.app.view.v1.VipLabel" to
                "bilibili.app.view.v1.VipLabel"
        ,"com.fenrafen.bilibili.app.view.v1.subTFPanel" to
                "bilibili.app.view.v1.subTFPanel"
        ,"com.fenrafen.bilibili.app.wall.v1.RuleInfo" to
                "bilibili.app.wall.v1.RuleInfo"
        ,"com.fenrafen.bilibili.app.wall.v1.RuleRequest" to
                "bilibili.app.wall.v1.RuleRequest"
        ,"com.fenrafen.bilibili.app.wall.v1.RulesInfo" to
                "bilibili.app.wall.v1.RulesInfo"
        ,"com.fenrafen.bilibili.app.wall.v1.RulesInfoEntry" to
                "bilibili.app.wall.v1.RulesInfoEntry"
        ,"com.fenrafen.bilibili.app.wall.v1.RulesReply" to
                "bilibili.app.wall.v1.RulesReply"
        ,"com.fenrafen.bilibili.app.wall.v1.Wall" to
                "bilibili.app.wall.v1.Wall"
        ,"com.fenrafen.bilibili.broadcast.message.esports.Notify" to
                "bilibili.broadcast.message.esports.Notify"
        ,"com.fenrafen.bilibili.broadcast.message.im.Msg" to
                "bilibili.broadcast.message.im.Msg"
        ,"com.fenrafen.bilibili.broadcast.message.im.Notify" to
                "bilibili.broadcast.message.im.Notify"
        ,"com.fenrafen.bilibili.broadcast.message.im.NotifyInfo" to
                "bilibili.broadcast.message.im.NotifyInfo"
        ,"com.fenrafen.bilibili.broadcast.message.im.NotifyRsp" to
                "bilibili.broadcast.message.im.NotifyRsp"
        ,"com.fenrafen.bilibili.broadcast.message.im.ReqServerNotify" to
                "bilibili.broadcast.message.im.ReqServerNotify"
        ,"com.fenrafen.bilibili.broadcast.message.main.Animate" to
                "bilibili.broadcast.message.main.Animate"
        ,"com.fenrafen.bilibili.broadcast.message.main.CommandDm" to
                "bilibili.broadcast.message.main.CommandDm"
        ,"com.fenrafen.bilibili.broadcast.message.main.DanmakuElem" to
                "bilibili.broadcast.message.main.DanmakuElem"
        ,"com.fenrafen.bilibili.broadcast.message.main.DanmukuEvent" to
                "bilibili.broadcast.message.main.DanmukuEvent"
        ,"com.fenrafen.bilibili.broadcast.message.main.EventItem" to
                "bilibili.broadcast.message.main.EventItem"
        ,"com.fenrafen.bilibili.broadcast.message.main.NativePage" to
                "bilibili.broadcast.message.main.NativePage"
        ,"com.fenrafen.bilibili.broadcast.message.main.NativePageEvent" to
                "bilibili.broadcast.message.main.NativePageEvent"
        ,"com.fenrafen.bilibili.broadcast.message.main.RedDot" to
                "bilibili.broadcast.message.main.RedDot"
        ,"com.fenrafen.bilibili.broadcast.message.main.Resource" to
                "bilibili.broadcast.message.main.Resource"
        ,"com.fenrafen.bilibili.broadcast.message.main.TopActivityReply" to
                "bilibili.broadcast.message.main.TopActivityReply"
        ,"com.fenrafen.bilibili.broadcast.message.main.TopOnline" to
                "bilibili.broadcast.message.main.TopOnline"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.CMDBody" to
                "bilibili.broadcast.message.ogv.CMDBody"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.FreyaEventBody" to
                "bilibili.broadcast.message.ogv.FreyaEventBody"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.LiveEndEvent" to
                "bilibili.broadcast.message.ogv.LiveEndEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.LiveOnlineEvent" to
                "bilibili.broadcast.message.ogv.LiveOnlineEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.LiveStartEvent" to
                "bilibili.broadcast.message.ogv.LiveStartEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.LiveUpdateEvent" to
                "bilibili.broadcast.message.ogv.LiveUpdateEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.MessageEvent" to
                "bilibili.broadcast.message.ogv.MessageEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.MessageProto" to
                "bilibili.broadcast.message.ogv.MessageProto"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.OfficialProto" to
                "bilibili.broadcast.message.ogv.OfficialProto"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.PendantProto" to
                "bilibili.broadcast.message.ogv.PendantProto"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.ProgressSyncEvent" to
                "bilibili.broadcast.message.ogv.ProgressSyncEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.RemoveChatEvent" to
                "bilibili.broadcast.message.ogv.RemoveChatEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.RoomDestroyEvent" to
                "bilibili.broadcast.message.ogv.RoomDestroyEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEvent" to
                "bilibili.broadcast.message.ogv.RoomMemberChangeEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent" to
                "bilibili.broadcast.message.ogv.RoomUpdateEvent"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.UserInfoProto" to
                "bilibili.broadcast.message.ogv.UserInfoProto"
        ,"com.fenrafen.bilibili.broadcast.message.ogv.VipProto" to
                "bilibili.broadcast.message.ogv.VipProto"
        ,"com.fenrafen.bilibili.broadcast.v1.Add" to
                "bilibili.broadcast.v1.Add"
        ,"com.fenrafen.bilibili.broadcast.v1.AddParams" to
                "bilibili.broadcast.v1.AddParams"
        ,"com.fenrafen.bilibili.broadcast.v1.AddResult" to
                "bilibili.broadcast.v1.AddResult"
        ,"com.fenrafen.bilibili.broadcast.v1.AuthReq" to
                "bilibili.broadcast.v1.AuthReq"
        ,"com.fenrafen.bilibili.broadcast.v1.AuthResp" to
                "bilibili.broadcast.v1.AuthResp"
        ,"com.fenrafen.bilibili.broadcast.v1.Broadcast" to
                "bilibili.broadcast.v1.Broadcast"
        ,"com.fenrafen.bilibili.broadcast.v1.BroadcastFrame" to
                "bilibili.broadcast.v1.BroadcastFrame"
        ,"com.fenrafen.bilibili.broadcast.v1.BroadcastRoom" to
                "bilibili.broadcast.v1.BroadcastRoom"
        ,"com.fenrafen.bilibili.broadcast.v1.BroadcastTunnel" to
                "bilibili.broadcast.v1.BroadcastTunnel"
        ,"com.fenrafen.bilibili.broadcast.v1.FrameOption" to
                "bilibili.broadcast.v1.FrameOption"
        ,"com.fenrafen.bilibili.broadcast.v1.HeartbeatReq" to
                "bilibili.broadcast.v1.HeartbeatReq"
        ,"com.fenrafen.bilibili.broadcast.v1.HeartbeatResp" to
                "bilibili.broadcast.v1.HeartbeatResp"
        ,"com.fenrafen.bilibili.broadcast.v1.Laser" to
                "bilibili.broadcast.v1.Laser"
        ,"com.fenrafen.bilibili.broadcast.v1.LaserLogUploadResp" to
                "bilibili.broadcast.v1.LaserLogUploadResp"
        ,"com.fenrafen.bilibili.broadcast.v1.MessageAckReq" to
                "bilibili.broadcast.v1.MessageAckReq"
        ,"com.fenrafen.bilibili.broadcast.v1.ModManager" to
                "bilibili.broadcast.v1.ModManager"
        ,"com.fenrafen.bilibili.broadcast.v1.ModResourceResp" to
                "bilibili.broadcast.v1.ModResourceResp"
        ,"com.fenrafen.bilibili.broadcast.v1.Push" to
                "bilibili.broadcast.v1.Push"
        ,"com.fenrafen.bilibili.broadcast.v1.PushMessageResp" to
                "bilibili.broadcast.v1.PushMessageResp"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomErrorEvent" to
                "bilibili.broadcast.v1.RoomErrorEvent"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomJoinEvent" to
                "bilibili.broadcast.v1.RoomJoinEvent"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomLeaveEvent" to
                "bilibili.broadcast.v1.RoomLeaveEvent"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomMessageEvent" to
                "bilibili.broadcast.v1.RoomMessageEvent"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomOnlineEvent" to
                "bilibili.broadcast.v1.RoomOnlineEvent"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomReq" to
                "bilibili.broadcast.v1.RoomReq"
        ,"com.fenrafen.bilibili.broadcast.v1.RoomResp" to
                "bilibili.broadcast.v1.RoomResp"
        ,"com.fenrafen.bilibili.broadcast.v1.TargetPath" to
                "bilibili.broadcast.v1.TargetPath"
        ,"com.fenrafen.bilibili.cheese.gateway.player.v1.PlayAbilityConf" to
                "bilibili.cheese.gateway.player.v1.PlayAbilityConf"
        ,"com.fenrafen.bilibili.cheese.gateway.player.v1.PlayURL" to
                "bilibili.cheese.gateway.player.v1.PlayURL"
        ,"com.fenrafen.bilibili.cheese.gateway.player.v1.PlayViewReply" to
                "bilibili.cheese.gateway.player.v1.PlayViewReply"
        ,"com.fenrafen.bilibili.cheese.gateway.player.v1.PlayViewReq" to
                "bilibili.cheese.gateway.player.v1.PlayViewReq"
        ,"com.fenrafen.bilibili.cheese.gateway.player.v1.ProjectReply" to
                "bilibili.cheese.gateway.player.v1.ProjectReply"
        ,"com.fenrafen.bilibili.cheese.gateway.player.v1.ProjectReq" to
                "bilibili.cheese.gateway.player.v1.ProjectReq"
        ,"com.fenrafen.bilibili.community.service.dm.v1.CommandDm" to
                "bilibili.community.service.dm.v1.CommandDm"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DM" to
                "bilibili.community.service.dm.v1.DM"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmakuAIFlag" to
                "bilibili.community.service.dm.v1.DanmakuAIFlag"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmakuElem" to
                "bilibili.community.service.dm.v1.DanmakuElem"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmakuFlag" to
                "bilibili.community.service.dm.v1.DanmakuFlag"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmakuFlagConfig" to
                "bilibili.community.service.dm.v1.DanmakuFlagConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmuDefaultPlayerConfig" to
                "bilibili.community.service.dm.v1.DanmuDefaultPlayerConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmuPlayerConfig" to
                "bilibili.community.service.dm.v1.DanmuPlayerConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmuPlayerDynamicConfig" to
                "bilibili.community.service.dm.v1.DanmuPlayerDynamicConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmuPlayerViewConfig" to
                "bilibili.community.service.dm.v1.DanmuPlayerViewConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DanmuWebPlayerConfig" to
                "bilibili.community.service.dm.v1.DanmuWebPlayerConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReq" to
                "bilibili.community.service.dm.v1.DmPlayerConfigReq"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmSegConfig" to
                "bilibili.community.service.dm.v1.DmSegConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmSegMobileReply" to
                "bilibili.community.service.dm.v1.DmSegMobileReply"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmSegMobileReq" to
                "bilibili.community.service.dm.v1.DmSegMobileReq"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmViewReply" to
                "bilibili.community.service.dm.v1.DmViewReply"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmViewReq" to
                "bilibili.community.service.dm.v1.DmViewReq"
        ,"com.fenrafen.bilibili.community.service.dm.v1.DmWebViewReply" to
                "bilibili.community.service.dm.v1.DmWebViewReply"
        ,"com.fenrafen.bilibili.community.service.dm.v1.InlinePlayerDanmakuSwitch" to
                "bilibili.community.service.dm.v1.InlinePlayerDanmakuSwitch"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedLevel" to
                "bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedLevel"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedSwitch" to
                "bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedSwitch"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockbottom" to
                "bilibili.community.service.dm.v1.PlayerDanmakuBlockbottom"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockcolorful" to
                "bilibili.community.service.dm.v1.PlayerDanmakuBlockcolorful"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockrepeat" to
                "bilibili.community.service.dm.v1.PlayerDanmakuBlockrepeat"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockscroll" to
                "bilibili.community.service.dm.v1.PlayerDanmakuBlockscroll"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockspecial" to
                "bilibili.community.service.dm.v1.PlayerDanmakuBlockspecial"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlocktop" to
                "bilibili.community.service.dm.v1.PlayerDanmakuBlocktop"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuDomain" to
                "bilibili.community.service.dm.v1.PlayerDanmakuDomain"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuEnableblocklist" to
                "bilibili.community.service.dm.v1.PlayerDanmakuEnableblocklist"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuOpacity" to
                "bilibili.community.service.dm.v1.PlayerDanmakuOpacity"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuScalingfactor" to
                "bilibili.community.service.dm.v1.PlayerDanmakuScalingfactor"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuSpeed" to
                "bilibili.community.service.dm.v1.PlayerDanmakuSpeed"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuSwitch" to
                "bilibili.community.service.dm.v1.PlayerDanmakuSwitch"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuSwitchSave" to
                "bilibili.community.service.dm.v1.PlayerDanmakuSwitchSave"
        ,"com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuUseDefaultConfig" to
                "bilibili.community.service.dm.v1.PlayerDanmakuUseDefaultConfig"
        ,"com.fenrafen.bilibili.community.service.dm.v1.Response" to
                "bilibili.community.service.dm.v1.Response"
        ,"com.fenrafen.bilibili.community.service.dm.v1.SubtitleItem" to
                "bilibili.community.service.dm.v1.SubtitleItem"
        ,"com.fenrafen.bilibili.community.service.dm.v1.UserInfo" to
                "bilibili.community.service.dm.v1.UserInfo"
        ,"com.fenrafen.bilibili.community.service.dm.v1.VideoMask" to
                "bilibili.community.service.dm.v1.VideoMask"
        ,"com.fenrafen.bilibili.community.service.dm.v1.VideoSubtitle" to
                "bilibili.community.service.dm.v1.VideoSubtitle"
        ,"com.fenrafen.bilibili.im.interfaces.v1.DummyReq" to
                "bilibili.im.interface.v1.DummyReq"
        ,"com.fenrafen.bilibili.im.interfaces.v1.DummyRsp" to
                "bilibili.im.interface.v1.DummyRsp"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ImInterface" to
                "bilibili.im.interface.v1.ImInterface"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqAckAssisMsg" to
                "bilibili.im.interface.v1.ReqAckAssisMsg"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqAckSessions" to
                "bilibili.im.interface.v1.ReqAckSessions"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqBatRmSess" to
                "bilibili.im.interface.v1.ReqBatRmSess"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqGetSessions" to
                "bilibili.im.interface.v1.ReqGetSessions"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqGroupAssisMsg" to
                "bilibili.im.interface.v1.ReqGroupAssisMsg"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqNewSessions" to
                "bilibili.im.interface.v1.ReqNewSessions"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqRelationSync" to
                "bilibili.im.interface.v1.ReqRelationSync"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqRemoveSession" to
                "bilibili.im.interface.v1.ReqRemoveSession"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSendMsg" to
                "bilibili.im.interface.v1.ReqSendMsg"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSessionDetail" to
                "bilibili.im.interface.v1.ReqSessionDetail"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSessionDetails" to
                "bilibili.im.interface.v1.ReqSessionDetails"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSessionMsg" to
                "bilibili.im.interface.v1.ReqSessionMsg"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSetTop" to
                "bilibili.im.interface.v1.ReqSetTop"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSingleUnread" to
                "bilibili.im.interface.v1.ReqSingleUnread"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqSyncAck" to
                "bilibili.im.interface.v1.ReqSyncAck"
        ,"com.fenrafen.bilibili.im.interfaces.v1.ReqUpdateAck" to
                "bilibili.im.interface.v1.ReqUpdateAck"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspMyGroupUnread" to
                "bilibili.im.interface.v1.RspMyGroupUnread"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync" to
                "bilibili.im.interface.v1.RspRelationSync"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspSendMsg" to
                "bilibili.im.interface.v1.RspSendMsg"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspSessionDetails" to
                "bilibili.im.interface.v1.RspSessionDetails"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspSessionMsg" to
                "bilibili.im.interface.v1.RspSessionMsg"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspSessions" to
                "bilibili.im.interface.v1.RspSessions"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspSingleUnread" to
                "bilibili.im.interface.v1.RspSingleUnread"
        ,"com.fenrafen.bilibili.im.interfaces.v1.RspSyncAck" to
                "bilibili.im.interface.v1.RspSyncAck"
        ,"com.fenrafen.bilibili.im.type.FriendRelation" to
                "bilibili.im.type.FriendRelation"
        ,"com.fenrafen.bilibili.im.type.GroupRelation" to
                "bilibili.im.type.GroupRelation"
        ,"com.fenrafen.bilibili.im.type.ImgInfo" to
                "bilibili.im.type.ImgInfo"
        ,"com.fenrafen.bilibili.im.type.Msg" to
                "bilibili.im.type.Msg"
        ,"com.fenrafen.bilibili.im.type.RelationLog" to
                "bilibili.im.type.RelationLog"
        ,"com.fenrafen.bilibili.im.type.SessionInfo" to
                "bilibili.im.type.SessionInfo"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Activity" to
                "bilibili.main.community.reply.v1.Activity"
        ,"com.fenrafen.bilibili.main.community.reply.v1.CM" to
                "bilibili.main.community.reply.v1.CM"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Content" to
                "bilibili.main.community.reply.v1.Content"
        ,"com.fenrafen.bilibili.main.community.reply.v1.CursorReply" to
                "bilibili.main.community.reply.v1.CursorReply"
        ,"com.fenrafen.bilibili.main.community.reply.v1.CursorReq" to
                "bilibili.main.community.reply.v1.CursorReq"
        ,"com.fenrafen.bilibili.main.community.reply.v1.DetailListReply" to
                "bilibili.main.community.reply.v1.DetailListReply"
        ,"com.fenrafen.bilibili.main.community.reply.v1.DetailListReq" to
                "bilibili.main.community.reply.v1.DetailListReq"
        ,"com.fenrafen.bilibili.main.community.reply.v1.DialogListReply" to
                "bilibili.main.community.reply.v1.DialogListReply"
        ,"com.fenrafen.bilibili.main.community.reply.v1.DialogListReq" to
                "bilibili.main.community.reply.v1.DialogListReq"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Emote" to
                "bilibili.main.community.reply.v1.Emote"
        ,"com.fenrafen.bilibili.main.community.reply.v1.EmotesEntry" to
                "bilibili.main.community.reply.v1.EmotesEntry"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Lottery" to
                "bilibili.main.community.reply.v1.Lottery"
        ,"com.fenrafen.bilibili.main.community.reply.v1.MainListReply" to
                "bilibili.main.community.reply.v1.MainListReply"
        ,"com.fenrafen.bilibili.main.community.reply.v1.MainListReq" to
                "bilibili.main.community.reply.v1.MainListReq"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Member" to
                "bilibili.main.community.reply.v1.Member"
        ,"com.fenrafen.bilibili.main.community.reply.v1.MembersEntry" to
                "bilibili.main.community.reply.v1.MembersEntry"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Notice" to
                "bilibili.main.community.reply.v1.Notice"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Reply" to
                "bilibili.main.community.reply.v1.Reply"
        ,"com.fenrafen.bilibili.main.community.reply.v1.ReplyControl" to
                "bilibili.main.community.reply.v1.ReplyControl"
        ,"com.fenrafen.bilibili.main.community.reply.v1.ReplyExtra" to
                "bilibili.main.community.reply.v1.ReplyExtra"
        ,"com.fenrafen.bilibili.main.community.reply.v1.ReplyInfo" to
                "bilibili.main.community.reply.v1.ReplyInfo"
        ,"com.fenrafen.bilibili.main.community.reply.v1.SubjectControl" to
                "bilibili.main.community.reply.v1.SubjectControl"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Topic" to
                "bilibili.main.community.reply.v1.Topic"
        ,"com.fenrafen.bilibili.main.community.reply.v1.TopicsEntry" to
                "bilibili.main.community.reply.v1.TopicsEntry"
        ,"com.fenrafen.bilibili.main.community.reply.v1.UpSelection" to
                "bilibili.main.community.reply.v1.UpSelection"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Url" to
                "bilibili.main.community.reply.v1.Url"
        ,"com.fenrafen.bilibili.main.community.reply.v1.UrlsEntry" to
                "bilibili.main.community.reply.v1.UrlsEntry"
        ,"com.fenrafen.bilibili.main.community.reply.v1.Vote" to
                "bilibili.main.community.reply.v1.Vote"
        ,"com.fenrafen.bilibili.metadata.Metadata" to
                "bilibili.metadata.Metadata"
        ,"com.fenrafen.bilibili.metadata.device.Device" to
                "bilibili.metadata.device.Device"
        ,"com.fenrafen.bilibili.metadata.fawkes.FawkesReply" to
                "bilibili.metadata.fawkes.FawkesReply"
        ,"com.fenrafen.bilibili.metadata.fawkes.FawkesReq" to
                "bilibili.metadata.fawkes.FawkesReq"
        ,"com.fenrafen.bilibili.metadata.locale.Locale" to
                "bilibili.metadata.locale.Locale"
        ,"com.fenrafen.bilibili.metadata.locale.LocaleIds" to
                "bilibili.metadata.locale.LocaleIds"
        ,"com.fenrafen.bilibili.metadata.network.Network" to
                "bilibili.metadata.network.Network"
        ,"com.fenrafen.bilibili.metadata.restriction.Restriction" to
                "bilibili.metadata.restriction.Restriction"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.BusinessInfo" to
                "bilibili.pgc.gateway.player.v1.BusinessInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.Event" to
                "bilibili.pgc.gateway.player.v1.Event"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.LivePlayInfo" to
                "bilibili.pgc.gateway.player.v1.LivePlayInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.LivePlayViewReply" to
                "bilibili.pgc.gateway.player.v1.LivePlayViewReply"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.LivePlayViewReq" to
                "bilibili.pgc.gateway.player.v1.LivePlayViewReq"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.PlayAbilityConf" to
                "bilibili.pgc.gateway.player.v1.PlayAbilityConf"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.PlayURL" to
                "bilibili.pgc.gateway.player.v1.PlayURL"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.PlayViewReply" to
                "bilibili.pgc.gateway.player.v1.PlayViewReply"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.PlayViewReq" to
                "bilibili.pgc.gateway.player.v1.PlayViewReq"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.ProjectReply" to
                "bilibili.pgc.gateway.player.v1.ProjectReply"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.ProjectReq" to
                "bilibili.pgc.gateway.player.v1.ProjectReq"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.QualityDescription" to
                "bilibili.pgc.gateway.player.v1.QualityDescription"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.ResponseDataUrl" to
                "bilibili.pgc.gateway.player.v1.ResponseDataUrl"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.RoomInfo" to
                "bilibili.pgc.gateway.player.v1.RoomInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.RoomShowInfo" to
                "bilibili.pgc.gateway.player.v1.RoomShowInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.RoomStatusInfo" to
                "bilibili.pgc.gateway.player.v1.RoomStatusInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v1.Shake" to
                "bilibili.pgc.gateway.player.v1.Shake"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.BadgeInfo" to
                "bilibili.pgc.gateway.player.v2.BadgeInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.ButtonInfo" to
                "bilibili.pgc.gateway.player.v2.ButtonInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Coupon" to
                "bilibili.pgc.gateway.player.v2.Coupon"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.CouponInfo" to
                "bilibili.pgc.gateway.player.v2.CouponInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.CouponTextInfo" to
                "bilibili.pgc.gateway.player.v2.CouponTextInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.CouponToast" to
                "bilibili.pgc.gateway.player.v2.CouponToast"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.DashItem" to
                "bilibili.pgc.gateway.player.v2.DashItem"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.DashVideo" to
                "bilibili.pgc.gateway.player.v2.DashVideo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Dialog" to
                "bilibili.pgc.gateway.player.v2.Dialog"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.DialogConfig" to
                "bilibili.pgc.gateway.player.v2.DialogConfig"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Event" to
                "bilibili.pgc.gateway.player.v2.Event"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.ImageInfo" to
                "bilibili.pgc.gateway.player.v2.ImageInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.PlayAbilityConf" to
                "bilibili.pgc.gateway.player.v2.PlayAbilityConf"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.PlayURL" to
                "bilibili.pgc.gateway.player.v2.PlayURL"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.PlayViewBusinessInfo" to
                "bilibili.pgc.gateway.player.v2.PlayViewBusinessInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.PlayViewReply" to
                "bilibili.pgc.gateway.player.v2.PlayViewReply"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.PlayViewReq" to
                "bilibili.pgc.gateway.player.v2.PlayViewReq"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.PopWin" to
                "bilibili.pgc.gateway.player.v2.PopWin"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Report" to
                "bilibili.pgc.gateway.player.v2.Report"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.ResponseUrl" to
                "bilibili.pgc.gateway.player.v2.ResponseUrl"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.SegmentVideo" to
                "bilibili.pgc.gateway.player.v2.SegmentVideo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Shake" to
                "bilibili.pgc.gateway.player.v2.Shake"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Skip" to
                "bilibili.pgc.gateway.player.v2.Skip"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.SkipRange" to
                "bilibili.pgc.gateway.player.v2.SkipRange"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Stream" to
                "bilibili.pgc.gateway.player.v2.Stream"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.StreamInfo" to
                "bilibili.pgc.gateway.player.v2.StreamInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.StreamLimit" to
                "bilibili.pgc.gateway.player.v2.StreamLimit"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.TextInfo" to
                "bilibili.pgc.gateway.player.v2.TextInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.Toast" to
                "bilibili.pgc.gateway.player.v2.Toast"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.VideoInfo" to
                "bilibili.pgc.gateway.player.v2.VideoInfo"
        ,"com.fenrafen.bilibili.pgc.gateway.player.v2.ViewInfo" to
                "bilibili.pgc.gateway.player.v2.ViewInfo"
        ,"com.fenrafen.bilibili.pgc.service.premiere.v1.Premiere" to
                "bilibili.pgc.service.premiere.v1.Premiere"
        ,"com.fenrafen.bilibili.pgc.service.premiere.v1.PremiereStatusReply" to
                "bilibili.pgc.service.premiere.v1.PremiereStatusReply"
        ,"com.fenrafen.bilibili.pgc.service.premiere.v1.PremiereStatusReq" to
                "bilibili.pgc.service.premiere.v1.PremiereStatusReq"
        ,"com.fenrafen.bilibili.rpc.Status" to
                "bilibili.rpc.Status"
        ,"com.fenrafen.bilibili.web.interfaces.v1.AccInfo" to
                "bilibili.web.interface.v1.AccInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.AccountCard" to
                "bilibili.web.interface.v1.AccountCard"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Arc" to
                "bilibili.web.interface.v1.Arc"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Author" to
                "bilibili.web.interface.v1.Author"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Card" to
                "bilibili.web.interface.v1.Card"
        ,"com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo" to
                "bilibili.web.interface.v1.CardLevelInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.CardVip" to
                "bilibili.web.interface.v1.CardVip"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Dimension" to
                "bilibili.web.interface.v1.Dimension"
        ,"com.fenrafen.bilibili.web.interfaces.v1.EmoteEntry" to
                "bilibili.web.interface.v1.EmoteEntry"
        ,"com.fenrafen.bilibili.web.interfaces.v1.HotReply" to
                "bilibili.web.interface.v1.HotReply"
        ,"com.fenrafen.bilibili.web.interfaces.v1.NameplateInfo" to
                "bilibili.web.interface.v1.NameplateInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.OfficialInfo" to
                "bilibili.web.interface.v1.OfficialInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.OfficialVerify" to
                "bilibili.web.interface.v1.OfficialVerify"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Page" to
                "bilibili.web.interface.v1.Page"
        ,"com.fenrafen.bilibili.web.interfaces.v1.PendantInfo" to
                "bilibili.web.interface.v1.PendantInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.PlatformPriceEntry" to
                "bilibili.web.interface.v1.PlatformPriceEntry"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Reply" to
                "bilibili.web.interface.v1.Reply"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyContent" to
                "bilibili.web.interface.v1.ReplyContent"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyEmote" to
                "bilibili.web.interface.v1.ReplyEmote"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyEmoteMeta" to
                "bilibili.web.interface.v1.ReplyEmoteMeta"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyFansDetail" to
                "bilibili.web.interface.v1.ReplyFansDetail"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyFolder" to
                "bilibili.web.interface.v1.ReplyFolder"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyLabel" to
                "bilibili.web.interface.v1.ReplyLabel"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyLevelInfo" to
                "bilibili.web.interface.v1.ReplyLevelInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyMember" to
                "bilibili.web.interface.v1.ReplyMember"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyMemberInfo" to
                "bilibili.web.interface.v1.ReplyMemberInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyPage" to
                "bilibili.web.interface.v1.ReplyPage"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyUpAction" to
                "bilibili.web.interface.v1.ReplyUpAction"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyVip" to
                "bilibili.web.interface.v1.ReplyVip"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ReplyVote" to
                "bilibili.web.interface.v1.ReplyVote"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Rights" to
                "bilibili.web.interface.v1.Rights"
        ,"com.fenrafen.bilibili.web.interfaces.v1.SeasonEpisode" to
                "bilibili.web.interface.v1.SeasonEpisode"
        ,"com.fenrafen.bilibili.web.interfaces.v1.SeasonSection" to
                "bilibili.web.interface.v1.SeasonSection"
        ,"com.fenrafen.bilibili.web.interfaces.v1.SeasonStat" to
                "bilibili.web.interface.v1.SeasonStat"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Space" to
                "bilibili.web.interface.v1.Space"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Staff" to
                "bilibili.web.interface.v1.Staff"
        ,"com.fenrafen.bilibili.web.interfaces.v1.StaffInfo" to
                "bilibili.web.interface.v1.StaffInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Stat" to
                "bilibili.web.interface.v1.Stat"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Subtitle" to
                "bilibili.web.interface.v1.Subtitle"
        ,"com.fenrafen.bilibili.web.interfaces.v1.SubtitleItem" to
                "bilibili.web.interface.v1.SubtitleItem"
        ,"com.fenrafen.bilibili.web.interfaces.v1.Tag" to
                "bilibili.web.interface.v1.Tag"
        ,"com.fenrafen.bilibili.web.interfaces.v1.TagCount" to
                "bilibili.web.interface.v1.TagCount"
        ,"com.fenrafen.bilibili.web.interfaces.v1.UGCPayAsset" to
                "bilibili.web.interface.v1.UGCPayAsset"
        ,"com.fenrafen.bilibili.web.interfaces.v1.UGCSeason" to
                "bilibili.web.interface.v1.UGCSeason"
        ,"com.fenrafen.bilibili.web.interfaces.v1.View" to
                "bilibili.web.interface.v1.View"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ViewDetailReply" to
                "bilibili.web.interface.v1.ViewDetailReply"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ViewDetailReq" to
                "bilibili.web.interface.v1.ViewDetailReq"
        ,"com.fenrafen.bilibili.web.interfaces.v1.ViewLabel" to
                "bilibili.web.interface.v1.ViewLabel"
        ,"com.fenrafen.bilibili.web.interfaces.v1.VipInfo" to
                "bilibili.web.interface.v1.VipInfo"
        ,"com.fenrafen.bilibili.web.interfaces.v1.VipLabel" to
                "bilibili.web.interface.v1.VipLabel"
        ,"com.fenrafen.bilibili.web.interfaces.v1.WebInterface" to
                "bilibili.web.interface.v1.WebInterface"
        ,"com.bilibili.lib.deviceconfig.ConfCache" to
                "bilibili.app.playurl.v1.ConfCache"
        ,"com.bilibili.lib.moss.blog.LogReq" to
                "test.ep.hassan.trace.v1.LogReq"
        ,"com.bilibili.lib.moss.blog.LogResp" to
                "test.ep.hassan.trace.v1.LogResp"
        ,"com.bilibili.lib.moss.blog.TraceReq" to
                "test.ep.hassan.trace.v1.TraceReq"
        ,"com.bilibili.lib.moss.blog.TraceResp" to
                "test.ep.hassan.trace.v1.TraceResp"
        ,"com.bilibili.lib.moss.blog.TraceService" to
                "test.ep.hassan.trace.v1.TraceService"
        ,"com.google.api.CustomHttpPattern" to
                "google.api.CustomHttpPattern"
        ,"com.google.api.Http" to
                "google.api.Http"
        ,"com.google.api.HttpRule" to
                "google.api.HttpRule"
        ,"com.google.protobuf.Annotation" to
                "google.protobuf.Annotation"
        ,"com.google.protobuf.Any" to
                "google.protobuf.Any"
        ,"com.google.protobuf.Api" to
                "google.protobuf.Api"
        ,"com.google.protobuf.BoolValue" to
                "google.protobuf.BoolValue"
        ,"com.google.protobuf.BytesValue" to
                "google.protobuf.BytesValue"
        ,"com.google.protobuf.DescriptorProto" to
                "google.protobuf.DescriptorProto"
        ,"com.google.protobuf.DoubleValue" to
                "google.protobuf.DoubleValue"
        ,"com.google.protobuf.Duration" to
                "google.protobuf.Duration"
        ,"com.google.protobuf.Empty" to
                "google.protobuf.Empty"
        ,"com.google.protobuf.Enum" to
                "google.protobuf.Enum"
        ,"com.google.protobuf.EnumDescriptorProto" to
                "google.protobuf.EnumDescriptorProto"
        ,"com.google.protobuf.EnumOptions" to
                "google.protobuf.EnumOptions"
        ,"com.google.protobuf.EnumReservedRange" to
                "google.protobuf.EnumReservedRange"
        ,"com.google.protobuf.EnumValue" to
                "google.protobuf.EnumValue"
        ,"com.google.protobuf.EnumValueDescriptorProto" to
                "google.protobuf.EnumValueDescriptorProto"
        ,"com.google.protobuf.EnumValueOptions" to
                "google.protobuf.EnumValueOptions"
        ,"com.google.protobuf.ExtensionRange" to
                "google.protobuf.ExtensionRange"
        ,"com.google.protobuf.ExtensionRangeOptions" to
                "google.protobuf.ExtensionRangeOptions"
        ,"com.google.protobuf.Field" to
                "google.protobuf.Field"
        ,"com.google.protobuf.FieldDescriptorProto" to
                "google.protobuf.FieldDescriptorProto"
        ,"com.google.protobuf.FieldMask" to
                "google.protobuf.FieldMask"
        ,"com.google.protobuf.FieldOptions" to
                "google.protobuf.FieldOptions"
        ,"com.google.protobuf.FieldsEntry" to
                "google.protobuf.FieldsEntry"
        ,"com.google.protobuf.FileDescriptorProto" to
                "google.protobuf.FileDescriptorProto"
        ,"com.google.protobuf.FileDescriptorSet" to
                "google.protobuf.FileDescriptorSet"
        ,"com.google.protobuf.FileOptions" to
                "google.protobuf.FileOptions"
        ,"com.google.protobuf.FloatValue" to
                "google.protobuf.FloatValue"
        ,"com.google.protobuf.GeneratedCodeInfo" to
                "google.protobuf.GeneratedCodeInfo"
        ,"com.google.protobuf.Int32Value" to
                "google.protobuf.Int32Value"
        ,"com.google.protobuf.Int64Value" to
                "google.protobuf.Int64Value"
        ,"com.google.protobuf.ListValue" to
                "google.protobuf.ListValue"
        ,"com.google.protobuf.Location" to
                "google.protobuf.Location"
        ,"com.google.protobuf.MessageOptions" to
                "google.protobuf.MessageOptions"
        ,"com.google.protobuf.Method" to
                "google.protobuf.Method"
        ,"com.google.protobuf.MethodDescriptorProto" to
                "google.protobuf.MethodDescriptorProto"
        ,"com.google.protobuf.MethodOptions" to
                "google.protobuf.MethodOptions"
        ,"com.google.protobuf.Mixin" to
                "google.protobuf.Mixin"
        ,"com.google.protobuf.NamePart" to
                "google.protobuf.NamePart"
        ,"com.google.protobuf.OneofDescriptorProto" to
                "google.protobuf.OneofDescriptorProto"
        ,"com.google.protobuf.OneofOptions" to
                "google.protobuf.OneofOptions"
        ,"com.google.protobuf.Option" to
                "google.protobuf.Option"
        ,"com.google.protobuf.ReservedRange" to
                "google.protobuf.ReservedRange"
        ,"com.google.protobuf.ServiceDescriptorProto" to
                "google.protobuf.ServiceDescriptorProto"
        ,"com.google.protobuf.ServiceOptions" to
                "google.protobuf.ServiceOptions"
        ,"com.google.protobuf.SourceCodeInfo" to
                "google.protobuf.SourceCodeInfo"
        ,"com.google.protobuf.SourceContext" to
                "google.protobuf.SourceContext"
        ,"com.google.protobuf.StringValue" to
                "google.protobuf.StringValue"
        ,"com.google.protobuf.Struct" to
                "google.protobuf.Struct"
        ,"com.google.protobuf.Timestamp" to
                "google.protobuf.Timestamp"
        ,"com.google.protobuf.Type" to
                "google.protobuf.Type"
        ,"com.google.protobuf.UInt32Value" to
                "google.protobuf.UInt32Value"
        ,"com.google.protobuf.UInt64Value" to
                "google.protobuf.UInt64Value"
        ,"com.google.protobuf.UninterpretedOption" to
                "google.protobuf.UninterpretedOption"
        ,"com.google.protobuf.Value" to
                "google.protobuf.Value"
        ,"com.google.rpc.BadRequest" to
                "google.rpc.BadRequest"
        ,"com.google.rpc.DebugInfo" to
                "google.rpc.DebugInfo"
        ,"com.google.rpc.FieldViolation" to
                "google.rpc.FieldViolation"
        ,"com.google.rpc.Help" to
                "google.rpc.Help"
        ,"com.google.rpc.Link" to
                "google.rpc.Link"
        ,"com.google.rpc.LocalizedMessage" to
                "google.rpc.LocalizedMessage"
        ,"com.google.rpc.PreconditionFailure" to
                "google.rpc.PreconditionFailure"
        ,"com.google.rpc.QuotaFailure" to
                "google.rpc.QuotaFailure"
        ,"com.google.rpc.RequestInfo" to
                "google.rpc.RequestInfo"
        ,"com.google.rpc.ResourceInfo" to
                "google.rpc.ResourceInfo"
        ,"com.google.rpc.RetryInfo" to
                "google.rpc.RetryInfo"
        ,"com.google.rpc.Status" to
                "google.rpc.Status"
        ,"com.google.rpc.Violation" to
                "google.rpc.Violation"
    )


    // Full protobuf message names mapped to the Java class names that implement them.
    private val classes = mapOf(
        "archive.service.v1.Arc" to "com.fenrafen.bilibili.app.archive.v1.Arc",
        "archive.service.v1.Author" to "com.fenrafen.bilibili.app.archive.v1.Author",
        "archive.service.v1.Dimension" to "com.fenrafen.bilibili.app.archive.v1.Dimension",
        "archive.service.v1.Page" to "com.fenrafen.bilibili.app.archive.v1.Page",
        "archive.service.v1.Rights" to "com.fenrafen.bilibili.app.archive.v1.Rights",
        "archive.service.v1.StaffInfo" to "com.fenrafen.bilibili.app.archive.v1.StaffInfo",
        "archive.service.v1.Stat" to "com.fenrafen.bilibili.app.archive.v1.Stat",
        "bilibili.account.fission.v1.AnimateIcon" to "com.fenrafen.bilibili.account.fission.v1.AnimateIcon",
        "bilibili.account.fission.v1.EntranceReply" to "com.fenrafen.bilibili.account.fission.v1.EntranceReply",
        "bilibili.account.fission.v1.EntranceReq" to "com.fenrafen.bilibili.account.fission.v1.EntranceReq",
        "bilibili.account.fission.v1.Fission" to "com.fenrafen.bilibili.account.fission.v1.Fission",
        "bilibili.account.fission.v1.WindowReply" to "com.fenrafen.bilibili.account.fission.v1.WindowReply",
        "bilibili.account.fission.v1.WindowReq" to "com.fenrafen.bilibili.account.fission.v1.WindowReq",
        "bilibili.ad.v1.AdAutoPlayVideoDto" to "com.fenrafen.bilibili.ad.v1.AdAutoPlayVideoDto",
        "bilibili.ad.v1.AdBusinessMarkDto" to "com.fenrafen.bilibili.ad.v1.AdBusinessMarkDto",
        "bilibili.ad.v1.AdButtonDto" to "com.fenrafen.bilibili.ad.v1.AdButtonDto",
        "bilibili.ad.v1.AdCardDto" to "com.fenrafen.bilibili.ad.v1.AdCardDto",
        "bilibili.ad.v1.AdContentExtraDto" to "com.fenrafen.bilibili.ad.v1.AdContentExtraDto",
        "bilibili.ad.v1.AdCoverDto" to "com.fenrafen.bilibili.ad.v1.AdCoverDto",
        "bilibili.ad.v1.AdDto" to "com.fenrafen.bilibili.ad.v1.AdDto",
        "bilibili.ad.v1.AdFeedbackPanelDto" to "com.fenrafen.bilibili.ad.v1.AdFeedbackPanelDto",
        "bilibili.ad.v1.AdFeedbackPanelModuleDto" to "com.fenrafen.bilibili.ad.v1.AdFeedbackPanelModuleDto",
        "bilibili.ad.v1.AdGoodDto" to "com.fenrafen.bilibili.ad.v1.AdGoodDto",
        "bilibili.ad.v1.AdOgvEpDto" to "com.fenrafen.bilibili.ad.v1.AdOgvEpDto",
        "bilibili.ad.v1.AdSecondFeedbackPanelDto" to "com.fenrafen.bilibili.ad.v1.AdSecondFeedbackPanelDto",
        "bilibili.ad.v1.AdShareInfoDto" to "com.fenrafen.bilibili.ad.v1.AdShareInfoDto",
        "bilibili.ad.v1.AdsControlDto" to "com.fenrafen.bilibili.ad.v1.AdsControlDto",
        "bilibili.ad.v1.AppPackageDto" to "com.fenrafen.bilibili.ad.v1.AppPackageDto",
        "bilibili.ad.v1.CreativeDto" to "com.fenrafen.bilibili.ad.v1.CreativeDto",
        "bilibili.ad.v1.QualityInfo" to "com.fenrafen.bilibili.ad.v1.QualityInfo",
        "bilibili.ad.v1.SourceContentDto" to "com.fenrafen.bilibili.ad.v1.SourceContentDto",
        "bilibili.api.probe.v1.CodeReply" to "com.fenrafen.bilibili.api.probe.v1.CodeReply",
        "bilibili.api.probe.v1.CodeReq" to "com.fenrafen.bilibili.api.probe.v1.CodeReq",
        "bilibili.api.probe.v1.Probe" to "com.fenrafen.bilibili.api.probe.v1.Probe",
        "bilibili.api.probe.v1.ProbeReply" to "com.fenrafen.bilibili.api.probe.v1.ProbeReply",
        "bilibili.api.probe.v1.ProbeReq" to "com.fenrafen.bilibili.api.probe.v1.ProbeReq",
        "bilibili.api.probe.v1.ProbeStreamReply" to "com.fenrafen.bilibili.api.probe.v1.ProbeStreamReply",
        "bilibili.api.probe.v1.ProbeStreamReq" to "com.fenrafen.bilibili.api.probe.v1.ProbeStreamReq",
        "bilibili.api.probe.v1.ProbeSubReply" to "com.fenrafen.bilibili.api.probe.v1.ProbeSubReply",
        "bilibili.api.probe.v1.ProbeSubReq" to "com.fenrafen.bilibili.api.probe.v1.ProbeSubReq",
        "bilibili.app.card.v1.AdInfo" to "com.fenrafen.bilibili.app.card.v1.AdInfo",
        "bilibili.app.card.v1.Args" to "com.fenrafen.bilibili.app.card.v1.Args",
        "bilibili.app.card.v1.Avatar" to "com.fenrafen.bilibili.app.card.v1.Avatar",
        "bilibili.app.card.v1.Base" to "com.fenrafen.bilibili.app.card.v1.Base",
        "bilibili.app.card.v1.Bubble" to "com.fenrafen.bilibili.app.card.v1.Bubble",
        "bilibili.app.card.v1.Button" to "com.fenrafen.bilibili.app.card.v1.Button",
        "bilibili.app.card.v1.Card" to "com.fenrafen.bilibili.app.card.v1.Card",
        "bilibili.app.card.v1.CreativeContent" to "com.fenrafen.bilibili.app.card.v1.CreativeContent",
        "bilibili.app.card.v1.DislikeReason" to "com.fenrafen.bilibili.app.card.v1.DislikeReason",
        "bilibili.app.card.v1.DoubleCards" to "com.fenrafen.bilibili.app.card.v1.DoubleCards",
        "bilibili.app.card.v1.DynamicHot" to "com.fenrafen.bilibili.app.card.v1.DynamicHot",
        "bilibili.app.card.v1.EntranceItem" to "com.fenrafen.bilibili.app.card.v1.EntranceItem",
        "bilibili.app.card.v1.HotTopic" to "com.fenrafen.bilibili.app.card.v1.HotTopic",
        "bilibili.app.card.v1.HotTopicItem" to "com.fenrafen.bilibili.app.card.v1.HotTopicItem",
        "bilibili.app.card.v1.HotwordEntrance" to "com.fenrafen.bilibili.app.card.v1.HotwordEntrance",
        "bilibili.app.card.v1.LargeCoverV1" to "com.fenrafen.bilibili.app.card.v1.LargeCoverV1",
        "bilibili.app.card.v1.LargeCoverV2" to "com.fenrafen.bilibili.app.card.v1.LargeCoverV2",
        "bilibili.app.card.v1.LargeCoverV3" to "com.fenrafen.bilibili.app.card.v1.LargeCoverV3",
        "bilibili.app.card.v1.LargeCoverV4" to "com.fenrafen.bilibili.app.card.v1.LargeCoverV4",
        "bilibili.app.card.v1.LikeButton" to "com.fenrafen.bilibili.app.card.v1.LikeButton",
        "bilibili.app.card.v1.Mask" to "com.fenrafen.bilibili.app.card.v1.Mask",
        "bilibili.app.card.v1.MiddleCoverV2" to "com.fenrafen.bilibili.app.card.v1.MiddleCoverV2",
        "bilibili.app.card.v1.MiddleCoverV3" to "com.fenrafen.bilibili.app.card.v1.MiddleCoverV3",
        "bilibili.app.card.v1.MultiItem" to "com.fenrafen.bilibili.app.card.v1.MultiItem",
        "bilibili.app.card.v1.OnePicV2" to "com.fenrafen.bilibili.app.card.v1.OnePicV2",
        "bilibili.app.card.v1.OnePicV3" to "com.fenrafen.bilibili.app.card.v1.OnePicV3",
        "bilibili.app.card.v1.PlayerArgs" to "com.fenrafen.bilibili.app.card.v1.PlayerArgs",
        "bilibili.app.card.v1.PopularTopEntrance" to "com.fenrafen.bilibili.app.card.v1.PopularTopEntrance",
        "bilibili.app.card.v1.RcmdOneItem" to "com.fenrafen.bilibili.app.card.v1.RcmdOneItem",
        "bilibili.app.card.v1.ReasonStyle" to "com.fenrafen.bilibili.app.card.v1.ReasonStyle",
        "bilibili.app.card.v1.Relation" to "com.fenrafen.bilibili.app.card.v1.Relation",
        "bilibili.app.card.v1.SharePlane" to "com.fenrafen.bilibili.app.card.v1.SharePlane",
        "bilibili.app.card.v1.ShareToEntry" to "com.fenrafen.bilibili.app.card.v1.ShareToEntry",
        "bilibili.app.card.v1.SmallChannelSpecial" to "com.fenrafen.bilibili.app.card.v1.SmallChannelSpecial",
        "bilibili.app.card.v1.SmallCoverConvergeV2" to "com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2",
        "bilibili.app.card.v1.SmallCoverRcmdItem" to "com.fenrafen.bilibili.app.card.v1.SmallCoverRcmdItem",
        "bilibili.app.card.v1.SmallCoverV2" to "com.fenrafen.bilibili.app.card.v1.SmallCoverV2",
        "bilibili.app.card.v1.SmallCoverV3" to "com.fenrafen.bilibili.app.card.v1.SmallCoverV3",
        "bilibili.app.card.v1.SmallCoverV4" to "com.fenrafen.bilibili.app.card.v1.SmallCoverV4",
        "bilibili.app.card.v1.SmallCoverV5" to "com.fenrafen.bilibili.app.card.v1.SmallCoverV5",
        "bilibili.app.card.v1.SmallCoverV7" to "com.fenrafen.bilibili.app.card.v1.SmallCoverV7",
        "bilibili.app.card.v1.SmallCoverV9" to "com.fenrafen.bilibili.app.card.v1.SmallCoverV9",
        "bilibili.app.card.v1.ThreeItemAllV2" to "com.fenrafen.bilibili.app.card.v1.ThreeItemAllV2",
        "bilibili.app.card.v1.ThreeItemV1" to "com.fenrafen.bilibili.app.card.v1.ThreeItemV1",
        "bilibili.app.card.v1.ThreeItemV1Item" to "com.fenrafen.bilibili.app.card.v1.ThreeItemV1Item",
        "bilibili.app.card.v1.ThreeItemV2" to "com.fenrafen.bilibili.app.card.v1.ThreeItemV2",
        "bilibili.app.card.v1.ThreeItemV2Item" to "com.fenrafen.bilibili.app.card.v1.ThreeItemV2Item",
        "bilibili.app.card.v1.ThreePicV2" to "com.fenrafen.bilibili.app.card.v1.ThreePicV2",
        "bilibili.app.card.v1.ThreePicV3" to "com.fenrafen.bilibili.app.card.v1.ThreePicV3",
        "bilibili.app.card.v1.ThreePoint" to "com.fenrafen.bilibili.app.card.v1.ThreePoint",
        "bilibili.app.card.v1.ThreePointV2" to "com.fenrafen.bilibili.app.card.v1.ThreePointV2",
        "bilibili.app.card.v1.ThreePointV3" to "com.fenrafen.bilibili.app.card.v1.ThreePointV3",
        "bilibili.app.card.v1.ThreePointV4" to "com.fenrafen.bilibili.app.card.v1.ThreePointV4",
        "bilibili.app.card.v1.TwoItemHV1Item" to "com.fenrafen.bilibili.app.card.v1.TwoItemHV1Item",
        "bilibili.app.card.v1.TwoItemV2" to "com.fenrafen.bilibili.app.card.v1.TwoItemV2",
        "bilibili.app.card.v1.TwoItemV2Item" to "com.fenrafen.bilibili.app.card.v1.TwoItemV2Item",
        "bilibili.app.card.v1.Up" to "com.fenrafen.bilibili.app.card.v1.Up",
        "bilibili.app.card.v1.WatchLater" to "com.fenrafen.bilibili.app.card.v1.WatchLater",
        "bilibili.app.dynamic.v1.CardCurrBatch" to "com.fenrafen.bilibili.app.dynamic.v1.CardCurrBatch",
        "bilibili.app.dynamic.v1.CardCurrSeason" to "com.fenrafen.bilibili.app.dynamic.v1.CardCurrSeason",
        "bilibili.app.dynamic.v1.CardPGC" to "com.fenrafen.bilibili.app.dynamic.v1.CardPGC",
        "bilibili.app.dynamic.v1.CardUGC" to "com.fenrafen.bilibili.app.dynamic.v1.CardUGC",
        "bilibili.app.dynamic.v1.DecoCardFan" to "com.fenrafen.bilibili.app.dynamic.v1.DecoCardFan",
        "bilibili.app.dynamic.v1.DecorateCard" to "com.fenrafen.bilibili.app.dynamic.v1.DecorateCard",
        "bilibili.app.dynamic.v1.Description" to "com.fenrafen.bilibili.app.dynamic.v1.Description",
        "bilibili.app.dynamic.v1.Dimension" to "com.fenrafen.bilibili.app.dynamic.v1.Dimension",
        "bilibili.app.dynamic.v1.DynDetailsReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynDetailsReply",
        "bilibili.app.dynamic.v1.DynDetailsReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynDetailsReq",
        "bilibili.app.dynamic.v1.DynMixUpListSearchReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynMixUpListSearchReply",
        "bilibili.app.dynamic.v1.DynMixUpListSearchReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynMixUpListSearchReq",
        "bilibili.app.dynamic.v1.DynMixUpListViewMoreReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynMixUpListViewMoreReply",
        "bilibili.app.dynamic.v1.DynOurCityItem" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityItem",
        "bilibili.app.dynamic.v1.DynOurCityModule" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModule",
        "bilibili.app.dynamic.v1.DynOurCityModuleAuthor" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleAuthor",
        "bilibili.app.dynamic.v1.DynOurCityModuleCover" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleCover",
        "bilibili.app.dynamic.v1.DynOurCityModuleDesc" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleDesc",
        "bilibili.app.dynamic.v1.DynOurCityModuleExtend" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleExtend",
        "bilibili.app.dynamic.v1.DynOurCityModuleExtendLBS" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityModuleExtendLBS",
        "bilibili.app.dynamic.v1.DynOurCityReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityReply",
        "bilibili.app.dynamic.v1.DynOurCityReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCityReq",
        "bilibili.app.dynamic.v1.DynOurCitySwitchReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynOurCitySwitchReq",
        "bilibili.app.dynamic.v1.DynRedItem" to "com.fenrafen.bilibili.app.dynamic.v1.DynRedItem",
        "bilibili.app.dynamic.v1.DynRedReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynRedReply",
        "bilibili.app.dynamic.v1.DynRedReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynRedReq",
        "bilibili.app.dynamic.v1.DynTab" to "com.fenrafen.bilibili.app.dynamic.v1.DynTab",
        "bilibili.app.dynamic.v1.DynTabReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynTabReply",
        "bilibili.app.dynamic.v1.DynTabReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynTabReq",
        "bilibili.app.dynamic.v1.DynUpdOffsetReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynUpdOffsetReq",
        "bilibili.app.dynamic.v1.DynVideoPersonalReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynVideoPersonalReply",
        "bilibili.app.dynamic.v1.DynVideoPersonalReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynVideoPersonalReq",
        "bilibili.app.dynamic.v1.DynVideoReq" to "com.fenrafen.bilibili.app.dynamic.v1.DynVideoReq",
        "bilibili.app.dynamic.v1.DynVideoReqReply" to "com.fenrafen.bilibili.app.dynamic.v1.DynVideoReqReply",
        "bilibili.app.dynamic.v1.Dynamic" to "com.fenrafen.bilibili.app.dynamic.v1.Dynamic",
        "bilibili.app.dynamic.v1.DynamicItem" to "com.fenrafen.bilibili.app.dynamic.v1.DynamicItem",
        "bilibili.app.dynamic.v1.ExtInfoGame" to "com.fenrafen.bilibili.app.dynamic.v1.ExtInfoGame",
        "bilibili.app.dynamic.v1.ExtInfoHot" to "com.fenrafen.bilibili.app.dynamic.v1.ExtInfoHot",
        "bilibili.app.dynamic.v1.ExtInfoLBS" to "com.fenrafen.bilibili.app.dynamic.v1.ExtInfoLBS",
        "bilibili.app.dynamic.v1.ExtInfoTopic" to "com.fenrafen.bilibili.app.dynamic.v1.ExtInfoTopic",
        "bilibili.app.dynamic.v1.Extend" to "com.fenrafen.bilibili.app.dynamic.v1.Extend",
        "bilibili.app.dynamic.v1.FollowListItem" to "com.fenrafen.bilibili.app.dynamic.v1.FollowListItem",
        "bilibili.app.dynamic.v1.LikeAnimation" to "com.fenrafen.bilibili.app.dynamic.v1.LikeAnimation",
        "bilibili.app.dynamic.v1.LikeInfo" to "com.fenrafen.bilibili.app.dynamic.v1.LikeInfo",
        "bilibili.app.dynamic.v1.LikeUser" to "com.fenrafen.bilibili.app.dynamic.v1.LikeUser",
        "bilibili.app.dynamic.v1.LiveInfo" to "com.fenrafen.bilibili.app.dynamic.v1.LiveInfo",
        "bilibili.app.dynamic.v1.MixUpListItem" to "com.fenrafen.bilibili.app.dynamic.v1.MixUpListItem",
        "bilibili.app.dynamic.v1.MixUpListLiveItem" to "com.fenrafen.bilibili.app.dynamic.v1.MixUpListLiveItem",
        "bilibili.app.dynamic.v1.Module" to "com.fenrafen.bilibili.app.dynamic.v1.Module",
        "bilibili.app.dynamic.v1.ModuleAuthor" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthor",
        "bilibili.app.dynamic.v1.ModuleDesc" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleDesc",
        "bilibili.app.dynamic.v1.ModuleDispute" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleDispute",
        "bilibili.app.dynamic.v1.ModuleDynUpList" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleDynUpList",
        "bilibili.app.dynamic.v1.ModuleDynamic" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleDynamic",
        "bilibili.app.dynamic.v1.ModuleExtend" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleExtend",
        "bilibili.app.dynamic.v1.ModuleFold" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleFold",
        "bilibili.app.dynamic.v1.ModuleFollowList" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleFollowList",
        "bilibili.app.dynamic.v1.ModuleForward" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleForward",
        "bilibili.app.dynamic.v1.ModuleLikeUser" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleLikeUser",
        "bilibili.app.dynamic.v1.ModuleState" to "com.fenrafen.bilibili.app.dynamic.v1.ModuleState",
        "bilibili.app.dynamic.v1.Nameplate" to "com.fenrafen.bilibili.app.dynamic.v1.Nameplate",
        "bilibili.app.dynamic.v1.NewEP" to "com.fenrafen.bilibili.app.dynamic.v1.NewEP",
        "bilibili.app.dynamic.v1.NoReply" to "com.fenrafen.bilibili.app.dynamic.v1.NoReply",
        "bilibili.app.dynamic.v1.NoReq" to "com.fenrafen.bilibili.app.dynamic.v1.NoReq",
        "bilibili.app.dynamic.v1.OfficialVerify" to "com.fenrafen.bilibili.app.dynamic.v1.OfficialVerify",
        "bilibili.app.dynamic.v1.PGCSeason" to "com.fenrafen.bilibili.app.dynamic.v1.PGCSeason",
        "bilibili.app.dynamic.v1.PlayerPreloadParams" to "com.fenrafen.bilibili.app.dynamic.v1.PlayerPreloadParams",
        "bilibili.app.dynamic.v1.Popup" to "com.fenrafen.bilibili.app.dynamic.v1.Popup",
        "bilibili.app.dynamic.v1.SVideoItem" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoItem",
        "bilibili.app.dynamic.v1.SVideoModule" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoModule",
        "bilibili.app.dynamic.v1.SVideoModuleAuthor" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoModuleAuthor",
        "bilibili.app.dynamic.v1.SVideoModuleDesc" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoModuleDesc",
        "bilibili.app.dynamic.v1.SVideoModulePlayer" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoModulePlayer",
        "bilibili.app.dynamic.v1.SVideoModuleStat" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoModuleStat",
        "bilibili.app.dynamic.v1.SVideoReply" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoReply",
        "bilibili.app.dynamic.v1.SVideoReq" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoReq",
        "bilibili.app.dynamic.v1.SVideoStatInfo" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoStatInfo",
        "bilibili.app.dynamic.v1.SVideoTop" to "com.fenrafen.bilibili.app.dynamic.v1.SVideoTop",
        "bilibili.app.dynamic.v1.ShareInfo" to "com.fenrafen.bilibili.app.dynamic.v1.ShareInfo",
        "bilibili.app.dynamic.v1.TabOffset" to "com.fenrafen.bilibili.app.dynamic.v1.TabOffset",
        "bilibili.app.dynamic.v1.UpListItem" to "com.fenrafen.bilibili.app.dynamic.v1.UpListItem",
        "bilibili.app.dynamic.v1.UserInfo" to "com.fenrafen.bilibili.app.dynamic.v1.UserInfo",
        "bilibili.app.dynamic.v1.UserPendant" to "com.fenrafen.bilibili.app.dynamic.v1.UserPendant",
        "bilibili.app.dynamic.v1.VideoBadge" to "com.fenrafen.bilibili.app.dynamic.v1.VideoBadge",
        "bilibili.app.dynamic.v1.VipInfo" to "com.fenrafen.bilibili.app.dynamic.v1.VipInfo",
        "bilibili.app.dynamic.v1.VipLabel" to "com.fenrafen.bilibili.app.dynamic.v1.VipLabel",
        "bilibili.app.dynamic.v2.AdditionCommon" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionCommon",
        "bilibili.app.dynamic.v2.AdditionEsport" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport",
        "bilibili.app.dynamic.v2.AdditionEsportMoba" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba",
        "bilibili.app.dynamic.v2.AdditionEsportMobaStatus" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus",
        "bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc",
        "bilibili.app.dynamic.v2.AdditionGoods" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionGoods",
        "bilibili.app.dynamic.v2.AdditionVote" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionVote",
        "bilibili.app.dynamic.v2.AdditionalButton" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionalButton",
        "bilibili.app.dynamic.v2.AdditionalButtonStyle" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle",
        "bilibili.app.dynamic.v2.AdditionalPGC" to "com.fenrafen.bilibili.app.dynamic.v2.AdditionalPGC",
        "bilibili.app.dynamic.v2.CardVideoDynList" to "com.fenrafen.bilibili.app.dynamic.v2.CardVideoDynList",
        "bilibili.app.dynamic.v2.CardVideoFollowList" to "com.fenrafen.bilibili.app.dynamic.v2.CardVideoFollowList",
        "bilibili.app.dynamic.v2.CardVideoUpList" to "com.fenrafen.bilibili.app.dynamic.v2.CardVideoUpList",
        "bilibili.app.dynamic.v2.CmtShowItem" to "com.fenrafen.bilibili.app.dynamic.v2.CmtShowItem",
        "bilibili.app.dynamic.v2.DecoCardFan" to "com.fenrafen.bilibili.app.dynamic.v2.DecoCardFan",
        "bilibili.app.dynamic.v2.DecorateCard" to "com.fenrafen.bilibili.app.dynamic.v2.DecorateCard",
        "bilibili.app.dynamic.v2.Description" to "com.fenrafen.bilibili.app.dynamic.v2.Description",
        "bilibili.app.dynamic.v2.Dimension" to "com.fenrafen.bilibili.app.dynamic.v2.Dimension",
        "bilibili.app.dynamic.v2.DynAdditionCommonFollowReply" to "com.fenrafen.bilibili.app.dynamic.v2.DynAdditionCommonFollowReply",
        "bilibili.app.dynamic.v2.DynAdditionCommonFollowReq" to "com.fenrafen.bilibili.app.dynamic.v2.DynAdditionCommonFollowReq",
        "bilibili.app.dynamic.v2.DynDetailsReply" to "com.fenrafen.bilibili.app.dynamic.v2.DynDetailsReply",
        "bilibili.app.dynamic.v2.DynDetailsReq" to "com.fenrafen.bilibili.app.dynamic.v2.DynDetailsReq",
        "bilibili.app.dynamic.v2.DynThumbReq" to "com.fenrafen.bilibili.app.dynamic.v2.DynThumbReq",
        "bilibili.app.dynamic.v2.DynVideoPersonalReply" to "com.fenrafen.bilibili.app.dynamic.v2.DynVideoPersonalReply",
        "bilibili.app.dynamic.v2.DynVideoPersonalReq" to "com.fenrafen.bilibili.app.dynamic.v2.DynVideoPersonalReq",
        "bilibili.app.dynamic.v2.DynVideoReply" to "com.fenrafen.bilibili.app.dynamic.v2.DynVideoReply",
        "bilibili.app.dynamic.v2.DynVideoReq" to "com.fenrafen.bilibili.app.dynamic.v2.DynVideoReq",
        "bilibili.app.dynamic.v2.DynVideoUpdOffsetReq" to "com.fenrafen.bilibili.app.dynamic.v2.DynVideoUpdOffsetReq",
        "bilibili.app.dynamic.v2.Dynamic" to "com.fenrafen.bilibili.app.dynamic.v2.Dynamic",
        "bilibili.app.dynamic.v2.DynamicItem" to "com.fenrafen.bilibili.app.dynamic.v2.DynamicItem",
        "bilibili.app.dynamic.v2.ExtInfoCommon" to "com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon",
        "bilibili.app.dynamic.v2.ExtInfoGame" to "com.fenrafen.bilibili.app.dynamic.v2.ExtInfoGame",
        "bilibili.app.dynamic.v2.ExtInfoHot" to "com.fenrafen.bilibili.app.dynamic.v2.ExtInfoHot",
        "bilibili.app.dynamic.v2.ExtInfoLBS" to "com.fenrafen.bilibili.app.dynamic.v2.ExtInfoLBS",
        "bilibili.app.dynamic.v2.ExtInfoOGV" to "com.fenrafen.bilibili.app.dynamic.v2.ExtInfoOGV",
        "bilibili.app.dynamic.v2.ExtInfoTopic" to "com.fenrafen.bilibili.app.dynamic.v2.ExtInfoTopic",
        "bilibili.app.dynamic.v2.Extend" to "com.fenrafen.bilibili.app.dynamic.v2.Extend",
        "bilibili.app.dynamic.v2.FollowListItem" to "com.fenrafen.bilibili.app.dynamic.v2.FollowListItem",
        "bilibili.app.dynamic.v2.GoodsItem" to "com.fenrafen.bilibili.app.dynamic.v2.GoodsItem",
        "bilibili.app.dynamic.v2.InfoOGV" to "com.fenrafen.bilibili.app.dynamic.v2.InfoOGV",
        "bilibili.app.dynamic.v2.InteractionItem" to "com.fenrafen.bilibili.app.dynamic.v2.InteractionItem",
        "bilibili.app.dynamic.v2.LikeAnimation" to "com.fenrafen.bilibili.app.dynamic.v2.LikeAnimation",
        "bilibili.app.dynamic.v2.LikeInfo" to "com.fenrafen.bilibili.app.dynamic.v2.LikeInfo",
        "bilibili.app.dynamic.v2.LikeUser" to "com.fenrafen.bilibili.app.dynamic.v2.LikeUser",
        "bilibili.app.dynamic.v2.LiveInfo" to "com.fenrafen.bilibili.app.dynamic.v2.LiveInfo",
        "bilibili.app.dynamic.v2.MatchTeam" to "com.fenrafen.bilibili.app.dynamic.v2.MatchTeam",
        "bilibili.app.dynamic.v2.MdlDynArchive" to "com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchive",
        "bilibili.app.dynamic.v2.MdlDynCourBatch" to "com.fenrafen.bilibili.app.dynamic.v2.MdlDynCourBatch",
        "bilibili.app.dynamic.v2.MdlDynCourSeason" to "com.fenrafen.bilibili.app.dynamic.v2.MdlDynCourSeason",
        "bilibili.app.dynamic.v2.MdlDynPGC" to "com.fenrafen.bilibili.app.dynamic.v2.MdlDynPGC",
        "bilibili.app.dynamic.v2.Module" to "com.fenrafen.bilibili.app.dynamic.v2.Module",
        "bilibili.app.dynamic.v2.ModuleAdditional" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleAdditional",
        "bilibili.app.dynamic.v2.ModuleAuthor" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleAuthor",
        "bilibili.app.dynamic.v2.ModuleComment" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleComment",
        "bilibili.app.dynamic.v2.ModuleDesc" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleDesc",
        "bilibili.app.dynamic.v2.ModuleDispute" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleDispute",
        "bilibili.app.dynamic.v2.ModuleDynamic" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleDynamic",
        "bilibili.app.dynamic.v2.ModuleExtend" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleExtend",
        "bilibili.app.dynamic.v2.ModuleExtendItem" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleExtendItem",
        "bilibili.app.dynamic.v2.ModuleFold" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleFold",
        "bilibili.app.dynamic.v2.ModuleInteraction" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleInteraction",
        "bilibili.app.dynamic.v2.ModuleLikeUser" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleLikeUser",
        "bilibili.app.dynamic.v2.ModuleStat" to "com.fenrafen.bilibili.app.dynamic.v2.ModuleStat",
        "bilibili.app.dynamic.v2.Nameplate" to "com.fenrafen.bilibili.app.dynamic.v2.Nameplate",
        "bilibili.app.dynamic.v2.NewEP" to "com.fenrafen.bilibili.app.dynamic.v2.NewEP",
        "bilibili.app.dynamic.v2.NoReply" to "com.fenrafen.bilibili.app.dynamic.v2.NoReply",
        "bilibili.app.dynamic.v2.NoReq" to "com.fenrafen.bilibili.app.dynamic.v2.NoReq",
        "bilibili.app.dynamic.v2.OfficialVerify" to "com.fenrafen.bilibili.app.dynamic.v2.OfficialVerify",
        "bilibili.app.dynamic.v2.PGCSeason" to "com.fenrafen.bilibili.app.dynamic.v2.PGCSeason",
        "bilibili.app.dynamic.v2.PlayurlParam" to "com.fenrafen.bilibili.app.dynamic.v2.PlayurlParam",
        "bilibili.app.dynamic.v2.ThreePointAttention" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointAttention",
        "bilibili.app.dynamic.v2.ThreePointAutoPlay" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointAutoPlay",
        "bilibili.app.dynamic.v2.ThreePointDefault" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointDefault",
        "bilibili.app.dynamic.v2.ThreePointItem" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointItem",
        "bilibili.app.dynamic.v2.ThreePointShare" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointShare",
        "bilibili.app.dynamic.v2.ThreePointShareChannel" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointShareChannel",
        "bilibili.app.dynamic.v2.ThreePointWait" to "com.fenrafen.bilibili.app.dynamic.v2.ThreePointWait",
        "bilibili.app.dynamic.v2.UpListItem" to "com.fenrafen.bilibili.app.dynamic.v2.UpListItem",
        "bilibili.app.dynamic.v2.UserInfo" to "com.fenrafen.bilibili.app.dynamic.v2.UserInfo",
        "bilibili.app.dynamic.v2.UserPendant" to "com.fenrafen.bilibili.app.dynamic.v2.UserPendant",
        "bilibili.app.dynamic.v2.VideoBadge" to "com.fenrafen.bilibili.app.dynamic.v2.VideoBadge",
        "bilibili.app.dynamic.v2.VipInfo" to "com.fenrafen.bilibili.app.dynamic.v2.VipInfo",
        "bilibili.app.dynamic.v2.VipLabel" to "com.fenrafen.bilibili.app.dynamic.v2.VipLabel",
        "bilibili.app.interface.v1.CardArticle" to "com.fenrafen.bilibili.app.interfaces.v1.CardArticle",
        "bilibili.app.interface.v1.CardCheese" to "com.fenrafen.bilibili.app.interfaces.v1.CardCheese",
        "bilibili.app.interface.v1.CardLive" to "com.fenrafen.bilibili.app.interfaces.v1.CardLive",
        "bilibili.app.interface.v1.CardOGV" to "com.fenrafen.bilibili.app.interfaces.v1.CardOGV",
        "bilibili.app.interface.v1.CardUGC" to "com.fenrafen.bilibili.app.interfaces.v1.CardUGC",
        "bilibili.app.interface.v1.ClearReq" to "com.fenrafen.bilibili.app.interfaces.v1.ClearReq",
        "bilibili.app.interface.v1.Cursor" to "com.fenrafen.bilibili.app.interfaces.v1.Cursor",
        "bilibili.app.interface.v1.CursorItem" to "com.fenrafen.bilibili.app.interfaces.v1.CursorItem",
        "bilibili.app.interface.v1.CursorReply" to "com.fenrafen.bilibili.app.interfaces.v1.CursorReply",
        "bilibili.app.interface.v1.CursorReq" to "com.fenrafen.bilibili.app.interfaces.v1.CursorReq",
        "bilibili.app.interface.v1.CursorTab" to "com.fenrafen.bilibili.app.interfaces.v1.CursorTab",
        "bilibili.app.interface.v1.CursorV2Reply" to "com.fenrafen.bilibili.app.interfaces.v1.CursorV2Reply",
        "bilibili.app.interface.v1.CursorV2Req" to "com.fenrafen.bilibili.app.interfaces.v1.CursorV2Req",
        "bilibili.app.interface.v1.DeleteReq" to "com.fenrafen.bilibili.app.interfaces.v1.DeleteReq",
        "bilibili.app.interface.v1.DeviceType" to "com.fenrafen.bilibili.app.interfaces.v1.DeviceType",
        "bilibili.app.interface.v1.HisInfo" to "com.fenrafen.bilibili.app.interfaces.v1.HisInfo",
        "bilibili.app.interface.v1.History" to "com.fenrafen.bilibili.app.interfaces.v1.History",
        "bilibili.app.interface.v1.HistoryTabReply" to "com.fenrafen.bilibili.app.interfaces.v1.HistoryTabReply",
        "bilibili.app.interface.v1.HistoryTabReq" to "com.fenrafen.bilibili.app.interfaces.v1.HistoryTabReq",
        "bilibili.app.interface.v1.NoReply" to "com.fenrafen.bilibili.app.interfaces.v1.NoReply",
        "bilibili.app.interface.v1.OfficialVerify" to "com.fenrafen.bilibili.app.interfaces.v1.OfficialVerify",
        "bilibili.app.interface.v1.Page" to "com.fenrafen.bilibili.app.interfaces.v1.Page",
        "bilibili.app.interface.v1.PlayerPreloadParams" to "com.fenrafen.bilibili.app.interfaces.v1.PlayerPreloadParams",
        "bilibili.app.interface.v1.ReasonStyle" to "com.fenrafen.bilibili.app.interfaces.v1.ReasonStyle",
        "bilibili.app.interface.v1.Relation" to "com.fenrafen.bilibili.app.interfaces.v1.Relation",
        "bilibili.app.interface.v1.ResultItem" to "com.fenrafen.bilibili.app.interfaces.v1.ResultItem",
        "bilibili.app.interface.v1.Search" to "com.fenrafen.bilibili.app.interfaces.v1.Search",
        "bilibili.app.interface.v1.SearchReply" to "com.fenrafen.bilibili.app.interfaces.v1.SearchReply",
        "bilibili.app.interface.v1.SearchReq" to "com.fenrafen.bilibili.app.interfaces.v1.SearchReq",
        "bilibili.app.interface.v1.SearchTest" to "com.fenrafen.bilibili.app.interfaces.v1.SearchTest",
        "bilibili.app.interface.v1.SuggestionResult3Reply" to "com.fenrafen.bilibili.app.interfaces.v1.SuggestionResult3Reply",
        "bilibili.app.interface.v1.SuggestionResult3Req" to "com.fenrafen.bilibili.app.interfaces.v1.SuggestionResult3Req",
        "bilibili.app.playurl.v1.ArcConf" to "com.fenrafen.bilibili.app.playurl.v1.ArcConf",
        "bilibili.app.playurl.v1.Chronos" to "com.fenrafen.bilibili.app.playurl.v1.Chronos",
        "bilibili.app.playurl.v1.CloudConf" to "com.fenrafen.bilibili.app.playurl.v1.CloudConf",
        "bilibili.app.playurl.v1.ConfCache" to "com.bilibili.lib.deviceconfig.ConfCache",
        "bilibili.app.playurl.v1.DashItem" to "com.fenrafen.bilibili.app.playurl.v1.DashItem",
        "bilibili.app.playurl.v1.DashVideo" to "com.fenrafen.bilibili.app.playurl.v1.DashVideo",
        "bilibili.app.playurl.v1.Event" to "com.fenrafen.bilibili.app.playurl.v1.Event",
        "bilibili.app.playurl.v1.FieldValue" to "com.fenrafen.bilibili.app.playurl.v1.FieldValue",
        "bilibili.app.playurl.v1.FormatDescription" to "com.fenrafen.bilibili.app.playurl.v1.FormatDescription",
        "bilibili.app.playurl.v1.PlayAbilityConf" to "com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf",
        "bilibili.app.playurl.v1.PlayArcConf" to "com.fenrafen.bilibili.app.playurl.v1.PlayArcConf",
        "bilibili.app.playurl.v1.PlayConfEditReply" to "com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReply",
        "bilibili.app.playurl.v1.PlayConfEditReq" to "com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReq",
        "bilibili.app.playurl.v1.PlayConfReply" to "com.fenrafen.bilibili.app.playurl.v1.PlayConfReply",
        "bilibili.app.playurl.v1.PlayConfReq" to "com.fenrafen.bilibili.app.playurl.v1.PlayConfReq",
        "bilibili.app.playurl.v1.PlayConfState" to "com.fenrafen.bilibili.app.playurl.v1.PlayConfState",
        "bilibili.app.playurl.v1.PlayURL" to "com.fenrafen.bilibili.app.playurl.v1.PlayURL",
        "bilibili.app.playurl.v1.PlayURLReply" to "com.fenrafen.bilibili.app.playurl.v1.PlayURLReply",
        "bilibili.app.playurl.v1.PlayURLReq" to "com.fenrafen.bilibili.app.playurl.v1.PlayURLReq",
        "bilibili.app.playurl.v1.PlayViewReply" to "com.fenrafen.bilibili.app.playurl.v1.PlayViewReply",
        "bilibili.app.playurl.v1.PlayViewReq" to "com.fenrafen.bilibili.app.playurl.v1.PlayViewReq",
        "bilibili.app.playurl.v1.ProjectReply" to "com.fenrafen.bilibili.app.playurl.v1.ProjectReply",
        "bilibili.app.playurl.v1.ProjectReq" to "com.fenrafen.bilibili.app.playurl.v1.ProjectReq",
        "bilibili.app.playurl.v1.ResponseDash" to "com.fenrafen.bilibili.app.playurl.v1.ResponseDash",
        "bilibili.app.playurl.v1.ResponseUrl" to "com.fenrafen.bilibili.app.playurl.v1.ResponseUrl",
        "bilibili.app.playurl.v1.SegmentVideo" to "com.fenrafen.bilibili.app.playurl.v1.SegmentVideo",
        "bilibili.app.playurl.v1.Shake" to "com.fenrafen.bilibili.app.playurl.v1.Shake",
        "bilibili.app.playurl.v1.Stream" to "com.fenrafen.bilibili.app.playurl.v1.Stream",
        "bilibili.app.playurl.v1.StreamInfo" to "com.fenrafen.bilibili.app.playurl.v1.StreamInfo",
        "bilibili.app.playurl.v1.StreamLimit" to "com.fenrafen.bilibili.app.playurl.v1.StreamLimit",
        "bilibili.app.playurl.v1.UpgradeButton" to "com.fenrafen.bilibili.app.playurl.v1.UpgradeButton",
        "bilibili.app.playurl.v1.UpgradeLimit" to "com.fenrafen.bilibili.app.playurl.v1.UpgradeLimit",
        "bilibili.app.playurl.v1.VideoInfo" to "com.fenrafen.bilibili.app.playurl.v1.VideoInfo",
        "bilibili.app.resource.privacy.v1.NoArgRequest" to "com.fenrafen.bilibili.app.resource.privacy.v1.NoArgRequest",
        "bilibili.app.resource.privacy.v1.NoReply" to "com.fenrafen.bilibili.app.resource.privacy.v1.NoReply",
        "bilibili.app.resource.privacy.v1.Privacy" to "com.fenrafen.bilibili.app.resource.privacy.v1.Privacy",
        "bilibili.app.resource.privacy.v1.PrivacyConfigItem" to "com.fenrafen.bilibili.app.resource.privacy.v1.PrivacyConfigItem",
        "bilibili.app.resource.privacy.v1.PrivacyConfigReply" to "com.fenrafen.bilibili.app.resource.privacy.v1.PrivacyConfigReply",
        "bilibili.app.resource.privacy.v1.SetPrivacyConfigRequest" to "com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequest",
        "bilibili.app.resource.v1.ListReply" to "com.fenrafen.bilibili.app.resource.v1.ListReply",
        "bilibili.app.resource.v1.ListReq" to "com.fenrafen.bilibili.app.resource.v1.ListReq",
        "bilibili.app.resource.v1.Module" to "com.fenrafen.bilibili.app.resource.v1.Module",
        "bilibili.app.resource.v1.ModuleReply" to "com.fenrafen.bilibili.app.resource.v1.ModuleReply",
        "bilibili.app.resource.v1.PoolReply" to "com.fenrafen.bilibili.app.resource.v1.PoolReply",
        "bilibili.app.resource.v1.VersionListReq" to "com.fenrafen.bilibili.app.resource.v1.VersionListReq",
        "bilibili.app.resource.v1.VersionReq" to "com.fenrafen.bilibili.app.resource.v1.VersionReq",
        "bilibili.app.show.v1.AppShow" to "com.fenrafen.bilibili.app.show.gateway.v1.AppShow",
        "bilibili.app.show.v1.Bubble" to "com.fenrafen.bilibili.app.show.popular.v1.Bubble",
        "bilibili.app.show.v1.Config" to "com.fenrafen.bilibili.app.show.popular.v1.Config",
        "bilibili.app.show.v1.EntranceShow" to "com.fenrafen.bilibili.app.show.popular.v1.EntranceShow",
        "bilibili.app.show.v1.GetActProgressReply" to "com.fenrafen.bilibili.app.show.gateway.v1.GetActProgressReply",
        "bilibili.app.show.v1.GetActProgressReq" to "com.fenrafen.bilibili.app.show.gateway.v1.GetActProgressReq",
        "bilibili.app.show.v1.Item" to "com.fenrafen.bilibili.app.show.rank.v1.Item",
        "bilibili.app.show.v1.OfficialVerify" to "com.fenrafen.bilibili.app.show.rank.v1.OfficialVerify",
        "bilibili.app.show.v1.Popular" to "com.fenrafen.bilibili.app.show.popular.v1.Popular",
        "bilibili.app.show.v1.PopularReply" to "com.fenrafen.bilibili.app.show.popular.v1.PopularReply",
        "bilibili.app.show.v1.PopularResultReq" to "com.fenrafen.bilibili.app.show.popular.v1.PopularResultReq",
        "bilibili.app.show.v1.Rank" to "com.fenrafen.bilibili.app.show.rank.v1.Rank",
        "bilibili.app.show.v1.RankAllResultReq" to "com.fenrafen.bilibili.app.show.rank.v1.RankAllResultReq",
        "bilibili.app.show.v1.RankListReply" to "com.fenrafen.bilibili.app.show.rank.v1.RankListReply",
        "bilibili.app.show.v1.RankRegionResultReq" to "com.fenrafen.bilibili.app.show.rank.v1.RankRegionResultReq",
        "bilibili.app.show.v1.Region" to "com.fenrafen.bilibili.app.show.region.v1.Region",
        "bilibili.app.show.v1.RegionConfig" to "com.fenrafen.bilibili.app.show.region.v1.RegionConfig",
        "bilibili.app.show.v1.RegionInfo" to "com.fenrafen.bilibili.app.show.region.v1.RegionInfo",
        "bilibili.app.show.v1.RegionReply" to "com.fenrafen.bilibili.app.show.region.v1.RegionReply",
        "bilibili.app.show.v1.RegionReq" to "com.fenrafen.bilibili.app.show.region.v1.RegionReq",
        "bilibili.app.show.v1.Relation" to "com.fenrafen.bilibili.app.show.rank.v1.Relation",
        "bilibili.app.view.v1.AdInfo" to "com.fenrafen.bilibili.app.view.v1.AdInfo",
        "bilibili.app.view.v1.Asset" to "com.fenrafen.bilibili.app.view.v1.Asset",
        "bilibili.app.view.v1.AssetMsg" to "com.fenrafen.bilibili.app.view.v1.AssetMsg",
        "bilibili.app.view.v1.Attention" to "com.fenrafen.bilibili.app.view.v1.Attention",
        "bilibili.app.view.v1.Audio" to "com.fenrafen.bilibili.app.view.v1.Audio",
        "bilibili.app.view.v1.Bgm" to "com.fenrafen.bilibili.app.view.v1.Bgm",
        "bilibili.app.view.v1.Button" to "com.fenrafen.bilibili.app.view.v1.Button",
        "bilibili.app.view.v1.CM" to "com.fenrafen.bilibili.app.view.v1.CM",
        "bilibili.app.view.v1.CMConfig" to "com.fenrafen.bilibili.app.view.v1.CMConfig",
        "bilibili.app.view.v1.Chronos" to "com.fenrafen.bilibili.app.view.v1.Chronos",
        "bilibili.app.view.v1.CommandDm" to "com.fenrafen.bilibili.app.view.v1.CommandDm",
        "bilibili.app.view.v1.Config" to "com.fenrafen.bilibili.app.view.v1.Config",
        "bilibili.app.view.v1.CreativeContent" to "com.fenrafen.bilibili.app.view.v1.CreativeContent",
        "bilibili.app.view.v1.CustomConfig" to "com.fenrafen.bilibili.app.view.v1.CustomConfig",
        "bilibili.app.view.v1.DM" to "com.fenrafen.bilibili.app.view.v1.DM",
        "bilibili.app.view.v1.Dislike" to "com.fenrafen.bilibili.app.view.v1.Dislike",
        "bilibili.app.view.v1.DislikeReasons" to "com.fenrafen.bilibili.app.view.v1.DislikeReasons",
        "bilibili.app.view.v1.ElecRank" to "com.fenrafen.bilibili.app.view.v1.ElecRank",
        "bilibili.app.view.v1.ElecRankItem" to "com.fenrafen.bilibili.app.view.v1.ElecRankItem",
        "bilibili.app.view.v1.Episode" to "com.fenrafen.bilibili.app.view.v1.Episode",
        "bilibili.app.view.v1.History" to "com.fenrafen.bilibili.app.view.v1.History",
        "bilibili.app.view.v1.Honor" to "com.fenrafen.bilibili.app.view.v1.Honor",
        "bilibili.app.view.v1.Interaction" to "com.fenrafen.bilibili.app.view.v1.Interaction",
        "bilibili.app.view.v1.Label" to "com.fenrafen.bilibili.app.view.v1.Label",
        "bilibili.app.view.v1.Live" to "com.fenrafen.bilibili.app.view.v1.Live",
        "bilibili.app.view.v1.Node" to "com.fenrafen.bilibili.app.view.v1.Node",
        "bilibili.app.view.v1.Notice" to "com.fenrafen.bilibili.app.view.v1.Notice",
        "bilibili.app.view.v1.OfficialVerify" to "com.fenrafen.bilibili.app.view.v1.OfficialVerify",
        "bilibili.app.view.v1.OnwerExt" to "com.fenrafen.bilibili.app.view.v1.OnwerExt",
        "bilibili.app.view.v1.OperationCard" to "com.fenrafen.bilibili.app.view.v1.OperationCard",
        "bilibili.app.view.v1.PackInfo" to "com.fenrafen.bilibili.app.view.v1.PackInfo",
        "bilibili.app.view.v1.PlayerIcon" to "com.fenrafen.bilibili.app.view.v1.PlayerIcon",
        "bilibili.app.view.v1.Rank" to "com.fenrafen.bilibili.app.view.v1.Rank",
        "bilibili.app.view.v1.ReasonStyle" to "com.fenrafen.bilibili.app.view.v1.ReasonStyle",
        "bilibili.app.view.v1.Relate" to "com.fenrafen.bilibili.app.view.v1.Relate",
        "bilibili.app.view.v1.RelateTab" to "com.fenrafen.bilibili.app.view.v1.RelateTab",
        "bilibili.app.view.v1.ReqUser" to "com.fenrafen.bilibili.app.view.v1.ReqUser",
        "bilibili.app.view.v1.Season" to "com.fenrafen.bilibili.app.view.v1.Season",
        "bilibili.app.view.v1.SeasonPlayer" to "com.fenrafen.bilibili.app.view.v1.SeasonPlayer",
        "bilibili.app.view.v1.Section" to "com.fenrafen.bilibili.app.view.v1.Section",
        "bilibili.app.view.v1.Staff" to "com.fenrafen.bilibili.app.view.v1.Staff",
        "bilibili.app.view.v1.SubPanelEntry" to "com.fenrafen.bilibili.app.view.v1.SubPanelEntry",
        "bilibili.app.view.v1.TFPanelCustomized" to "com.fenrafen.bilibili.app.view.v1.TFPanelCustomized",
        "bilibili.app.view.v1.TIcon" to "com.fenrafen.bilibili.app.view.v1.TIcon",
        "bilibili.app.view.v1.TIconEntry" to "com.fenrafen.bilibili.app.view.v1.TIconEntry",
        "bilibili.app.view.v1.Tab" to "com.fenrafen.bilibili.app.view.v1.Tab",
        "bilibili.app.view.v1.Tag" to "com.fenrafen.bilibili.app.view.v1.Tag",
        "bilibili.app.view.v1.UgcSeason" to "com.fenrafen.bilibili.app.view.v1.UgcSeason",
        "bilibili.app.view.v1.UgcSeasonStat" to "com.fenrafen.bilibili.app.view.v1.UgcSeasonStat",
        "bilibili.app.view.v1.UpAct" to "com.fenrafen.bilibili.app.view.v1.UpAct",
        "bilibili.app.view.v1.UserSeason" to "com.fenrafen.bilibili.app.view.v1.UserSeason",
        "bilibili.app.view.v1.VideoGuide" to "com.fenrafen.bilibili.app.view.v1.VideoGuide",
        "bilibili.app.view.v1.View" to "com.fenrafen.bilibili.app.view.v1.View",
        "bilibili.app.view.v1.ViewPage" to "com.fenrafen.bilibili.app.view.v1.ViewPage",
        "bilibili.app.view.v1.ViewProgressReply" to "com.fenrafen.bilibili.app.view.v1.ViewProgressReply",
        "bilibili.app.view.v1.ViewProgressReq" to "com.fenrafen.bilibili.app.view.v1.ViewProgressReq",
        "bilibili.app.view.v1.ViewReply" to "com.fenrafen.bilibili.app.view.v1.ViewReply",
        "bilibili.app.view.v1.ViewReq" to "com.fenrafen.bilibili.app.view.v1.ViewReq",
        "bilibili.app.view.v1.Vip" to "com.fenrafen.bilibili.app.view.v1.Vip",
        "bilibili.app.view.v1.VipLabel" to "com.fenrafen.bilibili.app.view.v1.VipLabel",
        "bilibili.app.view.v1.subTFPanel" to "com.fenrafen.bilibili.app.view.v1.subTFPanel",
        "bilibili.app.wall.v1.RuleInfo" to "com.fenrafen.bilibili.app.wall.v1.RuleInfo",
        "bilibili.app.wall.v1.RuleRequest" to "com.fenrafen.bilibili.app.wall.v1.RuleRequest",
        "bilibili.app.wall.v1.RulesInfo" to "com.fenrafen.bilibili.app.wall.v1.RulesInfo",
        "bilibili.app.wall.v1.RulesInfoEntry" to "com.fenrafen.bilibili.app.wall.v1.RulesInfoEntry",
        "bilibili.app.wall.v1.RulesReply" to "com.fenrafen.bilibili.app.wall.v1.RulesReply",
        "bilibili.app.wall.v1.Wall" to "com.fenrafen.bilibili.app.wall.v1.Wall",
        "bilibili.broadcast.message.esports.Notify" to "com.fenrafen.bilibili.broadcast.message.esports.Notify",
        "bilibili.broadcast.message.im.Msg" to "com.fenrafen.bilibili.broadcast.message.im.Msg",
        "bilibili.broadcast.message.im.Notify" to "com.fenrafen.bilibili.broadcast.message.im.Notify",
        "bilibili.broadcast.message.im.NotifyInfo" to "com.fenrafen.bilibili.broadcast.message.im.NotifyInfo",
        "bilibili.broadcast.message.im.NotifyRsp" to "com.fenrafen.bilibili.broadcast.message.im.NotifyRsp",
        "bilibili.broadcast.message.im.ReqServerNotify" to "com.fenrafen.bilibili.broadcast.message.im.ReqServerNotify",
        "bilibili.broadcast.message.main.Animate" to "com.fenrafen.bilibili.broadcast.message.main.Animate",
        "bilibili.broadcast.message.main.CommandDm" to "com.fenrafen.bilibili.broadcast.message.main.CommandDm",
        "bilibili.broadcast.message.main.DanmakuElem" to "com.fenrafen.bilibili.broadcast.message.main.DanmakuElem",
        "bilibili.broadcast.message.main.DanmukuEvent" to "com.fenrafen.bilibili.broadcast.message.main.DanmukuEvent",
        "bilibili.broadcast.message.main.EventItem" to "com.fenrafen.bilibili.broadcast.message.main.EventItem",
        "bilibili.broadcast.message.main.NativePage" to "com.fenrafen.bilibili.broadcast.message.main.NativePage",
        "bilibili.broadcast.message.main.NativePageEvent" to "com.fenrafen.bilibili.broadcast.message.main.NativePageEvent",
        "bilibili.broadcast.message.main.RedDot" to "com.fenrafen.bilibili.broadcast.message.main.RedDot",
        "bilibili.broadcast.message.main.Resource" to "com.fenrafen.bilibili.broadcast.message.main.Resource",
        "bilibili.broadcast.message.main.TopActivityReply" to "com.fenrafen.bilibili.broadcast.message.main.TopActivityReply",
        "bilibili.broadcast.message.main.TopOnline" to "com.fenrafen.bilibili.broadcast.message.main.TopOnline",
        "bilibili.broadcast.message.ogv.CMDBody" to "com.fenrafen.bilibili.broadcast.message.ogv.CMDBody",
        "bilibili.broadcast.message.ogv.FreyaEventBody" to "com.fenrafen.bilibili.broadcast.message.ogv.FreyaEventBody",
        "bilibili.broadcast.message.ogv.LiveEndEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.LiveEndEvent",
        "bilibili.broadcast.message.ogv.LiveOnlineEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.LiveOnlineEvent",
        "bilibili.broadcast.message.ogv.LiveStartEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.LiveStartEvent",
        "bilibili.broadcast.message.ogv.LiveUpdateEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.LiveUpdateEvent",
        "bilibili.broadcast.message.ogv.MessageEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.MessageEvent",
        "bilibili.broadcast.message.ogv.MessageProto" to "com.fenrafen.bilibili.broadcast.message.ogv.MessageProto",
        "bilibili.broadcast.message.ogv.OfficialProto" to "com.fenrafen.bilibili.broadcast.message.ogv.OfficialProto",
        "bilibili.broadcast.message.ogv.PendantProto" to "com.fenrafen.bilibili.broadcast.message.ogv.PendantProto",
        "bilibili.broadcast.message.ogv.ProgressSyncEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.ProgressSyncEvent",
        "bilibili.broadcast.message.ogv.RemoveChatEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.RemoveChatEvent",
        "bilibili.broadcast.message.ogv.RoomDestroyEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.RoomDestroyEvent",
        "bilibili.broadcast.message.ogv.RoomMemberChangeEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEvent",
        "bilibili.broadcast.message.ogv.RoomUpdateEvent" to "com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent",
        "bilibili.broadcast.message.ogv.UserInfoProto" to "com.fenrafen.bilibili.broadcast.message.ogv.UserInfoProto",
        "bilibili.broadcast.message.ogv.VipProto" to "com.fenrafen.bilibili.broadcast.message.ogv.VipProto",
        "bilibili.broadcast.v1.Add" to "com.fenrafen.bilibili.broadcast.v1.Add",
        "bilibili.broadcast.v1.AddParams" to "com.fenrafen.bilibili.broadcast.v1.AddParams",
        "bilibili.broadcast.v1.AddResult" to "com.fenrafen.bilibili.broadcast.v1.AddResult",
        "bilibili.broadcast.v1.AuthReq" to "com.fenrafen.bilibili.broadcast.v1.AuthReq",
        "bilibili.broadcast.v1.AuthResp" to "com.fenrafen.bilibili.broadcast.v1.AuthResp",
        "bilibili.broadcast.v1.Broadcast" to "com.fenrafen.bilibili.broadcast.v1.Broadcast",
        "bilibili.broadcast.v1.BroadcastFrame" to "com.fenrafen.bilibili.broadcast.v1.BroadcastFrame",
        "bilibili.broadcast.v1.BroadcastRoom" to "com.fenrafen.bilibili.broadcast.v1.BroadcastRoom",
        "bilibili.broadcast.v1.BroadcastTunnel" to "com.fenrafen.bilibili.broadcast.v1.BroadcastTunnel",
        "bilibili.broadcast.v1.FrameOption" to "com.fenrafen.bilibili.broadcast.v1.FrameOption",
        "bilibili.broadcast.v1.HeartbeatReq" to "com.fenrafen.bilibili.broadcast.v1.HeartbeatReq",
        "bilibili.broadcast.v1.HeartbeatResp" to "com.fenrafen.bilibili.broadcast.v1.HeartbeatResp",
        "bilibili.broadcast.v1.Laser" to "com.fenrafen.bilibili.broadcast.v1.Laser",
        "bilibili.broadcast.v1.LaserLogUploadResp" to "com.fenrafen.bilibili.broadcast.v1.LaserLogUploadResp",
        "bilibili.broadcast.v1.MessageAckReq" to "com.fenrafen.bilibili.broadcast.v1.MessageAckReq",
        "bilibili.broadcast.v1.ModManager" to "com.fenrafen.bilibili.broadcast.v1.ModManager",
        "bilibili.broadcast.v1.ModResourceResp" to "com.fenrafen.bilibili.broadcast.v1.ModResourceResp",
        "bilibili.broadcast.v1.Push" to "com.fenrafen.bilibili.broadcast.v1.Push",
        "bilibili.broadcast.v1.PushMessageResp" to "com.fenrafen.bilibili.broadcast.v1.PushMessageResp",
        "bilibili.broadcast.v1.RoomErrorEvent" to "com.fenrafen.bilibili.broadcast.v1.RoomErrorEvent",
        "bilibili.broadcast.v1.RoomJoinEvent" to "com.fenrafen.bilibili.broadcast.v1.RoomJoinEvent",
        "bilibili.broadcast.v1.RoomLeaveEvent" to "com.fenrafen.bilibili.broadcast.v1.RoomLeaveEvent",
        "bilibili.broadcast.v1.RoomMessageEvent" to "com.fenrafen.bilibili.broadcast.v1.RoomMessageEvent",
        "bilibili.broadcast.v1.RoomOnlineEvent" to "com.fenrafen.bilibili.broadcast.v1.RoomOnlineEvent",
        "bilibili.broadcast.v1.RoomReq" to "com.fenrafen.bilibili.broadcast.v1.RoomReq",
        "bilibili.broadcast.v1.RoomResp" to "com.fenrafen.bilibili.broadcast.v1.RoomResp",
        "bilibili.broadcast.v1.TargetPath" to "com.fenrafen.bilibili.broadcast.v1.TargetPath",
        "bilibili.cheese.gateway.player.v1.PlayAbilityConf" to "com.fenrafen.bilibili.cheese.gateway.player.v1.PlayAbilityConf",
        "bilibili.cheese.gateway.player.v1.PlayURL" to "com.fenrafen.bilibili.cheese.gateway.player.v1.PlayURL",
        "bilibili.cheese.gateway.player.v1.PlayViewReply" to "com.fenrafen.bilibili.cheese.gateway.player.v1.PlayViewReply",
        "bilibili.cheese.gateway.player.v1.PlayViewReq" to "com.fenrafen.bilibili.cheese.gateway.player.v1.PlayViewReq",
        "bilibili.cheese.gateway.player.v1.ProjectReply" to "com.fenrafen.bilibili.cheese.gateway.player.v1.ProjectReply",
        "bilibili.cheese.gateway.player.v1.ProjectReq" to "com.fenrafen.bilibili.cheese.gateway.player.v1.ProjectReq",
        "bilibili.community.service.dm.v1.CommandDm" to "com.fenrafen.bilibili.community.service.dm.v1.CommandDm",
        "bilibili.community.service.dm.v1.DM" to "com.fenrafen.bilibili.community.service.dm.v1.DM",
        "bilibili.community.service.dm.v1.DanmakuAIFlag" to "com.fenrafen.bilibili.community.service.dm.v1.DanmakuAIFlag",
        "bilibili.community.service.dm.v1.DanmakuElem" to "com.fenrafen.bilibili.community.service.dm.v1.DanmakuElem",
        "bilibili.community.service.dm.v1.DanmakuFlag" to "com.fenrafen.bilibili.community.service.dm.v1.DanmakuFlag",
        "bilibili.community.service.dm.v1.DanmakuFlagConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DanmakuFlagConfig",
        "bilibili.community.service.dm.v1.DanmuDefaultPlayerConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DanmuDefaultPlayerConfig",
        "bilibili.community.service.dm.v1.DanmuPlayerConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DanmuPlayerConfig",
        "bilibili.community.service.dm.v1.DanmuPlayerDynamicConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DanmuPlayerDynamicConfig",
        "bilibili.community.service.dm.v1.DanmuPlayerViewConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DanmuPlayerViewConfig",
        "bilibili.community.service.dm.v1.DanmuWebPlayerConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DanmuWebPlayerConfig",
        "bilibili.community.service.dm.v1.DmPlayerConfigReq" to "com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReq",
        "bilibili.community.service.dm.v1.DmSegConfig" to "com.fenrafen.bilibili.community.service.dm.v1.DmSegConfig",
        "bilibili.community.service.dm.v1.DmSegMobileReply" to "com.fenrafen.bilibili.community.service.dm.v1.DmSegMobileReply",
        "bilibili.community.service.dm.v1.DmSegMobileReq" to "com.fenrafen.bilibili.community.service.dm.v1.DmSegMobileReq",
        "bilibili.community.service.dm.v1.DmViewReply" to "com.fenrafen.bilibili.community.service.dm.v1.DmViewReply",
        "bilibili.community.service.dm.v1.DmViewReq" to "com.fenrafen.bilibili.community.service.dm.v1.DmViewReq",
        "bilibili.community.service.dm.v1.DmWebViewReply" to "com.fenrafen.bilibili.community.service.dm.v1.DmWebViewReply",
        "bilibili.community.service.dm.v1.InlinePlayerDanmakuSwitch" to "com.fenrafen.bilibili.community.service.dm.v1.InlinePlayerDanmakuSwitch",
        "bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedLevel" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedLevel",
        "bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedSwitch" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuAiRecommendedSwitch",
        "bilibili.community.service.dm.v1.PlayerDanmakuBlockbottom" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockbottom",
        "bilibili.community.service.dm.v1.PlayerDanmakuBlockcolorful" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockcolorful",
        "bilibili.community.service.dm.v1.PlayerDanmakuBlockrepeat" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockrepeat",
        "bilibili.community.service.dm.v1.PlayerDanmakuBlockscroll" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockscroll",
        "bilibili.community.service.dm.v1.PlayerDanmakuBlockspecial" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlockspecial",
        "bilibili.community.service.dm.v1.PlayerDanmakuBlocktop" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuBlocktop",
        "bilibili.community.service.dm.v1.PlayerDanmakuDomain" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuDomain",
        "bilibili.community.service.dm.v1.PlayerDanmakuEnableblocklist" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuEnableblocklist",
        "bilibili.community.service.dm.v1.PlayerDanmakuOpacity" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuOpacity",
        "bilibili.community.service.dm.v1.PlayerDanmakuScalingfactor" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuScalingfactor",
        "bilibili.community.service.dm.v1.PlayerDanmakuSpeed" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuSpeed",
        "bilibili.community.service.dm.v1.PlayerDanmakuSwitch" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuSwitch",
        "bilibili.community.service.dm.v1.PlayerDanmakuSwitchSave" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuSwitchSave",
        "bilibili.community.service.dm.v1.PlayerDanmakuUseDefaultConfig" to "com.fenrafen.bilibili.community.service.dm.v1.PlayerDanmakuUseDefaultConfig",
        "bilibili.community.service.dm.v1.Response" to "com.fenrafen.bilibili.community.service.dm.v1.Response",
        "bilibili.community.service.dm.v1.SubtitleItem" to "com.fenrafen.bilibili.community.service.dm.v1.SubtitleItem",
        "bilibili.community.service.dm.v1.UserInfo" to "com.fenrafen.bilibili.community.service.dm.v1.UserInfo",
        "bilibili.community.service.dm.v1.VideoMask" to "com.fenrafen.bilibili.community.service.dm.v1.VideoMask",
        "bilibili.community.service.dm.v1.VideoSubtitle" to "com.fenrafen.bilibili.community.service.dm.v1.VideoSubtitle",
        "bilibili.im.interface.v1.DummyReq" to "com.fenrafen.bilibili.im.interfaces.v1.DummyReq",
        "bilibili.im.interface.v1.DummyRsp" to "com.fenrafen.bilibili.im.interfaces.v1.DummyRsp",
        "bilibili.im.interface.v1.ImInterface" to "com.fenrafen.bilibili.im.interfaces.v1.ImInterface",
        "bilibili.im.interface.v1.ReqAckAssisMsg" to "com.fenrafen.bilibili.im.interfaces.v1.ReqAckAssisMsg",
        "bilibili.im.interface.v1.ReqAckSessions" to "com.fenrafen.bilibili.im.interfaces.v1.ReqAckSessions",
        "bilibili.im.interface.v1.ReqBatRmSess" to "com.fenrafen.bilibili.im.interfaces.v1.ReqBatRmSess",
        "bilibili.im.interface.v1.ReqGetSessions" to "com.fenrafen.bilibili.im.interfaces.v1.ReqGetSessions",
        "bilibili.im.interface.v1.ReqGroupAssisMsg" to "com.fenrafen.bilibili.im.interfaces.v1.ReqGroupAssisMsg",
        "bilibili.im.interface.v1.ReqNewSessions" to "com.fenrafen.bilibili.im.interfaces.v1.ReqNewSessions",
        "bilibili.im.interface.v1.ReqRelationSync" to "com.fenrafen.bilibili.im.interfaces.v1.ReqRelationSync",
        "bilibili.im.interface.v1.ReqRemoveSession" to "com.fenrafen.bilibili.im.interfaces.v1.ReqRemoveSession",
        "bilibili.im.interface.v1.ReqSendMsg" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSendMsg",
        "bilibili.im.interface.v1.ReqSessionDetail" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSessionDetail",
        "bilibili.im.interface.v1.ReqSessionDetails" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSessionDetails",
        "bilibili.im.interface.v1.ReqSessionMsg" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSessionMsg",
        "bilibili.im.interface.v1.ReqSetTop" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSetTop",
        "bilibili.im.interface.v1.ReqSingleUnread" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSingleUnread",
        "bilibili.im.interface.v1.ReqSyncAck" to "com.fenrafen.bilibili.im.interfaces.v1.ReqSyncAck",
        "bilibili.im.interface.v1.ReqUpdateAck" to "com.fenrafen.bilibili.im.interfaces.v1.ReqUpdateAck",
        "bilibili.im.interface.v1.RspMyGroupUnread" to "com.fenrafen.bilibili.im.interfaces.v1.RspMyGroupUnread",
        "bilibili.im.interface.v1.RspRelationSync" to "com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync",
        "bilibili.im.interface.v1.RspSendMsg" to "com.fenrafen.bilibili.im.interfaces.v1.RspSendMsg",
        "bilibili.im.interface.v1.RspSessionDetails" to "com.fenrafen.bilibili.im.interfaces.v1.RspSessionDetails",
        "bilibili.im.interface.v1.RspSessionMsg" to "com.fenrafen.bilibili.im.interfaces.v1.RspSessionMsg",
        "bilibili.im.interface.v1.RspSessions" to "com.fenrafen.bilibili.im.interfaces.v1.RspSessions",
        "bilibili.im.interface.v1.RspSingleUnread" to "com.fenrafen.bilibili.im.interfaces.v1.RspSingleUnread",
        "bilibili.im.interface.v1.RspSyncAck" to "com.fenrafen.bilibili.im.interfaces.v1.RspSyncAck",
        "bilibili.im.type.FriendRelation" to "com.fenrafen.bilibili.im.type.FriendRelation",
        "bilibili.im.type.GroupRelation" to "com.fenrafen.bilibili.im.type.GroupRelation",
        "bilibili.im.type.ImgInfo" to "com.fenrafen.bilibili.im.type.ImgInfo",
        "bilibili.im.type.Msg" to "com.fenrafen.bilibili.im.type.Msg",
        "bilibili.im.type.RelationLog" to "com.fenrafen.bilibili.im.type.RelationLog",
        "bilibili.im.type.SessionInfo" to "com.fenrafen.bilibili.im.type.SessionInfo",
        "bilibili.main.community.reply.v1.Activity" to "com.fenrafen.bilibili.main.community.reply.v1.Activity",
        "bilibili.main.community.reply.v1.CM" to "com.fenrafen.bilibili.main.community.reply.v1.CM",
        "bilibili.main.community.reply.v1.Content" to "com.fenrafen.bilibili.main.community.reply.v1.Content",
        "bilibili.main.community.reply.v1.CursorReply" to "com.fenrafen.bilibili.main.community.reply.v1.CursorReply",
        "bilibili.main.community.reply.v1.CursorReq" to "com.fenrafen.bilibili.main.community.reply.v1.CursorReq",
        "bilibili.main.community.reply.v1.DetailListReply" to "com.fenrafen.bilibili.main.community.reply.v1.DetailListReply",
        "bilibili.main.community.reply.v1.DetailListReq" to "com.fenrafen.bilibili.main.community.reply.v1.DetailListReq",
        "bilibili.main.community.reply.v1.DialogListReply" to "com.fenrafen.bilibili.main.community.reply.v1.DialogListReply",
        "bilibili.main.community.reply.v1.DialogListReq" to "com.fenrafen.bilibili.main.community.reply.v1.DialogListReq",
        "bilibili.main.community.reply.v1.Emote" to "com.fenrafen.bilibili.main.community.reply.v1.Emote",
        "bilibili.main.community.reply.v1.EmotesEntry" to "com.fenrafen.bilibili.main.community.reply.v1.EmotesEntry",
        "bilibili.main.community.reply.v1.Lottery" to "com.fenrafen.bilibili.main.community.reply.v1.Lottery",
        "bilibili.main.community.reply.v1.MainListReply" to "com.fenrafen.bilibili.main.community.reply.v1.MainListReply",
        "bilibili.main.community.reply.v1.MainListReq" to "com.fenrafen.bilibili.main.community.reply.v1.MainListReq",
        "bilibili.main.community.reply.v1.Member" to "com.fenrafen.bilibili.main.community.reply.v1.Member",
        "bilibili.main.community.reply.v1.MembersEntry" to "com.fenrafen.bilibili.main.community.reply.v1.MembersEntry",
        "bilibili.main.community.reply.v1.Notice" to "com.fenrafen.bilibili.main.community.reply.v1.Notice",
        "bilibili.main.community.reply.v1.Reply" to "com.fenrafen.bilibili.main.community.reply.v1.Reply",
        "bilibili.main.community.reply.v1.ReplyControl" to "com.fenrafen.bilibili.main.community.reply.v1.ReplyControl",
        "bilibili.main.community.reply.v1.ReplyExtra" to "com.fenrafen.bilibili.main.community.reply.v1.ReplyExtra",
        "bilibili.main.community.reply.v1.ReplyInfo" to "com.fenrafen.bilibili.main.community.reply.v1.ReplyInfo",
        "bilibili.main.community.reply.v1.SubjectControl" to "com.fenrafen.bilibili.main.community.reply.v1.SubjectControl",
        "bilibili.main.community.reply.v1.Topic" to "com.fenrafen.bilibili.main.community.reply.v1.Topic",
        "bilibili.main.community.reply.v1.TopicsEntry" to "com.fenrafen.bilibili.main.community.reply.v1.TopicsEntry",
        "bilibili.main.community.reply.v1.UpSelection" to "com.fenrafen.bilibili.main.community.reply.v1.UpSelection",
        "bilibili.main.community.reply.v1.Url" to "com.fenrafen.bilibili.main.community.reply.v1.Url",
        "bilibili.main.community.reply.v1.UrlsEntry" to "com.fenrafen.bilibili.main.community.reply.v1.UrlsEntry",
        "bilibili.main.community.reply.v1.Vote" to "com.fenrafen.bilibili.main.community.reply.v1.Vote",
        "bilibili.metadata.Metadata" to "com.fenrafen.bilibili.metadata.Metadata",
        "bilibili.metadata.device.Device" to "com.fenrafen.bilibili.metadata.device.Device",
        "bilibili.metadata.fawkes.FawkesReply" to "com.fenrafen.bilibili.metadata.fawkes.FawkesReply",
        "bilibili.metadata.fawkes.FawkesReq" to "com.fenrafen.bilibili.metadata.fawkes.FawkesReq",
        "bilibili.metadata.locale.Locale" to "com.fenrafen.bilibili.metadata.locale.Locale",
        "bilibili.metadata.locale.LocaleIds" to "com.fenrafen.bilibili.metadata.locale.LocaleIds",
        "bilibili.metadata.network.Network" to "com.fenrafen.bilibili.metadata.network.Network",
        "bilibili.metadata.restriction.Restriction" to "com.fenrafen.bilibili.metadata.restriction.Restriction",
        "bilibili.pgc.gateway.player.v1.BusinessInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v1.BusinessInfo",
        "bilibili.pgc.gateway.player.v1.Event" to "com.fenrafen.bilibili.pgc.gateway.player.v1.Event",
        "bilibili.pgc.gateway.player.v1.LivePlayInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v1.LivePlayInfo",
        "bilibili.pgc.gateway.player.v1.LivePlayViewReply" to "com.fenrafen.bilibili.pgc.gateway.player.v1.LivePlayViewReply",
        "bilibili.pgc.gateway.player.v1.LivePlayViewReq" to "com.fenrafen.bilibili.pgc.gateway.player.v1.LivePlayViewReq",
        "bilibili.pgc.gateway.player.v1.PlayAbilityConf" to "com.fenrafen.bilibili.pgc.gateway.player.v1.PlayAbilityConf",
        "bilibili.pgc.gateway.player.v1.PlayURL" to "com.fenrafen.bilibili.pgc.gateway.player.v1.PlayURL",
        "bilibili.pgc.gateway.player.v1.PlayViewReply" to "com.fenrafen.bilibili.pgc.gateway.player.v1.PlayViewReply",
        "bilibili.pgc.gateway.player.v1.PlayViewReq" to "com.fenrafen.bilibili.pgc.gateway.player.v1.PlayViewReq",
        "bilibili.pgc.gateway.player.v1.ProjectReply" to "com.fenrafen.bilibili.pgc.gateway.player.v1.ProjectReply",
        "bilibili.pgc.gateway.player.v1.ProjectReq" to "com.fenrafen.bilibili.pgc.gateway.player.v1.ProjectReq",
        "bilibili.pgc.gateway.player.v1.QualityDescription" to "com.fenrafen.bilibili.pgc.gateway.player.v1.QualityDescription",
        "bilibili.pgc.gateway.player.v1.ResponseDataUrl" to "com.fenrafen.bilibili.pgc.gateway.player.v1.ResponseDataUrl",
        "bilibili.pgc.gateway.player.v1.RoomInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v1.RoomInfo",
        "bilibili.pgc.gateway.player.v1.RoomShowInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v1.RoomShowInfo",
        "bilibili.pgc.gateway.player.v1.RoomStatusInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v1.RoomStatusInfo",
        "bilibili.pgc.gateway.player.v1.Shake" to "com.fenrafen.bilibili.pgc.gateway.player.v1.Shake",
        "bilibili.pgc.gateway.player.v2.BadgeInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.BadgeInfo",
        "bilibili.pgc.gateway.player.v2.ButtonInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.ButtonInfo",
        "bilibili.pgc.gateway.player.v2.Coupon" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Coupon",
        "bilibili.pgc.gateway.player.v2.CouponInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.CouponInfo",
        "bilibili.pgc.gateway.player.v2.CouponTextInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.CouponTextInfo",
        "bilibili.pgc.gateway.player.v2.CouponToast" to "com.fenrafen.bilibili.pgc.gateway.player.v2.CouponToast",
        "bilibili.pgc.gateway.player.v2.DashItem" to "com.fenrafen.bilibili.pgc.gateway.player.v2.DashItem",
        "bilibili.pgc.gateway.player.v2.DashVideo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.DashVideo",
        "bilibili.pgc.gateway.player.v2.Dialog" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Dialog",
        "bilibili.pgc.gateway.player.v2.DialogConfig" to "com.fenrafen.bilibili.pgc.gateway.player.v2.DialogConfig",
        "bilibili.pgc.gateway.player.v2.Event" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Event",
        "bilibili.pgc.gateway.player.v2.ImageInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.ImageInfo",
        "bilibili.pgc.gateway.player.v2.PlayAbilityConf" to "com.fenrafen.bilibili.pgc.gateway.player.v2.PlayAbilityConf",
        "bilibili.pgc.gateway.player.v2.PlayURL" to "com.fenrafen.bilibili.pgc.gateway.player.v2.PlayURL",
        "bilibili.pgc.gateway.player.v2.PlayViewBusinessInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.PlayViewBusinessInfo",
        "bilibili.pgc.gateway.player.v2.PlayViewReply" to "com.fenrafen.bilibili.pgc.gateway.player.v2.PlayViewReply",
        "bilibili.pgc.gateway.player.v2.PlayViewReq" to "com.fenrafen.bilibili.pgc.gateway.player.v2.PlayViewReq",
        "bilibili.pgc.gateway.player.v2.PopWin" to "com.fenrafen.bilibili.pgc.gateway.player.v2.PopWin",
        "bilibili.pgc.gateway.player.v2.Report" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Report",
        "bilibili.pgc.gateway.player.v2.ResponseUrl" to "com.fenrafen.bilibili.pgc.gateway.player.v2.ResponseUrl",
        "bilibili.pgc.gateway.player.v2.SegmentVideo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.SegmentVideo",
        "bilibili.pgc.gateway.player.v2.Shake" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Shake",
        "bilibili.pgc.gateway.player.v2.Skip" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Skip",
        "bilibili.pgc.gateway.player.v2.SkipRange" to "com.fenrafen.bilibili.pgc.gateway.player.v2.SkipRange",
        "bilibili.pgc.gateway.player.v2.Stream" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Stream",
        "bilibili.pgc.gateway.player.v2.StreamInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.StreamInfo",
        "bilibili.pgc.gateway.player.v2.StreamLimit" to "com.fenrafen.bilibili.pgc.gateway.player.v2.StreamLimit",
        "bilibili.pgc.gateway.player.v2.TextInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.TextInfo",
        "bilibili.pgc.gateway.player.v2.Toast" to "com.fenrafen.bilibili.pgc.gateway.player.v2.Toast",
        "bilibili.pgc.gateway.player.v2.VideoInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.VideoInfo",
        "bilibili.pgc.gateway.player.v2.ViewInfo" to "com.fenrafen.bilibili.pgc.gateway.player.v2.ViewInfo",
        "bilibili.pgc.service.premiere.v1.Premiere" to "com.fenrafen.bilibili.pgc.service.premiere.v1.Premiere",
        "bilibili.pgc.service.premiere.v1.PremiereStatusReply" to "com.fenrafen.bilibili.pgc.service.premiere.v1.PremiereStatusReply",
        "bilibili.pgc.service.premiere.v1.PremiereStatusReq" to "com.fenrafen.bilibili.pgc.service.premiere.v1.PremiereStatusReq",
        "bilibili.rpc.Status" to "com.fenrafen.bilibili.rpc.Status",
        "bilibili.web.interface.v1.AccInfo" to "com.fenrafen.bilibili.web.interfaces.v1.AccInfo",
        "bilibili.web.interface.v1.AccountCard" to "com.fenrafen.bilibili.web.interfaces.v1.AccountCard",
        "bilibili.web.interface.v1.Arc" to "com.fenrafen.bilibili.web.interfaces.v1.Arc",
        "bilibili.web.interface.v1.Author" to "com.fenrafen.bilibili.web.interfaces.v1.Author",
        "bilibili.web.interface.v1.Card" to "com.fenrafen.bilibili.web.interfaces.v1.Card",
        "bilibili.web.interface.v1.CardLevelInfo" to "com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo",
        "bilibili.web.interface.v1.CardVip" to "com.fenrafen.bilibili.web.interfaces.v1.CardVip",
        "bilibili.web.interface.v1.Dimension" to "com.fenrafen.bilibili.web.interfaces.v1.Dimension",
        "bilibili.web.interface.v1.EmoteEntry" to "com.fenrafen.bilibili.web.interfaces.v1.EmoteEntry",
        "bilibili.web.interface.v1.HotReply" to "com.fenrafen.bilibili.web.interfaces.v1.HotReply",
        "bilibili.web.interface.v1.NameplateInfo" to "com.fenrafen.bilibili.web.interfaces.v1.NameplateInfo",
        "bilibili.web.interface.v1.OfficialInfo" to "com.fenrafen.bilibili.web.interfaces.v1.OfficialInfo",
        "bilibili.web.interface.v1.OfficialVerify" to "com.fenrafen.bilibili.web.interfaces.v1.OfficialVerify",
        "bilibili.web.interface.v1.Page" to "com.fenrafen.bilibili.web.interfaces.v1.Page",
        "bilibili.web.interface.v1.PendantInfo" to "com.fenrafen.bilibili.web.interfaces.v1.PendantInfo",
        "bilibili.web.interface.v1.PlatformPriceEntry" to "com.fenrafen.bilibili.web.interfaces.v1.PlatformPriceEntry",
        "bilibili.web.interface.v1.Reply" to "com.fenrafen.bilibili.web.interfaces.v1.Reply",
        "bilibili.web.interface.v1.ReplyContent" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyContent",
        "bilibili.web.interface.v1.ReplyEmote" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyEmote",
        "bilibili.web.interface.v1.ReplyEmoteMeta" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyEmoteMeta",
        "bilibili.web.interface.v1.ReplyFansDetail" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyFansDetail",
        "bilibili.web.interface.v1.ReplyFolder" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyFolder",
        "bilibili.web.interface.v1.ReplyLabel" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyLabel",
        "bilibili.web.interface.v1.ReplyLevelInfo" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyLevelInfo",
        "bilibili.web.interface.v1.ReplyMember" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyMember",
        "bilibili.web.interface.v1.ReplyMemberInfo" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyMemberInfo",
        "bilibili.web.interface.v1.ReplyPage" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyPage",
        "bilibili.web.interface.v1.ReplyUpAction" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyUpAction",
        "bilibili.web.interface.v1.ReplyVip" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyVip",
        "bilibili.web.interface.v1.ReplyVote" to "com.fenrafen.bilibili.web.interfaces.v1.ReplyVote",
        "bilibili.web.interface.v1.Rights" to "com.fenrafen.bilibili.web.interfaces.v1.Rights",
        "bilibili.web.interface.v1.SeasonEpisode" to "com.fenrafen.bilibili.web.interfaces.v1.SeasonEpisode",
        "bilibili.web.interface.v1.SeasonSection" to "com.fenrafen.bilibili.web.interfaces.v1.SeasonSection",
        "bilibili.web.interface.v1.SeasonStat" to "com.fenrafen.bilibili.web.interfaces.v1.SeasonStat",
        "bilibili.web.interface.v1.Space" to "com.fenrafen.bilibili.web.interfaces.v1.Space",
        "bilibili.web.interface.v1.Staff" to "com.fenrafen.bilibili.web.interfaces.v1.Staff",
        "bilibili.web.interface.v1.StaffInfo" to "com.fenrafen.bilibili.web.interfaces.v1.StaffInfo",
        "bilibili.web.interface.v1.Stat" to "com.fenrafen.bilibili.web.interfaces.v1.Stat",
        "bilibili.web.interface.v1.Subtitle" to "com.fenrafen.bilibili.web.interfaces.v1.Subtitle",
        "bilibili.web.interface.v1.SubtitleItem" to "com.fenrafen.bilibili.web.interfaces.v1.SubtitleItem",
        "bilibili.web.interface.v1.Tag" to "com.fenrafen.bilibili.web.interfaces.v1.Tag",
        "bilibili.web.interface.v1.TagCount" to "com.fenrafen.bilibili.web.interfaces.v1.TagCount",
        "bilibili.web.interface.v1.UGCPayAsset" to "com.fenrafen.bilibili.web.interfaces.v1.UGCPayAsset",
        "bilibili.web.interface.v1.UGCSeason" to "com.fenrafen.bilibili.web.interfaces.v1.UGCSeason",
        "bilibili.web.interface.v1.View" to "com.fenrafen.bilibili.web.interfaces.v1.View",
        "bilibili.web.interface.v1.ViewDetailReply" to "com.fenrafen.bilibili.web.interfaces.v1.ViewDetailReply",
        "bilibili.web.interface.v1.ViewDetailReq" to "com.fenrafen.bilibili.web.interfaces.v1.ViewDetailReq",
        "bilibili.web.interface.v1.ViewLabel" to "com.fenrafen.bilibili.web.interfaces.v1.ViewLabel",
        "bilibili.web.interface.v1.VipInfo" to "com.fenrafen.bilibili.web.interfaces.v1.VipInfo",
        "bilibili.web.interface.v1.VipLabel" to "com.fenrafen.bilibili.web.interfaces.v1.VipLabel",
        "bilibili.web.interface.v1.WebInterface" to "com.fenrafen.bilibili.web.interfaces.v1.WebInterface",
        "google.api.CustomHttpPattern" to "com.google.api.CustomHttpPattern",
        "google.api.Http" to "com.google.api.Http",
        "google.api.HttpRule" to "com.google.api.HttpRule",
        "google.protobuf.Annotation" to "com.google.protobuf.Annotation",
        "google.protobuf.Any" to "com.google.protobuf.Any",
        "google.protobuf.Api" to "com.google.protobuf.Api",
        "google.protobuf.BoolValue" to "com.google.protobuf.BoolValue",
        "google.protobuf.BytesValue" to "com.google.protobuf.BytesValue",
        "google.protobuf.DescriptorProto" to "com.google.protobuf.DescriptorProto",
        "google.protobuf.DoubleValue" to "com.google.protobuf.DoubleValue",
        "google.protobuf.Duration" to "com.google.protobuf.Duration",
        "google.protobuf.Empty" to "com.google.protobuf.Empty",
        "google.protobuf.Enum" to "com.google.protobuf.Enum",
        "google.protobuf.EnumDescriptorProto" to "com.google.protobuf.EnumDescriptorProto",
        "google.protobuf.EnumOptions" to "com.google.protobuf.EnumOptions",
        "google.protobuf.EnumReservedRange" to "com.google.protobuf.EnumReservedRange",
        "google.protobuf.EnumValue" to "com.google.protobuf.EnumValue",
        "google.protobuf.EnumValueDescriptorProto" to "com.google.protobuf.EnumValueDescriptorProto",
        "google.protobuf.EnumValueOptions" to "com.google.protobuf.EnumValueOptions",
        "google.protobuf.ExtensionRange" to "com.google.protobuf.ExtensionRange",
        "google.protobuf.ExtensionRangeOptions" to "com.google.protobuf.ExtensionRangeOptions",
        "google.protobuf.Field" to "com.google.protobuf.Field",
        "google.protobuf.FieldDescriptorProto" to "com.google.protobuf.FieldDescriptorProto",
        "google.protobuf.FieldMask" to "com.google.protobuf.FieldMask",
        "google.protobuf.FieldOptions" to "com.google.protobuf.FieldOptions",
        "google.protobuf.FieldsEntry" to "com.google.protobuf.FieldsEntry",
        "google.protobuf.FileDescriptorProto" to "com.google.protobuf.FileDescriptorProto",
        "google.protobuf.FileDescriptorSet" to "com.google.protobuf.FileDescriptorSet",
        "google.protobuf.FileOptions" to "com.google.protobuf.FileOptions",
        "google.protobuf.FloatValue" to "com.google.protobuf.FloatValue",
        "google.protobuf.GeneratedCodeInfo" to "com.google.protobuf.GeneratedCodeInfo",
        "google.protobuf.Int32Value" to "com.google.protobuf.Int32Value",
        "google.protobuf.Int64Value" to "com.google.protobuf.Int64Value",
        "google.protobuf.ListValue" to "com.google.protobuf.ListValue",
        "google.protobuf.Location" to "com.google.protobuf.Location",
        "google.protobuf.MessageOptions" to "com.google.protobuf.MessageOptions",
        "google.protobuf.Method" to "com.google.protobuf.Method",
        "google.protobuf.MethodDescriptorProto" to "com.google.protobuf.MethodDescriptorProto",
        "google.protobuf.MethodOptions" to "com.google.protobuf.MethodOptions",
        "google.protobuf.Mixin" to "com.google.protobuf.Mixin",
        "google.protobuf.NamePart" to "com.google.protobuf.NamePart",
        "google.protobuf.OneofDescriptorProto" to "com.google.protobuf.OneofDescriptorProto",
        "google.protobuf.OneofOptions" to "com.google.protobuf.OneofOptions",
        "google.protobuf.Option" to "com.google.protobuf.Option",
        "google.protobuf.ReservedRange" to "com.google.protobuf.ReservedRange",
        "google.protobuf.ServiceDescriptorProto" to "com.google.protobuf.ServiceDescriptorProto",
        "google.protobuf.ServiceOptions" to "com.google.protobuf.ServiceOptions",
        "google.protobuf.SourceCodeInfo" to "com.google.protobuf.SourceCodeInfo",
        "google.protobuf.SourceContext" to "com.google.protobuf.SourceContext",
        "google.protobuf.StringValue" to "com.google.protobuf.StringValue",
        "google.protobuf.Struct" to "com.google.protobuf.Struct",
        "google.protobuf.Timestamp" to "com.google.protobuf.Timestamp",
        "google.protobuf.Type" to "com.google.protobuf.Type",
        "google.protobuf.UInt32Value" to "com.google.protobuf.UInt32Value",
        "google.protobuf.UInt64Value" to "com.google.protobuf.UInt64Value",
        "google.protobuf.UninterpretedOption" to "com.google.protobuf.UninterpretedOption",
        "google.protobuf.Value" to "com.google.protobuf.Value",
        "google.rpc.BadRequest" to "com.google.rpc.BadRequest",
        "google.rpc.DebugInfo" to "com.google.rpc.DebugInfo",
        "google.rpc.FieldViolation" to "com.google.rpc.FieldViolation",
        "google.rpc.Help" to "com.google.rpc.Help",
        "google.rpc.Link" to "com.google.rpc.Link",
        "google.rpc.LocalizedMessage" to "com.google.rpc.LocalizedMessage",
        "google.rpc.PreconditionFailure" to "com.google.rpc.PreconditionFailure",
        "google.rpc.QuotaFailure" to "com.google.rpc.QuotaFailure",
        "google.rpc.RequestInfo" to "com.google.rpc.RequestInfo",
        "google.rpc.ResourceInfo" to "com.google.rpc.ResourceInfo",
        "google.rpc.RetryInfo" to "com.google.rpc.RetryInfo",
        "google.rpc.Status" to "com.google.rpc.Status",
        "google.rpc.Violation" to "com.google.rpc.Violation",
        "test.ep.hassan.trace.v1.LogReq" to "com.bilibili.lib.moss.blog.LogReq",
        "test.ep.hassan.trace.v1.LogResp" to "com.bilibili.lib.moss.blog.LogResp",
        "test.ep.hassan.trace.v1.TraceReq" to "com.bilibili.lib.moss.blog.TraceReq",
        "test.ep.hassan.trace.v1.TraceResp" to "com.bilibili.lib.moss.blog.TraceResp",
        "test.ep.hassan.trace.v1.TraceService" to "com.bilibili.lib.moss.blog.TraceService"
    )

    /**
     * Returns the JVM class name registered for a protobuf full name, or null when no entry
     * matches. The match is exact and case-sensitive, so the key must be spelled as stored,
     * including the lowercase first letter of "bilibili.app.view.v1.subTFPanel". A leading dot, as
     * in ".google.protobuf.Duration", makes the lookup miss. So do a type URL such as
     * "type.googleapis.com/google.protobuf.Duration", a bare name like "Dimension", a package name
     * on its own, and an empty string. Any such prefix has to be removed before calling. The
     * result is only a string: nothing here loads the class or checks that it exists on the
     * classpath.
     */
    fun clazz(fullName: String): String? {
        // A plain map read with no fallback, so any key not in the table yields null. For example,
        // "google.protobuf.Empty" gives "com.google.protobuf.Empty", and
        // "bilibili.app.show.v1.Rank" gives "com.fenrafen.bilibili.app.show.rank.v1.Rank".
        return classes[fullName]
    }

    /**
     * Returns the protobuf full name registered for a JVM class name, or null when the name is
     * absent. The match is exact and case-sensitive. A simple name such as "Arc", a name ending in
     * ".class", or a nested-class binary name containing '$' all miss, as does an empty string.
     * The result has no leading dot and no type-URL prefix, and it is the form clazz expects as
     * input. For every pair that is mirrored in both tables, clazz(fullName(x)) gives back x.
     */
    fun fullName(clazz: String): String? {
        // A plain map read with no fallback. For example,
        // "com.fenrafen.bilibili.app.show.popular.v1.Bubble" gives "bilibili.app.show.v1.Bubble",
        // and "com.fenrafen.bilibili.web.interfaces.v1.View" gives
        // "bilibili.web.interface.v1.View". A class with no entry, such as a generated type whose
        // pair was never added, returns null instead of a derived name.
        return descriptors[clazz]
    }
}
