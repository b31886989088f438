/*
 * Adapts a market download SDK client to the MarketRawDownloader contract. Start, pause and remove
 * requests become SDK requests, and SDK status reports are mapped to DownloadInfoImpl state codes
 * and pushed to registered listeners through the CallbackHandler. The client is built once in the
 * constructor and stays null when the secret or key is empty or creation throws; in that case each
 * operation only logs. Packages touched by sync or an operation are registered with one shared
 * observer, so later changes reach handleChange. Operation replies other than 200 become synthetic
 * infos tagged with the operator that caused them.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadRequest;
import com.heytap.market.external.download.api.MarketDownloadStatus;
import com.dalreren.perftest.DownloadChangeListener;
import com.dalreren.perftest.DownloadConfig;
import com.dalreren.perftest.DownloadResponse;
import com.dalreren.perftest.ForegroundChecker;
import com.dalreren.perftest.MarketDownloadClient;
import com.dalreren.perftest.MarketDownloadSdk;
import com.dalreren.perftest.ResponseCallback;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RawDownloadListener;
import com.ixtavio.ca.core.innerapi.utils.CallbackHandler;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MarketRawDownloaderImpl2 extends MarketRawDownloader {

  private static final String TAG = "DownloaderMarketRawDown";


  /**
   * Null when the credentials were missing or client creation threw; every method checks it before
   * use.
   */
  private final MarketDownloadClient mMarketDownloadManager;

  /**
   * Packages already registered with the shared observer, used to skip repeat registrations.
   */
  private final Set<String> mPackageObserve = Collections.synchronizedSet(new HashSet<>());

  public MarketRawDownloaderImpl2(Context context,
      MarketDownloadConfigs configs) {
    super(context, configs);
    // Both credentials are required; if either is empty, the client stays null and support()
    // returns false.
    if (TextUtils.isEmpty(configs.secret) || TextUtils.isEmpty(configs.key)) {
      mMarketDownloadManager = null;
      LogTool.w(TAG,
          "init market download sdk failed, secret or key is null!");
      return;
    }

    // The SDK gets the application context, thresholds of 0.1f progress, 10 * 1024 = 10240 bytes
    // of size and a 100 ms interval, and a foreground checker that defers to the base class's
    // isForeground using the constructor's context.
    DownloadConfig options = DownloadConfig.builder().setContext(context.getApplicationContext()).setEnterId(configs.key)
        .setSecret(configs.secret)
        .setBasePkg(configs.basePkg)
        .setDebug(Providers.getInstance(context).isEnableDebug())
        .setProgressThreshold(0.1f).setSizeThreshold(10 * 1024L).setIntervalMs(100L)
        .setForegroundChecker(new ForegroundChecker() {
          @Override
          public boolean isForeground() {
            return MarketRawDownloaderImpl2.this.isForeground(context);
          }
        }).build();

    MarketDownloadClient marketDownloadManager = null;

    // A throwing SDK is tolerated: the warning is logged and the field ends up null, the same
    // outcome as missing credentials.
    try {
      marketDownloadManager = MarketDownloadSdk.createClient(options);
    } catch (Throwable e) {
      LogTool.w(TAG,"DownloaderMarketRawDownloaderImpl: " +e);
    }

    mMarketDownloadManager = marketDownloadManager;
  }

  /**
   * Empty names are ignored, and a package is recorded only when a client exists, so a null client
   * never marks packages as observed.
   */
  private void addDownloadObserver(String pkg) {
    if (!TextUtils.isEmpty(pkg) && !mPackageObserve.contains(pkg)) {
      LogTool.i(TAG, "addDownloadObserver: " + pkg);
      if (mMarketDownloadManager != null) {
        mPackageObserve.add(pkg);
        mMarketDownloadManager.addDownloadObserver(pkg, mMarketDownloadObserver);
      }
    }
  }

  @Override
  public boolean support() {
    // Requires both a created client and the SDK reporting itself available;
    // isSupportCallBackTraceId checks only the first.
    boolean support = mMarketDownloadManager != null && mMarketDownloadManager.isAvailable();
    LogTool.i(TAG, "support: support = " + support);
    return support;
  }

  /**
   * Registers an observer for each package, then asks for a snapshot of current infos. Each
   * returned entry goes through the same handleChange path as live changes, posted to the callback
   * handler. A null map is ignored, and exceptions from the query are logged and swallowed.
   */
  @Override
  public void sync(Set<String> pkgs) {
    LogTool.i(TAG, "sync: packageNames = " + pkgs);
    try {
      if (this.mMarketDownloadManager == null || pkgs == null || pkgs.isEmpty()) {
        return;
      }
      for (String pkg : pkgs) {
        addDownloadObserver(pkg);
      }
      this.mMarketDownloadManager.queryDownloadInfos(new ArrayList<>(pkgs),
          new ResponseCallback<Map<String, MarketDownloadInfo>>() {
            @Override
            public void onResponse(@Nullable final Map<String, MarketDownloadInfo> infos) {
              if (infos == null) {
                return;
              }
              CallbackHandler.handler().post(new Runnable() {
                @Override
                public void run() {
                  for (Map.Entry<String, MarketDownloadInfo> entry : infos.entrySet()) {
                    handleChange(entry.getValue());
                  }
                }
              });
            }
          });
    } catch (Exception e) {
      LogTool.w(TAG, "onDownloadInfos: ", e);
    }
  }

  @Override
  public void startDownload(AppDownloader.Request request, boolean isAppointmentDownload) {
    if (request == null) {
      return;
    }
    LogTool.i(TAG,
        "startDownload: " + "reserve = " + isAppointmentDownload + ", request = " + request);
    if (mMarketDownloadManager != null) {
      // The package is observed before the start call, so the SDK's later updates for it reach
      // handleChange.
      final String pkg = request.getPackageName();
      addDownloadObserver(pkg);
      try {
        // Any exception here is logged and reported to listeners as a failed start.
        mMarketDownloadManager.startDownload(
            createMarketDownloadRequest(request, isAppointmentDownload),
            new OperatorCallback(pkg, 1),
            new HashMap<>());
      } catch (Exception e) {
        LogTool.w(TAG, "startDownload: ", e);
        // Synthetic info with state 3, error code 0 and operator 1, the same values
        // OperatorCallback produces for an unrecognised failure code on a start.
        final DownloadInfoImpl info = new DownloadInfoImpl.Builder().setPackageName(pkg).setState(3)
            .setErrorCode(0).setOperator(1).build();
        CallbackHandler.handler().post(new Runnable() {
          @Override
          public void run() {
            pushOnDownloadInfoChanged(info);
          }
        });
      }
    } else {
      LogTool.w(TAG, "startDownload failed, mMarketDownloadManager is null");
    }
  }

  @Override
  public void pauseDownload(String pkg) {
    LogTool.d(TAG, "pauseDownload: packageName = " + pkg);
    if (pkg == null) {
      return;
    }
    // Builds a request from the package name and routes to the request overload; null is rejected
    // here, and an empty string is rejected there.
    pauseDownload(new AppDownloader.Request.Builder(pkg).setPackageName(pkg).build());
  }

  @Override
  public void pauseDownload(AppDownloader.Request request) {
    LogTool.d(TAG, "pauseDownload: request = " + request);
    if (request == null) {
      return;
    }
    final String pkg = request.getPackageName();
    if (TextUtils.isEmpty(pkg)) {
      return;
    }
    if (mMarketDownloadManager != null) {
      addDownloadObserver(pkg);
      // Pause and remove always send reserve as false; operator 2 tags any failure reply.
      mMarketDownloadManager.pauseDownload(createMarketDownloadRequest(request, false),
          new OperatorCallback(pkg,
              2));
    } else {
      LogTool.w(TAG, "pauseDownload failed, mMarketDownloadManager is null");
    }
  }

  @Override
  public void removeDownload(String pkg) {
    LogTool.d(TAG, "removeDownload: packageName = " + pkg);
    if (pkg == null) {
      return;
    }
    // Same routing as the single-string pauseDownload.
    removeDownload(new AppDownloader.Request.Builder(pkg).setPackageName(pkg).build());
  }

  @Override
  public void removeDownload(AppDownloader.Request request) {
    LogTool.d(TAG, "removeDownload: request = " + request);
    if (request == null) {
      return;
    }
    final String pkg = request.getPackageName();
    if (TextUtils.isEmpty(pkg)) {
      return;
    }

    if (mMarketDownloadManager != null) {
      addDownloadObserver(pkg);
      // Removal maps to the SDK's cancel call; operator 3 tags any failure reply.
      mMarketDownloadManager.cancelDownload(createMarketDownloadRequest(request, false),
          new OperatorCallback(pkg,
              3));
    } else {
      LogTool.w(TAG, "removeDownload failed, mMarketDownloadManager is null");
    }
  }

  @Override
  public void onMarketDetailStarted() {

  }

  @Override
  public void removeDownloadListener(RawDownloadListener rawDownloadListener) {
    super.removeDownloadListener(rawDownloadListener);
    // When the last listener has been removed, the market listener teardown hook runs.
    if (isListenerEmpty()) {
      unRegisterMarketListener();
    }
  }

  /**
   * Turns the SDK's reply to a start, pause or remove into listener info. A null response or code
   * 200 produces nothing, so progress and success arrive only through the observer. Any other code
   * becomes state 3 with error code 0, except -103 and -102, which become state 5 with the code
   * kept as extraMsg; -102 also sets error code 2. For example, a -102 reply to a pause yields
   * state 5, errorCode 2, extraMsg "-102", operator 2.
   */
  public class OperatorCallback implements ResponseCallback<DownloadResponse<Void>> {

    private final String packageName;
    // 1：下载，2：暂停，3：删除
    private final int operator;

    public OperatorCallback(String packageName, int operator) {
      this.packageName = packageName;
      this.operator = operator;
    }

    @Override
    public void onResponse(@Nullable DownloadResponse<Void> response) {
      LogTool.iArray(TAG, new Object[]{"OperatorCallback onResponse: ", response, ", packageName = ",
          packageName, ", operator = ", operator});
      if (response == null) {
        return;
      }

      int responseCode = response.getCode();

      if (responseCode == 200) {
        return;
      }

      int state = 3;
      int errorCode = 0;
      String extraMsg = null;

      if (responseCode == -103 || responseCode == -102) {
        state = 5;
        extraMsg = String.valueOf(responseCode);
        if (responseCode == -102) {
          errorCode = 2;
        }
      }
      // Built here but pushed through the CallbackHandler, like every other listener update in
      // this class.
      DownloadInfoImpl info = new DownloadInfoImpl.Builder().setPackageName(packageName).setState(state)
          .setErrorCode(errorCode).setExtraMsg(extraMsg).setOperator(operator).build();
      CallbackHandler.handler().post(new Runnable() {
        @Override
        public void run() {
          pushOnDownloadInfoChanged(info);
        }
      });
    }
  }

  @Override
  public boolean isSupportCallBackTraceId() {
    // Only checks that the client exists, unlike support(), which also asks the SDK whether it is
    // available.
    boolean isSupport = mMarketDownloadManager != null;
    LogTool.d(TAG,"isSupportCallBackTraceId: " + isSupport);
    return isSupport;
  }

  private void unRegisterMarketListener() {
    LogTool.d(TAG, "unRegisterMarketListener");
  }
  
  /**
   * Returns null only for null input. Otherwise it always builds an info with the SDK's percent,
   * total length, speed and client trace id, and any status not listed becomes state 0.
   */
  private DownloadInfoImpl toDownloadInfo(MarketDownloadInfo info) {
    if (info == null) {
      return null;
    }
    String packageName = info.getPkgName();
    MarketDownloadStatus downloadStatus = info.getDownloadStatus();
    int state;
    int errorCode = 0;
    String extraMsg = null;

    switch (downloadStatus) {
      case RESERVED:
        state = 8;
        break;
      case PREPARE:
        state = 1;
        break;
      case STARTED:
        state = 2;
        break;
      case PAUSED:
        state = 3;
        break;
      case FINISHED:
        state = 4;
        break;
      case INSTALLING:
        state = 6;
        break;
      case INSTALLED:
        state = 7;
        break;
      case FAILED:
        state = 3;
        int code = info.getFailedCode();
        LogTool.i(TAG, "toDownloadInfo: errorCode = " + code);
        // Failure codes -10005, -11002, -11003 and -11001 become state 5 with the code as
        // extraMsg, and -11001 also gives errorCode 2. Code -10004 stays state 3 with errorCode 1,
        // and other codes stay state 3 with errorCode 0. For example, -11003 yields state 5,
        // errorCode 0, extraMsg "-11003".
        switch (code) {
          case -10005:
          case -11002:
          case -11003:
          case -11001:
            extraMsg = String.valueOf(code);
            state = 5;
            if (code == -11001) {
              errorCode = 2;
            }
            break;
          case -10004:
            errorCode = 1;
            break;
        }
        break;
      default:
        state = 0;
    }
    DownloadInfoImpl downloadInfo = new DownloadInfoImpl(
        packageName, state,
        info.getPercent(),
        info.getTotalLength(),
        info.getSpeed(),
        info.getClientTraceId(),
        errorCode,
        extraMsg,
        null);
    return downloadInfo;
  }

  /**
   * One listener is shared by all observed packages; only the info argument is used, because it
   * carries the package and status itself. Each change is re-posted to the CallbackHandler.
   */
  private final DownloadChangeListener mMarketDownloadObserver = new DownloadChangeListener() {
    @Override
    public void onChange(@NonNull final String packageName, @Nullable final MarketDownloadInfo info,
        boolean isFailed) {
      CallbackHandler.handler().post(new Runnable() {
        @Override
        public void run() {
          handleChange(info);
        }
      });
    }
  };

  /**
   * Common sink for live observer changes and sync snapshots, so both reach listeners in the same
   * shape.
   */
  private void handleChange(MarketDownloadInfo info) {
    if (info == null) {
      return;
    }
    DownloadInfoImpl downloadInfo = toDownloadInfo(info);
    LogTool.d(TAG,"handleChange: info = " + info + ", downloadInfo = " + downloadInfo);
    if (downloadInfo == null) {
      return;
    }

    pushOnDownloadInfoChanged(downloadInfo);
  }

  private static MarketDownloadRequest createMarketDownloadRequest(
      @NonNull AppDownloader.Request request,
      boolean isAppointmentDownload) {
    MarketDownloadRequest marketDownloadRequest = MarketDownloadRequest.newBuilder()
        .setPkgName(request.getPackageName()) // 把 pkg 设置到 MarketDownloadRequest 中
        .setAdPos(request.getDownPos()) // 把 downPos 设置到 MarketDownloadRequest 中
        .setAdChannel(request.getChannel()) // 把 channel 设置到 MarketDownloadRequest 中
        .setClientTraceId(request.getTraceId()) // 把 traceId 设置到 MarketDownloadRequest 中
        .setReserve(isAppointmentDownload) // 设置预约下载
        .setToken(request.getDownloadToken()) // 把 downloadToken 设置到 MarketDownloadRequest 中
        .setTrackContent(request.getTkCon()) // 把 tkCon 设置到 MarketDownloadRequest 中
        .setTrackRef(request.getTkRef()) // 把 tkRef 设置到 MarketDownloadRequest 中
        .setShowNotification(true)
        .build(); // n0()会新建一个 MarketDownloadRequest 对象。
    LogTool.d(TAG,"createMarketDownloadRequest: " + marketDownloadRequest);
    return marketDownloadRequest;
  }
}
