// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the box around a search field that shows a carousel of hint words over the empty field, one
// every few seconds.
package com.coui.appcompat.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUIHintAnimationLayout extends FrameLayout {
    private static final long HINT_INTERVAL_MS = 3000;

    public interface COUIHintAnimationChangeListener {
        void onHintAnimationChanged(int index, CharSequence oldHint, CharSequence newHint);
    }

    private final List<String> mHints = new ArrayList<>();
    private int mCurrentHintIndex;
    private final TextView mHintView;
    private EditText mEditText;
    private COUIHintAnimationChangeListener mListener;
    private final Runnable mNextHint = this::showNextHint;

    public COUIHintAnimationLayout(Context context) {
        this(context, null);
    }

    public COUIHintAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIHintAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHintView = new TextView(context);
        mHintView.setTextColor(0x66000000);
        mHintView.setSingleLine(true);
        mHintView.setGravity(Gravity.CENTER_VERTICAL);
        mHintView.setVisibility(GONE);
        addView(mHintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The search field whose empty state shows the hints. */
    void setEditText(EditText editText) {
        mEditText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mHintView.setVisibility(GONE);
                    removeCallbacks(mNextHint);
                }
            }
        });
    }

    public void setCOUIHintAnimationChangeListener(COUIHintAnimationChangeListener listener) {
        mListener = listener;
    }

    /** Starts the carousel over {@code hints}, from the first one. */
    public void setHintsAnimation(List<String> hints) {
        mHints.clear();
        if (hints != null) {
            mHints.addAll(hints);
        }
        mCurrentHintIndex = 0;
        resumeHintsAnimation();
    }

    /** Shows the current hint again and goes on turning. */
    public void resumeHintsAnimation() {
        removeCallbacks(mNextHint);
        if (mHints.isEmpty() || mEditText != null && !TextUtils.isEmpty(mEditText.getText())) {
            return;
        }
        if (mEditText != null) {
            mEditText.setHint(null);
        }
        mHintView.setText(mHints.get(mCurrentHintIndex));
        mHintView.setVisibility(VISIBLE);
        if (mHints.size() > 1) {
            postDelayed(mNextHint, HINT_INTERVAL_MS);
        }
    }

    private void showNextHint() {
        if (mHints.isEmpty()) {
            return;
        }
        CharSequence old = mHints.get(mCurrentHintIndex);
        mCurrentHintIndex = (mCurrentHintIndex + 1) % mHints.size();
        CharSequence hint = mHints.get(mCurrentHintIndex);
        mHintView.setText(hint);
        if (mListener != null) {
            mListener.onHintAnimationChanged(mCurrentHintIndex, old, hint);
        }
        postDelayed(mNextHint, HINT_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextHint);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHintView.getVisibility() == View.VISIBLE && mHints.size() > 1) {
            postDelayed(mNextHint, HINT_INTERVAL_MS);
        }
    }
}
