/*
 * A FrameLayout that, once given a width-to-height ratio, shrinks one of its measured dimensions
 * so the box matches that ratio. A ratio of 0 keeps the normal measurement. setAspectRatio
 * requests a new layout only when the value actually changes.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio == 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;

        // This is the relative mismatch between the wanted and the measured ratio, and mismatches
        // within 1% are left alone. For a ratio of 16/9 in a 1000 by 1000 box, 1.78 / 1 - 1 = 0.78
        // is positive, so the box is too tall and the height becomes 1000 / 1.78 = 562.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= 0.01f) {
            return;
        }

        if (aspectDeformation > 0) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
