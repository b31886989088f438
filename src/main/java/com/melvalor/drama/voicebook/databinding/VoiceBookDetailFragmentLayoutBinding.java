/*
 * Binds the voice book detail fragment. Its ConstraintLayout root holds an app bar, a refresh
 * layout, a recycler view, an empty-state text, bottom-bar views, and four sub-layouts that each
 * get their own binding object. bind looks up the plain children by id. For each sub-layout it
 * finds the sub-layout's root view, passes it to that class's bind, and keeps the result in a
 * field. Nothing here catches exceptions, so a failure inside a nested bind passes up unchanged,
 * carrying that class's own message.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class VoiceBookDetailFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bottomBarAdContainer;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final COUIPercentWidthRecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialDivider viewLineBottom;

  /**
   * Typed as plain View, so whatever view sits at this id is accepted with no class check.
   */
  @NonNull
  public final View viewTopBg;

  /**
   * The four binding fields hold binding objects, not views. Each one wraps the child found by id
   * in bind, so its getRoot returns that child, not this layout's root.
   */
  @NonNull
  public final VoiceBookLayoutBinding voiceBook;

  @NonNull
  public final VoiceBookChapterTitleLayoutBinding voiceBookChapterTitle;

  @NonNull
  public final VoiceBookTitleLayoutBinding voiceBookTitle;

  @NonNull
  public final VoiceBookPlayLayoutBinding voicePlay;

  private VoiceBookDetailFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout bottomBarAdContainer,
      @NonNull LinearLayout llBottomView, @NonNull TextView noDataView,
      @NonNull COUIPercentWidthRecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MaterialDivider viewLineBottom, @NonNull View viewTopBg,
      @NonNull VoiceBookLayoutBinding voiceBook,
      @NonNull VoiceBookChapterTitleLayoutBinding voiceBookChapterTitle,
      @NonNull VoiceBookTitleLayoutBinding voiceBookTitle,
      @NonNull VoiceBookPlayLayoutBinding voicePlay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBarAdContainer = bottomBarAdContainer;
    this.llBottomView = llBottomView;
    this.noDataView = noDataView;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.viewLineBottom = viewLineBottom;
    this.viewTopBg = viewTopBg;
    this.voiceBook = voiceBook;
    this.voiceBookChapterTitle = voiceBookChapterTitle;
    this.voiceBookTitle = voiceBookTitle;
    this.voicePlay = voicePlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the fragment's root comes back detached.
   */
  @NonNull
  public static VoiceBookDetailFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceBookDetailFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(2131559076, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceBookDetailFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, including the four sub-layout lookups. A break therefore
    // always reports the outer id that was missing. Failures inside a nested bind do not go
    // through this block.
    missingId: {
      id = 2131361922;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131362007;
      FrameLayout bottomBarAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarAdContainer == null) {
        break missingId;
      }

      id = 2131362959;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = 2131363125;
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = 2131363377;
      COUIPercentWidthRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = 2131363392;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364062;
      MaterialDivider viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = 2131364069;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      id = 2131364078;
      // Sub-layout roots are fetched as plain View and narrowed by the nested bind. A wrong root
      // type therefore fails inside that bind rather than here.
      View voiceBook = ViewBindings.findChildViewById(rootView, id);
      if (voiceBook == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above. If it throws, the sub-layouts and
      // plain children later in this order are never looked up.
      VoiceBookLayoutBinding binding_voiceBook = VoiceBookLayoutBinding.bind(voiceBook);

      id = 2131364079;
      View voiceBookChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceBookChapterTitle == null) {
        break missingId;
      }
      // The chapter title binding casts this view to ConstraintLayout and needs its two TextViews,
      // so the view at this id has to meet both rules.
      VoiceBookChapterTitleLayoutBinding binding_voiceBookChapterTitle = VoiceBookChapterTitleLayoutBinding.bind(voiceBookChapterTitle);

      id = 2131364083;
      View voiceBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceBookTitle == null) {
        break missingId;
      }
      // The title sub-layout is bound only after the chapter title has been checked, so an error
      // in the chapter title hides any problem here.
      VoiceBookTitleLayoutBinding binding_voiceBookTitle = VoiceBookTitleLayoutBinding.bind(voiceBookTitle);

      id = 2131364084;
      View voicePlay = ViewBindings.findChildViewById(rootView, id);
      if (voicePlay == null) {
        break missingId;
      }
      // The play sub-layout is bound last. A binding is returned only after all four nested binds
      // have returned.
      VoiceBookPlayLayoutBinding binding_voicePlay = VoiceBookPlayLayoutBinding.bind(voicePlay);

      // The root cast runs only after every child and nested binding has been resolved. A root
      // that is not a ConstraintLayout throws ClassCastException here, after all of that work.
      return new VoiceBookDetailFragmentLayoutBinding((ConstraintLayout) rootView, appBar,
          bottomBarAdContainer, llBottomView, noDataView, recycleView, refreshLayout,
          viewLineBottom, viewTopBg, binding_voiceBook, binding_voiceBookChapterTitle,
          binding_voiceBookTitle, binding_voicePlay);
    }
    // id here is always one of this layout's own ids. Missing views inside sub-layouts are
    // reported by their own bind methods, not by this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
