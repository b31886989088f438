// Stand-in for the ad SDK's bundled Lottie trim path model (com.bytedance.adsdk.lottie.ox.d, an
// obfuscated copy of an animation player no registry serves), with its short member names: which part
// (start to end percent, turned by an offset in degrees) of the paths before it is drawn.
package com.bytedance.adsdk.lottie.ox.d;

import com.bytedance.adsdk.lottie.ox.dq.FloatValue;

public class gh {
    /** How a trim applies to several paths: to each at once, or to all of them one after another. */
    public enum dq {
        SIMULTANEOUSLY, INDIVIDUALLY
    }

    private final String name;
    private final dq type;
    private final FloatValue start;
    private final FloatValue end;
    private final FloatValue offset;
    private final boolean hidden;

    public gh(String name, dq type, FloatValue start, FloatValue end, FloatValue offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    /** getName */
    public String c() {
        return name;
    }

    /** isHidden */
    public boolean f() {
        return hidden;
    }

    public dq getType() {
        return type;
    }

    /** getStart */
    public FloatValue d() {
        return start;
    }

    /** getEnd */
    public FloatValue b() {
        return end;
    }

    /** getOffset */
    public FloatValue e() {
        return offset;
    }
}
