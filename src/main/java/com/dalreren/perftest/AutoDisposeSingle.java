/*
 * A Single that, on each subscription, puts the scope and the downstream observer into a new g
 * instance and subscribes the wrapped source to it. Source and scope are public and fixed at
 * construction.
 */
package com.dalreren.perftest;

import com.uber.autodispose.g;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class AutoDisposeSingle<T> extends Single<T> implements ReactiveSource<T> {
    public final SingleSource<T> source;
    public final CompletableSource scope;

    public AutoDisposeSingle(SingleSource<T> source, CompletableSource scope) {
        this.source = source;
        this.scope = scope;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        g<T> autodisposeSelfSingle = new g<>(scope, observer);
        source.subscribe(autodisposeSelfSingle);
    }
}
