package com.dalreren.perftest;

import android.view.View;

import androidx.annotation.NonNull;

/** An event a view's observable emits; view() is the view it happened on. */
public abstract class ViewEvent {
    @NonNull public abstract View view();
}
