/*
 * Full-screen QR scanning screen. It shows a camera preview on a SurfaceView, and
 * CaptureActivityHandler decodes frames and calls back into handleDecode, which routes the result
 * inside the app or rejects it. The camera opens only once the activity is resumed, the camera
 * permission is granted and the preview surface exists. onResume, surfaceCreated and the
 * permission callback all try to open it, and onPause tears it down. A second path lets the user
 * pick an album image that QRImageDecode decodes off-screen. Logged-in users also see a QR code
 * built from their own mid.
 */
package com.bilibili.app.qrcode;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.bilibili.app.qrcode.camera.CameraManager;
import com.bilibili.app.qrcode.decoding.CaptureActivityHandler;
import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.app.qrcode.helper.ScanWay;
import com.bilibili.app.qrcode.image.ImageDecode;
import com.bilibili.app.qrcode.image.QRImageDecode;
import com.bilibili.app.qrcode.view.UIUtils;
import com.bilibili.app.qrcode.view.ViewfinderView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.PickerConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.ui.BaseAppCompatActivity;
import com.bilibili.lib.ui.PermissionsChecker;
import com.bilibili.moduleservice.main.ImagePickService;
import com.bilibili.moduleservice.qrcode.QrcodeService;
import com.bilibili.pvtracker.IPvTracker;
import com.bilibili.pvtracker.PvTrackerDefaults;

import java.io.IOException;
import java.util.ArrayList;

import tv.danmaku.android.log.LogFacade;

public class QRcodeCaptureActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback, androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback, IPvTracker {
    final private static String FROM_SPMID = "from_spmid";
    final private static String SPMID_QRCODE = "main.qrcode.0.0";
    final private static java.lang.String TAG = "QRcodeCaptureActivity";
    final private static String DEFAULT_CHARACTER = "utf-8";
    /**
     * Request code that ties the album picker's result to the branch in onActivityResult.
     */
    final private static int REQ_CODE_ALBUM_ENTER = 0x03e9;
    /**
     * Extra key under which the picker returns the list of chosen media.
     */
    final static private String QR_PHOTO_EXTRA_KEY = "com.bilibili.boxing.Boxing.result";
    private static final String QRCODE_SCAN_EVENT_MSG = "qrcode_scan";
    final static private String QR_EVENT_ALBUM_SELECTED = "main.qr-scaner.album-select.0.click";
    /**
     * Created in tryInitCamera and reset to null in onPause; getHandler therefore returns null
     * whenever the camera is not running.
     */
    private CaptureActivityHandler mHandler;
    private SurfaceView mSurfaceView;
    private ViewfinderView mViewfinderView;
    /**
     * Inflated the first time showProgress runs; the progress views stay null until then.
     */
    private ViewStub mLoadingStub;
    private ViewGroup mProgressLayout;
    private LottieAnimationView mLottieAnimationView;
    private QRImageDecode mQRImageDecode;

    private View backLayout;
    private TextView albumRrCode;
    private LinearLayout qrLinear;
    private int statusBarHeight;
    private int navigationBarHeight;

    /**
     * These three flags together gate tryInitCamera; each is set by a different lifecycle event,
     * in any order.
     */
    private boolean mHasSurface = false;
    private boolean mGrantedPermission = false;
    private boolean mIsResumed = false;

