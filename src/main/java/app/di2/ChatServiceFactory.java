/*
 * Dagger factory whose product, typed NotificationsView, comes from
 * NotificationsModule.createNotificationsPresenter. On each call, get() resolves four dependencies
 * from their providers: DebugTagStore, PushMessageRepository, PushMessageInteractor and a
 * NotificationsPresenter. It passes them, with the held module, to provideInstance. Nothing is
 * cached here, so every get() calls the module method again, and checkNotNullFromProvides throws
 * if it returns null.
 */
package app.di2;

import app.debug2.DebugTagStore;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessageRepository;
import app.notifications.NotificationsPresenter;
import app.notifications.NotificationsView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatServiceFactory implements Factory<NotificationsView> {
  /**
   * Held directly and reused by every get(), while the other dependencies come through providers.
   */
  private final NotificationsModule notificationsModule;

  private final Provider<DebugTagStore> debugTagStoreProvider;

  private final Provider<PushMessageRepository> pushMessageRepositoryProvider;

  private final Provider<PushMessageInteractor> pushMessageInteractorProvider;

  private final Provider<NotificationsPresenter> notificationsPresenterProvider;

  public ChatServiceFactory(NotificationsModule notificationsModule,
      Provider<DebugTagStore> debugTagStoreProvider,
      Provider<PushMessageRepository> pushMessageRepositoryProvider,
      Provider<PushMessageInteractor> pushMessageInteractorProvider,
      Provider<NotificationsPresenter> notificationsPresenterProvider) {
    this.notificationsModule = notificationsModule;
    this.debugTagStoreProvider = debugTagStoreProvider;
    this.pushMessageRepositoryProvider = pushMessageRepositoryProvider;
    this.pushMessageInteractorProvider = pushMessageInteractorProvider;
    this.notificationsPresenterProvider = notificationsPresenterProvider;
  }

  @Override
  public NotificationsView get() {
    // The providers are resolved left to right, in the same order as the module method's
    // parameters.
    return provideInstance(notificationsModule, debugTagStoreProvider.get(), pushMessageRepositoryProvider.get(), pushMessageInteractorProvider.get(), notificationsPresenterProvider.get());
  }

  public static NotificationsView provideInstance(NotificationsModule notificationsModule,
      DebugTagStore debugTagStore,
      PushMessageRepository pushMessageRepository,
      PushMessageInteractor pushMessageInteractor,
      NotificationsPresenter notificationsPresenter) {
    // The NotificationsPresenter is an input to this call, and the call's result is the value this
    // factory supplies as the view.
    return Preconditions.checkNotNullFromProvides(notificationsModule.createNotificationsPresenter(
        debugTagStore, pushMessageRepository, pushMessageInteractor, notificationsPresenter));
  }

  /**
   * Takes the module and the providers in the same order as the constructor.
   */
  public static ChatServiceFactory create(NotificationsModule notificationsModule,
      Provider<DebugTagStore> debugTagStoreProvider,
      Provider<PushMessageRepository> pushMessageRepositoryProvider,
      Provider<PushMessageInteractor> pushMessageInteractorProvider,
      Provider<NotificationsPresenter> notificationsPresenterProvider) {
    return new ChatServiceFactory(notificationsModule, debugTagStoreProvider, pushMessageRepositoryProvider, pushMessageInteractorProvider, notificationsPresenterProvider);
  }
}
