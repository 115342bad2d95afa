/*
 * Robolectric tests that bind the library's custom views and check what they display: link and
 * download rows, an extension card and its menu sheet across recreation, scrub fractions from the
 * audio track, sticker pack bindings, HTML section text, and the drawing canvas end to end. setUp
 * gives each test a fresh LibraryScreensTest.Pager activity. That activity serves as the views'
 * context and, where a test needs touches, layout or drawing, as their window.
 */
package net.obtatia.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.obtatia.common.LibraryScreensTest;
import net.obtatia.common.R;
import net.obtatia.common.appx.AppExtensionInfo;
import net.obtatia.common.appx.AppExtensionView;
import net.obtatia.common.draw.CanvasView;
import net.obtatia.common.draw.item.TextItem;
import net.obtatia.common.draw.layer.ToolType;
import net.obtatia.common.media.MediaItemContentSectionView;
import net.obtatia.common.sticker.StickerPackListItemView;
import net.obtatia.common.sticker.StickerPackView;
import net.obtatia.model.item.StickerPack;
import net.obtatia.model.item.StickerPackDetails;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A new activity per test keeps views from sharing state, and tests that set content views
        // replace whatever the previous one attached.
        activity = Robolectric.buildActivity(LibraryScreensTest.Pager.class).setup().get();
    }

    /**
     * Reads a child TextView's text by id; a wrong id or a non-TextView child throws and fails the
     * test.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void linkViewShowsTitleAndText() {
        LinkView view = new LinkView(activity);
        view.setTitle("Site");
        view.setText("example.com");
        assertEquals("Site", text(view, R.id.link_title));
        // Setting a title makes the title view visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.link_title).getVisibility());
        assertEquals("example.com", text(view, R.id.link_text));
    }

    @Test
    public void downloadViewShowsTruncatedPercentThenPreparing() {
        DownloadProgressView view = new DownloadProgressView(activity);
        // 0.427 gives 42.7 percent, and the view shows "42%", so the percent is cut down rather
        // than rounded.
        view.setProgress(0.427f);
        assertEquals("42%", text(view, R.id.progress_percent));
        // 1.5, past complete, switches the view to the "Preparing" message.
        view.setProgress(1.5f);
        assertEquals("Preparing", text(view, R.id.message));
    }

    /** Without a primary link the card keeps its content; a recreated sheet closes. */
    @Test
    public void extensionCardWithoutLinkAndItsSheetAfterRecreation() {
        AppExtensionView card = new AppExtensionView(activity);
        // No primary link is given (null second argument), and the card still binds and keeps its
        // content visible.
        card.setExtension(new Intent("see.all"), null,
                new AppExtensionInfo(R.string.link, R.string.link, 0, 0, 0, "tag", true, true, null));
        card.bindExtension();
        assertEquals(View.VISIBLE, card.getContentView().getVisibility());

        // A separate controller is built because recreate() is needed on it, which the activity
        // from setUp doesn't offer.
        ActivityController<LibraryScreensTest.Pager> screen = Robolectric.buildActivity(LibraryScreensTest.Pager.class).setup();
        StaticListBottomSheet.newInstance("Menu", card.getMenuActions())
                .show(screen.get().getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. After idling, the sheet is not restored
        // under its tag.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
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
        // Attaching and laying out at 200 pixels wide gives the view a width to divide the touch
        // by.
        activity.setContentView(view);
        view.layout(0, 0, 200, 40);
        // A press at x 50 on a 200-pixel track gives 50 / 200 = 0.25, and onScrubStart receives
        // that value.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        assertEquals(0.25f, got[0], 0.001f);
    }

    @Test
    public void stickerViewsBindPack() {
        StickerPackDetails details = new StickerPackDetails();
        details.title = "Cats";
        // 1536 bytes / 1024 = 1.5, formatted as "1.50 KB" by Formatter and prefixed with "Free • "
        // on the status line.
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
        // The grid's adapter holds one item per sticker, which is 2 here.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void mediaSectionViewShowsTitleAndText() {
        MediaItemContentSectionView section = new MediaItemContentSectionView(activity);
        section.setTitle("Title");
        // The block text is read as HTML, so the tags are dropped and only "bold" is shown.
        section.setBlockText("<b>bold</b>");
        assertEquals("Title", text(section, R.id.title));
        assertEquals("bold", text(section, R.id.block_text));
    }

    /** setup gives the tools, the touch path, the text layer that setText draws and the JSON. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void canvasSetUpTakesToolsTouchesAndText() {
        CanvasView canvas = new CanvasView(activity);
        // setup takes the tools to offer, and the first one, PENCIL, becomes the selected tool.
        canvas.setup(ToolType.PENCIL, ToolType.ERASE);
        activity.setContentView(canvas);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ToolType.ERASE, canvas.findTool(ToolType.ERASE).getToolType());
        assertEquals(ToolType.PENCIL, canvas.getSelectedTool());
        canvas.setSelectedTool(ToolType.ERASE);
        assertEquals(ToolType.ERASE, canvas.getSelectedTool());
        try {
            // BRUSH wasn't passed to setup, so selecting it throws IllegalArgumentException.
            canvas.setSelectedTool(ToolType.BRUSH);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        final int[] starts = new int[1];
        canvas.setListener(new CanvasView.ChangeListener() {
            public void onTouchStart() {
                starts[0]++;
            }

            public void onTouchEnd() {
            }
        });
        // Down, move and up are each consumed, but onTouchStart fires once for the whole gesture.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            assertTrue(canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 20, 0)));
        }
        assertEquals(1, starts[0]);

        // The values are written in the order TextItem.CREATOR reads them; setDataPosition(0)
        // rewinds so reading starts at the first float.
        Parcel parcel = Parcel.obtain();
        parcel.writeFloat(40);
        parcel.writeString("Hi");
        parcel.writeFloat(20);
        parcel.writeInt(Color.RED);
        parcel.writeInt(Color.YELLOW);
        parcel.setDataPosition(0);
        canvas.setText(TextItem.CREATOR.createFromParcel(parcel));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        // Yellow near the right edge at row 42, and at least one red pixel within x 0 to 39 and y
        // 40 to 59, are what drawing the parcelled text item produces.
        assertEquals(Color.YELLOW, bitmap.getPixel(canvas.getWidth() - 5, 42));
        boolean red = false;
        for (int x = 0; x < 40; x++) {
            for (int y = 40; y < 60; y++) {
                red |= bitmap.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue(red);

        // The text layer is the first sub-layer of the root layer in the drawing's JSON, and its
        // canvas has the view's size.
        JSONObject layer = canvas.getDrawing().toJSON().getJSONObject("rootLayer")
                .getJSONArray("subLayers").getJSONObject(0);
        assertEquals("TextLayer", layer.getString("name"));
        assertEquals("TEXT", layer.getString("canvasType"));
        assertEquals(canvas.getWidth(), layer.getJSONObject("canvas").getInt("width"));
        assertEquals(canvas.getHeight(), layer.getJSONObject("canvas").getInt("height"));
    }
}
