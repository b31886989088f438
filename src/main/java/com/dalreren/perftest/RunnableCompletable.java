package com.dalreren.perftest;

/**
 * Completable that runs the action synchronously on the subscribing thread.
 */
public final class RunnableCompletable extends LifecycleScope {
    public final ThrowingAction action;

    public RunnableCompletable(ThrowingAction run) {
        this.action = run;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        Disposable2 d = io.reactivex.disposables.a_2.b();
        // The observer gets its disposable before the action runs, so it can dispose during the
        // run and suppress the terminal event.
        observer.onSubscribe(d);

        try {
            this.action.run();
        } catch (Throwable e) {
            // Fatal errors are rethrown here and never reach onError.
            FatalErrors.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                // Observer is already disposed: hand the error to the global handler
                RxErrorHooks.onError(e);
            }

            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }

    }
}
