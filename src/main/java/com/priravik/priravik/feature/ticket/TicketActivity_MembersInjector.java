package com.priravik.priravik.feature.ticket;

import ticket.TicketView;

/**
 * Members injector of TicketActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TicketActivity_MembersInjector {
  private TicketActivity_MembersInjector() {
  }

  public static void injectTicketPresenter(TicketActivity instance, TicketView ticketPresenter) {
    instance.setTicketPresenter(ticketPresenter);
  }
}
