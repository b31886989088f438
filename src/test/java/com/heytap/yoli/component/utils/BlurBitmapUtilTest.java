package com.heytap.yoli.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BlurBitmapUtilTest extends AppPageTest {

    /** Covers blurred at the same time on two background threads (as two error views do) all come back blurred. */
    @Test
    public void concurrentBlursAllSucceed() throws Exception {
        Callable<Integer> blurs = () -> {
            int failed = 0;
            for (int i = 0; i < 20; i++) {
                failed += BlurBitmapUtil.INSTANCE.blurBitmap(app(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 25f) == null ? 1 : 0;
            }
            return failed;
        };
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<Integer>> results = pool.invokeAll(List.of(blurs, blurs));
        pool.shutdown();
        assertEquals(0, results.get(0).get() + results.get(1).get());
    }

    /** A cover that fails to load is blurred from a snapshot of the source view (as the unlock mask does): drawn on the main thread. */
    @Test
    public void fallbackSnapshotDrawsOnMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] offMain = new boolean[1];
        View source = new View(activity) {
            @Override
            public void draw(Canvas canvas) {
                offMain[0] |= Thread.currentThread() != Looper.getMainLooper().getThread();
                super.draw(canvas);
            }
        };
        View dest = blur(activity, source, "http://127.0.0.1:1/cover.jpg");
        assertTrue("not blurred", dest.getBackground() instanceof BitmapDrawable);
        assertTrue("source view drawn off the main thread", !offMain[0]);
    }

    /** Called with the two views only (no cover URL), the destination's background becomes the blurred source view. */
    @Test
    public void blursSourceViewWithoutUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dest = blur(activity, new View(activity), null);
        assertTrue("not blurred", dest.getBackground() instanceof BitmapDrawable);
    }

    /** Lays out the source view beside a destination view, blurs it there and waits for the destination's background. */
    private static View blur(Activity activity, View source, String url) throws InterruptedException {
        View dest = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(source, 200, 100);
        root.addView(dest, 200, 100);
        activity.setContentView(root);
        BlurBitmapUtil.INSTANCE.showBlurBitmap(source, dest, url);
        until(() -> dest.getBackground() instanceof BitmapDrawable);
        return dest;
    }
}
