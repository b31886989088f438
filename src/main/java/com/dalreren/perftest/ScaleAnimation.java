/*
 * Drives a scale from a physics body. While pinned, the range force pushes the body on every
 * frame, and updateScale turns the gap between target and body into a display-unit value written
 * to anchor. scaleTo starts the push, clearScaling stops it, and withEndValue sets the y component
 * of the force.
 */
package com.dalreren.perftest;

public class ScaleAnimation extends BaseBehavior {
    private static final float DEFAULT_SCALE = 1.0f;
    private Vector2 range = new Vector2(0, 5000);
    private float scaleValue = Float.MAX_VALUE;
    private float lastValue = 0;
    private boolean pinned = false;


    public ScaleAnimation() {
        initBehavior();
        setSpringConfig(SpringDefaults.frequency(), SpringDefaults.dampingRatio());
    }

    private void updateScale() {
        // lastValue is never reassigned, so the floor lastValue / 0.002 is 0: a delta of -3
        // becomes 0, while 12 stays 12.
        float deltaScale = UnitConverter.toDisplay(target.getPosition().y * 2 - body.getCurrentPosition().y);
        scaleValue = deltaScale;
        if (deltaScale < (lastValue / 0.002f)) {
            scaleValue = lastValue / 0.002f;
        }
        anchor.setValue(scaleValue);
    }

    private void applyPosition() {
        // The target follows the body only while trackedObject is tracked.
        if (isTracking(trackedObject)) {
            target.setPosition(body.getCurrentPosition());
        }
    }

    @Override
    public void moveToStartValue() {
        // anchor's position is divided by unitRatio and converted to physics units before the body
        // and the target are moved there.
        Vector2 scaleToPosition = new Vector2(UnitConverter.toPhysics(anchor.position.x / unitRatio), UnitConverter.toPhysics(anchor.position.y / unitRatio));
        moveBodyTo(body, scaleToPosition);
        if (target != null) {
            target.setPosition(scaleToPosition);
        }
        if (PhysicsLog.isEnabled()) {
            PhysicsLog.d("PressBehavior : moveToStartValue scaleToPosition =:" + scaleToPosition);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        applyPosition();
    }

    @Override
    public boolean onBegin() {
        resetAnimation();
        return super.onBegin();
    }

    @Override
    public void applyToAll() {
        for (Joint movie : joints.values()) {
            if (movie != null) {
                // Only enabled joints get ratio 1 and are attached to anchor. Null entries are
                // skipped.
                if (!movie.disabled) {
                    movie.setRatio(1.0f);
                    movie.attachTo(anchor);
                }
            }
        }
    }

    /**
     * Applies one push at once and updates. With need false, pinned is cleared, so onStepFrame
     * does not keep pushing.
     */
    public void scaleTo(boolean need) {
        pinned = true;
        body.applyForce(range);
        onUpdate();
        if (!need) {
            // 执行结束把状态清空
            pinned = false;
        }
    }

    @Override
    public void onStepFrame() {
        // Nothing happens until the behavior has started. Each frame applies the force, if pinned,
        // before updateScale runs.
        if (!started) {
            return;
        }
        if (pinned) {
            body.applyForce(range);
        }
        updateScale();
    }

    @Override
    public int getType() {
        return 5;
    }

    private void resetAnimation() {
        reset();
    }

    /**
     * Sets the y component of the force used by scaleTo and by pinned frames; the x component
     * stays 0.
     */
    public ScaleAnimation withEndValue(float endValue) {
        range.y = endValue;
        return this;
    }

    public void clearScaling() {
        pinned = false;
    }

}
