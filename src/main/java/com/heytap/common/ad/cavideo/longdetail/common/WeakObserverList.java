package com.heytap.common.ad.cavideo.longdetail.common;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Observers held weakly, in the order they were added; one added twice is kept once. Iterating
 * walks a snapshot of the live observers, so an observer may add or remove observers while it is
 * being notified. Collected observers are dropped as they are met.
 */
public class WeakObserverList<T> implements Iterable<T> {
    private final List<WeakReference<T>> mObservers = new ArrayList<>();

    public synchronized void addObserver(T observer) {
        if (observer == null || indexOf(observer) >= 0) {
            return;
        }
        mObservers.add(new WeakReference<>(observer));
    }

    public synchronized void delObserver(T observer) {
        int index = indexOf(observer);
        if (index >= 0) {
            mObservers.remove(index);
        }
    }

    public synchronized void clear() {
        mObservers.clear();
    }

    @NonNull
    @Override
    public synchronized Iterator<T> iterator() {
        List<T> live = new ArrayList<>(mObservers.size());
        Iterator<WeakReference<T>> it = mObservers.iterator();
        while (it.hasNext()) {
            T observer = it.next().get();
            if (observer == null) {
                it.remove();
            } else {
                live.add(observer);
            }
        }
        return live.iterator();
    }

    private int indexOf(T observer) {
        for (int i = 0; i < mObservers.size(); i++) {
            if (mObservers.get(i).get() == observer) {
                return i;
            }
        }
        return -1;
    }
}
