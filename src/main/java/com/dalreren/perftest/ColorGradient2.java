/*
 * Keeps a color gradient as parallel arrays of stop positions and int colors, and can either
 * sample it at new positions or blend two gradients into this one. resample calls colorAt for each
 * new position. colorAt binary-searches the stops and interpolates between the two neighbours
 * through ColorEvaluator. lerp overwrites this instance's own arrays instead of building a new
 * gradient.
 */
package com.dalreren.perftest;

import java.util.Arrays;

public class ColorGradient2 {

  /**
   * Both arrays are kept as passed, not copied, so the getters and lerp share them with callers;
   * colorAt indexes them in step, so their lengths are taken to be equal.
   */
  private final int[] colors;
  private final float[] positions;

  public ColorGradient2(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }

  private int colorAt(float position) {
    // positions must be ascending for binarySearch; with stops 0, 0.5, 1 and a query of 0.25,
    // searchIndex is -2, insertionPoint is 1 and fraction is 0.5, blending colors 0 and 1 halfway.
    int searchIndex = Arrays.binarySearch(positions, position);
    if (searchIndex >= 0) {
      // positions[searchIndex] == position
      return colors[searchIndex];
    }
    // binarySearch returned -(insertion point)-1
    int insertionPoint = -(searchIndex + 1);
    if (insertionPoint == 0) {
      return colors[0];
    } else {
      if (insertionPoint == colors.length) {
        return colors[colors.length - 1];
      } else {
        // positions[insertionPoint - 1] < position < positions[insertionPoint]
        // interpolate between the two colors
        float startPosition = positions[insertionPoint - 1];
        float endPosition = positions[insertionPoint];
        float fraction = (position - startPosition) / (endPosition - startPosition);
        return ColorEvaluator.evaluate(fraction, colors[insertionPoint - 1], colors[insertionPoint]);
      }
    }
  }

  public ColorGradient2 resample(float[] newPositions) {
    int colorCount = newPositions.length;
    int[] newColors = new int[colorCount];
    for (int i = 0; i < colorCount; i++) {
      newColors[i] = colorAt(newPositions[i]);
    }
    return new ColorGradient2(newPositions, newColors);
  }

  /**
   * Only the colors lengths of the two inputs are checked, and this gradient's own arrays must
   * hold at least that many entries.
   */
  public void lerp(ColorGradient2 gradient1, ColorGradient2 gradient2, float progress) {
    if (gradient1.colors.length != gradient2.colors.length) {
      throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
          + gradient1.colors.length + " vs " + gradient2.colors.length + ")");
    }
    for (int i = 0; i < gradient1.colors.length; i++) {
      positions[i] = MathUtils.lerp(gradient1.positions[i], gradient2.positions[i], progress);
      colors[i] = ColorEvaluator.evaluate(progress, gradient1.colors[i], gradient2.colors[i]);
    }
  }

  public int[] getColors() {
    return colors;
  }

  public float[] getPositions() {
    return positions;
  }

  public int getSize() {
    return colors.length;
  }

}
