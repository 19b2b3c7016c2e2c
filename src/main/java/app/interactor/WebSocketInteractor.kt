package app.interactor

/** The socket connection's interactor, under the name its users give it. */
typealias WebSocketInteractor = PushConnection
