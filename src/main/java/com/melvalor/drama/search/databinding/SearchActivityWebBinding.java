/*
 * Holds typed references to the views of the search_activity_web layout: a ConstraintLayout root
 * with two PictorialWebView instances, a FrameLayout, a title row with back and close images and a
 * title text, a page status view and a text view. inflate builds the view tree from the layout and
 * passes it to bind, which finds each child by id and builds the binding only when all nine are
 * present. If one is missing, bind throws a NullPointerException whose message carries that view's
 * resource name. The public fields are final and point into the same tree that getRoot returns, so
 * callers work with the views directly.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.melvalor.drama.search.R;
import com.melvalor.drama.widget.PictorialWebView;

public final class SearchActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PictorialWebView customWebview;

  @NonNull
  public final FrameLayout flFull;

  @NonNull
  public final PictorialWebView originWebview;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final LinearLayout searchTitle;

  @NonNull
  public final TextView searchWebTitle;

  @NonNull
  public final STPageStatusView stateView;

  @NonNull
  public final TextView testJs;

  /**
   * Private, so every instance comes from bind, after all nine child lookups have succeeded.
   */
  private SearchActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull PictorialWebView customWebview, @NonNull FrameLayout flFull,
      @NonNull PictorialWebView originWebview, @NonNull ImageView searchBack,
      @NonNull ImageView searchClose, @NonNull LinearLayout searchTitle,
      @NonNull TextView searchWebTitle, @NonNull STPageStatusView stateView,
      @NonNull TextView testJs) {
    this.rootView = rootView;
    this.customWebview = customWebview;
    this.flFull = flFull;
    this.originWebview = originWebview;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchTitle = searchTitle;
    this.searchWebTitle = searchWebTitle;
    this.stateView = stateView;
    this.testJs = testJs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself when asked, so parent can shape
    // the layout params while bind still gets the layout root; attachToParent true with a null
    // parent throws at parent.addView.
    View root = inflater.inflate(R.layout.search_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityWebBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a break leaves the labeled block, it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.custom_webview;
      PictorialWebView customWebview = ViewBindings.findChildViewById(rootView, id);
      if (customWebview == null) {
        break missingId;
      }

      id = R.id.fl_full;
      FrameLayout flFull = ViewBindings.findChildViewById(rootView, id);
      if (flFull == null) {
        break missingId;
      }

      id = R.id.origin_webview;
      PictorialWebView originWebview = ViewBindings.findChildViewById(rootView, id);
      if (originWebview == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_close;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_title;
      LinearLayout searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.search_web_title;
      TextView searchWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchWebTitle == null) {
        break missingId;
      }

      id = R.id.state_view;
      STPageStatusView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.test_js;
      TextView testJs = ViewBindings.findChildViewById(rootView, id);
      if (testJs == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of reaching the missing-id path.
      return new SearchActivityWebBinding((ConstraintLayout) rootView, customWebview, flFull,
          originWebview, searchBack, searchClose, searchTitle, searchWebTitle, stateView, testJs);
    }
    // Reached only through a break: getResourceName turns the failing int id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
