/*
 * Joins several ItemAdapters into one list by mapping a flat position to an adapter index and a
 * position inside that adapter, then forwarding each lookup to it. The total is cached at
 * construction and refreshed only by notifyDataSetChanged, so that must be called after any child
 * adapter changes size.
 */
package net.obtatia.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * CompositeAdapter implements a list adapter for a list of adapters.
 */
public class CompositeAdapter extends BaseAdapter {

  private static class ItemPosition {
    public final int adapterIndex;
    public final int localPosition;

    public ItemPosition(int adapterIndex, int localPosition) {
      this.adapterIndex = adapterIndex;
      this.localPosition = localPosition;
    }
  }

  protected ListItem.ItemAdapter[] adapters;
  private int count;

  public CompositeAdapter(ListItem.ItemAdapter... adapters) {
    this.adapters = adapters;
    this.count = computeCount();
  }

  /**
   * Null entries in the array count as empty adapters.
   */
  private int computeCount() {
    int count = 0;
    for (ListItem.ItemAdapter a : adapters)
      count += a == null ? 0 : a.getCount();
    return count;
  }

  /**
   * Walks the adapters in order and adds up their counts. With counts 2, 0 and 3, position 3 skips
   * the first range (0–1), gains nothing from the empty one, and lands in index 2 at local
   * position 1. A position past the total throws.
   */
  private ItemPosition locate(int position) {
    int base = 0;

    for (int index = 0; index < adapters.length; index++) {
      final int count = adapters[index] == null ? 0 : adapters[index].getCount();

      if (position >= base && position < (base + count))
        return new ItemPosition(index, position - base);

      base += count;
    }

    throw new IllegalStateException("Unexpected!");
  }

  public ListItem itemAt(int position) {
    final ItemPosition target = locate(position);
    return adapters[target.adapterIndex].resolveItem(target.localPosition);
  }

  @Override
  public int getCount() {
    return count; // Cached count computed in 'computeCount()'
  }

  @Override
  public Object getItem(int position) {
    return itemAt(position);
  }

  @Override
  public long getItemId(int position) {
    final ItemPosition target = locate(position);
    return adapters[target.adapterIndex].getItemId(target.localPosition);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ItemPosition target = locate(position);
    return adapters[target.adapterIndex].getView(target.localPosition, convertView, parent);
  }

  @Override
  public void notifyDataSetChanged() {
    // Recount before notifying, so the list reads the new total when it re-queries.
    count = computeCount();
    super.notifyDataSetChanged();
  }
}
