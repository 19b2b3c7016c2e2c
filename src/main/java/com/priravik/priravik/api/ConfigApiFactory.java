/*
 * Supplies DohDns objects built around a RemoteConfigManager. The provider is stored unchecked and
 * queried only inside get(), which passes its value to provide(), and provide() can also be called
 * directly with an instance. Each call constructs a new DohDns, and nothing is cached.
 */
package com.priravik.priravik.api;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConfigApiFactory implements Factory<DohDns> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public ConfigApiFactory(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  public static ConfigApiFactory create(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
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
