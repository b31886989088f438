/*
 * Declares a single-method hook that turns a Single of one type into a Single of another, so
 * reactive steps can be composed.
 */
package com.dalreren.perftest;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;

public interface ObservableTransformer<Upstream, Downstream> {

    /**
     * 将上游的可观察对象转换为下游的可观察对象
     *
     * @param upstream 上游可观察对象
     * @return 转换后的可观察对象
     */
    @NonNull
    Single<Downstream> transform(@NonNull Single<Upstream> upstream);
}
