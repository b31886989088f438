package com.heytap.common.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.common.image.constant.CutType;
import com.heytap.common.image.widget.ResizeOption;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils {

    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_45 = 45;
    public static final int ORIENTATION_90 = 90;
    public static final int ORIENTATION_180 = 180;
    public static final int ORIENTATION_270 = 270;
    public static final int ORIENTATION_360 = 360;

    /**
     * Decode the {@link InputStream} into a {@link Bitmap}.
     *
     * @param is The InputStream
     * @return Return null if an error occurred.
     */
    public static Bitmap decodeBitmap(InputStream is) {
        try {
            // Closing the buffered stream also closes the caller's stream.
            try (BufferedInputStream bis = new BufferedInputStream(is)) {
                return BitmapFactory.decodeStream(bis);
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Decode a byte array into a {@link Bitmap}.
     *
     * @param byteArray The byte array that contains decoded bitmap data.(Which is the compressed image data(in JPEG/PNG/GIF...))
     * @param dstW      The expected destination bitmap width in pixel unit.
     * @param dstH      The expected destination bitmap height in pixel unit.
     * @return Return null if an error occurred.
     */
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static Bitmap decodeBitmap(byte[] byteArray, int dstW, int dstH) {
        Bitmap bitmap;
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }

        // Without positive target sizes, the image is decoded at full resolution.
        boolean needResize = dstW > 0 && dstH > 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (needResize) {
            // The first pass only reads the image size into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inSampleSize = BitmapUtils.getDecodeBitmapSampleSize(imageWidth, imageHeight, dstW, dstH);
            // The guard keeps inSampleSize at 1 or above, so the decode never gets a zero or
            // negative factor.
            if (options.inSampleSize <= 0) {
                options.inSampleSize = 1;
            }
        }

        try {
            if (needResize) {
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
            } else {
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Decode a file into a {@link Bitmap}.
     *
     * @param dstW The expected destination bitmap width in pixel unit
     * @param dstH The expected destination bitmap height in pixel unit
     * @return Return null if an error occurred
     */
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static Bitmap decodeBitmap(String filePath, int dstW, int dstH) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Get bitmap original bounds
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int realW = options.outWidth;
        int realH = options.outHeight;
        // A file that is missing or undecodable reports non-positive bounds. It is rejected here,
        // before the full decode.
        if (realW <= 0 || realH <= 0) {
            return null;
        }
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = BitmapUtils.getDecodeBitmapSampleSize(realW, realH, dstW, dstH);
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
            return bitmap;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Recycle an existing bitmap.
     *
     * @param bm The bitmap to be recycled.
     */
    public static void recycle(Bitmap bm) {
        if (bm != null) {
            bm.recycle();
        }
    }

    /**
     * Given an existing bitmap, scale it with the given related length factor.
     *
     * @param srcBitmap  The bitmap you want to scale.
     * @param maxWidth   The max width of expected bitmap, or <=0 for no limitation.
     * @param maxHeight  The max height of expected bitmap, or <=0 for no limitation.
     * @param maxPixels  The max pixels limitation (pixels >= 0) of expected bitmap or <=0 for no limitation.
     * @param forceParam Force the height to maxHeight and scale the width to keep the aspect ratio.
     *                   Ignored if the max pixels limitation applies.
     * @return Return null if the source bitmap is null or recycled.
     */
    public static Bitmap createScaleBitmap(Bitmap srcBitmap, int maxWidth, int maxHeight, long maxPixels,
                                           boolean forceParam) {
        Bitmap bitmap = null;
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            int compareWidth;
            int compareHeight;
            // Scale down image with maintain the aspect ratio.
            if (maxWidth > 0 && width > maxWidth) {
                // maxWidth / width * width equals maxWidth up to float rounding. The height then
                // follows the same ratio. For 2000x1000 with maxWidth 1000, the size becomes
                // 1000x500.
                compareWidth = (int) (maxWidth * 1.0f / width * width);
                compareHeight = (int) (compareWidth * height * 1.0f / width);
            } else if (maxHeight > 0 && height > maxHeight) {
                compareHeight = (int) (maxHeight * 1.0f / height * height);
                compareWidth = (int) (compareHeight * width * 1.0f / height);
            } else {
                compareWidth = width;
                compareHeight = height;
            }
            //To control pixel of bitmap
            int bitmapPixels = compareWidth * compareHeight;
            int dstHeight;
            if (maxPixels > 0 && bitmapPixels > maxPixels) {
                // Both sides are scaled by the square root so that the area lands near maxPixels.
                // For 1000x500 with maxPixels 125000, s is 0.5, giving 500x250.
                float s = (float) Math.sqrt((double) maxPixels * 1.0 / (double) bitmapPixels);
                compareWidth = (int) (compareWidth * s);
                dstHeight = (int) (compareHeight * s);
            } else if (forceParam) {
                // forceParam derives the width from the original size, not the size already capped
                // above, and then forces the height to maxHeight.
                compareWidth = (int) (width * maxHeight * 1.0f / height);
                dstHeight = maxHeight;
            } else {
                dstHeight = compareHeight;
            }
            // When the size is unchanged, the source itself is returned. Recycling the result
            // would also recycle the source.
            bitmap = compareWidth == width && dstHeight == height
                    ? srcBitmap : Bitmap.createScaledBitmap(srcBitmap, compareWidth, dstHeight, false);
        }
        return bitmap;
    }

    /**
     * Calculate inSampleSize used for decodeBitmap
     *
     * @param realW The srcBitmap width.
     * @param realH The srcBitmap height.
     * @param dstW  The dstBitmap width on screen.
     * @param dstH  The dstBitmap height on screen.
     * @return sample_size to scaling srcBitmap to dstBitmap cover screen range.
     * @see android.graphics.BitmapFactory.Options#inSampleSize
     */
    public static int getDecodeBitmapSampleSize(int realW, int realH, int dstW, int dstH) {
        int sampleSize = 1;
        if (realW > 0 && realH > 0 && dstW > 0 && dstH > 0) {
            // Sampling only happens when both sides exceed the target. If either side is already
            // small enough, the result is 1.
            if (realW > dstW && realH > dstH) {
                // The loop doubles sampleSize until one side would fall below its target, then
                // backs off one step. For 4000x3000 into 1000x700 it tries 1, 2 and 4 (1000x750
                // still fits), stops at 8 (500x375), and returns 4. The check on sampleSize > 0
                // ends the loop if the shift overflows to a negative value.
                while (sampleSize > 0) {
                    // Calculate the largest sampleSize value that is a power of 2
                    // and keeps both
                    // dstWidth and dstHeight larger than the requested dstWidth and dstHeight.
                    int dstWidth = realW / sampleSize;
                    int dstHeight = realH / sampleSize;
                    if (dstWidth < dstW || dstHeight < dstH) {
                        break;
                    }
                    sampleSize <<= 1;
                }
                // We want the actual sample size that will be used, which is the power of 2 less than sampleSize.
                sampleSize >>= 1;
            }
        }
        return sampleSize;
    }

    /**
     * Get the calculated inSampleSize used for decodeBitmap.
     *
     * @param realW     The srcBitmap width.
     * @param realH     The srcBitmap height.
     * @param maxPixels The expected max pixels of destination decoded bitmap.
     * @return Correct inSampleSize for recommendation.
     * @see android.graphics.BitmapFactory.Options#inSampleSize
     */
    public static int getDecodeBitmapSampleSize(int realW, int realH, int maxPixels) {
        int sampleSize = 1;
        if (realW > 0 && realH > 0 && maxPixels > 0) {
            // This returns the first power of 2 whose result has at most maxPixels pixels. For
            // 4000x3000 with maxPixels 1,000,000 the results are 12M, 3M and then 750k, so it
            // returns 4.
            while (sampleSize > 0) {
                // Calculate which power of 2 that can make both
                // realWidth and realHeight smaller than the requested pixels
                int dstWidth = realW / sampleSize;
                int dstHeight = realH / sampleSize;
                int pixels = dstWidth * dstHeight;
                // The pixels > 0 check skips sizes whose product rounds down to zero or overflows
                // the int.
                if (pixels > 0 && pixels <= maxPixels) {
                    return sampleSize;
                }
                sampleSize <<= 1;
            }
            // No power of 2 fits the limitation
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * Resize bitmap based on {@link ResizeOption}.
     *
     * @param bitmap        The bitmap you want to resize
     * @param option        The option used to resize the bitmap
     * @param recycleBitmap Whether to recycle the bitmap if it will not be used
     * @return Return the original bitmap if an error occurred
     * @see ResizeOption
     */
    public static Bitmap resize(Bitmap bitmap, ResizeOption option, boolean recycleBitmap) {
        if (bitmap == null || bitmap.isRecycled() || option == null) {
            return bitmap;
        }

        // Get original bitmap size
        float oriW = bitmap.getWidth();
        float oriH = bitmap.getHeight();
        // Calculate zoom-out ratio
        float radioW = 1;
        if (option.mTarW > 0) {
            radioW = option.mTarW / oriW;
        }
        float radioH = 1;
        if (option.mTarH > 0) {
            radioH = option.mTarH / oriH;
        }

        // Calculate the final zoom ratio of bitmap. ie Uniform scaling
        float scale = Math.max(radioW, radioH);
        if (!option.mEnlarge) {
            // We cannot enlarge the original bitmap
            scale = Math.min(scale, 1);
        }

        // Calculate the pixels to cut off so the result matches the target ratio
        float offOriX = 0;
        float offOriY = 0;
        float cutOriW = 0;
        float cutOriH = 0;
        // Equal ratios already match the target aspect, so nothing is cut. The crop is measured in
        // source pixels, before scaling.
        if (radioW != radioH) {
            if (radioW > radioH) {
                if (radioW <= 1) {
                    cutOriH = Math.max(oriH - option.mTarH / scale, 0);
                } else {
                    // Using max(default option) scale, calculate pixels that should be cut
                    cutOriH = Math.max(oriH - option.mTarH / radioW, 0);
                }
                // The offset and length of the cut apply to one axis only. The other axis keeps
                // its full extent.
                offOriY = BitmapUtils.computeCutPos(option.mCutType, cutOriH);
            } else {
                if (radioH <= 1) {
                    // In the 1000x500 to 200x200 example: 1000 - 200 / 0.4 = 500 columns are cut.
                    // CENTER starts the crop at x = 250, and the remaining 500x500 region scales
                    // by 0.4 to 200x200.
                    cutOriW = Math.max(oriW - option.mTarW / scale, 0);
                } else {
                    cutOriW = Math.max(oriW - option.mTarW / radioH, 0);
                }
                offOriX = BitmapUtils.computeCutPos(option.mCutType, cutOriW);
            }
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap dstBitmap;
        try {
            dstBitmap = Bitmap.createBitmap(bitmap, (int) offOriX, (int) offOriY, Math.round(oriW - cutOriW), Math.round(oriH - cutOriH), matrix, true);
        } catch (Throwable e) {
            return bitmap;
        }
        // createBitmap can return the input itself. Recycling is skipped in that case so the
        // returned bitmap stays usable.
        if (recycleBitmap && dstBitmap != bitmap) {
            bitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Scale origin bitmap to expected size with MaintainAspectRatio option
     *
     * @param bitmap        The bitmap you want to scale
     * @param targetWidth   The target bitmap width
     * @param targetHeight  The target bitmap height
     * @param cutType       The cutType in one of start, center, end
     * @param recycleBitmap Whether to recycle the bitmap if it will not be used
     * @return Return the original bitmap if an error occurred
     * @see ResizeOption
     */
    public static Bitmap scaleAndCutBitmap(Bitmap bitmap, int targetWidth, int targetHeight,
                                           CutType cutType, boolean recycleBitmap) {
        return resize(bitmap, new ResizeOption().setTargetSize(targetWidth, targetHeight)
                .setStrictRatio(true, cutType), recycleBitmap);
    }

    /**
     * Scale origin bitmap to expected size with MaintainAspectRatio option
     *
     * @param bitmap        The bitmap you want to scale
     * @param targetWidth   The target bitmap width
     * @param targetHeight  The target bitmap height
     * @param cutType       The cutType in one of start, center, end
     * @param recycleBitmap Whether to recycle the bitmap if it will not be used
     * @param mEnlarge      Whether scale up small image
     * @return Return the original bitmap if an error occurred
     * @see ResizeOption
     */
    public static Bitmap scaleAndCutBitmap(Bitmap bitmap, int targetWidth, int targetHeight,
                                           CutType cutType, boolean recycleBitmap, boolean mEnlarge) {
        return resize(bitmap, new ResizeOption().setTargetSize(targetWidth, targetHeight)
                .setStrictRatio(true, cutType).setEnlarge(mEnlarge), recycleBitmap);
    }

    /**
     * Scale origin bitmap to expected size with MaintainAspectRatio option.
     *
     * @param bitmap        The bitmap you want to scale.
     * @param targetWidth   The target bitmap width.
     * @param targetHeight  The target bitmap height.
     * @param recycleBitmap Whether to recycle the bitmap if it will not be used.
     * @return Return null if the bitmap is null or recycled, the original bitmap if an error occurred.
     * @see ResizeOption
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight,
                                     boolean recycleBitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // Get original bitmap size
        float oriW = bitmap.getWidth();
        float oriH = bitmap.getHeight();
        // Calculate zoom-out ratio
        float ratioW = 1;
        if (targetWidth > 0) {
            ratioW = targetWidth / oriW;
        }
        float ratioH = 1;
        if (targetHeight > 0) {
            ratioH = targetHeight / oriH;
        }

        // Calculate the final zoom ratio of bitmap. ie Uniform scaling
        float scale = Math.min(ratioW, ratioH);
        // Capping at 1 means the image is never enlarged. A non-positive target leaves that axis
        // ratio at 1.
        ratioW = oriW * Math.min(scale, 1f);
        ratioH = oriH * Math.min(scale, 1f);
        Bitmap dstBitmap;
        try {
            dstBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(ratioW), Math.round(ratioH), false);
        } catch (Throwable e) {
            return bitmap;
        }
        // The isRecycled check avoids a second recycle when the caller's bitmap was already
        // released.
        if (recycleBitmap && dstBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Rotate original bitmap which you want to rotate
     *
     * @param bitmap  The bitmap you want to rotate
     * @param degrees The degree of rotation
     * @return Return the original bitmap if out of memory
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotateAndMirrorBitmap(bitmap, degrees, false);
    }

    /**
     * Rotate and mirror original bitmap which you want to rotate
     *
     * @param bitmap  The bitmap you want to rotate
     * @param degrees The degree of rotation
     * @param mirror  Whether to flip the bitmap horizontally
     * @return Return the original bitmap if out of memory
     */
    public static Bitmap rotateAndMirrorBitmap(Bitmap bitmap, int degrees, boolean mirror) {
        if ((degrees != 0 || mirror) && bitmap != null) {
            Matrix matrix = new Matrix();
            if (mirror) {
                // Scaling x by -1 moves the image into negative x. The translate by the width, or
                // by the height for 90 and 270, shifts it back into view.
                matrix.postScale(-1, 1); // Means flipping
                // Mirror also support rotate 90 or 270
                degrees = (degrees + 360) % 360;
                if (degrees == 0 || degrees == 180) {
                    matrix.postTranslate(bitmap.getWidth(), 0);
                } else if (degrees == 90 || degrees == 270) {
                    matrix.postTranslate(bitmap.getHeight(), 0);
                } else {
                    throw new IllegalArgumentException("Invalid degrees: " + degrees);
                }
            }
            if (degrees != 0) {
                // Rotate around the center of the bitmap
                matrix.postRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            }
            try {
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // When a new bitmap is produced, the input is recycled. Callers must use only the
                // returned bitmap afterwards.
                if (bitmap != result) {
                    bitmap.recycle();
                    bitmap = result;
                }
            } catch (OutOfMemoryError e) {
                // Keep the original bitmap if out of memory
            }
        }
        return bitmap;
    }

    private static int computeCutPos(CutType cutType, float cutLen) {
        int cutPos;
        // START keeps the leading edge, END keeps the trailing edge by skipping the whole cut
        // length, and every other type centres the crop. The switch throws NullPointerException
        // for a null cutType.
        switch (cutType) {
            case START:
                cutPos = 0;
                break;
            case END:
                cutPos = Math.round(cutLen);
                break;
            default:
                cutPos = Math.round(Math.max(cutLen / 2f, 0));
                break;
        }
        return cutPos;
    }

    public static Bitmap viewToBitmap(View view, Bitmap.Config bitmapConfig) {
        if (view == null) {
            return null;
        }
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // The view needs a non-zero measured size, since Bitmap.createBitmap rejects zero
        // dimensions.
        Bitmap toShoot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(toShoot);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first so that transparent parts of the view show it. White is
        // used when the view has none.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return toShoot;
    }

    public static Bitmap viewToScaledBitmap(View view, Bitmap.Config bitmapConfig, int width, int height) {
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        // An unmeasured view keeps a scale of 1, so it is drawn unscaled into the requested size.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            scaleX = (float) width / (float) view.getWidth();
            scaleY = (float) height / (float) view.getHeight();
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap toShoot = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(toShoot);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        return toShoot;
    }

    public static boolean isBitmapDrawableValid(BitmapDrawable d) {
        boolean valid = false;
        if (d != null) {
            Bitmap bmp = d.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * drawable to bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(@Nullable Drawable drawable) {
        if (null == drawable) {
            return null;
        }

        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The icon effect of the system launcher: the bitmap clipped to a rounded square whose corner
     * radius is a quarter of its shorter side.
     */
    public static Bitmap applyIconEffect(Bitmap bitmap, Context context) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(width, height) / 4f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return out;
    }

    /**
     * Compress the bitmap into PNG bytes.
     *
     * @param bitmap The bitmap to be compressed.
     * @return Return null if out of memory.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        Bitmap bitmap = null;
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (OutOfMemoryError e) {
            // Return null if out of memory
        }
        return bitmap;
    }

    public static byte[] base64ImageDataUrlToBytes(String dataUrl) {
        if (!TextUtils.isEmpty(dataUrl)) {
            // Only strings starting with "data:" are handled. The payload is everything after the
            // first comma. Invalid Base64 makes Base64.decode throw IllegalArgumentException.
            if (dataUrl.startsWith("data:")) {
                int base64Index = dataUrl.indexOf(",");
                if (base64Index != -1) {
                    String src = dataUrl.substring(base64Index + 1);
                    return Base64.decode(src, Base64.DEFAULT);
                }
            }
        }
        // Null is returned for empty input, a missing "data:" prefix, or a missing comma.
        return null;
    }

}
