package com.heytap.yoli.component.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.melvalor.drama.AppPageTest;

import org.junit.Test;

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
}
