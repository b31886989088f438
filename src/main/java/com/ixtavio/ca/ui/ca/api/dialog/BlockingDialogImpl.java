package com.ixtavio.ca.ui.ca.api.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.api.BlockingDialog;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.List;

/**
 * The blocking dialog of the common UI: the BlockController's dialog of the ad's reasons.
 */
public class BlockingDialogImpl extends BlockingDialog {
    private final Context context;
    private final BlockController controller;

    public BlockingDialogImpl(Context context, BlockController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setup(UniqueAd uniqueAd, boolean nightMode, BlockController.OnBlockFeedbackListener listener) {
        controller.setup(uniqueAd, nightMode, listener);
    }

    public void show(@NonNull List<BlockingTag> blockingTags) {
        controller.show(blockingTags);
    }

    public void hide() {
        controller.hide();
    }

    public void onModeChanged(boolean nightMode) {
        controller.onModeChanged(nightMode);
    }
}
