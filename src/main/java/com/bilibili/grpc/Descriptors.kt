package com.bilibili.grpc

// Map from generated Java class names to their protobuf descriptor names.
object Descriptors {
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
    )}
