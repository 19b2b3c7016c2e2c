package zb;

/**
 * Stand-in for the shortened name of dagger.internal.DoubleCheck: a(provider) gives a provider
 * that calls the given one once and hands back that instance ever after (a scoped binding). It
 * hands on to Dagger's DoubleCheck.
 */
public final class b_2<T> implements te.a_2<T>, dagger.Lazy<T> {
    private final javax.inject.Provider<T> delegate;

    private b_2(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> b_2<T> a(javax.inject.Provider<? extends T> provider) {
        if (provider instanceof b_2) return (b_2<T>) provider;
        return new b_2<>(dagger.internal.DoubleCheck.provider((javax.inject.Provider<T>) provider));
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
