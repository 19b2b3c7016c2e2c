/*
 * Single entry point a ticket-type view uses to request its list.
 */
package app.tickettypes

interface TicketTypesPresenter {

    fun loadTicketTypes()

}
