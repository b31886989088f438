/*
 * Handler on the given Looper that forwards each message to a listener held only through a
 * WeakReference, so the handler does not keep the listener reachable. Once the listener is
 * collected, or for a null message, handleMessage does nothing.
 */
package com.dalreren.perftest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<MessageListener> listenerRef;

    public interface MessageListener {
        void onMessage(Message message);
    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);

    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener messageListener = listenerRef.get();
        if (messageListener != null && msg != null) {
            messageListener.onMessage(msg);
        }
    }
}
