package com.ixtavio.feed.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.feed.api.params.DownloadInfo;

/**
 * An ad's action button ("download", "open", "45%"): a rounded button whose fill shows the
 * download progress, the part already done in the cover colour. A click hands the action to its
 * interaction.
 */
public class InteractionButton extends TextView {

    /** The app's state: installed, or its download (null when none has started). */
    public static class AppState {
        public final boolean isInstalled;
        @Nullable
        public final DownloadInfo downloadInfo;

        public AppState(boolean isInstalled, @Nullable DownloadInfo downloadInfo) {
            this.isInstalled = isInstalled;
            this.downloadInfo = downloadInfo;
        }
    }

    public interface OnTextChangedListener {
        void onTextChanged(InteractionButton view, CharSequence text);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final InteractionImpl interaction;
    private int textColor;
    private int textCoverColor;
    private int fillColor;
    private int fillCoverColor;
    private float progress;
    @Nullable
    private String textOnDownload;
    @Nullable
    private OnTextChangedListener onTextChangedListener;

    public InteractionButton(Context context) {
        this(context, null);
    }

    public InteractionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textColor = getCurrentTextColor();
        textCoverColor = textColor;
        interaction = createInteraction(context);
        setOnClickListener(v -> {
            handleDownload();
            interaction.handleDownload();
        });
    }

    @NonNull
    public InteractionImpl createInteraction(Context context) {
        return new InteractionImpl(context);
    }

    public InteractionImpl getInteraction() {
        return interaction;
    }

    /**
     * Binds the button to the ad shown in the container: it says the ad's interaction text and
     * its interaction works on the ad's app.
     */
    public void bindData(@NonNull com.ixtavio.ca.core.innerapi.provider.FeedAdImpl feedAd, @Nullable android.view.ViewGroup container) {
        interaction.setPackageName(feedAd.getPackageName());
        setText(feedAd.getInteractionText());
        refresh();
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        applyTextColor();
    }

    public void setTextCoverColor(int color) {
        textCoverColor = color;
        applyTextColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setBackgroundCoverColor(int color) {
        fillCoverColor = color;
        invalidate();
    }

    /** Starts full (the whole button in the cover colour) instead of empty. */
    public void setFullProgressOnInit(boolean full) {
        if (full && progress <= 0f) {
            setProgress(100f);
        }
    }

    public float getProgress() {
        return progress;
    }

    /** The done part, 0 to 100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        applyTextColor();
        invalidate();
    }

    /** The text shown once a download is asked for. */
    public void setTextOnDownload(String text) {
        textOnDownload = text;
    }

    /** The user asked for the app: the button says the download is on its way. */
    public void handleDownload() {
        if (!TextUtils.isEmpty(textOnDownload) && !interaction.isInstalledState()) {
            setText(textOnDownload);
        }
    }

    public void setDownloadTextAndProgress(AppState state, CharSequence text, float progress) {
        if (text != null) {
            setText(text);
        }
        setProgress(progress);
    }

    /** Draws the current text and progress again. */
    public void refresh() {
        applyTextColor();
        invalidate();
    }

    public void onModeChanged(boolean isNightMode) {
        interaction.onModeChanged(isNightMode);
    }

    public boolean isNightMode() {
        return interaction.isNightMode();
    }

    public void setOnTextChangedListener(@Nullable OnTextChangedListener listener) {
        onTextChangedListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(this, text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (progress > 0f) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            fillPaint.setColor(fillCoverColor);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    private void applyTextColor() {
        super.setTextColor(progress >= 100f ? textCoverColor : textColor);
    }
}
