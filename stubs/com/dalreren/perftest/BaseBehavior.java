// Stand-in for the physics-animation library the perftest behaviours build on (served by no
// registry; its classes are used from com.dalreren.perftest without imports):
// a behaviour simulates one body on a spring pulled towards its target, stepped once a display
// frame from start() until it comes to rest or stop(); subclasses read the body each frame
// (onStepFrame) and publish a value through the anchor to the attached joints.
package com.dalreren.perftest;

import android.view.Choreographer;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseBehavior {
    private static final float REST_DISTANCE = 0.001f;
    private static final float REST_VELOCITY = 0.01f;
    private static final float MAX_STEP_SECONDS = 1f / 30f;

    /** The simulated body: unit mass, position and velocity in simulation units. */
    public static class Body {
        private final Vector2 position = new Vector2(0, 0);
        private final Vector2 velocity = new Vector2(0, 0);
        private final Vector2 force = new Vector2(0, 0);

        public Vector2 getCurrentPosition() {
            return new Vector2(position.x, position.y);
        }

        /** Adds a force for the next step only. */
        public void applyForce(Vector2 f) {
            force.x += f.x;
            force.y += f.y;
        }
    }

    /** The point the spring pulls the body towards. */
    public static class Target {
        private final Vector2 position = new Vector2(0, 0);

        public Vector2 getPosition() {
            return new Vector2(position.x, position.y);
        }

        public void setPosition(Vector2 p) {
            position.x = p.x;
            position.y = p.y;
        }
    }

    /** The behaviour's output: a value (and the display position it starts from) for the joints. */
    public static class Anchor {
        public final Vector2 position = new Vector2(0, 0);
        private final Map<Joint, Boolean> attached = new LinkedHashMap<>();
        private float value;

        public void setValue(float value) {
            this.value = value;
            for (Joint joint : attached.keySet()) {
                joint.onAnchorValue(value);
            }
        }

        public float getValue() {
            return value;
        }

        void attach(Joint joint) {
            attached.put(joint, Boolean.TRUE);
        }
    }

    protected Body body;
    protected Target target;
    protected Anchor anchor;
    /** Joints by the object they drive. */
    protected final Map<Object, Joint> joints = new LinkedHashMap<>();
    /** The object whose moves the target follows; null when nothing is tracked. */
    protected Object trackedObject;
    protected boolean started;
    /** Display units per anchor unit. */
    protected float unitRatio = 1.0f;

    private float stiffness;
    private float damping;
    private long lastFrameNanos;
    private final Choreographer.FrameCallback frameCallback = this::doFrame;

    protected void initBehavior() {
        body = new Body();
        target = new Target();
        anchor = new Anchor();
    }

    /** Spring of the given frequency (Hz) and damping ratio on the unit-mass body. */
    public void setSpringConfig(float frequency, float dampingRatio) {
        float omega = (float) (2 * Math.PI * frequency);
        stiffness = omega * omega;
        damping = 2 * dampingRatio * omega;
    }

    public void addJoint(Object key, Joint joint) {
        joints.put(key, joint);
    }

    public void track(Object object) {
        trackedObject = object;
    }

    protected boolean isTracking(Object object) {
        return object != null && object == trackedObject;
    }

    protected void moveBodyTo(Body b, Vector2 p) {
        b.position.x = p.x;
        b.position.y = p.y;
        b.velocity.x = 0;
        b.velocity.y = 0;
    }

    /** Puts the body where the anchor starts, then runs the simulation frame by frame. */
    public void start() {
        moveToStartValue();
        applyToAll();
        if (onBegin()) {
            lastFrameNanos = 0;
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    public void stop() {
        started = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    public boolean onBegin() {
        started = true;
        return true;
    }

    /** Clears the body's motion and pending forces. */
    public void reset() {
        body.velocity.x = 0;
        body.velocity.y = 0;
        body.force.x = 0;
        body.force.y = 0;
    }

    public void onUpdate() {
        for (Joint joint : joints.values()) {
            if (joint != null) {
                joint.onAnchorValue(anchor.getValue());
            }
        }
    }

    private void doFrame(long frameTimeNanos) {
        if (!started) {
            return;
        }
        float dt = lastFrameNanos == 0 ? 1f / 60f
                : Math.min((frameTimeNanos - lastFrameNanos) / 1e9f, MAX_STEP_SECONDS);
        lastFrameNanos = frameTimeNanos;
        onStepFrame();
        boolean hadForce = body.force.x != 0 || body.force.y != 0;
        step(dt);
        onUpdate();
        if (!hadForce && atRest()) {
            started = false;
            return;
        }
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /** One semi-implicit Euler step of the spring towards the target plus the applied forces. */
    private void step(float dt) {
        float ax = stiffness * (target.position.x - body.position.x) - damping * body.velocity.x + body.force.x;
        float ay = stiffness * (target.position.y - body.position.y) - damping * body.velocity.y + body.force.y;
        body.velocity.x += ax * dt;
        body.velocity.y += ay * dt;
        body.position.x += body.velocity.x * dt;
        body.position.y += body.velocity.y * dt;
        body.force.x = 0;
        body.force.y = 0;
    }

    private boolean atRest() {
        return Math.abs(target.position.x - body.position.x) < REST_DISTANCE
                && Math.abs(target.position.y - body.position.y) < REST_DISTANCE
                && Math.abs(body.velocity.x) < REST_VELOCITY
                && Math.abs(body.velocity.y) < REST_VELOCITY;
    }

    public abstract void moveToStartValue();

    /** Attaches the joints to the anchor. */
    public abstract void applyToAll();

    /** Called each frame before the step: the subclass reads the body and sets the anchor's value. */
    public abstract void onStepFrame();

    /** The behaviour's kind. */
    public abstract int getType();
}
