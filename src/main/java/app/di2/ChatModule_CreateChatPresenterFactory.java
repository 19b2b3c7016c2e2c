/*
 * Produces a BaseView by calling createChatPresenter on the ChatModule object this factory holds.
 * Its six dependencies come from providers: an ApiService, a DebugTagStore, a CallContactService,
 * a VoIpInteractor, a TripsInteractor and an AuthRepository. The constructor and create() only
 * store the module and the providers. Each get() resolves the six providers and asks the module
 * again.
 */
package app.di2;

import app.base.BaseView;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.CallContactService;
import app.interactor.TripsInteractor;
import app.voip.VoIpInteractor;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of createChatPresenter of ChatModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ChatModule_CreateChatPresenterFactory implements dagger.internal.Factory<BaseView> {
  /**
   * Kept as an object, not a provider, so every get() calls the same ChatModule and sees whatever
   * state it holds; a null module fails with a NullPointerException inside createChatPresenter.
   */
  private final ChatModule module;
  private final javax.inject.Provider<ApiService> apiProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<CallContactService> tripsContactsInteractorProvider;
  private final javax.inject.Provider<VoIpInteractor> voIpInteractorProvider;
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;

  public ChatModule_CreateChatPresenterFactory(ChatModule module, javax.inject.Provider<ApiService> apiProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<CallContactService> tripsContactsInteractorProvider, javax.inject.Provider<VoIpInteractor> voIpInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.tripsContactsInteractorProvider = tripsContactsInteractorProvider;
    this.voIpInteractorProvider = voIpInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  @Override
  public BaseView get() {
    // Arguments are evaluated left to right, so apiProvider is asked first and
    // authInteractorProvider last; a throwing provider stops the call before the module runs.
    return createChatPresenter(module, apiProvider.get(), memoryCacheProvider.get(), tripsContactsInteractorProvider.get(), voIpInteractorProvider.get(), tripsInteractorProvider.get(), authInteractorProvider.get());
  }

  public static ChatModule_CreateChatPresenterFactory create(ChatModule module, javax.inject.Provider<ApiService> apiProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<CallContactService> tripsContactsInteractorProvider, javax.inject.Provider<VoIpInteractor> voIpInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider) {
    return new ChatModule_CreateChatPresenterFactory(module, apiProvider, memoryCacheProvider, tripsContactsInteractorProvider, voIpInteractorProvider, tripsInteractorProvider, authInteractorProvider);
  }

  /**
   * Static form taking the module as instance, so a caller with ready values can skip the
   * providers; the result is returned as is after the null check, and nothing is kept.
   */
  public static BaseView createChatPresenter(ChatModule instance, ApiService api, DebugTagStore memoryCache, CallContactService tripsContactsInteractor, VoIpInteractor voIpInteractor, TripsInteractor tripsInteractor, AuthRepository authInteractor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createChatPresenter(api, memoryCache, tripsContactsInteractor, voIpInteractor, tripsInteractor, authInteractor));
  }
}
