/*
 * Binds the mine_act_userprofile_privacy layout, whose root is a CoordinatorLayout, to typed
 * references for a ConstraintLayout container, an STPageStatusView, a plain View with id top_line
 * and a ViewStub with id webview_layout_stub. Both inflate overloads end in bind. bind checks the
 * four ids in that order and builds the instance only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.melvalor.drama.mine.R;

public final class MineActUserprofilePrivacyBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final STPageStatusView pageStatus;

  @NonNull
  public final View topLine;

  /**
   * Holds the stub itself, not the view it inflates. ViewStub.inflate returns the inflated view
   * and removes the stub from its parent, so after that call this reference points at a detached
   * stub, and a second inflate throws.
   */
  @NonNull
  public final ViewStub webviewLayoutStub;

  private MineActUserprofilePrivacyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull STPageStatusView pageStatus,
      @NonNull View topLine, @NonNull ViewStub webviewLayoutStub) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.pageStatus = pageStatus;
    this.topLine = topLine;
    this.webviewLayoutStub = webviewLayoutStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActUserprofilePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActUserprofilePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; parent is used only for LayoutParams.
    View root = inflater.inflate(R.layout.mine_act_userprofile_privacy, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActUserprofilePrivacyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Each break exits with id holding the lookup that failed. For example, a missing page_status
    // leaves id as R.id.page_status after container_layout was found.
    missingId: {
      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.page_status;
      STPageStatusView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.webview_layout_stub;
      ViewStub webviewLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayoutStub == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root of another type throws
      // ClassCastException here.
      return new MineActUserprofilePrivacyBinding((CoordinatorLayout) rootView, containerLayout,
          pageStatus, topLine, webviewLayoutStub);
    }
    // getResourceName gives the package:type/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
