/*
 * Handles a web page's file-input requests in a WebView by opening a picker and returning the
 * chosen file Uris to the page. onShowFileChooser, or openFileChooser on the legacy single-Uri
 * path, stores the page's callback, checks camera permission and passes an Intent to the
 * subclass's onShowFileChooser(Intent). The host later feeds the activity result to onReceiveFile,
 * which answers the callback and clears it. mCameraFilePath and mPhotoOutputUri are set while
 * building the camera intent and read back when a capture returns without data.
 */
package com.bilibili.lib.biliweb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import bolts.Task;

import com.bilibili.app.comm.bh.BiliWebChromeClient;
import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.interfaces.ValueCallback;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.basecomponent.R;
import com.bilibili.lib.ui.PermissionsChecker;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import tv.danmaku.android.log.LogFacade;

import java.io.File;
import java.io.IOException;

/**
 * WebChromeClient 与 H5交互
 * 选择文录
 */
public abstract class BiliBaseImgChooserChromeClient extends BiliWebChromeClient {
    /**
     * The single pending page callback; null means no request is waiting, and onReceiveFile then
     * ignores results.
     */
    private ValueCallback mFileUploadCallback = null;
    /**
     * Path of the temp file made for a camera capture; deleted when the capture is cancelled.
     */
    private String mCameraFilePath = null;
    /**
     * Where the camera writes its picture; returned to the page when the result carries no data.
     */
    private Uri mPhotoOutputUri = null;

