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
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class TicketModule_CreateTicketPresenterFactory implements zb.c_2<TicketView> {
  private final TicketModule module;
  private final te.a_2<ApiService> apiProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<CallContactService> tripsContactsInteractorProvider;
  private final te.a_2<VoIpInteractor> voIpInteractorProvider;
  private final te.a_2<SendTicketView> ticketViewProvider;

  public TicketModule_CreateTicketPresenterFactory(TicketModule module, te.a_2<ApiService> apiProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<CallContactService> tripsContactsInteractorProvider, te.a_2<VoIpInteractor> voIpInteractorProvider, te.a_2<SendTicketView> ticketViewProvider) {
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
    return createTicketPresenter(module, apiProvider.get(), memoryCacheProvider.get(), authInteractorProvider.get(), tripsInteractorProvider.get(), settingsInteractorProvider.get(), tripsContactsInteractorProvider.get(), voIpInteractorProvider.get(), ticketViewProvider.get());
  }

  public static TicketModule_CreateTicketPresenterFactory create(TicketModule module, te.a_2<ApiService> apiProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<CallContactService> tripsContactsInteractorProvider, te.a_2<VoIpInteractor> voIpInteractorProvider, te.a_2<SendTicketView> ticketViewProvider) {
    return new TicketModule_CreateTicketPresenterFactory(module, apiProvider, memoryCacheProvider, authInteractorProvider, tripsInteractorProvider, settingsInteractorProvider, tripsContactsInteractorProvider, voIpInteractorProvider, ticketViewProvider);
  }

  public static TicketView createTicketPresenter(TicketModule instance, ApiService api, DebugTagStore memoryCache, AuthRepository authInteractor, TripsInteractor tripsInteractor, SettingsInteractor settingsInteractor, CallContactService tripsContactsInteractor, VoIpInteractor voIpInteractor, SendTicketView ticketView) {
    return zb.e_2.d(instance.createTicketPresenter(api, memoryCache, authInteractor, tripsInteractor, settingsInteractor, tripsContactsInteractor, voIpInteractor, ticketView));
  }
}
