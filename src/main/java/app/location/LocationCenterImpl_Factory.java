/*
 * Builds LocationCenterImpl from an Android Context, a LocationProvider and the Options type
 * nested in its companion object. get() reads the three providers in that order and passes their
 * values on through newInstance, so each call returns a new LocationCenterImpl.
 */
package app.location;

import android.content.Context;

/**
 * Factory of LocationCenterImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new LocationCenterImpl from the current values of its providers; create hands the providers in.
 */
public final class LocationCenterImpl_Factory implements dagger.internal.Factory<LocationCenterImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<LocationProvider> providerProvider;
  /**
   * Options is declared inside LocationCenterImpl's companion object, hence the Companion segment
   * of its Java name.
   */
  private final javax.inject.Provider<LocationCenterImpl.Companion.Options> optionsProvider;

  public LocationCenterImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<LocationProvider> providerProvider, javax.inject.Provider<LocationCenterImpl.Companion.Options> optionsProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public LocationCenterImpl get() {
    return newInstance(contextProvider.get(), providerProvider.get(), optionsProvider.get());
  }

  public static LocationCenterImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<LocationProvider> providerProvider, javax.inject.Provider<LocationCenterImpl.Companion.Options> optionsProvider) {
    return new LocationCenterImpl_Factory(contextProvider, providerProvider, optionsProvider);
  }

  /**
   * Calls the constructor with values that are already resolved.
   */
  public static LocationCenterImpl newInstance(Context context, LocationProvider provider, LocationCenterImpl.Companion.Options options) {
    return new LocationCenterImpl(context, provider, options);
  }
}
