/*
 * Holds a gradient as parallel arrays of ascending stop positions and colors, samples it at new
 * positions, and blends two equal-length gradients into this one in place.
 */
package com.dalreren.perftest;

import java.util.Arrays;

public class ColorGradient {
  private final float[] positions;
  
  private final int[] colors;
  
  public ColorGradient(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }
  
  private int colorAt(float t) {
    int i = Arrays.binarySearch(this.positions, t);
    if (i >= 0)
      return this.colors[i]; 
    // A miss yields -(insertion point) - 1: with positions {0, 0.5, 1} and t 0.75 the search gives
    // -3, i becomes 2, and t rescales to (0.75 - 0.5) / (1 - 0.5) = 0.5 between colors[1] and
    // colors[2].
    i = -(i + 1);
    if (i == 0)
      return this.colors[0]; 
    int[] colors = this.colors;
    // past the last stop: clamp to the last color
    if (i == colors.length)
      return colors[colors.length - 1]; 
    float[] positions = this.positions;
    t = (t - positions[i - 1]) / (positions[i] - positions[i - 1]);
    return ColorEvaluator.evaluate(t, colors[i - 1], colors[i]);
  }
  
  public ColorGradient sampleAt(float[] positions) {
    int[] sampledColors = new int[positions.length];
    for (int i = 0; i < positions.length; i++)
      sampledColors[i] = colorAt(positions[i]); 
    // The caller's array is kept as the new positions, not copied.
    return new ColorGradient(positions, sampledColors);
  }
  
  public void interpolateFrom(ColorGradient from, ColorGradient to, float fraction) {
    // Only the two sources' lengths are compared; this gradient's arrays must be at least as long.
    if (from.colors.length == to.colors.length) {
      for (int i = 0; i < from.colors.length; i++) {
        this.positions[i] = MathUtils.lerp(from.positions[i], to.positions[i], fraction);
        this.colors[i] = ColorEvaluator.evaluate(fraction, from.colors[i], to.colors[i]);
      } 
      return;
    } 
    throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + from.colors.length + " vs " + to.colors.length + ")");
  }
  
  public int[] getColors() {
    return this.colors;
  }
  
  public float[] getPositions() {
    return this.positions;
  }
  
  public int getCount() {
    return this.colors.length;
  }
}
