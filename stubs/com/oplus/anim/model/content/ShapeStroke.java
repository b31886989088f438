// Stand-in for the OPlus animation library's stroke model (com.oplus.anim.model.content, a
// Lottie-format player no registry serves), with its short getter names: a shape's stroke as read
// from the animation JSON (colour, opacity, width, dash pattern, cap, join, miter limit).
package com.oplus.anim.model.content;

import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.dalreren.perftest.ColorKeyframeAnimation;
import com.dalreren.perftest.FloatKeyframeAnimation;
import com.dalreren.perftest.IntegerKeyframeAnimation;

import java.util.List;

public class ShapeStroke {
    public enum LineCapType {
        BUTT, ROUND, UNKNOWN;

        public Paint.Cap toPaintCap() {
            switch (this) {
                case BUTT:
                    return Paint.Cap.BUTT;
                case ROUND:
                    return Paint.Cap.ROUND;
                case UNKNOWN:
                default:
                    return Paint.Cap.SQUARE;
            }
        }
    }

    public enum LineJoinType {
        MITER, ROUND, BEVEL;

        public Paint.Join toPaintJoin() {
            switch (this) {
                case BEVEL:
                    return Paint.Join.BEVEL;
                case MITER:
                    return Paint.Join.MITER;
                case ROUND:
                    return Paint.Join.ROUND;
            }
            return null;
        }
    }

    private final String name;
    @Nullable private final FloatKeyframeAnimation offset;
    private final List<FloatKeyframeAnimation> lineDashPattern;
    private final ColorKeyframeAnimation color;
    private final IntegerKeyframeAnimation opacity;
    private final FloatKeyframeAnimation width;
    private final LineCapType capType;
    private final LineJoinType joinType;
    private final float miterLimit;
    private final boolean hidden;

    public ShapeStroke(String name, @Nullable FloatKeyframeAnimation offset,
            List<FloatKeyframeAnimation> lineDashPattern, ColorKeyframeAnimation color,
            IntegerKeyframeAnimation opacity, FloatKeyframeAnimation width, LineCapType capType,
            LineJoinType joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.offset = offset;
        this.lineDashPattern = lineDashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    /** getCapType */
    public LineCapType b() {
        return capType;
    }

    /** getColor */
    public ColorKeyframeAnimation c() {
        return color;
    }

    /** getDashOffset */
    @Nullable
    public FloatKeyframeAnimation d() {
        return offset;
    }

    /** getJoinType */
    public LineJoinType e() {
        return joinType;
    }

    /** getLineDashPattern */
    public List<FloatKeyframeAnimation> f() {
        return lineDashPattern;
    }

    /** getMiterLimit */
    public float g() {
        return miterLimit;
    }

    /** getName */
    public String h() {
        return name;
    }

    /** getOpacity */
    public IntegerKeyframeAnimation i() {
        return opacity;
    }

    /** getWidth */
    public FloatKeyframeAnimation j() {
        return width;
    }

    /** isHidden */
    public boolean k() {
        return hidden;
    }
}
