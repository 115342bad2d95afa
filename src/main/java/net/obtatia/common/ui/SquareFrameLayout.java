/*
 * Frame layout that forces equal width and height by measuring both dimensions with one measure
 * spec, chosen by the fill_height attribute.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.obtatia.common.R;

/**
 * A {@link android.widget.FrameLayout} that is always square
 */

public class SquareFrameLayout extends FrameLayout {

    private boolean fillHeight;

    public SquareFrameLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Views built in code pass null and keep fillHeight false; otherwise the styled attributes are
     * read, and the array is recycled in finally even if reading fails.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SquareView, 0, 0);

        try {
            fillHeight = ta.getBoolean(R.styleable.SquareView_fill_height, false);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure both sides with the same spec so the view stays square
        if (fillHeight) {
            // Example: a parent giving an exact height of 300 pixels makes both sides 300,
            // whatever width was offered.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
