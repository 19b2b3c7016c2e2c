/*
 * Splits building a payments panel presenter into setup and use. The constructor or create stores
 * a PaymentsModule and six Providers. Each get() resolves the Providers and hands the values to
 * the static provideInstance, which calls createPaymentsPresenter and rejects a null result. Code
 * that already holds the six values can call provideInstance directly. The field names match their
 * Provider types one to one.
 */
package app.di2;

import app.data.local.CalsavoAccountRepository;
import app.data.local.OnboardingRepository;
import app.debug2.DebugTagStore;
import app.interactor.PaymentRepository;
import app.network.NetworkManager;
import app.payments.panel.PaymentsPanelPresenter;
import app.payments.panel.PaymentsPanelView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a PaymentsPanelPresenter built by PaymentsModule.createPaymentsPresenter from a
 * CalsavoAccountRepository, OnboardingRepository, PaymentRepository, NetworkManager, DebugTagStore
 * and the PaymentsPanelView.
 */
public final class SessionServiceFactory implements Factory<PaymentsPanelPresenter> {
    /**
     * Held directly, so every presenter is built by calls on the same PaymentsModule object.
     */
    private final PaymentsModule module;

    /**
     * Yields the first argument.
     */
    private final Provider<CalsavoAccountRepository> calsavoAccountRepositoryProvider;

    /**
     * Yields the second argument.
     */
    private final Provider<OnboardingRepository> onboardingRepositoryProvider;

    /**
     * Yields the third argument.
     */
    private final Provider<PaymentRepository> paymentRepositoryProvider;

    /**
     * Yields the fourth argument.
     */
    private final Provider<NetworkManager> networkManagerProvider;

    /**
     * Yields the fifth argument.
     */
    private final Provider<DebugTagStore> debugTagStoreProvider;

    /**
     * Yields the view, which is passed sixth and last.
     */
    private final Provider<PaymentsPanelView> paymentsPanelViewProvider;

    /**
     * Stores the module and six Provider fields, and none is read until get().
     */
    public SessionServiceFactory(PaymentsModule module,
            Provider<CalsavoAccountRepository> calsavoAccountRepositoryProvider,
            Provider<OnboardingRepository> onboardingRepositoryProvider,
            Provider<PaymentRepository> paymentRepositoryProvider,
            Provider<NetworkManager> networkManagerProvider,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<PaymentsPanelView> paymentsPanelViewProvider) {
        this.module = module;
        this.calsavoAccountRepositoryProvider = calsavoAccountRepositoryProvider;
        this.onboardingRepositoryProvider = onboardingRepositoryProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.debugTagStoreProvider = debugTagStoreProvider;
        this.paymentsPanelViewProvider = paymentsPanelViewProvider;
    }

    /**
     * Static equivalent of the constructor, with the same seven arguments in the same order.
     */
    public static SessionServiceFactory create(PaymentsModule module,
            Provider<CalsavoAccountRepository> calsavoAccountRepositoryProvider,
            Provider<OnboardingRepository> onboardingRepositoryProvider,
            Provider<PaymentRepository> paymentRepositoryProvider,
            Provider<NetworkManager> networkManagerProvider,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<PaymentsPanelView> paymentsPanelViewProvider) {
        return new SessionServiceFactory(module, calsavoAccountRepositoryProvider, onboardingRepositoryProvider, paymentRepositoryProvider, networkManagerProvider, debugTagStoreProvider, paymentsPanelViewProvider);
    }

    /**
     * Parameter order mirrors createPaymentsPresenter, so a dependency that is added or moved must
     * change here, in the constructor, in create and in get together.
     */
    public static PaymentsPanelPresenter provideInstance(PaymentsModule module,
            CalsavoAccountRepository calsavoAccountRepository,
            OnboardingRepository onboardingRepository, PaymentRepository paymentRepository,
            NetworkManager networkManager, DebugTagStore debugTagStore,
            PaymentsPanelView paymentsPanelView) {
        // Dagger's check throws NullPointerException if createPaymentsPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.createPaymentsPresenter(calsavoAccountRepository, onboardingRepository, paymentRepository, networkManager, debugTagStore, paymentsPanelView));
    }

    /**
     * If any Provider throws, later ones are not read and createPaymentsPresenter is not called.
     */
    @Override
    public PaymentsPanelPresenter get() {
        // Each Provider field is read once per call in parameter order, so every call reaches
        // createPaymentsPresenter again.
        return provideInstance(module, calsavoAccountRepositoryProvider.get(), onboardingRepositoryProvider.get(), paymentRepositoryProvider.get(), networkManagerProvider.get(), debugTagStoreProvider.get(), paymentsPanelViewProvider.get());
    }
}
