package app.location;

import android.content.Context;

/**
 * Factory of LocationCenterImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new LocationCenterImpl from the current values of its providers; create hands the providers in.
 */
public final class LocationCenterImpl_Factory implements zb.c_2<LocationCenterImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<LocationProvider> providerProvider;
  private final te.a_2<LocationCenterImpl.Companion.Options> optionsProvider;

  public LocationCenterImpl_Factory(te.a_2<Context> contextProvider, te.a_2<LocationProvider> providerProvider, te.a_2<LocationCenterImpl.Companion.Options> optionsProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public LocationCenterImpl get() {
    return newInstance(contextProvider.get(), providerProvider.get(), optionsProvider.get());
  }

  public static LocationCenterImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<LocationProvider> providerProvider, te.a_2<LocationCenterImpl.Companion.Options> optionsProvider) {
    return new LocationCenterImpl_Factory(contextProvider, providerProvider, optionsProvider);
  }

  public static LocationCenterImpl newInstance(Context context, LocationProvider provider, LocationCenterImpl.Companion.Options options) {
    return new LocationCenterImpl(context, provider, options);
  }
}
