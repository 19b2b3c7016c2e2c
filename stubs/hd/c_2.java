package hd;

/** Shortened library name of RxJava 3's Consumer (accept), as the sources call it. */
public interface c_2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
    @Override
    void accept(T t) throws Throwable;
}
