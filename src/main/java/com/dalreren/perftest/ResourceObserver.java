package com.dalreren.perftest;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;

/**
 * Abstract base class for {@link Observer2} that holds upstream's {@link Disposable2}
 * and handles safe disposal via {@link #dispose()}.
 */
public abstract class ResourceObserver<T> implements Observer<T>, Disposable {

    /**
     * The active subscription.
     */
    private final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    /**
     * The resource composite, can never be null.
     */
    private final ListCompositeDisposable resources = new ListCompositeDisposable();

    /**
     * Adds a resource to this observer to be disposed later.
     * @param resource the resource to add
     */
    public final void add(@NonNull Disposable resource) {
        // Null throws with the given message.
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void dispose() {
        // Resources are disposed only by the call that actually disposes upstream, so a repeated
        // dispose does nothing more.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Reflects upstream only, not the added resources.
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // onStart runs only when setOnce accepts d, so at most once per observer.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream {@link Disposable2} is set via {@link #onSubscribe(Disposable2)}.
     * <p>Sub-classes can override to perform a first optional setup.
     */
    public void onStart() {
    }
}
