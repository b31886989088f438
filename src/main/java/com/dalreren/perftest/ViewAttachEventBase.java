package com.dalreren.perftest;

import android.view.View;

import androidx.annotation.NonNull;

/** A view's attach or detach event; view() is the view attached to or detached from its window. */
public abstract class ViewAttachEventBase {
    @NonNull public abstract View view();
}
