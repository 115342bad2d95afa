/*
 * Rebuilds a two-section list of places: an untitled section for a live location and a titled
 * nearby section, each an ItemAdapter of LocationItem rows built by LocationItem.itemMapper.
 */
package net.obtatia.common.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.obtatia.common.CompositeAdapter;
import net.obtatia.common.ListItem.ItemAdapter;
import net.obtatia.common.R;
import net.obtatia.model.item.Location2;

public class LocationAdapter extends CompositeAdapter {
    private final Context context;

    public LocationAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Replaces every section at once. A null argument drops its section, but an empty array still
     * adds the titled nearby section with no rows. The live section, when present, always comes
     * first.
     */
    public void setItems(Location2 liveLocation, Location2[] locations) {
        List<ItemAdapter> adapters = new ArrayList<>();

        if (liveLocation != null) {
            ItemAdapter myLocationAdapter = new ItemAdapter(context, null, null);
            adapters.add(myLocationAdapter);
            myLocationAdapter.add(LocationItem.itemMapper().apply(liveLocation));
        }

        if (locations != null) {
            ItemAdapter nearbyAdapter = new ItemAdapter(context, context.getString(R.string.nearby), null);
            adapters.add(nearbyAdapter);
            for (Location2 loc : locations) {
                nearbyAdapter.add(LocationItem.itemMapper().apply(loc));
            }
        }

        this.adapters = adapters.toArray(new ItemAdapter[0]);
        notifyDataSetChanged();
    }
}
