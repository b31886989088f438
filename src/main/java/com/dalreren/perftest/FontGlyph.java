/*
 * Holds the shapes for one character in one font family and style, with its width and size. Its
 * hash comes from the character, family and style only, so glyphs that differ just in shapes,
 * width or size hash alike. The static hash lets callers compute the same key without building a
 * glyph.
 */
package com.dalreren.perftest;

import com.bytedance.component.sdk.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontGlyph {
  private final List<ShapeGroup> shapes;
  private final char character;
  private final double width;
  private final double size;
  private final String style;
  private final String fontFamily;

  public FontGlyph(List<ShapeGroup> shapes, char character, double width, double size,
      String style, String fontFamily) {
    this.shapes = shapes;
    this.character = character;
    this.width = width;
    this.size = size;
    this.style = style;
    this.fontFamily = fontFamily;
  }

  /**
   * Combines the values with the multiplier 31, starting from the char code. A null fontFamily or
   * style throws NullPointerException.
   */
  public static int hash(char character, String fontFamily, String style) {
    int result = character;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  public double getSize() {
    return size;
  }

  public List<ShapeGroup> getShapes() {
    return shapes;
  }

  @Override public int hashCode() {
    return hash(character, fontFamily, style);
  }
}
