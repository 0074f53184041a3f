/*
 * Relays passport messages between the processes of one app. sendMessage hands a message to the
 * local callback at once, then broadcasts its what, pid and uid as extras. The receiver registered
 * in the constructor rebuilds the message. It logs and drops the message when its uid differs from
 * this process's uid, and dispatches it only when the pid differs, so the sending process does not
 * get it twice. The callback is shared state and stays null until setCallback runs.
 */
package com.bilibili.lib.account.message;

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

/**
 * used to send action message across process
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MessageHandler {
    @VisibleForTesting
    final static String ACTION_MSG = "com.bilibili.passport.ACTION_MSG";
    @VisibleForTesting
    final static String EXTRA_MESSAGE = "com.bilibili.passport.message";
    final static String EXTRA_UID = "com.bilibili.passport.uid";
    final static String EXTRA_PID = "com.bilibili.passport.pid";
    final static String EXTRA_WHAT = "com.bilibili.passport.what";
    // the app's signature permission; before Android 13 only its holders' broadcasts reach the receiver
    final static String PERMISSION = ".permission.PASSPORT";
    private static final String TAG = "MessageHandler";

    public interface Callback {
        void handleMessage(PassportMessage msg);
    }

    private final Context mContext;
    private Callback mCallback;

    /**
     * Any exception while rebuilding the message is logged and swallowed instead of propagating
     * out of onReceive.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                PassportMessage message = PassportMessage.create(
                        intent.getIntExtra(EXTRA_WHAT, 0),
                        intent.getIntExtra(EXTRA_PID, 0),
                        intent.getIntExtra(EXTRA_UID, 0));
                if (message.uid != Process.myUid()) {
                    LogFacade.warnFormat(TAG, "receive message from other uid %d!", message.uid);
                } else {
                    if (message.pid != Process.myPid()) {//从其他进程发送的消息
                        dispatchMessage(message);
                    }
                }
            } catch (Exception e) {
                LogFacade.warn(TAG, "attempt to retrieve message from intent failed!", e);
            }
        }
    };

    public MessageHandler(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter(ACTION_MSG);
        filter.setPriority(1000);
        // From Android 13 the receiver is registered as not exported, so other apps' broadcasts do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter, mContext.getPackageName() + PERMISSION, null);
        }
    }

    /**
     * When no callback is set yet, the message is dropped without notice.
     */
    void dispatchMessage(PassportMessage msg) {
        if (mCallback != null) {
            mCallback.handleMessage(msg);
        }
    }

    public void sendMessage(PassportMessage message) {
        // Local delivery runs synchronously before the broadcast; the broadcast copy is then
        // ignored here because its pid matches this process.
        Objects.requireNonNull(message, "message can not null");
        //send msg to self
        dispatchMessage(message);

        //send broadcast
        Intent intent = new Intent(ACTION_MSG);
        intent.putExtra(EXTRA_WHAT, message.what);
        intent.putExtra(EXTRA_PID, message.pid);
        intent.putExtra(EXTRA_UID, message.uid);
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Replaces any earlier callback; passing null stops delivery.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
