/*
 * Binds the yoli_startup_splash_jump layout, a FrameLayout root with one required ImageView, to
 * typed fields. inflate builds the tree and calls bind. bind returns a full binding, or throws a
 * NullPointerException naming the splashLogo id when that view is absent.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.startup.R;

public final class YoliStartupSplashJumpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView splashLogo;

  /**
   * Alias of rootView, obtained by cast because the id lookup searches only the root's
   * descendants.
   */
  @NonNull
  public final FrameLayout splashRoot;

  private YoliStartupSplashJumpBinding(@NonNull FrameLayout rootView, @NonNull ImageView splashLogo,
      @NonNull FrameLayout splashRoot) {
    this.rootView = rootView;
    this.splashLogo = splashLogo;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliStartupSplashJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliStartupSplashJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root that parent's layout params; addView attaches it only when
    // asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.yoli_startup_splash_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliStartupSplashJumpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.splashLogo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // This cast comes after the logo check, so a missing splashLogo is reported before the
      // root's type is ever tested.
      FrameLayout splashRoot = (FrameLayout) rootView;

      return new YoliStartupSplashJumpBinding((FrameLayout) rootView, splashLogo, splashRoot);
    }
    // Reached only when the logo lookup returned null, so the message always names splashLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
