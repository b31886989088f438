package com.ixtavio.mob.template.dynamic.engine.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads the dynamic ad templates' images into their views (Glide): an image's local copy when it
 * is on disk, else its address.
 */
public final class TemplateImageLoader {
    private static final TemplateImageLoader INSTANCE = new TemplateImageLoader();

    private TemplateImageLoader() {
    }

    public static TemplateImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, String localPath, ImageView imageView) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            Glide.with(imageView).load(new File(localPath)).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
