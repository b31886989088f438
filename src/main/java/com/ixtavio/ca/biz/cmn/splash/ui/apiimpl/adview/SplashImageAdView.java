/*
 * Image splash view that shows the ad's first material as a full-screen bitmap. bindContent
 * decodes the file on a new worker thread, crops it when its aspect ratio differs from the
 * screen's, and then posts to the main handler to put it in the image view. A missing bitmap or a
 * display error closes the ad with reason 7. The shared bitmap field carries the result from the
 * worker to the main thread.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.nativead.Material;

public class SplashImageAdView extends SplashBaseAdViewImpl {
    private Bitmap bitmap = null;
    private ImageView adImageView;

    public SplashImageAdView(@NonNull Context context, int materialType, SplashAdParams splashAdParams) {
        super(context, materialType,splashAdParams);
        initViews();
    }

    @Override
    public void bindData(@NonNull FeedAd nativeAd, @NonNull AdConfigs adConfigs) {
        // The base bindData sets hasBound, so any second call returns here without rebinding.
        if (hasBound) {
            LogTool.w("SplashImageAdView", "bindData can not repeat call!!!");
            return;
        }
        long start = System.currentTimeMillis();
        super.bindData(nativeAd, adConfigs);
        // The base hides the view during binding. It is shown right after bind, while the bitmap
        // may still be loading in the background.
        setVisibility(VISIBLE); // 确保bindData后显示
        LogTool.i("SplashImageAdView", "bindData costTime:" + (System.currentTimeMillis() - start));
    }

    @Override
    public void initViews() {
        super.initViews();
        adImageView = findViewById(R.id.ad_image_view);
    }

    @Override
    public void bindContent() {
        bindBitmap();
    }

    private void bindBitmap() {
        // Decoding runs off the main thread. The result comes back through the bitmap field, and
        // the image view is touched only inside the posted main-thread task.
        Thread bindBitMapThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final String errorMsg = loadBitmap();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String msg = errorMsg;
                        try {
                            if (bitmap != null) {
                                adImageView.setImageBitmap(bitmap);
                                // The field is cleared once the image view holds the bitmap.
                                bitmap = null;
                                return;
                            }
                        } catch (Throwable e) {
                            LogTool.w("SplashImageAdView", "bindSplashImageViewData", e);
                            try {
                                msg = e.getMessage();
                            } catch (Throwable e2){

                            }
                        }
                        // Reached when no bitmap was produced or setting it threw. The message is
                        // the loader's error or the exception message, and reason 7 becomes
                        // callback code 10001 in closeInternal.
                        onClose(7, msg);
                    }
                });
            }
        });
        bindBitMapThread.start();
    }

    private String loadBitmap() {
        String msg = "";
        try {
            // Uses the first material's file path. An empty material list throws, and the catch
            // below turns the exception message into the result.
            String filepath = ((Material) feedAd.getNativeAd().getMaterials().get(0)).getFilePath();
            long startTime = System.currentTimeMillis();
            bitmap = com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.SplashUiUtils.decodeBitmap(filepath);
            if (bitmap != null) {
                // Compares aspect ratios by cross-multiplying. For example, a 1080x1920 bitmap on
                // a 1080x2340 screen gives 2527200 against 2073600, so it is cropped.
                if ((bitmap.getWidth() * WinMgrTool.getScreenHeight(appContext))
                        != (bitmap.getHeight() * WinMgrTool.getScreenWidth(appContext))) {
                    Bitmap tempBitmap = com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.SplashUiUtils.cropBitmap(bitmap, WinMgrTool.getScreenHeight(appContext), WinMgrTool.getScreenWidth(appContext), false);
                    // When cropping fails, the original decoded bitmap is kept, so it is still
                    // displayed.
                    if (tempBitmap == null) {
                        msg = "cropBitmapError";
                    } else {
                        bitmap = tempBitmap;

                    }
                }
                LogTool.d("SplashImageAdView", "bitmap size  width = " + bitmap.getWidth() + ",height = " + bitmap.getHeight());
            } else {
                msg = "getBitmapError";
            }
            LogTool.d("SplashImageAdView", "getBitmap costTime:" + (System.currentTimeMillis() - startTime));
        } catch (Throwable e) {
            LogTool.w("SplashImageAdView", "bindSplashImageViewData", e);
            try {
                msg = e.getMessage();
            } catch (Throwable e2){

            }
        }
        return  msg;
    }

}
