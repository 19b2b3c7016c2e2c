package zb;

/**
 * Stand-in for the shortened name of dagger.internal.Factory: a provider that a generated factory
 * implements (get() builds the instance).
 */
public interface c_2<T> extends dagger.internal.Factory<T>, te.a_2<T> {
}
