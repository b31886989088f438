// Stand-in for the COUI widget library's list view (androidx.recyclerview.widget.COUIRecyclerView),
// which no registry serves: a RecyclerView that can ignore a second pointer going down.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class COUIRecyclerView extends RecyclerView {
    private boolean mEnablePointerDownAction = true;

    public COUIRecyclerView(Context context) {
        this(context, null);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnablePointerDownAction(boolean enable) {
        mEnablePointerDownAction = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mEnablePointerDownAction && e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        }
        return super.onTouchEvent(e);
    }
}
