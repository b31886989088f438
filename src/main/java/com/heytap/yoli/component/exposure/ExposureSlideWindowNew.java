/*
 * Same sliding-window exposure tracking as ExposureSlideWindow, with several differences.
 * Deduplication and the one-second debounce are optional. Pops from the deque ends are bounded to
 * positions outside the new range, and an unchanged range does nothing. Newly visible positions
 * are pushed with their enqueue time, larger at the head and smaller at the tail. Items report
 * through innerListener when they leave the range and the filter accepts them, or all at once when
 * the debounce sees a quiet period over a second. slide, onDebounced and reset share this
 * instance's lock, because the debounce callback runs on another thread.
 */
package com.heytap.yoli.component.exposure;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.BuildConfigReader;
import com.dalreren.perftest.ConsumerCallback;
import com.dalreren.perftest.ExposureFilter;
import com.dalreren.perftest.Logger3;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import com.dalreren.perftest.PositionRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 曝光的队列，实现了滑动窗口
 */
@SuppressLint("CheckResult")
public class ExposureSlideWindowNew {
    private static final String TAG = "ExposureSlideWindowNew";
    /**
     * Holds (position, enqueue time in ms) pairs, with the largest position at the head and the
     * smallest at the tail.
     */
    private ArrayDequeWrap<Pair<Integer, Long>> exposedQueue;
    private PositionRange range;
    /**
     * 是否去重
     */
    private boolean deduplicate;
    /**
     * Consulted only when deduplicate is true, and emptied only by reset.
     */
    private Set<Integer> exposedPositions; //去重pos，用于防抖列表

    /**
     * 上一次滑动的时间点
     */
    private long lastSlideTime = 0;

    private ExposureListenerNew listener;

