/*
 * Builds the plain-text share intent that the invite uses.
 */
package net.obtatia.common.util;

import android.content.Intent;

public class IntentUtils {

    /**
     * A plain-text ACTION_SEND intent carrying the url.
     */
    public static Intent createShareIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text/plain type lets Android offer any app that takes shared text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        return intent;
    }
}
