/*
 * One shared factory instance, created lazily by the holder class on the first getInstance() call,
 * supplies SchemeOverrideInterceptor objects, while get() and createApiDefaults() build a new
 * interceptor on every call.
 */
package com.priravik.priravik.api;

import dagger.internal.Factory;

public final class ApiDefaultsFactory implements Factory<SchemeOverrideInterceptor> {
  public static ApiDefaultsFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static SchemeOverrideInterceptor createApiDefaults() {
    return new SchemeOverrideInterceptor();
  }

  @Override
  public SchemeOverrideInterceptor get() {
    return createApiDefaults();
  }

  private static final class InstanceHolder {
    private static final ApiDefaultsFactory instance = new ApiDefaultsFactory();

    static ApiDefaultsFactory getInstance() {
      return InstanceHolder.instance;
    }
  }
}
