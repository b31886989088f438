package com.heytap.common.image.widget;

import com.heytap.common.image.constant.CutType;

/**
 * How BitmapUtils.resize fits a picture to a target size: the size (0 leaves that side free),
 * whether the picture may be enlarged, and, when it must keep the target ratio, which part the cut
 * keeps.
 */
public class ResizeOption {
    public int mTarW;
    public int mTarH;
    public boolean mEnlarge;
    public boolean mStrictRatio;
    public CutType mCutType = CutType.CENTER;

    public ResizeOption setTargetSize(int width, int height) {
        mTarW = width;
        mTarH = height;
        return this;
    }

    public ResizeOption setStrictRatio(boolean strictRatio, CutType cutType) {
        mStrictRatio = strictRatio;
        if (cutType != null) {
            mCutType = cutType;
        }
        return this;
    }

    public ResizeOption setEnlarge(boolean enlarge) {
        mEnlarge = enlarge;
        return this;
    }
}
