package fd;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** Shortened library name of RxJava 3's ObservableEmitter (b = onNext, a = onError). */
public interface l_2<T> extends ObservableEmitter<T> {
    default void b(T value) {
        onNext(value);
    }

    default void a(Throwable error) {
        onError(error);
    }
}
