/*
 * Builds and shows a share menu for a web page share message and routes the user's choices back to
 * the page's JavaScript. show() either builds the platform list locally or fetches it online, then
 * showMenu() adds the action items (save image, scan QR code), starts an async QR decode of the
 * page view, attaches the click listener and share callback, and displays the menu.
 * handleShareParams and mapTypeToMode turn the per-platform parts of the message into the oid and
 * shareMode of the online share params before each share. Instances share mutable state between
 * these steps: mSuperMenu is assigned in show() and read by showMenu() and the QR decode callback,
 * and mQrCodeStr is filled asynchronously by the decoder and read when the QR item is clicked.
 */
package com.bilibili.lib.biliweb.share.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.supermenu.SuperMenu;
import com.bilibili.app.comm.supermenu.core.DefaultMenuBuilder;
import com.bilibili.app.comm.supermenu.core.IMenuItem;
import com.bilibili.app.comm.supermenu.core.ShareMenuBuilder;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.app.comm.supermenu.share.ShareOnlineHelper;
import com.bilibili.app.qrcode.QrcodeWhiteList;
import com.bilibili.app.qrcode.helper.ScanWay;
import com.bilibili.app.qrcode.image.ImageDecode;
import com.bilibili.app.qrcode.image.QRImageDecode;
import com.bilibili.app.qrcode.image.ScanWayNotifier;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.common.webview.share.R;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.biliweb.share.ShareResultCallback;
import com.bilibili.lib.biliweb.share.WebShare;
import com.bilibili.lib.biliweb.share.protocol.msg.ExtraShareMsg;
import com.bilibili.lib.biliweb.share.protocol.msg.ShareCMsg;
import com.bilibili.lib.biliweb.share.protocol.msg.ShareMMsg;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.ShareResult;
import com.bilibili.lib.sharewrapper.SocializeMedia;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.lib.ui.PermissionsChecker;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import androidx.collection.ArrayMap;

import org.jetbrains.annotations.NotNull;

public class WebShareMenu {

    private final static String ITEM_ID_DOWNLOAD_IMAGE = "DOWNLOAD_IMAGE";
    private final static String ITEM_ID_QR_CODE = "QR_CODE";
    private final static String ITEM_ID_PIC = "PIC";

    private ExtraShareMsg mShareMsg;
    private FragmentActivity mActivity;
    /**
     * Text decoded from a QR code in the page; stays null until a decode succeeds and is what
     * tryIntentToUseQrCode routes to.
     */
    private String mQrCodeStr;
    private ShareOnlineParams mShareOnlineParams;
    /**
     * Null until show() assigns it, either locally or from the online fetch; showMenu() does
     * nothing while it is null.
     */
    private SuperMenu mSuperMenu;
    /**
     * Callback id for share success, failure and cancel results, separate from the message's
     * clickCallid that item clicks use.
     */
    private String mJsCallbackId;
    /**
     * When true the menu offers a fixed five-platform list regardless of the channel queue, and
     * share results are not sent back to JavaScript.
     */
    private boolean mImageLongPressShare;

    private ChannelQueueParser mQueueParser;


    private IWebActionMenuItemHandler mWebActionMenuItemHandler; // 动作item处理器

    /**
     * Translates the page's channel queue into menu item ids; it only takes effect when the
     * message is a ShareMMsg whose channelQueue is non-null.
     */
    private class ChannelQueueParser {

        private final String H5_CHANNEL_GENERIC = "generic";
        private final String H5_CHANNEL_DYNAMIC = "dynamic";
        private final String H5_CHANNEL_WEIXIN = "weixin";
        private final String H5_CHANNEL_WEIXIN_MONMENT = "weixin_monment";
        private final String H5_CHANNEL_QQ = "qq";
        private final String H5_CHANNEL_SINA = "sina";
        private final String H5_CHANNEL_QZONE = "q_zone";
        private final String H5_CHANNEL_COPY = "copy";


