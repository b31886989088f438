package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The line of app facts an app ad must show (name, version, developer, and links to its privacy
 * policy, permissions and description). Each part has a type that subclasses colour in
 * updateTextDrawState; link parts open their address when tapped.
 */
public abstract class AbsAppInfoView extends TextView {
    public static final int TYPE_NAME = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PRIVACY = 2;
    public static final int TYPE_PERMISSION = 3;
    public static final int TYPE_DESCRIPTION = 4;

    /** One part of the line: its text, its type and, for links, the address it opens. */
    public static class Part {
        public final CharSequence text;
        public final int type;
        @Nullable
        public final String url;

        public Part(CharSequence text, int type, @Nullable String url) {
            this.text = text;
            this.type = type;
            this.url = url;
        }
    }

    private final List<Part> parts = new ArrayList<>();
    private boolean naviBarForceDark;

    public AbsAppInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setParts(List<Part> newParts) {
        parts.clear();
        if (newParts != null) {
            parts.addAll(newParts);
        }
        invalidateUI();
    }

    public boolean hasParts() {
        return !parts.isEmpty();
    }

    /** Whether pages opened from the links keep a dark navigation bar. */
    public void setNaviBarForceDark(boolean forceDark) {
        naviBarForceDark = forceDark;
    }

    public boolean isNaviBarForceDark() {
        return naviBarForceDark;
    }

    /** Rebuilds the text from the parts, so colour changes show. */
    public void invalidateUI() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final Part part : parts) {
            if (TextUtils.isEmpty(part.text)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            int start = builder.length();
            builder.append(part.text);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!TextUtils.isEmpty(part.url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(part.url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (Exception ignored) {
                            // no app opens the address
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    updateTextDrawState(part.type, ds);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    /** Sets how a part of the given type is drawn (colour, font). */
    public void updateTextDrawState(int type, @NonNull TextPaint ds) {
        ds.setColor(getCurrentTextColor());
    }
}
