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
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ChatModule_CreateChatPresenterFactory implements zb.c_2<BaseView> {
  private final ChatModule module;
  private final te.a_2<ApiService> apiProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<CallContactService> tripsContactsInteractorProvider;
  private final te.a_2<VoIpInteractor> voIpInteractorProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;

  public ChatModule_CreateChatPresenterFactory(ChatModule module, te.a_2<ApiService> apiProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<CallContactService> tripsContactsInteractorProvider, te.a_2<VoIpInteractor> voIpInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<AuthRepository> authInteractorProvider) {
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
    return createChatPresenter(module, apiProvider.get(), memoryCacheProvider.get(), tripsContactsInteractorProvider.get(), voIpInteractorProvider.get(), tripsInteractorProvider.get(), authInteractorProvider.get());
  }

  public static ChatModule_CreateChatPresenterFactory create(ChatModule module, te.a_2<ApiService> apiProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<CallContactService> tripsContactsInteractorProvider, te.a_2<VoIpInteractor> voIpInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<AuthRepository> authInteractorProvider) {
    return new ChatModule_CreateChatPresenterFactory(module, apiProvider, memoryCacheProvider, tripsContactsInteractorProvider, voIpInteractorProvider, tripsInteractorProvider, authInteractorProvider);
  }

  public static BaseView createChatPresenter(ChatModule instance, ApiService api, DebugTagStore memoryCache, CallContactService tripsContactsInteractor, VoIpInteractor voIpInteractor, TripsInteractor tripsInteractor, AuthRepository authInteractor) {
    return zb.e_2.d(instance.createChatPresenter(api, memoryCache, tripsContactsInteractor, voIpInteractor, tripsInteractor, authInteractor));
  }
}
