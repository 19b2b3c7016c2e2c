package app.di2;

import app.contacts.EmergencyContactsPresenter;
import app.contacts.EmergencyPhonesView;
import app.interactor.PhonesProvider;
import com.priravik.priravik.api.ApiService;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds the presenter through EmergencyPhonesModule.createEmergencyPhonesPresenter from an
 * ApiService, a PhonesProvider and the EmergencyPhonesView.
 */
public final class EmergencyContactsPresenterFactory implements c_2<EmergencyContactsPresenter> {
  private final EmergencyPhonesModule module;

  private final a_2<ApiService> clientProvider;

  private final a_2<PhonesProvider> phonesProvider;

  private final a_2<EmergencyPhonesView> emergencyPhonesViewProvider;

  public EmergencyContactsPresenterFactory(EmergencyPhonesModule module,
                                           a_2<ApiService> clientProvider, a_2<PhonesProvider> phonesProvider,
                                           a_2<EmergencyPhonesView> emergencyPhonesViewProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.phonesProvider = phonesProvider;
    this.emergencyPhonesViewProvider = emergencyPhonesViewProvider;
  }

  public static EmergencyContactsPresenterFactory create(EmergencyPhonesModule module,
                                                         a_2<ApiService> clientProvider,
                                                         a_2<PhonesProvider> phonesProvider,
                                                         a_2<EmergencyPhonesView> emergencyPhonesViewProvider) {
    return new EmergencyContactsPresenterFactory(module, clientProvider, phonesProvider, emergencyPhonesViewProvider);
  }

  /**
   * Static path for callers that already hold the values. The three parameter types differ, so
   * passing them out of order fails to compile.
   */
  public static EmergencyContactsPresenter proxyProvide(EmergencyPhonesModule instance,
                                                        ApiService client, PhonesProvider phones,
                                                        EmergencyPhonesView emergencyPhonesView) {
    return e_2.d(instance.createEmergencyPhonesPresenter(client, phones, emergencyPhonesView));
  }

  /**
   * Fields are read in declaration order. A get() that throws stops the later reads and the module
   * call.
   */
  @Override
  public EmergencyContactsPresenter get() {
    return proxyProvide(module, clientProvider.get(), phonesProvider.get(), emergencyPhonesViewProvider.get());
  }
}
