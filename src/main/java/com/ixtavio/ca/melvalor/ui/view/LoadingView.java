/*
 * A progress bar for loading states that sets its indeterminate drawable from a drawable resource,
 * uses 26dp for any side not given an exact size, and reports every setVisibility call to an
 * optional listener.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.ixtavio.ca.ui.common.util.Utils;

/**
 * 加载中控件，未指定精确尺寸时宽高默认为26dp
 */
public class LoadingView extends ProgressBar {
    private VisibilityListener visibilityListener;
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressDrawable();
    }

    private void initProgressDrawable() {
        setIndeterminate(false);
        Resources res = getResources();
        // The indeterminate drawable is set only when resources are available.
        if (res != null) {
            setIndeterminateDrawable(ResourcesCompat.getDrawable(res, 2131231639, null));
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 非精确尺寸时固定为26dp
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // EXACTLY sizes are kept. AT_MOST and UNSPECIFIED both give 26dp, even when an AT_MOST
        // limit is smaller. For example, an exact 300px width with a wrap_content height measures
        // as 300px by 26dp.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : Utils.convertDpToPixel(26);
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : Utils.convertDpToPixel(26);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener gets the requested value after the superclass applies it, on every call,
        // including calls that leave visibility unchanged.
        if(visibilityListener!=null){
            visibilityListener.onVisibilityChanged(this,visibility);
        }
    }

    public void setOnLoadingVisibilityChanged(VisibilityListener listener){
        this.visibilityListener = listener;
    }

    public interface VisibilityListener {

        /**
         * 当前view的可见性变化了
         * @param changedView view
         * @param visibility see {@link View#VISIBLE}, {@link View#GONE}, {@link View#INVISIBLE}
         */
        void onVisibilityChanged(@NonNull View changedView, int visibility);
    }
}
