/*
 * Wraps an AbsListView's scroll callbacks as an RxJava stream of AbsListViewScrollEvent values. A
 * subscription on the main thread creates a Listener, hands it to the observer as its disposable,
 * then installs it as the view's scroll listener, replacing any listener set before. Both
 * callbacks emit an event while not disposed, and disposing clears the view's scroll listener.
 */
package com.dalreren.perftest;

import android.widget.AbsListView;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.widget.AbsListViewScrollEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class AbsListViewScrollEventObservable extends Observable<AbsListViewScrollEvent> {

  public final AbsListView view;

  public AbsListViewScrollEventObservable(AbsListView view) {
    this.view = view;
  }

  @Override
  public void subscribeActual(Observer<? super AbsListViewScrollEvent> observer) {
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, observer);
    // The observer gets its disposable before the listener is attached, so it can cancel before
    // any event arrives.
    observer.onSubscribe(listener);
    view.setOnScrollListener(listener);
  }

  public static final class Listener extends MainThreadDisposable implements AbsListView.OnScrollListener {

     public final AbsListView view;
     public final Observer<? super AbsListViewScrollEvent> observer;

    /**
     * Only onScrollStateChanged updates this, so onScroll events carry the most recent state,
     * which is idle before the first change.
     */
    public int scrollState = SCROLL_STATE_IDLE;

    public Listener(AbsListView view, Observer<? super AbsListViewScrollEvent> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
      if (!isDisposed()) {
        observer.onNext(
            AbsListViewScrollEvent.create(this.view, scrollState, firstVisibleItem, visibleItemCount,
                totalItemCount));
      }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      this.scrollState = scrollState;
      if (!isDisposed()) {
        observer.onNext(
            AbsListViewScrollEvent.create(this.view, scrollState, this.view.getFirstVisiblePosition(),
                this.view.getChildCount(), this.view.getCount()));
      }
    }

    @Override
    public void onDispose() {
      view.setOnScrollListener(null);
    }
  }
}
