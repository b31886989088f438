/*
 * Sorts the given list in place and returns that same list. An unmodifiable list makes
 * Collections.sort throw UnsupportedOperationException, and a null comparator means natural
 * ordering.
 */
package com.dalreren.perftest;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortingFunction<T> implements ThrowingFunction<List<T>, List<T>> {
    public final Comparator<? super T> comparator;

    public SortingFunction(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public List<T> apply(List<T> list) throws Exception {
        Collections.sort(list, comparator);
        return list;
    }
}
