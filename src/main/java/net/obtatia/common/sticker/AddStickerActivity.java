/*
 * Shows a confirmation dialog for adding a sticker pack named in the launching Intent. onNewIntent
 * reads the pack id, authority and name extras, and finishes the activity if any of them is empty.
 * onResume builds and shows the dialog, and onPause dismisses it without finishing the activity.
 * Cancelling, either with the button or by cancelling the dialog, finishes the activity. Window
 * transitions are turned off both when the activity opens and when it finishes.
 */
package net.obtatia.common.sticker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import net.obtatia.common.BaseActivity;
import net.obtatia.common.Logger;
import net.obtatia.common.R;
import net.obtatia.data.util.StringUtils;

public class AddStickerActivity extends BaseActivity {
    private String stickerPackId;
    private String stickerPackAuthority;
    private String stickerPackName;
    private AlertDialog dialog;

    /**
     * Cancelling the dialog, for example with back, closes the whole activity and not just the
     * dialog.
     */
    private void onDialogCancel(DialogInterface dialog) {
        dismissDialog(true);
    }

    private static void onAddClicked(DialogInterface dialog, int which) {
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing to the dialog; finish
     * is optional because the pause and resume paths only need to close the dialog.
     */
    private void dismissDialog(boolean finish) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (finish) {
            finish();
        }
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        dismissDialog(true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        // The launching Intent goes through onNewIntent, so the first launch and any later Intents
        // read their extras the same way.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        stickerPackId = intent.getStringExtra("sticker_pack_id");
        stickerPackAuthority = intent.getStringExtra("sticker_pack_authority");
        stickerPackName = intent.getStringExtra("sticker_pack_name");
        // The activity closes, with an error logged, if any of the three extras is missing or
        // empty.
        if (StringUtils.isEmpty(stickerPackId)
                || StringUtils.isEmpty(stickerPackAuthority)
                || StringUtils.isEmpty(stickerPackName)) {
            Logger.logError("Missing information!");
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Only the dialog is closed here, and the activity stays alive; onResume builds a fresh
        // dialog.
        dismissDialog(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier dialog is dismissed first, so two dialogs never stack. The message inserts
        // stickerPackName into the add_sticker_pack_text string.
        dismissDialog(false);
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add_sticker_pack)
                .setMessage(getString(R.string.add_sticker_pack_text, stickerPackName))
                .setCancelable(true)
                .setOnCancelListener((dialog) -> onDialogCancel(dialog))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which))
                .setPositiveButton(R.string.add, (dialog, which) -> onAddClicked(dialog, which))
                .show();
    }
}
