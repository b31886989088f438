/*
 * Builds a group of child contents from model items and draws, measures and outlines them as one
 * unit, optionally moved and faded by a transform animation. The constructor turns each model item
 * into a Content, takes the first AnimatableTransform as the group transform, hooks its animations
 * into the layer, and lets GreedyContent children absorb siblings. draw, getBounds and getPath
 * walk the children from last to first and apply the group transform after any parent matrix. The
 * matrix and path fields are shared scratch state for draw, getBounds, getPath and
 * getTransformMatrix, so their contents hold only until the next such call.
 */
package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup2
        implements DrawableContent2, PathContent, BaseKeyframeAnimation.AnimationListener,
        KeyPathElement {

    /**
     * Used only when the group alpha goes into a saved layer; draw sets its alpha each time.
     */
    private Paint fillPaint = new LayerPaint();
    private RectF tempBounds = new RectF();

    /**
     * Scratch matrix that draw, getBounds, getPath and getTransformMatrix each overwrite.
     */
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF contentBounds = new RectF();

    private final String name;
    private final List<Content> contents;
    private final LottieDrawable drawable;
    /**
     * Built on the first getPathContents call and kept from then on.
     */
    @Nullable
    private List<PathContent> pathContents;

    private final boolean hidden;
    @Nullable
    private TransformAnimation transform;

    public ContentGroup2(LottieDrawable drawable, com.oplus.anim.model.layer.a_2 layer, ShapeGroupModel group) {
        this(
                drawable,
                layer,
                group.getName(),
                group.isHidden(),
                createContents(drawable, layer, group.getItems()),
                findTransformModel(group.getItems()));
    }

    /**
     * Returns the first AnimatableTransform in list order, or null when there is none, including
     * for an empty list.
     */
    @Nullable
    public static AnimatableTransform findTransformModel(List<LayerDrawableFactory> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            LayerDrawableFactory contentModel = contentModels.get(i);
            if (contentModel instanceof AnimatableTransform) {
                return (AnimatableTransform) contentModel;
            }
        }
        return null;
    }

    /**
     * Items whose createLayerView returns null are dropped, so indexes in the result need not
     * match the model list.
     */
    private static List<Content> createContents(
            LottieDrawable drawable, com.oplus.anim.model.layer.a_2 layer, List<LayerDrawableFactory> contentModels) {
        List<Content> contents = new ArrayList<>(contentModels.size());
        for (int i = 0; i < contentModels.size(); i++) {
            LayerDrawableFactory contentModel = contentModels.get(i);
            Content content = contentModel.createLayerView(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    public ContentGroup2(
            final LottieDrawable drawable,
            com.oplus.anim.model.layer.a_2 layer,
            String name,
            boolean hidden,
            List<Content> contents,
            @Nullable AnimatableTransform transformModel) {
        this.name = name;
        this.drawable = drawable;
        this.hidden = hidden;
        this.contents = contents;

        // Without a transform model there is no transform, so opacity stays at the parent alpha
        // and setValueCallback does nothing.
        if (transformModel != null) {
            this.transform = transformModel.createAnimation();
            this.transform.addAnimationsToLayer(layer);
            // Registering this group as listener makes onValueChanged invalidate the drawable
            // whenever the transform animates.
            this.transform.addListener(this);
        }

        // Consumers are gathered from last to first, and the loop below walks that list backwards,
        // so absorbContent runs in the children's own order; for [A, G1, B, G2] the list is [G2,
        // G1], and G1 runs before G2.
        List<GreedyContent> contentConsumers = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof GreedyContent) {
                contentConsumers.add((GreedyContent) content);
            }
        }

        // Each consumer gets a fresh iterator positioned past the last child, so it walks the
        // current list backwards, including any changes an earlier consumer made.
        for (int i = contentConsumers.size() - 1; i >= 0; i--) {
            (contentConsumers.get(i))
                    .absorbContent(contents.listIterator(contents.size()));
        }
    }


    @Override
    public void setContents(List<Content> oldContents, List<Content> newContents) {
        // Walking backwards, each child gets the shared growing list (the old contents plus the
        // later siblings already visited) and the siblings before it; for [A, B, C], C sees old
        // contents and [A, B], then B sees old+C and [A].
        List<Content> myContents = new ArrayList<>(oldContents.size() + contents.size());
        // 1.首先把传进来的以前或上层的数据放进去
        myContents.addAll(oldContents);
        // 2.然后把自己原本自带的数据也放进去
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContents, contents.subList(0, i));
            myContents.add(content);
        }
    }


    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // outBounds is only grown by union and never cleared here, so the caller must start it
        // empty, as draw does with tempBounds.
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }
        contentBounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawableContent2) {
                ((DrawableContent2) content).getBounds(contentBounds, matrix, applyParents);
                outBounds.union(contentBounds);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        matrix.set(parentMatrix);
        int alpha = parentAlpha;
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Opacity is a percentage that defaults to 100 when absent; opacity 50 with
            // parentAlpha 200 gives about 100, which the int cast truncates.
            alpha =
                    (int)
                            ((((transform.getOpacity() == null ? 100 : ((Integer) transform.getOpacity().getValue()).intValue()) / 100f) * parentAlpha) / 255f * 255);
        }

        // Draw the children into one shared layer carrying the group alpha.
        boolean isDrawableWithoutPerAlphaChildren = drawable.isApplyingOpacityToLayersEnabled() && hasMultipleDrawables() && alpha != 255;
        // All three conditions must hold: opacity-to-layers is enabled, at least two children
        // draw, and the group is not fully opaque; otherwise each child receives the alpha
        // directly.
        if (isDrawableWithoutPerAlphaChildren) {
            // Cleared first because getBounds only unions into it.
            tempBounds.set(0, 0, 0, 0);
            getBounds(tempBounds, parentMatrix, true);
            fillPaint.setAlpha(alpha);
            KeyframeUtils.saveLayerCompat(canvas, tempBounds, fillPaint);
        }
        // Inside the layer the children draw fully opaque, so the group alpha is applied once
        // rather than again per child.
        int childAlpha = isDrawableWithoutPerAlphaChildren ? 255 : alpha;
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawableContent2) {
                ((DrawableContent2) content).draw(canvas, matrix, childAlpha);
            }
        }
        // Pairs with the saveLayerCompat call above; both depend on the same flag so the save and
        // restore counts match.
        if (isDrawableWithoutPerAlphaChildren) {
            canvas.restore();
        }
    }

    /**
     * Stops counting at the second drawable child, so the scan ends early for large groups.
     */
    private boolean hasMultipleDrawables() {
        int drawableCount = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) instanceof DrawableContent2) {
                drawableCount++;
                if (drawableCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void resolveKeyPath(
            ViewNode keyPath, int depth, List<ViewNode> accumulator, ViewNode currentPartialKeyPath) {
        if (!keyPath.matches(getName(), depth)) {
            return;
        }

        // A group named "__container" adds no path segment and is never a match itself, but its
        // children are still searched.
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.child(getName());

            if (keyPath.fullyResolvesTo(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.attach(this));
            }
        }

        if (keyPath.propagateToChildren(getName(), depth)) {
            // Children are searched at the depth the key path allows after this group's segment.
            int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content)
                            .resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public <T> void setValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only the transform takes value callbacks; the children are not given the callback here.
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public Path getPath() {
        // Uses only the group's own transform and no parent matrix; with no transform the
        // children's paths are added unchanged.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        // A hidden group yields the cleared, empty path. Any returned path is the shared field and
        // is overwritten by the next call.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }
        return path;
    }

    /**
     * Filtered from contents once and cached, so later changes to contents are not reflected.
     */
    public List<PathContent> getPathContents() {
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathContent) {
                    pathContents.add((PathContent) content);
                }
            }
        }
        return pathContents;
    }

    public Matrix getTransformMatrix() {
        if (transform != null) {
            return transform.getMatrix();
        }
        // With no transform this returns the shared scratch matrix reset to identity, which other
        // methods overwrite later.
        matrix.reset();
        return matrix;
    }

    @Override
    public void onValueChanged() {
        // Called through the transform listener set up in the constructor.
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }
}
