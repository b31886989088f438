/*
 * Binds the follow_drama_app_widget layout, rooted at a LinearLayout, to typed fields: a bar with
 * its root and image, a placeholder container, image, frame and label views numbered 0 to 3,
 * several title texts, a card container, the layoutMore and searchMore areas with a text, and a
 * tips text. Both inflate methods funnel into bind, which resolves every child by id in a fixed
 * order and either returns a binding with all fields set or throws naming the first id it could
 * not find. The binding keeps only view references and no other state.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class FollowDramaAppWidgetBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot(); bind obtains it by casting the view it receives,
   * not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bar's root is declared as a FrameLayout while its title is an ImageView; if the layout
   * gave either id a different view type, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final FrameLayout appWidgetBarRoot;

  @NonNull
  public final ImageView appWidgetBarTitle;

  @NonNull
  public final RelativeLayout appWidgetPlaceholderImageRoot;

  /**
   * The numbered views are separate fields rather than arrays, so code that treats them by index
   * has to select the matching field itself.
   */
  @NonNull
  public final ImageView imgContent0;

  @NonNull
  public final ImageView imgContent1;

  @NonNull
  public final ImageView imgContent2;

  @NonNull
  public final ImageView imgContent3;

  @NonNull
  public final FrameLayout layout0;

  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final FrameLayout layout2;

  @NonNull
  public final FrameLayout layout3;

  @NonNull
  public final LinearLayout layoutCardContainer;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout searchMore;

  @NonNull
  public final TextView searchMoreText;

  /**
   * title3 and title3Other use ids without the tv_ prefix, unlike tvTitle0 to tvTitle2, so a
   * search by that prefix does not find all title views.
   */
  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title3Other;

  /**
   * The label ids put an underscore before the digit, as in tv_label_black_0, while the image,
   * frame and title ids do not, as in img_content0; the field names hide this difference.
   */
  @NonNull
  public final TextView tvLabelBlack0;

  @NonNull
  public final TextView tvLabelBlack1;

  @NonNull
  public final TextView tvLabelBlack2;

  @NonNull
  public final TextView tvLabelBlack3;

  @NonNull
  public final TextView tvLabelPurple0;

  @NonNull
  public final TextView tvLabelPurple1;

  @NonNull
  public final TextView tvLabelPurple2;

  @NonNull
  public final TextView tvLabelPurple3;

  @NonNull
  public final TextView tvTitle0;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvWidgetTips;

  /**
   * Private and called only from bind once every lookup has succeeded; arguments follow the field
   * order, so adding a view means updating the field list, this parameter list, the assignments
   * and the call in bind together.
   */
  private FollowDramaAppWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout appWidgetBarRoot, @NonNull ImageView appWidgetBarTitle,
      @NonNull RelativeLayout appWidgetPlaceholderImageRoot, @NonNull ImageView imgContent0,
      @NonNull ImageView imgContent1, @NonNull ImageView imgContent2,
      @NonNull ImageView imgContent3, @NonNull FrameLayout layout0, @NonNull FrameLayout layout1,
      @NonNull FrameLayout layout2, @NonNull FrameLayout layout3,
      @NonNull LinearLayout layoutCardContainer, @NonNull LinearLayout layoutMore,
      @NonNull LinearLayout searchMore, @NonNull TextView searchMoreText, @NonNull TextView title3,
      @NonNull TextView title3Other, @NonNull TextView tvLabelBlack0,
      @NonNull TextView tvLabelBlack1, @NonNull TextView tvLabelBlack2,
      @NonNull TextView tvLabelBlack3, @NonNull TextView tvLabelPurple0,
      @NonNull TextView tvLabelPurple1, @NonNull TextView tvLabelPurple2,
      @NonNull TextView tvLabelPurple3, @NonNull TextView tvTitle0, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvWidgetTips) {
    this.rootView = rootView;
    this.appWidgetBarRoot = appWidgetBarRoot;
    this.appWidgetBarTitle = appWidgetBarTitle;
    this.appWidgetPlaceholderImageRoot = appWidgetPlaceholderImageRoot;
    this.imgContent0 = imgContent0;
    this.imgContent1 = imgContent1;
    this.imgContent2 = imgContent2;
    this.imgContent3 = imgContent3;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layoutCardContainer = layoutCardContainer;
    this.layoutMore = layoutMore;
    this.searchMore = searchMore;
    this.searchMoreText = searchMoreText;
    this.title3 = title3;
    this.title3Other = title3Other;
    this.tvLabelBlack0 = tvLabelBlack0;
    this.tvLabelBlack1 = tvLabelBlack1;
    this.tvLabelBlack2 = tvLabelBlack2;
    this.tvLabelBlack3 = tvLabelBlack3;
    this.tvLabelPurple0 = tvLabelPurple0;
    this.tvLabelPurple1 = tvLabelPurple1;
    this.tvLabelPurple2 = tvLabelPurple2;
    this.tvLabelPurple3 = tvLabelPurple3;
    this.tvTitle0 = tvTitle0;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvWidgetTips = tvWidgetTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowDramaAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout parameters until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowDramaAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only lends its layout parameters, and the
    // view is added below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.follow_drama_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowDramaAppWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before testing the result, so leaving the block by break keeps id on
    // the first missing view. For example, if every view through layout3 is found but
    // layout_card_container is not, the message names layout_card_container and none of the later
    // lookups run.
    missingId: {
      id = R.id.app_widget_bar_root;
      FrameLayout appWidgetBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (appWidgetBarRoot == null) {
        break missingId;
      }

      id = R.id.app_widget_bar_title;
      ImageView appWidgetBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appWidgetBarTitle == null) {
        break missingId;
      }

      id = R.id.app_widget_placeholder_image_root;
      // The placeholder root is expected as a RelativeLayout, a different container type from the
      // FrameLayout bar root and the LinearLayout card container, and each is checked by its
      // assignment's type.
      RelativeLayout appWidgetPlaceholderImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (appWidgetPlaceholderImageRoot == null) {
        break missingId;
      }

      id = R.id.img_content0;
      ImageView imgContent0 = ViewBindings.findChildViewById(rootView, id);
      if (imgContent0 == null) {
        break missingId;
      }

      id = R.id.img_content1;
      ImageView imgContent1 = ViewBindings.findChildViewById(rootView, id);
      if (imgContent1 == null) {
        break missingId;
      }

      id = R.id.img_content2;
      ImageView imgContent2 = ViewBindings.findChildViewById(rootView, id);
      if (imgContent2 == null) {
        break missingId;
      }

      id = R.id.img_content3;
      ImageView imgContent3 = ViewBindings.findChildViewById(rootView, id);
      if (imgContent3 == null) {
        break missingId;
      }

      id = R.id.layout0;
      FrameLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout1;
      FrameLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      FrameLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      FrameLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      // Only presence is checked; the lookup does not confirm that layout0 to layout3 sit inside
      // this container, so the layout file alone decides that nesting.
      id = R.id.layout_card_container;
      LinearLayout layoutCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContainer == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.search_more;
      LinearLayout searchMore = ViewBindings.findChildViewById(rootView, id);
      if (searchMore == null) {
        break missingId;
      }

      id = R.id.search_more_text;
      TextView searchMoreText = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreText == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title3_other;
      TextView title3Other = ViewBindings.findChildViewById(rootView, id);
      if (title3Other == null) {
        break missingId;
      }

      id = R.id.tv_label_black_0;
      TextView tvLabelBlack0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBlack0 == null) {
        break missingId;
      }

      id = R.id.tv_label_black_1;
      TextView tvLabelBlack1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBlack1 == null) {
        break missingId;
      }

      id = R.id.tv_label_black_2;
      TextView tvLabelBlack2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBlack2 == null) {
        break missingId;
      }

      id = R.id.tv_label_black_3;
      TextView tvLabelBlack3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBlack3 == null) {
        break missingId;
      }

      id = R.id.tv_label_purple_0;
      TextView tvLabelPurple0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPurple0 == null) {
        break missingId;
      }

      id = R.id.tv_label_purple_1;
      TextView tvLabelPurple1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPurple1 == null) {
        break missingId;
      }

      id = R.id.tv_label_purple_2;
      TextView tvLabelPurple2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPurple2 == null) {
        break missingId;
      }

      id = R.id.tv_label_purple_3;
      TextView tvLabelPurple3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPurple3 == null) {
        break missingId;
      }

      id = R.id.tv_title0;
      TextView tvTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // tv_widget_tips is the last lookup, so reaching the constructor means all views were found
      // in this one pass.
      id = R.id.tv_widget_tips;
      TextView tvWidgetTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTips == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a layout missing a child reports the missing
      // id before a root of the wrong type raises ClassCastException.
      return new FollowDramaAppWidgetBinding((LinearLayout) rootView, appWidgetBarRoot,
          appWidgetBarTitle, appWidgetPlaceholderImageRoot, imgContent0, imgContent1, imgContent2,
          imgContent3, layout0, layout1, layout2, layout3, layoutCardContainer, layoutMore,
          searchMore, searchMoreText, title3, title3Other, tvLabelBlack0, tvLabelBlack1,
          tvLabelBlack2, tvLabelBlack3, tvLabelPurple0, tvLabelPurple1, tvLabelPurple2,
          tvLabelPurple3, tvTitle0, tvTitle1, tvTitle2, tvWidgetTips);
    }
    // Reached only by a break; getResourceName converts the numeric id into its package-qualified
    // name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
