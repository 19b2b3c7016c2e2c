package com.priravik.priravik.feature.main.menu;

import analytics.events.MenuTracker;

/**
 * Members injector of MenuFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class MenuFragment_MembersInjector {
  private MenuFragment_MembersInjector() {
  }

  public static void injectMenuAnalytics(MenuFragment instance, MenuTracker menuAnalytics) {
    instance.setMenuAnalytics(menuAnalytics);
  }
}
