/*
 * Runs a list of action interceptors in order. Each proceed call creates the node for the next
 * index and passes it to the current interceptor, so every interceptor decides whether to continue
 * the chain. All nodes of one action share the same listener and a single finish flag, so however
 * many interceptors report completion, the listener hears at most once. startAction builds the
 * first node, drives the chain synchronously, and then records dispatch statistics.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.DispatchOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * actionInterceptor执行管理链
 *
 */
public class RealActionInterceptorChain extends ActionInterceptor.ActionChain {

    private static final String TAG = "RealActionInterceptorCh";

    /**
     * Set when each node is constructed, so every node made by proceed or withActionType has its
     * own later timestamp, not the start time of the whole action.
     */
    private final long mActionTimeNs = System.nanoTime();

    private final List<ActionInterceptor> mActionInterceptors;

    /**
     * Index of the interceptor this node runs on proceed; startAction uses 0 and each proceed
     * gives the next node index + 1.
     */
    private final int mIndex;

    private final int mActionType;

    private final Action mAction;

    private final View mView;

    private final OnActionFinishListener mOnActionFinishListener;

    /**
     * One flag object is passed by reference to every node of a single action, so the first
     * interceptor to finish decides the result.
     */
    private final AtomicBoolean mIsActionFinish;

    private final FeedNativeAd mFeedNativeAd;

    private final String mScenes;

    private RealActionInterceptorChain(List<ActionInterceptor> actionInterceptors, int index,
                                       int actionType,
                                       Action action, View view,
                                       OnActionFinishListener onActionFinishListener,
                                       @NonNull AtomicBoolean isActionFinish,
                                       @Nullable FeedNativeAd feedNativeAd,
                                       String scenes) {
        mActionInterceptors = actionInterceptors;
        mIndex = index;
        mActionType = actionType;
        mAction = action;
        mView = view;
        mOnActionFinishListener = onActionFinishListener;
        mIsActionFinish = isActionFinish;
        mFeedNativeAd = feedNativeAd;
        mScenes = scenes;
    }

    public static void startAction(@NonNull List<ActionInterceptor> actionInterceptors, int actionType,
                                   @NonNull Action action, @NonNull View view,
                                   @Nullable OnActionFinishListener onActionFinishListener,
                                   @Nullable String scenes,
                                   @Nullable FeedNativeAd feedNativeAd) {
        RealActionInterceptorChain actionInterceptorChain = new RealActionInterceptorChain(
                actionInterceptors, 0, actionType, action, view,
                onActionFinishListener, new AtomicBoolean(false), feedNativeAd, scenes);
        // The chain runs synchronously here, so anything an interceptor finishes inside its
        // intercept call happens before the statistics below are sent.
        actionInterceptorChain.proceed(action);
        Stat.newStat(null,137)
                .putStatType(String.valueOf(actionType))
                .putStatCode(scenes)
                .setFeedNativeAd(feedNativeAd)
                .fire();
        TecOBusStat.getInstance(null).track(new DispatchOBusStatObject.Builder()
                .setActionType(actionType)
                .setScenes(scenes)
                .setRetMsg("dispatch action")
                .setFeedNativeAd(feedNativeAd)
                .setRetCode(1001)
                .build());
    }

    @Override
    public void onActionFinish(String resultType) {
        LogTool.i(TAG, "onActionFinish: resultType = " + resultType + ", mIsActionFinish = "
                + mIsActionFinish.get());
        // compareAndSet lets only the first call across all nodes reach the listener; later calls
        // only log and return. A null listener still consumes the flag.
        if (!mIsActionFinish.compareAndSet(false, true)) {
            return;
        }

        if (mOnActionFinishListener != null) {
            mOnActionFinishListener.onActionFinish(resultType);
        }
    }

    @Override
    public void proceed(Action action) {
        // Past the last interceptor, or with an empty list, nothing runs and no finish is
        // reported, so the listener fires only if some interceptor called onActionFinish.
        if (mIndex >= mActionInterceptors.size()) {
            LogTool.w(TAG, "proceed: index >= actionInterceptors.size, action = " + action + ", view = " + mView);
            return;
        }
        LogTool.i(TAG, "proceed: " + this);
        // The next node takes the action passed in, not mAction, so an interceptor can replace the
        // action for those after it. With three interceptors, index 0 builds node 1 and then runs
        // interceptor 0.
        RealActionInterceptorChain actionInterceptorChain = new RealActionInterceptorChain(
                mActionInterceptors, mIndex + 1, mActionType, action, mView, mOnActionFinishListener, mIsActionFinish, mFeedNativeAd, mScenes);
        ActionInterceptor interceptor = mActionInterceptors.get(mIndex);
        interceptor.intercept(actionInterceptorChain);
    }

    @Override
    public String toString() {
        return "RealActionInterceptorChain{" +
                "mActionTimeNs=" + mActionTimeNs +
                ", mActionInterceptors=" + mActionInterceptors +
                ", mIndex=" + mIndex +
                ", mActionType=" + mActionType +
                ", mAction=" + mAction +
                ", mView=" + mView +
                ", mOnActionFinishListener=" + mOnActionFinishListener +
                ", mIsActionFinish=" + mIsActionFinish.get() +
                ", mScenes=" + mScenes +
                '}';
    }

    @Override
    @NonNull
    public Action getAction() {
        return mAction;
    }

    @Override
    public long getActionTimeNs() {
        return mActionTimeNs;
    }

    @Override
    public int getActionType() {
        return mActionType;
    }

    @Override
    @Nullable
    public FeedNativeAd getFeedNativeAd() {
        return mFeedNativeAd;
    }

    @Override
    public String getScenes() {
        return mScenes;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public ActionInterceptor.ActionChain withActionType(int actionType) {
        // Keeps the same index, so calling proceed on the returned node runs the same next
        // interceptor with the new type while sharing the finish flag and listener.
        return new RealActionInterceptorChain(mActionInterceptors, mIndex, actionType, mAction,
                mView, mOnActionFinishListener, mIsActionFinish, mFeedNativeAd, mScenes);
    }

    abstract public static class OnActionFinishListener {
        abstract public void onActionFinish(String resultType);
    }
}
