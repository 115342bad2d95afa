package net.obtatia.common.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * A CoordinatorLayout that also implements ViewMarker and keeps a reference to a second
 * ViewMarker, which each call to setSearchHandler replaces.
 */
public class AppFrame extends CoordinatorLayout implements ViewMarker {
    private ViewMarker searchHandler;

    public AppFrame(Context context) {
        super(context);
    }

    public AppFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSearchHandler(ViewMarker handler) {
        this.searchHandler = handler;
    }
}
