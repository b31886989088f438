package com.heytap.common.ad.log.utils;

import java.util.Calendar;

/**
 * Counts of ad events for the ad statistics; a counter holds today's count and starts again from
 * 0 on a new day.
 */
public final class AdStatCountObject {

    // 广告点击次数
    public static final DayCounter adClickCounter = new DayCounter();

    private AdStatCountObject() {
    }

    public static DayCounter getAdClickCounter() {
        return adClickCounter;
    }

    public static final class DayCounter {
        private int count;
        private int day = -1;

        // 今天的次数
        public synchronized int getCurrentCount() {
            rollDay();
            return count;
        }

        public synchronized void increase() {
            rollDay();
            count++;
        }

        private void rollDay() {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (today != day) {
                day = today;
                count = 0;
            }
        }
    }
}
