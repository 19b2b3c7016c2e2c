package com.priravik.priravik.api;

/**
 * Factory of SchemeOverrideInterceptor in the form Dagger generates for an injectable constructor: get() builds
 * a new SchemeOverrideInterceptor from the current values of its providers; create hands the providers in.
 */
public final class SchemeOverrideInterceptor_Factory implements dagger.internal.Factory<SchemeOverrideInterceptor> {
  public SchemeOverrideInterceptor_Factory() {
  }

  @Override
  public SchemeOverrideInterceptor get() {
    return newInstance();
  }

  public static SchemeOverrideInterceptor_Factory create() {
    return new SchemeOverrideInterceptor_Factory();
  }

  public static SchemeOverrideInterceptor newInstance() {
    return new SchemeOverrideInterceptor();
  }
}
