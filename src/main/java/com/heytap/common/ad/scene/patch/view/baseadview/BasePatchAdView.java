/*
 * Root FrameLayout for the patch ad views. Each constructor settles a layout id, stores it in
 * mLayoutId and hands it to the subclass's init, which inflates it. The stored id lets
 * findPatchAdView match a view to a requested layout, and whether the view is attached is judged
 * by whether it has a parent. The remaining IPatchAdView members default to no-ops, null or this,
 * for subclasses to override.
 */
package com.heytap.common.ad.scene.patch.view.baseadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.api.IPatchAdView;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.widget.SingleLineAppInfoView;

import logging.Logger;

/**
 * 各种暂停相关的ad view的基类
 *
 */
public abstract class BasePatchAdView<T extends PatchAdBean> extends FrameLayout implements IPatchAdView<T> {
    /**
     * The layout actually inflated. It can differ from getLayoutId when the layoutId constructor
     * is used.
     */
    public int mLayoutId;

    public abstract int getSourceModule();

    public BasePatchAdView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public BasePatchAdView(@NonNull Context context, @LayoutRes int layoutId) {
        // init runs inside this constructor, before any subclass field initializers, so subclass
        // init code sees those fields unset.
        super(context);
        mLayoutId = layoutId;
        init(context, layoutId);
    }

    public BasePatchAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is overridable and is called during construction; the default is
        // ad_layout_patch.
        mLayoutId = getLayoutId();
        init(context, mLayoutId);
    }

    public abstract void init(Context context, @LayoutRes int layoutId);

    @Override
    public void removeViewFrom(@NonNull ViewGroup parentView) {
        try {
            // Any exception from removal is logged and not rethrown.
            parentView.removeView(this);
        } catch (Exception e) {
            Logger.logError("BasePatchAdView", e.toString());
        }
    }

    @Nullable
    @Override
    public IPatchAdView<T> findPatchAdView(int layoutId) {
        // Returns this only for a matching id on a view that is still attached. For example, a
        // detached view with the right id gives null.
        if (mLayoutId == layoutId) {
            if (getParent() != null) {
                return this;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 返回当前view使用的 布局
     */
    public int getResultLayoutId() {
        return mLayoutId;
    }

    /**
     * 获取布局id
     */
    @LayoutRes
    public int getLayoutId() {
        return R.layout.ad_layout_patch;
    }

    /**
     * 返回该view是否仍挂在父布局上
     */
    @Override
    public boolean getHasRemove() {
        return getParent() != null;
    }

    @Override
    public void hideFullScreenButton() {
    }

    @Nullable
    public SingleLineAppInfoView getAppInfoView() {
        return null;
    }

    @Nullable
    public TextView getDeveloperInfo() {
        return null;
    }

    public void setAdViewSize(int width, int height) {
    }

    @Override
    public View getAdView() {
        return this;
    }
}
