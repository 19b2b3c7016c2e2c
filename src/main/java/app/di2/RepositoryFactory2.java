package app.di2;

import app.interactor.PaymentRepository;
import payment.history.PaymentHistoryPresenter;
import payment.history.PaymentHistoryView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a PaymentHistoryPresenter built by PaymentHistoryModule. The settingsProvider field
 * yields the PaymentRepository and clientProvider yields the PaymentHistoryView.
 */
public final class RepositoryFactory2 implements c_2<PaymentHistoryPresenter> {
    private final PaymentHistoryModule module;

    private final a_2<PaymentRepository> settingsProvider;

    private final a_2<PaymentHistoryView> clientProvider;

    public RepositoryFactory2(PaymentHistoryModule module,
            a_2<PaymentRepository> settingsProvider,
            a_2<PaymentHistoryView> clientProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
    }

    public static RepositoryFactory2 create(PaymentHistoryModule module,
            a_2<PaymentRepository> settingsProvider,
            a_2<PaymentHistoryView> clientProvider) {
        return new RepositoryFactory2(module, settingsProvider, clientProvider);
    }

    public static PaymentHistoryPresenter provideInstance(PaymentHistoryModule module,
            PaymentRepository settings, PaymentHistoryView client) {
        return e_2.d(module.createPaymentHistoryPresenter(settings, client));
    }

    @Override
    public PaymentHistoryPresenter get() {
        // Both a_2 fields are read on every call, repository first, so no presenter is reused
        // between calls.
        return provideInstance(module, settingsProvider.get(), clientProvider.get());
    }
}
