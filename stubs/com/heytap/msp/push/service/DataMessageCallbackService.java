// Stand-in for the HeyTap push SDK's message service (com.heytap.msp.push.service). A push reaches
// the app as an intent to this service (extras named as DataMessage's fields); each one is handed to
// processMessage on the main thread.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            processMessage(getApplicationContext(), DataMessage.fromIntent(intent));
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
        Log.d("DataMessageCallback", "processMessage " + message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
