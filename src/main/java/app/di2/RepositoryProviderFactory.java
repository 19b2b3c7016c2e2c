/*
 * Exposes the PaymentHistoryView returned by PaymentHistoryModule.getPaymentHistoryFragment. get()
 * forwards the stored module to the static provideInstance, which does the work.
 */
package app.di2;

import payment.history.PaymentHistoryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryProviderFactory implements Factory<PaymentHistoryView> {
    private final PaymentHistoryModule module;

    public RepositoryProviderFactory(PaymentHistoryModule module2) {
        this.module = module2;
    }

    public static RepositoryProviderFactory create(PaymentHistoryModule module2) {
        return new RepositoryProviderFactory(module2);
    }

    public static PaymentHistoryView provideInstance(PaymentHistoryModule module2) {
        // Dagger's check throws NullPointerException if getPaymentHistoryFragment returns null.
        return Preconditions.checkNotNullFromProvides(module2.getPaymentHistoryFragment());
    }

    @Override
    public PaymentHistoryView get() {
        return provideInstance(this.module);
    }
}
