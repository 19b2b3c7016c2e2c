package com.priravik.priravik.api;

import te.a_2;
import zb.c_2;

/**
 * Each get() builds a new ActionTrackerImpl, reading the RequestCallback from its provider at that
 * call.
 */
public final class ApiHandlerFactory implements c_2<ActionTrackerImpl> {
  private final a_2<RequestCallback> networkConfigProvider;

  public ApiHandlerFactory(a_2<RequestCallback> networkConfigProvider) {
    this.networkConfigProvider = networkConfigProvider;
  }

  public static ApiHandlerFactory create(a_2<RequestCallback> networkConfigProvider) {
    return new ApiHandlerFactory(networkConfigProvider);
  }

  /**
   * Static path for callers that already hold a RequestCallback.
   */
  public static ActionTrackerImpl provide(RequestCallback networkConfig) {
    return new ActionTrackerImpl(networkConfig);
  }

  @Override
  public ActionTrackerImpl get() {
    return provide(networkConfigProvider.get());
  }
}
