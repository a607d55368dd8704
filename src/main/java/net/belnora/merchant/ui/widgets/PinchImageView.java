/*
 * Shows a drawable through two matrices. mBaseMatrix fits the image into the padded content area,
 * and mOuterMatrix holds the user's zoom and pan. applyMatrix clamps the pan and then sets the
 * combined matrix as the image matrix. Every touch reaches the scale detector first; drag and
 * double tap reach the gesture detector only while no pinch is running. A new drawable resets the
 * zoom, while a size change refits only the base. canScrollHorizontally lets a parent ask whether
 * the zoomed image still has room to move before it takes a horizontal drag.
 */
package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for previews: the image is fitted to the view, can be zoomed with two fingers (1x to
 * 4x) or by a double tap (1x/2x), and dragged while zoomed. While the zoomed image can still move
 * sideways, a surrounding ViewPager does not take the drag.
 */
public class PinchImageView extends ImageView {

    /**
     * Upper bound for the outer scale; onScale uses 1 as the lower bound.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the image into the view, centred.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and drag, applied after mBaseMatrix.
     */
    private final Matrix mOuterMatrix = new Matrix();
    /**
     * Scratch matrix reused by applyMatrix and getImageRect, so no matrix is allocated per touch
     * event.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    /**
     * Scratch array for reading matrix values in getOuterScale.
     */
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getOuterScale();
                // The clamped target becomes the new scale because postScale multiplies by target
                // / scale. For example, at scale 3.5 with factor 1.5 the product 5.25 clamps to 4,
                // and the step is 4 / 3.5 ≈ 1.143.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                // The focus is moved into content coordinates by subtracting the padding, matching
                // the area mBaseMatrix maps into.
                mOuterMatrix.postScale(target / scale, target / scale,
                        detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scroll and double tap
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getOuterScale() > 1f) {
                    // The distances are the previous position minus the current one, so negating
                    // them moves the image with the finger. At 1x a drag does nothing.
                    mOuterMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any zoom above 1x snaps back to the fitted view, otherwise it
                // zooms to 2x around the tapped point.
                if (getOuterScale() > 1f) {
                    mOuterMatrix.reset();
                } else {
                    mOuterMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE,
                            e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor too, before the matrices exist.
        if (mOuterMatrix != null) {
            // Clears the old zoom and pan, so each new image starts fitted at 1x.
            mOuterMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits the base for the new size but keeps the outer zoom; applyMatrix then clamps it to
        // the new bounds.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // With no drawable, an unsized drawable or no content area, the base stays the identity
        // matrix.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER scales uniformly so the whole image fits, then centres it. For example, a
            // 1000×500 image in a 500×500 area scales by 0.5 and shifts down 125 px.
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getOuterScale() {
        mOuterMatrix.getValues(mValues);
        // Reads only the x scale. Every postScale here scales both axes equally, and translation
        // leaves this value unchanged.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image on screen (centred on an axis where it is smaller than the view), then
     * shows it with the combined matrix.
     */
    private void applyMatrix() {
        if (getImageRect()) {
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The correction is measured from the bounds after the user's change and is added as
            // one more translate, so a drag or zoom can never leave a gap the view could fill.
            mOuterMatrix.postTranslate(correction(mImageRect.left, mImageRect.right, viewWidth),
                    correction(mImageRect.top, mImageRect.bottom, viewHeight));
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mOuterMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * For example, a 300 px wide image at left 50 in a 500 px view is narrower than the view, so
     * it gets (500 − 300) / 2 − 50 = 50 and moves to span 100–400. A 1000 px wide image at left 20
     * gets −20, which puts its left edge at 0. One ending at 450 gets +50.
     */
    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    /**
     * Puts the image's current on-screen bounds into mImageRect; false when there is no sized image.
     */
    private boolean getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mOuterMatrix);
        // The bounds are in content coordinates, without the padding, which is the space
        // correction compares against.
        mDrawMatrix.mapRect(mImageRect);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_POINTER_DOWN means a second finger went down.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && getParent() != null) {
            // A pinch belongs to this view, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees every event so it can track when a pinch starts and ends.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getOuterScale() <= 1f || !getImageRect()) {
            return false;
        }
        float viewWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // The 0.5 px tolerance absorbs float rounding, so an image resting exactly on an edge is
        // not reported as scrollable. A negative direction asks about the left side, and the
        // answer is true while part of the image is hidden there.
        return direction < 0 ? mImageRect.left < -0.5f : mImageRect.right > viewWidth + 0.5f;
    }
}
