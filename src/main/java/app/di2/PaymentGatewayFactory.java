/*
 * Dagger factory for a WearTripSource returned by BuildVersionModule.instance.selectLocationImpl,
 * which receives a HuaweiWearManager and a WearSyncReceiver. Both are resolved from their
 * providers on every get(), whatever the module then returns. A null result makes
 * checkNotNullFromProvides throw.
 */
package app.di2;

import app.wear.HuaweiWearManager;
import app.wear.WearSyncReceiver;
import app.wear.WearTripSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentGatewayFactory implements Factory<WearTripSource> {
  private final Provider<HuaweiWearManager> huaweiWearManagerProvider;

  private final Provider<WearSyncReceiver> wearSyncReceiverProvider;

  public PaymentGatewayFactory(Provider<HuaweiWearManager> huaweiWearManagerProvider,
      Provider<WearSyncReceiver> wearSyncReceiverProvider) {
    this.huaweiWearManagerProvider = huaweiWearManagerProvider;
    this.wearSyncReceiverProvider = wearSyncReceiverProvider;
  }

  @Override
  public WearTripSource get() {
    return provideInstance(huaweiWearManagerProvider.get(), wearSyncReceiverProvider.get());
  }

  public static WearTripSource provideInstance(HuaweiWearManager huaweiWearManager,
      WearSyncReceiver wearSyncReceiver) {
    // The module object is reached statically, so the factory holds no module instance of its own.
    return Preconditions.checkNotNullFromProvides(BuildVersionModule.instance.selectLocationImpl(
        huaweiWearManager, wearSyncReceiver));
  }

  public static PaymentGatewayFactory create(
      Provider<HuaweiWearManager> huaweiWearManagerProvider,
      Provider<WearSyncReceiver> wearSyncReceiverProvider) {
    return new PaymentGatewayFactory(huaweiWearManagerProvider, wearSyncReceiverProvider);
  }
}
