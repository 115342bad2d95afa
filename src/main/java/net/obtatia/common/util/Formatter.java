/*
 * Static helpers for user-facing text: byte sizes, sticker pack download status and remaining-time
 * labels, plus copying text to the clipboard with a confirmation toast.
 */
package net.obtatia.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import net.obtatia.common.R;
import net.obtatia.model.item.StickerPackDetails;

public class Formatter {

    public static String formatSize(Context context, long size) {
        // Zero and negative sizes give the unknown label, as do sizes of 1024 GB or more.
        if (size <= 0) {
            return context.getString(R.string.unknown);
        }

        double sizeDouble = size;

        if (sizeDouble < 1024) {
            return String.format("%d B", size);
        } else if (sizeDouble < 1024 * 1024) {
            // Binary units with two decimals, so 1536 gives "1.50 KB"; String.format uses the
            // default locale, so the separator may be a comma.
            return String.format("%.2f KB", sizeDouble / 1024);
        } else if (sizeDouble < 1024 * 1024 * 1024) {
            return String.format("%.2f MB", sizeDouble / (1024 * 1024));
        } else if (sizeDouble < 1024.0 * 1024 * 1024 * 1024) {
            return String.format("%.2f GB", sizeDouble / (1024 * 1024 * 1024));
        }

        return context.getString(R.string.unknown);
    }

    public static String formatDownloadStatus(Context context, StickerPackDetails sticker) {
        // If sticker is added just return downloaded
        if (sticker.isEnabled()) {
            return context.getString(R.string.downloaded);
        }

        // Otherwise the status combines the free label with the estimated size, so an unknown size
        // still yields a status string.
        String size = formatSize(context, sticker.sizeEstimateInBytes);
        return context.getString(R.string.sticker_pack_status, context.getString(R.string.free), size);
    }

    /**
     * Copy text to the clipboard.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    public static class RemainingTime {

        public static class RemainingTimeText {
            public final String text;
            public final int quantity;

            public RemainingTimeText(String text, int quantity) {
                this.text = text;
                this.quantity = quantity;
            }
        }

        public static RemainingTimeText formatRemainingTime(Context context, long millis) {
            // Integer division drops the remainder, so 119999 ms is 119 seconds and still shows as
            // one minute.
            long remainingSeconds = millis / 1000;
            String text;
            // quantity is 0 under two minutes, 1 under an hour, 2 from one to two hours (this
            // default) and 3 beyond.
            int quantity = 2;

            Resources res = context.getResources();
            if (remainingSeconds < 60) {
                text = res.getString(R.string.remaining_time_just_now);
                quantity = 0;
            } else if (remainingSeconds < 2 * 60) {
                text = res.getQuantityString(R.plurals.remaining_time_min, 1, 1);
                quantity = 0;
            } else if (remainingSeconds < 60 * 60) {
                long min = remainingSeconds / 60;
                // The plural form is chosen for a count of 2 whatever min is, and the number is
                // passed as text; 150 seconds gives 2 minutes.
                text = res.getQuantityString(R.plurals.remaining_time_min, 2, String.valueOf(min));
                quantity = 1;
            } else if (remainingSeconds < 2 * 60 * 60) {
                text = res.getQuantityString(R.plurals.remaining_time_hr, 1, 1);
            } else {
                long hrs = remainingSeconds / 3600;
                text = res.getQuantityString(R.plurals.remaining_time_hr, 2, String.valueOf(hrs));
                quantity = 3;
            }

            return new RemainingTimeText(text, quantity);
        }
    }

}
