/*
 * Value object for the start of a seek bar change. It holds the non-null SeekBar it came from, and
 * its equality, hashing and text all come from that view.
 */
package com.dalreren.perftest;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

public final class SeekBarStartChangeEvent extends SeekBarEvent {
  public final SeekBar view;

  public SeekBarStartChangeEvent(SeekBar view) {
    // Rejecting null here lets equals and hashCode call view methods without checks.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
  }

  @Override @NonNull public SeekBar view() {
    return view;
  }

  @Override public String toString() {
    return "SeekBarStartChangeEvent{"
        + "view=" + view
        + "}";
  }

  /**
   * This matches only a SeekBarStartChangeEvent with an equal view. hashCode stays
   * consistent because it uses view alone.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SeekBarStartChangeEvent) {
      SeekBarStartChangeEvent that = (SeekBarStartChangeEvent) o;
      return view.equals(that.view());
    }
    return false;
  }

  @Override public int hashCode() {
    // With one field the hash is 1000003 XOR view.hashCode(); a view hashing to 0 yields 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= view.hashCode();
    return h$;
  }
}
