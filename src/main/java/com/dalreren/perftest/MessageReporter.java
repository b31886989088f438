/*
 * Reports a message ID by starting a service whose action and package come from ServiceConfig,
 * passing the caller's package name, the ID and a fixed type value. Any exception while building
 * or starting the intent is logged rather than thrown.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.Intent;

public class MessageReporter {

    private static final String TYPE_KEY = "type";

    public void reportMessage(Context context, String messageId) {
        try {
            Intent intent = new Intent();
            intent.setAction(ServiceConfig.getInstance().getAction(context));
            intent.setPackage(ServiceConfig.getInstance().getServicePackage(context));
            intent.putExtra("appPackage", context.getPackageName());
            intent.putExtra("messageID", messageId);
            intent.putExtra(TYPE_KEY, 12312);
            context.startService(intent);
        } catch (Exception e) {
            Logger5.logErrorMessage("statisticMessage--Exception" + e.getMessage());
        }
    }

}