    /**
     * When deduplicate is false, every report passes through. Each quiet period after new pushes
     * then dispatches all accepted queued items again, including ones already reported.
     */
    private ExposureListenerNew innerListener = new ExposureListenerNew() {
        @Override
        public void onExposed(int position, @NonNull Pair<Integer, Long> positionTime) {
            if (deduplicate) {
                if (!exposedPositions.contains(position)) {
                    try {
                        listener.onExposed(position, positionTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Recorded even if the listener threw, so the position is not retried.
                    exposedPositions.add(position);
                } else {
                    Logger3.log(TAG, "dup exposure:%d", position);
                }
            } else {
                try {
                    listener.onExposed(position, positionTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ExposureItemProviderNew provider;

    private RecyclerView recyclerView;

    private ConsumerCallback debouncer;

    public ExposureSlideWindowNew(@NonNull ExposureListenerNew listener, ExposureItemProviderNew provider, RecyclerView recyclerView, boolean deduplicate, boolean debounced) {
        exposedQueue = new ArrayDequeWrap<>();
        range = new PositionRange(-1, -1);
        exposedPositions = new HashSet<>();
        this.listener = listener;
        this.provider = provider;
        this.recyclerView = recyclerView;
        this.deduplicate = deduplicate;
        debouncer = o -> {
            onDebounced(o);
        };
        // Without debounce, no stream is built and the emitter stays null. Pushes then emit
        // nothing, and queued items are dispatched in bulk only by reset.
        if (debounced) { // 带防抖功能的队列，1s内只保留最后一个收到的数据
            // No observeOn is applied. debounce without a scheduler argument uses RxJava's
            // computation scheduler, so onDebounced, and the provider and filter calls it makes,
            // run on that thread.
            Observable.create(emitter -> {
                bindEmitter(emitter);
            })
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribe(debouncer);
        }
    }

    /**
     * 滑动回调
     */
    public synchronized void slide(int firstVisiblePos, int lastVisiblePos) {
        // onDebounced reads this under the same lock.
        lastSlideTime = System.currentTimeMillis();
        slideWindow(firstVisiblePos, lastVisiblePos, innerListener);
    }

    /**
     * 一次性曝光queue里全部可曝光的控件
     */
    private void dispatchExposure() {
        for (Pair<Integer, Long> item : exposedQueue) {
            if (isExposable(item)) {
                // The listener receives the queued pair, so it sees the time the item entered the
                // queue.
                innerListener.onExposed(item.first, item);
            }
        }
    }

    /**
     * 根据队列里(postion,time)的数据， 曝光队列中的执行滤镜逻辑
     */
    private boolean isExposable(Pair<Integer, Long> position) {
        // Negative positions are rejected before the provider is consulted.
        if (position.first < 0) {
            return false;
        }
        int type = provider.getItemType(position.first);
        View view = provider.getView(position.first);
        return provider.getFilter(type).isExposable(position, view, recyclerView);
    }

    /**
     * 滑动曝光逻辑的防抖回调
     */
    private synchronized void onDebounced(Object noUsed) throws Exception {
        // 若时间差大于1s，说明滑动停止，此时执行曝光
        if ((System.currentTimeMillis() - lastSlideTime) > 1000) {
            // A slide that only pops, or changes nothing, emits nothing, so the debounce may fire
            // while sliding continues. Example: a push and a slide at t=0 and a fire near t=1000
            // may not pass the strict check, so the wait restarts and dispatch comes near t=2000.
            dispatchExposure();
        } else { // 滑动窗口逻辑的数据变更导致防抖，在此补发msg
            exposedQueue.mockEmitterMsg();
        }
    }

    private void dumpQueue(String info, PositionRange range) {
        if (BuildConfigReader.DEBUG) {
            StringBuilder builder = new StringBuilder();
            for (Pair<Integer, Long> element : exposedQueue) {
                builder.append("(").append(element.first).append(",").append(element.second).append(")");
            }
            Logger3.log(TAG, "%s[info:(first%d,last%d)]----------------------%s", info, range.getFirst(), range.getLast(),
                    builder.toString());
        }
    }

    /**
     * 从队首依次曝光并移除位置大于rightPos的可曝光item，遇到不可曝光的item时停止
     */
    private void removeFirstExposed(ExposureListenerNew listener, int rightPos) {
        Pair<Integer, Long> top;
        while ((top = exposedQueue.peekFirst()) != null) {
            // Only positions past the new last visible item are popped. Example: range (2,6) to
            // (0,4) with head 6,5,4: the loop pops 6 and 5 if accepted, then stops at 4.
            if (top.first <= rightPos) {
                break;
            }
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "removeAllFirst, pos:%d", top.first);
            }
            if (isExposable(top)) {
                exposedQueue.pollFirst();
                listener.onExposed(top.first, top);
            } else {
                break;
            }
        }
    }

    /**
     * 从队尾依次曝光并移除位置小于leftPos的可曝光item，遇到不可曝光的item时停止
     */
    private void removeLastExposed(ExposureListenerNew listener, int leftPos) {
        Pair<Integer, Long> last;
        while ((last = exposedQueue.peekLast()) != null) {
            // Only positions before the new first visible item are popped. Example: (0,4) to (2,6)
            // with tail 0,1,2: the loop pops 0 and 1 if accepted, then stops at 2.
            if (last.first >= leftPos) {
                break;
            }
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "removeAllLast, pos:%d", last.first);
            }
            if (isExposable(last)) {
                exposedQueue.pollLast();
                listener.onExposed(last.first, last);
            } else {
                break;
            }
        }
    }

    private void updateRange(int first, int last) {
        range.setFirst(first);
        range.setLast(last);
        Logger3.log(TAG, "setInfo first:%d,last:%d", first, last);
    }

    private void slideWindow(int first, int last, ExposureListenerNew listener) {
        dumpQueue("in slide", range);
        if (isQueueEmpty()) {
            //队列为空，初始化queue和range
            for (int i = first; i <= last; ++i) {
                // Adding at the head in increasing order leaves head-to-tail order descending. If
                // first > last, the queue stays empty.
                exposedQueue.addFirst(new Pair<>(i, System.currentTimeMillis()));
            }
            updateRange(first, last);
        } else {
            int rightPos = range.getLast();
            int leftPos = range.getFirst();
            // Taken when either edge moved to a larger position. Example: (0,4) with queue 4..0,
            // then slide(2,6). The head gains 5 and 6, tail items below 2 are popped while the
            // filter accepts them, and the range becomes (2,6).
            if (last > rightPos || first > leftPos) {
                //右边比较大，表示list向上滑，当前页面显示item[n-s... n]，同时UI移除部分[n-s ... n+t]
                if (last > rightPos) {
                    int newLeftCount = last - rightPos;
                    int len = newLeftCount;
                    for (int i = 0; i < len; ++i) {
                        exposedQueue.addFirst(new Pair<>(rightPos + 1 + i, System.currentTimeMillis()));
                    }
                }
                // True here only when last grew while first shrank. Positions below the old first
                // go to the tail in descending order.
                if (first < leftPos) {
                    for (int i = 0; i < leftPos - first; ++i) {
                        exposedQueue.addLast(new Pair<>(leftPos - 1 - i, System.currentTimeMillis()));
                    }
                }
                //first往前滑了，需要移除左侧的Item
                removeLastExposed(listener, first);
                // The range is stored after the bounded pop, so the next slide compares against
                // this call's edges.
                updateRange(first, last);
            } else if (first < leftPos || last < rightPos) {
                //左边比较大，表示list向下滑，当前页面显示item[n-s... n]，同时UI移除部分[n-s ... n+t]
                if (first < leftPos) {
                    // Example: (2,6) to (0,4) appends 1 and then 0 at the tail, and the head then
                    // pops the items above 4.
                    int newRightCount = leftPos - first;
                    for (int i = 0; i < newRightCount; ++i) {
                        exposedQueue.addLast(new Pair<>(leftPos - 1 - i, System.currentTimeMillis()));
                    }
                }
                //last往下滑了，需要移除右侧Item
                removeFirstExposed(listener, last);
                updateRange(first, last);
            } else {
                //范围未变，不做处理
            }
        }
        dumpQueue("out slide", range);
    }

    /**
     * Reports the accepted queued items before the queue, the range and the dedupe set are
     * cleared, so the next slide refills from empty.
     */
    public synchronized void reset() {
        dispatchExposure();

        exposedQueue.clear();
        range.reset();
        exposedPositions.clear();
    }

    private boolean isQueueEmpty() {
        return exposedQueue.isEmpty();
    }

    /**
     * Called by Observable.create when the debouncer subscribes, which hands the queue its
     * emitter.
     */
    private void bindEmitter(ObservableEmitter emitter) throws Exception {
        exposedQueue.setEmitter(emitter);
    }

    public interface ExposureItemProviderNew {
        /**
         * 获取itemTypeId
         */
        int getItemType(int pos);

        /**
         * 当前pos下的viewHolder实例的itemView
         */
        View getView(int pos);

        /**
         * 通过ITEM TYPE获取item对应的曝光过滤器
         */
        ExposureFilter getFilter(int type);
    }

    public interface ExposureListenerNew {
        /**
         * positionTime is the queued pair, and its second value is System.currentTimeMillis at
         * enqueue.
         */
        void onExposed(int position, @NotNull Pair<Integer, Long> positionTime);
    }

    /**
     * Source-only IntDef that restricts annotated ints to the POLICY constants. flag=true lets
     * lint also accept bitwise combinations of them.
     */
    @IntDef(flag = true,
            value = {
                    POLICY_FIRST,
                    POLICY_SECOND,
                    POLICY_THIRD,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PolicyType {
    }

    /**
     * 策略
     */
    public static final int POLICY_FIRST = 1;
    public static final int POLICY_SECOND = 2;
    public static final int POLICY_THIRD = 3;
}
