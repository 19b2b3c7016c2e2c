/*
 * Dagger factory that builds a MobileCellHelper from the Android Context through
 * LocationModule2.instance.createMobileCellHelper. The context is fetched from its provider on
 * every get(), and a null helper makes checkNotNullFromProvides throw.
 */
package app.di2;

import android.content.Context;

import com.priravik.tools.MobileCellHelper;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileCellHelperFactory implements Factory<MobileCellHelper> {
  private final Provider<Context> contextProvider;

  public MobileCellHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MobileCellHelper get() {
    return provideInstance(contextProvider.get());
  }

  /**
   * Uses the same static module object as AnalyticsTrackerFactory.
   */
  public static MobileCellHelper provideInstance(Context context) {
    return Preconditions.checkNotNullFromProvides(
        LocationModule2.instance.createMobileCellHelper(context));
  }

  public static MobileCellHelperFactory create(Provider<Context> contextProvider) {
    return new MobileCellHelperFactory(contextProvider);
  }
}
