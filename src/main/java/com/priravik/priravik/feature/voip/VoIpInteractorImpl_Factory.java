/*
 * Builds VoIpInteractorImpl objects for Dagger from a Context, a MobileCellHelper and
 * AppPreferences, each held behind a provider. create wraps the three providers in a factory. Each
 * get() then asks every provider for its current value and passes the three values to newInstance,
 * which calls the constructor.
 */
package com.priravik.priravik.feature.voip;

import android.content.Context;
import app.preferences.AppPreferences;
import com.priravik.tools.MobileCellHelper;

/**
 * Factory of VoIpInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new VoIpInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class VoIpInteractorImpl_Factory implements dagger.internal.Factory<VoIpInteractorImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<MobileCellHelper> mobileCellHelperProvider;
  private final javax.inject.Provider<AppPreferences> prefsProvider;

  public VoIpInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MobileCellHelper> mobileCellHelperProvider, javax.inject.Provider<AppPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.mobileCellHelperProvider = mobileCellHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public VoIpInteractorImpl get() {
    // A new interactor comes back on each call; whether the three arguments are shared between
    // calls depends only on how their providers are scoped.
    return newInstance(contextProvider.get(), mobileCellHelperProvider.get(), prefsProvider.get());
  }

  public static VoIpInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MobileCellHelper> mobileCellHelperProvider, javax.inject.Provider<AppPreferences> prefsProvider) {
    return new VoIpInteractorImpl_Factory(contextProvider, mobileCellHelperProvider, prefsProvider);
  }

  /**
   * Lets code build the interactor from ready values, without going through providers.
   */
  public static VoIpInteractorImpl newInstance(Context context, MobileCellHelper mobileCellHelper, AppPreferences prefs) {
    return new VoIpInteractorImpl(context, mobileCellHelper, prefs);
  }
}
