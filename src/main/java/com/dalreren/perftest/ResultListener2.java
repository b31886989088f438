/*
 * Declares one callback that is handed a Disposable2.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.Experimental;

/**
 * 试验性质的结果监听器
 */
@Experimental
public interface ResultListener2 {

    void onResult(Disposable2 disposable);
}
