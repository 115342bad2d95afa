/*
 * Bottom sheet offering copy, open and share actions for one link. newInstance stores the link and
 * the editable flag in the fragment arguments, and setupDialog reads them back, normalizes the
 * link and builds the three options. Each option hands the link to the LinkActionListener when one
 * is set and otherwise performs a default clipboard, in-app web view or share action, then closes
 * the sheet itself.
 */
package net.obtatia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.obtatia.common.CompositeAdapter;
import net.obtatia.common.ListItem;
import net.obtatia.common.OptionItem;
import net.obtatia.common.OptionItem.OptionItemBinder;
import net.obtatia.common.R;
import net.obtatia.common.WebViewActivity;
import net.obtatia.common.util.Formatter;
import net.obtatia.common.util.IntentUtils;
import net.obtatia.data.util.CollectionUtils;
import net.obtatia.data.util.UrlUtils;

/**
 * A bottom sheet that shows actions for links
 *
 */

public class LinkActionSheet extends BottomSheetDialogFragment {

    private String url;
    private boolean editable;
    private LinkActionListener actionListener;
    private LinkSheetListener sheetListener;

    /**
     * Values go into the arguments bundle rather than fields, so they are still available when the
     * framework recreates the fragment and calls setupDialog again.
     */
    public static LinkActionSheet newInstance(String url, boolean editable) {
        final LinkActionSheet fragment = new LinkActionSheet();
        final Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(R.layout.list_bottom_sheet);

        final Bundle args = getArguments();
        // The link is normalized once here, and every option below uses this normalized value
        // rather than the raw argument.
        url = UrlUtils.normalize(args.getString("url"));
        editable = args.getBoolean("editable");

        final ListView list = (ListView) dialog.findViewById(R.id.list);
        final List<OptionItem> items = new ArrayList<>();
        final Context context = getContext();

        // When a listener is set it replaces the default action entirely; without one, copy puts
        // the link on the clipboard.
        items.add(new OptionItem(R.drawable.ic_copy, R.string.copy_link, 0) {
            @Override
            public void launch(Context context) {
                if (actionListener != null) {
                    actionListener.onCopy(url);
                } else {
                    Formatter.copyToClipboard(context, url);
                }
                dismiss();
            }
        });

        items.add(new OptionItem(R.drawable.ic_open, R.string.open, 0) {
            @Override
            public void launch(Context context) {
                if (actionListener != null) {
                    actionListener.onOpen(url);
                } else {
                    context.startActivity(WebViewActivity.createIntent(context, url));
                }
                dismiss();
            }
        });

        items.add(new OptionItem(R.drawable.ic_share, R.string.share_link_, 0) {
            @Override
            public void launch(Context context) {
                if (actionListener != null) {
                    actionListener.onShare(url);
                } else {
                    context.startActivity(IntentUtils.createShareIntent(url));
                }
                dismiss();
            }
        });

        // The sheet title comes from the link string resource; options are wrapped as
        // OptionItemBinder so handleItemClick can find them.
        final ListAdapter adapter = new CompositeAdapter(new ListItem.ItemAdapter<>(context, getString(R.string.link), null,
                CollectionUtils.map(items, OptionItemBinder.binderFactory()).toArray(new OptionItemBinder[0])));
        list.setAdapter(adapter);

        list.setOnItemClickListener((parent, view, position, id) -> handleItemClick(context, parent, view, position, id));
    }

    /**
     * Static because it needs no sheet state: only OptionItemBinder rows are launched, any other
     * row is ignored, and dismissing is left to each option's launch method.
     */
    private static void handleItemClick(Context context, AdapterView parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof OptionItem.OptionItemBinder) {
            OptionItem.OptionItemBinder item = (OptionItem.OptionItemBinder) obj;
            item.item.launch(context);
        }
    }

    public void setSheetListener(LinkSheetListener listener) {
        sheetListener = listener;
    }

    public interface LinkSheetListener {
        void onLinkSelected(String url);
    }

    /**
     * Lets a host replace the default handling; each method receives the normalized link.
     */
    public interface LinkActionListener {
        void onOpen(String url);
        void onCopy(String url);
        void onShare(String url);
    }
}
