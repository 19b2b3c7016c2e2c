/*
 * Supplies ActionTrackerImpl objects for Dagger. get() reads one RequestCallback from the stored
 * provider, whatever the field is called, and passes it to provide(), which constructs a new
 * tracker. No instance is kept, so each get() yields a separate tracker.
 */
package com.priravik.priravik.api;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ApiHandlerFactory implements Factory<ActionTrackerImpl> {
  private final Provider<RequestCallback> networkConfigProvider;

  public ApiHandlerFactory(Provider<RequestCallback> networkConfigProvider) {
    this.networkConfigProvider = networkConfigProvider;
  }

  public static ApiHandlerFactory create(Provider<RequestCallback> networkConfigProvider) {
    return new ApiHandlerFactory(networkConfigProvider);
  }

  public static ActionTrackerImpl provide(RequestCallback networkConfig) {
    return new ActionTrackerImpl(networkConfig);
  }

  @Override
  public ActionTrackerImpl get() {
    return provide(networkConfigProvider.get());
  }
}
