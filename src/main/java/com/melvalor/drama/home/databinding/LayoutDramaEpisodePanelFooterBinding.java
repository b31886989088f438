/*
 * Binds the layout_drama_episode_panel_footer layout, which exposes no child views, so the holder
 * only keeps its root. The inflate overloads create the view and pass it to bind, which needs no
 * id lookups.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.home.R;

public final class LayoutDramaEpisodePanelFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutDramaEpisodePanelFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaEpisodePanelFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDramaEpisodePanelFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_drama_episode_panel_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaEpisodePanelFooterBinding bind(@NonNull View rootView) {
    // An explicit null check, because nothing else in bind would touch rootView. Without it a null
    // root would be stored and returned later from getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view type is accepted here since the root is kept as a plain View and no cast is made.
    return new LayoutDramaEpisodePanelFooterBinding(rootView);
  }
}
