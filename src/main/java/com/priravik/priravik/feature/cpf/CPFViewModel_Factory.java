package com.priravik.priravik.feature.cpf;

import app.interactor.ProfileService;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CPFViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new CPFViewModel from the current values of its providers; create hands the providers in.
 */
public final class CPFViewModel_Factory implements zb.c_2<CPFViewModel> {
  private final te.a_2<ProfileService> profileServiceProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public CPFViewModel_Factory(te.a_2<ProfileService> profileServiceProvider, te.a_2<ApiService> serverApiProvider) {
    this.profileServiceProvider = profileServiceProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public CPFViewModel get() {
    return new CPFViewModel(profileServiceProvider.get(), serverApiProvider.get());
  }

  public static CPFViewModel_Factory create(te.a_2<ProfileService> profileServiceProvider, te.a_2<ApiService> serverApiProvider) {
    return new CPFViewModel_Factory(profileServiceProvider, serverApiProvider);
  }
}
