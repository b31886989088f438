/*
 * Manages the block feedback UI for an ad: one BlockView with a grid of BlockingTag items, shown
 * either in a DislikeDialog created through TTAdUtilities after setup or in an alert dialog built
 * by show. Both paths share mBlockView, mMajorAdapter and mDialog, and report outcomes to
 * OnBlockFeedbackListener with codes 2 shown, 3 tag chosen, 4 cancelled and 5 cancel clicked.
 * While a dialog is showing, a lifecycle callback stays registered so that a pause, like loss of
 * window focus, closes it when mDismissOnWindowFocusLost is set; dismissal unregisters the
 * callback. setup stores the listener and night flag that the later paths read, and onModeChanged
 * recolors the views and closes any open dialog.
 */
package com.ixtavio.ca.ui.ca.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.LifeCycleManager;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ttad.api.DislikeDialog;
import com.ixtavio.ca.ttad.api.TTAdUtilities;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.ca.apiimpl.view.BlockView;
import com.ixtavio.ca.ui.ca.apiimpl.view.BlockTagAdapter;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽管理
 */
public class BlockController {
    // region 常量

    private static final String TAG = "BlockController";

    // endregion

    /**
     * 屏蔽反馈
     */
    public interface OnBlockFeedbackListener {
        /**
         * 屏蔽反馈生效
         * @param result      结果。2 显示，3 选择退出，4 取消，5 点击取消退出
         * @param selectedTag 选择的内容（如果是选择退出的话才有用）
         */
        void onBlockFeedback(int result, BlockingTag selectedTag);
    }

    /**
     * 屏蔽点击监听
     */
    public interface OnItemClickListener {
        /**
         * 点击屏蔽内容
         * @param blockingTag 屏蔽项
         */
        void onItemClick(BlockingTag blockingTag);
    }

    // region dismiss
    private static void dismissDialog(Dialog dialog) {
        // Any throwable from dismissing, for example when the window is already gone, is swallowed
        // so callers never fail on cleanup.
        try {
            LogTool.d(TAG, "dismissDialog: " + dialog);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    // endregion

    // region setupDialog
    private static void setupDialog(@NonNull Dialog dialog) {
        // Without a window there is nothing to position, so the dialog keeps its default
        // placement.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        // 底部上移
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // With bottom gravity, y is an offset from the bottom edge, so adding 24 dp lifts the
            // dialog off the screen edge.
            lp.y += Utils.convertDpToPixel(24);
            window.setAttributes(lp);
        }
        window.setWindowAnimations(R.style.BlockDialogAnimation);
        fixRoundDialog(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    private static void fixRoundDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent background stops the default rectangular background from showing outside
        // the rounded outline applied below.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
        // Using the shorter screen side keeps the width the same in both orientations; for example
        // on a 1080 by 2400 pixel screen where 36 dp converts to 108 pixels, the width is 972.
        int dialogWidth = Math.min(dm.widthPixels, dm.heightPixels) - Utils.convertDpToPixel(36);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.width = dialogWidth;
            window.setAttributes(lp);
        }
        Utils.setViewRoundOutline(window.getDecorView(), Utils.convertDpToPixel(24));
    }

    // endregion

    // region 数据
    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 生命周期回调
     */
    private final ILifeCycleCallback mLifeCycleCallback = new ILifeCycleCallback() {
        // A pause is treated like loss of window focus; it is only heard while a dialog is
        // showing, between onDialogShow and onDialogDismiss.
        @Override
        public void onPause() {
            super.onPause();
            dismissOnWindowFocusLost();
        }
    };

    /**
     * 是否夜间模式
     */
    private boolean mNightMode;

    /**
     * 标签布局
     */
    private BlockView mBlockView;

    /**
     * 屏蔽反馈回调
     */
    private OnBlockFeedbackListener mOnBlockFeedbackListener;

    /**
     * 主要项目适配器
     */
    private BlockTagAdapter mMajorAdapter;

    /**
     * 选择反馈弹窗
     */
    private Dialog mDialog;

    /**
     * 是否自动关闭
     */
    private boolean mDismissOnWindowFocusLost;

    /**
     * 窗口焦点变化监听
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener mOnWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            LogTool.d(TAG, "onWindowFocusChanged: " + hasFocus);
            // Only focus loss matters; regaining focus does nothing.
            if (!hasFocus) {
                dismissOnWindowFocusLost();
            }
        }
    };

    // endregion

    // region 构造函数
    /**
     * 构造函数
     * @param context 上下文
     */
    @SuppressWarnings("WeakerAccess")
    public BlockController(Context context) {
        mContext = context;
    }

    // endregion

    // region 设置
    private void setupDislikeDialog(final UniqueAd uniqueAd) {
        LogTool.d(TAG, "setupDislikeDialog: " + uniqueAd);
        // This only registers a factory; TTAdUtilities calls create later, and each dialog it
        // creates reports its cancel, show and dismiss back into this controller.
        TTAdUtilities.setDislikeDialog(uniqueAd, new TTAdUtilities.DislikeDialogCreator() {
            @Override
            public DislikeDialog create() {
                DislikeDialog dialog = new DislikeDialog(mContext, R.style.UiBlockTheme, uniqueAd) {
                    @Override
                    public void cancel() {
                        // A cancel, such as back or an outside touch, reports code 4 after the
                        // base class has cancelled.
                        super.cancel();
                        onDialogCancel();
                    }

                    @Override
                    @Nullable
                    public View createBlockingView(List<BlockingTag> list, final OnBlockItemClickListener onBlockItemClickListener) {
                        // Builds or reuses the shared block view; a tag click first reports code 3
                        // and dismisses through setupBlockView, then forwards the tag to the
                        // dialog's own listener.
                        setupBlockView(list, new OnItemClickListener() {
                            @Override
                            public void onItemClick(BlockingTag blockingTag) {
                                if (onBlockItemClickListener != null) {
                                    onBlockItemClickListener.onBlockItemClick(blockingTag);
                                }
                            }
                        });

                        return mBlockView;
                    }

                    @Override
                    public void dismiss() {
                        super.dismiss();
                        onDialogDismiss();
                    }

                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        super.onWindowFocusChanged(hasFocus);
                        LogTool.d(TAG, "onWindowFocusChanged: " + hasFocus);
                        if (!hasFocus) {
                            dismissOnWindowFocusLost();
                        }
                    }

                    @Override
                    public void show() {
                        super.show();
                        onDialogShow(this);
                        // Night mode is reapplied after showing because resetting the adapter
                        // refreshes the grid's item colors.
                        setupNightMode(mNightMode);
                    }
                };
                // Bottom placement, width, rounding and outside-touch cancel are applied before
                // the dialog is handed back.
                setupDialog(dialog);
                return dialog;
            }
        });
    }

