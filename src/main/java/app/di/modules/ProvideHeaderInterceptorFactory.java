package app.di.modules;

import android.content.Context;
import app.di2.NetworkModule;
import com.priravik.priravik.api.HeaderInterceptor;

/**
 * Factory of provideCommonInterceptor of NetworkModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideHeaderInterceptorFactory implements dagger.internal.Factory<HeaderInterceptor> {
  private final javax.inject.Provider<Context> contextProvider;

  public ProvideHeaderInterceptorFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideHeaderInterceptor(contextProvider.get());
  }

  public static ProvideHeaderInterceptorFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ProvideHeaderInterceptorFactory(contextProvider);
  }

  public static HeaderInterceptor provideHeaderInterceptor(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.instance.provideCommonInterceptor(context));
  }
}
