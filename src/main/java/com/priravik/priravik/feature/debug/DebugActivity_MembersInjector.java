package com.priravik.priravik.feature.debug;

import app.data.local.LocalDataSource;
import app.debug.DebugPreferencesProvider;
import app.hosts.HostsStorage;
import com.priravik.priravik.api.WebSocketService;

/**
 * Members injector of DebugActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class DebugActivity_MembersInjector {
  private DebugActivity_MembersInjector() {
  }

  public static void injectHostManager(DebugActivity instance, HostsStorage hostManager) {
    instance.setHostManager(hostManager);
  }

  public static void injectWebSocketService(DebugActivity instance, WebSocketService webSocketService) {
    instance.setWebSocketService(webSocketService);
  }

  public static void injectDebugManagerWrapper(DebugActivity instance, DebugPreferencesProvider debugManagerWrapper) {
    instance.setDebugManagerWrapper(debugManagerWrapper);
  }

  public static void injectLocalDataSource(DebugActivity instance, LocalDataSource localDataSource) {
    instance.setLocalDataSource(localDataSource);
  }
}
