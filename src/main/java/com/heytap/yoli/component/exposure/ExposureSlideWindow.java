/*
 * Tracks list positions as they enter the visible range and reports each one to a listener once
 * the provider's filter accepts it. slide stores the slide time and compares the new first/last
 * range with the stored one. Newly visible positions are pushed onto the deque, larger positions
 * at the head and smaller at the tail, and items are popped from the ends and reported while the
 * filter accepts them. Each push feeds a one-second debounce, and once sliding has been quiet for
 * over a second every accepted queued item is reported without being removed. A position set
 * limits each position to one report until reset.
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
import com.dalreren.perftest.MainThreadScheduler;
import io.reactivex.Observable;
import com.dalreren.perftest.PositionRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 曝光的队列，实现了滑动窗口
 */
@SuppressLint("CheckResult")
public class ExposureSlideWindow {
    private static final String TAG = "ExposureSlideWindow";
    /**
     * Holds (position, enqueue time in ms) pairs, ordered from the largest position at the head to
     * the smallest at the tail. Its add calls also drive the debounce stream.
     */
    private final ArrayDequeWrap<Pair<Integer, Long>> exposedQueue;
    private final PositionRange range;
    /**
     * Filled only through innerListener and emptied only by reset.
     */
    private final Set<Integer> exposedPositions; //去重pos，用于防抖列表

    /**
     * 上一次滑动的时间点
     */
    private long lastSlideTime = 0;

    private final ExposureListener listener;

    /**
     * Every exposure path reports through this wrapper, so the outer listener hears each position
     * at most once until reset.
     */
    private final ExposureListener innerListener;

    private final ExposureItemProvider provider;

    private final RecyclerView recyclerView;

    private ConsumerCallback debouncer;