        /**
         * The "dynamic" channel has no entry here, so generateMenuItems drops it and
         * createShareMenuBuilder adds it separately.
         */
        private ArrayMap<String, String> mMap;


        private ChannelQueueParser() {
            mMap = new ArrayMap<>();
            mMap.put(H5_CHANNEL_GENERIC, "GENERIC");
            mMap.put(H5_CHANNEL_WEIXIN, "WEIXIN");
            mMap.put(H5_CHANNEL_WEIXIN_MONMENT, "WEIXIN_MONMENT");
            mMap.put(H5_CHANNEL_QQ, "QQ");
            mMap.put(H5_CHANNEL_QZONE, "QZONE");
            mMap.put(H5_CHANNEL_SINA, "SINA");
            mMap.put(H5_CHANNEL_COPY, "COPY");
        }


        /**
         * Keeps queue order and duplicates and drops unknown names: a queue of "qq", "dynamic",
         * "foo", "weixin" gives QQ then WEIXIN. Returns an empty array when the queue is
         * unsupported.
         */
        private String[] generateMenuItems() {
            String[] items = new String[0];
            if (isSupportChannelQueue()) {
                List<String> arrays = new ArrayList<>();
                for (String channel : ((ShareMMsg) mShareMsg).channelQueue) {
                    String item = mMap.get(channel);
                    if (!TextUtils.isEmpty(item)) {
                        arrays.add(item);
                    }
                }
                items = arrays.toArray(new String[arrays.size()]);
            }

            return items;
        }


        private boolean isContainDynamicChannel() {
            return isSupportChannelQueue() && ((ShareMMsg) mShareMsg).channelQueue.contains(H5_CHANNEL_DYNAMIC);
        }


        private boolean isSupportChannelQueue() {
            return mShareMsg instanceof ShareMMsg && ((ShareMMsg) mShareMsg).channelQueue != null;
        }
    }


    /**
     * Fills defaults into the passed ShareOnlineParams object itself, so the caller's instance is
     * changed and later handed to the online fetch and the poster handler.
     */
    private WebShareMenu(@NonNull FragmentActivity activity,
                         @NonNull ExtraShareMsg extraShareMsg,
                         boolean webImageShare,
                         String jsCallbackId,
                         @NonNull ShareOnlineParams shareOnlineParams,
                         IWebActionMenuItemHandler handler
    ) {
        mActivity = activity;
        mShareMsg = extraShareMsg;
        mWebActionMenuItemHandler = handler;
        mImageLongPressShare = webImageShare;
        mJsCallbackId = jsCallbackId;

        mQueueParser = new ChannelQueueParser();
        mShareOnlineParams = shareOnlineParams;
        // An empty shareId falls back to a fixed default id.
        if (TextUtils.isEmpty(mShareOnlineParams.shareId)) {
            mShareOnlineParams.shareId = "public.webview.0.0.pv";
        }
        // The oid is only taken from the activity when the caller left it empty; a non-empty oid
        // later makes show() fetch platforms online.
        if (TextUtils.isEmpty(mShareOnlineParams.oid) && mActivity instanceof IShareOnlineExtraProvider) {
            mShareOnlineParams.oid = ((IShareOnlineExtraProvider) mActivity).getShareOid();
        }

        // Runs before each share so the oid and shareMode match the chosen platform's section of
        // the message.
        mShareOnlineParams.shareItemHandler = new ShareOnlineParams.ShareItemHandler() {
            @Override
            public void onPreShare(ShareOnlineParams sharedItem, String sharedPlatform) {
                handleShareParams(extraShareMsg, sharedPlatform, sharedItem);
            }
        };

    }

    /**
     * Creates a "bili" folder under the public Pictures directory if needed; for name "abc.png"
     * the result is that folder's path plus "/abc.png".
     */
    private String buildSavePath(String name) {
        final String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String biliFolder = folder + File.separator + "bili";
        File dir = new File(biliFolder);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator + name;
    }

