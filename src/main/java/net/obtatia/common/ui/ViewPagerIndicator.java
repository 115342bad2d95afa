/*
 * Row of dot indicators for a ViewPager. setupWithViewPager builds one dot per adapter page and
 * registers a forwarder. On each page selection the forwarder enlarges the matching dot and
 * shrinks the previous one, and it passes every pager event on to an optional listener. The
 * indicators list and the child views are kept in step, because setSelectedIndex indexes the list
 * by page position.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.obtatia.common.R;

/**
 * A simple view pager indicator view
 */

public class ViewPagerIndicator extends LinearLayoutCompat {

    /**
     * Holds the dot image views in page order, parallel to the child frames; index i is the dot
     * for page i.
     */
    private final List<ImageView> indicators = new ArrayList<>();
    private int indicatorSize;

    private int selectedPosition;
    private int pageCount;

    private int indicatorPadding;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        final Resources res = getResources();

        indicatorSize = res.getDimensionPixelSize(R.dimen.pager_indicator_size);
        indicatorPadding = res.getDimensionPixelSize(R.dimen.padding_small);
    }

    private FrameLayout createIndicatorItem(int pos) {
        final FrameLayout layout = new FrameLayout(getContext());
        final ImageView dotView = createDotView();
        layout.addView(dotView);
        indicators.add(dotView);
        // The frame is 1.6 times the dot size so the selected dot, scaled by 1.6, still fits: with
        // a 10 pixel dot the frame is 16 pixels.
        final LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams((int) (indicatorSize * 1.6f),
                (int) (indicatorSize * 1.6f));
        // Only dots after the first get a left margin, so spacing appears between dots and not
        // before the row.
        if (pos > 0) {
            lp.setMargins(indicatorPadding, 0, 0, 0);
        }
        layout.setLayoutParams(lp);
        return layout;
    }

    private ImageView createDotView() {
        final ImageView view = new ImageView(getContext());
        final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(indicatorSize, indicatorSize);
        flp.gravity = Gravity.CENTER;
        view.setLayoutParams(flp);
        view.setImageResource(R.drawable.pager_indicator);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    private void setPageCount(int count) {
        pageCount = count;
        // Selection resets to the first page, and the views and list are rebuilt from scratch so
        // no stale dots remain.
        selectedPosition = 0;
        removeAllViews();
        indicators.clear();

        for (int i = 0; i < count; i++) {
            addView(createIndicatorItem(i));
        }

        setSelectedIndex(selectedPosition);
    }

    private void setSelectedIndex(int pos) {
        // Out-of-range positions are ignored; with zero pages this returns at once, so the empty
        // list is never indexed.
        if (pos < 0 || pos > pageCount - 1) {
            return;
        }

        indicators.get(selectedPosition).animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();
        indicators.get(pos).animate()
                .scaleX(1.6f)
                .scaleY(1.6f)
                .setDuration(300)
                .start();
        selectedPosition = pos;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        // The pager must already have an adapter; the page count is read once here.
        setPageCount(pager.getAdapter().getCount());
        pager.addOnPageChangeListener(new PageChangeForwarder());
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(pos, posOffset, posOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int pos) {
            // The dot is updated before the outside listener hears of the selection.
            setSelectedIndex(pos);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(pos);
            }
        }
    }
}
