package app.interactor;

/**
 * Factory of CpfInteractor in the form Dagger generates for an injectable constructor: get() builds
 * a new CpfInteractor from the current values of its providers; create hands the providers in.
 */
public final class CpfInteractor_Factory implements zb.c_2<CpfInteractor> {
  private final te.a_2<ProfileService> profileServiceProvider;

  public CpfInteractor_Factory(te.a_2<ProfileService> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public CpfInteractor get() {
    return newInstance(profileServiceProvider.get());
  }

  public static CpfInteractor_Factory create(te.a_2<ProfileService> profileServiceProvider) {
    return new CpfInteractor_Factory(profileServiceProvider);
  }

  public static CpfInteractor newInstance(ProfileService profileService) {
    return new CpfInteractor(profileService);
  }
}
