/*
 * Describes list rows as ListItems, each of which creates its own holder of view references and
 * binds data into it. ItemAdapter shows an optional header row, the user items and an optional
 * footer row. For every position it resolves the ListItem, reuses the recycled view's holder only
 * when the view types match, and otherwise creates a new holder and stores it in the view's tag.
 * Content, header and footer items keep their view types in separate ranges, so a holder is never
 * bound by a row of another kind.
 */
package net.obtatia.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link ListItem} models a reusable list item.
 * 
 * <P>
 * 
 * It pairs a holder (which keeps references to view elements) with logic to create those views and bind data to them.
 * 
 * @param <V>
 *            The type of data represented by {@code this} item.
 * @param <T>
 *            The holder type.
 */
public interface ListItem<V, T extends ListItem.ItemHolder> {

  /**
   * Implemented {@link ListItem}s are responsible for providing a type constant which represents the holder/binder pair they each provide, to facilitate recycling.
   */
  public int getViewType();

  /**
   * Create a holder to represent fields on the view created according to use case.
   */
  public T createHolder(Context context, ViewGroup parent);

  /**
   * Populate the specified holder with content.
   */
  public void bind(T holder, boolean positionIsAfterHeaderItem);

  /**
   * Keeps the view type it was created for, so an adapter can tell whether a recycled view fits
   * the row it must now show.
   */
  abstract public class ItemHolder {
    public final Context context;
    public final int viewType;
    public final View itemView;

    public ItemHolder(Context context, int viewType, View view) {
      this.context = context;
      this.viewType = viewType;
      this.itemView = view;
    }
  }

  /**
   * The viewType field set here is separate from getViewType, which is derived only from
   * baseViewType.
   */
  abstract public class ContentItem<V> implements ListItem<V, ContentItem.ContentHolder> {

    public final int viewType;

    public ContentItem(int viewType) {
      this.viewType = viewType;
    }

    public int baseViewType() {
      return 0;
    }

    /**
     * Places content types in 0x100–0x1ff using the low byte of baseViewType: a base of 5 gives
     * 0x105, and a base of 0x1ff is masked to 0xff, giving 0x1ff.
     */
    public final int getViewType() {
      return 0x100 | (baseViewType() & 0xff);
    }

    /**
     * Inflates the shared row shell without attaching it to the parent, then inflates the given
     * layout directly into its content container. The image, text, subtext, accessory and divider
     * views are looked up in the combined tree.
     */
    protected ContentHolder inflateHolder(Context context, ViewGroup parent, int layout) {
      final LayoutInflater inflater = LayoutInflater.from(context);

      final View item = inflater.inflate(R.layout.list_item_row_view, parent, false);
      inflater.inflate(layout, (ViewGroup) item.findViewById(R.id.content), true);

      final SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.image);
      final TextView label = (TextView) item.findViewById(R.id.text);
      final TextView subLabel = (TextView) item.findViewById(R.id.subtext);
      final ViewGroup container = (ViewGroup) item.findViewById(R.id.accessory_container);
      final View divider = item.findViewById(R.id.divider);

      return new ContentHolder(context, getViewType(), item, img, label, subLabel, container, divider);
    }

    public ContentHolder createHolder(Context context, ViewGroup parent) {
      return inflateHolder(context, parent, R.layout.list_item_text_content);
    }

    public static class ContentHolder extends ItemHolder {

      public final SimpleDraweeView image;
      public final TextView text;
      public final TextView subtext;
      public final ViewGroup accessoryContainer;
      public final View divider;

      public final Map<String, View> views = new HashMap<String, View>();

      /**
       * Leaves accessoryContainer null for rows without one.
       */
      public ContentHolder(Context context, int type, View item, SimpleDraweeView image, TextView label, TextView subLabel, View divider) {
        this(context, type, item, image, label, subLabel, null, divider);
      }

