package net.obtatia.common.ui;

import java.util.Arrays;
import java.util.List;

import net.obtatia.common.OptionItem;

/**
 * An implementation of {@link ItemListBottomSheet} for static lists
 *
 */

public class StaticListBottomSheet extends ItemListBottomSheet {

    private OptionItem[] items;

    public static StaticListBottomSheet newInstance(String title, OptionItem... items) {
        final StaticListBottomSheet fragment = new StaticListBottomSheet();
        fragment.setTitle(title);
        // The array is held by reference in a field rather than in the fragment arguments.
        fragment.items = items;
        return fragment;
    }

    @Override
    protected void populateItems(List<OptionItem> items) {
        // items is set only through newInstance, so a sheet recreated from saved state has none
        // and closes.
        if (this.items == null) {
            dismiss();
            return;
        }
        items.addAll(Arrays.asList(this.items));
    }

}
