/*
 * Gates ad actions behind a minor-mode verification. intercept moves the work to the IO pool,
 * where action type 8 is sent to the configured MinorModeVerifyProvider when minor mode is on;
 * every other case proceeds at once. Proceeding always happens on the main thread. A verification
 * success proceeds the chain and reports result 1. A failure does not proceed, so the action is
 * not performed, and it reports result 2 plus an invalid-effect event. Each callback object acts
 * only on the first of its success or failure calls.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.api.params.IMinorModeVerifyCallback;
import com.ixtavio.ca.core.api.params.MinorModeVerifyProvider;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.utils.MainThreadHandler;
import com.ixtavio.ca.core.utils.obus.corelink.AdOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.feed.api.ad.FeedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 青少年模式下对指定操作进行验证的拦截器
 */
public class MinorVerifyActionInterceptor extends ActionInterceptor {

  /**
   * Time of the most recently intercepted action; it is read only for logging.
   */
  private long lastActionTimeNs;

  private final Context appContext;
  /**
   * Ad whose native ad is attached to the reports; a null ad is tolerated, and reports then carry
   * no native ad.
   */
  private FeedAd feedAd;

  public MinorVerifyActionInterceptor(Context context, FeedAd feedAd) {
    this.appContext = context.getApplicationContext();
    this.feedAd = feedAd;
  }

  /**
   * 继续执行 actionChain 中的操作。
   */
  private void proceedAction(@NonNull final ActionChain actionChain) {
    // intercept and the verify callbacks can run off the main thread, so proceed is always posted
    // to it.
    MainThreadHandler.runOnMainThread(new Runnable() {
      //在主线程调用 actionChain.proceed
      @Override
      public void run() {
        actionChain.proceed(actionChain.getAction());
      }
    });
  }

  /**
   * Runs on the IO pool. A JSON object with code, msg (null becomes ""), scenes and both action
   * types is passed through replaceComma and sent as forced stat 145, with the chain's type,
   * dealResult and realActionType filling the type, code and url slots. Exceptions are logged and
   * never reach the caller.
   */
  private void reportAction(ActionChain actionChain,int realActionType,int dealResult,int code,String msg){
    ThreadPoolTool.io().execute(new Runnable() {
      @Override
      public void run() {
        try {
          int type = actionChain.getActionType();
          String scense = actionChain.getScenes();
          LogTool.i("MinorVerifyActionInterceptor", "reportAction actionType:" + type + " realActionType:" + realActionType + " dealResult:" + dealResult + " code:" + code + " msg:" + msg);
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("code", code);
          jsonObject.put("msg", msg == null ? "" : msg);
          jsonObject.put("scenes", scense);
          jsonObject.put("actionType", type);
          jsonObject.put("realActionType", realActionType);
          String serverReportStr = jsonObject.toString();
          serverReportStr = FeedUtilities.replaceComma(serverReportStr);
          //纯内部上报
          Stat.newStat(null, 145).setReportForce(true).putStatType(String.valueOf(type))
                  .putStatCode(String.valueOf(dealResult)).putStatUrl(String.valueOf(realActionType)).putStatMsg(serverReportStr).setFeedNativeAd(feedAd!=null ? feedAd.getNativeAd() : null)
                  .fire();

          //上报无效效果
          if(dealResult == 2) {
            // Receives the JSON object itself, not the comma-replaced string sent in the stat.
            AdOBusTrackUtils.reportAdEffect(1008, "invalid effect: minor mode verify failed",
                    ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.OTHER), jsonObject, feedAd!=null ?feedAd.getNativeAd() : null);
          }
        } catch (Throwable e) {
          LogTool.w("MinorVerifyActionInterceptor","reportAction",e);
        }
      }
    });
  }

  @Override
  public void intercept(@NonNull final ActionChain actionChain) {
    // The check runs on the IO pool, so intercept returns before the action is verified or
    // performed.
    ThreadPoolTool.io().execute(new Runnable() {
      @Override
      public void run() {
        interceptInternal(actionChain);
      }
    });
  }

  private void interceptInternal(@NonNull ActionChain actionChain) {
    // The previous time is read and the field overwritten first; the local copy is used only in
    // the log line.
    long lastActionTimeNs = this.lastActionTimeNs;

    final long currentActionTimeNs = actionChain.getActionTimeNs();
    this.lastActionTimeNs = currentActionTimeNs;

    LogTool.i("MinorVerifyActionInterceptor",
        "interceptInternal: actionChain = " + actionChain + ", lastActionTimeNs = "
            + lastActionTimeNs + ", mLastActionTimeNs = " + this.lastActionTimeNs);


    int actionType = actionChain.getActionType();
    switch (actionType) {
      case 8: {

        MinorModeVerifyProvider verifyProvider = Providers.getInstance(appContext).getMinorModeVerifyProvider();
        // With no provider, or outside minor mode, the action proceeds unverified; type 8 is the
        // only type ever verified.
        if (verifyProvider == null || !Providers.getInstance(appContext).isMinorMode()){
          //未设置验证器时或者非青少年模式正常执行操作
          proceedAction(actionChain);
        }else {
          // The callback gets the same actionType as its realActionType, so the reports carry it
          // twice.
          verifyProvider.verify(appContext,new MinorVerifyCallback(actionChain,actionType));
        }
        break;
      }
      default:
        proceedAction(actionChain);
        break;
    }
  }

  public final class MinorVerifyCallback extends IMinorModeVerifyCallback{

    private ActionChain actionChain;
    private int realActionType;

    /**
     * Guards against a provider calling back more than once, or calling both methods: the first
     * compareAndSet wins, and later calls only log.
     */
    private final AtomicBoolean called = new AtomicBoolean(false);

    public MinorVerifyCallback(ActionChain chain,int realActionType) {
      this.actionChain = chain;
      this.realActionType = realActionType;
    }

    @Override
    public void onFailed(int code ,String msg) {
      LogTool.i("MinorVerifyActionInterceptor", "verify onFailed: " + actionChain +" code:"+code+" msg:"+msg);
      if(called.compareAndSet(false,true)) {
        reportAction(actionChain, realActionType, 2, code, msg);
      }else {
        LogTool.i("MinorVerifyActionInterceptor","already called");
      }
    }

    @Override
    public void onSuccess() {
      LogTool.i("MinorVerifyActionInterceptor", "verify success: " + actionChain);

      if(called.compareAndSet(false,true)) {
        // The proceed is posted to the main thread before the report is queued on the IO pool, so
        // neither waits for the other.
        proceedAction(actionChain);
        reportAction(actionChain, realActionType, 1, 0, "");
      }else {
        LogTool.i("MinorVerifyActionInterceptor","already called");
      }
    }
  }
}
