/*
 * Makes a ListView tall enough for every row by measuring the rows itself.
 */
package net.obtatia.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtils {

    /**
     * Sizes the list to the height of all its rows, so a list inside a scrolling parent shows every
     * row. Call it after the adapter changed.
     */
    public static void refresh(ListView list) {
        final ListAdapter adapter = list.getAdapter();
        int height = 0;
        // Each row is built anew, with no recycled view, and measured with no size limit; an
        // adapter must be set.
        for (int i = 0; i < adapter.getCount(); i++) {
            final View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A divider is counted after every row, the last one too: three 48px rows with 1px
            // dividers give 147.
            height += row.getMeasuredHeight() + list.getDividerHeight();
        }
        final ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height;
        list.setLayoutParams(params);
    }
}
