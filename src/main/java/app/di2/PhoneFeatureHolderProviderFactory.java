/*
 * Builds a PhoneFeatureHolder from a PhonesProvider and a DeliveryView via
 * RecreateOptionsModule.createRecreateOptionsPresenter. Both inputs are held as providers and
 * resolved only when get is called, PhonesProvider first. The static provide method then invokes
 * the module and turns a null result into a NullPointerException.
 */
package app.di2;

import app.delivery.DeliveryView;
import app.delivery.PhoneFeatureHolder;
import app.interactor.PhonesProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneFeatureHolderProviderFactory implements Factory<PhoneFeatureHolder> {
  private final RecreateOptionsModule module;

  private final Provider<PhonesProvider> session;

  private final Provider<DeliveryView> store;

  public PhoneFeatureHolderProviderFactory(RecreateOptionsModule module, Provider<PhonesProvider> session,
      Provider<DeliveryView> store) {
    this.module = module;
    this.session = session;
    this.store = store;
  }

  public static PhoneFeatureHolderProviderFactory create(RecreateOptionsModule module,
      Provider<PhonesProvider> session, Provider<DeliveryView> store) {
    return new PhoneFeatureHolderProviderFactory(module, session, store);
  }

  public static PhoneFeatureHolder provide(RecreateOptionsModule module, PhonesProvider session,
      DeliveryView store) {
    return Preconditions.checkNotNullFromProvides(module.createRecreateOptionsPresenter(session, store));
  }

  @Override
  public PhoneFeatureHolder get() {
    // Each call queries both providers again and asks the module for a new result. This factory
    // holds no instance of its own.
    return provide(module, session.get(), store.get());
  }
}
