package com.dalreren.perftest;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Responsible for binding the values of an arbitrary data source to a {@link View}.
 *
 */
public interface ViewBinder<V extends View, K, T> {
  /**
   * value may be null, so implementations must handle binding an absent value.
   */
  void bind(V view, K key, @Nullable T value);
}
