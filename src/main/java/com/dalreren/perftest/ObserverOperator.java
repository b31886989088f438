/*
 * Wraps a downstream observer in one that accepts upstream items, and may throw while doing so.
 */
package com.dalreren.perftest;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

public interface ObserverOperator<Downstream, Upstream> {
    @NonNull
    Observer<? super Upstream> apply(@NonNull Observer<? super Downstream> observer) throws Exception;
}