    /**
     * Reports a menu item click to the page; for messages that are not ShareMMsg the callback id
     * is the empty string, and nothing is sent when WebShare has no callback for the id.
     */
    private void callbackToJS(final String platform) {
        final JSONObject clickInfo = new JSONObject();
        clickInfo.put("platform", platform);

        String callbackId = "";
        if (mShareMsg instanceof ShareMMsg) {
            callbackId = ((ShareMMsg) mShareMsg).clickCallid;
        }

        ShareResultCallback callback = WebShare.INSTANCE.getShareCallback(mActivity, callbackId);

        if (callback != null) {
            callback.onShareResult(JSON.toJSONString(clickInfo));
        }
    }

    /**
     * Variant for normal page shares: long-press image sharing is off.
     */
    public static WebShareMenu create(FragmentActivity activity,
                                      ExtraShareMsg extraShareMsg,
                                      String ccallbackId,
                                      @NonNull ShareOnlineParams shareOnlineParams,
                                      IWebActionMenuItemHandler handler
    ) {
        return new WebShareMenu(activity, extraShareMsg, false, ccallbackId, shareOnlineParams, handler);
    }

    /**
     * Adds only the action items the message enables; either, both or neither may appear.
     */
    private DefaultMenuBuilder createDefaultMenuBuilder() {
        DefaultMenuBuilder builder = new DefaultMenuBuilder(mActivity);
        if (mShareMsg.enableSaveImage()) {
            builder.addItem(ITEM_ID_DOWNLOAD_IMAGE, R.drawable.ic_super_menu_download, R.string.super_menu_title_image_download);
        }
        if (mShareMsg.enableQrCode()) {
            builder.addItem(ITEM_ID_QR_CODE, R.drawable.ic_super_menu_scan_qrcode, R.string.super_menu_title_scan_qrcode);
        }

        return builder;
    }

