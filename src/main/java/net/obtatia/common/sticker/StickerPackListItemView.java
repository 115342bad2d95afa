/*
 * Renders one row in a list of sticker packs. The constructor inflates the row layout and caches
 * the title, text, status and image views. setStickerPack fills all four views from a
 * StickerPackDetails and keeps a reference to it, which getStickerPack returns.
 */
package net.obtatia.common.sticker;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.obtatia.common.R;
import net.obtatia.model.item.StickerPackDetails;
import net.obtatia.common.util.Formatter;
import net.obtatia.common.util.ServiceLocator;

public class StickerPackListItemView extends FrameLayout {
    private final TextView textView;
    private final TextView titleView;
    private final SimpleDraweeView imageView;
    private final TextView statusView;

    private StickerPackDetails stickerPack;

    public StickerPackListItemView(Context context) {
        // The shorter constructors chain down to the three-argument one, so inflation and view
        // lookup happen in one place.
        this(context, null);
    }

    public StickerPackListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPackListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.sticker_pack_list_item_content, this);

        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        statusView = (TextView) findViewById(R.id.status);
        imageView = (SimpleDraweeView) findViewById(R.id.image);
    }

    /**
     * stickerPack must not be null, because its fields are read without a check. The status text
     * comes from Formatter.formatDownloadStatus. The drawee view loads the image from a local file
     * that ServiceLocator.getFile resolves from the pack identifier and imagePath.
     */
    public void setStickerPack(StickerPackDetails stickerPack) {
        this.stickerPack = stickerPack;
        titleView.setText(stickerPack.title);
        textView.setText(stickerPack.text);
        statusView.setText(Formatter.formatDownloadStatus(getContext(), stickerPack));
        imageView.setImageURI(Uri.fromFile(ServiceLocator.getFile(stickerPack.getIdentifier(), stickerPack.imagePath)));
    }

    public StickerPackDetails getStickerPack() {
        return stickerPack;
    }
}
