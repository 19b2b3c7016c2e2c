/*
 * Builds a PaymentHistoryPresenter via PaymentHistoryModule.createPaymentHistoryPresenter. The
 * constructor and create just store the module and two Providers, and get() reads both and passes
 * them to the static provideInstance. The view argument is the type RepositoryProviderFactory
 * supplies from a PaymentHistoryModule.
 */
package app.di2;

import app.interactor.PaymentRepository;
import payment.history.PaymentHistoryPresenter;
import payment.history.PaymentHistoryView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory2 implements Factory<PaymentHistoryPresenter> {
    private final PaymentHistoryModule module;

    /**
     * Despite its name, yields the PaymentRepository, which is passed first.
     */
    private final Provider<PaymentRepository> settingsProvider;

    /**
     * Despite its name, yields the PaymentHistoryView, which is passed second.
     */
    private final Provider<PaymentHistoryView> clientProvider;

    public RepositoryFactory2(PaymentHistoryModule module,
            Provider<PaymentRepository> settingsProvider,
            Provider<PaymentHistoryView> clientProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
    }

    public static RepositoryFactory2 create(PaymentHistoryModule module,
            Provider<PaymentRepository> settingsProvider,
            Provider<PaymentHistoryView> clientProvider) {
        return new RepositoryFactory2(module, settingsProvider, clientProvider);
    }

    public static PaymentHistoryPresenter provideInstance(PaymentHistoryModule module,
            PaymentRepository settings, PaymentHistoryView client) {
        // Dagger's check throws NullPointerException if createPaymentHistoryPresenter returns
        // null.
        return Preconditions.checkNotNullFromProvides(module.createPaymentHistoryPresenter(settings, client));
    }

    @Override
    public PaymentHistoryPresenter get() {
        // Both Provider fields are read on every call, repository first, so no presenter is reused
        // between calls.
        return provideInstance(module, settingsProvider.get(), clientProvider.get());
    }
}
