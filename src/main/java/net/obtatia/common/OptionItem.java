package net.obtatia.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import net.obtatia.data.util.Function;

/**
 * Item of options in the menu.
 */
public abstract class OptionItem
    implements Serializable {

  /**
   * Resource ids use 0 for none. title is the text fallback when titleRes is 0, and this
   * constructor always leaves it null.
   */
  public final int iconRes;
  public final int titleRes;
  public final CharSequence title;
  public final int subtitleRes;

  /**
   * Constructor of OptionItem with icon res id, title res id and subtitle res id.
   *
   * @param iconRes     image's resource id
   * @param titleRes    title's string res id
   * @param subtitleRes subtitle's string res id
   */
  public OptionItem(final int iconRes, final int titleRes, final int subtitleRes) {
    this.iconRes = iconRes;
    this.titleRes = titleRes;
    this.title = null;
    this.subtitleRes = subtitleRes;
  }

  /**
   * Launches the option.
   *
   * @param context context of the clicked view
   */
  public abstract void launch(Context context);

  /**
   * List item that displays an {@link OptionItem}.
   */
  public static class OptionItemBinder
      extends ListItem.ContentItem
      implements View.OnClickListener {

    /**
     * Binds an OptionItem into a content row and forwards clicks to its launch().
     */
    public final OptionItem item;

    /**
     * Constructor of OptionItemBinder.
     *
     * @param item {@link OptionItem} to display item.
     */
    public OptionItemBinder(final OptionItem item) {
      super(0);
      this.item = item;
    }

    private static OptionItemBinder createBinder(final OptionItem item) {
      return new OptionItemBinder(item);
    }

    /**
     * Factory for turning a list of OptionItems into binders.
     */
    public static Function<OptionItem, OptionItemBinder> binderFactory() {
      return i -> createBinder(i);
    }

    @Override
    public ListItem.ContentItem.ContentHolder createHolder(final Context context, final ViewGroup container) {
      final ListItem.ContentItem.ContentHolder holder = super.createHolder(context, container);
      // Padding is applied once per holder here, not on every bind.
      final int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
      holder.image.setPadding(padding, padding, padding, padding);
      return holder;
    }

    public void bindViewHolder(final ListItem.ContentItem.ContentHolder holder, final boolean hover) {
      holder.image.setImageResource(item.iconRes);

      // A non-zero titleRes takes priority over title.
      if (item.titleRes != 0) {
        holder.text.setText(item.titleRes);
      } else {
        holder.text.setText(item.title);
      }

      // Subtext shows only when a subtitle res is set, so a recycled row drops its old one.
      if (item.subtitleRes != 0) {
        holder.subtext.setVisibility(View.VISIBLE);
        holder.subtext.setText(item.subtitleRes);
      } else {
        holder.subtext.setVisibility(View.GONE);
      }
    }

    @Override
    public void bind(final ListItem.ItemHolder holder, final boolean hover) {
      // The cast holds because createHolder returns a ContentHolder.
      bindViewHolder((ListItem.ContentItem.ContentHolder) holder, hover);
    }

    @Override
    public int baseViewType() {
      return 1;
    }

    @Override
    public void onClick(final View view) {
      // Uses the clicked view's context, not the one the item was built with.
      item.launch(view.getContext());
    }
  }
}
