// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a multi-line input card: a COUIInputView whose edit text wraps several lines.
package com.coui.appcompat.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

public class COUICardMultiInputView extends COUIInputView {
    public COUICardMultiInputView(Context context) {
        this(context, null);
    }

    public COUICardMultiInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardMultiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        COUIEditText editText = getEditText();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setBoxBackgroundMode(COUIEditText.MODE_BACKGROUND_FILL);
    }
}
