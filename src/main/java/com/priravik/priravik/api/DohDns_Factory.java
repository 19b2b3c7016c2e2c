package com.priravik.priravik.api;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of DohDns in the form Dagger generates for an injectable constructor: get() builds
 * a new DohDns from the current values of its providers; create hands the providers in.
 */
public final class DohDns_Factory implements dagger.internal.Factory<DohDns> {
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public DohDns_Factory(javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public DohDns get() {
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static DohDns_Factory create(javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new DohDns_Factory(remoteConfigManagerProvider);
  }

  public static DohDns newInstance(RemoteConfigManager remoteConfigManager) {
    return new DohDns(remoteConfigManager);
  }
}
