/*
 * Logs memory and thread figures for the screen being shown and toasts a warning when the process
 * is large. The Fragment and Activity entry points always log the component names, then pass a
 * context to the private dump, which does nothing unless DEBUG is set. That dump reads total PSS
 * in megabytes and the live thread count, logs both, and shows a toast above 300 MB. Any exception
 * it hits is swallowed.
 */
package com.bilibili.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.droid.ProcessUtils;
import com.bilibili.droid.ToastHelper;

public class MemToastUtil {

    /**
     * Turns on the measuring and the toast; the component-name log lines print either way.
     */
    public static boolean DEBUG = false;

    public static boolean AUTO_CLEAN = false;


    public static void dumpMemInfo(Fragment fragment) {
        if (fragment != null) {
            StringBuilder builder = StringBuilderUtil.getThreadLocalStringBuilder();
            builder.append("Fragment: ");
            builder.append(fragment.getClass().getSimpleName());
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                builder.append(" in Activity: ");
                builder.append(activity.getClass().getSimpleName());
            } else {
                builder.append(" in no Activity??? ");
            }
            Log.e("mem", builder.toString());
            dumpMemInfo(fragment.getContext());
        }
    }

    public static void dumpMemInfo(Activity activity) {
        if (activity != null) {
            Log.e("mem", "Activity: " + activity.getClass().getSimpleName());
            dumpMemInfo(activity.getBaseContext());
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private static void dumpMemInfo(Context context) {
        if (!DEBUG) {
            return;
        }
        try {
            float totalPss = totalPss();
            int threadCount = dumpThreadInfo2();
            Log.e("mem", "dumpMemInfo: " + totalPss + "，" + "totalThreads：" + threadCount );
            // totalPss is in megabytes, so this fires at, for example, 301 MB but not at 300.
            if (totalPss > 300) {
                ToastHelper.showToastShort(context, "totalMemory " + totalPss + "M, totalThreads：" + threadCount );
            }
        } catch (Exception e) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static float totalPss() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // getTotalPss reports kilobytes, and shifting by 10 divides by 1024 and drops the
        // remainder, so 409,700 KB gives 400. The heap and runtime figures below are bytes shifted
        // by 20 to give megabytes.
        float totalPss = memoryInfo.getTotalPss() >> 10;
        Log.e("mem", "maxHeap: " + (float) (Debug.getNativeHeapSize() >> 20) +
                "   totalMemory: " + (float) (Runtime.getRuntime().totalMemory() >> 20) +
                "   totalPss: " + totalPss);
        return totalPss;
    }

    public static int dumpThreadInfo2() {
        Thread[] threads = ProcessUtils.getAllThreads();
        StringBuilder builder = StringBuilderUtil.getThreadLocalStringBuilder();
        builder.append("Threads: ");
        builder.append("count=");
        builder.append(threads.length);
        builder.append("  :");
        for (Thread t : threads) {
            builder.append(t.getName());
            builder.append("; ");
        }
        Log.e("mem", "dumpThreadInfo2: " + builder.toString());
        // Returns the same count that was logged, so the caller can show it in the toast.
        return threads.length;
    }

}
