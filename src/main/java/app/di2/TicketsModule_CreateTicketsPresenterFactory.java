package app.di2;

import app.interactor.TicketsRepository;
import app.tickettypes.TicketTypesPresenter;
import app.tickettypes.TicketTypesView;

/**
 * Factory of createTicketsPresenter of TicketsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class TicketsModule_CreateTicketsPresenterFactory implements zb.c_2<TicketTypesPresenter> {
  private final TicketsModule module;
  private final te.a_2<TicketsRepository> ticketsInteractorProvider;
  private final te.a_2<TicketTypesView> viewProvider;

  public TicketsModule_CreateTicketsPresenterFactory(TicketsModule module, te.a_2<TicketsRepository> ticketsInteractorProvider, te.a_2<TicketTypesView> viewProvider) {
    this.module = module;
    this.ticketsInteractorProvider = ticketsInteractorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TicketTypesPresenter get() {
    return createTicketsPresenter(module, ticketsInteractorProvider.get(), viewProvider.get());
  }

  public static TicketsModule_CreateTicketsPresenterFactory create(TicketsModule module, te.a_2<TicketsRepository> ticketsInteractorProvider, te.a_2<TicketTypesView> viewProvider) {
    return new TicketsModule_CreateTicketsPresenterFactory(module, ticketsInteractorProvider, viewProvider);
  }

  public static TicketTypesPresenter createTicketsPresenter(TicketsModule instance, TicketsRepository ticketsInteractor, TicketTypesView view) {
    return zb.e_2.d(instance.createTicketsPresenter(ticketsInteractor, view));
  }
}
