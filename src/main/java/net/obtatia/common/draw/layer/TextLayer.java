/*
 * Layer content that draws a TextItem by styling the shared TextView and painting it into the
 * canvas as an overlay. It has no dirty-content drawing of its own and serializes only its size.
 */
package net.obtatia.common.draw.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import net.obtatia.common.draw.item.TextItem;

public class TextLayer extends BaseLayer {
    private TextItem text;
    private float yOffset;

    public TextLayer(View view, TextView textView) {
        super(view, textView);
    }

    /**
     * The item must be non-null, since its fields are read right away. yOffset is reset for each
     * new item.
     */
    public void setText(TextItem text) {
        this.text = text;
        this.yOffset = 0;

        TextView textView = getTextView();
        textView.setTranslationX(10000);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text.text);
        textView.setTextSize(text.textSize);
        textView.setTextColor(text.textColor);

        // A transparent background is removed rather than set.
        if (text.backgroundColor == Color.TRANSPARENT)
            textView.setBackground(null);
        else
            textView.setBackgroundColor(text.backgroundColor);

        // invalidate rather than markDirty: the text is drawn as an overlay on every pass, so only
        // a repaint is needed.
        invalidate();
    }

    @Override
    public void drawContent(Canvas canvas, Tool tool) {
    }

    @Override
    public void drawOverlay(Canvas canvas, Tool tool) {
        if (this.text == null)
            return;

        // Saving and restoring the canvas keeps the vertical shift from affecting layers drawn
        // after this one.
        canvas.save();
        canvas.translate(0.0f, text.yPosition + yOffset);
        getTextView().draw(canvas);
        canvas.restore();
    }

    @Override
    public LayerType getType() {
        return LayerType.TEXT;
    }

    @Override
    public org.json.JSONObject toJSON() {
        return toSizeJSON();
    }
}
