/*
 * Settings screen. onCreate looks up the views, then initView wires every row to onClick and
 * restores the saved state. That state is image quality and watermark from the "BFData"
 * preferences, the night-mode label from Global, and the Fresco disk cache size. onClick drops
 * taps that come too quickly, then opens other screens, shows confirm dialogs that lead to
 * clearCache or logout, shows the quality picker, or starts checkUpdate. checkUpdate sends a
 * signed GET handled by a SettingCallback; onVersionResponse passes its reply to
 * handleVersionResponse, which may show an update dialog. The dialog's buttons lead to
 * openUpdateUrl or exitAfterUpdate. The "picquality" and "waterMark" keys are read here in
 * initView and written back by the quality dialog and the watermark switch.
 */
package cn.dravanor.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostConetntActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.greendao.dao.DaoSession;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.ImgQualityDialog;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.UpdateDialogFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class: 设置界面(设置相关的操作均在此界面下操作)
 */
public class SettingActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1000;
    private TextView imgQualityText;
    private TextView cacheSizeText;
    private TextView darkStatusText;

    private Switch waterMarkSwitch;

    /**
     * The stored "picquality" value is used directly as an index here, so it must be 0 or 1: 0
     * selects the original-image label and 1 the compressed one.
     */
    private String[] qualityItems = new String[]{"原图", "压缩"};

    /**
     * Mirrors the "waterMark" preference: 1 means on and any other value means off. It is reloaded
     * from preferences in initView.
     */
    private int waterMarkStatus = 1;

    /**
     * Time in ms of the last accepted click. Starting at 0 means the first click always passes the
     * 1000 ms check in onClick.
     */
    private long lastClick = 0;

    private Group logoutGroup;

    /**
     * An inner class, because it needs this activity to call runOnUiThread and recreate. Any
     * broadcast it receives rebuilds the screen on the UI thread.
     */
    class ThemeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新界面
            runOnUiThread(() -> recreate());
        }
    }

    private View aboutUsRel;
    private View logoutRel;
    private View back;
    private View checkUpdate;
    private View openPushRel;
    private View scoreRel;
    private View clearCacheRel;
    private View blackList;
    private View feedback;
    private View imgQualityRel;
    private View userProtocolRel;
    private View userPrivacyRel;
    private View openDarkRel;
    private View permissionsRel;



    /**
     * Sums file lengths recursively below a directory. Each call catches its own exceptions, so a
     * failure in one subdirectory gives the bytes counted there so far, and the parent goes on
     * with the other children. If listFiles returns null, the loop throws NullPointerException,
     * which is caught, so that call yields 0. Nothing escapes, despite the throws clause.
     */
    private long getDirSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File child : fileList) {
                if (child.isDirectory()) {
                    size += getDirSize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is below 1024, rounding
     * half-up to two decimals. Example: 1536 gives kiloByte 1.5 and megaByte about 0.0015, so the
     * result is "1.50KB". Below 1024 the double itself is printed, so 512 gives "512.0Byte".
     */
    private static String formatSize(double size) {

        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString makes rounding work on the short decimal form of the
            // double, not on its full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.setting_activity_new);

        imgQualityRel = findViewById(R.id.img_quality_rel);
        clearCacheRel = findViewById(R.id.clear_cache_rel);
        permissionsRel = findViewById(R.id.permissions_rel);
        checkUpdate = findViewById(R.id.check_update);
        darkStatusText = findViewById(R.id.dark_status);
        scoreRel = findViewById(R.id.score_rel);
        aboutUsRel = findViewById(R.id.about_us_rel);
        logoutRel = findViewById(R.id.login_out_rel);
        logoutGroup = findViewById(R.id.logoutGroup);
        cacheSizeText = findViewById(R.id.cache_size);
        back = findViewById(com.bilibili.lib.webcommon.R.id.back);
        blackList = findViewById(R.id.blacklist);
        feedback = findViewById(R.id.feedback);
        imgQualityText = findViewById(R.id.img_quality);
        waterMarkSwitch = findViewById(R.id.open_water_mark);
        openPushRel = findViewById(R.id.open_push_rel);
        userProtocolRel = findViewById(R.id.user_agreement_rel);  //用户协议
        userPrivacyRel = findViewById(R.id.user_privacy_rel);   //隐私协议
        openDarkRel = findViewById(R.id.open_dark_rel);


        // initView uses every field looked up above, so it must run after all of them are set.
        initView();

    }


    private void initView() {
        imgQualityRel.setOnClickListener(this);
        clearCacheRel.setOnClickListener(this);
        scoreRel.setOnClickListener(this);
        aboutUsRel.setOnClickListener(this);
        logoutRel.setOnClickListener(this);
        openPushRel.setOnClickListener(this);
        userProtocolRel.setOnClickListener(this);
        userPrivacyRel.setOnClickListener(this);
        permissionsRel.setOnClickListener(this);
        feedback.setOnClickListener(this);
        back.setOnClickListener(this);
        openDarkRel.setOnClickListener(this);

        checkUpdate.setOnClickListener(this);
        blackList.setOnClickListener(this);


        // The logout rows show only while logged in. logout() hides them again without
        // re-checking.
        if (DravaNorApplication.isLoggedIn()) {
            logoutGroup.setVisibility(View.VISIBLE);
        } else {
            logoutGroup.setVisibility(View.GONE);
        }

        SharedPreferences sharedPreferences = getSharedPreferences(
                "BFData", MODE_PRIVATE);
        if (sharedPreferences != null) {
            // If the key is missing, the default 1 selects the compressed label.
            int quality = sharedPreferences.getInt("picquality",
                    1);
            waterMarkStatus = sharedPreferences.getInt("waterMark",
                    1);
            if (waterMarkStatus == 1) {
                waterMarkSwitch.setChecked(true);
            } else {
                waterMarkSwitch.setChecked(false);
            }

            imgQualityText.setText(qualityItems[quality]);
        }

        // Code 1 shows "off" and 2 shows "on"; any other value, 0 included, shows "follow system".
        int statusCode = Global.INSTANCE.getNightMode();
        switch (statusCode) {
            default:
                darkStatusText.setText("跟随系统");
                break;
            case 1:
                darkStatusText.setText("已关闭");
                break;
            case 2:
                darkStatusText.setText("已开启");
                break;
        }

        // getCacheSize returns "" when reading the size fails, and the label then keeps the
        // visibility set in the layout.
        String cacheSize = getCacheSize(this);
        if (!"".equals(cacheSize)) {
            cacheSizeText.setVisibility(View.VISIBLE);
            cacheSizeText.setText(cacheSize);
        }

        // This listener is attached after setChecked above, so restoring the saved state does not
        // write it back to preferences.
        waterMarkSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            SharedPreferences sharedPreferences1 = getSharedPreferences(
                    "BFData", MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences1.edit();
            if (isChecked) {
                editor.putInt("waterMark", 1);
            } else {
                editor.putInt("waterMark", 0);
            }
            editor.apply();
        });

    }

    /**
     * Signs the same "method=getClientVersion" pair that goes into the URL. ts is in seconds,
     * while rid is the current time in ms plus OkHttpWrapper.randomNumber(); all three values are
     * sent in the query. The reply goes to a SettingCallback that holds this activity.
     */
    public void checkUpdate() {
        List<String> valueList = new ArrayList<>();
        valueList.add("method=getClientVersion");

        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(valueList, ts, rid);

        OkHttpWrapper.get2(getString(
                R.string.BF_HTTP) + "/client/android?method=getClientVersion" + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign,
                new SettingCallback(this));
    }

    /**
     * Does nothing when download is empty or null, so the dialog stays open. After starting the
     * view intent, the dialog closes only for an optional update (isForce 0). A forced update
     * keeps it on screen.
     */
    private void openUpdateUrl(String download, int isForce,
                                      UpdateDialogFragment updateDialogFragment) {
        if (!"".equals(download) && download != null) {
            Uri uri = Uri.parse(download);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            if (isForce == 0) {//不是强制更新时，点击更新按钮之后关闭弹出框
                updateDialogFragment.dismiss();
            }
        }

    }

    /**
     * The dialog is always dismissed. When isForce is 1, the activity also sends the
     * "cn.dravanor.main.exit" broadcast and finishes itself.
     */
    private void exitAfterUpdate(UpdateDialogFragment updateDialogFragment,
                                        int isForce) {
        updateDialogFragment.dismiss();

        if (isForce == 1) {
            Intent intent = new Intent("cn.dravanor.main.exit");
            sendBroadcast(intent);
            this.finish();
        }
    }

    /**
     * Expects an object whose "data" array has at least one element, and reads only the first one.
     * Malformed JSON or a missing field throws JSONException, which is caught and logged, so
     * neither the dialog nor the toast appears. Either one shows only when package info for this
     * app can be read.
     */
    private void handleVersionResponse(String response) {

        if (DravaNorApplication.isDebug) {
            System.out.println("版本更新:" + response);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            jsonObject = jsonArray.getJSONObject(0);
            PackageManager packageManager = this.getPackageManager();

            if (packageManager == null) {
                return;
            }

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        this.getPackageName(), 0);
                if (packageInfo != null) {
                    int isShow = jsonObject.getInt("is_show_upgrade");
                    // An is_show_upgrade of 1 shows the update dialog; any other value shows the
                    // "already the latest version" toast.
                    if (isShow == 1) {
                        UpdateDialogFragment updateDialogFragment =
                                new UpdateDialogFragment();
                        int isForce = jsonObject.getInt("is_force_upgrade");
                        String download=jsonObject.getString("download");
                        // Being non-cancelable means back or an outside touch cannot close the
                        // dialog; only its two buttons can, through openUpdateUrl or
                        // exitAfterUpdate.
                        updateDialogFragment.setCancelable(false);
                        updateDialogFragment
                                .setUpdateBtnListener(() -> openUpdateUrl(download, isForce,
                                        updateDialogFragment));
                        updateDialogFragment.setUpdateCancelListener(
                                () -> exitAfterUpdate(updateDialogFragment,
                                        isForce));
                        updateDialogFragment.show(
                                jsonObject.getString("current_version_description"),
                                "更新",
                                getSupportFragmentManager(), isForce);
                    } else {
                        ToastUtilV2Kt.showToastText(this, "当前版本为最新版本");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getCacheSize(Context context) {
        try {
            // The main disk cache is trimmed to its minimum before it is measured, so the size
            // shown is taken after that trim.
            Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
            long size =
                    Fresco.getImagePipelineFactory().getMainFileCache().getSize();
            return formatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means the size could not be read; initView then leaves the label alone.
        return "";
    }


    @Override
    public void onClick(View view) {
        // A click counts only if more than 1000 ms have passed since the last accepted one.
        // lastClick changes only on an accepted click, so rapid taps do not push the window
        // forward.
        long now = Calendar.getInstance().getTimeInMillis();
        // 忽略一秒内的重复点击
        if (now - lastClick > 1000) {
            lastClick = now;
            switch (view.getId()) {
                case R.id.permissions_rel:
                    Intent permissionsIntent = new Intent(this, PermissionsSettingActivity.class);
                    startActivity(permissionsIntent);
                    break;
                case R.id.open_dark_rel:
                    Intent intent = new Intent(this, DarkSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.feedback: {
                    // Opens the forum screen with id "104" in the "froumId" extra, and sets the
                    // same value as the app's community id before the screen starts.
                    Intent feedbackIntent = new Intent(this, ForumHomeActivityKT.class).putExtra("froumId", "104");
                    DravaNorApplication.getInstance().setCommId("104");
                    startActivity(feedbackIntent);
                }
                break;
                case R.id.blacklist:
                    Intent blacklistIntent = new Intent(this, BlacklistActivity.class);
                    startActivity(blacklistIntent);
                    break;
                case com.bilibili.lib.webcommon.R.id.back:
                    this.finish();
                    break;
                case R.id.clear_cache_rel: {
                    // clearCache runs only from the dialog's confirm callback.
                    MessageCustomDialog messageCustomDialog = new MessageCustomDialog(this,
                            this.getWindowManager().getDefaultDisplay(),
                            "确定清除缓存么？", this::clearCache);
                    messageCustomDialog.show();
                }
                break;
                case R.id.img_quality_rel: {
                    ImgQualityDialog qualityDialog =
                            new ImgQualityDialog(this,
                                    this.getWindowManager().getDefaultDisplay());
                    qualityDialog.show();
                    // pos indexes qualityItems: the label changes at once, the value is stored
                    // under "picquality", and the dialog closes.
                    qualityDialog.setItemClickListener(pos -> {
                        imgQualityText.setText(qualityItems[pos]);

                        SharedPreferences sharedPreferences1 = getSharedPreferences(
                                "BFData", MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                        editor.putInt("picquality", pos);
                        editor.apply();
                        qualityDialog.dismiss();
                    });

                }
                break;
                case R.id.check_update:
                    //检查更新
                    checkUpdate();
                    break;
                case R.id.about_us_rel:
                    Intent aboutIntent = new Intent(SettingActivity.this, AboutUsActivity.class);
                    startActivity(aboutIntent);
                    break;
                case R.id.login_out_rel:

                    // logout runs only if the user confirms in this dialog.
                    MessageCustomDialog messageCustomDialog1 = new MessageCustomDialog(SettingActivity.this,
                            (getWindowManager().getDefaultDisplay()),
                            "确定要退出当前账户么?", this::logout);
                    messageCustomDialog1.show();
                    break;
                case R.id.score_rel:
                    openAppStore(this.getPackageName());
                    break;
                case R.id.user_agreement_rel://用户协议
                    // The agreement and privacy rows both open ShowPostConetntActivity; they
                    // differ only in the title and the fixed postId.
                    Intent agreementIntent =
                            new Intent(this, ShowPostConetntActivity.class).putExtra("title", "用户协议").putExtra("postId", "231285");
                    startActivity(agreementIntent);
                    break;
                case R.id.user_privacy_rel://隐私协议
                    Intent privacyIntent = new Intent(this, ShowPostConetntActivity.class).putExtra("title", "隐私协议").putExtra(
                            "postId", "231287");
                    startActivity(privacyIntent);
                    break;
                case R.id.open_push_rel:
                    // Push settings need a logged-in user; otherwise the login screen is shown
                    // instead.
                    if (DravaNorApplication.isLoggedIn()) {
                        Intent pushIntent = new Intent(this, PushSettingActivity.class);
                        startActivity(pushIntent);
                    } else {
                        LoginNavigator.showLogin(this);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void logout() {
        // The logout is started without waiting for it to finish; the rows are hidden and the
        // toast is shown straight away.
        DravaNorApplication.getInstance().logoutAsync(this);
        logoutGroup.setVisibility(View.GONE);
        ToastUtilV2Kt.showToastText(SettingActivity.this, "退出登录");
    }

    /**
     * Clears Fresco's memory and disk caches. When a database session exists, it also deletes
     * every row in the post and search-history tables.
     */
    private void clearCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        DaoSession daoSession = DravaNorApplication.daoSession;
        if (daoSession != null) {
            daoSession.getPostDBDao().deleteAll();
            DravaNorApplication.daoSession.getSearchHistoryDao().deleteAll();
        }
        // INVISIBLE keeps the label's space in the layout; the size is not measured again.
        cacheSizeText.setVisibility(View.INVISIBLE);
        ToastUtilV2Kt.showToastText(this, "缓存已清理");
    }

    /**
     * 启动到应用商店APP进入App详情页面
     *
     * @param appPkg 应用包名
     */
    private void openAppStore(String appPkg) {

        // If no app handles the market: scheme, startActivity throws ActivityNotFoundException. It
        // is caught: a "failed to open app store" toast is shown and a fixed web page is opened
        // instead.
        try {
            String url = "market://details?id=" + appPkg;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtilV2Kt.showToastText(SettingActivity.this, "打开应用商店失败");
            openUrl("http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * There is no try here, so if no app can view the url, the exception from startActivity
     * propagates.
     */
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Public entry point for the update-check reply, so the callback does not need the private
     * handler.
     */
    public void onVersionResponse(String response) {
        handleVersionResponse(response);
    }
}
