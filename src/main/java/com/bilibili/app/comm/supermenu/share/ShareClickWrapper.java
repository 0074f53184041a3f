/*
 * Routes a share-menu channel choice either straight to a ShareHelperV2 or, when online share
 * params are set, through a server click-share request whose reply rewrites the share content
 * before it reaches the helper. A proxy callback sits between the helper and the caller's
 * callback: it pulls content from the caller, stamps the spmid, sends a click report, and after
 * success or failure reports the finished link back to the server. setShareCallback has to run
 * before shareTo, because it creates the helper; without it neither path shares anything.
 * mCurrentClickLink is shared between the server reply and the proxy, and every outcome clears it.
 */
package com.bilibili.app.comm.supermenu.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;
import com.bilibili.api.Buvid;
import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.base.BiliContext;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.ShareResult;
import com.bilibili.lib.sharewrapper.SocializeMedia;
import com.bilibili.lib.sharewrapper.online.ShareMode;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.lib.sharewrapper.online.api.ShareAPIManager;
import com.bilibili.lib.sharewrapper.online.api.ShareClickResult;
import com.bilibili.okretro.BiliApiDataCallback;

import java.util.HashMap;

public class ShareClickWrapper {

  @Nullable private String mSpmid;
  @Nullable private String mShareId;
  @Nullable private String mShareType;
  @Nullable private String mScene;
  @Nullable private ShareOnlineParams mShareOnlineParams;
  @Nullable private ShareHelperV2 mShareHelper;
  @Nullable private ShareHelperV2.Callback mShareCallback;

  /**
   * Passed unchanged to every click report built in the proxy's getShareContent.
   */
  private HashMap<String, String> mReportExtras;
  /**
   * Selects the server-backed path in shareTo; only setShareOnlineParams sets it.
   */
  private boolean mShareOnline;

  /**
   * When true, getShareContent skips the click report but still returns content.
   */
  private boolean mNoClickReport = false;
  /**
   * Link reported through shareFinish; set by setFinishLink or replaced by a non-empty link from
   * the server reply, and cleared after success, failure or cancel.
   */
  private String mCurrentClickLink;

  public ShareClickWrapper setSpmid(String spmid) {
    mSpmid = spmid;
    return this;
  }

  public ShareClickWrapper setShareId(@Nullable String shareId) {
    mShareId = shareId;
    return this;
  }

  public ShareClickWrapper setScene(String scene) {
    mScene = scene;
    return this;
  }

  /**
   * Only non-null params switch the wrapper to online mode.
   */
  public ShareClickWrapper setShareOnlineParams(ShareOnlineParams shareOnlineParams) {
    mShareOnlineParams = shareOnlineParams;
    if (shareOnlineParams != null) {
      mShareOnline = true;
    }
    return this;
  }

  /**
   * The helper is built once, on the first call, around the proxy callback, so later calls only
   * swap the caller's callback and keep the first activity.
   */
  public ShareClickWrapper setShareCallback(Activity activity, ShareHelperV2.Callback shareCallback) {
    mShareCallback = shareCallback;
    if (mShareHelper == null) {
      mShareHelper = new ShareHelperV2(activity, mProxyCb);
    }
    return this;
  }

  public ShareClickWrapper setNoClickReport(boolean noClickReport) {
    mNoClickReport = noClickReport;
    return this;
  }

  public ShareClickWrapper setShareType(@Nullable String shareType) {
    mShareType = shareType;
    return this;
  }

  public ShareClickWrapper setFinishLink(String link) {
    mCurrentClickLink = link;
    return this;
  }

  public void setReportExtras(HashMap<String, String> extras) {
    mReportExtras = extras;
  }

  /**
   * Offline, the helper asks mProxyCb for content itself; with neither online params nor a helper
   * the call does nothing.
   */
  public void shareTo(String channel) {
    if (mShareOnline) {
      shareOnline(channel);
    } else if (mShareHelper != null) {
      mShareHelper.shareTo(channel);
    }
  }

