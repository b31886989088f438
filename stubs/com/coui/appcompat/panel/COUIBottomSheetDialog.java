// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a dialog showing its content in a sheet that slides up from the bottom over a dimming mask; the
// sheet is dragged down (or the mask tapped) to close it.
package com.coui.appcompat.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetDialog extends AppCompatDialog {
    private static final int DEFAULT_MASK_COLOR = 0x33000000;

    private final CoordinatorLayout mRoot;
    private final COUIDraggableVerticalLinearLayout mSheet;
    private final FrameLayout mContentContainer;
    private final COUIBottomSheetBehavior<View> mBehavior;
    private View mContentView;
    private boolean mCanceledOnTouchOutside = true;
    private int mOutsideMaskColor = DEFAULT_MASK_COLOR;

    public COUIBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public COUIBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        mRoot = new CoordinatorLayout(ctx);
        mRoot.setBackgroundColor(mOutsideMaskColor);
        mRoot.setOnClickListener(v -> {
            if (mCanceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
        mSheet = new COUIDraggableVerticalLinearLayout(ctx);
        mSheet.setClickable(true);
        mContentContainer = new FrameLayout(ctx);
        mSheet.addView(mContentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBehavior = new COUIBottomSheetBehavior<>();
        mBehavior.setHideable(true);
        mBehavior.setSkipCollapsed(true);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && isShowing()) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        lp.setBehavior(mBehavior);
        mRoot.addView(mSheet, lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content first: AppCompat's sub-decor sizes a floating window to wrap its content, the sheet fills the screen.
        super.setContentView(mRoot);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, mContentContainer, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        mContentContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContentView = view;
        if (params != null) {
            mContentContainer.addView(view, params);
        } else {
            mContentContainer.addView(view);
        }
    }

    /** The view set with setContentView. */
    @Nullable
    public View getContentView() {
        return mContentView;
    }

    @NonNull
    public COUIBottomSheetBehavior<View> getBehavior() {
        return mBehavior;
    }

    public COUIDraggableVerticalLinearLayout getDragableLinearLayout() {
        return mSheet;
    }

    public void setOutsideMaskColor(int color) {
        mOutsideMaskColor = color;
        mRoot.setBackgroundColor(color);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    @Override
    public void show() {
        super.show();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Lays the sheet and its content out again, e.g. after a theme or text change. */
    public void refresh() {
        mRoot.setBackgroundColor(mOutsideMaskColor);
        if (mContentView != null) {
            mContentView.invalidate();
            mContentView.requestLayout();
        }
        mSheet.requestLayout();
    }

    /** Closes the sheet, sliding it down first when {@code withAnimation} is set. */
    public void dismiss(boolean withAnimation) {
        if (withAnimation && isShowing() && mSheet.isLaidOut()) {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            dismiss();
        }
    }
}
