package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of AddressesInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new AddressesInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class AddressesInteractorImpl_Factory implements dagger.internal.Factory<AddressesInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public AddressesInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public AddressesInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static AddressesInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider) {
    return new AddressesInteractorImpl_Factory(serverApiProvider);
  }

  public static AddressesInteractorImpl newInstance(ApiService serverApi) {
    return new AddressesInteractorImpl(serverApi);
  }
}
