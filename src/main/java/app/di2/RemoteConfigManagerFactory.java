/*
 * Dagger factory with no dependencies that gets a RemoteConfigManager from
 * NetworkModule.shared.provideRemoteConfigManager on each get(). create() hands out one shared
 * factory instance, held in a nested holder class.
 */
package app.di2;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  @Override
  public RemoteConfigManager get() {
    return provideInstance();
  }

  public static RemoteConfigManager provideInstance() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.shared.provideRemoteConfigManager());
  }

  public static RemoteConfigManagerFactory create() {
    return SingletonHolder.getInstance();
  }

  /**
   * The JVM initialises this class on first access, so the instance is built once without explicit
   * locking.
   */
  private static final class SingletonHolder {
    private static final RemoteConfigManagerFactory instance = new RemoteConfigManagerFactory();

    static RemoteConfigManagerFactory getInstance() {
      return instance;
    }
  }
}