  private void shareOnline(String channel) {
    if (mShareOnlineParams != null) {
      // Getting content here also sends the click report, once, before the server request; a null
      // bundle aborts the share silently.
      Bundle data = mProxyCb.getShareContent(channel);
      if (data != null) {

        String title = "";
        String description = "";

        // Bili channels and third-party channels keep title and description under different keys;
        // any other channel sends empty strings.
        if (SocializeMedia.isBiliMedia(channel)) {
          title = data.getString("share_title");
          description = data.getString("share_description");
        } else if (SocializeMedia.isThirdParty(channel)) {
          title = data.getString("params_title");
          description = data.getString("params_content");
        }

        // A sharePattern of 2, or a GENERIC or COPY channel, shares without the processing toast.
        boolean showToast = mShareOnlineParams.sharePattern != 2 &&
            !"GENERIC".equalsIgnoreCase(channel) &&
            !"COPY".equalsIgnoreCase(channel);

        if (showToast) {
          ToastHelper.showToastShort(BiliContext.application(), R.string.bili_socialize_share_processing);
        }

        ShareOnlineParams.ShareItemHandler handler = mShareOnlineParams.shareItemHandler;
        if (handler != null) {
          handler.onPreShare(mShareOnlineParams, channel);
        }

        // The local share mode fills params_type only when the caller left it empty; a positive
        // mode in the server reply can override it later.
        if (TextUtils.isEmpty(data.getString("params_type"))) {
          data.putString("params_type", mapModeToType(mShareOnlineParams.shareMode));
        }

        String accessKey = BiliAccount.get(BiliContext.application()).getAccessKey();
        String shareId = mShareOnlineParams.shareId;
        String oid = mShareOnlineParams.oid;
        int shareMode = mShareOnlineParams.shareMode;
        String shareOrigin = mShareOnlineParams.shareOrigin;
        String buvid = Buvid.get();
        String sid = mShareOnlineParams.sid;
        String tags = mShareOnlineParams.tag;
        int sharePattern = mShareOnlineParams.sharePattern;

        BiliApiDataCallback<ShareClickResult> callBack = new BiliApiDataCallback<ShareClickResult>() {
          // Error code 110000 shows the server message; any other error shows a generic retry
          // toast, and in both cases nothing is shared.
          @Override
          public void onError(Throwable t) {
            // the server's own message is shown for this error code
            if (t instanceof BiliApiException &&
                ((BiliApiException) t).mCode == 110000) {
              ToastHelper.showToastShort(BiliContext.application(), t.getMessage());
            } else {
              ToastHelper.showToastShort(
                  BiliContext.application(), R.string.bili_socialize_faile_try_later);
            }
          }

          @Override
          public void onDataSuccess(@Nullable ShareClickResult result) {
            // A null reply ends the share with no toast.
            if (result != null) {
              // Mode 7 is accepted only for QQ or QZONE and mode 6 only for WEIXIN; for example a
              // reply of 6 on QQ shows the retry toast and stops.
              if (result.getShareMode() != null && result.getShareMode() > 0) {
                if (result.getShareMode() == 7
                    && !checkQQMinProgram(channel)) {
                  ToastHelper.showToastShort(BiliContext.application(), R.string.bili_socialize_faile_try_later);
                  return;
                } else if (result.getShareMode() == 6
                    && !checkWXMinProgram(channel)) {
                  ToastHelper.showToastShort(BiliContext.application(), R.string.bili_socialize_faile_try_later);
                  return;
                }
                // The accepted mode is written back into the params object, so later shares with
                // the same params start from it.
                mShareOnlineParams.shareMode = result.getShareMode();
                data.putString("params_type", mapModeToType(mShareOnlineParams.shareMode));
              }

              // Only non-empty reply fields replace the caller's values; empty fields leave the
              // local content in place.
              if (SocializeMedia.isThirdParty(channel)) {
                if (!TextUtils.isEmpty(result.getTitle())) {
                  data.putString("params_title", result.getTitle());
                }
                if (!TextUtils.isEmpty(result.getHeader())) {
                  data.putString("params_header", result.getHeader());
                }
                if (!TextUtils.isEmpty(result.getContent())) {
                  data.putString("params_content", result.getContent());
                }
                if (!TextUtils.isEmpty(result.getLink())) {
                  data.putString("params_target_url", result.getLink());
                }
                if (!TextUtils.isEmpty(result.getPicture())) {
                  data.putString("image_url", result.getPicture());
                }
                if (!TextUtils.isEmpty(result.getAudioLink())) {
                  data.putString("params_media_src_url", result.getAudioLink());
                }
                if (!TextUtils.isEmpty(result.getProgramId())) {
                  data.putString("params_program_id", result.getProgramId());
                }
                if (!TextUtils.isEmpty(result.getProgramPath())) {
                  data.putString("params_program_path", result.getProgramPath());
                }
              } else if (SocializeMedia.isBiliMedia(channel)) {
                if (!TextUtils.isEmpty(result.getTitle())) {
                  data.putString("share_title", result.getTitle());
                }
                if (!TextUtils.isEmpty(result.getContent())) {
                  data.putString("share_description", result.getContent());
                }
                if (!TextUtils.isEmpty(result.getLink())) {
                  data.putString("share_content_url", result.getLink());
                }
                if (!TextUtils.isEmpty(result.getPicture())) {
                  data.putString("share_cover_url", result.getPicture());
                }
              }

              // A reply link takes priority over any link given through setFinishLink.
              if (!TextUtils.isEmpty(result.getLink())) {
                mCurrentClickLink = result.getLink();
              }

              if (mShareHelper != null) {
                // Both helper flags are switched off in the bundle before the final share.
                data.putBoolean("params_show_progress_toast", false);
                data.putBoolean("params_sina_content_append_url", false);
                mShareHelper.shareTo(channel, data);
              }
            }
          }
        };

        // The request carries the local mode and the title and description read before the reply,
        // not any server values.
        ShareAPIManager.clickShare(accessKey, shareId, oid, shareMode, shareOrigin,
            channel, title, description, buvid, sid, tags, sharePattern, callBack);
      }
    }
  }

