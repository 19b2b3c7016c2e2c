package app.interactor

/** The tariffs interactor under the other name some files import; TariffsInteractorImpl implements it. */
typealias TariffsInteractor = TariffInteractor
