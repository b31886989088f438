/*
 * Binds the views of the drama_intro_fragment layout, whose root is a CustomNestedScrollView, to
 * typed fields so callers reach each child without their own lookups. Both inflate methods end in
 * bind, and bind also accepts a root inflated elsewhere. bind finds each required child by id
 * beneath the root and throws as soon as one is missing, so a binding it returns has every field
 * set. Instances hold only view references.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.shortDrama.view.CustomNestedScrollView;
import com.melvalor.drama.home.R;
import com.melvalor.drama.ui.ExpandableTextView;
import com.melvalor.drama.ui.SignFlowLayout;

public final class DramaIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final CustomNestedScrollView rootView;

  @NonNull
  public final ExpandableTextView desc;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final SignFlowLayout dramaSign;

  @NonNull
  public final View footerView;

  @NonNull
  public final FrameLayout listLayout;

  /**
   * Same object as rootView: bind casts the root for both arguments instead of looking it up by
   * id.
   */
  @NonNull
  public final CustomNestedScrollView panelRootView;

  @NonNull
  public final ImageView recommendLoading;

  @NonNull
  public final RecyclerView recommendRecyclerview;

  @NonNull
  public final TextView tvNoMore;

  private DramaIntroFragmentBinding(@NonNull CustomNestedScrollView rootView,
      @NonNull ExpandableTextView desc, @NonNull TextView descTitle,
      @NonNull SignFlowLayout dramaSign, @NonNull View footerView, @NonNull FrameLayout listLayout,
      @NonNull CustomNestedScrollView panelRootView, @NonNull ImageView recommendLoading,
      @NonNull RecyclerView recommendRecyclerview, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.desc = desc;
    this.descTitle = descTitle;
    this.dramaSign = dramaSign;
    this.footerView = footerView;
    this.listLayout = listLayout;
    this.panelRootView = panelRootView;
    this.recommendLoading = recommendLoading;
    this.recommendRecyclerview = recommendRecyclerview;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public CustomNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only lends its layout parameters;
    // the view is then added here when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.drama_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaIntroFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id in id before testing the result, so a break leaves id naming the
    // first missing view; if desc is found but desc_title is not, the message names desc_title and
    // the later lookups never run.
    missingId: {
      id = R.id.desc;
      ExpandableTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.drama_sign;
      SignFlowLayout dramaSign = ViewBindings.findChildViewById(rootView, id);
      if (dramaSign == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.list_layout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath the root's children, so the root
      // itself is taken by a cast, which throws ClassCastException if the layout root is not a
      // CustomNestedScrollView.
      CustomNestedScrollView panelRootView = (CustomNestedScrollView) rootView;

      id = R.id.recommend_loading;
      ImageView recommendLoading = ViewBindings.findChildViewById(rootView, id);
      if (recommendLoading == null) {
        break missingId;
      }

      id = R.id.recommend_recyclerview;
      RecyclerView recommendRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      return new DramaIntroFragmentBinding((CustomNestedScrollView) rootView, desc, descTitle,
          dramaSign, footerView, listLayout, panelRootView, recommendLoading, recommendRecyclerview,
          tvNoMore);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
