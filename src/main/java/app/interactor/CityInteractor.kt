package app.interactor

/**
 * The cities and countries the app serves, as CityInteractorImpl gives them: the members of
 * CityRepository, under the name its callers inject.
 */
interface CityInteractor : CityRepository
