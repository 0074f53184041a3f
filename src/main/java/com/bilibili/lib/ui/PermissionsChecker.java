/*
 * Asks for runtime permissions and turns the answer into a Bolts Task. grantPermissions answers at
 * once when the activity is missing, already holds every permission, or is not a FragmentActivity;
 * otherwise it adds a headless RequestFragment that requests in onCreate, receives
 * onRequestPermissionsResult, completes the shared TaskCompletionSource and removes itself. The
 * two check helpers are loops that stop at the first permission that decides the answer.
 */
package com.bilibili.lib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicInteger;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * 运行时权限申请。返回的 Task 在全部授予时成功；被拒绝时取消（isCancelled），并提示 msgResId
 */
public final class PermissionsChecker {

    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * These codes only matter for matching: RequestFragment ignores any result whose code differs
     * from the one it sent.
     */
    private static final int REQUEST_CODE_CAMERA = 0x10;
    private static final int REQUEST_CODE_STORAGE = 0x11;
    private static final String FRAGMENT_TAG = "permissions_checker";
    /**
     * Counter that gives every added RequestFragment its own tag, so concurrent requests never
     * share one.
     */
    private static final AtomicInteger sNextTag = new AtomicInteger();

    private PermissionsChecker() {
    }

    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Fails on the first permission not granted; an empty array returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // True as soon as any one permission needs a rationale; an empty array returns false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static Task<Void> grantCameraPermission(Activity activity) {
        return grantPermissions(activity, CAMERA_PERMISSION, REQUEST_CODE_CAMERA, 0);
    }

    public static Task<Void> grantExternalPermissions(Activity activity) {
        return grantPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE, 0);
    }

    public static Task<Void> grantPermissions(Activity activity, String[] permissions, int requestCode, @StringRes int msgResId) {
        if (activity == null) {
            // A missing activity is the one case that fails the Task with an error rather than
            // cancelling it.
            return Task.forError(new IllegalStateException("no activity"));
        }
        if (checkSelfPermissions(activity, permissions)) {
            // Already granted: the Task succeeds without adding a fragment or showing a dialog.
            return Task.forResult(null);
        }
        if (!(activity instanceof FragmentActivity)) {
            return Task.cancelled();
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        RequestFragment fragment = new RequestFragment();
        // The fragment is configured before being added, so its onCreate already finds the source
        // and permissions.
        fragment.init(source, permissions, requestCode, msgResId);
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Tags become permissions_checker1, permissions_checker2 and so on;
        // commitAllowingStateLoss lets the request be added even after the activity saved its
        // state, where commit would throw.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG + sNextTag.incrementAndGet()).commitAllowingStateLoss();
        return source.getTask();
    }

    /**
     * 无界面的 Fragment，负责发起申请并接收结果
     */
    public static final class RequestFragment extends Fragment {

        private TaskCompletionSource<Void> mSource;
        private String[] mPermissions;
        private int mRequestCode;
        private int mMsgResId;

        void init(TaskCompletionSource<Void> source, String[] permissions, int requestCode, int msgResId) {
            mSource = source;
            mPermissions = permissions;
            mRequestCode = requestCode;
            mMsgResId = msgResId;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mSource == null) {
                // recreated by the system without a caller: nothing to answer
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Requesting through the fragment routes the result back to this fragment's
            // onRequestPermissionsResult rather than to the activity.
            requestPermissions(mPermissions, mRequestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // mSource is cleared after the first answer, so a repeated or foreign result is
            // ignored.
            if (requestCode != mRequestCode || mSource == null) {
                return;
            }
            // Starts false for an empty result array, which counts as denied; otherwise every
            // entry must be granted, e.g. granted plus denied gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                mSource.trySetResult(null);
            } else {
                if (mMsgResId != 0 && getContext() != null) {
                    Toast.makeText(getContext(), mMsgResId, Toast.LENGTH_SHORT).show();
                }
                // trySetCancelled leaves an already finished Task untouched instead of throwing.
                mSource.trySetCancelled();
            }
            mSource = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
