/*
 * Shows at most one toast at a time from anywhere in the app and tracks whether one is showing.
 * Callers build a CustomToast through makeText, may tag it, and call show, which posts it to the
 * main thread. There handleToast cancels the previous toast, shows the new one and restarts a
 * countdown timer whose finish clears the showing flag. The flag, the weak reference to the last
 * toast, the last tag and the active timer are static state shared by every caller, and cancel
 * resets them.
 */
package com.heytap.common.utils.toast;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.heytap.struct.webservice.executor.AppExecutors;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ToastEx {

    /** Show the view or text notification for a short period of time. */
    public static final int LENGTH_SHORT = 0;

    /** Show the view or text notification for a long period of time. */
    public static final int LENGTH_LONG = 1;

    private static final AtomicBoolean isToastShowing = new AtomicBoolean(false);
    /**
     * Filled by the lazy getter during static initialization, before the later shortCloseTimer
     * declaration is reached; that declaration must keep no initializer, or it would reset the
     * field to null after this call set it.
     */
    private static volatile CountDownTimer toastCloseTimer = getShortCloseTimer();

    /**
     * Weak, so the last toast can be collected; every use checks get() for null.
     */
    private static WeakReference<Toast> sToastReference = null;
    private static String sTag = null;
    public static final long ONE_SECOND = 1000;
    /**
     * Timer lengths in milliseconds, picked per duration in getToastCountDownTimer; the flag
     * clears when the matching timer finishes, not when the toast itself disappears.
     */
    public static final long TOAST_SHOW_TIME_SHORT = 2000;
    public static final long TOAST_SHOW_TIME_LONG = 3500;

    private static CountDownTimer shortCloseTimer;
    private static CountDownTimer longCloseTimer;

    private ToastEx() {
    }

    public static boolean isToastShowing() {
        return isToastShowing.get();
    }

    public static CustomToast makeText(Context context, String charSequence) {
        return makeText(context, charSequence, LENGTH_SHORT);
    }

    public static CustomToast makeText(Context context, @StringRes int resId) {
        return makeText(context, context.getString(resId), LENGTH_SHORT);
    }

    public static CustomToast makeText(
            Context context, @StringRes int resId, int duration
    ) {
        return makeText(context, context.getString(resId), duration);
    }

    public static CustomToast makeText(
            Context context, String charSequence, int duration
    ) {
        if (null == context) {
            throw new IllegalArgumentException("Input param context cannot be null");
        }

        return new CustomToast(context, charSequence, duration);
    }

    public static void cancel() {
        if (sToastReference != null && sToastReference.get() != null) {
            sToastReference.get().cancel();
        }
        isToastShowing.set(false);
        toastCloseTimer.cancel();
    }

    public static void cancel(String tag) {
        // Only a non-empty tag equal to the one stored by the last shown toast cancels it, so a
        // toast shown without a tag can be stopped only through cancel().
        if (!TextUtils.isEmpty(tag) && tag.equals(sTag)) {
            cancel();
        }
    }

    private static CountDownTimer getShortCloseTimer() {
        if (null == shortCloseTimer) {
            shortCloseTimer = new CountDownTimer(TOAST_SHOW_TIME_SHORT, ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    isToastShowing.set(false);
                }
            };
        }
        return shortCloseTimer;
    }

    private static CountDownTimer getLongCloseTimer() {
        if (null == longCloseTimer) {
            longCloseTimer = new CountDownTimer(TOAST_SHOW_TIME_LONG, ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    isToastShowing.set(false);
                }
            };
        }
        return longCloseTimer;
    }

    public static CountDownTimer getToastCountDownTimer(int duration) {
        CountDownTimer timer;
        // Any value other than LENGTH_LONG, such as 5, gets the 2000 ms short timer; 1 gets the
        // 3500 ms one.
        if (LENGTH_LONG == duration) {
            timer = getLongCloseTimer();
        } else {
            timer = getShortCloseTimer();
        }
        return timer;
    }

    private static void handleToast(Context context, String text, int duration, String tag) {
        if (sToastReference != null && sToastReference.get() != null) {
            sToastReference.get().cancel();
            isToastShowing.set(false);
        }
        // The duration goes straight to Toast, whose short and long constants are the same 0 and 1
        // used here.
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        sToastReference = new WeakReference<>(toast);
        // Both timers are shared instances, so the running one is stopped and the chosen one is
        // cancelled before start to restart its full countdown: a second long toast 2 s into the
        // first clears the flag 3.5 s later, not 1.5 s.
        if (toastCloseTimer != null) {
            toastCloseTimer.cancel();
        }
        toastCloseTimer = getToastCountDownTimer(duration);
        toastCloseTimer.cancel();
        toastCloseTimer.start();
        isToastShowing.set(true);
        sTag = tag;
    }

    /**
     * Pending toast that is shown on the main thread.
     */
    public static class CustomToast implements Runnable {

        private final Context context;
        private final String text;
        private final int duration;
        private String tag;

        private CustomToast(Context context, String text, int duration) {
            // Keep only the application context, not the caller's
            this.context = context.getApplicationContext();
            this.text = text;
            this.duration = duration;
        }

        @Override
        public void run() {
            ToastEx.handleToast(context, text, duration, tag);
        }

        public void show() {
            // Posts this to the main thread, so handleToast runs there.
            AppExecutors.mainThread().execute(this);
        }

        public CustomToast tag(String tag) {
            this.tag = tag;
            return this;
        }
    }

}
