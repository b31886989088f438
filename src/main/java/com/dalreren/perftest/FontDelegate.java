package com.dalreren.perftest;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

/**
 * Lets the app supply the typeface (or its asset path) for a font an animation names. Override the
 * forms needed; a form not overridden gives no answer (null), and the font manager then tries the
 * next form and finally the "fonts/" asset folder.
 */
public class FontDelegate extends FontAssetDelegate {

    public Typeface fetchFont(String fontName, String fontStyle, String fontFamily) {
        return null;
    }

    public String getFontPath(String fontName, String fontStyle, String fontFamily) {
        return null;
    }
}
