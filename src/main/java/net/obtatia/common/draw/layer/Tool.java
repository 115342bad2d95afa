/*
 * Records one stroke as a list of points from a touch gesture and asks its host to repaint as the
 * stroke grows. DOWN starts a new list, MOVE adds a segment from the previous position, and UP or
 * CANCEL marks the host's content dirty. Each instance keeps its own points and last position, so
 * a new DOWN discards the previous stroke. The method returns true for every action, so the
 * hosting view keeps receiving the gesture.
 */
package net.obtatia.common.draw.layer;

import android.graphics.Path;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Tool<T> {
    static final Path sharedPath = new Path();
    private List<TouchPoint> points;

    private int color;
    private float width;

    protected Invalidatable host;

    private float lastX, lastY;

    public Tool(Invalidatable host) {
        this.host = host;
        this.points = new ArrayList<>();
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public abstract ToolType getToolType();

    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing here makes each gesture start a fresh stroke.
                points.clear();

                lastX = event.getX();
                lastY = event.getY();
                points.add(new TouchPoint(lastX, lastY, System.currentTimeMillis(), getWidth(), getColor()));
                break;
            case MotionEvent.ACTION_MOVE:
                float prevX = lastX, prevY = lastY;
                lastX = event.getX();
                lastY = event.getY();

                // Example: DOWN at (10, 20) then MOVE to (15, 25) stores TouchPoint(10, 20) and
                // then a MovePoint from (10, 20) to (15, 25).
                points.add(new MovePoint(prevX, prevY, lastX, lastY, System.currentTimeMillis(), getWidth(), getColor()));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Returns before the invalidate below, because markDirty already repaints.
                host.markDirty();
                return true;
            default:
                return true;
        }

        // Reached only for DOWN and MOVE, so the in-progress stroke is shown right away.
        host.invalidate();

        return true;
    }

    static class MovePoint extends TouchPoint {
        public final float fromX, fromY;

        public MovePoint(float fromX, float fromY, float x, float y, long time, float width, int color) {
            super(x, y, time, width, color);
            this.fromX = fromX;
            this.fromY = fromY;
        }
    }

    static class TouchPoint {
        public final float x, y;
        public final long time;
        public final float width;
        public final int color;

        /**
         * Per-point values keyed by tool, filled in by callers.
         */
        public final Map<Tool, Object> attributes = new HashMap<>();

        public TouchPoint(float x, float y, long time, float width, int color) {
            this.x = x;
            this.y = y;
            this.time = time;
            this.width = width;
            this.color = color;
        }
    }
}
