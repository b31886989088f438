// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a search bar: a back (navigation) icon, the search field inside a hint carousel, and a search
// button. State 0 is normal, 1 is editing (field focused, keyboard up, button shown).
package com.coui.appcompat.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class COUISearchBar extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final ImageView mNavigationView;
    private final COUIHintAnimationLayout mHintAnimationLayout;
    private final EditText mSearchEditText;
    private final TextView mFunctionalButton;
    private int mSearchAnimateType;
    private int mState = STATE_NORMAL;

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mNavigationView = new ImageView(context);
        mNavigationView.setVisibility(GONE);
        int icon = (int) (40 * density);
        addView(mNavigationView, new LayoutParams(icon, icon));
        mHintAnimationLayout = new COUIHintAnimationLayout(context);
        mSearchEditText = new EditText(context);
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEditText.setBackground(null);
        mSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mHintAnimationLayout.addView(mSearchEditText, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHintAnimationLayout.setEditText(mSearchEditText);
        addView(mHintAnimationLayout, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mFunctionalButton = new TextView(context);
        mFunctionalButton.setText(android.R.string.search_go);
        mFunctionalButton.setTextColor(0xFF2F74F7);
        int padding = (int) (12 * density);
        mFunctionalButton.setPadding(padding, padding, padding, padding);
        mFunctionalButton.setVisibility(GONE);
        addView(mFunctionalButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    public COUIHintAnimationLayout getHintAnimationLayout() {
        return mHintAnimationLayout;
    }

    public TextView getFunctionalButton() {
        return mFunctionalButton;
    }

    @Nullable
    public ImageView getNavigationView() {
        return mNavigationView;
    }

    public void setNavigationViewDrawable(@Nullable Drawable drawable) {
        mNavigationView.setImageDrawable(drawable);
        mNavigationView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setSearchAnimateType(int type) {
        mSearchAnimateType = type;
    }

    public int getSearchState() {
        return mState;
    }

    /** Brings the keyboard up for the field (type 1) or takes it down (type 0), then runs {@code endAction}. */
    public void controlImeShowAnim(int type, @Nullable Runnable endAction) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (type == STATE_EDIT) {
            mSearchEditText.requestFocus();
            if (imm != null) {
                imm.showSoftInput(mSearchEditText, 0);
            }
        } else if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
        if (endAction != null) {
            endAction.run();
        }
    }

    public void changeStateWithAnimation(int state) {
        changeStateImmediately(state);
        mFunctionalButton.setAlpha(0f);
        mFunctionalButton.animate().alpha(1f).setDuration(mSearchAnimateType == 0 ? 0 : 200).start();
    }

    public void changeStateImmediately(int state) {
        mState = state;
        mFunctionalButton.setVisibility(state == STATE_EDIT ? VISIBLE : GONE);
        mFunctionalButton.setAlpha(1f);
        if (state == STATE_EDIT) {
            mSearchEditText.requestFocus();
        } else {
            mSearchEditText.clearFocus();
        }
    }
}
