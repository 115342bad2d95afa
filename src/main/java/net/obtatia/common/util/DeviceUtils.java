/*
 * Stateless device helpers for connectivity, on-screen distance and dp-to-pixel scaling.
 */
package net.obtatia.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected.
        return info != null && info.isConnected();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Points (0,0) and (3,4) give 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 16dp gives 32px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
