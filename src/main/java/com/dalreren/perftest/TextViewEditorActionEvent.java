/*
 * Immutable value for one editor action on a TextView. It holds the view, which must not be null,
 * the action id, and an optional KeyEvent. equals compares against any EditorActionEvent through
 * its accessors, so instances of other subclasses with the same values are equal to this one.
 */
package com.dalreren.perftest;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextViewEditorActionEvent extends EditorActionEvent {
  public final TextView view;
  public final int actionId;
  public final KeyEvent keyEvent;

  public TextViewEditorActionEvent(TextView view, int actionId, @Nullable KeyEvent keyEvent) {
    if (view == null) {
      // The view is checked here, so later equals, hashCode and view() calls can rely on it being
      // non-null.
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.actionId = actionId;
    this.keyEvent = keyEvent;
  }

  @NonNull
  public static TextViewEditorActionEvent create(@NonNull TextView view, int actionId, @Nullable KeyEvent keyEvent) {
    return new TextViewEditorActionEvent(view, actionId, keyEvent);
  }

  @NonNull
  @Override
  public TextView view() {
    return view;
  }

  @Override
  public int actionId() {
    return actionId;
  }

  @Nullable
  @Override
  public KeyEvent keyEvent() {
    return keyEvent;
  }

  @Override
  public String toString() {
    return "TextViewEditorActionEvent{"
        + "view=" + view + ", "
        + "actionId=" + actionId + ", "
        + "keyEvent=" + keyEvent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EditorActionEvent) {
      EditorActionEvent that = (EditorActionEvent) o;
      return this.view.equals(that.view())
          && this.actionId == that.actionId()
          && (this.keyEvent == null ? that.keyEvent() == null : this.keyEvent.equals(that.keyEvent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, so field order affects the
    // hash; a null keyEvent contributes 0, matching the null handling in equals.
    int h = 1;
    h *= 1000003;
    h ^= view.hashCode();
    h *= 1000003;
    h ^= actionId;
    h *= 1000003;
    h ^= (keyEvent == null) ? 0 : keyEvent.hashCode();
    return h;
  }
}
