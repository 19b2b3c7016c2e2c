package internal;

/** Stand-in: dagger.internal.Factory under another name, as the generated factories import it. */
public interface Factory<T> extends zb.c_2<T> {
}
