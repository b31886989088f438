package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.theater.R;

public final class TheaterHistoryGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView horizontalGroupRv;

  private TheaterHistoryGroupBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView horizontalGroupRv) {
    this.rootView = rootView;
    this.horizontalGroupRv = horizontalGroupRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterHistoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheaterHistoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theater_history_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterHistoryGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontal_group_rv;
      RecyclerView horizontalGroupRv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGroupRv == null) {
        break missingId;
      }

      return new TheaterHistoryGroupBinding((FrameLayout) rootView, horizontalGroupRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
