package net.obtatia.common;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import net.obtatia.common.util.DeviceUtils;

/**
 * Implementation of {@link RecyclerView.OnItemTouchListener} that handles
 * item clicks.
 */
public class RecyclerItemTouchListener
    extends GestureDetector.SimpleOnGestureListener
    implements RecyclerView.OnItemTouchListener {

  /**
   * Reset to (-1, -1) when a gesture ends.
   */
  private final Point lastDownPoint = new Point();
  private RecyclerView recyclerView;
  private GestureDetector gestureDetector;
  private ItemClickListener listener;
  private boolean touchDisabled;

  /**
   * Constructor of RecyclerItemTouchListener. Throws {@link IllegalArgumentException}
   * if any argument is null.
   *
   * @param recyclerView caller view
   * @param listener click listener of the items in the passed recycler view.
   */
  public RecyclerItemTouchListener(final RecyclerView recyclerView, final ItemClickListener listener) {
    if (recyclerView == null || listener == null) {
      throw new IllegalArgumentException("RecyclerView and Listener arguments can not be null");
    }

    this.recyclerView = recyclerView;
    this.listener = listener;

    // This object is the gesture callback, so taps and long presses arrive in the overrides below.
    gestureDetector = new GestureDetector(recyclerView.getContext(), this);
  }

  private View findChildView(final MotionEvent ev) {
    return recyclerView.findChildViewUnder(ev.getX(), ev.getY());
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
    // Set while a child asks not to be intercepted. Events are then not fed to the detector.
    touchDisabled = disallowIntercept;
  }

  /**
   * Watches every event but always returns false, so the RecyclerView and its children keep
   * handling the touches.
   */
  @Override
  public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent ev) {
    // Ignore events while intercepting is disallowed
    if (touchDisabled) {
      return false;
    }
    gestureDetector.onTouchEvent(ev);

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastDownPoint.set((int)ev.getX(), (int)ev.getY());
        break;
      case MotionEvent.ACTION_MOVE:
        // Moving 4 dp or more from the down point clears the pressed state set in onShowPress, so
        // a scroll leaves no item highlighted.
        if (DeviceUtils.distance(ev.getX(), ev.getY(), lastDownPoint.x, lastDownPoint.y) >= DeviceUtils.dpToPx(rv.getContext(), 4)) {
          final View child = findChildView(ev);
          if (child != null) {
            child.setPressed(false);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        lastDownPoint.set(-1, -1);
        break;
    }

    return false;
  }

  @Override
  public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
  }

  /**
   * Reports the item, then clears its pressed state. A long press outside any child is ignored.
   */
  @Override
  public void onLongPress(final MotionEvent e) {
    final View child = findChildView(e);
    if (child == null) {
      return;
    }

    final int position = recyclerView.getChildAdapterPosition(child);
    listener.onItemLongClick(recyclerView, child, position);
    child.setPressed(false);
  }

  @Override
  public void onShowPress(final MotionEvent ev) {
    final View child = findChildView(ev);
    if (child != null) {
      child.setPressed(true);
    }
  }

  @Override
  public boolean onSingleTapUp(final MotionEvent ev) {
    // Returns false when the tap hit no item.
    final View child = findChildView(ev);
    if (child == null) {
      return false;
    }
    child.setPressed(false);
    final int position = recyclerView.getChildAdapterPosition(child);
    listener.onItemClick(recyclerView, child, position);
    return true;
  }

  /**
   * Interface that handles clicks on {@link RecyclerView}'s items.
   */
  public interface ItemClickListener {

    /**
     * Called when an item has been clicked.
     *
     * @param parent   The representation of {@link RecyclerView} that was clicked
     * @param v        View itself.
     * @param position Position of selected item.
     */
    void onItemClick(RecyclerView parent, View v, int position);

    /**
     * Called when an item has been long clicked.
     *
     * @param parent   The representation of {@link RecyclerView} that was clicked
     * @param v        View itself.
     * @param position Position of selected item.
     */
    void onItemLongClick(RecyclerView parent, View v, int position);
  }
}
