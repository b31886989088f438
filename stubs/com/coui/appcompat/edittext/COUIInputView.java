// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an input field: a COUIEditText with an error line under it.
package com.coui.appcompat.edittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIInputView extends LinearLayout {
    private final COUIEditText mEditText;
    private final TextView mErrorView;
    private boolean mEnableError;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mEditText = createEditText(context, attrs);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mErrorView = new TextView(context);
        mErrorView.setTextColor(0xFFE53935);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected COUIEditText createEditText(Context context, AttributeSet attrs) {
        COUIEditText editText = new COUIEditText(context);
        if (attrs != null) {
            CharSequence hint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (hint != null && !hint.toString().startsWith("@")) {
                editText.setHint(hint);
            }
        }
        return editText;
    }

    public COUIEditText getEditText() {
        return mEditText;
    }

    public void setEnableError(boolean enable) {
        mEnableError = enable;
        if (!enable) {
            mErrorView.setVisibility(GONE);
        }
    }

    /** Shows {@code error} under the field while errors are enabled; an empty text hides it. */
    public void showError(CharSequence error) {
        mErrorView.setText(error);
        mErrorView.setVisibility(mEnableError && !TextUtils.isEmpty(error) ? VISIBLE : GONE);
    }
}
