package com.priravik.priravik.ui.widgets;

import app.debug2.DebugTagStore;

/**
 * Members injector of CurrencyEditText in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CurrencyEditText_MembersInjector {
  private CurrencyEditText_MembersInjector() {
  }

  public static void injectMemoryCache(CurrencyEditText instance, DebugTagStore memoryCache) {
    instance.setMemoryCache(memoryCache);
  }
}
