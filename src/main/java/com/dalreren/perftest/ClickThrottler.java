/*
 * Filters out repeated clicks: checkFastClick compares the time with one static timestamp shared
 * by every caller, while setThrottledClick lets only the first click of each 1500 ms window reach
 * its callback.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClickThrottler {
    public static final long CLICK_INTERVAL_MS = 1500;
    private static long lastClickTime = 0;

    /**
     * Returns true, keeping the old timestamp, when the last accepted click was under
     * limitInterval ms ago; e.g. with last 10000, now 11000 and limit 1500 it gives true, while
     * now 11600 gives false and stores 11600.
     */
    public static boolean checkFastClick(long limitInterval) {
        long currentTimeMillis = System.currentTimeMillis();

        if (Math.abs(currentTimeMillis - lastClickTime) < limitInterval) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isFastClick() {
        return checkFastClick(CLICK_INTERVAL_MS);
    }

    @SuppressLint("CheckResult")
    public static void setThrottledClick(final ClickCallback<View> callback, @NonNull View view) {
        try {
            // throttleFirst passes a click and then drops every click within the next 1500 ms; the
            // subscription is not kept, and setup errors are only printed.
            throttledClicks(view)
                    .throttleFirst(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .subscribe(new ConsumerCallback<View>() {

                        @Override
                        public void accept(@io.reactivex.annotations.NonNull View view) throws Exception {
                            callback.onClick(view);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @CheckResult
    @NonNull
    private static Observable<View> throttledClicks(@NonNull final View view) throws Exception {

        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(view);
                        }
                    }
                };
                // Replaces any click listener already set on the view; each click emits the view
                // given to throttledClicks, not the listener's own argument.
                view.setOnClickListener(listener);
            }
        });

    }

    public interface ClickCallback<T> {
        void onClick(T t);
    }

    /**
     * 重置上次点击时间
     */
    public static void resetLastClick() {
        lastClickTime = 0;
    }

}
