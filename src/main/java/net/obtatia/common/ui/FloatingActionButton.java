/*
 * A FrameLayout floating button that the annotation gives a CoordinatorLayout Behavior by default.
 * The Behavior lets the parent place the button, then shifts it outward by its shadow insets when
 * it sits against a parent edge, so the visible button lines up with the margin rather than its
 * shadow. The dodge rect it reports also excludes the shadow. When no dodge edges are set, the
 * button is made to dodge bottom insets, and autoHide is read from the layout attributes.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

@CoordinatorLayout.DefaultBehavior(FloatingActionButton.Behavior.class)
public class FloatingActionButton extends FrameLayout {
    private Rect shadowInsets = new Rect();

    protected FloatingActionButton() {
        super(null);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
        private boolean autoHide = false;

        public Behavior() {
            super();
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array = context.obtainStyledAttributes(attrs,
                    android.support.design.R.styleable.FloatingActionButton_Behavior_Layout);

            autoHide = array.getBoolean(
                            android.support.design.R.styleable.FloatingActionButton_Behavior_Layout_behavior_autoHide,
                            false);

            array.recycle();
        }

        @Override
        public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
            // Only fills in a default, so a dodgeInsetEdges value already set in the layout is
            // kept.
            if (params.dodgeInsetEdges == 0) {
                params.dodgeInsetEdges = Gravity.BOTTOM;
            }
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton button, int layoutDirection) {
            // The parent places the button normally before the offsets are added; returning true
            // tells the CoordinatorLayout this child is laid out.
            parent.onLayoutChild(button, layoutDirection);
            updateOffsets(parent, button);
            return true;
        }

        @Override
        public boolean getInsetDodgeRect(CoordinatorLayout parent, FloatingActionButton button, Rect rect) {
            // The dodge rect excludes the shadow, so other views avoid only the visible button.
            Rect shadowInsets = button.shadowInsets;
            rect.set(button.getLeft() + shadowInsets.left,
                    button.getTop() + shadowInsets.top,
                    button.getRight() - shadowInsets.right,
                    button.getBottom() - shadowInsets.bottom);
            return true;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton button, View dependency) {
            return false;
        }

        private void updateOffsets(CoordinatorLayout parent, FloatingActionButton button) {
            Rect shadowInsets = button.shadowInsets;
            // Skips the offsets when the insets' centre, the average of left and right and of top
            // and bottom, is not positive, which includes all-zero insets. For insets with left 4,
            // top 2, right 4 and bottom 6 the centre is (4, 4), so offsetting goes ahead.
            if (shadowInsets == null || shadowInsets.centerX() <= 0 || shadowInsets.centerY() <= 0) {
                return;
            }

            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) button.getLayoutParams();
            int offsetX = 0;
            int offsetY = 0;

            // The right edge is checked before the left one. For example, with a parent 1080 wide
            // and a right margin of 48, a button whose right is 1032 counts as touching the right
            // edge.
            if (button.getRight() >= parent.getWidth() - params.rightMargin) {
                // At the right edge: shift right by the right inset.
                offsetX = shadowInsets.right;
            } else if (button.getLeft() <= params.leftMargin) {
                // At the left edge: shift left by the left inset.
                offsetX = -shadowInsets.left;
            }

            if (button.getBottom() >= parent.getHeight() - params.bottomMargin) {
                // At the bottom edge: shift down by the bottom inset.
                offsetY = shadowInsets.bottom;
            } else if (button.getTop() <= params.topMargin) {
                // At the top edge: shift up by the top inset.
                offsetY = -shadowInsets.top;
            }

            // These offsets move the view without another layout pass. The parent lays the button
            // out again first, so each onLayoutChild reapplies them from a fresh position rather
            // than adding to old ones.
            if (offsetY != 0) {
                ViewCompat.offsetTopAndBottom(button, offsetY);
            }
            if (offsetX != 0) {
                ViewCompat.offsetLeftAndRight(button, offsetX);
            }
        }
    }
}
