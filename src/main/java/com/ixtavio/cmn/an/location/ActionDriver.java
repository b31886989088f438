/*
 * Throttles repeated runs of an IAction. start() runs the action only once the start interval has
 * passed since the current run began and the end interval has passed since the last successful
 * finish. Each run gets a fresh Callback, and only the latest run's callback can clear the running
 * state. The time fields are read without the lock first, then checked again under mDriverLock
 * before they are changed.
 */
package com.ixtavio.cmn.an.location;

import android.os.SystemClock;

/**
 * 用于驱动Action并设置start timeout和end timeout
 */
public class ActionDriver {

    /**
     * 当被驱动的Action结束后，必须通过callback通知结束
     */
    public static interface Callback {
        public void onSuccess();
        public void onFail();
    }

    public static interface IAction {
        public void execute(Callback callback);
    }

    private IAction mAction;

    // 开始执行至少间隔mStartTimeout
    private int mStartTimeout;
    // 成功执行后执行至少间隔mEndTimeout
    private int mEndTimeout;

    // 当前执行的开始时间，-1表示未在执行
    private volatile long mStartTime = -1;
    private volatile long mLastFinishTime = -1;
    private Callback mCallback;

    private Object mDriverLock = new Object();

    public ActionDriver(IAction action) {
        // With Integer.MAX_VALUE as the start interval, a new start is refused until the running
        // action reports back. There is no end interval.
        this(action, Integer.MAX_VALUE, 0);
    }

    public ActionDriver(IAction action, int startTimeout) {
        this(action, startTimeout, 0);
    }

    public ActionDriver(IAction action, int startTimeout, int endTimeout) {
        this.mAction = action;
        this.mStartTimeout = startTimeout;
        this.mEndTimeout = endTimeout;
    }

    public void start() {
        // 先检查是否满足开始下一次Action的时间间隔
        if ((mStartTime > 0 && mStartTimeout > SystemClock
                .elapsedRealtime() - mStartTime)
            || (mLastFinishTime > 0 && mEndTimeout > SystemClock
                    .elapsedRealtime() - mLastFinishTime)) {
            return;
        }

        Callback callback = null;
        synchronized (mDriverLock) {
            // 再次检查是否满足开始间隔条件
            if ((mStartTime > 0 && mStartTimeout > SystemClock
                    .elapsedRealtime() - mStartTime)
                || (mLastFinishTime > 0 && mEndTimeout > SystemClock
                        .elapsedRealtime() - mLastFinishTime)) {
                return;
            }

            mStartTime = SystemClock.elapsedRealtime();
            // Clearing the finish time means the end interval applies again only after this run
            // succeeds.
            mLastFinishTime = -1;
            callback = new Callback() {
                @Override
                public void onSuccess() {
                    endActionIfRunning(this, true);
                }

                @Override
                public void onFail() {
                    endActionIfRunning(this, false);
                }
            };
            mCallback = callback;
        }

        // Runs outside the lock, so the action doesn't hold mDriverLock while it executes.
        mAction.execute(callback);
    }

    private void endActionIfRunning(Callback callback, boolean isSuccess) {
        // A callback from an earlier run no longer equals mCallback and changes nothing. A failure
        // clears the running state without recording a finish time, so only a success starts the
        // end interval.
        if (callback != mCallback) {
            return;
        }
        synchronized (mDriverLock) {
            if (mCallback == callback) {
                mStartTime = -1;
                if (isSuccess) {
                    mLastFinishTime = SystemClock.elapsedRealtime();
                }
                mCallback = null;
            }
        }
    }

}
