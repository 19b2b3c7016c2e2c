package zb;

import java.util.Set;

/**
 * Stand-in for the shortened name of dagger.internal.SetFactory: a(individual, collections) starts
 * a builder, whose a(provider) adds one provider and b() builds the factory of the set of all
 * their instances (a multibinding). It hands on to Dagger's SetFactory.
 */
public final class f_2<T> implements c_2<Set<T>> {
    private final dagger.internal.SetFactory<T> delegate;

    private f_2(dagger.internal.SetFactory<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> Builder<T> a(int individualProviderSize, int collectionProviderSize) {
        return new Builder<>(dagger.internal.SetFactory.builder(individualProviderSize, collectionProviderSize));
    }

    @Override
    public Set<T> get() {
        return delegate.get();
    }

    public static final class Builder<T> {
        private final dagger.internal.SetFactory.Builder<T> builder;

        private Builder(dagger.internal.SetFactory.Builder<T> builder) {
            this.builder = builder;
        }

        public Builder<T> a(javax.inject.Provider<? extends T> provider) {
            builder.addProvider(provider);
            return this;
        }

        public f_2<T> b() {
            return new f_2<>(builder.build());
        }
    }
}
