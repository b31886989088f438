package com.ixtavio.cmn.third.calendar.api;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Calendar support of appointment ads: an appointment is kept as a calendar event, so it needs a
 * calendar app that takes new events.
 */
public final class CalendarTools {

    private CalendarTools() {
    }

    public static boolean isSupportInstantLinkAd(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
