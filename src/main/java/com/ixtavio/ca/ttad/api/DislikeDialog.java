package com.ixtavio.ca.ttad.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The "not interested" dialog of a TT ad: its content is the view createBlockingView makes for the
 * ad's reasons (setBlockingTags); a picked reason is told to the listener given to the view and
 * closes the dialog.
 */
public abstract class DislikeDialog extends Dialog {

    /** Told which reason was picked. */
    public interface OnBlockItemClickListener {
        void onBlockItemClick(BlockingTag blockingTag);
    }

    private final UniqueAd uniqueAd;
    private final List<BlockingTag> blockingTags = new ArrayList<>();

    public DislikeDialog(Context context, int themeResId, UniqueAd uniqueAd) {
        super(context, themeResId);
        this.uniqueAd = uniqueAd;
    }

    public UniqueAd getUniqueAd() {
        return uniqueAd;
    }

    public void setBlockingTags(List<BlockingTag> tags) {
        blockingTags.clear();
        if (tags != null) {
            blockingTags.addAll(tags);
        }
    }

    @Nullable
    public abstract View createBlockingView(List<BlockingTag> list, OnBlockItemClickListener onBlockItemClickListener);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = createBlockingView(new ArrayList<>(blockingTags), new OnBlockItemClickListener() {
            @Override
            public void onBlockItemClick(BlockingTag blockingTag) {
                dismiss();
            }
        });
        if (content != null) {
            setContentView(content);
        }
    }
}
