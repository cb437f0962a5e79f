/*
 * Exposes one process-wide factory picked at class load. When WeekCountUtils reports the Android
 * SDK available, it builds AndroidComponentsImpl through its public no-argument constructor;
 * otherwise instance stays null.
 */
package com.calvotro.ibetter;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class ComponentsFactory {

  public static final ComponentsFactory instance;

  static {
    ComponentsFactory result = null;

    if (WeekCountUtils.isAndroidSdkAvailable()) {
      // Any failure here, a failed cast included, is swallowed and leaves instance null.
      try {
        result = (ComponentsFactory) AndroidComponentsImpl.class.getConstructor().newInstance();
      } catch (Throwable ignored) {
        // ignored
      }
    }
    instance = result;
  }

  public final Analytics first;
  public final ViewUtils2 second;

  public ComponentsFactory(Analytics first, ViewUtils2 second) {
    this.first = first;
    this.second = second;
  }
}
