package com.dalreren.perftest;

import android.widget.TextSwitcher;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * Static factories for creating consumers for {@link TextSwitcher} instances.
 */
public final class TextSwitcherBindings {
  /**
   * Throws so that even reflective instantiation of this static-only class fails.
   */
  private TextSwitcherBindings() {
    throw new AssertionError("No instances.");
  }

  /** An action which sets the current text. */
  @CheckResult @NonNull
  public static ConsumerCallback<? super CharSequence> currentTextConsumer(
      @NonNull final TextSwitcher view) {
    // Fails here rather than later when the consumer is first invoked.
    Preconditions2.checkNotNull(view, "view == null");
    return new ConsumerCallback<CharSequence>() {
      @Override public void accept(CharSequence text) {
        // setCurrentText swaps the shown text without running the switcher's animation.
        view.setCurrentText(text);
      }
    };
  }

  /** An action which sets the text. */
  @CheckResult @NonNull
  public static ConsumerCallback<? super CharSequence> textConsumer(
      @NonNull final TextSwitcher view) {
    Preconditions2.checkNotNull(view, "view == null");
    return new ConsumerCallback<CharSequence>() {
      @Override public void accept(CharSequence text) {
        // setText shows the text on the next child view, running the in and out animations.
        view.setText(text);
      }
    };
  }
}
