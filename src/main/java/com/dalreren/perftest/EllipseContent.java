/*
 * Builds the outline of an animated ellipse as four cubic Bezier segments and caches it. The
 * constructor takes size and position animations from the shape data, passes them to the layer and
 * listens to both. Any value change, and any change in a registered trim path, clears the cache
 * and asks the drawable to redraw. getPath rebuilds the outline on its next call, centres it on
 * the current position and applies the collected trim paths. setValueCallback lets callers
 * override size or position, and resolveKeyPath matches this content by name through
 * GeometryUtils.
 */
package com.dalreren.perftest;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.bytedance.adsdk.lottie.ox.d.gh;
import com.oplus.anim.model.layer.a_2;

import java.util.List;

public class EllipseContent implements PathContent, BaseKeyframeAnimation.AnimationListener,
    KeyPathElement {
  /**
   * Fraction of each half-axis used as the distance from an axis point to its neighbouring Bezier
   * control points.
   */
  private static final float KAPPA = 0.55228f;

  private final String name;
  private final LottieDrawable drawable;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
  private final EllipseShape shapeData;

  private final Path path = new Path();
  /**
   * True while path matches the current animation values; invalidate clears it, so getPath
   * rebuilds only when asked.
   */
  private boolean pathCached;

  /**
   * Holds only the trim paths accepted in setContents; getPath applies them to the finished
   * outline.
   */
  private TrimPathMerger trimPaths = new TrimPathMerger();

  public EllipseContent(LottieDrawable drawable, a_2 layer, EllipseShape shapeData) {
    this.name = shapeData.getName();
    this.drawable = drawable;
    this.sizeAnimation = shapeData.getSize().createAnimation();
    this.positionAnimation = shapeData.getPosition().createAnimation();
    this.shapeData = shapeData;

    layer.i(sizeAnimation);
    layer.i(positionAnimation);
    // Listening to both animations is what makes a size or position change reach onValueChanged
    // and drop the cached path.
    sizeAnimation.addListener(this);
    positionAnimation.addListener(this);
  }

  private void invalidate() {
    pathCached = false;
    drawable.invalidateSelf();
  }

  @Override public void onValueChanged() {
    invalidate();
  }

  /**
   * Scans only the contents that come before this one. Trim paths of any other type are ignored,
   * and each accepted one also gets this as an update listener, so its changes invalidate the
   * path.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) content;
        if (trimPath.getType() == gh.dq.SIMULTANEOUSLY) {
          this.trimPaths.addTrimPath(trimPath);
          trimPath.addUpdateListener(this);
        }
      }
    }
  }

  /**
   * Other properties are ignored; the unchecked casts assume that callbacks for these two
   * properties yield PointF values.
   */
  @Override public <T> void setValueCallback(final T property, @Nullable final ValueCallback<T> callback) {
    if (property == LottieProperty.ELLIPSE_SIZE) {
      sizeAnimation.setValueCallback((ValueCallback<PointF>) callback);
    } else if (property == LottieProperty.POSITION) {
      positionAnimation.setValueCallback((ValueCallback<PointF>) callback);
    }
  }

  @Override public void resolveKeyPath(
      ViewNode keyPath, int depth, List<ViewNode> accumulator, ViewNode currentPartialKeyPath) {
    GeometryUtils.collectMatchingNode(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override public Path getPath() {
    if (pathCached) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, which is still cached so later calls skip the rebuild
    // until something changes.
    if (shapeData.isHidden()) {
      pathCached = true;
      return path;
    }

    PointF size = sizeAnimation.getValue();
    // Example: a size of 100 by 60 gives halfWidth 50, halfHeight 30, cp 27.614 and cp2 16.568.
    // The first normal segment then ends at (50, 0), with control points at (27.614, -30) and (50,
    // -16.568).
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    float cp = KAPPA * halfWidth;
    float cp2 = KAPPA * halfHeight;

    path.reset();
    // Both branches start at the top point (0, -halfHeight). The reversed one visits left, bottom
    // and right in turn, the normal one right, bottom and left, so only the drawing direction
    // differs.
    if (shapeData.isReversed()) {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 - cp, -halfHeight, -halfWidth, 0 - cp2, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 + cp2, 0 - cp, halfHeight, 0, halfHeight);
      path.cubicTo(0 + cp, halfHeight, halfWidth, 0 + cp2, halfWidth, 0);
      path.cubicTo(halfWidth, 0 - cp2, 0 + cp, -halfHeight, 0, -halfHeight);
    } else {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 + cp, -halfHeight, halfWidth, 0 - cp2, halfWidth, 0);
      path.cubicTo(halfWidth, 0 + cp2, 0 + cp, halfHeight, 0, halfHeight);
      path.cubicTo(0 - cp, halfHeight, -halfWidth, 0 + cp2, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 - cp2, 0 - cp, -halfHeight, 0, -halfHeight);
    }

    // The ellipse is built around the origin and then shifted, so the position value is its
    // centre.
    PointF position = positionAnimation.getValue();
    path.offset(position.x, position.y);
    path.close();

    // Trimming runs after offset and close, so it acts on the final, positioned outline.
    trimPaths.apply(path);

    pathCached = true;
    return path;
  }

  @Override public String getName() {
    return name;
  }
}
