/*
 * Produces a TicketView by passing eight dependencies, from an ApiService to a SendTicketView, to
 * TicketModule.createTicketPresenter. The factory holds the module and one provider per
 * dependency, and no other state. get() resolves all eight providers in declaration order and
 * delegates to the static createTicketPresenter, which calls the module and checks the result. The
 * constructor and create take the same nine arguments in the same order, and every dependency
 * travels by position all the way to the module call.
 */
package app.di2;

import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.CallContactService;
import app.interactor.SettingsInteractor;
import app.interactor.TripsInteractor;
import app.voip.VoIpInteractor;
import com.priravik.priravik.api.ApiService;
import ticket.SendTicketView;
import ticket.TicketView;

/**
 * Factory of createTicketPresenter of TicketModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class TicketModule_CreateTicketPresenterFactory implements dagger.internal.Factory<TicketView> {
  private final TicketModule module;
  private final javax.inject.Provider<ApiService> apiProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<CallContactService> tripsContactsInteractorProvider;
  private final javax.inject.Provider<VoIpInteractor> voIpInteractorProvider;
  /**
   * Supplies a SendTicketView, the type TicketModule_GetTicketViewFactory produces, so the
   * TicketView built here depends on a separately provided SendTicketView.
   */
  private final javax.inject.Provider<SendTicketView> ticketViewProvider;

  public TicketModule_CreateTicketPresenterFactory(TicketModule module, javax.inject.Provider<ApiService> apiProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<CallContactService> tripsContactsInteractorProvider, javax.inject.Provider<VoIpInteractor> voIpInteractorProvider, javax.inject.Provider<SendTicketView> ticketViewProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.tripsContactsInteractorProvider = tripsContactsInteractorProvider;
    this.voIpInteractorProvider = voIpInteractorProvider;
    this.ticketViewProvider = ticketViewProvider;
  }

  @Override
  public TicketView get() {
    // Eight provider calls run left to right, from apiProvider to ticketViewProvider, before the
    // module is touched; an exception from any of them stops the rest, and no TicketView is built.
    return createTicketPresenter(module, apiProvider.get(), memoryCacheProvider.get(), authInteractorProvider.get(), tripsInteractorProvider.get(), settingsInteractorProvider.get(), tripsContactsInteractorProvider.get(), voIpInteractorProvider.get(), ticketViewProvider.get());
  }

  /**
   * Same as the constructor and resolves nothing, so the providers are first asked only when get()
   * runs.
   */
  public static TicketModule_CreateTicketPresenterFactory create(TicketModule module, javax.inject.Provider<ApiService> apiProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<CallContactService> tripsContactsInteractorProvider, javax.inject.Provider<VoIpInteractor> voIpInteractorProvider, javax.inject.Provider<SendTicketView> ticketViewProvider) {
    return new TicketModule_CreateTicketPresenterFactory(module, apiProvider, memoryCacheProvider, authInteractorProvider, tripsInteractorProvider, settingsInteractorProvider, tripsContactsInteractorProvider, voIpInteractorProvider, ticketViewProvider);
  }

  public static TicketView createTicketPresenter(TicketModule instance, ApiService api, DebugTagStore memoryCache, AuthRepository authInteractor, TripsInteractor tripsInteractor, SettingsInteractor settingsInteractor, CallContactService tripsContactsInteractor, VoIpInteractor voIpInteractor, SendTicketView ticketView) {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null, so callers of
    // this method receive exactly the module's object.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTicketPresenter(api, memoryCache, authInteractor, tripsInteractor, settingsInteractor, tripsContactsInteractor, voIpInteractor, ticketView));
  }
}
