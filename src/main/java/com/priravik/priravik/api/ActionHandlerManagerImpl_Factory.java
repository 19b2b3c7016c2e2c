package com.priravik.priravik.api;

/**
 * Factory of ActionHandlerManagerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new ActionHandlerManagerImpl from the current values of its providers; create hands the providers in.
 */
public final class ActionHandlerManagerImpl_Factory implements dagger.internal.Factory<ActionHandlerManagerImpl> {
  public ActionHandlerManagerImpl_Factory() {
  }

  @Override
  public ActionHandlerManagerImpl get() {
    return newInstance();
  }

  public static ActionHandlerManagerImpl_Factory create() {
    return new ActionHandlerManagerImpl_Factory();
  }

  public static ActionHandlerManagerImpl newInstance() {
    return new ActionHandlerManagerImpl();
  }
}
