// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the page shown inside a COUIBottomSheetDialogFragment: a drag handle, an optional title and a
// content area that the subclass fills in initView.
package com.coui.appcompat.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class COUIPanelFragment extends Fragment {
    private View mDragView;
    private FrameLayout mTitleContainer;
    private FrameLayout mContentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mDragView = new View(inflater.getContext());
        int handle = (int) (4 * inflater.getContext().getResources().getDisplayMetrics().density);
        mDragView.setMinimumHeight(handle);
        root.addView(mDragView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, handle));
        mTitleContainer = new FrameLayout(inflater.getContext());
        root.addView(mTitleContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = new FrameLayout(inflater.getContext());
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** Fills the panel; called once its views exist. */
    public void initView(@Nullable View panelView) {
    }

    /** Shows {@code titleView} between the drag handle and the content. */
    public void setTitleView(View titleView) {
        mTitleContainer.removeAllViews();
        if (titleView != null) {
            if (titleView.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            mTitleContainer.addView(titleView);
        }
    }

    public View getDragView() {
        return mDragView;
    }

    public View getContentView() {
        return mContentView;
    }
}