  /**
   * Proxy handed to the helper; it forwards every event to mShareCallback, which may be null, and
   * adds reporting.
   */
  private ShareHelperV2.Callback mProxyCb = new ShareHelperV2.Callback() {
    @Nullable
    @Override
    public Bundle getShareContent(String channel) {
      if (mShareCallback == null) {
        return null;
      }
      Bundle bundle = mShareCallback.getShareContent(channel);
      if (bundle == null) {
        return null;
      }

      // Every returned bundle gets the spmid, whichever path requested it.
      bundle.putString("meta_info_spmid", mSpmid);

      // Third-party and Bili channels only; on the online path the reported type is the caller's
      // own params_type, since the fill from the share mode happens after this call.
      if (!mNoClickReport &&
          (SocializeMedia.isThirdParty(channel) || SocializeMedia.isBiliMedia(channel))) {
        String result = bundle.getString("params_type");
        SuperMenuReportHelper.EventV2.obtainClick(mSpmid, mScene, channel, result, mShareId, mShareType).addReportExtras(mReportExtras).report();
      }
      return bundle;
    }

    @Override
    public void onShareSuccess(String channel, ShareResult result) {
      if (mShareCallback != null) {
        mShareCallback.onShareSuccess(channel, result);
      }
      // The finish report is sent only in online mode and only when a link is known; true marks
      // success.
      if (mShareOnline && !TextUtils.isEmpty(mCurrentClickLink)) {
        ShareAPIManager.shareFinish(mCurrentClickLink, true);
      }
      mCurrentClickLink = null;
    }

    @Override
    public void onShareFail(String channel, ShareResult result) {
      if (mShareCallback != null) {
        mShareCallback.onShareFail(channel, result);
      }
      // Failure reports the same link with false.
      if (mShareOnline && !TextUtils.isEmpty(mCurrentClickLink)) {
        ShareAPIManager.shareFinish(mCurrentClickLink, false);
      }
      mCurrentClickLink = null;
    }

    @Override
    public void onShareCancel(String channel, ShareResult result) {
      // Cancel forwards the event and clears the link but sends no finish report.
      if (mShareCallback != null) {
        mShareCallback.onShareCancel(channel, result);
      }
      mCurrentClickLink = null;
    }
  };

  /**
   * Mode 7 in a server reply is allowed only on these two channels.
   */
  private boolean checkQQMinProgram(String channel) {
    return "QQ".equals(channel) || "QZONE".equals(channel);
  }

  /**
   * Mode 6 in a server reply is allowed only on this channel.
   */
  private boolean checkWXMinProgram(String channel) {
    return "WEIXIN".equals(channel);
  }

  /**
   * Both mini-program modes share one type, and any mode not listed, including unknown ones, falls
   * back to type_web.
   */
  private String mapModeToType(@ShareMode int shareMode) {
    switch (shareMode) {
      case ShareMode.TEXT:
        return "type_text";
      case ShareMode.IMAGE:
        return "type_image";
      case ShareMode.VIDEO:
        return "type_video";
      case ShareMode.AUDIO:
        return "type_audio";
      case ShareMode.WEIXIN_MIN_PROGRAM:
      case ShareMode.QQ_MIN_PROGRAM:
        return "type_min_program";
      case ShareMode.PURE_IMAGE:
        return "type_pure_image";
      default:
        return "type_web";
    }
  }
}
