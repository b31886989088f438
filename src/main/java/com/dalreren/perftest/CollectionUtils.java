/*
 * Null-tolerant emptiness check plus factories that create new ArrayList or LinkedList instances,
 * either empty or filled from a given list.
 */
package com.dalreren.perftest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CollectionUtils {

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }



    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /**
     * The copy constructor holds the same element references, and a null list throws
     * NullPointerException.
     */
    public static <E> ArrayList<E> copyToArrayList(List<E> list) {
        return new ArrayList<E>(list);
    }

    public static <E> LinkedList<E> newLinkedList() {
        return new LinkedList<E>();
    }

    public static <E> LinkedList<E> copyToLinkedList(List<E> list) {
        return new LinkedList<E>(list);
    }

}
