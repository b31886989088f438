package com.ixtavio.mobad.template;

import android.animation.Animator;
import android.os.Build;
import android.widget.TextView;

/**
 * Helpers of the interactive ad templates.
 */
public final class TemplateUtil {

    private TemplateUtil() {
    }

    /** Whether the templates can run here: they clip views to outlines (Android 5.0, API 21, and up). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Text over the ad's picture: bold with a soft dark shadow so it reads on any background. */
    public static void applyTextStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setFakeBoldText(true);
        textView.setShadowLayer(4f, 0f, 1f, 0x4D000000);
    }

    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
