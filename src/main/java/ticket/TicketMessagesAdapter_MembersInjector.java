package ticket;

import app.interactor.AuthRepository;

/**
 * Members injector of TicketMessagesAdapter in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TicketMessagesAdapter_MembersInjector {
  private TicketMessagesAdapter_MembersInjector() {
  }

  public static void injectAuthInteractor(TicketMessagesAdapter instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }
}
