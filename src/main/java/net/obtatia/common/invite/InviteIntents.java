/*
 * Builds the invite share intent and starts extension menu intents; the invite text is a string
 * resource formatted with BaseApp.getLogTag().
 */
package net.obtatia.common.invite;

import android.content.Context;
import android.content.Intent;

import net.obtatia.common.BaseApp;
import net.obtatia.common.R;
import net.obtatia.common.appx.AppExtensionInfo;
import net.obtatia.common.util.IntentUtils;

/**
 * Intents of the invite-a-friend share and of the extension menu actions.
 */
public final class InviteIntents {

  /**
   * Plain-text share of the invite, made from the app's name.
   */
  public static Intent create(Context context) {
    return IntentUtils.createShareIntent(context.getString(R.string.invite_friend_text, BaseApp.getLogTag()));
  }

  /**
   * Launches the intent of an extension's menu action.
   */
  public static void start(Context context, Intent intent, AppExtensionInfo info) {
    // info is not read; the intent is started exactly as passed.
    context.startActivity(intent);
  }
}
