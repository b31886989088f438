/*
 * Small static helpers for views: creating an image view that prefers a Fresco SimpleDraweeView,
 * null-tolerant setters for the click listener and clickable state, and an area-ratio test of
 * whether enough of a view is visible.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtavio.ca.core.innerapi.provider.Providers;

public class ViewUtilities2 {

    public static ImageView createImageView(Context context){
        try{
            Providers.getInstance(context).initializeFresco();
            return new SimpleDraweeView(context);
        }catch (Throwable thr){
            return new ImageView(context);
        }
    }

    public static void setClickListener(@Nullable View view, @Nullable View.OnClickListener clickListener){
        if(null==view){
            return;
        }
        view.setOnClickListener(clickListener);
    }

    public static void setClickableState(@Nullable View view, boolean clickableState){
        if(null==view){
            return;
        }
        view.setClickable(clickableState);
    }

    public static boolean isViewVisibleEnough(@NonNull View view, @NonNull Rect applyRect, float radio){
        // Uses the measured size, so the view should already be measured; an unmeasured view has
        // area 0 and passes whenever the rect's area is not negative.
        return isSizeVisibleEnough(view.getMeasuredWidth() * view.getMeasuredHeight(), applyRect, radio);
    }

    public static boolean isSizeVisibleEnough(int total, @NonNull Rect applyRect, float radio){
        int applySize = applyRect.width() * applyRect.height();

        // Visible enough when the rect's area is at least radio times total: a 200x100 view
        // (20000) with radio 0.5 needs area 10000, so a 100x100 rect passes and a 100x99 one does
        // not.
        if ((float) applySize >= (float) total * radio) {
            return true;
        }
        return false;
    }

}
