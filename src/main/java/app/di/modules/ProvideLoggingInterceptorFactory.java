/*
 * Supplies a ConditionalLoggingInterceptor by passing a Context and a DebugPreferencesProvider to
 * provideChuckInterceptor on the shared NetworkModule.instance object. The constructor only stores
 * the two providers, and each get() resolves them, context first, before asking the module again.
 */
package app.di.modules;

import android.content.Context;
import app.debug.DebugPreferencesProvider;
import app.di2.NetworkModule;
import com.priravik.priravik.api.ConditionalLoggingInterceptor;

/**
 * Factory of provideChuckInterceptor of NetworkModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideLoggingInterceptorFactory implements dagger.internal.Factory<ConditionalLoggingInterceptor> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;

  public ProvideLoggingInterceptorFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public ConditionalLoggingInterceptor get() {
    // If the context provider throws, the debug preferences provider is never asked and no
    // interceptor is made; nothing is cached, so the next get() retries both.
    return provideLoggingInterceptor(contextProvider.get(), debugManagerWrapperProvider.get());
  }

  public static ProvideLoggingInterceptorFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new ProvideLoggingInterceptorFactory(contextProvider, debugManagerWrapperProvider);
  }

  public static ConditionalLoggingInterceptor provideLoggingInterceptor(Context context, DebugPreferencesProvider debugManagerWrapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.instance.provideChuckInterceptor(context, debugManagerWrapper));
  }
}
