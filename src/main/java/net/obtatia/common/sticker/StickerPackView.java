/*
 * Shows the stickers of one pack as a three-column vertical grid and reports taps to a listener.
 * setStickerPack installs a new adapter and a new item touch listener for each pack. Each cell's
 * root view carries its StickerPack as a tag, and the touch listener reads that tag back to update
 * the selection. A selection change reaches the OnStickerSelectedListener only when it comes from
 * a tap, and loading a new pack resets the selection to none without notifying. Cells are sized to
 * a third of the display width, so three of them fill a row.
 */
package net.obtatia.common.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import net.obtatia.common.R;
import net.obtatia.common.util.ServiceLocator;
import net.obtatia.model.item.StickerPack;
import net.obtatia.model.item.StickerPackDetails;
import net.obtatia.common.RecyclerItemTouchListener;

public class StickerPackView extends FrameLayout {
    public interface OnStickerSelectedListener {
        void onStickerSelected(StickerPack sticker);
    }

    /**
     * bind stores the sticker as the item view's tag, so the touch listener can map a tapped view
     * back to its sticker without using the adapter position.
     */
    private static class StickerCellHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView imageView;

        private StickerCellHolder(View view) {
            super(view);

            imageView = (SimpleDraweeView) view.findViewById(R.id.icon);
        }

        public void bind(StickerPack sticker) {
            itemView.setTag(sticker);
            imageView.setImageURI(Uri.fromFile(ServiceLocator.getFile(sticker.getLocalPath(), sticker.imagePath)));
        }
    }

    private OnStickerSelectedListener listener;
    private StickerPackDetails stickerPack;
    private StickerPack selectedSticker;

    private RecyclerView recyclerView;
    private RecyclerItemTouchListener touchListener;

    public StickerPackView(Context context) {
        super(context);
        initViews();
    }

    public StickerPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StickerPackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.sticker_pack_content_view, this);

        recyclerView = (RecyclerView) findViewById(R.id.sticker_pack_recycler_view);
        // Over-scroll effects show even when the content does not fill the view.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
        // Adjust for better performance.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
    }

    /**
     * Selecting the already selected sticker does nothing, so repeated taps on one cell notify
     * only once. With userInput false the selection changes silently, and a null selection is
     * never reported.
     */
    private void setSelectedSticker(StickerPack sticker, boolean userInput) {
        if (selectedSticker == sticker) {
            return;
        }

        selectedSticker = sticker;
        if (!userInput || listener == null || selectedSticker == null) {
            return;
        }

        listener.onStickerSelected(selectedSticker);
    }

    /**
     * Uses the display width rather than this view's width, so cells assume the grid spans the
     * screen; a 1080 px wide display gives cells of 360 by 360. The context must be an Activity,
     * otherwise the cast throws a ClassCastException.
     */
    private Point getCellSize() {
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return new Point(size.x / 3, size.x / 3);
    }

    public StickerPackDetails getStickerPack() {
        return stickerPack;
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null detaches the adapter and leaves the current touch listener in place. For a
     * non-null pack, the adapter reads stickers on every bind and count, so that array must not be
     * null.
     */
    public void setStickerPack(StickerPackDetails stickerPack) {
        this.stickerPack = stickerPack;
        if (this.stickerPack == null) {
            recyclerView.setAdapter(null);
            return;
        }

        // The previous pack's listener goes, so each tap is handled once.
        recyclerView.removeOnItemTouchListener(touchListener);
        touchListener =
                new RecyclerItemTouchListener(recyclerView, new RecyclerItemTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view, int position) {
                        Object tag = view.getTag();
                        // A tap on a view without a StickerPack tag is ignored.
                        if (tag instanceof StickerPack) {
                            setSelectedSticker((StickerPack) tag, true);
                        }
                    }

                    @Override
                    public void onItemLongClick(RecyclerView recyclerView, View view, int position) {
                    }
                });
        recyclerView.addOnItemTouchListener(touchListener);

        recyclerView.setAdapter(new RecyclerView.Adapter<StickerCellHolder>() {
            @Override
            public StickerCellHolder onCreateViewHolder(ViewGroup parent, int type) {
                // Inflating with a null parent drops the root's layout params from the XML, which
                // is why explicit LinearLayout params of the cell size are set right after.
                View content =
                        LayoutInflater.from(getContext()).inflate(R.layout.sticker_pack_cell_view, null);

                Point size = getCellSize();
                content.setLayoutParams(new LinearLayout.LayoutParams(size.x, size.y));
                return new StickerCellHolder(content);
            }

            @Override
            public void onBindViewHolder(StickerCellHolder holder, int position) {
                // Reads the outer stickerPack field at bind time rather than a captured copy, so
                // cells always show the pack most recently set.
                holder.bind(stickerPack.stickers[position]);
            }

            @Override
            public int getItemCount() {
                return stickerPack.stickers.length;
            }
        });

        // Don't select anything.
        setSelectedSticker(null, false);
    }
}
