/*
 * Binds a header layout whose root is a RelativeLayout to typed fields for ten views, one of which
 * is the root itself. inflate creates the view tree and hands its root to bind, and bind can also
 * be called directly on an existing tree. bind resolves the children in a fixed order. It either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;

public final class YoliVideocomMineHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelHistory;

  @NonNull
  public final TextView editHistory;

  @NonNull
  public final LinearLayout headerReturn;

  @NonNull
  public final LinearLayout selectall;

  @NonNull
  public final COUICheckBox selectallHistory;

  /**
   * This refers to the root itself. bind obtains it by casting rootView, so settingHeader and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout settingHeader;

  @NonNull
  public final ImageView settingReturn;

  @NonNull
  public final TextView settingSelectTitle;

  @NonNull
  public final AppCompatCheckedTextView subscribe;

  @NonNull
  public final TextView title;

  private YoliVideocomMineHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelHistory, @NonNull TextView editHistory,
      @NonNull LinearLayout headerReturn, @NonNull LinearLayout selectall,
      @NonNull COUICheckBox selectallHistory, @NonNull RelativeLayout settingHeader,
      @NonNull ImageView settingReturn, @NonNull TextView settingSelectTitle,
      @NonNull AppCompatCheckedTextView subscribe, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelHistory = cancelHistory;
    this.editHistory = editHistory;
    this.headerReturn = headerReturn;
    this.selectall = selectall;
    this.selectallHistory = selectallHistory;
    this.settingHeader = settingHeader;
    this.settingReturn = settingReturn;
    this.settingSelectTitle = settingSelectTitle;
    this.subscribe = subscribe;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params, and the
    // view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131559111, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomMineHeaderBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, with id set to the
    // failing resource. Only a lookup pass with no misses reaches the return. For example, if the
    // checkbox is absent, id is 2131363534 at the break, and the message names that resource.
    missingId: {
      id = 2131362128;
      ImageView cancelHistory = ViewBindings.findChildViewById(rootView, id);
      if (cancelHistory == null) {
        break missingId;
      }

      id = 2131362500;
      TextView editHistory = ViewBindings.findChildViewById(rootView, id);
      if (editHistory == null) {
        break missingId;
      }

      id = 2131362743;
      LinearLayout headerReturn = ViewBindings.findChildViewById(rootView, id);
      if (headerReturn == null) {
        break missingId;
      }

      id = 2131363533;
      LinearLayout selectall = ViewBindings.findChildViewById(rootView, id);
      if (selectall == null) {
        break missingId;
      }

      id = 2131363534;
      COUICheckBox selectallHistory = ViewBindings.findChildViewById(rootView, id);
      if (selectallHistory == null) {
        break missingId;
      }

      // This cast comes after five lookups. If one of those children is missing, the missing-id
      // error is raised first, and a root of the wrong type is detected only once all five were
      // found.
      RelativeLayout settingHeader = (RelativeLayout) rootView;

      id = 2131363544;
      ImageView settingReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingReturn == null) {
        break missingId;
      }

      id = 2131363545;
      TextView settingSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSelectTitle == null) {
        break missingId;
      }

      id = 2131363683;
      AppCompatCheckedTextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // This id comes from an imported library R class rather than a numeric constant, but it is
      // looked up and reported the same way.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here, and settingHeader already holds that same reference.
      return new YoliVideocomMineHeaderBinding((RelativeLayout) rootView, cancelHistory,
          editHistory, headerReturn, selectall, selectallHistory, settingHeader, settingReturn,
          settingSelectTitle, subscribe, title);
    }
    // getResourceName converts the numeric id left in id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
