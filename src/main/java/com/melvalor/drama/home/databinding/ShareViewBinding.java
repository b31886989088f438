/*
 * Binds the share_view layout, a ConstraintLayout panel with a title, a handle view, a divider
 * view, two TextViews (wx_friend and wx_friend_circle), two CardViews and three included
 * sub-layouts. The includes ai, audio_drama and feedBack are found as plain Views and then wrapped
 * by ItemShareFunctionBinding.bind, so the ai, audioDrama and feedBack fields are nested bindings,
 * not views. inflate creates the layout and routes its root through bind. bind checks each id in
 * turn and throws on the first missing one, so a built instance has every field set.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class ShareViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the view with id ai; its own fields reach the views inside that included
   * layout.
   */
  @NonNull
  public final ItemShareFunctionBinding ai;

  @NonNull
  public final ItemShareFunctionBinding audioDrama;

  @NonNull
  public final ItemShareFunctionBinding feedBack;

  @NonNull
  public final CardView itemAudioDramaAndAi;

  @NonNull
  public final CardView itemFeedBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewHandle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView wxFriend;

  @NonNull
  public final TextView wxFriendCircle;

  private ShareViewBinding(@NonNull ConstraintLayout rootView, @NonNull ItemShareFunctionBinding ai,
      @NonNull ItemShareFunctionBinding audioDrama, @NonNull ItemShareFunctionBinding feedBack,
      @NonNull CardView itemAudioDramaAndAi, @NonNull CardView itemFeedBack,
      @NonNull TextView title, @NonNull View viewHandle, @NonNull View viewLine,
      @NonNull TextView wxFriend, @NonNull TextView wxFriendCircle) {
    this.rootView = rootView;
    this.ai = ai;
    this.audioDrama = audioDrama;
    this.feedBack = feedBack;
    this.itemAudioDramaAndAi = itemAudioDramaAndAi;
    this.itemFeedBack = itemFeedBack;
    this.title = title;
    this.viewHandle = viewHandle;
    this.viewLine = viewLine;
    this.wxFriend = wxFriend;
    this.wxFriendCircle = wxFriendCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params during inflation; the returned view is always the
    // inflated root.
    View root = inflater.inflate(R.layout.share_view, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported: with both ai and title absent, the message names
    // ai, because ai is checked first.
    missingId: {
      id = R.id.ai;
      View ai = ViewBindings.findChildViewById(rootView, id);
      if (ai == null) {
        break missingId;
      }
      // The included view's children are bound right after its lookup, so any failure inside
      // ItemShareFunctionBinding.bind happens before the later ids in this block are checked.
      ItemShareFunctionBinding binding_ai = ItemShareFunctionBinding.bind(ai);

      id = R.id.audio_drama;
      View audioDrama = ViewBindings.findChildViewById(rootView, id);
      if (audioDrama == null) {
        break missingId;
      }
      ItemShareFunctionBinding binding_audioDrama = ItemShareFunctionBinding.bind(audioDrama);

      id = R.id.feedBack;
      View feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }
      ItemShareFunctionBinding binding_feedBack = ItemShareFunctionBinding.bind(feedBack);

      id = R.id.item_audio_drama_and_ai;
      CardView itemAudioDramaAndAi = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioDramaAndAi == null) {
        break missingId;
      }

      id = R.id.item_feedBack;
      CardView itemFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedBack == null) {
        break missingId;
      }

      // This id comes from the androidx.media R class instead of this module's R; the lookup
      // matches any child whose id equals that value.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_handle;
      View viewHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewHandle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.wx_friend;
      TextView wxFriend = ViewBindings.findChildViewById(rootView, id);
      if (wxFriend == null) {
        break missingId;
      }

      id = R.id.wx_friend_circle;
      TextView wxFriendCircle = ViewBindings.findChildViewById(rootView, id);
      if (wxFriendCircle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a different root type throws
      // ClassCastException after all lookups have passed.
      return new ShareViewBinding((ConstraintLayout) rootView, binding_ai, binding_audioDrama,
          binding_feedBack, itemAudioDramaAndAi, itemFeedBack, title, viewHandle, viewLine, wxFriend,
          wxFriendCircle);
    }
    // Reached only through a break, so id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
