package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;

/**
 * Maps a downstream observer to one that accepts upstream values.
 */
public interface ObserverOperator<Downstream, Upstream> {
    @NonNull
    Observer2<? super Upstream> apply(@NonNull Observer2<? super Downstream> observer) throws Exception;
}
