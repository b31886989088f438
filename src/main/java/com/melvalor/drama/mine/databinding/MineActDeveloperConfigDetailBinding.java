/*
 * Wraps one inflated layout whose root is a LinearLayout holding a save TextView, an EditText and
 * a title TextView. The inflate methods build the view tree from a fixed layout resource and pass
 * it to bind. bind looks up each child by ID, in a set order, and returns a binding only when all
 * three are found.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineActDeveloperConfigDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView title;

  private MineActDeveloperConfigDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText content, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActDeveloperConfigDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActDeveloperConfigDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout parameters. The addView
    // call below does the attaching, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(2131558855, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActDeveloperConfigDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID it could not
    // find. The exception therefore names the first missing view, checked in the order save
    // button, content, title.
    missingId: {
      id = 2131362039;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails at this cast with
      // ClassCastException.
      return new MineActDeveloperConfigDetailBinding((LinearLayout) rootView, btnSave, content,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
