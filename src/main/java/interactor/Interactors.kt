package interactor

/**
 * The interactors that some files import from this package stand in app.interactor; these names
 * point there.
 */
typealias AuthInteractor = app.interactor.AuthInteractor
typealias AuthInteractorImpl = app.interactor.AuthInteractorImpl
typealias CityInteractor = app.interactor.CityInteractor
typealias FavoritesInteractor = app.interactor.FavoritesInteractor
typealias MenuInteractor = app.interactor.MenuInteractor
typealias SettingsInteractor = app.interactor.SettingsInteractor
typealias TariffsInteractor = app.interactor.TariffsInteractor
typealias TripsInteractorImpl = app.interactor.TripsInteractorImpl
typealias WebSocketInteractor = app.interactor.PushConnection
typealias SuggestAddressCallback = app.interactor.SuggestAddressCallback
typealias SuggestAddressInteractor = app.interactor.RouteSession
