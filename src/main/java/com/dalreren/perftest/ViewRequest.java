package com.dalreren.perftest;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.uber.autodispose.OutsideScopeException;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposables;

/**
 * A view's scope: completes when the view detaches from its window. A view that is not attached
 * has no scope, so subscribing then fails with OutsideScopeException; off the main thread the
 * attach listener refuses too (ViewAttachObservable's check).
 */
public final class ViewRequest implements Subscribable {
    private final View view;

    public ViewRequest(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(CompletableObserver observer) {
        if (!ViewCompat.isAttachedToWindow(view)) {
            observer.onSubscribe(Disposables.disposed());
            observer.onError(new OutsideScopeException("View is not attached!"));
            return;
        }
        new ViewAttachObservable(view, false).take(1).ignoreElements().subscribe(observer);
    }
}
