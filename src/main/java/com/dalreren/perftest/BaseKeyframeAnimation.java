/*
 * Maps a progress value onto a list of keyframes and produces an interpolated value of type A,
 * leaving the per-type interpolation to subclasses through interpolateValue. The constructor picks
 * a Keyframes strategy by list size (empty, one, or many), and every query goes through it.
 * setProgress clamps the value, asks the strategy to move to the right keyframe and notifies
 * AnimationListeners when it reports a change. getValue then turns the current keyframe and eased
 * progress into a value, reusing the last result when neither moved and no ValueCallback is set.
 */
package com.dalreren.perftest;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    /**
     * Set by disable and never cleared; while set, getLinearProgress reports 0.
     */
    private boolean disabled = false;

    /**
     * When non-null, getValue skips the cache and recomputes on every call; setValueCallback keeps
     * the callback's back-reference in step.
     */
    @Nullable
    public ValueCallback<A> valueCallback;
    final private Keyframes<K> keyframes;

    /**
     * Last accepted progress after clamping; setProgress compares against it to ignore repeated
     * values.
     */
    public float progress = 0.0F;
    /**
     * Result of the last interpolateValue call, returned by getValue while the strategy's
     * isCurrent holds.
     */
    @Nullable
    private A cachedValue = null;
    /**
     * -1 means not read yet; getStartProgress fills it from the strategy on first use, as
     * getEndProgress does for endProgress.
     */
    private float startProgress = -1f;
    private float endProgress = -1f;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        this.keyframes = createKeyframes(list);
    }

    public void addListener(AnimationListener animationListener) {
        this.listeners.add(animationListener);
    }

    public Keyframe<K> getCurrentKeyframe() {
        TraceSection.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
        Keyframe<K> currentKeyframe = keyframes.getCurrentKeyframe();
        TraceSection.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
        return currentKeyframe;
    }

    @FloatRange(from = 0.f, to = 1.f)
    public float getEndProgress() {
        if (endProgress == -1f) {
            endProgress = keyframes.getEndProgress();
        }
        return endProgress;
    }

    /**
     * Feeds the linear progress through the current keyframe's interpolator; a static keyframe
     * gives 0 without consulting it.
     */
    public float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0.0F;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    /**
     * Position within the current keyframe: a keyframe spanning 0.2 to 0.6 with progress 0.5 gives
     * (0.5 - 0.2) / (0.6 - 0.2) = 0.75.
     */
    public float getLinearProgress() {
        if (disabled) {
            return 0f;
        }
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return (progress - keyframe.getStartProgress())
                / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /**
     * isCurrent is consulted only when no callback is set, and it also records the current
     * keyframe and progress, so the first call with a new pair always recomputes.
     */
    public A getValue() {
        float interpolatedProgress = getInterpolatedProgress();
        if (valueCallback == null) {
            if (keyframes.isCurrent(interpolatedProgress)) {
                return cachedValue;
            }
        }

        // Stores the fresh result so the next unchanged call can return it.
        return cachedValue = interpolateValue(getCurrentKeyframe(), interpolatedProgress);
    }

    private static <T> Keyframes<T> createKeyframes(List<? extends Keyframe<T>> keyframes) {
        if (keyframes.isEmpty()) {
            return new EmptyKeyframes<>();
        }

        if (keyframes.size() == 1) {
            return new SingleKeyframe<>(keyframes);
        }

        return new MultiKeyframes<>(keyframes);
    }

    @FloatRange(from = 0.0, to = 1.0)
    private float getStartProgress() {
        if (startProgress == -1f) {
            startProgress = keyframes.getStartProgress();
        }
        return startProgress;
    }

    public void notifyListeners() {
        // The indexed loop reads the size on each pass, so a listener added during notification is
        // also called.
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onValueChanged();
        }
    }

    public abstract A interpolateValue(Keyframe<K> keyframe,
            float f);

    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        // With an empty strategy the progress stays unchanged and no listener fires.
        if (keyframes.isEmpty()) {
            return;
        }
        // Clamps to the keyframes' span; with keyframes covering 0.2 to 0.8, 0.1 becomes 0.2 and
        // 0.9 becomes 0.8.
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }

        if (progress == this.progress) {
            return;
        }
        this.progress = progress;

        // Listeners fire only when the strategy reports that the value may have changed.
        if (keyframes.updateFrame(progress)) {
            notifyListeners();
        }
    }

    public void setValueCallback(@Nullable ValueCallback<A> valueCallback) {
        // Detaches the old callback first so it no longer points at this animation.
        if (this.valueCallback != null) {
            this.valueCallback.setAnimation(null);
        }

        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void disable() {
        disabled = true;
    }

    /**
     * Strategy over the keyframe list; isCurrent also records its argument for the next call, and
     * updateFrame returns whether the value may have changed.
     */
    public interface Keyframes<T> {
        boolean isCurrent(float progress);

        Keyframe<T> getCurrentKeyframe();

        boolean updateFrame(float progress);

        @FloatRange(from = 0.0, to = 1.0)
        float getStartProgress();

        @FloatRange(from = 0.0, to = 1.0)
        float getEndProgress();

        boolean isEmpty();
    }

    public static final class EmptyKeyframes<T> implements Keyframes<T> {
        public EmptyKeyframes() {
        }

        @Override
        public boolean isCurrent(float value) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public boolean updateFrame(float value) {
            return false;
        }

        @Override
        @FloatRange(from = 0.0, to = 1.0)
        public float getStartProgress() {
            return 0.0F;
        }

        @Override
        @FloatRange(from = 0.0, to = 1.0)
        public float getEndProgress() {
            return 1.0F;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }
    }

    public static final class SingleKeyframe<T> implements Keyframes<T> {
        @NonNull
        public final Keyframe<T> keyframe;
        /**
         * Starts at -1, so the first isCurrent call reports false for any other progress.
         */
        public float previousProgress = -1.0F;

        public SingleKeyframe(List<? extends Keyframe<T>> keyframes) {
            this.keyframe = keyframes.get(0);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isCurrent(float progress) {
            if (this.previousProgress == progress) {
                return true;
            }

            this.previousProgress = progress;
            return false;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return this.keyframe;
        }

        @Override
        public boolean updateFrame(float progress) {
            // With one keyframe, only a non-static keyframe can change the value.
            return !this.keyframe.isStatic();
        }

        @Override
        @FloatRange(from = 0.0, to = 1.0)
        public float getStartProgress() {
            return this.keyframe.getStartProgress();
        }

        @Override
        @FloatRange(from = 0.0, to = 1.0)
        public float getEndProgress() {
            return this.keyframe.getEndProgress();
        }
    }

    public static final class MultiKeyframes<T> implements Keyframes<T> {
        public final List<? extends Keyframe<T>> keyframes;
        @NonNull
        public Keyframe<T> currentKeyframe;
        /**
         * Pair recorded by the last isCurrent call; null and -1 make the first call report false.
         */
        public Keyframe<T> previousKeyframe = null;
        public float previousProgress = -1.0F;

        public MultiKeyframes(List<? extends Keyframe<T>> keyframes) {
            this.keyframes = keyframes;
            // currentKeyframe is still null here, so findKeyframe's identity check skips nothing.
            this.currentKeyframe = findKeyframe(0.0F);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isCurrent(float progress) {
            if (this.previousKeyframe == this.currentKeyframe && this.previousProgress == progress) {
                return true;
            }

            this.previousKeyframe = this.currentKeyframe;
            this.previousProgress = progress;
            return false;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return this.currentKeyframe;
        }

        @Override
        public boolean updateFrame(float progress) {
            // Moving inside the current keyframe changes the value only if it is not static;
            // leaving it always counts as a change.
            if (currentKeyframe.containsProgress(progress)) {
                return !currentKeyframe.isStatic();
            }

            currentKeyframe = findKeyframe(progress);
            return true;
        }

        /**
         * Tests the last keyframe by its start alone, scans the middle ones from the end down
         * while skipping the current one, then falls back to the first. With spans 0–0.3, 0.3–0.6
         * and 0.6–1, progress 0.7 gives the last, 0.4 the middle and 0.1 the first.
         */
        public final Keyframe<T> findKeyframe(float progress) {
            Keyframe<T> keyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= keyframe.getStartProgress()) {
                return keyframe;
            }

            for (int i = keyframes.size() - 2; i >= 1; --i) {
                keyframe = keyframes.get(i);
                if (this.currentKeyframe != keyframe && keyframe.containsProgress(progress)) {
                    return keyframe;
                }
            }

            return this.keyframes.get(0);
        }

        @Override
        @FloatRange(from = 0.0, to = 1.0)
        public float getStartProgress() {
            return keyframes.get(0).getStartProgress();
        }

        @Override
        @FloatRange(from = 0.0, to = 1.0)
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }

}
