package com.priravik.priravik.api;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import te.a_2;
import zb.c_2;

/**
 * Each get() builds a new DohDns from whatever RemoteConfigManager the provider yields at that
 * call. The manager is not captured when the factory is made.
 */
public final class ConfigApiFactory implements c_2<DohDns> {
  private final a_2<RemoteConfigManager> remoteConfigManagerProvider;

  public ConfigApiFactory(a_2<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  public static ConfigApiFactory create(a_2<RemoteConfigManager> remoteConfigManagerProvider) {
    return new ConfigApiFactory(remoteConfigManagerProvider);
  }

  public static DohDns provide(RemoteConfigManager remoteConfigManager) {
    return new DohDns(remoteConfigManager);
  }

  @Override
  public DohDns get() {
    return provide(remoteConfigManagerProvider.get());
  }
}
