package app.di2;

import app.tickettypes.TicketTypesView;

/**
 * Factory of getTicketTypesView of TicketsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class TicketsModule_GetTicketTypesViewFactory implements dagger.internal.Factory<TicketTypesView> {
  private final TicketsModule module;

  public TicketsModule_GetTicketTypesViewFactory(TicketsModule module) {
    this.module = module;
  }

  @Override
  public TicketTypesView get() {
    return getTicketTypesView(module);
  }

  public static TicketsModule_GetTicketTypesViewFactory create(TicketsModule module) {
    return new TicketsModule_GetTicketTypesViewFactory(module);
  }

  public static TicketTypesView getTicketTypesView(TicketsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getTicketTypesView());
  }
}
