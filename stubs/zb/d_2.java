package zb;

/**
 * Stand-in for the shortened name of dagger.internal.InstanceFactory: a(instance) gives a factory
 * that always hands back that instance (a component's bound instance, such as its Context).
 */
public final class d_2<T> implements c_2<T> {
    private final dagger.internal.Factory<T> delegate;

    private d_2(T instance) {
        delegate = dagger.internal.InstanceFactory.create(instance);
    }

    public static <T> d_2<T> a(T instance) {
        return new d_2<>(instance);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
