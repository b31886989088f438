/*
 * An ArrayDeque that pushes a fresh Object into an RxJava emitter on every addFirst, addLast and
 * mockEmitterMsg call, so a subscriber can debounce on queue growth. The peek, poll and clear
 * overrides only add logging, and the element logging needs both BuildConfigReader.DEBUG and
 * PRINT_LOG.
 */
package com.heytap.yoli.component.exposure;

import com.dalreren.perftest.BuildConfigReader;
import com.dalreren.perftest.Logger3;
import io.reactivex.ObservableEmitter;

import java.util.ArrayDeque;

/**
 * ArrayDeque装饰类，增加数据变更msg的emit
 */
public class ArrayDequeWrap<E> extends ArrayDeque<E> {
    private static final String TAG = "ExposureSlideWindow";
    private static final boolean PRINT_LOG = false;
    /**
     * Stays null until setEmitter runs, and additions made before that emit nothing.
     */
    private ObservableEmitter<Object> emitter;

    private void dataAdd() {
        if (emitter != null) {
            // The emitted Object carries no data: only the timing of the signal matters to a
            // downstream debounce.
            emitter.onNext(new Object());
        }
    }

    @Override
    public void addFirst(E e) {
        super.addFirst(e);
        printElement(e, "addFirst");
        dataAdd();
    }

    @Override
    public void addLast(E e) {
        super.addLast(e);
        printElement(e, "addLast");
        dataAdd();
    }

    @Override
    public E peekFirst() {
        E t = super.peekFirst();
        printElement(t, "peekFirst");
        return t;
    }

    @Override
    public E peekLast() {
        E e = super.peekLast();
        printElement(e, "peekLast");
        return e;
    }

    @Override
    public E pollFirst() {
        E e = super.pollFirst();
        printElement(e, "pollFirst");
        return e;
    }

    @Override
    public E pollLast() {
        E e = super.pollLast();
        printElement(e, "pollLast");
        return e;
    }

    private void printElement(Object e, String methodName) {
        if (BuildConfigReader.DEBUG && PRINT_LOG) {
            Logger3.log(TAG, "element:%s triggered by %s.", e, methodName);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (PRINT_LOG) {
            Logger3.log(TAG, "queue cleared.");
        }
    }

    /**
     * 注入msg，重新触发防抖
     */
    public void mockEmitterMsg() {
        // Emits without changing the deque, which restarts a downstream debounce wait.
        dataAdd();
    }

    /**
     * 注入被观察者事件发射器
     */
    public void setEmitter(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }
}
