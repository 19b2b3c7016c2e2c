package app.model

/** The support message that the ticket screen sends, under the name the server API takes it. */
typealias TicketMessage2 = TicketMessageGSon
