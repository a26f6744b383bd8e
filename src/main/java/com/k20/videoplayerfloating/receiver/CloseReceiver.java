/*
 * Broadcast receiver that calls its close listener on every broadcast it receives, ignoring the
 * intent's action and extras. A null listener makes it a no-op.
 */
package com.k20.videoplayerfloating.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时回调关闭监听的receiver
 */
public class CloseReceiver extends BroadcastReceiver {

    private final OnCloseListener listener;

    public CloseReceiver(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
