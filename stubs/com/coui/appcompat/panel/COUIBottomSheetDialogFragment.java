// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a dialog fragment that shows its main COUIPanelFragment (as its child) in a COUIBottomSheetDialog.
package com.coui.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class COUIBottomSheetDialogFragment extends AppCompatDialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    private COUIPanelFragment mMainPanelFragment;
    private OnDismissListener mOnDismissListener;
    private boolean mDraggable = true;
    private boolean mShowInMaxHeight = true;
    private int mContainerId = View.NO_ID;

    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mMainPanelFragment = fragment;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
        if (getDialog() instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) getDialog()).getBehavior().setDraggable(draggable);
        }
    }

    /** Whether the sheet opens to the full window height rather than its content's height. */
    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        mShowInMaxHeight = showInMaxHeight;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.getBehavior().setDraggable(mDraggable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(inflater.getContext());
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        panelContainer.setId(mContainerId);
        if (mShowInMaxHeight) {
            panelContainer.setMinimumHeight(inflater.getContext().getResources().getDisplayMetrics().heightPixels);
        }
        return panelContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mMainPanelFragment != null && getChildFragmentManager().findFragmentById(mContainerId) == null) {
            getChildFragmentManager().beginTransaction().replace(mContainerId, mMainPanelFragment).commitNow();
        }
    }

    /** Closes the sheet, sliding it down first when {@code withAnimation} is set. */
    public void dismiss(boolean withAnimation) {
        if (withAnimation && getDialog() instanceof COUIBottomSheetDialog && getDialog().isShowing()) {
            ((COUIBottomSheetDialog) getDialog()).dismiss(true);
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
