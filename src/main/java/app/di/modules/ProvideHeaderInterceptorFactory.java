package app.di.modules;

import android.content.Context;
import app.di2.NetworkModule;
import com.priravik.priravik.api.HeaderInterceptor;

/**
 * Factory of provideCommonInterceptor of NetworkModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideHeaderInterceptorFactory implements zb.c_2<HeaderInterceptor> {
  private final te.a_2<Context> contextProvider;

  public ProvideHeaderInterceptorFactory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideHeaderInterceptor(contextProvider.get());
  }

  public static ProvideHeaderInterceptorFactory create(te.a_2<Context> contextProvider) {
    return new ProvideHeaderInterceptorFactory(contextProvider);
  }

  public static HeaderInterceptor provideHeaderInterceptor(Context context) {
    return zb.e_2.d(NetworkModule.instance.provideCommonInterceptor(context));
  }
}
