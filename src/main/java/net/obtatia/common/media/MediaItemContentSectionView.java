/*
 * Displays one titled text section for a media item. Each of the three constructors inflates the
 * same layout into this frame and caches its title and body TextViews, and the two setters write
 * into those views. The body text is parsed as HTML, while the title is set as plain text.
 */
package net.obtatia.common.media;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.obtatia.common.R;

public class MediaItemContentSectionView extends FrameLayout {
    private TextView titleView;
    private TextView blockTextView;

    public MediaItemContentSectionView(Context context) {
        super(context);
        initViews();
    }

    public MediaItemContentSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MediaItemContentSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.media_item_content_section_content, this);

        titleView = ((TextView) findViewById(R.id.title));
        blockTextView = (TextView) findViewById(R.id.block_text);
    }

    public void setBlockText(String text) {
        // Html.fromHtml turns tags in the text into styled spans, so markup is rendered rather
        // than shown literally.
        blockTextView.setText(Html.fromHtml(text));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
