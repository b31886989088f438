/*
 * Downloads a URL with a blocking OkHttp call and copies the body to a file or an output stream
 * through StreamCopyUtils. Each instance builds its own client: createClientBuilder sets up TLS
 * with the platform trust manager, a wrapped certificate pinner and a wrapped hostname verifier. A
 * ProgressInterceptor is then added that reports back to this object, which relays each event to
 * whatever listener is current. The most recent call is kept, so cancel can abort it and drop the
 * listener.
 */
package com.dalreren.perftest;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.CertificatePinnerWrapperKt;
import okhttp3.HostnameVerifierWrapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.OkHostnameVerifier;

import com.dalreren.perftest.ProgressInterceptor.DownloadListener;

public class FileDownloader2 implements DownloadListener {
   private static final String TAG  =  "DownloadHelper";
   private static final int    TIMEOUT_SECONDS  =  60;
   /**
    * Holds the latest call made by openStream, so when one instance runs overlapping downloads,
    * cancel reaches only the newest one.
    */
   private Call call;
   private OkHttpClient client;
   /**
    * May be null at any time; each callback checks it before relaying, and cancel or clearListener
    * resets it.
    */
   private DownloadListener listener;
   
   public FileDownloader2() {
      this(null);
   }
   
   public FileDownloader2(DownloadListener listener) {
      this.listener  =  listener;
      OkHttpClient.Builder builder = FileDownloader2.createClientBuilder();
      builder.addInterceptor(new ProgressInterceptor(this)).connectTimeout(TIMEOUT_SECONDS,
              TimeUnit.SECONDS);
      // ConfigProvider must already hold a context when a downloader is constructed, because
      // configure receives it here.
      InterceptorInstaller.configure(builder, ConfigProvider.getInstance().getContext());
      this.client  =  builder.build();
   }
   
   /**
    * Any exception while setting up TLS is rethrown unchecked, so constructing a downloader then
    * fails outright.
    */
   public static OkHttpClient.Builder createClientBuilder() {
      try {
         X509TrustManager x509TrustManager  =  Util.platformTrustManager();
         TrustManager[] trustManagers  =  {x509TrustManager};
         SSLContext sslContext  =  SSLContext.getInstance("");
         sslContext.init(null, trustManagers, new SecureRandom());
         SSLSocketFactory socketFactory  =  sslContext.getSocketFactory();
         OkHttpClient.Builder builder  =  new OkHttpClient.Builder();
         builder.sslSocketFactory(socketFactory, x509TrustManager);
         builder.certificatePinner(CertificatePinnerWrapperKt.CertificatePinnerWrapper(new LinkedHashSet(),
                 CertificateChainCleaner.get(x509TrustManager), new CertificatePinner.Builder().build()));
         builder.hostnameVerifier(new HostnameVerifierWrapper(OkHostnameVerifier.INSTANCE));
         return builder;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
   
   @Override
   public void onStart() {
      // Reads the field once into a local so that a concurrent clearListener between the null
      // check and the call cannot cause a NullPointerException; the other three callbacks follow
      // the same pattern.
      DownloadListener downloadListener  =  listener;
      if (downloadListener != null) {
         downloadListener.onStart();
      }
   }
   
   @Override
   public void onComplete() {
      DownloadListener downloadListener  =  listener;
      if (downloadListener != null) {
         downloadListener.onComplete();
      }
   }
   
   @Override
   public void onProgress(int percent, long bytesRead) {
      DownloadListener downloadListener  =  listener;
      if (downloadListener != null) {
         downloadListener.onProgress(percent, bytesRead);
      }
   }
   
   @Override
   public void onContentLength(long contentLength) {
      DownloadListener downloadListener  =  listener;
      if (downloadListener != null) {
         downloadListener.onContentLength(contentLength);
      }
   }
   
   /**
    * Runs the request synchronously on the calling thread, which is why both public callers are
    * marked WorkerThread. A 2xx response with a body reports its length and returns the open byte
    * stream; any other status, a missing body or an IOException returns null.
    */
   private InputStream openStream(String url) {
      Request request  =  new Request.Builder().url(url).build();
      Call newCall  =  client.newCall(request);
      // The call is stored before execute blocks, so cancel from another thread can abort it;
      // execute then throws IOException, which is logged below.
      this.call  =  newCall;
      try {
         Response response  =  newCall.execute();
         if (response != null && response.isSuccessful() && response.body() != null) {
            // OkHttp reports -1 when the body length is unknown, and that value is passed on
            // unchanged.
            onContentLength(response.body().contentLength());
            return response.body().byteStream();
         }
      } catch (IOException e) {
         Logger2.d("DownloadHelper",
                 e.getMessage()  ==  null ? "download file fail" : "download file fail :" + e.getMessage());
      }
      onStart();
      return null;
   }
   
   @WorkerThread
   public boolean downloadToFile(String url, File file) {
      InputStream openStream  =  openStream(url);
      // A null stream short-circuits to false without writing; otherwise the result is whatever
      // StreamCopyUtils reports.
      return openStream != null && StreamCopyUtils.writeToFile(openStream, file);
   }
   
   @WorkerThread
   public boolean downloadToStream(String url, OutputStream outputStream) {
      InputStream openStream  =  openStream(url);
      return openStream != null && StreamCopyUtils.writeToStream(openStream, outputStream);
   }
   
   /**
    * After this call, every relay finds a null listener, so events from the aborted call are
    * dropped.
    */
   public void cancel() {
      Call call  =  this.call;
      if (call != null) {
         call.cancel();
      }
      clearListener();
   }
   
   public void clearListener() {
      listener  =  null;
   }
   
   public void setListener(DownloadListener downloadListener) {
      this.listener  =  downloadListener;
   }
}
