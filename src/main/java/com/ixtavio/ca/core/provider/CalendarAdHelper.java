package com.ixtavio.ca.core.provider;

import android.content.Context;

/**
 * Reads and writes calendar reminders for appointment ads; one per SDK (Providers.getCalenderAdHelper()).
 */
public class CalendarAdHelper {
    private final Context mContext;

    public CalendarAdHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
