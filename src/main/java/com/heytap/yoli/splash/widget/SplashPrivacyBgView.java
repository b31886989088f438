/*
 * Splash background view that builds its content from a layout resource. Every constructor first
 * runs the matching FrameLayout constructor and then initView, so the children exist as soon as
 * construction returns. initView inflates the layout straight into this view, keeps the background
 * image and the context in fields, and sets the fixed texts and icon from resources.
 */
package com.heytap.yoli.splash.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.yoli.R;

public class SplashPrivacyBgView extends FrameLayout {

    private ImageView bgImage;
    private Context context;

    public SplashPrivacyBgView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SplashPrivacyBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public SplashPrivacyBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public SplashPrivacyBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context c) {

        LayoutInflater layoutInflater = LayoutInflater.from(c);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added under it.
        View view = layoutInflater.inflate(R.layout.layout_splash_privacy_bg, this, true);
        FrameLayout frameLayout = view.findViewById(R.id.layout_splash_privacy);
        TextView splashText = view.findViewById(R.id.splash_text);
        TextView textSplashLine2 = view.findViewById(R.id.splash_text_line2);
        TextView textSplashLine3 = view.findViewById(R.id.splash_text_line3);
        ImageView imageSplashIcon = view.findViewById(R.id.splash_icon);
        // Stored as a field; the other child lookups are locals and cannot be reached after
        // initView returns.
        bgImage = view.findViewById(R.id.splash_private_bg);
        context = c;
        // 字符设置
        splashText.setText(R.string.splash_text);
        textSplashLine2.setText(R.string.splash_text_line2);
        textSplashLine3.setText(R.string.splash_text_line3);
        // 图标设置
        imageSplashIcon.setImageResource(R.mipmap.app_icon);
    }
}
