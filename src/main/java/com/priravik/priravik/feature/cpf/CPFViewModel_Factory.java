package com.priravik.priravik.feature.cpf;

import app.interactor.ProfileService;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CPFViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new CPFViewModel from the current values of its providers; create hands the providers in.
 */
public final class CPFViewModel_Factory implements dagger.internal.Factory<CPFViewModel> {
  private final javax.inject.Provider<ProfileService> profileServiceProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public CPFViewModel_Factory(javax.inject.Provider<ProfileService> profileServiceProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.profileServiceProvider = profileServiceProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public CPFViewModel get() {
    return new CPFViewModel(profileServiceProvider.get(), serverApiProvider.get());
  }

  public static CPFViewModel_Factory create(javax.inject.Provider<ProfileService> profileServiceProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new CPFViewModel_Factory(profileServiceProvider, serverApiProvider);
  }
}
