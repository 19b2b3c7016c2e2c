package app.tickettypes;



/**
 * Members injector of TicketTypesBottomSheet in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TicketTypesBottomSheet_MembersInjector {
  private TicketTypesBottomSheet_MembersInjector() {
  }

  public static void injectTicketTypesPresenter(TicketTypesBottomSheet instance, TicketTypesPresenter ticketTypesPresenter) {
    instance.setTicketTypesPresenter(ticketTypesPresenter);
  }
}
