/*
 * Template for a bottom-sheet dialog: setupDialog inflates the list layout, passes the header
 * container to onHeaderReady, collects options from the subclass through populateItems, and shows
 * them under a title in a list. A tap on an option row launches that option and then closes the
 * sheet.
 */
package net.obtatia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.obtatia.common.ListItem;
import net.obtatia.common.CompositeAdapter;
import net.obtatia.common.OptionItem;
import net.obtatia.common.OptionItem.OptionItemBinder;
import net.obtatia.common.R;
import net.obtatia.data.util.CollectionUtils;

/**
 * A simple bottom sheet that shows a header with custom content and a list of selectable items
 *
 */
public abstract class ItemListBottomSheet extends BottomSheetDialogFragment {

    private String title;
    private int titleRes;

    /**
     * Hook for subclasses to add their own views to the header; it runs before populateItems, so
     * header content is in place before the list is filled.
     */
    protected void onHeaderReady(ViewGroup header) {
        // NO-OP
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(R.layout.list_bottom_sheet);

        final ViewGroup header = (ViewGroup) dialog.findViewById(R.id.header);
        onHeaderReady(header);

        final ListView list = (ListView) dialog.findViewById(R.id.list);
        final List<OptionItem> items = new ArrayList<>();
        final Context context = getContext();
        populateItems(items);

        // A positive string resource id takes precedence over the plain title; with titleRes at 0
        // the string passed to setTitle is used.
        String title = titleRes > 0 ? getString(titleRes) : this.title;
        // Each option is wrapped in an OptionItemBinder so click handling can recognise option
        // rows and reach the option through its item field.
        final ListAdapter adapter = new CompositeAdapter(new ListItem.ItemAdapter<>(context, title, null,
                CollectionUtils.map(items, OptionItemBinder.binderFactory()).toArray(new OptionItemBinder[0])));
        list.setAdapter(adapter);

        list.setOnItemClickListener((parent, view, position, id) -> handleItemClick(context, parent, view, position, id));
    }

    /**
     * Whether the sheet is dismissed when the user taps one of the items
     */
    private boolean dismissOnClick = true;

    private void handleItemClick(Context context, AdapterView parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof OptionItem.OptionItemBinder) {
            OptionItemBinder item = (OptionItemBinder) obj;
            item.item.launch(context);
            if (dismissOnClick) {
                dismiss();
            }
        }
    }

    protected abstract void populateItems(List<OptionItem> items);

    public void setTitle(String title) {
        this.title = title;
    }
}
