package com.heytap.common.ad.playerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.browser.player.ui.widget.DialogView;

/** The ad player's error overlay: the player dialog that offers a retry. */
public class ErrorView extends DialogView {

    public ErrorView(@NonNull Context context) {
        super(context);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
