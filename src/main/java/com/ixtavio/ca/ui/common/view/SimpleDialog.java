/*
 * Builds a two-button confirm dialog lazily. Setters store title, content, button texts, listeners
 * and night mode, and also apply them to the views if show() has already inflated them. The first
 * show() inflates the layout, wires both buttons to dismiss the dialog before running their
 * Runnable, and sizes the window. Every show() then reapplies the stored values and displays the
 * dialog if it is not already showing. The same dialog and views are reused on later calls.
 */
package com.ixtavio.ca.ui.common.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 简单确认对话框
 */

public class SimpleDialog {
    private static final String TAG = "SimpleDialog";
    private final Context mContext;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private Dialog mDialog;
    private String mConfirmText;
    private String mCancelText;
    private String mTitle;
    private String mContent;
    private Runnable mCancelListener;
    private Runnable mConfirmListener;
    /**
     * Stored so show() can reapply it; setMode before show() colours nothing because the views are
     * still null.
     */
    private boolean nightMode;
    private View mView;
    private View mCenterLine;

    public SimpleDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Shifts the window's y offset by minus 19 dp and sets its width to the screen's short edge
     * minus 20 dp per side. With a 1080x2340 screen and 60 px for 20 dp, width is 1080 - 120 = 960
     * px in either orientation.
     */
    private static void fixRoundDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
        int shortEdge = Math.min(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            layoutParams.y -= Utils.convertDpToPixel(19);
            layoutParams.width = shortEdge - Utils.convertDpToPixel(20) * 2;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Picks dark or light resources for the background, the cancel, title and content texts, and
     * the divider; the confirm text keeps its layout colour.
     */
    private void onModeChanged(boolean nightMode) {
        int backgroundColorId = nightMode ? R.color.opos_feed_color_mode_dialog_bg_dark : R.color.opos_feed_color_mode_dialog_bg;
        int textColorId = nightMode ? R.color.opos_feed_text_level_1_dark : R.color.opos_feed_text_level_1;
        int lineColorId = nightMode ? R.color.opos_feed_divider_dark : R.color.opos_feed_divider;
        int backgroundColor = mContext.getResources().getColor(backgroundColorId);
        int textColor = mContext.getResources().getColor(textColorId);
        int lineColor = mContext.getResources().getColor(lineColorId);
        if (mView != null) {
            mView.setBackgroundColor(backgroundColor);
        }

        if (mCancelTv != null) {
            mCancelTv.setTextColor(textColor);
        }

        if (mTitleTv != null) {
            mTitleTv.setTextColor(textColor);
        }

        if (mContentTv != null) {
            mContentTv.setTextColor(textColor);
        }

        if (mCenterLine != null) {
            mCenterLine.setBackgroundColor(lineColor);
        }
    }

    /**
     * Each text setter stores the value for show() and updates the view at once if it exists,
     * returning this for chaining.
     */
    public SimpleDialog setCancelText(String cancelText) {
        this.mCancelText = cancelText;
        if (mCancelTv != null) {
            mCancelTv.setText(cancelText);
        }
        return this;
    }

    /**
     * Takes a colour resource id. It has effect only after show() has inflated the views, and
     * show() overwrites the cancel colour whenever cancel text is set.
     */
    public SimpleDialog setCancelTvColor(int color) {
        if (mCancelTv != null && mContext != null) {
            mCancelTv.setTextColor(mContext.getResources().getColor(color));
        }
        return this;
    }

    public SimpleDialog setConfirmText(String confirmText) {
        this.mConfirmText = confirmText;
        if (mConfirmTv != null) {
            mConfirmTv.setText(confirmText);
        }
        return this;
    }

    public SimpleDialog setContent(String content) {
        this.mContent = content;
        if (mContentTv != null) {
            mContentTv.setText(content);
        }
        return this;
    }

    public SimpleDialog setMode(boolean nightMode) {
        this.nightMode = nightMode;
        onModeChanged(nightMode);
        return this;
    }

    public SimpleDialog setTitle(String title) {
        this.mTitle = title;
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        return this;
    }

    public void show() {
        if (mDialog == null) {
            // Built once; later show() calls reuse these views and only refresh texts and colours.
            mView = View.inflate(mContext, R.layout.ca_ui_common_dialog_subscribe, null);
            mTitleTv = mView.findViewById(R.id.tv_title);
            mContentTv = mView.findViewById(R.id.tv_content);
            mCancelTv = mView.findViewById(R.id.btn_cancel);
            mConfirmTv = mView.findViewById(R.id.btn_confirm);
            mCenterLine = mView.findViewById(R.id.center_line);
            Utils.setViewRoundOutline(mView, Utils.convertDpToPixel(18));
            mDialog = new Dialog(mContext, R.style.opos_feed_transparent_dialog);
            mDialog.setContentView(mView);
            // Outside taps are ignored; a back press still cancels the dialog without running
            // either Runnable.
            mDialog.setCanceledOnTouchOutside(false);
            mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then runs the optional listener.
                    mDialog.dismiss();
                    if (mCancelListener != null) {
                        mCancelListener.run();
                    }
                }
            });
            mConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mConfirmListener != null) {
                        mConfirmListener.run();
                    }
                }
            });
            // Applied after setContentView, so the window attributes belong to the configured
            // dialog.
            fixRoundDialog(mDialog);
        }

        // Reapplies stored state, covering setters called before the first show() while the views
        // were null.
        setTitle(mTitle);
        setContent(mContent);
        setMode(nightMode);
        // Null or empty cancel text keeps the layout's label and colour. A custom label gets the
        // level-3 colour, set after setMode so night mode does not override it.
        if (!StringTool.isNullOrEmpty(mCancelText)) {
            setCancelText(mCancelText);
            mCancelTv.setTextColor(mContext.getResources().getColor(R.color.opos_feed_text_level_3));
        }
        if (!StringTool.isNullOrEmpty(mConfirmText)) {
            setConfirmText(mConfirmText);
        }

        // Skips show() when already visible; any Throwable from show() is logged, not thrown.
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (Throwable t) {
                LogTool.w(TAG, "show: " + FeedUtilities.getExceptionMessage(t));
            }
        }
    }

    /**
     * Null until show() first runs.
     */
    public TextView getContentView() {
        return mContentTv;
    }

    public SimpleDialog setCancelListener(Runnable cancelRunnable) {
        this.mCancelListener = cancelRunnable;
        return this;
    }

    public SimpleDialog setConfirmListener(Runnable confirmRunnable) {
        this.mConfirmListener = confirmRunnable;
        return this;
    }
}
