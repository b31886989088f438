/*
 * Loads a remote image into an ImageView through a chain of fallbacks: the caller-supplied loader
 * gets the first try, then a SimpleDraweeView target is given the URI directly, and otherwise
 * Glide loads the URL with the placeholder, error image and scale type taken from the options.
 * Nothing is loaded when the view's context resolves to a destroyed Activity. A Glide failure is
 * logged and sent as a stat carrying the exception message and URL. The boolean result tells the
 * caller whether any path accepted the request.
 */
package com.ixtavio.ca.core.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.ImageLoader;

import org.jetbrains.annotations.NotNull;

/**
 * 图片加载
 */
public class ImageLoaderImpl extends ImageLoader {

  /**
   * Optional loader tried before the built-in paths; when null, only the SimpleDraweeView and
   * Glide paths are used.
   */
  private final ImageLoader delegate; //外部传入的 ImageLoader

  /**
   * Used only for the failure stat; the Glide request itself is built from the view's own context.
   */
  private final Context context;

  public ImageLoaderImpl(Context context, @Nullable ImageLoader delegate) {
    this.context = context;
    this.delegate = delegate;
  }

  @Override
  public boolean loadImage(@NonNull ImageView imageView, @NonNull String httpUrl,
      @Nullable Options options) {

    LogTool.i("ImageLoaderImpl",
        "loadImage: imageView = " + imageView + ", httpUrl = " + httpUrl + ", options = "
            + options);

    // The view's context may be a wrapper, so it is scanned up to the hosting Activity; when none
    // is found (null), loading goes ahead.
    Activity activity = FeedUtilities.scanForActivity(imageView.getContext());
    if(activity != null && activity.isDestroyed()) {
      LogTool.d("ImageLoaderImpl","loadImage: activity isDestroyed");
      return false;
    }
    //调用外部传入的 ImageLoader 进行加载，加载成功就返回
    if (delegate != null && delegate.loadImage(imageView, httpUrl, options)) {
      return true;
    }

    try {
      if (imageView instanceof SimpleDraweeView) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        // A placeholder drawable wins over a resource id, and an id of 0 or less counts as unset;
        // the error image and scale type are not applied on this path.
        if (options != null && simpleDraweeView.hasHierarchy()) {
          if (options.placeholderDrawable != null) {
            simpleDraweeView.getHierarchy().setPlaceholderImage(options.placeholderDrawable);
          } else if (options.placeholderRes > 0) {
            simpleDraweeView.getHierarchy().setPlaceholderImage(options.placeholderRes);
          }
        }
        simpleDraweeView.setImageURI(Uri.parse(httpUrl));
        return true;
      }
    } catch (Throwable e) {
      // 忽略异常，继续使用 glide 加载
    }

    try {
      //使用 glide 进行图片加载
      RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(httpUrl);
      // With the raw RequestBuilder type the option setters return the base options type, so each
      // result is cast back and reassigned.
      if (options != null) {
        Drawable placeholderDrawable = options.placeholderDrawable;
        if (placeholderDrawable != null) {
          requestBuilder = (RequestBuilder) requestBuilder.placeholder(placeholderDrawable);
        } else {
          int placeholderRes = options.placeholderRes;
          if (placeholderRes > 0) {
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(placeholderRes);
          }
        }

        Drawable errorDrawable = options.errorDrawable;
        if (errorDrawable != null) {
          requestBuilder = (RequestBuilder) requestBuilder.error(errorDrawable);
        } else {
          int errorRes = options.errorRes;
          if (errorRes > 0) {
            requestBuilder = (RequestBuilder) requestBuilder.error(errorRes);
          }
        }

        // The scale type is set on the view itself, not on the Glide request.
        ImageView.ScaleType scaleType = options.scaleType;
        if (scaleType != null) {
          imageView.setScaleType(scaleType);
        }
      }
      requestBuilder.into(imageView);
      return true;
    } catch (Throwable e) {
      String msg = FeedUtilities.getExceptionMessage(e);
      LogTool.w("ImageLoaderImpl", "FeedWarn loadImage: image loader not found!!");
      Stat.newStat(context, 1).putStatMsg(msg).putStatUrl(httpUrl).fire();
    }
    return false;
  }

  @Override
  public void cancelLoad(@NotNull ImageView imageView) {

  }
}
