/*
 * Builds a TicketTypesPresenter from a TicketsModule, a TicketsRepository and a TicketTypesView.
 * The module and both providers are final fields set once. get() reads the repository and then the
 * view, and passes both to the static createTicketsPresenter. Code that already holds the values
 * can call createTicketsPresenter directly, and it forwards them to the module.
 */
package app.di2;

import app.interactor.TicketsRepository;
import app.tickettypes.TicketTypesPresenter;
import app.tickettypes.TicketTypesView;

/**
 * Factory of createTicketsPresenter of TicketsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class TicketsModule_CreateTicketsPresenterFactory implements dagger.internal.Factory<TicketTypesPresenter> {
  private final TicketsModule module;
  private final javax.inject.Provider<TicketsRepository> ticketsInteractorProvider;
  private final javax.inject.Provider<TicketTypesView> viewProvider;

  public TicketsModule_CreateTicketsPresenterFactory(TicketsModule module, javax.inject.Provider<TicketsRepository> ticketsInteractorProvider, javax.inject.Provider<TicketTypesView> viewProvider) {
    this.module = module;
    this.ticketsInteractorProvider = ticketsInteractorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TicketTypesPresenter get() {
    // Both providers are asked on every call, so a provider that returns fresh objects gives the
    // presenter fresh dependencies each time.
    return createTicketsPresenter(module, ticketsInteractorProvider.get(), viewProvider.get());
  }

  public static TicketsModule_CreateTicketsPresenterFactory create(TicketsModule module, javax.inject.Provider<TicketsRepository> ticketsInteractorProvider, javax.inject.Provider<TicketTypesView> viewProvider) {
    return new TicketsModule_CreateTicketsPresenterFactory(module, ticketsInteractorProvider, viewProvider);
  }

  public static TicketTypesPresenter createTicketsPresenter(TicketsModule instance, TicketsRepository ticketsInteractor, TicketTypesView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTicketsPresenter(ticketsInteractor, view));
  }
}
