// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a CardView (rounded, elevated container).
package com.coui.appcompat.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class COUICardView extends CardView {
    public COUICardView(Context context) {
        this(context, null);
    }

    public COUICardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