    /**
     * Every non-null item id is reported to JavaScript before dispatch. The listener returns true
     * only when it consumed the click here; any other id returns false.
     */
    private OnMenuItemClickListenerV2 createItemClickListener() {
        return item -> {
            String itemId = item.getItemId();
            if (itemId == null) return false;
            callbackToJS(itemId);
            switch (itemId) {
                case ITEM_ID_DOWNLOAD_IMAGE: {
                    Reporter.reportShareAction("61");
                    trySaveImage();
                    return true;
                }
                case ITEM_ID_QR_CODE: {
                    Reporter.reportShareAction("62");
                    tryIntentToUseQrCode();
                    return true;
                }
                // The poster item counts as handled only when a handler exists and handlePoster
                // accepts the params; otherwise it falls out of the switch and returns false.
                case ITEM_ID_PIC: {
                    if (mWebActionMenuItemHandler != null) {
                        if (mWebActionMenuItemHandler.handlePoster(mShareOnlineParams)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        };
    }


    /**
     * 初始化 SuperMenu 的渠道分享
     */
    private ShareMenuBuilder createShareMenuBuilder() {
        // Logged-in users get the dynamic item when there is no channel queue, or when the queue
        // names "dynamic"; logged-out users never get it.
        ShareMenuBuilder shareMenuBuilder = new ShareMenuBuilder(mActivity);

        if (BiliAccount.get(mActivity).isLogin()) {
            if (mQueueParser.isSupportChannelQueue()) {
                if (mQueueParser.isContainDynamicChannel()) {
                    shareMenuBuilder.addItem("biliDynamic");
                }
            } else {
                shareMenuBuilder.addItem("biliDynamic");
            }
        }

        // Long-press image sharing ignores the channel queue and always offers these five
        // platforms.
        if (mImageLongPressShare) {
            shareMenuBuilder.addItems("QQ"
                    , "QZONE"
                    , "WEIXIN"
                    , "WEIXIN_MONMENT"
                    , "SINA");
        } else {
            // A channel queue replaces the default third-party list entirely, so a queue with only
            // unknown names yields no third-party items.
            if (mQueueParser.isSupportChannelQueue()) {
                shareMenuBuilder.addItems(mQueueParser.generateMenuItems());
            } else {
                shareMenuBuilder.addItems(ShareMenuBuilder.thirdPartPlatforms());
            }
        }

        // Tells the builder whether action items will follow, matching what showMenu() adds.
        shareMenuBuilder.hasActionMenu(mShareMsg.showActionMenu());
        return shareMenuBuilder;
    }

    /**
     * 处理分享的参数
     */
    public static void handleShareParams(final ExtraShareMsg shareMsg,
                                         final String platform,
                                         ShareOnlineParams sharedItem) {
        if (shareMsg instanceof ShareCMsg) {
            ShareCMsg shareCMsg = (ShareCMsg) shareMsg;
            sharedItem.oid = shareCMsg.url;
            sharedItem.shareMode = mapTypeToMode(shareCMsg.type, platform);
        } else if (shareMsg instanceof ShareMMsg) {
            ShareMMsg shareMMsg = (ShareMMsg) shareMsg;
            if ("QQ".equals(platform) && shareMMsg.qq != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.qq.url)) {
                    sharedItem.oid = shareMMsg.qq.url;
                }
                sharedItem.shareMode = mapTypeToMode(shareMMsg.qq.type, platform);
            } else if ("QZONE".equals(platform) && shareMMsg.q_zone != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.q_zone.url)) {
                    sharedItem.oid = shareMMsg.q_zone.url;
                }
                sharedItem.shareMode = mapTypeToMode(shareMMsg.q_zone.type, platform);
            } else if ("SINA".equals(platform) && shareMMsg.sina != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.sina.url)) {
                    sharedItem.oid = shareMMsg.sina.url;
                }
                sharedItem.shareMode = mapTypeToMode(shareMMsg.sina.type, platform);
            } else if ("WEIXIN".equals(platform) && shareMMsg.weixin != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.weixin.url)) {
                    sharedItem.oid = shareMMsg.weixin.url;
                }
                sharedItem.shareMode = mapTypeToMode(shareMMsg.weixin.type, platform);
            } else if ("WEIXIN_MONMENT".equals(platform) && shareMMsg.weixin_monment != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.weixin_monment.url)) {
                    sharedItem.oid = shareMMsg.weixin_monment.url;
                }

                sharedItem.shareMode = mapTypeToMode(shareMMsg.weixin_monment.type, platform);
            } else if ("COPY".equals(platform) && shareMMsg.copy != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.copy.url)) {
                    sharedItem.oid = shareMMsg.copy.url;
                }
                sharedItem.shareMode = mapTypeToMode(shareMMsg.copy.type, platform);
            } else if (SocializeMedia.isThirdParty(platform) && shareMMsg.defaultX != null) {
                if (!TextUtils.isEmpty(shareMMsg.oid)) {
                    sharedItem.oid = shareMMsg.oid;
                } else if (!TextUtils.isEmpty(shareMMsg.defaultX.url)) {
                    sharedItem.oid = shareMMsg.defaultX.url;
                }
                sharedItem.shareMode = mapTypeToMode(shareMMsg.defaultX.type, platform);
            } else {
                // No usable section: the oid is left as it was and only the mode is forced to the
                // default value 3.
                sharedItem.shareMode = 3;
            }
        }
    }


    /**
     * DATE_MODIFIED and DATE_ADDED share one timestamp; DATA records the absolute path and SIZE
     * the file length at call time.
     */
    private ContentValues initCommonContentValue(File file) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        return values;
    }

    /**
     * Treats a finishing activity as gone; every async result checks this before touching the UI.
     */
    private boolean isDestroyed() {
        return mActivity.isFinishing();
    }

    private boolean isNetworkActive() {
        return ConnectivityMonitor.getInstance().isNetworkActive();
    }

    private static class Reporter {
        /**
         * Every event goes out under the same fixed event id, with the positional values passed
         * in.
         */
        private static void report(String... ps) {
            InfoEyesManager.getInstance().report2(
                    false,
                    "000225",
                    ps
            );
        }

        public static void reportShareAction(String menuId) {
            SuperMenuReportHelper.report(
                    SuperMenuReportHelper.Event.obtainActionClick(menuId, "h5")
            );
        }

        public static void reportWebMenuQrcodeShow(String qrcodeValue) {
            report("webview_picmenu_qrcode_show", "show", qrcodeValue);
        }

        public static void reportWebMenuShow(String image) {
            report("webview_picmenu_show", "show", image);
        }
    }

    /**
     * Shows the save outcome message as a toast; nothing is shown if the activity is finishing or
     * the result is empty.
     */
    private Void handleSaveImageResult(Task<String> task) {
        if (isDestroyed()) {
            return null;
        }
        if (task.isCompleted()) {
            String result = task.getResult();
            if (!TextUtils.isEmpty(result)) {
                ToastHelper.showToastShort(mActivity, result);
            }
        }
        return null;
    }

    /**
     * Empty, unknown or unmatched types give 3. "min_program" depends on the platform: "QQ" gives
     * 7, "WEIXIN" gives 6, and "SINA" breaks out of the switch and gives 3.
     */
    public static int mapTypeToMode(String type, String platform) {
        if (TextUtils.isEmpty(type)) {
            return 3;
        }
        switch (type) {
            case "text": {
                return 1;
            }
            case "image": {
                return 2;
            }
            case "min_program": {
                if ("QQ".equals(platform)) {
                    return 7;
                } else if ("WEIXIN".equals(platform)) {
                    return 6;
                }
                break;
            }

            case "pure_image": {
                return 21;
            }
            case "video": {
                return 4;
            }
            case "audio": {
                return 5;
            }
        }
        return 3;
    }

    /**
     * Public bridge so the background save task can continue on the UI thread through a method
     * reference.
     */
    public Void onTaskCompleted(Task<String> task) {
        handleSaveImageResult(task);
        return null;
    }

    /**
     * First inserts a MediaStore row for the saved file, then asks for a media scan in a way that
     * depends on the SDK level.
     */
    private void notifyScanFile(Context context, File file, String mimeType) {
        ContentValues values = initCommonContentValue(file);
        long now = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        int sdk = Build.VERSION.SDK_INT;
        // Exactly KITKAT uses MediaScannerConnection with a wildcard MIME type.
        if (sdk == Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{file.getAbsolutePath()},
                    new String[]{"*/*"},
                    null);
        } else if (sdk >= 24) {
            // From API 24 a content Uri is required; FileProvider.getUriForFile needs a provider
            // with the authority packageName plus ".fileprovider" covering this path, or it
            // throws.
            String packageName = context.getApplicationContext().getPackageName();
            String authority = packageName + ".fileprovider";

            Uri uri = FileProvider.getUriForFile(context, authority, file);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scannerIntent);
        } else {
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            context.sendBroadcast(scannerIntent);
        }

    }

    /**
     * Continues only when the permission task neither faulted nor was cancelled. The download runs
     * in the background and returns a user message string, which the continuation shows as a toast
     * on the UI thread.
     */
    public Void onPermissionResult(Task<Void> task) {
        boolean hasResult = !task.isFaulted() && !task.isCancelled();
        if (!hasResult) return null;
        // 下载图片到相册，再把结果提示给用户
        Task.callInBackground(() -> {
            String image = mShareMsg.getSaveImage();
            if (TextUtils.isEmpty(image) || isDestroyed()) {
                return mActivity.getString(R.string.super_menu_msg_save_failed);
            }

            // The extension comes from the URL, e.g. a URL ending in "a.png" gives "png"; the name
            // is the MD5 of the URL plus the current time, so repeated saves of one URL get
            // distinct files, and ".jpeg" is used when no extension is found.
            String extension = MimeTypeMap.getFileExtensionFromUrl(image);
            String imgName = DigestUtils.md5(image + System.currentTimeMillis());
            imgName += TextUtils.isEmpty(extension) ? ".jpeg" : "." + extension;

            File file;
            try {
                file = new File(buildSavePath(imgName));
                URL imgUrl = new URL(image);
                String protocol = imgUrl.getProtocol();
                // Only http and https URLs are downloaded; other schemes return the failure
                // message before any file is written. A malformed URL throws
                // MalformedURLException, an IOException, and so also ends in failure.
                if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                    return mActivity.getString(R.string.super_menu_msg_save_failed);
                }
                FileUtils.copyURLToFile(imgUrl, file);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                notifyScanFile(mActivity, file, mimeType);
            } catch (IOException e) {
                e.printStackTrace();
                return mActivity.getString(R.string.super_menu_msg_save_failed);
            }

            return mActivity.getString(R.string.super_menu_msg_save_success);
        }).continueWith(this::onTaskCompleted, Task.UI_THREAD_EXECUTOR);
        return null;
    }

    /**
     * Order matters: action items are added and the QR item is hidden before decoding starts, so
     * the item only reappears if the decode succeeds while the menu is showing.
     */
    private void showMenu() {
        if (mSuperMenu == null) {
            return;
        }
        boolean showActionMenu = mShareMsg.showActionMenu();
        if (showActionMenu) {
            mSuperMenu.addMenus(createDefaultMenuBuilder().build());
            showQrCodeItem(false);
        }

        // Decoding only starts when action items are shown, QR scanning is enabled and a network
        // is available; without a network the QR item stays hidden.
        if (showActionMenu && mShareMsg.enableQrCode() && isNetworkActive()) {
            tryDecodeImage();
        }

        mSuperMenu.itemClickListener(createItemClickListener());

        mSuperMenu.shareCallback(mShareCallback);
        mSuperMenu.scene("h5");

        if (mShareMsg.showActionMenu()) {
            Reporter.reportWebMenuShow(mShareMsg.getSaveImage());
        }
        mSuperMenu.show();
    }

    /**
     * Silently does nothing when there is no menu or no QR item in it.
     */
    private void showQrCodeItem(boolean show) {
        if (mSuperMenu != null) {
            IMenuItem menuItem = mSuperMenu.findMenuItem(ITEM_ID_QR_CODE);
            if (menuItem != null) {
                menuItem.setVisible(show);
            }
        }
    }

    /**
     * Decodes the content_frame view if it exists, otherwise the standard content view; with no
     * window, decor view or content view, nothing is decoded.
     */
    private void tryDecodeImage() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        View view = decorView.findViewById(R.id.content_frame);
        if (view == null) {
            view = decorView.findViewById(R.id.content);
        }
        if (view == null) {
            return;
        }
        QRImageDecode imageDecode = new QRImageDecode();
        imageDecode.decodeAsync(view, new ImageDecode.Callback() {
            @Override
            public void onDecodeSucceed(String result) {
                // Results arriving after the activity starts finishing are dropped; otherwise the
                // text is stored and reported, and the item is revealed only if the menu is
                // currently showing.
                if (isDestroyed()) return;
                mQrCodeStr = result;
                Reporter.reportWebMenuQrcodeShow(mQrCodeStr);
                if (mSuperMenu != null && mSuperMenu.isShowing()) {
                    showQrCodeItem(true);
                }
            }

            @Override
            public void onDecodeFailed() {

            }

            @Override
            public void onChangeWay(ScanWay way) {
                ScanWayNotifier.notifyScanWay(this, way);
            }
        });
    }

    /**
     * Network is checked first, then the whitelist; only whitelisted QR text is used directly as a
     * route, and every other case shows a toast.
     */
    private void tryIntentToUseQrCode() {
        if (isDestroyed()) return;

        if (isNetworkActive()) {
            if (QrcodeWhiteList.isInWhiteList(mQrCodeStr)) {
                BLRouter.routeTo(new RouteRequest.Builder(mQrCodeStr).build(), mActivity);
            } else {
                ToastHelper.showToastShort(mActivity, R.string.qrcode_not_support_intent);
            }
        } else {
            ToastHelper.showToastShort(mActivity, R.string.qrcode_no_network);
        }
    }

    /**
     * Requests external storage permission first; the save itself runs in onPermissionResult.
     */
    private void trySaveImage() {
        PermissionsChecker.grantExternalPermissions(mActivity).continueWith(this::onPermissionResult);
    }


    /**
     * Full factory that exposes the long-press image sharing flag.
     */
    public static WebShareMenu create(FragmentActivity activity,
                                      ExtraShareMsg extraShareMsg,
                                      boolean webImageShare,
                                      String jsCallbackid,
                                      @NonNull ShareOnlineParams shareOnlineParams,
                                      IWebActionMenuItemHandler handler                                     ) {
        return new WebShareMenu(activity, extraShareMsg,
                webImageShare
                , jsCallbackid
                , shareOnlineParams
                ,handler
                );
    }

    /**
     * 分享的回调
     */
    private ShareHelperV2.Callback mShareCallback = new ShareHelperV2.Callback() {
        // Builds each platform's share payload from the message on demand.
        private ShareProtocolParser mShareProtocolParser = new ShareProtocolParser();

        @Override
        public void onShareSuccess(String platform, ShareResult result) {
            ToastHelper.showToastLong(mActivity, R.string.br_bili_share_sdk_share_success);
            // Long-press image shares show the toast but report nothing to JavaScript; page shares
            // report state 0 for success, -1 for failure and -2 for cancel.
            if (!mImageLongPressShare) {
                callbackToJS(0, platform, result.mResult);
            }
        }

        @Override
        public void onShareFail(String platform, ShareResult result) {
            ToastHelper.showToastLong(mActivity, R.string.br_bili_share_sdk_share_failed);
            if (!mImageLongPressShare) {
                callbackToJS(-1, platform, result.mResult);
            }
        }

        @Override
        public void onShareCancel(String platform, ShareResult result) {
            if (!mImageLongPressShare) {
                callbackToJS(-2, platform, result.mResult);
            }
        }

        @Nullable
        @Override
        public Bundle getShareContent(String platform) {
            // Called by the share helper for the chosen platform, so the payload always reflects
            // the current message.
            return mShareProtocolParser.parseShareContentProtocol(mActivity, platform, mShareMsg);
        }

        // Copies every entry of the result Bundle into "extra", giving JSON such as state 0,
        // platform "QQ" and an extra object; with a null Bundle, extra is empty.
        private void callbackToJS(int state, String platform, Bundle result) {
            JSONObject extra = new JSONObject();
            if (result != null) {
                for (String key : result.keySet()) {
                    extra.put(key, result.get(key));
                }
            }
            JSONObject resultObj = new JSONObject();
            resultObj.put("state", state);
            resultObj.put("platform", platform);
            resultObj.put("extra", extra);

            ShareResultCallback callback = WebShare.INSTANCE.getShareCallback(mActivity, mJsCallbackId);
            if (callback != null) {
                callback.onShareResult(JSON.toJSONString(resultObj));
            }
        }
    };

    public void show() {
        // Without an oid no server lookup is made and the platform list comes only from
        // createShareMenuBuilder.
        if (mShareOnlineParams == null || TextUtils.isEmpty(mShareOnlineParams.oid)) { // 不需要去服务端获取分享渠道
            mSuperMenu = SuperMenu.with(mActivity);
            mSuperMenu.addMenus(createShareMenuBuilder().build());
            showMenu();
        } else {
            ShareOnlineHelper.fetchSharePlatforms(mActivity, mShareOnlineParams, new ShareOnlineHelper.OnFetchSharePlatformsCallback() {
                @Override
                public void onFetchSuccess(@NotNull SuperMenu superMenu) {
                    mSuperMenu = superMenu;
                    showMenu();
                }

                @Override
                public void onFetchFailed(int status) {
                    mSuperMenu = SuperMenu.with(mActivity);
                    mSuperMenu.addMenus(createShareMenuBuilder().build());
                    showMenu();
                }
            }, mShareCallback);
        }
    }
}
