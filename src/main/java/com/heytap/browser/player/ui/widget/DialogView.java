package com.heytap.browser.player.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A dialog drawn inside the player: a message and one or two buttons, centred over the video.
 */
public class DialogView extends FrameLayout {

    public interface ButtonClickListener {
        void onNegativeClick();

        void onPositiveClick();
    }

    private final TextView mMessage;
    private final TextView mNegative;
    private final TextView mPositive;
    @Nullable
    private ButtonClickListener mListener;

    public DialogView(@NonNull Context context) {
        this(context, null);
    }

    public DialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mMessage = createText(context, 14);
        mNegative = createText(context, 14);
        mPositive = createText(context, 14);
        content.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        content.addView(buttons);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNegative.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNegativeClick();
            }
        });
        mPositive.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositiveClick();
            }
        });
    }

    private static TextView createText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Shows the message with a single button (the negative one, e.g. "replay") and makes the
     * dialog visible.
     */
    public void showNegativeConfirm(CharSequence content, CharSequence confirm,
            @Nullable ButtonClickListener listener) {
        mListener = listener;
        mMessage.setText(content);
        mNegative.setText(confirm);
        mNegative.setVisibility(VISIBLE);
        mPositive.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        mListener = null;
    }
}
