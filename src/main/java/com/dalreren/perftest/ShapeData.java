/*
 * Mutable holder for one point of a curve: a vertex plus two control points. The no-argument
 * constructor allocates its own points, while the three-point constructor keeps the given objects,
 * so later changes to them show through. Getters hand out the live points.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ShapeData {
    private final PointF cp1;
    private final PointF cp2;
    private final PointF vertex;

    public ShapeData() {
        this.cp1 = new PointF();
        this.cp2 = new PointF();
        this.vertex = new PointF();
    }

    // Copies coordinates into this object's own points, so the two stay independent afterwards.
    public void copyFrom(ShapeData out) {
        setVertex(out.vertex.x, out.vertex.y);
        setCp1(out.cp1.x, out.cp1.y);
        setCp2(out.cp2.x, out.cp2.y);
    }

    public ShapeData(PointF cp1, PointF cp2, PointF vertex) {
        this.cp1 = cp1;
        this.cp2 = cp2;
        this.vertex = vertex;
    }

    public PointF getCp1() {
        return this.cp1;
    }

    public PointF getCp2() {
        return this.cp2;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    public void setCp1(float x, float y) {
        this.cp1.set(x, y);
    }

    public void setCp2(float x, float y) {
        this.cp2.set(x, y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    @Override
    @NonNull
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Two decimals per coordinate, vertex first; a vertex at (1, 2.5) prints as v=1.00,2.50.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", new Object[]{Float.valueOf(this.vertex.x), Float.valueOf(this.vertex.y),
                Float.valueOf(this.cp1.x), Float.valueOf(this.cp1.y),
                Float.valueOf(this.cp2.x), Float.valueOf(this.cp2.y)});
    }
}
