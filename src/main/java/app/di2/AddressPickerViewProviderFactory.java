/*
 * Builds an AddressPickerView on demand by handing eleven dependencies to
 * AddressSearchModule.createAddressSearchPresenter. Construction, directly or through create, only
 * records the module and one Provider per dependency, and nothing is resolved until get runs. get
 * resolves every provider, passes the values to the static provide method and returns the module's
 * result, rejecting null. The DriverPositionsListener input is the type
 * DriverPositionsListenerProviderFactory obtains from the same module class.
 */
package app.di2;

import app.addresses.AddressPickerView;
import app.addresses.DriverPositionsListener;
import app.debug.DebugPreferencesProvider;
import app.interactor.AddressesInteractor;
import app.interactor.AuthRepository;
import app.interactor.CountryInteractor;
import app.interactor.DriverInteractor;
import app.interactor.OrderInteractor;
import app.interactor.SettingsInteractor;
import app.interactor.TariffInteractor;
import app.order.design.FlagSource;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Implements Dagger's Factory contract, so a component can ask it for an AddressPickerView through
 * get like any other Provider.
 */
public final class AddressPickerViewProviderFactory implements Factory<AddressPickerView> {
  private final AddressSearchModule module;

  /**
   * Each Provider field stays unresolved. Its get is called again on every get of this factory, so
   * whether instances are shared is decided by the provider, not here.
   */
  private final Provider<AuthRepository> session;

  private final Provider<OrderInteractor> config;

  private final Provider<TariffInteractor> client;

  private final Provider<AddressesInteractor> auth;

  private final Provider<DriverInteractor> prefs;

  private final Provider<SettingsInteractor> locale;

  private final Provider<CountryInteractor> device;

  private final Provider<RemoteConfigManager> remoteConfig;

  private final Provider<DebugPreferencesProvider> featureFlags;

  private final Provider<FlagSource> clock;

  private final Provider<DriverPositionsListener> storage;

  public AddressPickerViewProviderFactory(AddressSearchModule module, Provider<AuthRepository> session,
      Provider<OrderInteractor> config, Provider<TariffInteractor> client,
      Provider<AddressesInteractor> auth, Provider<DriverInteractor> prefs,
      Provider<SettingsInteractor> locale, Provider<CountryInteractor> device,
      Provider<RemoteConfigManager> remoteConfig, Provider<DebugPreferencesProvider> featureFlags,
      Provider<FlagSource> clock, Provider<DriverPositionsListener> storage) {
    // Stores the arguments as given without null checks. A null provider only fails later, when
    // get dereferences it.
    this.module = module;
    this.session = session;
    this.config = config;
    this.client = client;
    this.auth = auth;
    this.prefs = prefs;
    this.locale = locale;
    this.device = device;
    this.remoteConfig = remoteConfig;
    this.featureFlags = featureFlags;
    this.clock = clock;
    this.storage = storage;
  }

  public static AddressPickerViewProviderFactory create(AddressSearchModule module,
      Provider<AuthRepository> session, Provider<OrderInteractor> config,
      Provider<TariffInteractor> client, Provider<AddressesInteractor> auth,
      Provider<DriverInteractor> prefs, Provider<SettingsInteractor> locale,
      Provider<CountryInteractor> device, Provider<RemoteConfigManager> remoteConfig,
      Provider<DebugPreferencesProvider> featureFlags, Provider<FlagSource> clock,
      Provider<DriverPositionsListener> storage) {
    // Static counterpart of the constructor with the same parameter order. Callers that wire
    // factories by position must keep that order.
    return new AddressPickerViewProviderFactory(module, session, config, client, auth, prefs, locale, device, remoteConfig, featureFlags, clock, storage);
  }

  /**
   * Takes already resolved instances, so a caller that holds them can build the view directly
   * without going through the providers.
   */
  public static AddressPickerView provide(AddressSearchModule module, AuthRepository session,
      OrderInteractor config, TariffInteractor client, AddressesInteractor auth,
      DriverInteractor prefs, SettingsInteractor locale, CountryInteractor device,
      RemoteConfigManager remoteConfig, DebugPreferencesProvider featureFlags, FlagSource clock,
      DriverPositionsListener storage) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(module.createAddressSearchPresenter(session, config, client, auth, prefs, locale, device, remoteConfig, featureFlags, clock, storage));
  }

  @Override
  public AddressPickerView get() {
    // Java evaluates arguments left to right, so the providers are queried in the order session,
    // config, client, auth, prefs, locale, device, remoteConfig, featureFlags, clock, storage. An
    // exception in one stops the later ones from being queried.
    return provide(module, session.get(), config.get(), client.get(), auth.get(), prefs.get(), locale.get(), device.get(), remoteConfig.get(), featureFlags.get(), clock.get(), storage.get());
  }
}