      public ContentHolder(Context context, int type, View item, SimpleDraweeView image, TextView label, TextView subLabel, ViewGroup accessoryContainer, View divider) {
        super(context, type, item);
        this.image = image;
        this.text = label;
        this.subtext = subLabel;
        this.accessoryContainer = accessoryContainer;
        this.divider = divider;
      }
    }
  }

  abstract public class HeaderItem<V> implements ListItem<V, HeaderItem.HeaderHolder> {

    /**
     * Header types take 0x200–0x2ff and the footer uses 0x300, all above the content range.
     */
    public int getViewType() {
      return 0x200;
    }

    /**
     * The row is inflated without attaching it to the parent, so the list can add it itself.
     */
    public HeaderHolder createHolder(Context context, ViewGroup parent) {
      final View item = LayoutInflater.from(context).inflate(R.layout.list_item_header_view, parent, false);

      final TextView label = (TextView) item.findViewById(R.id.text);
      return new HeaderHolder(context, getViewType(), item, label);
    }

    public static class HeaderHolder extends ItemHolder {
      public final TextView label;

      public HeaderHolder(Context context, int type, View item, TextView label) {
        super(context, type, item);
        this.label = label;
      }
    }
  }

  abstract public class FooterItem<V> implements ListItem<V, FooterItem.FooterHolder> {

    public int getViewType() {
      return 0x300;
    }

    public FooterHolder createHolder(Context context, ViewGroup parent) {
      final View item = LayoutInflater.from(context).inflate(R.layout.list_item_footer_view, parent, false);

      final TextView label = (TextView) item.findViewById(R.id.text);
      return new FooterHolder(context, getViewType(), item, label);
    }

    public static class FooterHolder extends ItemHolder {
      public final TextView label;

      public FooterHolder(Context context, int type, View item, TextView label) {
        super(context, type, item);
        this.label = label;
      }
    }
  }

  class StringHeaderItem extends HeaderItem<String> {
    private final String text;

    public StringHeaderItem(String text) {
      this.text = text;
    }

    @Override
    public void bind(HeaderHolder holder, boolean positionIsAfterHeaderItem) {
      holder.label.setText(text);
    }

    @Override
    public int getViewType() {
      // Keeps headers in 0x200–0x2ff by adding the low 8 bits of the text's hash, so headers with
      // different text usually get different types, while two texts whose hashes share a low byte
      // share one.
      return super.getViewType() | (0xff & text.hashCode());
    }
  }

  class ActionItem extends FooterItem<OptionItem> implements View.OnClickListener {
    private final OptionItem handler;

    public ActionItem(OptionItem handler) {
      this.handler = handler;
    }

    @Override
    public FooterHolder createHolder(Context context, ViewGroup parent) {
      FooterHolder holder = super.createHolder(context, parent);
      // Set on creation so the row responds to clicks even before its first bind.
      holder.itemView.setOnClickListener(this);
      return holder;
    }

    @Override
    public void bind(FooterHolder holder, boolean positionIsAfterHeaderItem) {
      holder.label.setText(handler.titleRes);
      // Set again on every bind, so a recycled view launches the ActionItem that it shows.
      holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Uses the clicked view's context to launch the option's action.
      handler.launch(view.getContext());
    }
  }

  /**
   * Lays rows out as the header (if a title was given), then the items, then the footer (if an
   * action was given). Adding or clearing items does not notify the list by itself.
   */
  class ItemAdapter<V, T extends ListItem<V, ?>> extends BaseAdapter {
    private final Context context;
    private final StringHeaderItem header;
    private final ActionItem footer;
    private final List<T> items = new ArrayList<T>();

    public ItemAdapter(Context context, String title, OptionItem footerAction, T... userItems) {
      this.context = context;
      this.header = title == null ? null : new StringHeaderItem(title);
      this.footer = footerAction == null ? null : new ActionItem(footerAction);
      items.addAll(Arrays.asList(userItems));
    }

    public T itemAt(int position) {
      return items.get(position);
    }

    public void clear() {
      items.clear();
    }

    public void addAll(Collection<T> newItems) {
      items.addAll(newItems);
    }

    public void add(T item) {
      items.add(item);
    }

    /**
     * With a header, a footer and 3 items the count is 5: position 0 gives the header, 4 the
     * footer, and 1–3 give items 0–2 after subtracting the offset of 1.
     */
    public ListItem resolveItem(int position) {
      final int offset = header != null ? 1 : 0;
      if (offset != 0 && position == 0)
        return header;
      // The footer, when present, is always the last row
      if (footer != null && position == (getCount() - 1))
        return footer;
      return items.get(position - offset);
    }

    @Override
    public int getCount() {
      return (header == null ? 0 : 1) + (footer == null ? 0 : 1) + items.size();
    }

    @Override
    public Object getItem(int position) {
      return resolveItem(position);
    }

    @Override
    public long getItemId(int position) {
      // Returns the row's view type as its id, so rows of the same kind share an id.
      return resolveItem(position).getViewType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final ListItem target = resolveItem(position);

      ItemHolder holder;
      // Every view this adapter returns carries its holder in the tag, and the holder is reused
      // only when its stored view type matches the target row; otherwise a new holder and view are
      // created.
      if (convertView == null || (holder = ((ItemHolder) convertView.getTag())).viewType != target.getViewType()) {
        holder = target.createHolder(context, parent);
        holder.itemView.setTag(holder);
      }

      // The flag is false only for the first content row: with a header, position 1 gets false and
      // positions from 2 on get true; without one, only position 0 gets false. The header itself
      // gets false and the footer true.
      target.bind(holder, position > (header != null ? 1 : 0));
      return holder.itemView;
    }
  }
}
