package com.dalreren.perftest;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/** An event of a seek bar's change listener (start, progress, stop); view() is the seek bar. */
public abstract class SeekBarEvent {
    @NonNull public abstract SeekBar view();
}
