/*
 * Defines the app-wide services that the shared activities fetch through BaseApp.getComponents():
 * push tokens, crash reporting, place sorting, preferences, internal settings and crash-log
 * clearing.
 */
package net.obtatia.common;

import android.content.Context;

import net.obtatia.common.http.CrashReporter;
import net.obtatia.common.location.PlaceLikelihoodSorter;
import net.obtatia.common.push.PushTokenManager;

public interface AppComponents {

  PushTokenManager getPushTokenManager();

  CrashReporter getCrashReporter();

  PlaceLikelihoodSorter getPlaceLikelihoodSorter();

  AppPreferences getPreferences();

  void openInternalSettings(Context context);

  void clearCrashLog();

  /**
   * Leaves only getPreferences abstract. The three services return null, opening internal settings
   * throws, and clearCrashLog does nothing, so callers must allow for null services.
   */
  abstract class AppComponentAdapter
      implements AppComponents {

    @Override
    public PushTokenManager getPushTokenManager() {
      return null;
    }

    @Override
    public CrashReporter getCrashReporter() {
      return null;
    }

    @Override
    public PlaceLikelihoodSorter getPlaceLikelihoodSorter() {
      return null;
    }

    @Override
    public void openInternalSettings(final Context context) {
      throw new UnsupportedOperationException("No internal settings");
    }

    @Override
    public void clearCrashLog() {
    }
  }
}
