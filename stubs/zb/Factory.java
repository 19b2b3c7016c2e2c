package zb;

/** Stand-in: dagger.internal.Factory under another name, as the generated factories import it. */
public interface Factory<T> extends c_2<T> {
}
