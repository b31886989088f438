/*
 * Shows a fading hint layer over a feed ad and turns device shakes into clicks on that ad.
 * bindData stores the ad and its template view, resets timers and shake registration, and replays
 * the previous exposure state. onExposeChanged then schedules the layer to appear after the ad's
 * hover-appear delay, and the layer fades itself out after the hover-fade delay.
 * onVisibleRectChanged registers this view with CommonShakeManager after a wait once enough of the
 * ad is on screen, and unregisters it when it is not. A shake while the window has focus marks the
 * ad, clicks the template view and vibrates.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.core.innerapi.utils.ShakeManager;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.CommonShakeManager;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * 摇一摇布局
 */
public class ShakeView extends FrameLayout implements ShakeManager.OnShakeAdViewListener {
	private static final String TAG = "ShakeView";
	/**
	 * Cubic Bezier easing with control points (0.3, 0) and (0.1, 1), used by both the 350 ms
	 * fade-in and the 350 ms fade-out.
	 */
	private static final Interpolator PATH_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
	/**
	 * Set in the native ad's mutable info once the layer has appeared, so showLayer returns early
	 * for that ad on later bindings.
	 */
	private final String KEY_ALREADY_SHOW_LAYER = "shake_show_layer";
	/**
	 * Set in mutable info by onShake; onWindowFocusChanged acts only when this flag is present.
	 */
	private final String KEY_ALREADY_SHAKE = "shake";
	/**
	 * getShakeMethod value that switches the manager to its old algorithm and the old speed
	 * threshold.
	 */
	private final int USE_OLD_SHAKE_METHOD = 1;
	private Interactive mInteractive;
	private OnShakeListener mListener;
	private FeedAd mFeedAd;
	private NativeAdTemplateView mAdTemplateView;
	private LottieAnimationView mIconView;
	private TextView mTitle;
	private TextView mSubTitle;
	/**
	 * Last exposure state; bindData carries it across reset so a rebind into an exposed slot
	 * schedules the layer again.
	 */
	private boolean mExposing;
	/**
	 * True once the show-layer runnable is posted for the current binding; it blocks repeat
	 * scheduling until reset.
	 */
	private boolean mShowDelay;
	/**
	 * Whether this view is currently a listener on the shake manager; it keeps add and remove
	 * paired.
	 */
	private boolean mListenerAdded;
	private final Runnable mShakeRunnable = new Runnable() {
		@Override
		public void run() {
			registerShake();
		}
	};
	private final Runnable mShowLayerRunnable = new Runnable() {
		@Override
		public void run() {
			showLayer();
		}
	};
	private final Runnable mDismissLayerRunnable = new Runnable() {
		@Override
		public void run() {
			dismissLayer();
		}
	};

	public ShakeView(@NonNull Context context) {
		super(context);
	}

