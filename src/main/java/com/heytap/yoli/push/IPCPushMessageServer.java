/*
 * Runs a bound service through which other components can turn the app's push-notification switch
 * on or off, or ask for its state, over a Messenger. A client binds, gets the Messenger's binder
 * from onBind, and sends a Message whose what code selects enable, disable or query. The handler
 * passes the request to HeytapPushManager along with a callback. When the push manager answers,
 * the matching reply method puts a boolean under push_switch_result and sends it to the
 * requester's replyTo Messenger.
 */
package com.heytap.yoli.push;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import logging.Logger;

/**
 * IPC Push Message Server
 */
public class IPCPushMessageServer extends Service {

    /**
     * The no-argument Handler uses the looper of the thread that constructs this service, so every
     * incoming request is handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Messenger messenger = new Messenger(new Handler() {

        @Override
        public void handleMessage(@NonNull final Message msg) {
            // Copies the request, replyTo included, because the callbacks may fire after
            // handleMessage returns, and the framework recycles the original message once it is
            // dispatched.
            final Message srcMsg = Message.obtain(msg);
            ISetAppNotificationCallBackService setCb = code -> replySetNotificationSwitch(srcMsg, code);
            IGetAppNotificationCallBackService getCb = (code, status) -> replyGetNotificationSwitch(srcMsg, code, status);

            // Any other what code matches no case, so the push manager is never called and no
            // reply is sent.
            switch (msg.what) {
                case 1111111: {
                    HeytapPushManager.enableAppNotificationSwitch(setCb);
                    break;
                }
                case 1111112: {
                    HeytapPushManager.disableAppNotificationSwitch(setCb);
                    break;
                }
                case 1111114: {
                    HeytapPushManager.getAppNotificationSwitch(getCb);
                    break;
                }
            }
            super.handleMessage(msg);
        }

        // Replies with what 1111113, and the result is true only when code is 0. A requester that
        // set no replyTo gets no answer.
        public void replySetNotificationSwitch(Message srcMsg, int code) {
            try {
                Logger.i(" IPCPushMessageServer", "onSetAppNotificationSwitch set push switch code=" + code);
                Bundle bundle = new Bundle();
                bundle.putBoolean("push_switch_result", code == 0);
                Message msg = Message.obtain();
                msg.setData(bundle);
                msg.what = 1111113;

                if (srcMsg != null && srcMsg.replyTo != null) {
                    srcMsg.replyTo.send(msg);
                }
            } catch (RemoteException e) {
                Logger.e(" IPCPushMessageServer", "onSetAppNotificationSwitch error : " + e.getMessage());
            }
        }

        public void replyGetNotificationSwitch(Message srcMsg, int code, int status) {
            try {
                Logger.i(" IPCPushMessageServer", "onGetAppNotificationSwitch get push switch state " +
                        "code=" + code + " ,status : " + status);

                Bundle bundle = new Bundle();
                // Example: code 0 with status 1 gives true, and code 0 with status 2 gives false.
                // Any nonzero code, such as -1, gives true whatever the status.
                if (code == 0) {
                    bundle.putBoolean("push_switch_result", status == 1);
                } else {
                    bundle.putBoolean("push_switch_result", true);
                }

                Message msg = Message.obtain();
                msg.setData(bundle);
                msg.what = 1111115;

                if (srcMsg != null && srcMsg.replyTo != null) {
                    srcMsg.replyTo.send(msg);
                }
            } catch (RemoteException e) {
                Logger.e(" IPCPushMessageServer", "onGetAppNotificationSwitch error : " + e.getMessage());
            }
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

}
