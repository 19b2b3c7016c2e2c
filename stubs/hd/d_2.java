package hd;

/**
 * Shortened library name of RxJava 3's Function (apply), as the sources call it. Its callers hand
 * it to RxJava through a lambda.
 */
public interface d_2<T, R> {
    R apply(T t) throws Throwable;
}
