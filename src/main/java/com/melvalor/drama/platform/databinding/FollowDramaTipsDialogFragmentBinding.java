/*
 * Binds the follow-drama tips dialog layout, exposing its LinearLayoutCompat root as both
 * getRoot() and llContent, plus two TextViews, tvIknow and tvSubTitle. Either inflate overload
 * produces the view tree and passes it to bind. bind looks the text views up in order and throws
 * on the first missing one, so a returned binding has every field non-null.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

public final class FollowDramaTipsDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TextView tvIknow;

  @NonNull
  public final TextView tvSubTitle;

  private FollowDramaTipsDialogFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull TextView tvIknow,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvIknow = tvIknow;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowDramaTipsDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // llContent refers to the root itself, so rootView and llContent are the same object and
      // changes through either affect one view.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      id = R.id.tvIknow;
      // tvIknow is checked before tvSubTitle. When both are absent the error names tvIknow, since
      // id is not advanced past the first failure.
      TextView tvIknow = ViewBindings.findChildViewById(rootView, id);
      if (tvIknow == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new FollowDramaTipsDialogFragmentBinding((LinearLayoutCompat) rootView, llContent, tvIknow, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FollowDramaTipsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowDramaTipsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so that root is always the inflated
    // LinearLayoutCompat. Letting the inflater attach would return parent, and the cast in bind
    // would then apply to the wrong view.
    View root = inflater.inflate(R.layout.follow_drama_tips_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
