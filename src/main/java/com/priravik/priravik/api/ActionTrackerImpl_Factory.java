package com.priravik.priravik.api;

/**
 * Factory of ActionTrackerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new ActionTrackerImpl from the current values of its providers; create hands the providers in.
 */
public final class ActionTrackerImpl_Factory implements dagger.internal.Factory<ActionTrackerImpl> {
  private final javax.inject.Provider<RequestCallback> handlerManagerProvider;

  public ActionTrackerImpl_Factory(javax.inject.Provider<RequestCallback> handlerManagerProvider) {
    this.handlerManagerProvider = handlerManagerProvider;
  }

  @Override
  public ActionTrackerImpl get() {
    return newInstance(handlerManagerProvider.get());
  }

  public static ActionTrackerImpl_Factory create(javax.inject.Provider<RequestCallback> handlerManagerProvider) {
    return new ActionTrackerImpl_Factory(handlerManagerProvider);
  }

  public static ActionTrackerImpl newInstance(RequestCallback handlerManager) {
    return new ActionTrackerImpl(handlerManager);
  }
}