    private void setupBlockView(List<BlockingTag> tags, @Nullable final OnItemClickListener onItemClickListener) {
        // 展开子标签
        final List<BlockingTag> uninterrupted = new ArrayList<>();
        for (BlockingTag tag : tags) {
            List<BlockingTag> subTags = tag.getSubTags();
            if (subTags != null) {
                uninterrupted.addAll(subTags);
            } else {
                uninterrupted.add(tag);
            }
        }
        // The view and adapter are created once and reused for every later dialog, so the adapter
        // stays bound to the first grid.
        if (mBlockView == null) {
            mBlockView = new BlockView(mContext);
        }
        GridView majorList = mBlockView.getMajorList();
        if (mMajorAdapter == null) {
            mMajorAdapter = new BlockTagAdapter(mContext, majorList, R.layout.feed_ca_jar_du_block_tag_dialog_signle_line_grid);
        }

        //region 取消按钮
        View cancelView = mBlockView.getCancelView();
        //显示取消按钮
        cancelView.setVisibility(View.VISIBLE);
        // The cancel view reports code 5; show hides this view again because its alert dialog has
        // its own cancel button.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogQuit();
            }
        });
        //endregion

        mMajorAdapter.setNightMode(mNightMode);
        mBlockView.setNightMode(mNightMode);
        mMajorAdapter.setTags(uninterrupted);
        majorList.setAdapter(mMajorAdapter);
        // The reused view is detached from any previous dialog, since adding a view that still has
        // a parent throws.
        ViewUtilities.removeFromParent(mBlockView);
        majorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen tag is reported as code 3 and the dialog dismissed before the
                // optional listener is told.
                BlockingTag item = mMajorAdapter.getItem(i);
                hide(mOnBlockFeedbackListener, 3, item);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    private void setupNightMode(boolean nightMode) {
        if (mMajorAdapter != null) {
            mMajorAdapter.setNightMode(nightMode);
        }
        if (mBlockView != null) {
            mBlockView.setNightMode(nightMode);
            // Setting the same adapter again forces the grid to rebuild its item views in the new
            // colors.
            mBlockView.getMajorList().setAdapter(mMajorAdapter);
        }
    }

    // endregion

    // region 行为

    /**
     * 对话框监听
     * @param dialog 对话框
     */
    private void onDialogShow(Dialog dialog) {
        LogTool.d(TAG, "onDialogShow: " + dialog);
        // Reports code 2, remembers the dialog for hide and isShowing, and registers the lifecycle
        // callback that onDialogDismiss removes.
        if (mOnBlockFeedbackListener != null) {
            mOnBlockFeedbackListener.onBlockFeedback(2, null);
        }
        mDialog = dialog;
        LifeCycleManager.getInstance().addLifeCycleCallback(mLifeCycleCallback);
    }

    /**
     * 对话框取消监听
     */
    private void onDialogCancel() {
        LogTool.d(TAG, "onDialogCancel: ");
        if (mOnBlockFeedbackListener != null) {
            mOnBlockFeedbackListener.onBlockFeedback(4, null);
        }
    }

    /**
     * 对话框关闭监听
     */
    private void onDialogDismiss() {
        LogTool.d(TAG, "onDialogDismiss: ");
        LifeCycleManager.getInstance().removeLifeCycleCallback(mLifeCycleCallback);
    }

    /**
     * 点击取消后隐藏操作
     */
    private void onDialogQuit() {
        LogTool.d(TAG, "onDialogQuit");
        hide(mOnBlockFeedbackListener, 5, null);
    }

    private void hide(OnBlockFeedbackListener onBlockFeedbackListener, int result, BlockingTag selectTag) {
        // Before any dialog has been shown nothing is reported or dismissed.
        if (mBlockView == null || mDialog == null) {
            return;
        }
        if (onBlockFeedbackListener != null) {
            onBlockFeedbackListener.onBlockFeedback(result, selectTag);
        }
        dismissDialog(mDialog);
    }

    // endregion

    // region 管理

    /**
     * 窗口焦点丢失后关闭
     */
    private void dismissOnWindowFocusLost() {
        LogTool.d(TAG, "dismissOnWindowFocusLost: " + mDismissOnWindowFocusLost);
        // When the flag is off, focus loss and pause leave the dialog open.
        if (mDismissOnWindowFocusLost) {
            CaUiUtilities.dismissOnWindowFocusLost(mDialog);
        }
    }

    /**
     * 是否显示
     * @return 是否显示中
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isShowing() {
        // False before any dialog exists; after dismissal it reflects the last dialog's state.
        return mDialog != null && mDialog.isShowing();
    }

    // endregion

    // region API

    /**
     * 暗色模式监听
     * @param nightMode 是否夜间模式
     */
    @SuppressWarnings("WeakerAccess")
    public void onModeChanged(boolean nightMode) {
        LogTool.d(TAG, "onModeChanged: " + nightMode);
        // The open dialog was built with the old theme, so it is closed after the shared views are
        // recolored.
        mNightMode = nightMode;
        setupNightMode(nightMode);
        dismissDialog(mDialog);
    }

    /**
     * 初始化屏蔽管理器
     * @param uniqueAd              广告
     * @param nightMode             是否夜间模式
     * @param onBlockFeedbackListener 屏蔽反馈回调
     */
    @SuppressWarnings("WeakerAccess")
    public void setup(UniqueAd uniqueAd, boolean nightMode, OnBlockFeedbackListener onBlockFeedbackListener) {
        mNightMode = nightMode;
        mOnBlockFeedbackListener = onBlockFeedbackListener;
        // Any failure to register the dislike dialog is only logged; the night flag and listener
        // are already stored.
        try {
            setupDislikeDialog(uniqueAd);
        } catch (Throwable e) {
            LogTool.d(TAG, "setup: " + FeedUtilities.getExceptionMessage(e));
        }
    }

    /**
     * 弹出屏蔽
     */
    @SuppressWarnings("WeakerAccess")
    public void show(@NonNull List<BlockingTag> blockingTagList) {
        LogTool.d(TAG, "show: ");
        // 已显示则不重复弹出
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        dismissDialog(mDialog);
        // No item listener is passed because tag clicks here are reported only through the
        // feedback listener.
        setupBlockView(blockingTagList, null);
        // 隐藏取消按钮并清除背景
        View cancelView = mBlockView.getCancelView();
        ViewUtilities.setVisibility(cancelView, View.GONE);
        mBlockView.setBackground(null);
        // 监听窗口焦点变化
        ViewTreeObserver viewTreeObserver = mBlockView.getViewTreeObserver();
        // Removing before adding keeps repeated show calls from registering the focus listener
        // more than once.
        viewTreeObserver.removeOnWindowFocusChangeListener(mOnWindowFocusChangeListener);
        viewTreeObserver.addOnWindowFocusChangeListener(mOnWindowFocusChangeListener);
        // The negative button reports code 5 through onDialogQuit, which dismisses the dialog.
        mDialog = CaUiUtilities.createCOUIAlertDialogBuilder(mContext, mNightMode)
                .setView(mBlockView)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogQuit();
                    }
                }).create();
        // Dismissal unregisters the lifecycle callback added in onDialogShow.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismiss();
            }
        });
        // Back or an outside touch reports code 4.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel();
            }
        });
        try {
            mDialog.show();
            // The button exists only after show has run, so its text size can be set only at this
            // point.
            Button button = ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE);
            ViewUtilities.setTextSize(button, TypedValue.COMPLEX_UNIT_DIP, 16);
            // This alert dialog has no show override, so the shown report and callback
            // registration happen here by hand.
            onDialogShow(mDialog);
            CaUiUtilities.disableForceDark(mDialog);
        } catch (Throwable e) {
            // A failure to show is only logged; mDialog still refers to the created dialog.
            LogTool.i(TAG, "show: ", e);
        }
    }

    /**
     * 隐藏屏蔽弹窗
     */
    @SuppressWarnings("WeakerAccess")
    public void hide() {
        // Dismisses without reporting any feedback code; the dismiss listener still unregisters
        // the lifecycle callback.
        dismissDialog(mDialog);
    }

    /**
     * 设置窗口失去焦点时是否关闭
     * @param dismissOnWindowFocusLost 是否自动关闭
     */
    public void setDismissOnWindowFocusLost(boolean dismissOnWindowFocusLost) {
        // Read only when focus is lost or the lifecycle pauses, so changing it affects later
        // events only.
        mDismissOnWindowFocusLost = dismissOnWindowFocusLost;
    }
    // endregion
}
