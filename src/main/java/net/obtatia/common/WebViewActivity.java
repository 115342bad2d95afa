/*
 * Shows a web page or an HTML string passed in the launching intent, handling the first intent and
 * later ones in onNewIntent the same way. HTML takes precedence over a url; with neither, the
 * activity finishes. The menu offers copy, open in the system browser and share for the current
 * url, and hides them when it is empty.
 */
package net.obtatia.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import net.obtatia.common.util.Formatter;
import net.obtatia.common.util.IntentUtils;
import net.obtatia.data.util.StringUtils;

public class WebViewActivity
    extends BaseActivity {

  private WebView webView;
  private String url;

  /**
   * Creates intent to start current Activity.
   *
   * @param context context to start activity
   * @param url     url of website to display
   * @return created intent
   */
  public static Intent createIntent(final Context context, final String url) {
    // Sets only the "url" extra; to show HTML content, the caller adds an "html" extra itself.
    final Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.web_view_activity);
    webView = (WebView) findViewById(R.id.web_view);
    // Routes the start intent through the same path as later intents, which is why webView must be
    // looked up first.
    onNewIntent(getIntent());
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.menu_web_view, menu);
    return true;
  }

  @Override
  protected void onNewIntent(final Intent intent) {
    // Always overwritten, even when HTML is given, so the title and menu actions follow this value
    // and not the displayed HTML.
    url = intent.getStringExtra("url");
    final String html = intent.getStringExtra("html");
    if (url == null && html == null) {
      finish();
      // Returns before touching the action bar, leaving the finishing activity unchanged.
      return;
    }
    if (html != null) {
      webView.loadData(html, "text/html", "utf-8");
    } else if (url != null) {
      webView.loadUrl(url);
    }

    final ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(url);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final int id = item.getItemId();
    if (id == R.id.copy_link) {
      Formatter.copyToClipboard(this, url);
      return true;
    } else if (id == R.id.open_in_system_browser) {
      // Reached only with a non-empty url, since onPrepareOptionsMenu hides this item otherwise.
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(intent);
      return true;
    } else if (id == R.id.share_link) {
      final Intent intent = IntentUtils.createShareIntent(url);
      startActivity(intent);
      return true;
    } else if (id == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(final Menu menu) {
    // Copy, open and share are hidden when there is no url, as for HTML-only content.
    menu.findItem(R.id.copy_link).setVisible(!StringUtils.isEmpty(url));
    menu.findItem(R.id.open_in_system_browser).setVisible(!StringUtils.isEmpty(url));
    menu.findItem(R.id.share_link).setVisible(!StringUtils.isEmpty(url));
    return true;
  }
}
