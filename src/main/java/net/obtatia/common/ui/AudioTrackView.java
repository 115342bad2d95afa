/*
 * Draws a horizontal scrub bar: a rounded track across the vertical middle with a circular thumb.
 * A touch that lands inside the track grown by 12 dp starts a drag, and the down, each move and
 * the up are reported to the AudioTrackListener as a fraction of the track width from 0 to 1. The
 * thumb follows the last touch offset. Once a start time is set, onDraw advances the thumb instead
 * and invalidates after each draw, so it keeps animating.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.obtatia.common.R;
import net.obtatia.common.util.DeviceUtils;
import net.obtatia.common.util.ViewUtils;

public class AudioTrackView extends View {
    public interface AudioTrackListener {
        void onScrubStart(float position);
        void onScrub(float position);
        void onScrubEnd(float position);
    }

    private AudioTrackListener listener;
    private final RectF trackRect = new RectF();
    private final RectF touchRect = new RectF();
    private final Paint trackPaint = new Paint();
    private final PointF thumbPoint = new PointF();
    private final Paint thumbPaint = new Paint();
    /**
     * position is the last reported fraction. offset is the thumb's x distance in pixels from the
     * track's left edge, and both the touch handling and the timed movement write it.
     */
    private float position;
    private boolean dragging;
    private float offset;
    private long startTime;

    public AudioTrackView(Context context) {
        this(context, null);
    }

    public AudioTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getContext().getResources();

        trackPaint.setColor(resources.getColor(R.color.translucentGray));
        trackPaint.setAntiAlias(true);

        thumbPaint.setColor(resources.getColor(R.color.colorPrimaryDark));

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private float xToFraction(float x) {
        return ViewUtils.clamp(x - trackRect.left, 0, trackRect.width()) / trackRect.width();
    }

    /**
     * Each call fires exactly one callback, checking start first, then end, otherwise move.
     * position is updated even when no listener is set.
     */
    private void updatePosition(float x, boolean start, boolean end) {
        position = x;
        if (listener == null) {
            return;
        }

        if (start) {
            listener.onScrubStart(position);
        } else if (end) {
            listener.onScrubEnd(position);
        } else {
            listener.onScrub(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, trackPaint);

        int height = getHeight();
        // The thumb's centre stays at least half the view height from each side so the circle is
        // not clipped, and never sits above the vertical middle. The radius is twice the track's
        // thickness.
        thumbPoint.set(
                ViewUtils.clamp(trackRect.left + offset, height / 2, getWidth() - height / 2),
                Math.max(trackRect.centerY(), height / 2));
        canvas.drawCircle(thumbPoint.x, thumbPoint.y, trackRect.height() * 2, thumbPaint);

        // Moves the thumb across the whole track over one minute from the start time.
        if (startTime > 0) {
            // For example, 15 s after startTime the offset is a quarter of the track width. Past
            // 60 s it runs beyond the end, and the clamp above holds the thumb at the right side.
            offset = trackRect.width() * ((System.currentTimeMillis() - startTime) / (60.f * 1000));
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The track is 4 dp thick, 2 dp on each side of the vertical middle, and spans the padded
        // width. touchRect is the track grown by 12 dp on every side, which makes the thumb easier
        // to grab.
        trackRect.set(
                getPaddingLeft(),
                height / 2 - DeviceUtils.dpToPx(getContext(), 2),
                getWidth() - getPaddingRight(),
                height / 2 + DeviceUtils.dpToPx(getContext(), 2));
        touchRect.set(trackRect);

        touchRect.inset(-DeviceUtils.dpToPx(getContext(), 12), -DeviceUtils.dpToPx(getContext(), 12));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && !dragging) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        // Reported fractions use x limited to the padded area, while offset uses the raw x, so the
        // drawn thumb can follow a finger past the track until onDraw clamps it.
        float realX = ViewUtils.clamp(x, getPaddingLeft(), getWidth() - getPaddingRight());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = touchRect.contains(x, y);
                if (!dragging) {
                    return false;
                }
                offset = x - trackRect.left;
                updatePosition(xToFraction(realX), true, false);
                // Stops parent views from intercepting the rest of the drag; the request is
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                updatePosition(xToFraction(realX), false, true);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = x - trackRect.left;
                updatePosition(xToFraction(realX), false, false);
                break;
        }

        invalidate();
        return true;
    }

    public void setListener(AudioTrackListener listener) {
        this.listener = listener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        postInvalidate();
    }
}
