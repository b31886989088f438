/*
 * Finds a Typeface for a Lottie Font and caches it at two levels: typefaceByKey by name and style,
 * with styling already applied, and typefaceCache by name alone, holding the unstyled base. A
 * lookup tries the delegate's direct fonts, then the delegate's asset paths, then the Font's own
 * Typeface, and finally fonts/<name><extension> from the assets of the View that hosts the
 * drawable.
 */
package com.dalreren.perftest;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves and caches typefaces for {@link FontSpec}s, through an optional
 * {@link FontDelegate} or the "fonts/" asset folder.
 **/
public class LottieFontManager {
    private final MutablePair<String> reusableKey = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceCache = new HashMap<>();

    private String fileExtension = ".ttf";
    private FontDelegate delegate;
    private final AssetManager assetManager;

    public LottieFontManager(Drawable.Callback callback, FontDelegate delegate) {
        this.delegate = delegate;
        // Only a View callback can provide a Context, and with it the assets; otherwise
        // assetManager stays null.
        if (!(callback instanceof View)) {
            LogHelper.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }
        assetManager = ((View) callback).getContext().getAssets();
    }

    public Typeface getTypeface(Font font) {
        // The pair is refilled on each call, and the lookup depends on its name and style values.
        reusableKey.set(font.getName(), font.getStyle());
        Typeface typeface = typefaceByKey.get(reusableKey);
        if (typeface != null) {
            return typeface;
        }
        typeface = resolveTypeface(font);
        // The style is applied to the name-level result, so one base file serves every style of
        // the same name.
        typeface = applyStyle(typeface, font.getStyle());
        typefaceByKey.put(reusableKey, typeface);
        return typeface;
    }

    private Typeface resolveTypeface(Font font) {
        String name = font.getName();
        Typeface typeface = typefaceCache.get(name);
        if (typeface != null) {
            return typeface;
        }
        typeface = null;
        String style = font.getStyle();
        String fontFamily = font.getFamily();
        if (delegate != null) {
            // The most specific fetch runs first; the name-only fetch runs only when it returns
            // null.
            typeface = delegate.fetchFont(name, style, fontFamily);
            if (typeface == null) {
                typeface = delegate.fetchFont(name);
            }
        }

        if (delegate != null && typeface == null) {
            String path = delegate.getFontPath(name, style, fontFamily);
            if (path == null) {
                path = delegate.getFontPath(name);
            }
            if (path != null) {
                try {
                    typeface = Typeface.createFromAsset(assetManager, path);
                } catch (Throwable e) {
                    // An asset path that fails to load falls back to Typeface.DEFAULT, and that
                    // default is cached like a real result.
                    typeface = Typeface.DEFAULT;
                }
            }
        }

        // A Typeface carried by the Font is returned before the assets fallback and is not written
        // to typefaceCache, so it replaces any delegate result.
        if (font.getTypeface() != null) {
            return font.getTypeface();
        }

        if (typeface == null) {
            // With the default extension, a font named Roboto loads from fonts/Roboto.ttf.
            String fileName = "fonts/" + name + fileExtension;
            try {
                typeface = Typeface.createFromAsset(assetManager, fileName);
            } catch (Throwable e) {
                typeface = Typeface.DEFAULT;
            }
        }

        // Cached by name only, so later calls for this name skip the delegate and the assets.
        typefaceCache.put(name, typeface);
        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        int styleInt = Typeface.NORMAL;

        // Substring tests: "Bold Italic" gives BOLD_ITALIC, "SemiBold" gives BOLD, "Italic" gives
        // ITALIC, and "Regular" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");

        if (italic && bold) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (italic) {
            styleInt = Typeface.ITALIC;
        } else if (bold) {
            styleInt = Typeface.BOLD;
        }

        // Avoids building a derived typeface when the base already has the wanted style.
        if (typeface.getStyle() == styleInt) {
            return typeface;
        }

        return Typeface.create(typeface, styleInt);
    }

    public void setFontAssetDelegate(FontDelegate assetDelegate) {
        // Names that are already cached keep their earlier result; only new lookups use this
        // delegate.
        delegate = assetDelegate;
    }

    public void setFontExtension(String extension) {
        // Takes effect only for names not yet in typefaceCache.
        fileExtension = extension;
    }
}
