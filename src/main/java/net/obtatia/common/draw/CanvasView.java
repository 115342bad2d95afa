/*
 * Hosts a layered drawing and routes each touch gesture either to a layer that claims it or to the
 * selected tool. setup must run before any touch, draw-time tool lookup or setText: it creates the
 * drawing, its single text layer and the tools. On ACTION_DOWN the root's direct children are
 * offered the event top-most first; a layer that accepts it keeps every later event of that
 * gesture, and the drag listener hears when it is taken and released. Unclaimed gestures go to the
 * selected tool, whose repaint requests travel through the text layer back to this view.
 */
package net.obtatia.common.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.obtatia.common.R;
import net.obtatia.common.draw.layer.Drawing;
import net.obtatia.common.draw.layer.GroupLayer;
import net.obtatia.common.draw.layer.History;
import net.obtatia.common.draw.layer.Layer;
import net.obtatia.common.draw.layer.TextLayer;
import net.obtatia.common.draw.layer.Tool;
import net.obtatia.common.draw.layer.ToolType;
import net.obtatia.common.draw.item.TextItem;

public class CanvasView extends FrameLayout implements History<Object> {
    /**
     * Never assigned here. The same object is passed to onLayerDrag, so whatever the listener
     * writes into it becomes the area that later moves of the gesture are tested against.
     */
    private final RectF bounds = new RectF();

    private TextView textView;

    private boolean drawDisabled;
    private ChangeListener listener;

    private Drawing drawing;
    /**
     * The layer that accepted the current gesture's DOWN. It is cleared when that layer rejects an
     * event or the gesture ends, so the next gesture starts a new search.
     */
    private Layer activeLayer;
    private LayerDragListener layerDragListener;

    private HistoryState<Object> history = new HistoryState<>();

    private Tool[] tools;
    private Tool selectedTool;

    public CanvasView(Context context) {
        this(context, null);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default, so without this call the layers would never paint.
        setWillNotDraw(false);

        inflate(context, R.layout.canvas_content_view, this);

        textView = (TextView) findViewById(R.id.canvas_text_view);
        // disable user editing
        textView.setCursorVisible(false);
        textView.setEnabled(false);
    }

    /**
     * Before setup, drawing and selectedTool are null and this throws a NullPointerException.
     */
    private boolean handleTouch(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // The array is reversed because draw paints children in list order. The last child
            // ends up on top, so it gets the first chance to claim the touch.
            Layer[] layers = drawing.getRootLayer().getLayers(false, true);

            for (Layer layer : layers) {
                if (layer.onTouch(event, false)) {
                    activeLayer = layer;

                    if (layerDragListener != null)
                        layerDragListener.onLayerDrag(activeLayer.getName(), activeLayer.needsRedraw(), bounds, this);

                    return true;
                }
            }
        } else if (activeLayer != null) {
            boolean insideBounds = bounds.contains(event.getX(), event.getY());
            boolean result = activeLayer.onTouch(event, insideBounds);

            // A layer keeps the gesture only while it returns true. A false result, UP or CANCEL
            // hands it back, and the listener always hears of the release.
            if (!result || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (layerDragListener != null)
                    layerDragListener.onLayerReleased(activeLayer.getName());

                activeLayer = null;
            }

            return result;
        }

        // Reached for a DOWN no layer accepted, and for any later event when no layer holds the
        // gesture.
        return selectedTool.onTouch(event);
    }

    /**
     * With duplicate types given to setup, this is the first one in setup order. Returns null when
     * the type is absent.
     */
    public Tool findTool(ToolType toolType) {
        Tool[] tools = findTools(toolType);
        if (tools == null || tools.length <= 0)
            return null;

        return tools[0];
    }

    /**
     * A null type matches every tool, so findTools(null) returns all of them in setup order.
     */
    public Tool[] findTools(ToolType toolType) {
        if (tools == null)
            throw new IllegalStateException("Call setup(ToolType...) first");

        List<Tool> list = new LinkedList<>();
        for (Tool tool : tools) {
            if (toolType != null && tool.getToolType() != toolType)
                continue;

            list.add(tool);
        }

        return list.toArray(new Tool[0]);
    }

    public Drawing getDrawing() {
        return drawing;
    }

    public ToolType getSelectedTool() {
        return selectedTool.getToolType();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawing == null)
            return;

        drawing.getRootLayer().draw(canvas, selectedTool);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes reach the layers only through this callback. A drawing made by setup keeps its
        // layers at size 0 until the view's size next changes.
        if (drawing == null)
            return;

        drawing.getRootLayer().setSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled canvas receives no further
        // events of that gesture.
        if (drawDisabled)
            return false;

        boolean result = handleTouch(event);

        if (result && listener != null) {
            // An accepted DOWN fires onTouchStart, and an accepted UP or CANCEL fires onTouchEnd.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onTouchStart();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    listener.onTouchEnd();
                    break;
            }
        }

        return result;
    }

    public void setDrawDisabled(boolean drawDisabled) {
        this.drawDisabled = drawDisabled;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setOnHistoryChangeListener(HistoryListener<Object> listener) {
        history.listener = listener;
    }

    public void setOnLayerDragListener(LayerDragListener listener) {
        layerDragListener = listener;
    }

    /**
     * Throws for a type that was not passed to setup, and leaves the previous selection unchanged.
     */
    public void setSelectedTool(ToolType toolType) {
        Tool tool = findTool(toolType);
        if (tool == null)
            throw new IllegalArgumentException("Selected tool is not associated with this canvas");

        selectedTool = tool;
    }

    /**
     * Requires setup, which places a TextLayer-backed layer named "TextLayer" directly under the
     * root.
     */
    public void setText(TextItem item) {
        ((TextLayer) drawing.getRootLayer().findLayer("TextLayer").getContent()).setText(item);
    }

    /**
     * Gives the canvas one tool per type, in that order, the first one selected, and a drawing at
     * the view's current size whose root holds the "TextLayer" that setText needs. The tools
     * repaint through that layer.
     */
    public void setup(ToolType... toolTypes) {
        TextLayer textLayer = new TextLayer(this, textView);
        drawing = new Drawing(getWidth(), getHeight(), new GroupLayer("RootLayer",
                Collections.singletonList(new Layer("TextLayer", textLayer))));

        tools = new Tool[toolTypes.length];
        for (int i = 0; i < toolTypes.length; i++) {
            final ToolType toolType = toolTypes[i];
            tools[i] = new Tool<Object>(textLayer) {
                @Override
                public ToolType getToolType() {
                    return toolType;
                }
            };
        }

        // At least one type is required: with none, toolTypes[0] throws
        // ArrayIndexOutOfBoundsException.
        setSelectedTool(toolTypes[0]);
    }

    public interface ChangeListener {
        void onTouchStart();
        void onTouchEnd();
    }

    public interface LayerDragListener {
        void onLayerDrag(String name, boolean needsRedraw, RectF bounds, View view);
        void onLayerReleased(String name);
    }
}
