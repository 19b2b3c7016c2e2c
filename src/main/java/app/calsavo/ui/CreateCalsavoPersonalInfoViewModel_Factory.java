package app.calsavo.ui;

import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.ProfileService;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CreateCalsavoPersonalInfoViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new CreateCalsavoPersonalInfoViewModel from the current values of its providers; create hands the providers in.
 */
public final class CreateCalsavoPersonalInfoViewModel_Factory implements zb.c_2<CreateCalsavoPersonalInfoViewModel> {
  private final te.a_2<ProfileService> profileInteractorProvider;
  private final te.a_2<PhonesProvider> phoneInteractorProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public CreateCalsavoPersonalInfoViewModel_Factory(te.a_2<ProfileService> profileInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<ApiService> serverApiProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public CreateCalsavoPersonalInfoViewModel get() {
    return newInstance(profileInteractorProvider.get(), phoneInteractorProvider.get(), authInteractorProvider.get(), serverApiProvider.get());
  }

  public static CreateCalsavoPersonalInfoViewModel_Factory create(te.a_2<ProfileService> profileInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<ApiService> serverApiProvider) {
    return new CreateCalsavoPersonalInfoViewModel_Factory(profileInteractorProvider, phoneInteractorProvider, authInteractorProvider, serverApiProvider);
  }

  public static CreateCalsavoPersonalInfoViewModel newInstance(ProfileService profileInteractor, PhonesProvider phoneInteractor, AuthRepository authInteractor, ApiService serverApi) {
    return new CreateCalsavoPersonalInfoViewModel(profileInteractor, phoneInteractor, authInteractor, serverApi);
  }
}
