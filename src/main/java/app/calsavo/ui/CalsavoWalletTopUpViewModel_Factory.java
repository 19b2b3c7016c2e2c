package app.calsavo.ui;

import app.interactor.CalsavoInteractor;

/**
 * Factory of CalsavoWalletTopUpViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new CalsavoWalletTopUpViewModel from the current values of its providers; create hands the providers in.
 */
public final class CalsavoWalletTopUpViewModel_Factory implements dagger.internal.Factory<CalsavoWalletTopUpViewModel> {
  private final javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider;

  public CalsavoWalletTopUpViewModel_Factory(javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider) {
    this.calsavoInteractorProvider = calsavoInteractorProvider;
  }

  @Override
  public CalsavoWalletTopUpViewModel get() {
    return newInstance(calsavoInteractorProvider.get());
  }

  public static CalsavoWalletTopUpViewModel_Factory create(javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider) {
    return new CalsavoWalletTopUpViewModel_Factory(calsavoInteractorProvider);
  }

  public static CalsavoWalletTopUpViewModel newInstance(CalsavoInteractor calsavoInteractor) {
    return new CalsavoWalletTopUpViewModel(calsavoInteractor);
  }
}
