/*
 * Groups the contents built from one shape group into a single node of an animation tree that can
 * draw itself and produce a combined path. The contents are built from the shape models in order;
 * the first transform model, if any, becomes an animation attached to the layer; and each
 * GreedyContent is given a list iterator placed at the end of contents. At draw time the group
 * combines the parent matrix with its own transform, scales alpha by the transform's opacity and
 * draws its children from last to first. transformMatrix and path are shared scratch objects
 * overwritten by getBounds, draw, getPath and getTransformMatrix, so a returned Path or Matrix
 * holds only until the next of these calls.
 */
package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.oplus.anim.EffectiveAnimationDrawable;

import java.util.ArrayList;
import java.util.List;

public class ShapeContentGroup implements DrawableContent2, PathContent, KeyframeAnimation.AnimationListener,
        KeyPathElement {
    /**
     * Carries the group's alpha when draw composites its children through one offscreen layer.
     */
    private final Paint layerPaint = new LayerPaint();
    private final RectF contentBounds = new RectF();
    private final Matrix transformMatrix = new Matrix();
    private final Path path = new Path();
    private final RectF childBounds = new RectF();
    private final String name;
    private final EffectiveAnimationDrawable drawable;
    private final boolean hidden;
    private final List<Content> contents;
    @Nullable
    private TransformAnimation transform;
    @Nullable
    private List<PathContent> drawableContents;

    public ShapeContentGroup(EffectiveAnimationDrawable drawable, com.oplus.anim.model.layer.a_2 layer,
            ShapeGroup shapeGroup, LottieComposition composition) {
        // createContents converts each shape model and drops nulls; findTransform picks the first
        // AnimatableTransform among the same models.
        this(drawable, layer, shapeGroup.getName(), shapeGroup.isHidden(),
                createContents(drawable, composition, layer, shapeGroup.getShapes()),
                findTransform(shapeGroup.getShapes()));
    }

    public ShapeContentGroup(EffectiveAnimationDrawable drawable, com.oplus.anim.model.layer.a_2 layer, String name,
            boolean hidden, List<Content> contents,
            @Nullable AnimatableTransform transformItem) {
        this.name = name;
        this.drawable = drawable;
        this.hidden = hidden;
        this.contents = contents;

        // Without a transform model the group has no matrix or opacity of its own: draw uses the
        // parent matrix as is and getPath uses identity.
        if (transformItem != null) {
            transform = transformItem.createAnimation();
            // Registering the animations with the layer and listening to them lets onValueChanged
            // invalidate the drawable whenever a transform keyframe changes.
            transform.addAnimationsToLayer(layer);
            transform.addListener(this);
        }

        List<GreedyContent> delayedProviders = new ArrayList<>();

        // Collecting from the end and then reading delayedProviders from its end hands greedy
        // contents their iterators in list order: for [A(greedy), B, C(greedy)] the list is [C,
        // A], and A is handled before C.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof GreedyContent) {
                delayedProviders.add((GreedyContent) content);
            }
        }
        for (int i = delayedProviders.size() - 1; i >= 0; i--) {
            // contents.size() is read again on each pass, so C's iterator starts after whatever
            // A's absorbContent left in the list.
            delayedProviders.get(i).absorbContent(contents.listIterator(contents.size()));
        }
    }

    private static List<Content> createContents(EffectiveAnimationDrawable drawable, LottieComposition composition,
            com.oplus.anim.model.layer.a_2 layer,
            List<ContentFactory> shapes) {
        List<Content> contents = new ArrayList<>(shapes.size());
        for (int i = 0; i < shapes.size(); i++) {
            // toContent may return null; such models are skipped, so contents can be shorter than
            // shapes.
            Content content = shapes.get(i).toContent(drawable, composition, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    @Nullable
    public static AnimatableTransform findTransform(List<ContentFactory> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            ContentFactory contentModel = contentModels.get(i);
            if (contentModel instanceof AnimatableTransform) {
                return (AnimatableTransform) contentModel;
            }
        }
        return null;
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns true as soon as a second DrawableContent2 is found; one drawable child among any
     * number of others gives false.
     */
    private boolean hasMultipleLayers() {
        int count = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) instanceof DrawableContent2) {
                count++;
                if (count >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setContents(List<Content> childContents, List<Content> parentContents) {
        // Walking from the last content to the first, each content gets, at the moment of its
        // call, the incoming children plus every content after it, and the contents before it as
        // parents. For [A, B, C]: C gets children childContents and parents [A, B], B gets
        // childContents+C and [A], A gets childContents+C+B and [].
        List<Content> myChildContents = new ArrayList<>(childContents.size() + contents.size());
        myChildContents.addAll(childContents);
        // Children are iterated in reverse.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myChildContents, contents.subList(0, i));
            myChildContents.add(content);
        }
    }

    public List<Content> getContents() {
        return contents;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Same composition as draw: parent matrix first, then the group transform.
        transformMatrix.set(parentMatrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
        }
        // childBounds is reset once and each child's bounds are unioned into outBounds, which is
        // never cleared here, so callers clear it first, as draw does with contentBounds.
        childBounds.set(0, 0, 0, 0);

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawableContent2) {
                ((DrawableContent2) content).getBounds(childBounds, transformMatrix, applyParents);
                outBounds.union(childBounds);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        transformMatrix.set(parentMatrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
            // Opacity is a 0–100 percentage and null counts as 100, leaving alpha unchanged;
            // opacity 50 with parentAlpha 200 gives about 100, and the int cast truncates toward
            // zero.
            parentAlpha = (int) ((((transform.getOpacity() == null ? 100 : transform.getOpacity().getValue()) / 100f)
                    * parentAlpha) / 255f * 255);
        }

        // A shared layer is used only when drawable.k0() is true, at least two drawable children
        // exist and alpha is below full; otherwise alpha is passed straight to every child.
        boolean isWithinAlpha = drawable.k0() && hasMultipleLayers() && parentAlpha != 255;
        if (isWithinAlpha) {
            contentBounds.set(0, 0, 0, 0);
            // getBounds gets parentMatrix, not transformMatrix, because it applies the group
            // transform itself; it rewrites transformMatrix with the same value, so the draw loop
            // below still uses the right matrix.
            getBounds(contentBounds, parentMatrix, true);
            layerPaint.setAlpha(parentAlpha);
            KeyframeUtils.saveLayerCompat(canvas, contentBounds, layerPaint);
        }

        if (isWithinAlpha) {
            // Inside the layer children draw fully opaque and layerPaint applies the alpha once,
            // so overlapping children do not blend with each other.
            parentAlpha = 255;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof DrawableContent2) {
                ((DrawableContent2) content).draw(canvas, transformMatrix, parentAlpha);
            }
        }

        if (isWithinAlpha) {
            // Pairs with the layer saved above; both are gated by the same flag, so saves and
            // restores stay balanced.
            canvas.restore();
        }
    }

    @Override
    public void resolveKeyPath(ViewNode keyPath, int depth, List<ViewNode> accumulator,
            ViewNode currentPartialKeyPath) {
        // A "__container" group never stops the search and is not added to the partial key path,
        // so matching passes through it to its children.
        if (!keyPath.matches(getName(), depth) && !"__container".equals(getName())) {
            return;
        }

        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.child(getName());

            if (keyPath.fullyResolvesTo(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.attach(this));
            }
        }

        if (keyPath.propagateToChildren(getName(), depth)) {
            // Children are resolved at the depth advanced by incrementDepthBy, in list order.
            int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                Content child = contents.get(i);
                if (child instanceof KeyPathElement) {
                    ((KeyPathElement) child).resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public <T> void setValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Value callbacks reach only the transform; a group without one ignores them.
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public Path getPath() {
        // The path uses only the group's own transform, not any parent matrix; path is reused and
        // returned directly, so the next call overwrites it.
        transformMatrix.reset();
        if (transform != null) {
            transformMatrix.set(transform.getMatrix());
        }
        path.reset();

        // A hidden group yields an empty path, just as draw skips it.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);

            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), transformMatrix);
            }
        }

        return path;
    }

    public List<PathContent> getDrawableContents() {
        // Built on the first call and never rebuilt, so it reflects contents at that moment;
        // unlike draw, it keeps list order.
        if (drawableContents == null) {
            drawableContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathContent) {
                    drawableContents.add((PathContent) content);
                }
            }
        }
        return drawableContents;
    }

    public Matrix getTransformMatrix() {
        if (transform != null) {
            return transform.getMatrix();
        }

        // Without a transform this returns the shared scratch matrix reset to identity, which
        // later getBounds, draw or getPath calls overwrite.
        transformMatrix.reset();
        return transformMatrix;
    }
}
