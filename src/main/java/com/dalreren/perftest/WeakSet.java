/*
 * Keeps weakly held items that are unique by identity, so being in the set doesn't stop an item
 * from being garbage collected. Each method that walks the list also prunes references whose
 * target has been collected. Mutators and the snapshot are synchronized on the set. Iteration runs
 * over a strong copy of the live items, so the set can change during iteration without affecting
 * the iterator.
 */
package com.dalreren.perftest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeakSet<T> implements Iterable<T> {
    /**
     * Its iterators run over a fixed copy of the list, so the loops below can call remove without
     * a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<WeakReference<T>> references = new CopyOnWriteArrayList<>();

    /**
     * Copying into a strong list keeps every returned item reachable for as long as the caller
     * holds the iterator.
     */
    private synchronized Iterator<T> snapshot() {
        List<T> snapshot = new ArrayList<>();
        for (WeakReference<T> ref : references) {
            T t = ref.get();
            if (t == null) {
                references.remove(ref);
            } else {
                snapshot.add(t);
            }
        }
        return snapshot.iterator();
    }

    public synchronized boolean add(T item) {
        if (item == null) {
            return false;
        }
        boolean have = false;
        for (WeakReference<T> ref : references) {
            T t = ref.get();
            if (t == null) {
                references.remove(ref);
            }
            // Compared with == rather than equals, so two equal but distinct objects are both
            // kept.
            if (t == item) {
                have = true;
            }
        }
        if (!have) {
            references.add(new WeakReference<>(item));
            return true;
        }
        return false;
    }

    public synchronized boolean remove(T item) {
        boolean ok = false;
        if (item == null) {
            return false;
        }
        for (WeakReference<T> ref : references) {
            T t = ref.get();
            if (t == null) {
                references.remove(ref);
            } else if (t == item) {
                ok = true;
                references.remove(ref);
            }
        }
        return ok;
    }

    public synchronized void clear() {
        references.clear();
    }

    public synchronized boolean isEmpty() {
        return references.isEmpty();
    }


    @Override
    public Iterator<T> iterator() {
        return snapshot();
    }
}
