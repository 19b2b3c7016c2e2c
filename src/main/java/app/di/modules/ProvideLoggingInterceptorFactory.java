package app.di.modules;

import android.content.Context;
import app.debug.DebugPreferencesProvider;
import app.di2.NetworkModule;
import com.priravik.priravik.api.ConditionalLoggingInterceptor;

/**
 * Factory of provideChuckInterceptor of NetworkModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideLoggingInterceptorFactory implements zb.c_2<ConditionalLoggingInterceptor> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;

  public ProvideLoggingInterceptorFactory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public ConditionalLoggingInterceptor get() {
    return provideLoggingInterceptor(contextProvider.get(), debugManagerWrapperProvider.get());
  }

  public static ProvideLoggingInterceptorFactory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new ProvideLoggingInterceptorFactory(contextProvider, debugManagerWrapperProvider);
  }

  public static ConditionalLoggingInterceptor provideLoggingInterceptor(Context context, DebugPreferencesProvider debugManagerWrapper) {
    return zb.e_2.d(NetworkModule.instance.provideChuckInterceptor(context, debugManagerWrapper));
  }
}
