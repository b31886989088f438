/*
 * Draws the contents that come before a repeater several times, each copy transformed and faded.
 * absorbContent must run first: it moves those earlier contents into an owned ContentGroup2, which
 * draw, getPath, setContents and getBounds then use. copies, offset and the transform are keyframe
 * animations added to the layer, and any change to them invalidates the drawable.
 */
package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.oplus.anim.model.layer.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Repeat / Copies
 */
public class RepeaterContent implements DrawableContent2, PathContent, BaseKeyframeAnimation.AnimationListener, GreedyContent, KeyPathElement {

    /**
     * Scratch objects shared by draw and getPath; each call overwrites them.
     */
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();

    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<Float, Float> copies;
    private final BaseKeyframeAnimation<Float, Float> offset;
    private final TransformAnimation transform;

    private final a_2 layer;
    private final String name;
    private final boolean hidden;

    private ContentGroup2 content;

    public RepeaterContent(LottieDrawable drawable, a_2 layer, Repeater repeater) {
        this.drawable = drawable;
        this.layer = layer;
        this.name = repeater.getName();
        this.hidden = repeater.isHidden();

        copies = repeater.getCopies().createAnimation();
        layer.i(copies);
        copies.addListener(this);

        offset = repeater.getOffset().createAnimation();
        layer.i(offset);
        offset.addListener(this);

        transform = repeater.getTransform().createAnimation();
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void absorbContent(ListIterator<Content> contentsBefore) {
        // The content group is only created once.
        if (content != null) {
            return;
        }
        // Rewinds the iterator to this repeater's own position, so only contents placed before it
        // are taken next.
        while (contentsBefore.hasPrevious() && contentsBefore.previous() != this) {
            // Do nothing
        }
        List<Content> contents = new ArrayList<>();
        while (contentsBefore.hasPrevious()) {
            contents.add(contentsBefore.previous());
            // remove() deletes each taken item from the outer list, so it is drawn only through
            // the group.
            contentsBefore.remove();
        }
        // Contents were appended in reverse order.
        Collections.reverse(contents);

        this.content = new ContentGroup2(drawable, layer, "Repeater", hidden, contents, null);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        // Opacities are percentages, so 50 becomes 0.5.
        float startOpacity = transform.getStartOpacity().getValue() / 100f;
        float endOpacity = transform.getEndOpacity().getValue() / 100f;

        // Fractional copy counts are truncated: 3.7 draws copies 2, 1, 0, highest index first, so
        // copy 0 ends up on top.
        for (int i = (int)copies - 1; i >= 0; i--) {
            matrix.set(parentMatrix);
            matrix.preConcat(transform.getMatrixForRepeater(i + offset));

            // The blend fraction is i / copies, e.g. 2 / 4 = 0.5 for copy 2 of 4; the last copy
            // gets 0.75, so the fraction never reaches 1.
            float newAlpha = parentAlpha * MathUtils.lerp(startOpacity, endOpacity, i / copies);
            content.draw(canvas, matrix, (int)newAlpha);
        }
    }

    @Override
    public <T> void setValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Transform properties are tried first; only if the transform does not take the property
        // are copies and offset checked, and other properties are ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }
        if (property == LottieProperty.REPEATER_COPIES) {
            // Unchecked cast: callers must pass a Float callback for these properties.
            this.copies.setValueCallback((ValueCallback<Float>) callback);
        } else if (property == LottieProperty.REPEATER_OFFSET) {
            this.offset.setValueCallback((ValueCallback<Float>) callback);
        }
    }

    @Override
    public Path getPath() {
        // The parent matrix plays no part here; each copy gets only its repeater transform.
        Path contentPath = content.getPath();
        path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        for (int i = (int) copies - 1; i >= 0; i--) {
            // set rather than preConcat, because there is no parent matrix to start from.
            matrix.set(transform.getMatrixForRepeater(i + offset));
            path.addPath(contentPath, matrix);
        }
        return path;
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Needs absorbContent to have built content first.
        content.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Bounds come from the one group alone, with no copy transforms applied.
        content.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void resolveKeyPath(ViewNode keyPath, int depth, List<ViewNode> accumulator, ViewNode currentPartialKeyPath) {
        GeometryUtils.collectMatchingNode(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public String getName() {
        return name;
    }
}