    /**
     * Creates an empty JPEG_<millis>_*.jpg file in the app's external Pictures directory; when
     * getExternalFilesDir is null, File.createTempFile uses the system temp directory. Returns
     * null unless that file's storage is mounted.
     */
    private File createImageFile() throws IOException {
        String timeStamp = "JPEG_" + String.valueOf(System.currentTimeMillis()) + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdir();
        }
        File imageFile = File.createTempFile(timeStamp, ".jpg",
                storageDir);
        String state = EnvironmentCompat.getStorageState(imageFile);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return imageFile;
    }

    /**
     * Inserts an empty row into MediaStore's external image table when external storage is
     * mounted, otherwise into the internal one; the returned content Uri can be null if the insert
     * fails.
     */
    private Uri createImageUri() {
        Uri cameraImgUri;
        String status = Environment.getExternalStorageState();
        ContentValues values = new ContentValues();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            cameraImgUri = getContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            cameraImgUri = getContext().getContentResolver()
                    .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return cameraImgUri;
    }

    /**
     * 构造打开系统图库或者拍照界面的Intent.
     */
    private Intent getChooserIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        File cameraFile = null;
        try {
            cameraFile = createImageFile();
        } catch (IOException e) {
            LogFacade.warn("BiliBaseImgChooserChromeClient", e.getMessage());
        }

        if (cameraFile != null) {
            mCameraFilePath = cameraFile.getAbsolutePath();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mPhotoOutputUri = createImageUri();
        } else if (mCameraFilePath == null) {
            mPhotoOutputUri = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getContext().getPackageName() + ".fileprovider";
            mPhotoOutputUri = FileProvider.getUriForFile(getContext(), authority, new File(mCameraFilePath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoOutputUri);
        } else {
            mPhotoOutputUri = Uri.fromFile(new File(mCameraFilePath));
        }
        // Applied after the branches so every case sets EXTRA_OUTPUT, even to null when no temp
        // file could be made.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoOutputUri);
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "");
        // Gallery pick is the chooser's main intent; camera capture is offered as an extra initial
        // choice.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        return chooserIntent;
    }

    private Intent getFileChooserIntent(BiliWebChromeClient.FileChooserParams fileChooserParams) {
        // The gallery-plus-camera chooser is used only when camera permission is held and a host
        // Activity exists; otherwise the page's own accept-based picker is used.
        if (PermissionsChecker.checkSelfPermissions(getContext(), PermissionsChecker.CAMERA_PERMISSION)
                && getHostActivity() != null) {
            return getChooserIntent();
        } else {
            return getPickerIntent(fileChooserParams);
        }
    }

    private Uri getImageFileUri(Uri uri) {
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            String imgPath = null;
            try {
                if (cursor.moveToFirst()) {
                    imgPath = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            // Only existing files ending in .png, .jpg, .jpeg or .gif, in all-lower or all-upper
            // case, are returned; a mixed-case suffix such as .Jpg or an empty cursor gives null.
            if (imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG") || imgPath.
                    endsWith(".jpg") || imgPath.endsWith(".JPG") || imgPath.endsWith(".gif") || imgPath.endsWith(".GIF") ||
                    imgPath.endsWith(".jpeg") || imgPath.endsWith(".JPEG"))) {
                File file = new File(imgPath);
                if (file.exists()) {
                    return Uri.fromFile(file);
                }
            }
        }
        return null;
    }

    private Intent getPickerIntent(BiliWebChromeClient.FileChooserParams fileChooserParams) {
        Intent pickerIntent = fileChooserParams.createIntent();
        if (pickerIntent != null && StringUtils.isBlank(pickerIntent.getType())) {
            pickerIntent.setType("image/*");
        }
        return pickerIntent;
    }

    /**
     * 4.4 and below版本下，借助onActivityResult获取文录.
     */
    private void handleImageFileUnderLollipop(int requestCode, Intent data) {
        if (mFileUploadCallback == null) {
            return;
        }
        Uri result = null;
        // requestCode is compared with Activity.RESULT_OK, so callers pass the activity's result
        // code here.
        if (data != null && requestCode == Activity.RESULT_OK) {
            result = getImageFileUri(data.getData());
        }
        // Answered once and cleared, so a later result with no pending request is dropped.
        mFileUploadCallback.onReceiveValue(result);
        mFileUploadCallback = null;
    }


    @NonNull
    protected abstract Context getContext();

    @Nullable
    protected abstract Activity getHostActivity();


    /**
     * 打开选择文件的界面.
     */
    protected abstract boolean onShowFileChooser(Intent data);


    /**
     * Activity回调, 把选择结果交给WebView.
     */
    public void onReceiveFile(int requestCode, Intent data) {
        if (mFileUploadCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // A cancelled or failed pick removes the empty camera temp file and answers the page
            // with null.
            if (requestCode != Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(mCameraFilePath)) {
                    File cameraFile = new File(mCameraFilePath);
                    cameraFile.delete();
                }
            } else {
                // No data Uri means the camera wrote to mPhotoOutputUri; it is sent to the media
                // scanner and returned as the only result. Without a temp file path the page gets
                // null.
                if (data == null || data.getData() == null) {
                    if (mCameraFilePath != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mPhotoOutputUri));
                        results = new Uri[]{mPhotoOutputUri};
                    }
                } else {
                    results = WebChromeClient.FileChooserParams.parseResult(requestCode, data);
                }
            }
            mFileUploadCallback.onReceiveValue(results);
            mFileUploadCallback = null;
        } else {
            handleImageFileUnderLollipop(requestCode, data);
        }
    }


    /**
     * WebView打开文件选录.
     */
    private boolean intentToFileChooser(Intent chooserIntent) {
        try {
            onShowFileChooser(chooserIntent);
        } catch (Exception e) {
            ToastHelper.showToastShort(getContext().getApplicationContext(), R.string.error_selecting_file);
        }
        // Returns true even after a failure, telling the WebView the request was handled; the
        // toast is the only error report.
        return true;
    }

    Void showCameraPermissionToast(Task<?> task) throws Exception {
        // Only a cancelled permission request shows a toast; a faulted one is silent. Returns null
        // because the continuation's type is Void.
        if (task.isCancelled() || task.isFaulted()) {
            if (task.isCancelled()) {
                ToastHelper.showToastShort(getContext(), com.bilibili.app.qrcode.R.string.qrcode_scanin_failed);
            }
        }
        return null;
    }

    private boolean requestCameraPermission() {
        // Returns false only when permission is missing, a host Activity exists and a rationale
        // should be shown. It then starts the permission request, with the toast continuation on
        // the UI thread. In every other case the caller proceeds, falling back to the plain picker
        // if permission is still missing.
        if (!PermissionsChecker.checkSelfPermissions(getContext(), PermissionsChecker.CAMERA_PERMISSION)
                && getHostActivity() != null
                && PermissionsChecker.shouldShowRequestPermissionRationale(getHostActivity(), PermissionsChecker.CAMERA_PERMISSION)) {
            PermissionsChecker.grantCameraPermission(getHostActivity()).
                    continueWith(task -> showCameraPermissionToast(task), UiThreadImmediateExecutorService.getInstance());
            return false;
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(BiliWebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Answers any earlier request with null before storing the new callback.
        resetFileCallback();
        mFileUploadCallback = filePathCallback;
        if (requestCameraPermission()) {
            return intentToFileChooser(getFileChooserIntent(fileChooserParams));
        } else {
            // While permission is being requested, the new callback is answered with null at once,
            // and true still claims the request.
            resetFileCallback();
            return true;
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        resetFileCallback();
        // Legacy path for image accept types only; any other type is answered with null at once
        // and no picker opens.
        if (acceptType != null && acceptType.contains("image")) {
            mFileUploadCallback = filePathCallback;
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileIntent.setType("image/*");
            intentToFileChooser(Intent.createChooser(fileIntent, ""));
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }

    /**
     * Answers a pending callback with null and clears it, so no request is left unanswered when a
     * new one replaces it.
     */
    private void resetFileCallback() {
        if (mFileUploadCallback != null) {
            mFileUploadCallback.onReceiveValue(null);
            mFileUploadCallback = null;
        }
    }


}
