package app.di2;

import app.data.local.CalsavoAccountRepository;
import app.data.local.OnboardingRepository;
import app.debug2.DebugTagStore;
import app.interactor.PaymentRepository;
import app.network.NetworkManager;
import app.payments.panel.PaymentsPanelPresenter;
import app.payments.panel.PaymentsPanelView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a PaymentsPanelPresenter built by PaymentsModule.createPaymentsPresenter from a
 * CalsavoAccountRepository, OnboardingRepository, PaymentRepository, NetworkManager, DebugTagStore
 * and the PaymentsPanelView.
 */
public final class SessionServiceFactory implements c_2<PaymentsPanelPresenter> {
    private final PaymentsModule module;

    private final a_2<CalsavoAccountRepository> calsavoAccountRepositoryProvider;

    private final a_2<OnboardingRepository> onboardingRepositoryProvider;

    private final a_2<PaymentRepository> paymentRepositoryProvider;

    private final a_2<NetworkManager> networkManagerProvider;

    private final a_2<DebugTagStore> debugTagStoreProvider;

    private final a_2<PaymentsPanelView> paymentsPanelViewProvider;

    /**
     * Stores the module and six a_2 fields, and none is read until get().
     */
    public SessionServiceFactory(PaymentsModule module,
            a_2<CalsavoAccountRepository> calsavoAccountRepositoryProvider,
            a_2<OnboardingRepository> onboardingRepositoryProvider,
            a_2<PaymentRepository> paymentRepositoryProvider,
            a_2<NetworkManager> networkManagerProvider,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<PaymentsPanelView> paymentsPanelViewProvider) {
        this.module = module;
        this.calsavoAccountRepositoryProvider = calsavoAccountRepositoryProvider;
        this.onboardingRepositoryProvider = onboardingRepositoryProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.debugTagStoreProvider = debugTagStoreProvider;
        this.paymentsPanelViewProvider = paymentsPanelViewProvider;
    }

    public static SessionServiceFactory create(PaymentsModule module,
            a_2<CalsavoAccountRepository> calsavoAccountRepositoryProvider,
            a_2<OnboardingRepository> onboardingRepositoryProvider,
            a_2<PaymentRepository> paymentRepositoryProvider,
            a_2<NetworkManager> networkManagerProvider,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<PaymentsPanelView> paymentsPanelViewProvider) {
        return new SessionServiceFactory(module, calsavoAccountRepositoryProvider, onboardingRepositoryProvider, paymentRepositoryProvider, networkManagerProvider, debugTagStoreProvider, paymentsPanelViewProvider);
    }

    /**
     * Lets a caller that already holds all six dependencies build the presenter without a factory.
     * Argument order must match createPaymentsPresenter, and the result passes through e_2.d.
     */
    public static PaymentsPanelPresenter provideInstance(PaymentsModule module,
            CalsavoAccountRepository calsavoAccountRepository,
            OnboardingRepository onboardingRepository, PaymentRepository paymentRepository,
            NetworkManager networkManager, DebugTagStore debugTagStore,
            PaymentsPanelView paymentsPanelView) {
        return e_2.d(module.createPaymentsPresenter(calsavoAccountRepository, onboardingRepository, paymentRepository, networkManager, debugTagStore, paymentsPanelView));
    }

    @Override
    public PaymentsPanelPresenter get() {
        // Each a_2 field is read once per call in parameter order, so every call reaches
        // createPaymentsPresenter again.
        return provideInstance(module, calsavoAccountRepositoryProvider.get(), onboardingRepositoryProvider.get(), paymentRepositoryProvider.get(), networkManagerProvider.get(), debugTagStoreProvider.get(), paymentsPanelViewProvider.get());
    }
}
