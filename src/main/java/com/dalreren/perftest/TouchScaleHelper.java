/*
 * Makes a touch listener that shrinks a view to 96% on press and animates it back to full size on
 * release or cancel. Each listener owns one press animator captured by its lambda, and every
 * release builds a new return animator. The listener never consumes events, so clicks and other
 * handling still run.
 */
package com.dalreren.perftest;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

/**
 * 触摸缩放辅助类
 * 提供View触摸时的缩放动画效果
 */
public class TouchScaleHelper {

    /**
     * 创建OnTouchListener用于实现缩放效果
     * @return OnTouchListener 返回一个触摸监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View.OnTouchListener createTouchListener() {
        // 创建缩放到0.96的动画
        final ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.96f).setDuration(200);
        scaleDownAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1f));

        // Sharing this listener among views shares one animator, and each press rebinds it to the
        // touched view.
        return (v, event) -> handleTouch(scaleDownAnimator, v, event);
    }

    /**
     * 处理触摸事件
     * @param scaleDownAnimator 按下时的缩放动画
     * @param view 目标View
     * @param event 触摸事件
     * @return 是否消费事件
     */
    private static boolean handleTouch(ValueAnimator scaleDownAnimator, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时执行缩放动画
                scaleDownAnimator.removeAllUpdateListeners();
                scaleDownAnimator.addUpdateListener(animation -> {
                    float scale = (float) animation.getAnimatedValue();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                });
                scaleDownAnimator.start();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起或取消时恢复原始大小
                float currentScale = view.getScaleX();
                ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(currentScale, 1.0f)
                        .setDuration((long) (((1.0f - currentScale) / 0.04) * 200.0));
                scaleUpAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1f));

                // 确保下压动画已停止
                if (scaleDownAnimator != null) {
                    // The scale was read before this call, so the return animation starts from the
                    // scale the press actually reached.
                    scaleDownAnimator.end();
                }

                scaleUpAnimator.removeAllUpdateListeners();
                scaleUpAnimator.addUpdateListener(animation -> {
                    float scale = (float) animation.getAnimatedValue();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                });
                scaleUpAnimator.start();
                break;
        }
        return false; // 不消费事件，让事件继续传递
    }
}
