package com.dalreren.perftest;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * A simple value object pairing a {@link TextView} with its {@link Editable}.
 */
@AutoValue
public abstract class TextViewAfterTextChangeEvent {
  /** Create a new {@link TextViewAfterTextChangeEvent} value object for {@code view}. */
  @CheckResult @NonNull
  public static TextViewAfterTextChangeEvent create(@NonNull TextView view, @Nullable Editable editable) {
    // view must not be null, while editable may be; @CheckResult flags callers that ignore the
    // result.
    return new TextViewAfterTextChangeEventImpl(view, editable);
  }

  /** The view from which this event occurred. */
  @NonNull
  public abstract TextView view();

  /** The content of the {@link #view()}. */
  @Nullable
  public abstract Editable editable();
}
