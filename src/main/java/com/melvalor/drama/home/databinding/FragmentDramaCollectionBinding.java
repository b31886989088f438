/*
 * Gives typed access to the views of the fragment_drama_collection layout, whose root is a
 * FrameLayout. inflate builds the tree and calls bind, which checks three required children in
 * turn and hands them, with the root, to the private constructor.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.home.R;

public final class FragmentDramaCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIRecyclerView collectionRecycler;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final STPageStatusView pageStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentDramaCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull COUIRecyclerView collectionRecycler, @NonNull FrameLayout container,
      @NonNull STPageStatusView pageStatus, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.collectionRecycler = collectionRecycler;
    this.container = container;
    this.pageStatus = pageStatus;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the root's LayoutParams. The view joins the parent solely
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_drama_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaCollectionBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // The labeled block acts as a goto: any failed lookup breaks out to the shared error code
    // below instead of repeating it for each view.
    missingId: {
      id = R.id.collection_recycler;
      COUIRecyclerView collectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (collectionRecycler == null) {
        break missingId;
      }

      // container and rootView are the same FrameLayout. This cast throws ClassCastException if
      // bind is given a root of another type.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.page_status;
      STPageStatusView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentDramaCollectionBinding((FrameLayout) rootView, collectionRecycler,
          container, pageStatus, refreshLayout);
    }
    // getResourceName gives the id's package:type/entry name, which is placed after the fixed
    // prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
