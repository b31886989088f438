/*
 * Serves web resources from a local preload cache and keeps that cache filled for one product
 * code. refreshPreloadRes fetches the product's JSON config from a path under the base URL and
 * starts a download for each entry that carries parameters. It reports outcomes through the
 * optional uploader. shouldInterceptRequest then answers a WebView request with the cached file
 * when one is stored for its URL. The enabled flag gates init registration, refresh and
 * interception, and the Builder supplies every field at construction.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ResourceCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadResourceManager implements ResourceManager {

  /**
   * 日志TAG
   */
  private static final String TAG = "Preload_ResourceManager";


  /**
   * 配置文件的基础地址
   */
  private final URI baseUri;

  /**
   * 产品号
   */
  private final String productCode;

  /**
   * 上报器
   */
  @Nullable private PreloadCallback uploader;

  /**
   * 总开关
   */
  private boolean enabled;

  /**
   * The product code is not checked here but in init. A base URL that URI cannot parse becomes
   * IllegalArgumentException, and a null base URL makes the URI constructor throw
   * NullPointerException instead.
   */
  private PreloadResourceManager(Builder builder) {
    this.productCode = Builder.getProductCode(builder);
    this.uploader = Builder.getUploader(builder);
    this.enabled = Builder.isEnabled(builder);
    try {
      this.baseUri = new URI(Builder.getBaseUrl(builder));
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("base url is illegal!", e);
    }
  }

  @Override
  public void init(@NonNull Context context) {
    // The context is stored before any check, so it is available even when preloading is disabled.
    AppContextHolder.init(context);
    if (TextUtils.isEmpty(productCode)) {
      throw new IllegalArgumentException("productCode is null");
    }
    // If the manager is disabled at init, the product code is never registered; calling setEnabled
    // later does not register it.
    if (!enabled) {
      PreloadLog.print(TAG, "enable is false");
      return;
    }
    // A product code already in the registry is left as it is, so repeated init calls register it
    // once.
    if (PreloadRegistry.getInstance().isRegistered(productCode)){
      return;
    }
    PreloadRegistry.getInstance().register(productCode);
  }

  @Override
  public void setUploader(@Nullable final PreloadCallback uploader) {
    this.uploader = uploader;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void refreshPreloadRes() {
    if (!enabled) {
      return;
    }
    // Skips this refresh when there is no network; nothing here retries it.
    if (!NetworkUtil2.isNetworkAvailable(AppContextHolder.getContext())) {
      PreloadLog.print(TAG, "not net work, do request config");
      return;
    }

    ConfigRequest request = new ConfigRequest();
    request.prepare(productCode);
    // The config path is resolved against the base URI: with base path /cfg/ and product code p1
    // it becomes /cfg/preload/p1.json, while a base path /cfg with no trailing slash gives
    // /preload/p1.json.
    String configName = String.format("preload/%s.json", productCode);
    String absoluteConfigUrl = baseUri.resolve(configName).toString();

    request.requestConfig(productCode, absoluteConfigUrl, new ConfigRequest.Callback() {
      @Override
      public void onSuccess(@NonNull List<DownloadBean> beans) {
        for (final DownloadBean bean : beans) {
          DownloadParam param = bean.mParam;
          // An entry without download parameters is not downloaded; it is reported only when it
          // asks for upload.
          if (param == null) {
            // 特殊情况处理
            if (bean.isUpload) {
              reportEvent(bean.code, "refresh_config", bean.msg, "ignore_version");
            }
            continue;
          }
          downloadResource(param);
        }
      }

      @Override
      public void onError(String msg) {
        // Config request failures report code 60010 with the failure message.
        reportEvent(60010, "refresh_config", msg, "ignore_version");
      }
    });
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(final String url) throws Exception {
    // Returning null lets the WebView load the URL itself; that happens when disabled or when no
    // cache entry matches the product code and URL.
    if (!enabled) {
      PreloadLog.print(TAG, "getWebResponse, isEnable is false");
      return null;
    }

    ResourceCache resourceCache;
    resourceCache = ResourceCacheStore.getInstance().getCache(productCode, url);
    // 获取拦截资源
    if (resourceCache == null) {
      return null;
    }

    try {
      // An empty path is thrown as FileNotFoundException so it goes through the same failure
      // report as any other error below.
      if (TextUtils.isEmpty(resourceCache.getPath())) {
        FileNotFoundException e = new FileNotFoundException("file not found! resource path is null!");
        throw e;
      }

      File file = new File(resourceCache.getPath());
      InputStream inputStream = new PreloadFileInputStream(file,url,uploader);
      //使用指定的MIME类型和编码构造WebResourceResponse
      WebResourceResponse webResourceResponse
          = new WebResourceResponse(resourceCache.getType()
          , "UTF-8", inputStream);
      // The cached MIME type and headers are returned with status 200 and UTF-8 encoding; the
      // stream also receives the URL and uploader.
      webResourceResponse.setStatusCodeAndReasonPhrase(200, "success");
      // 数据请求Header
      webResourceResponse.setResponseHeaders(resourceCache.getHeaders());
      PreloadLog.debug(TAG, "getWebResponse preloadResInterceptorSuccess url is %s", url);
      if (uploader != null) {
        uploader.preloadResInterceptorSuccess(url);
      }
      return webResourceResponse;
    } catch (Exception e) {
      PreloadLog.debug(TAG, "getWebResponse preloadResInterceptorFailed url is %s, error is %s", url, e);
      if (uploader != null) {
        uploader.preloadResInterceptorFailed(url);
      }
      // After reporting the failure, the exception is rethrown, so the caller decides what the
      // WebView receives.
      throw e;
    }
  }

  /**
   * 校验文件MD5，如果错误就打印日志
   */
  private boolean checkMd5(File file,String desMd5) {
    // TextUtils.equals treats two nulls as equal, so a null file hash matches a null expected
    // hash.
    String fileMD5 = Md5Util.getFileMd5(file);

    boolean isCorrect = TextUtils.equals(fileMD5, desMd5);
    if (!isCorrect) {
      PreloadLog.print(TAG, "check md5 failed, fileMd5:   " + fileMD5 + "   md5:   " + desMd5);
    }
    return isCorrect;
  }


  @WorkerThread
  private void downloadResource(@NonNull final DownloadParam param) {
    ResDownloadTask downTask = new ResDownloadTask(productCode,param,
        new ResDownloadListener() {
          @Override
          public void onSuccess(@NonNull File file) {
            PreloadLog.info(TAG,"res download success! productCode=%s downloadParam=%s"
                , productCode, param);
            // Success is reported as code 2000 with the download type and version.
            reportEvent(2000, getDownloadType(), "download_success", param.version);
          }

          @Override
          public void onFailure(int errorCode, String errorMsg, Exception e) {
            // The exception message is appended straight to the error text, with no separator.
            String reportMsg = errorMsg;
            if (e != null) {
              reportMsg += e.getMessage();
            }
            PreloadLog.error(TAG, "res download failed! errorCode=%s errorMsg=%s",errorCode,errorMsg,e);

            reportEvent(errorCode,getDownloadType(),reportMsg, param.version);
          }


          public final String getDownloadType(){
            // Patch and full downloads are reported under different keys.
            if(param.isPatch){
              return "patch_download";
            }else{
              return "full_download";
            }
          }
        });

    downTask.startDownload();
  }


  private void reportEvent(int errorCode,String key,String msg,String version) {
    // Event keys: pc holds the code, pm the message, pe the stage key and pvc the version; a null
    // version becomes the text null.
    Map<String, String> eventMap = new HashMap<String, String>(3);
    eventMap.put("pc", String.valueOf(errorCode));
    eventMap.put("pm", msg);
    eventMap.put("pe", key);
    eventMap.put("pvc", ""+version+"");
    // With no uploader, the event is only logged.
    if (null != uploader) {
      uploader.upload(eventMap);
    }
    PreloadLog.print(TAG, errorCode+" "+msg+" "+version);
  }

  public static class Builder {

    private String baseUrl;
    private boolean enabled = true;
    private String productCode;
    private PreloadCallback uploader;

    public PreloadResourceManager build() {
      return new PreloadResourceManager(this);
    }

    /**
     * 设置baseUrl, 用以确定config配置文件的完整路径
     */
    public Builder baseUrl(String url) {
      baseUrl = url;
      return this;
    }

    /**
     * 设置总开关 默认开启
     */
    public Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    /**
     * 设置上报器
     */
    public Builder uploader(PreloadCallback uploader) {
      this.uploader = uploader;
      return this;
    }

    /**
     * 设置产品号
     */
    public Builder productCode(String productCode) {
      this.productCode = productCode;
      return this;
    }

    /**
     * Static accessors let the manager's constructor read the builder fields.
     */
    public static String getProductCode(Builder builder) {
      return builder.productCode;
    }

    public static PreloadCallback getUploader(Builder builder) {
      return builder.uploader;
    }

    public static boolean isEnabled(Builder builder) {
      return builder.enabled;
    }

    public static String getBaseUrl(Builder builder) {
      return builder.baseUrl;
    }
  }
}
