/*
 * Application base that keeps a per-process registry of service objects keyed by class, which
 * static accessors reach through the shared instance field. onCreate runs the subclass's
 * initialize() after the framework's own setup, so services registered there are in place before
 * later lookups.
 */
package net.obtatia.common;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApp extends Application {

  /**
   * Every static accessor reads this field, so it must be assigned before any of them is called.
   */
  protected static BaseApp instance;
  private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

  public static <T> T getService(Class<T> key) {
    return (T) instance.services.get(key);
  }

  public static Context getContext() {
    return instance;
  }

  public static String getLogTag() {
    return instance.getAppName();
  }

  public static AppComponents getComponents() {
    return getService(AppComponents.class);
  }

  abstract protected String getAppName();

  @Override
  public void onCreate() {
    super.onCreate();
    initialize();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();

    Logger.logDebug("MainApp/onLowMemory");
    getService(AppComponents.class).clearCrashLog();
  }

  protected abstract void initialize();

  /**
   * A later registration under the same key replaces the earlier value.
   */
  protected <T> void registerService(Class<T> key, T value) {
    services.put(key, value);
  }

}
