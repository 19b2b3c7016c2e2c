package app.di2;

import ticket.SendTicketView;

/**
 * Factory of getTicketView of TicketModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class TicketModule_GetTicketViewFactory implements dagger.internal.Factory<SendTicketView> {
  private final TicketModule module;

  public TicketModule_GetTicketViewFactory(TicketModule module) {
    this.module = module;
  }

  @Override
  public SendTicketView get() {
    return getTicketView(module);
  }

  public static TicketModule_GetTicketViewFactory create(TicketModule module) {
    return new TicketModule_GetTicketViewFactory(module);
  }

  public static SendTicketView getTicketView(TicketModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getTicketView());
  }
}
