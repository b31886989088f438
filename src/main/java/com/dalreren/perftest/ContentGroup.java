package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.ia;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups child contents under one optional transform. Children are stored in file order but drawn,
 * measured and pathed from last to first, so the first item ends up on top.
 */
public class ContentGroup implements KeyframeAnimation.AnimationListener, PathContent, DrawableContent2 {
    private final Paint paint = new LayerPaint();
    private final RectF contentBounds = new RectF();
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF tempBounds = new RectF();
    private final String name;
    private final ia lottieDrawable;
    private final boolean hidden;
    /**
     * Owned list; the constructor lets path modifiers absorb entries from it, so it may be shorter
     * after construction than it was when passed in.
     */
    private final List<Content> contents;

    private TransformAnimation transform;
    /**
     * Built lazily on the first getDrawableContents call and never rebuilt, so later changes to
     * contents are not reflected.
     */
    private List<PathContent> drawableContents;

    /**
     * Returns the first AnimatableTransform in the list, or null if there is none; any later
     * transforms are ignored.
     */
    public static AnimatableTransform findTransform(List<ContentFactory> list) {
        for (int i = 0; i < list.size(); i++) {
            ContentFactory contentModel = list.get(i);
            if (contentModel instanceof AnimatableTransform) {
                return (AnimatableTransform) contentModel;
            }
        }
        return null;
    }

    private static List<Content> createContents(ia drawable, com.bytedance.adsdk.lottie.a_2 composition,
            com.bytedance.adsdk.lottie.ox.ox.b layer, List<ContentFactory> list) {
        // Models whose toContent returns null are dropped, so indexes here need not match the
        // model list.
        List<Content> arrayList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i).toContent(drawable, composition, layer);
            if (content != null) {
                arrayList.add(content);
            }
        }
        return arrayList;
    }

    public ContentGroup(ia drawable, com.bytedance.adsdk.lottie.ox.ox.b layer, ShapeGroup shapeGroupData,
            com.bytedance.adsdk.lottie.a_2 composition) {
        this(drawable, layer, shapeGroupData.getName(), shapeGroupData.isHidden(),
                createContents(drawable, composition, layer, shapeGroupData.getShapes()),
                findTransform(shapeGroupData.getShapes()));
    }

    /**
     * Stops counting at the second DrawableContent2, since isolation only needs to know whether there
     * are at least two.
     */
    private boolean hasMultipleDrawables() {
        int count = 0;
        for (int i = 0; i < this.contents.size(); i++) {
            if (this.contents.get(i) instanceof DrawableContent2) {
                count++;
                if (count >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public ContentGroup(ia drawable, com.bytedance.adsdk.lottie.ox.ox.b layer, String name, boolean isHidden,
            List<Content> contents, AnimatableTransform transformContent) {
        this.name = name;
        this.lottieDrawable = drawable;
        this.hidden = isHidden;
        this.contents = contents;
        // With no transform the group uses the parent matrix unchanged and never registers for
        // value changes.
        if (transformContent != null) {
            TransformAnimation holder = transformContent.createAnimation();
            this.transform = holder;
            holder.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }
        // Modifiers are gathered from the last item to the first, then applied from the end of
        // that list back, so absorption runs in file order.
        List modifiers = new ArrayList();
        for (int size = contents.size() - 1; size >= 0; size--) {
            Content content = contents.get(size);
            if (content instanceof GreedyContent) {
                modifiers.add((GreedyContent) content);
            }
        }
        // Each modifier absorbs the contents listed after it
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            ((GreedyContent) modifiers.get(i)).absorbContent(contents.listIterator(contents.size()));
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        if (this.hidden) {
            return;
        }
        this.matrix.set(matrix);
        TransformAnimation currentTransform = this.transform;
        int opacity = 100;
        if (currentTransform != null) {
            this.matrix.preConcat(currentTransform.getMatrix());
            if (this.transform.getOpacity() != null) {
                opacity = ((Integer) this.transform.getOpacity().getValue()).intValue();
            }
            // Scales the parent alpha (0..255) by the group opacity percent, e.g. opacity 50 with
            // parentAlpha 200 gives 100.
            parentAlpha = (int) (((opacity / 100.0f) * parentAlpha / 255.0f) * 255.0f);
        }
        boolean isolated = false;
        // Isolation applies only when the drawable enables it, there are two or more drawables,
        // and the alpha is not fully opaque. Otherwise overlapping children would each be faded
        // separately.
        boolean needsIsolation = this.lottieDrawable.e0() && hasMultipleDrawables() && parentAlpha != 255;
        if (needsIsolation) {
            isolated = needsIsolation;
        }
        // Draw the children into one layer so the group alpha applies once
        if (isolated) {
            // Bounds are reset before unioning so they do not carry stale values from the previous
            // frame.
            this.contentBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            getBounds(this.contentBounds, matrix, true);
            this.paint.setAlpha(parentAlpha);
            KeyframeUtils.saveLayerCompat(canvas, this.contentBounds, this.paint);
        }
        if (isolated) {
            // Children inside the saved layer draw fully opaque; the layer paint applies the alpha
            // once.
            parentAlpha = 255;
        }
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Object content = this.contents.get(size);
            if (content instanceof DrawableContent2) {
                ((DrawableContent2) content).draw(canvas, this.matrix, parentAlpha);
            }
        }
        if (isolated) {
            canvas.restore();
        }
    }

    @Override
    public void onValueChanged() {
        // Any transform change forces a redraw of the whole drawable.
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void getBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        // Reuses the same matrix field as draw, so this method is not reentrant with draw.
        this.matrix.set(matrix);
        TransformAnimation currentTransform = this.transform;
        if (currentTransform != null) {
            this.matrix.preConcat(currentTransform.getMatrix());
        }
        this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content content = this.contents.get(size);
            if (content instanceof DrawableContent2) {
                ((DrawableContent2) content).getBounds(this.tempBounds, this.matrix, applyParents);
                rectF.union(this.tempBounds);
            }
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Each child sees the contents before the group plus the already visited later siblings,
        // and the earlier siblings as its following list.
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + this.contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content content = this.contents.get(size);
            content.setContents(myContentsBefore, this.contents.subList(0, size));
            myContentsBefore.add(content);
        }
    }

    public List<PathContent> getDrawableContents() {
        if (this.drawableContents == null) {
            this.drawableContents = new ArrayList();
            for (int i = 0; i < this.contents.size(); i++) {
                Content content = this.contents.get(i);
                if (content instanceof PathContent) {
                    this.drawableContents.add((PathContent) content);
                }
            }
        }
        return this.drawableContents;
    }

    public Matrix getTransformMatrix() {
        TransformAnimation currentTransform = this.transform;
        if (currentTransform != null) {
            return currentTransform.getMatrix();
        }
        // Returns a shared, reset matrix; callers must not keep it across other calls on this
        // group.
        this.matrix.reset();
        return this.matrix;
    }

    @Override
    public Path getPath() {
        // The matrix is set before the hidden check, but a hidden group still yields an empty
        // path.
        this.matrix.reset();
        TransformAnimation currentTransform = this.transform;
        if (currentTransform != null) {
            this.matrix.set(currentTransform.getMatrix());
        }
        this.path.reset();
        if (this.hidden) {
            return this.path;
        }
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content content = this.contents.get(size);
            if (content instanceof PathContent) {
                this.path.addPath(((PathContent) content).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
