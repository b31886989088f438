/*
 * Wraps a MutableLiveData so that an observer sees only the first value set after it subscribes,
 * and then detaches. A value already held at subscription time is skipped.
 */
package com.heytap.yoli.component.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.io.Serializable;

/**
 * 提供事件忽略普通数据的数据结构
 */
public class IgnoreNormalMutableLiveData<T> {

    private final MutableLiveData<T> liveData;

    public IgnoreNormalMutableLiveData(MutableLiveData<T> mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    /**
     * 忽略首次数据，执行一次后去除监听
     */
    @MainThread
    public void observeAfterFirst(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        // A non-null current value is taken to be replayed when observing starts, so that first
        // callback is swallowed.
        final BoolWrap skipFirst = new BoolWrap(this.liveData.getValue() != null);
        this.liveData.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Only one callback is skipped, after which the flag is cleared.
                if (skipFirst.getRes()) {
                    skipFirst.setRes(false);
                } else {
                    observer.onChanged(t);
                    // The observer removes itself after forwarding one value, so later changes
                    // never reach it.
                    IgnoreNormalMutableLiveData.this.liveData.removeObserver(this);
                }
            }
        });
    }

    /**
     * BoolWrap is a mutable holder that the anonymous observer can flip, since a captured local
     * boolean could not be reassigned.
     */
    public static class BoolWrap implements Serializable {
        private boolean res;

        public BoolWrap(boolean res) {
            this.res = res;
        }

        public boolean getRes() {
            return this.res;
        }

        public void setRes(boolean res) {
            this.res = res;
        }
    }
}
