/*
 * Shows the subclass's pages in a ViewPager, with an indicator when there are two or more pages.
 * If isNavigationEnabled returns true, it also shows a floating next/finish button and a back
 * button. Back presses step to the previous page and leave the activity only from the first page.
 * The floating button steps forward, and on the last page it calls onCompleted and then finishes.
 * The page listener, the click handlers, nextPage and previousPage all read the pager's current
 * item, so they need the pager created in onCreate.
 */
package net.obtatia.common;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.obtatia.common.ui.ViewPagerIndicator;

/**
 * Uses ViewPager with passed array of {@link PageItem}s to show
 * PageItems in the pager.
 *
 * @see {@link PageItem}
 * @see {@link android.support.v4.view.ViewPager}
 */
public abstract class BasePagerActivity<T extends PageItem>
    extends BaseActivity {

  private ViewPager viewPager;
  private FloatingActionButton fab;
  private Button backButton;
  /**
   * Cached once in onCreate from isNavigationEnabled and read by the page-change listener.
   */
  private boolean navigationEnabled;

  /**
   * Getter for title's string res id.
   */
  public abstract int getTitleResId();

  /**
   * Getter for array of PageItem.
   */
  protected abstract T[] getPages();

  /**
   * Called when all pages has been completed.
   */
  protected abstract void onCompleted();

  protected boolean isNavigationEnabled() {
    return false;
  }

  @Override
  public void onBackPressed() {
    // previousPage returns false only on the first page, so only there does back close the
    // activity.
    if (previousPage()) return;
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.logInfo("BasePagerActivity/onCreate");
    setContentView(R.layout.base_pager_activity);

    viewPager = findView(R.id.pager);
    final T[] pages = getPages();
    viewPager.setAdapter(new PageAdapter(pages));

    final ViewPagerIndicator indicator = findView(R.id.pager_indicator);
    navigationEnabled = isNavigationEnabled();
    // With zero or one page no page listener is attached. With one page the button keeps its next
    // icon, and a click finds 0 >= 1 - 1, so it completes at once.
    if (pages.length <= 1) {
      indicator.setVisibility(View.GONE);
    } else {
      indicator.setVisibility(View.VISIBLE);
      indicator.setupWithViewPager(viewPager);
      indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
          if (!navigationEnabled) return;
          // For 3 pages: position 0 hides back and shows the next icon, position 1 shows back and
          // hides the button, and position 2 shows the done icon.
          backButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
          if (position == pages.length - 1) {
            fab.setImageResource(R.drawable.ic_selected);
            fab.show();
          } else if (position == 0) {
            fab.setImageResource(R.drawable.ic_next);
            fab.show();
          } else {
            fab.hide();
          }
        }
      });
    }

    fab = findView(R.id.fab);
    if (!navigationEnabled) {
      fab.setVisibility(View.GONE);
    } else {
      fab.setVisibility(View.VISIBLE);
      fab.setImageResource(R.drawable.ic_next);
      fab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          // nextPage returns false on the last page, which is what turns the click into
          // completion.
          if (nextPage()) return;
          onCompleted();
          finish();
        }
      });
    }

    backButton = findView(R.id.back_button);
    if (!navigationEnabled) {
      backButton.setVisibility(View.GONE);
    } else {
      // INVISIBLE rather than GONE keeps the button's space on the first page, so the layout does
      // not shift when it appears.
      backButton.setVisibility(View.INVISIBLE);
      backButton.setText(R.string.back);
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          onBackPressed();
        }
      });
    }

    final ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(getTitleResId());
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  private boolean nextPage() {
    // With a count of 3 and current item 2, 2 >= 2 holds, so there is no next page and the pager
    // does not move.
    if (viewPager.getCurrentItem() >= viewPager.getAdapter().getCount() - 1) return false;
    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    return true;
  }

  private boolean previousPage() {
    final int currentItem = viewPager.getCurrentItem();
    if (currentItem <= 0) return false;
    viewPager.setCurrentItem(currentItem - 1, true);
    return true;
  }

  /**
   * Each PageItem supplies its own single view. That view is added and removed by position, the
   * PageItem is the key handed back to the pager, and isViewFromObject matches the two by
   * identity.
   */
  private static class PageAdapter
      extends PagerAdapter {

    private final PageItem[] pages;

    public PageAdapter(final PageItem[] pages) {
      this.pages = pages;
    }

    @Override
    public int getCount() {
      return pages.length;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
      // The PageItem itself is the key handed back to the pager.
      container.addView(pages[position].view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return pages[position];
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
      container.removeView(pages[position].view);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
      return view == ((PageItem)object).view;
    }
  }

  /**
   * Returns false from both touch methods, so swipes never change the page; only setCurrentItem,
   * through nextPage and previousPage, moves it.
   */
  public static class BaseViewPager
      extends ViewPager {

    public BaseViewPager(final Context context) {
      super(context);
    }

    public BaseViewPager(final Context context, final AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
      return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
      return false;
    }
  }
}
