package com.dalreren.perftest;

/**
 * A value one thread sets and others read or wait for: await blocks until the next set, or at most
 * the given time.
 */
public class SyncWaiter<T> {
    private final Object lock = new Object();
    private T value;
    private long version;

    public T get() {
        synchronized (lock) {
            return value;
        }
    }

    public void set(T value) {
        synchronized (lock) {
            this.value = value;
            version++;
            lock.notifyAll();
        }
    }

    /** Waits up to timeoutMs for a set() after this call; an interrupt ends the wait early. */
    public void await(long timeoutMs) {
        synchronized (lock) {
            long seen = version;
            long end = System.currentTimeMillis() + timeoutMs;
            long left = timeoutMs;
            while (version == seen && left > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                left = end - System.currentTimeMillis();
            }
        }
    }
}
