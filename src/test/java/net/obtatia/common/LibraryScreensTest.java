/*
 * Smoke-tests the shared library screens under Robolectric: the web view opened from a URL and
 * from HTML, the add-sticker prompt, the crash reporter's skip button, and the page indicator of
 * BasePagerActivity. Page and Pager are the smallest subclasses that make a three-page pager.
 */
package net.obtatia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import net.obtatia.common.sticker.AddStickerActivity;
import net.obtatia.common.ui.ViewPagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

  private static Intent intent(Class<?> cls) {
    return new Intent(RuntimeEnvironment.getApplication(), cls);
  }

  @Test
  public void webViewShowsUrlOrHtml() {
    WebViewActivity byUrl = Robolectric.buildActivity(WebViewActivity.class,
        WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.com/")).setup().get();
    assertEquals("https://example.com/", Shadows.shadowOf((WebView) byUrl.findViewById(R.id.web_view)).getLastLoadedUrl());
    assertEquals("https://example.com/", byUrl.getSupportActionBar().getTitle());

    // Opened with an "html" extra, the screen must stay open and load the markup as data. It must
    // then hide the open-in-browser menu item, which has no URL to open.
    WebViewActivity byHtml = Robolectric.buildActivity(WebViewActivity.class,
        intent(WebViewActivity.class).putExtra("html", "<p>hi</p>")).setup().get();
    assertFalse(byHtml.isFinishing());
    assertEquals("<p>hi</p>", Shadows.shadowOf((WebView) byHtml.findViewById(R.id.web_view)).getLastLoadData().data);
    RoboMenu menu = new RoboMenu(byHtml);
    byHtml.onCreateOptionsMenu(menu);
    byHtml.onPrepareOptionsMenu(menu);
    assertFalse(menu.findItem(R.id.open_in_system_browser).isVisible());
  }

  @Test
  public void addStickerAsksWithAllExtrasAndClosesWithoutOne() {
    Intent full = intent(AddStickerActivity.class).putExtra("sticker_pack_id", "id")
        .putExtra("sticker_pack_authority", "auth").putExtra("sticker_pack_name", "Cats");
    AddStickerActivity asking = Robolectric.buildActivity(AddStickerActivity.class, full).setup().get();
    assertFalse(asking.isFinishing());
    assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    // The same intent is reused with only the name removed, so the missing name is the only
    // difference between the two cases.
    full.removeExtra("sticker_pack_name");
    AddStickerActivity closing = Robolectric.buildActivity(AddStickerActivity.class, full).create().get();
    assertTrue(closing.isFinishing());
  }

  @Test
  public void crashReporterSkipCloses() {
    CrashReporterActivity activity = Robolectric.buildActivity(CrashReporterActivity.class,
        intent(CrashReporterActivity.class).putExtra("crash_log", "{}")).setup().get();
    activity.findViewById(R.id.button_skip).performClick();
    assertTrue(activity.isFinishing());
  }

  /**
   * The smallest PageItem subclass, enough for the pager to hold pages.
   */
  public static class Page extends PageItem {
  }

  /**
   * A pager with three pages, each showing an empty FrameLayout, used only to count the
   * indicator's dots.
   */
  public static class Pager extends BasePagerActivity<Page> {
    @Override
    public int getTitleResId() {
      return R.string.link;
    }

    @Override
    protected Page[] getPages() {
      Page[] pages = {new Page(), new Page(), new Page()};
      for (Page page : pages) {
        page.view = new FrameLayout(this);
      }
      return pages;
    }

    @Override
    protected void onCompleted() {
    }
  }

  @Test
  public void pagerShowsOneDotPerPage() {
    Pager pager = Robolectric.buildActivity(Pager.class).setup().get();
    ViewPagerIndicator indicator = pager.findViewById(R.id.pager_indicator);
    assertEquals(View.VISIBLE, indicator.getVisibility());
    assertEquals(3, indicator.getChildCount());
    assertNotNull(((ViewGroup) indicator.getChildAt(0)).getChildAt(0));
    assertEquals(View.GONE, pager.findViewById(R.id.fab).getVisibility());
  }
}