    private QRGestureManager mQRGestureManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_ALBUM_ENTER:
                if (resultCode == Activity.RESULT_OK) {
                    final ArrayList<BaseMedia> medias = data.getParcelableArrayListExtra(QR_PHOTO_EXTRA_KEY);
                    // Only the first chosen item is used; an empty or missing list yields an empty
                    // path, and nothing is decoded.
                    final String cropPath = medias != null && medias.size() > 0 ? medias.get(0).getPath() : "";

                    if (!TextUtils.isEmpty(cropPath)) {
                        showProgress();
                        // Start time used to report how long the image decode took, on success and
                        // on failure alike.
                        final long start = System.currentTimeMillis();
                        mQRImageDecode.decodeAsync(cropPath, new ImageDecode.Callback() {
                            // Updated through onChangeWay while decoding runs, so the reports name
                            // the last decoding way used; it stays null if the decoder never
                            // reports one.
                            ScanWay curWay;
                            @Override
                            public void onDecodeSucceed(String result) {
                                hideProgress();
                                QrCodeHelper.reportImageScanResult(true,System.currentTimeMillis() - start, curWay);
                                QrcodeService service = BLRouter.INSTANCE.getServices(QrcodeService.class).get("default");
                                // A missing QrcodeService counts as not whitelisted, so the result
                                // is refused with a toast.
                                boolean isInWhiteList = service != null ? service.isInWhiteList(result) : false;
                                if(isInWhiteList){
                                    RouteRequest request = new RouteRequest.Builder(Uri.parse(result)).build();
                                    if (BLRouter.routeTo(request,QRcodeCaptureActivity.this).isSuccess()){
                                        // Result codes match those in handleDecode: 0 routed, 2
                                        // routing failed, 1 not allowed. The second argument is
                                        // false for the image path and true for the camera path.
                                        QrCodeHelper.reportScanJumpResult(true, false, 0);
                                    }else {
                                        QrCodeHelper.reportScanJumpResult(false, false, 2);
                                    }
                                }else {
                                    ToastHelper.showToast(QRcodeCaptureActivity.this, R.string.qrcode_image_recognize_legal, Toast.LENGTH_SHORT);
                                    QrCodeHelper.reportScanJumpResult(false, false, 1);
                                }
                                LogFacade.info(TAG, "result " + result);
                            }

                            @Override
                            public void onDecodeFailed() {
                                hideProgress();
                                ToastHelper.showToast(QRcodeCaptureActivity.this, R.string.qrcode_image_recognize_error, Toast.LENGTH_SHORT);
                                LogFacade.info(TAG, "onDecodeFailed ");
                                QrCodeHelper.reportImageScanResult(false,System.currentTimeMillis() - start, curWay);
                            }

                            @Override
                            public void onChangeWay(ScanWay way) {
                                this.curWay = way;
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On Lollipop and later the layout extends under a transparent status bar and a
        // translucent navigation bar. KitKat gets the translucent flags only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int vis = getWindow().getDecorView().getSystemUiVisibility();
            //取消设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Bar heights are recorded only before KitKat. They stay 0 otherwise, and the margin
        // adjustments below use them only on those versions.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            statusBarHeight = UIUtils.getStatusBarHeight();
            boolean hasNavigation = UIUtils.getNavigationBarVisibility(this);
            if(hasNavigation){
                navigationBarHeight = UIUtils.getStatusBarHeight();
            }
        }
        // The logged-in layout has the extra panel with the user's own QR code; the other layout
        // lacks it.
        int layoutId = BiliAccount.get(this).isLogin()  ? R.layout.bili_app_activity_qrcode_capture_login : R.layout.bili_app_activity_qrcode_capture_nologin;
        setContentView(layoutId);
        mSurfaceView = findViewById(R.id.preview_view);
        // Registering here lets surfaceCreated set mHasSurface and try to open the camera.
        mSurfaceView.getHolder().addCallback(this);
        mViewfinderView = findViewById(R.id.viewfinder_view);
        mLoadingStub = findViewById(R.id.loading_stub);

        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        albumRrCode = findViewById(R.id.album_qr_code);
        albumRrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Neurons.reportClick(false, QR_EVENT_ALBUM_SELECTED);
                // With no external cache directory the picker is not started and a storage toast
                // is shown instead.
                if(getExternalCacheDir() == null){
                    ToastHelper.showToastShort(QRcodeCaptureActivity.this, R.string.qrcode_image_storage_disabled);
                }else{
                    ImagePickService service = BLRouter.INSTANCE.getServices(ImagePickService.class).get("default");
                    Class<?> pickerClazz = service == null ? null : service.getImagePickActivityClass();

                    // With no registered image picker the click only logs and does nothing.
                    if (pickerClazz == null) {
                        Log.w(TAG, "Cannot find picker!");
                        return;
                    }
                    // Single-image mode with a preview step; the chosen image comes back through
                    // onActivityResult under REQ_CODE_ALBUM_ENTER.
                    final PickerConfig config = new PickerConfig(PickerConfig.Mode.SINGLE_IMG).withViewer(PickerConfig.ViewMode.PREVIEW);
                    Boxing.of(config)
                            .withIntent(QRcodeCaptureActivity.this, pickerClazz)
                            .start(QRcodeCaptureActivity.this, REQ_CODE_ALBUM_ENTER);
                }
            }
        });
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)backLayout.getLayoutParams();
            params.topMargin = params.topMargin - statusBarHeight;
            backLayout.setLayoutParams(params);
        }
        // The own-QR panel stays hidden until the permission is known to be granted; showUI then
        // reveals it.
        if(BiliAccount.get(this).isLogin()) {
            qrLinear = findViewById(R.id.linear);
            qrLinear.setVisibility(View.GONE);
        }

        // Must run before any CameraManager.get() call, including the one in onPause.
        CameraManager.init(getApplicationContext(),true);
        // When already granted, only the UI is shown here; the camera opens later, once onResume
        // and surfaceCreated have both run.
        if (PermissionsChecker.checkSelfPermissions(this, PermissionsChecker.CAMERA_PERMISSION)){
            mGrantedPermission = true;
            showUI();
        }else{
            // The continuation runs on the UI thread. On success it calls tryInitCamera itself,
            // because onResume may already have returned early while mGrantedPermission was false.
            // Any failure finishes the screen, but only a cancelled request shows a toast.
            PermissionsChecker.grantCameraPermission(this)
                    .continueWith(new Continuation<Void, Void>() {
                        @Override
                        public Void then(Task<Void> task) throws Exception {
                            if(!task.isCancelled() && !task.isFaulted()){
                                //授权成功
                                mGrantedPermission = true;
                                showUI();
                                tryInitCamera(mSurfaceView.getHolder());
                            }else {
                                //授权失败
                                if(task.isCancelled()){
                                    ToastHelper.showToastShort(QRcodeCaptureActivity.this.getApplicationContext(), R.string.qrcode_scanin_failed);
                                }
                                finish();
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
        //初始化二维码识别类
        mQRImageDecode = new QRImageDecode();
        mQRGestureManager = new QRGestureManager(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped synchronously before the driver closes, so no frame is handled after
        // the camera is gone. The handler is then cleared so the next tryInitCamera builds a new
        // one.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mViewfinderView.stop();
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        tryInitCamera(mSurfaceView.getHolder());
    }

    private void showUI(){
        // qrLinear is assigned in onCreate only when logged in, and this check matches that, so
        // the view is never read as null.
        if(BiliAccount.get(this).isLogin()) {
            qrLinear.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)qrLinear.getLayoutParams();
                params.bottomMargin = params.bottomMargin - navigationBarHeight;
                qrLinear.setLayoutParams(params);
            }
            TextView uidText = qrLinear.findViewById(R.id.my_uid);
            ImageView imageView = qrLinear.findViewById(R.id.my_qrcode);
            AccountInfo accountInfo = BiliAccount.get(this).getAccountInfoFromCache();
            if (accountInfo != null) {
                uidText.setText(getString(R.string.qrcode_my_uid, String.valueOf(accountInfo.getMid())));
                // 110 dp converted to pixels, for example 330 px at a density of 3.0.
                int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,110,getApplicationContext().getResources().getDisplayMetrics());
                // Encodes the string from qrcode_space_prefix with the mid in an opaque blue; a
                // null bitmap leaves the ImageView empty.
                Bitmap bitmap = QrcodeGenerate.generate(getString(R.string.qrcode_space_prefix, String.valueOf(accountInfo.getMid())), w,w, 0xff2d5090);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
    private void tryInitCamera(SurfaceHolder surfaceHolder) {
        // Called from onResume, surfaceCreated and the permission callback; only the call that
        // finds all three conditions true opens the camera.
        if(!mIsResumed || !mGrantedPermission || !mHasSurface){
            return;
        }
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // An existing handler is reused rather than replaced.
            if (mHandler == null) {
                mHandler = new CaptureActivityHandler(this, DEFAULT_CHARACTER);
            }
        } catch (IOException ioe) {
            ToastHelper.showToastShort(getApplicationContext(), R.string.qrcode_scanin_open_failed);
            finish();
        } catch (RuntimeException e) {
            CameraManager.get().closeDriver();
            ToastHelper.showToastLong(getApplicationContext(), R.string.qrcode_scanin_failed);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are fed to the zoom manager before the normal handling runs; the return value
        // is left to super.
        mQRGestureManager.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps a second surfaceCreated from opening the camera again; surfaceDestroyed
        // clears it so a new surface can open it once more.
        if (!mHasSurface) {
            mHasSurface = true;
            tryInitCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * Entry point for a decoded camera frame. Empty text is rejected. An http result is refused
     * only if no activity in this app resolves it and the whitelist does not match it. Allowed
     * results are routed, and the screen always finishes.
     */
    public void handleDecode(final String result) {
        if (TextUtils.isEmpty(result)) {
            ToastHelper.showToast(this, R.string.qrcode_scanin_not_support, Toast.LENGTH_SHORT);
            LogFacade.error(TAG, "scan result is empty");
            finish();
            return;
        }
        Uri uri = Uri.parse(result);

        Intent it = new Intent().setData(uri);
        // A prefix test, so https and any other string starting with http also count.
        boolean needHandle = result.startsWith("http");
        if (needHandle && !hasTarget(uri) && !QrcodeWhiteList.isInWhiteList(result)) {
            ToastHelper.showToast(this, R.string.qrcode_scanin_not_support, Toast.LENGTH_SHORT);
            // The caller still gets RESULT_OK with the raw text as data, even though the scan is
            // refused.
            setResult(Activity.RESULT_OK,it);
            QrCodeHelper.reportScanJumpResult(false, true, 1);
            LogFacade.error(TAG, "scan result is unSupport, result is:" + result);
            finish();
            return;
        }
        // Web and bilibili-scheme results get from_spmid=main.qrcode.0.0 appended, so the target
        // page can tell it was opened from the scanner.
        if ((needHandle || result.startsWith("bilibili"))) {
            uri = uri.buildUpon().appendQueryParameter(FROM_SPMID, SPMID_QRCODE).build();
        }
        RouteRequest request = new RouteRequest.Builder(uri).build();
        if(BLRouter.routeTo(request,this).isSuccess()){
            //route 成功
            QrCodeHelper.reportScanJumpResult(true,true,0);
        }else {
            //route 失败
            ToastHelper.showToast(this, R.string.qrcode_scanin_not_support, Toast.LENGTH_SHORT);
            LogFacade.error(TAG, "scan result route error, result is: " + result);
            // When routing fails, the raw result is still returned to the caller as RESULT_OK
            // data.
            setResult(Activity.RESULT_OK, it);
            QrCodeHelper.reportScanJumpResult(false,true,2);
        }
        finish();
    }

    /**
     * True only when an ACTION_VIEW intent for the uri, limited to this app's own package,
     * resolves to an activity.
     */
    private boolean hasTarget(@NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setPackage(getApplicationContext().getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        ComponentName cn = intent.resolveActivity(getPackageManager());
        return cn != null;
    }
    /**
     * Used by the decoding side to post messages; null while the camera is closed.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }


    /**
     * Does nothing if showProgress never ran, since both views are then null.
     */
    private void hideProgress() {
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }
    private void showProgress() {
        // A ViewStub loses its parent once inflated, so this inflates at most once and later calls
        // reuse the stored views.
        if (mLoadingStub.getParent() != null) {
            View root = mLoadingStub.inflate();
            mProgressLayout = root.findViewById(R.id.layout_progress);
            mLottieAnimationView = root.findViewById(R.id.lottie_loading);
        }
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView.playAnimation();
        }
    }

    @Override
    public String getPvEventId() {
        return "main.scan.0.0.pv";
    }

    @Override
    public Bundle getPvExtra() {
        // No extra parameters are attached to the page-view event.
        return null;
    }

    @Override
    public String getUniqueKey() {
        return PvTrackerDefaults.uniqueKey(this);
    }

    @Override
    public boolean shouldReport() {
        return PvTrackerDefaults.shouldReport(this);
    }
}
