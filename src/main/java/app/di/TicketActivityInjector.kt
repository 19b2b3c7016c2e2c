/*
 * Obtained from AppSubcomponent.createTicketInjector, which takes a TicketModule; accepts a
 * TicketActivity.
 */
package app.di

import com.priravik.priravik.feature.ticket.TicketActivity

interface TicketActivityInjector {

    fun inject(ticketActivity: TicketActivity)
}
