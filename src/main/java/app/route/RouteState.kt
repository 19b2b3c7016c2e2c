package app.route

import app.model.TariffCategory

/** A state a route can be ordered in: the tariff category that its tariffs belong to. */
typealias RouteState = TariffCategory