    public ExposureSlideWindow(@NonNull ExposureListener listener, ExposureItemProvider provider, RecyclerView recyclerView) {
        exposedQueue = new ArrayDequeWrap<>();
        innerListener = new ExposureListener() {
            @Override
            public void onExposed(int position) {
                if (!exposedPositions.contains(position)) {
                    try {
                        ExposureSlideWindow.this.listener.onExposed(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The position is recorded even when the listener threw, so a failed report is
                    // not retried.
                    exposedPositions.add(position);
                } else {
                    Logger3.log(TAG, "dup exposure:%d", position);
                }
            }
        };
        range = new PositionRange(-1, -1);
        exposedPositions = new HashSet<>();
        this.listener = listener;
        this.provider = provider;
        this.recyclerView = recyclerView;
        // Observable.create invokes exposedQueue::setEmitter when subscribe runs, so the queue
        // emits nothing until this constructor finishes. Results are observed on the scheduler
        // from MainThreadScheduler.get().
        debouncer = o -> {
            onDebounced(o);
        };
        // 带防抖功能的队列，1s内只保留最后一个收到的数据
        Observable.create(exposedQueue::setEmitter)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(MainThreadScheduler.get())
                .subscribe(debouncer);
    }

    /**
     * 滑动回调
     */
    public void slide(int firstVisiblePos, int lastVisiblePos) {
        // onDebounced reads this to tell whether sliding is still going on.
        lastSlideTime = System.currentTimeMillis();
        slideWindow(firstVisiblePos, lastVisiblePos, innerListener);
    }

    /**
     * 一次性曝光queue里全部可曝光的控件
     */
    private void dispatchExposure() {
        // Items are reported but left in the queue. The dedupe set keeps later dispatches from
        // reporting them again.
        for (Pair<Integer, Long> item : exposedQueue) {
            if (isExposable(item)) {
                innerListener.onExposed(item.first);
            }
        }
    }

    /**
     * 根据队列里(postion,time)的数据， 曝光队列中的执行滤镜逻辑
     */
    private boolean isExposable(Pair<Integer, Long> position) {
        // Negative positions, such as -1 from an empty list, are rejected before the provider is
        // asked.
        if (position.first < 0) {
            return false;
        }
        int type = provider.getItemType(position.first);
        View view = provider.getView(position.first);
        // The filter is chosen by item type and receives the queued pair, the provider's view
        // (null with the default providers) and the RecyclerView.
        return provider.getFilter(type).isExposable(position, view, recyclerView);
    }

    /**
     * 滑动曝光逻辑的防抖回调
     */
    private void onDebounced(Object noUsed) throws Exception {
        // 若时间差大于1s，说明滑动停止，此时执行曝光
        if ((System.currentTimeMillis() - lastSlideTime) > 1000) {
            // A slide that adds nothing does not emit, so the debounce can fire while sliding
            // continues. In that case, the signal is re-emitted to restart the wait. Example: a
            // slide and a push at t=0 and a fire at about t=1000 give an elapsed time that may not
            // be above 1000. The wait then restarts, and dispatch lands near t=2000.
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
     * 从队首依次曝光并移除可曝光的item，遇到不可曝光的item时停止
     */
    private void removeFirstExposed(ExposureListener listener) {
        Pair<Integer, Long> top;
        // The head holds the largest positions. This loop has no position bound, so it keeps
        // popping toward smaller positions until the filter rejects one or the queue empties.
        while ((top = exposedQueue.peekFirst()) != null) {
            if (isExposable(top)) {
                exposedQueue.pollFirst();
                listener.onExposed(top.first);
            } else {
                break;
            }
        }
    }

    /**
     * 从队尾依次曝光并移除可曝光的item，遇到不可曝光的item时停止
     */
    private void removeLastExposed(ExposureListener listener) {
        Pair<Integer, Long> last;
        // The tail holds the smallest positions. Popping is not bounded by position and stops only
        // at the first rejected item or when the queue is empty.
        while ((last = exposedQueue.peekLast()) != null) {
            if (isExposable(last)) {
                exposedQueue.pollLast();
                listener.onExposed(last.first);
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

    private void slideWindow(int first, int last, ExposureListener listener) {
        dumpQueue("in slide", range);
        if (isQueueEmpty()) {
            //队列为空，初始化queue和range
            for (int i = first; i <= last; ++i) {
                // Adding at the head in increasing order leaves head-to-tail order descending. For
                // example, (0,4) gives 4,3,2,1,0. If first > last, nothing is added.
                exposedQueue.addFirst(new Pair<>(i, System.currentTimeMillis()));
            }
            updateRange(first, last);
        } else {
            int rightPos = range.getLast();
            int leftPos = range.getFirst();
            // Taken when either edge moved to a larger position. Example: stored (0,4) with queue
            // 4..0, then slide(2,6). The head gains 5 and 6, then the tail pops 0, 1 and beyond
            // while the filter accepts them, and the range becomes (2,6).
            if (last > rightPos || first > leftPos) {
                //右边比较大，表示list向上滑，当前页面显示item[n-s... n]，同时UI移除部分[n-s ... n+t]
                if (last > rightPos) {
                    int newLeftCount = last - rightPos;
                    int len = newLeftCount;
                    for (int i = 0; i < len; ++i) {
                        exposedQueue.addFirst(new Pair<>(rightPos + 1 + i, System.currentTimeMillis()));
                    }
                }
                // True here only when last grew while first shrank. Positions leftPos-1 down to
                // first go to the tail, keeping the descending order.
                if (first < leftPos) {
                    for (int i = 0; i < leftPos - first; ++i) {
                        exposedQueue.addLast(new Pair<>(leftPos - 1 - i, System.currentTimeMillis()));
                    }
                }
                removeLastExposed(listener);
                updateRange(first, last);
            } else if (first < leftPos || last < rightPos) {
                //左边比较大，表示list向下滑，当前页面显示item[n-s... n]，同时UI移除部分[n-s ... n+t]
                if (first < leftPos) {
                    int newRightCount = leftPos - first;
                    int len = newRightCount;
                    for (int i = 0; i < len; ++i) {
                        exposedQueue.addLast(new Pair<>(leftPos - 1 - i, System.currentTimeMillis()));
                    }
                }
                removeFirstExposed(listener);
                updateRange(first, last);
            } else {
                //范围未变，依次移除两侧可曝光的Item
                removeLastExposed(listener);
                removeFirstExposed(listener);
            }
        }
        dumpQueue("out slide", range);
    }

    public void reset() {
        // Reports the queued items that can be exposed before the queue, the range and the dedupe
        // set are cleared, so the next slide starts from an empty window.
        dispatchExposure();

        exposedQueue.clear();
        range.reset();
        exposedPositions.clear();
    }

    private boolean isQueueEmpty() {
        return exposedQueue.isEmpty();
    }

    public interface ExposureItemProvider {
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

    public interface ExposureListener {
        void onExposed(int position);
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
