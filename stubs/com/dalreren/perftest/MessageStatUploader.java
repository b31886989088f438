// Stand-in for the push SDK's statistics upload (MessageStatUploader, flattened into the app's
// package), which no registry serves: the stats go to the push service app, and there is none here,
// so nothing is sent and every upload answers false.
package com.dalreren.perftest;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.MessageStat;

import java.util.List;

public class MessageStatUploader {
    public static boolean upload(Context context, List<MessageStat> messageStats) {
        Log.w("MessageStatUploader", "no push service: " + (messageStats == null ? 0 : messageStats.size())
                + " stats not sent");
        return false;
    }
}
