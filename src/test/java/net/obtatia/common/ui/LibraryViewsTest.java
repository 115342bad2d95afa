package net.obtatia.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.obtatia.common.LibraryScreensTest;
import net.obtatia.common.R;
import net.obtatia.common.draw.CanvasView;
import net.obtatia.common.media.MediaItemContentSectionView;
import net.obtatia.common.sticker.StickerPackListItemView;
import net.obtatia.common.sticker.StickerPackView;
import net.obtatia.model.item.StickerPack;
import net.obtatia.model.item.StickerPackDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LibraryScreensTest.Pager.class).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void linkViewShowsTitleAndText() {
        LinkView view = new LinkView(activity);
        view.setTitle("Site");
        view.setText("example.com");
        assertEquals("Site", text(view, R.id.link_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.link_title).getVisibility());
        assertEquals("example.com", text(view, R.id.link_text));
    }

    @Test
    public void downloadViewShowsTruncatedPercentThenPreparing() {
        DownloadProgressView view = new DownloadProgressView(activity);
        view.setProgress(0.427f);
        assertEquals("42%", text(view, R.id.progress_percent));
        view.setProgress(1.5f);
        assertEquals("Preparing", text(view, R.id.message));
    }

    @Test
    public void audioTrackReportsScrubFraction() {
        AudioTrackView view = new AudioTrackView(activity);
        float[] got = new float[1];
        view.setListener(new AudioTrackView.AudioTrackListener() {
            public void onScrubStart(float position) {
                got[0] = position;
            }

            public void onScrub(float position) {
            }

            public void onScrubEnd(float position) {
            }
        });
        activity.setContentView(view);
        view.layout(0, 0, 200, 40);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        assertEquals(0.25f, got[0], 0.001f);
    }

    @Test
    public void stickerViewsBindPack() {
        StickerPackDetails details = new StickerPackDetails();
        details.title = "Cats";
        details.sizeEstimateInBytes = 1536;
        details.imagePath = "tray.png";
        details.stickers = new StickerPack[]{new StickerPack("a"), new StickerPack("b")};

        StickerPackListItemView row = new StickerPackListItemView(activity);
        row.setStickerPack(details);
        assertEquals("Cats", text(row, R.id.title));
        assertEquals("Free • 1.50 KB", text(row, R.id.status));

        StickerPackView grid = new StickerPackView(activity);
        grid.setStickerPack(details);
        RecyclerView list = grid.findViewById(R.id.sticker_pack_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void mediaAndCanvasViewsInflate() {
        MediaItemContentSectionView section = new MediaItemContentSectionView(activity);
        section.setTitle("Title");
        section.setBlockText("<b>bold</b>");
        assertEquals("Title", text(section, R.id.title));
        assertEquals("bold", text(section, R.id.block_text));
        assertNotNull(new CanvasView(activity).findViewById(R.id.canvas_text_view));
    }
}
