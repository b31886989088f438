/*
 * Weak reference registered on ReferenceTracker's shared queue, carrying a string key and a
 * listener so that whatever drains the queue can tell which object was collected and whom to
 * notify. Each construction also calls ReferenceTracker.cleanUp.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class TrackedReference extends WeakReference<Object> {


    @NonNull
    private final String key;
    @NonNull
    private final Listener listener;

    public TrackedReference(@NonNull Object managedObject, @NonNull Listener listener) {
        // Registering with the queue makes the JVM enqueue this reference once its referent has
        // been collected and the reference cleared.
        super(managedObject, ReferenceTracker.queue);
        this.key = buildKey(managedObject);
        this.listener = listener;
        // Runs on every construction, after key and listener are set.
        ReferenceTracker.cleanUp();
    }

    // Key built from the simple class name and identity hash of the referent
    @NonNull
    private static String buildKey(@NonNull Object target) {
        // Uses hashCode(), so objects of one class that override it to return equal values share a
        // key.
        return target.getClass().getSimpleName() + '-' + target.hashCode();
    }

    @NonNull
    public Listener getListener() {
        return listener;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public interface Listener {
        void onReferenceCleared(@NonNull WeakReference<Object> ref);
    }
}
