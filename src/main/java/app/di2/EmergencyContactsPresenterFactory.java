/*
 * Supplies an EmergencyContactsPresenter by passing an ApiService, a PhonesProvider and an
 * EmergencyPhonesView to EmergencyPhonesModule.createEmergencyPhonesPresenter. get() resolves the
 * three stored Providers and calls proxyProvide, which makes the module call and throws a
 * NullPointerException if it returns null. EmergencyPhonesViewFactory is a Factory of
 * EmergencyPhonesView over the same module type, so it can fill the view Provider.
 */
package app.di2;

import app.contacts.EmergencyContactsPresenter;
import app.contacts.EmergencyPhonesView;
import app.interactor.PhonesProvider;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmergencyContactsPresenterFactory implements Factory<EmergencyContactsPresenter> {
  private final EmergencyPhonesModule module;

  private final Provider<ApiService> clientProvider;

  private final Provider<PhonesProvider> phonesProvider;

  private final Provider<EmergencyPhonesView> emergencyPhonesViewProvider;

  /**
   * Stores its arguments unchecked. A null Provider only fails, with a NullPointerException, when
   * get() dereferences it.
   */
  public EmergencyContactsPresenterFactory(EmergencyPhonesModule module,
                                           Provider<ApiService> clientProvider, Provider<PhonesProvider> phonesProvider,
                                           Provider<EmergencyPhonesView> emergencyPhonesViewProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.phonesProvider = phonesProvider;
    this.emergencyPhonesViewProvider = emergencyPhonesViewProvider;
  }

  public static EmergencyContactsPresenterFactory create(EmergencyPhonesModule module,
                                                         Provider<ApiService> clientProvider,
                                                         Provider<PhonesProvider> phonesProvider,
                                                         Provider<EmergencyPhonesView> emergencyPhonesViewProvider) {
    return new EmergencyContactsPresenterFactory(module, clientProvider, phonesProvider, emergencyPhonesViewProvider);
  }

  public static EmergencyContactsPresenter proxyProvide(EmergencyPhonesModule instance,
                                                        ApiService client, PhonesProvider phones,
                                                        EmergencyPhonesView emergencyPhonesView) {
    // Arguments reach createEmergencyPhonesPresenter in this parameter order; the null check runs
    // on its return value.
    return Preconditions.checkNotNullFromProvides(instance.createEmergencyPhonesPresenter(client, phones, emergencyPhonesView));
  }

  @Override
  public EmergencyContactsPresenter get() {
    // Resolution order is client, then phones, then view. An exception from an earlier Provider
    // stops the later ones and the module call. Each get() repeats all of it.
    return proxyProvide(module, clientProvider.get(), phonesProvider.get(), emergencyPhonesViewProvider.get());
  }
}
