/*
 * Reads a progress bar's indeterminate and progress drawables from its styled attributes and sets
 * rebuilt copies on the bar. applyAttributes does the reading and wrapDrawable the rebuilding: it
 * recurses into layer lists, keeping each layer's id, gravity, size and insets, and replaces each
 * bitmap with a rounded shape that repeats the bitmap horizontally. Bitmaps in progress and
 * secondaryProgress layers, and in each indeterminate animation frame, are also put in a
 * left-anchored horizontal clip, so the level sets how much shows.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.WrappedDrawable;

/**
 * Applies the indeterminate and progress drawables of a progress bar, turning bitmaps into tiles.
 */
public class ProgressBarHelper {
    public final ProgressBar progressBar;
    /**
     * Order matters: index 0 is read as the indeterminate drawable and index 1 as the progress
     * drawable.
     */
    public static final int[] PROGRESS_ATTRS = new int[]{
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    /**
     * Holds the first bitmap wrapDrawable meets; later bitmaps do not replace it.
     */
    public Bitmap cachedBitmap;

    public ProgressBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        ProgressBar progressBar = this.progressBar;
        androidx.appcompat.widget.TintTypedArray attributeSet = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr, 0);
        Drawable drawable = attributeSet.getDrawableIfKnown(0);
        if (drawable != null) {
            // An animation is rebuilt frame by frame with the same durations and one-shot flag,
            // each frame wrapped as a clip layer.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable aniDrawable = (AnimationDrawable) drawable;
                final int count = aniDrawable.getNumberOfFrames();
                final AnimationDrawable newDrawable = new AnimationDrawable();
                newDrawable.setOneShot(aniDrawable.isOneShot());

                for (int i = 0; i < count; i++) {
                    Drawable frame = wrapDrawable(aniDrawable.getFrame(i), true);
                    // 10000 is the top drawable level, so a clipped frame shows its full width
                    // rather than nothing.
                    frame.setLevel(10000);
                    newDrawable.addFrame(frame, aniDrawable.getDuration(i));
                }
                newDrawable.setLevel(10000);
                drawable = newDrawable;
            }

            progressBar.setIndeterminateDrawable(drawable);
        }

        drawable = attributeSet.getDrawableIfKnown(1);

        if (drawable != null) {
            // The top-level progress drawable is not clipped itself; only its layers with a
            // progress or secondaryProgress id are.
            progressBar.setProgressDrawable(wrapDrawable(drawable, false));
        }
        attributeSet.recycle();
    }

    public final Drawable wrapDrawable(Drawable drawable, boolean isClipLayerId) {
        // Wrapped drawables are returned unchanged.
        if (drawable instanceof WrappedDrawable) {
            return drawable;
        }

        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            int n = ld.getNumberOfLayers();
            Drawable[] layers = new Drawable[n];
            int id;
            for (int i = 0; i < n; i++) {
                id = ld.getId(i);
                layers[i] = wrapDrawable(ld.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            // Ids are copied so the progress bar can still find its layers by id; gravity, size
            // and insets are copied so the layout matches the source.
            LayerDrawable newLd = new LayerDrawable(layers);
            for (int i = 0; i < n; i++) {
                newLd.setId(i, ld.getId(i));

                newLd.setLayerGravity(i, ld.getLayerGravity(i));

                newLd.setLayerWidth(i, ld.getLayerWidth(i));
                newLd.setLayerHeight(i, ld.getLayerHeight(i));

                newLd.setLayerInsetLeft(i, ld.getLayerInsetLeft(i));
                newLd.setLayerInsetRight(i, ld.getLayerInsetRight(i));
                newLd.setLayerInsetTop(i, ld.getLayerInsetTop(i));
                newLd.setLayerInsetBottom(i, ld.getLayerInsetBottom(i));
                newLd.setLayerInsetStart(i, ld.getLayerInsetStart(i));
                newLd.setLayerInsetEnd(i, ld.getLayerInsetEnd(i));
            }
            return newLd;

        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (cachedBitmap == null) {
                cachedBitmap = tileBitmap;
            }

            // Eight values, an x and a y radius for each of the four corners, all 5 pixels.
            final float[] radius = {5, 5, 5, 5, 5, 5, 5, 5};
            final RoundRectShape shape = new RoundRectShape(radius, null, null);
            final ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            // REPEAT tiles the bitmap along the width; CLAMP stretches its edge rows when the
            // shape is taller than the bitmap.
            final Shader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

            shapeDrawable.getPaint().setShader(shader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // At level 5000 of 10000, for example, the clip shows the left half of the shape.
            return isClipLayerId ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL) : shapeDrawable;
        }

        return drawable;
    }
}
