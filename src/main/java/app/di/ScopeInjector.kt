/*
 * Obtained from ServiceComponent.createScopeInjector, which takes a TicketsModule; accepts a
 * TicketTypesBottomSheet.
 */
package app.di

import app.tickettypes.TicketTypesBottomSheet

interface ScopeInjector {

    fun inject(dialog: TicketTypesBottomSheet)
}
