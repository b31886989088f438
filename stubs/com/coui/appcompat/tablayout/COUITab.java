// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// one tab of a COUITabLayout.
package com.coui.appcompat.tablayout;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public class COUITab {
    private COUITabLayout mParent;
    private COUITabView mView;
    private CharSequence mText;
    private View mCustomView;
    private Object mTag;
    private int mPosition = -1;

    COUITab(COUITabLayout parent) {
        mParent = parent;
        mView = new COUITabView(parent.getContext(), this);
    }

    @Nullable
    public COUITabLayout getParent() {
        return mParent;
    }

    public COUITabView getView() {
        return mView;
    }

    @Nullable
    public CharSequence getText() {
        return mText;
    }

    public COUITab setText(@Nullable CharSequence text) {
        mText = text;
        return updateTabView();
    }

    @Nullable
    public View getCustomView() {
        return mCustomView;
    }

    public COUITab setCustomView(@Nullable View view) {
        mCustomView = view;
        return updateTabView();
    }

    public COUITab setCustomView(@LayoutRes int layoutId) {
        return setCustomView(LayoutInflater.from(mView.getContext()).inflate(layoutId, mView, false));
    }

    @Nullable
    public Object getTag() {
        return mTag;
    }

    public COUITab setTag(@Nullable Object tag) {
        mTag = tag;
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    public boolean isSelected() {
        return mParent != null && mParent.getSelectedTabPosition() == mPosition && mPosition >= 0;
    }

    public void select() {
        if (mParent != null) {
            mParent.selectTab(this);
        }
    }

    /** Redraws the tab's view from its text and custom view. */
    public COUITab updateTabView() {
        mView.update();
        return this;
    }
}
