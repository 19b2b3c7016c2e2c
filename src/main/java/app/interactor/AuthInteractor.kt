package app.interactor

/** Sign-in, the user and the city under the other name some files import; AuthInteractorImpl implements it. */
typealias AuthInteractor = AuthRepository