	public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * hideLayer runs only from the end action, after alpha reaches 0, so the view stays laid out
	 * during the fade.
	 */
	private void dismissLayer() {
		LogTool.d(TAG, "dismiss: ");
		animate().alpha(0)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						hideLayer();
					}
				})
				.setInterpolator(PATH_INTERPOLATOR)
				.setDuration(350)
				.start();
	}

	/**
	 * 限定返回类型为摇一摇
	 */
	private Interactive getShakeInteractive() {
		// Only an interactive whose type is 1 counts as shake; any other type, or none, makes
		// every shake path do nothing.
		Interactive interactive = mInteractive;
		if (interactive != null && interactive.getType() == 1) {
			return interactive;
		}
		return null;
	}

	private FeedNativeAd getFeedNativeAd() {
		return mFeedAd != null ? mFeedAd.getNativeAd() : null;
	}

	/**
	 * 隐藏悬浮层
	 */
	private void hideLayer() {
		setVisibility(GONE);
		if (mIconView != null) {
			mIconView.cancelAnimation();
		}
	}

	private void registerShake() {
		Interactive interactive = getShakeInteractive();
		// The flag makes repeated visible callbacks add the listener once. Each registration first
		// writes this ad's interval, thresholds and algorithm choice into the manager.
		if (interactive != null && !mListenerAdded) {
			ShakeManager manager = CommonShakeManager.getInstance(getContext());
			manager.setUpdateIntervalTime(interactive.getAccRecInterval());
			manager.setSpeedThreshold(interactive.getAcceleration());
			manager.setSpeedThresholdOld(interactive.getAccelerationOld());
			manager.setUseOldAlgorithm(interactive.getShakeMethod() == USE_OLD_SHAKE_METHOD);
			manager.addListener(this);
			mListenerAdded = true;
			if (mListener != null) {
				mListener.onShakeEnable(true);
			}
		}
	}

	/**
	 * Hides the layer, drops the shake listener, clears both scheduling flags and cancels all
	 * three pending runnables. The flags in the ad's mutable info are left alone.
	 */
	private void reset() {
		LogTool.d(TAG, "reset: ");
		hideLayer();
		unregisterShake();
		mExposing = false;
		mShowDelay = false;
		removeCallbacks(mShakeRunnable);
		removeCallbacks(mShowLayerRunnable);
		removeCallbacks(mDismissLayerRunnable);
	}

	/**
	 * 显示悬浮层
	 */
	private void showLayer() {
		final Interactive interactive = getShakeInteractive();
		if (interactive == null) {
			return;
		}

		FeedNativeAd feedNativeAd = getFeedNativeAd();
		// A missing native ad is handled like an already shown layer.
		if (feedNativeAd == null || feedNativeAd.getMutableInfo().getBoolean(KEY_ALREADY_SHOW_LAYER, false)) {
			LogTool.d(TAG, "show shake layer already");
			return;
		}

		LogTool.d(TAG, "show layer");
		// Marked before animating, so a second call during the fade-in also returns early.
		feedNativeAd.getMutableInfo().put(KEY_ALREADY_SHOW_LAYER, true);
		// Start fully transparent so the fade runs from 0 to 1.
		setAlpha(0f);
		setVisibility(VISIBLE);
		if (mIconView != null) {
			mIconView.playAnimation();
		}

		animate().alpha(1f)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						// The dismiss countdown starts when the fade-in ends; with a hover fade of
						// 3000 ms the layer starts fading out about 3.35 s after showLayer.
						removeCallbacks(mDismissLayerRunnable);
						postDelayed(mDismissLayerRunnable, interactive.getHoverFadeCountDown());
					}
				})
				.setInterpolator(PATH_INTERPOLATOR)
				.setDuration(350)
				.start();

		// Fired only after the shown flag was set above, so at most once for each native ad
		// object.
		Stat.newStat(getContext(), 106)
				.setFeedNativeAd(feedNativeAd)
				.fire();
	}

	/**
	 * 取消摇一摇监听
	 */
	private void unregisterShake() {
		// Notifies the listener only when a registration existed, so reset on an unregistered view
		// stays silent.
		if (mListenerAdded) {
			CommonShakeManager.getInstance(getContext()).removeListener(this);
			mListenerAdded = false;
			if (mListener != null) {
				mListener.onShakeEnable(false);
			}
		}
	}

	/**
	 * 震动
	 */
	private void vibrate() {
		// Any Throwable from the vibrator service is caught and ignored; the click has already
		// happened.
		try {
			Vibrator vibrator = (Vibrator) getContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator == null) {
				return;
			}

			// Android waveform timings: wait 0 ms, vibrate 100, pause 100, vibrate 100. Repeat
			// index -1 means play once. Android 8.0 and later take a VibrationEffect; older
			// releases use the array overload.
			long[] pattern = {0, 100, 100, 100};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				VibrationEffect effect = VibrationEffect.createWaveform(pattern, -1);
				vibrator.vibrate(effect);
			} else {
				vibrator.vibrate(pattern, -1);
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * 设置数据
	 */
	public void bindData(@NonNull final FeedAd feedAd, @NonNull final NativeAdTemplateView adTemplateView) {
		mFeedAd = feedAd;
		mAdTemplateView = adTemplateView;
		// Read before reset clears mExposing, then passed to onExposeChanged at the end.
		boolean exposing = mExposing;
		reset();
		// Titles change only when an interactive exists; without one the old texts stay,
		// mInteractive becomes null and the layer never shows.
		Interactive interactive = feedAd.getNativeAd().getInteractive();
		if (interactive != null) {
			ViewUtilities.setText(mTitle, interactive.getMainTitle());
			ViewUtilities.setText(mSubTitle, interactive.getSubTitle());
		}

		mInteractive = interactive;
		LogTool.i(TAG, "bindData: interactive = " + interactive);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Titles forward to the ad's title view and the icon to its image view. When that
				// forward returns false, or another view was tapped, the whole template view is
				// clicked.
				if ((v == mTitle || v == mSubTitle)
						&& ViewUtilities.performClick(adTemplateView.getTitleView())) {
					return;
				}

				if (v == mIconView && ViewUtilities.performClick(adTemplateView.getImageView())) {
					return;
				}

				adTemplateView.performClick();
			}
		};
		ViewUtilities.setOnClickListener(mIconView, listener);
		ViewUtilities.setOnClickListener(mTitle, listener);
		ViewUtilities.setOnClickListener(mSubTitle, listener);
		onExposeChanged(exposing);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogTool.d(TAG, "onDetachedFromWindow: ");
		// Cancels timers and shake registration so a detached view does not stay a shake listener.
		reset();
	}

	/**
	 * 曝光状态改变
	 */
	public void onExposeChanged(boolean expose) {
		Interactive interactive = getShakeInteractive();
		LogTool.d(TAG, "onExposeChanged: expose = " + expose + ", mShowDelay = " + mShowDelay + ", interactive = " + interactive);
		mExposing = expose;
		// Only the first exposure per binding schedules the layer; a later false does not cancel
		// it.
		if (expose && interactive != null && !mShowDelay) {
			removeCallbacks(mShowLayerRunnable);
			postDelayed(mShowLayerRunnable, interactive.getHoverAppearCountDown());
			mShowDelay = true;
			LogTool.d(TAG, "onExposeChanged: showLayerDelay");
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mIconView = findViewById(R.id.icon);
		mTitle = findViewById(R.id.title);
		mSubTitle = findViewById(R.id.sub_title);
		if (mIconView != null) {
			// Loads the Lottie asset once; showLayer plays it and hideLayer cancels it.
			mIconView.setAnimation("lottie/ca_ui_common_shake.json");
		}
	}

	/**
	 * 摇一摇回调
	 */
	@Override
	public void onShake() {
		boolean hasWindowFocus = hasWindowFocus();
		NativeAdTemplateView adTemplateView = mAdTemplateView;
		LogTool.d(TAG, "onShake: hasWindowFocus = " + hasWindowFocus + ", adTemplateView = " + adTemplateView);
		// Ignores shakes while another window has focus, or before bindData.
		if (!hasWindowFocus || adTemplateView == null) {
			return;
		}

		//标记已摇一摇
		FeedNativeAd feedNativeAd = getFeedNativeAd();
		if (feedNativeAd != null) {
			feedNativeAd.getMutableInfo().put(KEY_ALREADY_SHAKE, true);
		}

		//	通过点击接口触发摇一摇
		adTemplateView.addAdFlags(1);
		adTemplateView.performClick();
		vibrate();
	}

	/**
	 * 可见性改变
	 */
	public void onVisibleRectChanged() {
		Interactive interactive = getShakeInteractive();
		if (interactive == null) {
			return;
		}

		NativeAdTemplateView adTemplateView = mAdTemplateView;
		if (adTemplateView == null) {
			return;
		}

		Rect rect = adTemplateView.getVisibleRect();
		// Visible area must reach getAdExposeMeasure percent of the measured area. At 50, a
		// 1000x400 view needs 200000 px²; a visible 1000x250 rect (250000) passes.
		boolean visible = rect.width() * rect.height() >= adTemplateView.getMeasuredWidth() * adTemplateView.getMeasuredHeight() * (interactive.getAdExposeMeasure() / 100f);
		LogTool.d(TAG, "onVisibleRectChanged: isVisible = " + visible);
		if (!visible) {
			//不可见
			if (mListenerAdded) {
				// Only runs when a listener is attached.
				removeCallbacks(mShakeRunnable);
				unregisterShake();
			}
		} else {
			if (!mListenerAdded) {
				//可见
				removeCallbacks(mShakeRunnable);
				postDelayed(mShakeRunnable, interactive.getShakeWaitTimeMill());
				LogTool.d(TAG, "onVisibleRectChanged: shakeDelay");
			}
		}
	}

	/**
	 * 窗口焦点变化
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		FeedNativeAd feedNativeAd = getFeedNativeAd();
		// After this ad has been shaken, losing focus cancels a pending show and fades out a
		// visible layer; with no prior shake, focus changes do nothing here.
		if (!hasFocus && feedNativeAd != null) {
			if (feedNativeAd.getMutableInfo().getBoolean(KEY_ALREADY_SHAKE, false)) {
				LogTool.d(TAG, "onWindowFocusChanged: !hasWindowFocus");
				if (mShowDelay) {
					removeCallbacks(mShowLayerRunnable);
				}

				if (isShown()) {
					dismissLayer();
				}
			}
		}
	}

	public void setOnShakeListener(OnShakeListener l) {
		mListener = l;
	}

	@Override
	public NativeAdTemplateView getAdView() {
		return mAdTemplateView;
	}

	/**
	 * Called with true when the view starts listening for shakes and with false when it stops.
	 */
	public interface OnShakeListener {
		void onShakeEnable(boolean enable);
	}
}
