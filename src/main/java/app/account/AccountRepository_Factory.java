package app.account;

import android.content.Context;
import app.debug.DebugPreferencesProvider;

/**
 * Factory of AccountRepository in the form Dagger generates for an injectable constructor: get() builds
 * a new AccountRepository from the current values of its providers; create hands the providers in.
 */
public final class AccountRepository_Factory implements dagger.internal.Factory<AccountRepository> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;

  public AccountRepository_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public AccountRepository get() {
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get());
  }

  public static AccountRepository_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new AccountRepository_Factory(contextProvider, debugManagerWrapperProvider);
  }

  public static AccountRepository newInstance(Context context, DebugPreferencesProvider debugManagerWrapper) {
    return new AccountRepository(context, debugManagerWrapper);
  }
}
