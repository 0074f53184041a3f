/*
 * Relays passport messages between processes of the same app via a package-scoped broadcast.
 * sendMessage hands a message to the local callback first, then broadcasts its what, pid and uid
 * extras. The receiver registered in the constructor rebuilds the message in other processes,
 * drops ones from another uid or from its own pid, and passes the rest to that same callback.
 * While the callback is null, messages reach no one.
 */
package com.bilibili.lib.accounts.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.Objects;

import tv.danmaku.android.log.LogFacade;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MessageHandler {
    public interface Callback {
        void handleMessage(PassportMessage message);
    }

    private static final String TAG = "MessageHandler";

    static final String EXTRA_PID = "com.bilibili.passport.pid";
    static final String EXTRA_UID = "com.bilibili.passport.uid";
    static final String EXTRA_WHAT = "com.bilibili.passport.what";
    // the app's signature permission; before Android 13 only its holders' broadcasts reach the receiver
    static final String PERMISSION = ".permission.PASSPORT";

    @VisibleForTesting
    static final String EXTRA_MESSAGE = "com.bilibili.passport.message";

    @VisibleForTesting
    static final String ACTION_MSG = "com.bilibili.passport.ACTION_MSG";

    private final Context mContext;
    private Callback mCallback;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Missing extras read as 0, so a broadcast without them yields what, pid and uid
                // of 0.
                int what = intent.getIntExtra(EXTRA_WHAT, 0);
                int pid = intent.getIntExtra(EXTRA_PID, 0);
                int uid = intent.getIntExtra(EXTRA_UID, 0);

                PassportMessage message = PassportMessage.create(what, pid, uid);

                //非一个用户，不处理
                if (message.uid != Process.myUid()) {
                    LogFacade.warnFormat(TAG, "receive message from other uid %d!",
                            message.uid);
                    return;
                }

                // The sending process already dispatched this message in sendMessage, so skipping
                // its own pid avoids handling it twice.
                if (message.pid == Process.myPid()) {
                    return;
                }

                dispatchMessage(message);
            } catch (Exception e) {
                LogFacade.warn(TAG, "attempt to retrieve message from intent failed!", e);
            }
        }
    };

    public MessageHandler(Context context) {
        mContext = context;
        IntentFilter intentFilter = new IntentFilter(ACTION_MSG);
        //设置最高优先级
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // From API 33 the receiver must state its exported mode; not-exported keeps out broadcasts
        // from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter, mContext.getPackageName() + PERMISSION, null);
        }
    }

    void dispatchMessage(PassportMessage message) {
        // Reading the field once means the null check and the call use the same callback even if
        // setCallback runs meanwhile.
        Callback callback = mCallback;
        if (callback != null) {
            callback.handleMessage(message);
        }
    }

    public void sendMessage(PassportMessage message) {
        Objects.requireNonNull(message, "message can not null");

        dispatchMessage(message);

        Intent intent = new Intent(ACTION_MSG);
        intent.putExtra(EXTRA_WHAT, message.what);
        intent.putExtra(EXTRA_PID, message.pid);
        intent.putExtra(EXTRA_UID, message.uid);
        // Limits delivery to receivers in this app's package.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
