package com.dalreren.perftest;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An editor action on a text view: the view, the action id and the key event that caused it
 * (null when the action came from the input method).
 */
public abstract class EditorActionEvent {

    @NonNull
    public abstract TextView view();

    public abstract int actionId();

    @Nullable
    public abstract KeyEvent keyEvent();
}
