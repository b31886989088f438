package com.dalreren.perftest;

/**
 * A resource or subscription that can be disposed once; RxJava's own disposables are of this kind.
 */
public interface Disposable2 extends io.reactivex.disposables.Disposable {
    void dispose();

    boolean isDisposed();
}
