/*
 * Keeps three matrices: baseMatrix fits the drawable into the view and is rebuilt by update,
 * zoomMatrix holds the user's zoom and pan, and drawMatrix is base followed by zoom, recomputed in
 * applyMatrix and set on the view. Each touch goes first to the scale detector, then to the
 * gesture detector, whose double-tap listener calls back into setScale and the tap methods, then
 * to the one-finger drag code. getScale reads only zoomMatrix, so 1.0 means the fitted size.
 * applyMatrix corrects zoomMatrix after every change, so the image edges stay within the view.
 */
package gesture;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom, drag to move the zoomed image, double tap to step
 * through the minimum, medium and maximum scales (PhotoGestureListener). The image is fitted to
 * the view at the minimum scale and kept inside the view when zoomed.
 */
public class ImageZoomHandler {
    /**
     * These scales are relative to the fitted image, since getScale ignores baseMatrix.
     */
    private static final float MINIMUM_SCALE = 1.0f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch buffer refilled by each getScale call.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * The last zoom animation, kept so handleSingleTap can cancel it.
     */
    private ValueAnimator zoomAnimator;
    /**
     * Previous pointer position, for the drag delta of the next move event.
     */
    private float lastX;
    private float lastY;

    public ImageZoomHandler(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Only the double-tap listener matters; the base listener does nothing.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new PhotoGestureListener(this));
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale() * detector.getScaleFactor();
                // An out-of-range step is skipped, not clamped: at 2.9 with factor 1.1 the result
                // 3.19 is refused and the scale stays 2.9.
                if (scale < MINIMUM_SCALE || scale > MAXIMUM_SCALE) return true;
                // Scaling about the focus point keeps the spot between the fingers in place.
                zoomMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        imageView.setOnTouchListener((view, event) -> onTouch(event));
        // The fit needs the view's size, so it is done again whenever the size changes.
        imageView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only size changes refit; a layout that moves the view keeps the zoom.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) update();
        });
        // Before layout the width is 0, so base stays identity until the layout listener refits.
        update();
    }

    private boolean onTouch(MotionEvent event) {
        // Both detectors see every event before the drag code below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running; the position is still updated
                // so the next drag does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to one that stays: if index 0 lifts, pointer
                // 1 is used, otherwise pointer 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        return true;
    }

    /**
     * Fits the current drawable to the view again and drops any zoom. Call it after the image
     * changes.
     */
    public void update() {
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        // Content size inside the padding.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Drawables without an intrinsic size report -1, and an unmeasured view has 0; either
        // leaves baseMatrix as identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            // CENTER keeps the aspect ratio: a 2000×1000 image in a 1000×1000 view is scaled by
            // 0.5 to 1000×500 and moved down 250.
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    public float getScale() {
        zoomMatrix.getValues(values);
        // The length of the matrix's first column; with only scale and translation in zoomMatrix
        // it equals MSCALE_X.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    /**
     * Zooms to the scale about the given point of the view, stepwise when animate is true.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // Requests outside the range are ignored, not clamped.
        if (scale < MINIMUM_SCALE || scale > MAXIMUM_SCALE) return;
        // Any running animation is stopped first so two zooms do not compound.
        handleSingleTap();
        if (!animate) {
            // Scales by target over current: from 3.0 to 1.0 the factor is 1/3.
            zoomMatrix.postScale(scale / getScale(), scale / getScale(), focalX, focalY);
            applyMatrix();
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(getScale(), scale);
        zoomAnimator.setDuration(200);
        zoomAnimator.addUpdateListener(animation -> {
            // Each frame scales by animated value over current scale, so the image follows the
            // animation however many frames run: 1.3 over 1.2 gives about 1.083.
            float step = (float) animation.getAnimatedValue() / getScale();
            zoomMatrix.postScale(step, step, focalX, focalY);
            applyMatrix();
        });
        zoomAnimator.start();
    }

    /**
     * A tap stops a running zoom.
     */
    public void handleSingleTap() {
        if (zoomAnimator != null) zoomAnimator.cancel();
    }

    /**
     * The image view's own click listener gets the tap, since this handler takes its touches.
     */
    public void notifySingleTapListeners() {
        imageView.performClick();
    }

    public void updateAfterSingleTap() {
        applyMatrix();
    }

    /**
     * Keeps the zoomed image inside the view (centred where it is smaller) and shows it.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // Base first, then zoom, so zoom and pan act in view coordinates.
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The drawable's bounds as shown on screen.
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, imageView.getWidth());
            float dy = shift(rect.top, rect.bottom, imageView.getHeight());
            // The correction goes into zoomMatrix too, so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        // With no drawable the matrix is still set, without any correction.
        imageView.setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int viewSize) {
        // An image no wider than the view is centred: width 600 at left 100 in a 1000 view gives
        // (1000−600)/2−100 = 100, moving the left edge to 200.
        if (end - start <= viewSize) return (viewSize - (end - start)) / 2 - start;
        // A larger image with a gap at its start is moved back to 0: left 50 gives −50.
        if (start > 0) return -start;
        // A gap at the end moves the far edge to the view's edge.
        if (end < viewSize) return viewSize - end;
        // An image that covers the whole view is left where it is.
        return 0;
    }
}
