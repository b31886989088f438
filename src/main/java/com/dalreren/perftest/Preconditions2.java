package com.dalreren.perftest;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observer;

/**
 * The checks the view observables make before they subscribe: that they run on the main thread
 * (else the observer gets an error) and that their arguments are not null; RxBinding's checks.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static boolean isObserverValid(Observer<?> observer) {
        return Preconditions.checkMainThread(observer);
    }

    public static boolean checkMainThread(Observer<?> observer) {
        return Preconditions.checkMainThread(observer);
    }

    public static boolean check(Observer<?> observer) {
        return Preconditions.checkMainThread(observer);
    }

    public static void checkNotNull(Object value, String message) {
        Preconditions.checkNotNull(value, message);
    }
}
