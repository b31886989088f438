// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// the UI configuration of a context as LiveData: window type, fold status and grid column count,
// read from its resources' configuration.
package com.coui.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.coui.component.responsiveui.status.FoldingState;
import com.coui.component.responsiveui.status.FoldingStateUtil;

public class ResponsiveUIConfig {
    private final Context mContext;
    private final MutableLiveData<UIConfig> mUiConfig = new MutableLiveData<>();
    private final MutableLiveData<UIConfig.Status> mUiStatus = new MutableLiveData<>();
    private final MutableLiveData<Integer> mUiColumnsCount = new MutableLiveData<>();

    private ResponsiveUIConfig(Context context) {
        mContext = context;
        onUIConfigChanged(context.getResources().getConfiguration());
    }

    public static ResponsiveUIConfig newInstance(Context context) {
        return new ResponsiveUIConfig(context);
    }

    public LiveData<UIConfig> getUiConfig() {
        return mUiConfig;
    }

    public LiveData<UIConfig.Status> getUiStatus() {
        return mUiStatus;
    }

    public LiveData<Integer> getUiColumnsCount() {
        return mUiColumnsCount;
    }

    /** Recomputes the values from {@code configuration}; observers hear of the change. */
    public void onUIConfigChanged(Configuration configuration) {
        int widthDp = configuration.screenWidthDp;
        FoldingState folding = FoldingStateUtil.getFoldingState(mContext);
        UIConfig.Status status = folding == FoldingState.FOLD ? UIConfig.Status.FOLD
                : folding == FoldingState.UNFOLD ? UIConfig.Status.UNFOLD : UIConfig.Status.UNKNOWN;
        UIConfig.WindowType type = UIConfig.windowTypeOf(widthDp);
        mUiConfig.setValue(new UIConfig(status, type, widthDp));
        mUiStatus.setValue(status);
        mUiColumnsCount.setValue(type == UIConfig.WindowType.SMALL ? 4 : type == UIConfig.WindowType.MEDIUM ? 8 : 12);
    }
}
