/*
 * Renders one Location2 as a list row and, for a place whose locationType is 1, lets the user pick
 * how long it lasts. createHolder picks a layout from baseViewType and wires the duration view to
 * a picker dialog. bind sets the icon, tint, title and subtext from the place each time the row is
 * drawn. A picked duration is written into the shared place object, so any other holder of the
 * same Location2 sees the new value.
 */
package net.obtatia.common.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.obtatia.common.ListItem.ContentItem;
import net.obtatia.common.ListItem.ContentItem.ContentHolder;
import net.obtatia.common.R;
import net.obtatia.common.util.Formatter;
import net.obtatia.data.util.ArrayUtils;
import net.obtatia.data.util.Function;
import net.obtatia.data.util.StringUtils;
import net.obtatia.model.item.Location2;

public class LocationItem extends ContentItem<Location2> implements View.OnClickListener {
    /**
     * Public and mutable: the activity reads it when a row is tapped, and onDurationSelected
     * writes its duration.
     */
    public Location2 place;

    public LocationItem(Location2 place) {
        super(0);
        this.place = place;
    }

    private static CharSequence formatDuration(Context context, Long milliseconds) {
        return Formatter.RemainingTime.formatRemainingTime(context, milliseconds).text;
    }

    private static LocationItem create(Location2 place) {
        return new LocationItem(place);
    }

    /**
     * Each call returns a new function that wraps every Location2 in a new LocationItem;
     * LocationAdapter applies it once per row.
     */
    public static Function<Location2, LocationItem> itemMapper() {
        return place -> create(place);
    }

    private void showDurationPicker(Context context, TextView subtext, View anchor) {
        // The labels are built parallel to Location2.DURATIONS_MS, so the chosen index, which,
        // selects from both arrays.
        final CharSequence[] durations = new CharSequence[Location2.DURATIONS_MS.length];
        ArrayUtils.map(Location2.DURATIONS_MS, milliseconds -> formatDuration(context, milliseconds), durations);
        new AlertDialog.Builder(context).setTitle(R.string.duration).setItems(durations, (dialog, which) -> onDurationSelected(subtext, context, dialog, which)).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * which indexes Location2.DURATIONS_MS directly, so it relies on the dialog labels being in
     * the same order. The new remaining-time text goes straight into the subtext view of the row
     * that opened the picker, without a full rebind.
     */
    private void onDurationSelected(TextView subtext, Context context, DialogInterface dialog, int which) {
        this.place.duration = Location2.DURATIONS_MS[which];
        subtext.setText(Formatter.RemainingTime.formatRemainingTime(context, this.place.duration).text);
        dialog.dismiss();
    }

    @Override
    public ContentHolder createHolder(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;
        View duration;
        // Type 13, used only for locationType 1, inflates the layout with a duration view; type 12
        // covers every other locationType and has none. Any other value means baseViewType and
        // this switch disagree.
        switch (baseViewType()) {
            case 12:
                itemView = inflater.inflate(R.layout.location_list_item_view, parent, false);
                duration = null;
                break;
            case 13:
                itemView = inflater.inflate(R.layout.live_location_list_item_view, parent, false);
                duration = itemView.findViewById(R.id.duration);
                break;
            default:
                throw new IllegalStateException("Invalid subtype");
        }
        ImageView icon = (ImageView) itemView.findViewById(R.id.image);
        TextView text = (TextView) itemView.findViewById(R.id.title);
        TextView subtext = (TextView) itemView.findViewById(R.id.text);
        if (duration != null) {
            // The listener captures this item and this row's subtext view, so a picked duration
            // updates this item's place and that view.
            duration.setOnClickListener(v -> showDurationPicker(context, subtext, v));
        }
        View divider = itemView.findViewById(R.id.divider);
        // The duration view goes into the durationView slot of ViewHolder. It is null for type 12.
        return new ViewHolder(context, getViewType(), itemView, icon, text, subtext, duration, divider);
    }

    @Override
    public void bind(ContentHolder holder, boolean renderExtra) {
        int icon;
        int color;
        String subtext;
        ViewHolder myHolder = (ViewHolder) holder;
        Resources res = myHolder.context.getResources();

        // Three cases by locationType: -1 gets the my-location icon in blue with the address, 1
        // gets the live icon in green with the remaining time from duration, and any other value
        // gets the plain icon in gray with the address.
        if (this.place.locationType != -1) {

            if (this.place.locationType != 1) {
                icon = R.drawable.ic_location;
                color = res.getColor(R.color.mediumGray);
                subtext = this.place.address;
            } else {
                icon = R.drawable.ic_live_location;
                color = res.getColor(R.color.colorGreen);
                subtext = Formatter.RemainingTime.formatRemainingTime(holder.context, this.place.duration).text;
            }
        } else {
            icon = R.drawable.ic_my_location;
            color = res.getColor(R.color.colorBlue);
            subtext = this.place.address;
        }

        myHolder.text.setText(this.place.name);
        // An empty or null subtext collapses its view with GONE; the else branch restores VISIBLE,
        // because the same holder can be bound again with text.
        if (StringUtils.isEmpty(subtext)) {
            myHolder.subtext.setVisibility(View.GONE);
        } else {
            myHolder.subtext.setVisibility(View.VISIBLE);
            myHolder.subtext.setText(subtext);
        }
        myHolder.icon.setImageResource(icon);
        ImageViewCompat.setImageTintList(myHolder.icon, ColorStateList.valueOf(color));
        // INVISIBLE rather than GONE keeps the divider's space, so the row layout does not shift
        // with renderExtra.
        myHolder.divider.setVisibility(renderExtra ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int baseViewType() {
        // Only locationType 1 maps to 13; -1, 0 and every other value map to 12, so createHolder's
        // default branch is never reached from here.
        return this.place.locationType == 1 ? 13 : 12;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Adds the icon and the optional duration view to the base holder; durationView is null for
     * type 12 rows.
     */
    public static class ViewHolder extends ContentHolder {
        public final ImageView icon;
        public final View durationView;

        public ViewHolder(Context context, int viewType, View itemView, ImageView icon, TextView title, TextView text, View durationView, View divider) {
            super(context, viewType, itemView, null, title, text, divider);
            this.icon = icon;
            this.durationView = durationView;
        }
    }

}
