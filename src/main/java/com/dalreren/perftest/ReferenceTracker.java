package com.dalreren.perftest;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * The queue the tracked references are registered on: once a referent is collected its reference
 * comes out of the queue, and cleanUp tells each such reference's listener.
 */
public final class ReferenceTracker {
    public static final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    private ReferenceTracker() {
    }

    /** Tells the listener of every reference whose referent has been collected since the last call. */
    public static void cleanUp() {
        Reference<?> ref;
        while ((ref = queue.poll()) != null) {
            if (ref instanceof TrackedReference) {
                TrackedReference tracked = (TrackedReference) ref;
                tracked.getListener().onReferenceCleared(tracked);
            }
        }
    }
}
