/*
 * Toggle switch drawn on a canvas as a grey track, the same track in the chosen colour with an
 * alpha that grows as the thumb moves right, and a white thumb, in square or rounded form. The
 * thumb position lives in currentX, bounded by minX and maxX, which onMeasure sets through
 * initDimensions; startX is where the thumb rests before a drag. Dragging moves the thumb
 * directly, release runs animateTo, and only the animation end updates isOpen and calls the
 * SlideListener. setState jumps straight to a state, and isOpen is kept across instance-state
 * saves.
 */
package net.belnora.merchant.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import net.belnora.merchant.R;

public class SlideSwitch extends View {

    /**
     * Any shape value other than SHAPE_RECT is measured and drawn in the rounded form.
     */
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_ROUND = 2;

    /**
     * Gap in pixels kept between the thumb and each edge of the track at both ends of its travel.
     */
    private static final int PADDING = 6;
    private static final int DEFAULT_COLOR = Color.parseColor("#ff00ee00");
    private Rect thumbRect;
    private RectF thumbRectF;
    private RectF backgroundRectF;
    private Rect backgroundRect;
    int maxX, minX, currentX;
    int startX = PADDING;
    private int downX, moveX;
    private int deltaX = 0;
    private boolean slideable = true;
    SlideListener listener = null;
    private Paint paint;
    int alpha;
    private int color;
    boolean isOpen;
    private int shape;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
        // Indices 0, 1 and 2 follow the order of attributes in the slideswitch styleable: colour,
        // initial state and shape, defaulting to DEFAULT_COLOR, off and SHAPE_RECT.
        color = array.getColor(0, DEFAULT_COLOR);
        isOpen = array.getBoolean(1, false);
        shape = array.getInt(2, SHAPE_RECT);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact size the switch asks for 280 by 140 px, or less under an AT_MOST limit.
        int width = measureSize(280, widthMeasureSpec);
        int height = measureSize(140, heightMeasureSpec);
        // 圆角形状下宽度小于高度时，宽度取高度的两倍
        if (shape == SHAPE_ROUND && width < height) {
            width = height * 2;
        }
        setMeasuredDimension(width, height);
        initDimensions();
    }

    public void initDimensions() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        backgroundRectF = new RectF();
        thumbRectF = new RectF();
        thumbRect = new Rect();
        backgroundRect = new Rect(0, 0, width, height);
        minX = PADDING;
        if (shape == SHAPE_RECT) {
            // A square thumb is half the track wide, so its left edge travels from PADDING to the
            // middle.
            maxX = width / 2;
        } else {
            // A round thumb is a square of the height minus twice PADDING; a 280 by 140 track
            // gives a 128 px thumb and maxX = 280 - 128 - 6 = 146.
            maxX = width - (height - PADDING * 2) - PADDING;
        }
        if (isOpen) {
            currentX = maxX;
            alpha = 255;
        } else {
            currentX = PADDING;
            alpha = 0;
        }
        // Resets the drag origin so the next drag starts from the state just applied.
        startX = currentX;
    }

    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == SHAPE_RECT) {
            paint.setColor(Color.GRAY);
            canvas.drawRect(backgroundRect, paint);
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.drawRect(backgroundRect, paint);

            thumbRect.set(currentX, PADDING, currentX + getMeasuredWidth() / 2 - PADDING, getMeasuredHeight() - PADDING);
            paint.setColor(Color.WHITE);
            canvas.drawRect(thumbRect, paint);
        } else {
            // The thumb uses the same corner radius as the track so its rounded ends match the
            // track's.
            int radius = backgroundRect.height() / 2 - PADDING;

            paint.setColor(Color.GRAY);
            backgroundRectF.set(backgroundRect);
            canvas.drawRoundRect(backgroundRectF, radius, radius, paint);
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.drawRoundRect(backgroundRectF, radius, radius, paint);

            thumbRect.set(currentX, PADDING, currentX + backgroundRect.height() - PADDING * 2, backgroundRect.height() - PADDING);
            thumbRectF.set(thumbRect);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(thumbRectF, radius, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable) {
            return super.onTouchEvent(event);
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                deltaX = moveX - downX;
                // The thumb follows the finger from startX and is clamped to minX..maxX; alpha is
                // 255 × currentX / maxX, so 73 of 146 gives 127.
                int toX = startX + deltaX;
                if (toX > maxX) {
                    toX = maxX;
                }
                if (toX < minX) {
                    toX = minX;
                }
                if (toX >= minX && toX <= maxX) {
                    currentX = toX;
                    alpha = (int) (255 * currentX / (float) maxX);
                    invalidateSafely();
                }
                break;
            case MotionEvent.ACTION_UP:
                int upDeltaX = (int) (event.getRawX() - downX);
                startX = currentX;
                // The thumb's side decides the target, past half of maxX counting as open. A
                // release within 3 px of the press is a tap and flips to the other side, so
                // tapping an off switch animates it open; a longer drag snaps to the nearer end.
                boolean _isOpen = startX > maxX / 2;
                if (Math.abs(upDeltaX) < 3) {
                    animateTo(!_isOpen);
                } else {
                    animateTo(_isOpen);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag puts the thumb back at the end matching isOpen.
                currentX = isOpen ? maxX : minX;
                alpha = isOpen ? 255 : 0;
                startX = currentX;
                invalidateSafely();
                break;
        }
        return true;
    }

    final void invalidateSafely() {
        // invalidate may only be called on the UI thread, so other threads go through
        // postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void animateTo(final boolean open) {
        // Runs for 500 ms from the current position to the chosen end, redrawing each frame with
        // the same alpha rule as dragging.
        ValueAnimator mAnimator = ValueAnimator.ofInt(currentX, open ? maxX : minX);
        mAnimator.setDuration(500);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentX = (Integer) animation.getAnimatedValue();
                alpha = (int) (255 * currentX / (float) maxX);
                invalidateSafely();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // isOpen, the listener call and the next drag origin change only when the
                // animation ends, so isOpen still holds the old state while the thumb moves.
                if (open) {
                    isOpen = true;
                    if (listener != null) {
                        listener.open();
                    }
                    startX = maxX;
                } else {
                    isOpen = false;
                    if (listener != null) {
                        listener.close();
                    }
                    startX = minX;
                }
            }
        });
    }

    public void setState(boolean open) {
        // Skips the animation: initDimensions puts the thumb and alpha at the end for the new
        // state using the current measured size, and the listener is told even if the state did
        // not change.
        isOpen = open;
        initDimensions();
        invalidateSafely();
        if (listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    public void setShapeType(int shape) {
        // Only the stored shape changes here; thumb limits follow it at the next measure or
        // setState.
        this.shape = shape;
    }

    public interface SlideListener {
        void open();

        void close();
    }


    public void setSlideable(boolean slideable) {
        // When false, touches go to the base View handling and the thumb cannot be dragged.
        this.slideable = slideable;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The saved state is a Bundle holding the superclass state under instanceState next to
            // isOpen; the restored flag is applied when initDimensions next runs.
            isOpen = bundle.getBoolean("isOpen");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("isOpen", isOpen);
        return bundle;
    }

}
