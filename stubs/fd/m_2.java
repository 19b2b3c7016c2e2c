package fd;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

/** Shortened library name of RxJava 3's ObservableOnSubscribe, its callback named a. */
public interface m_2<T> extends io.reactivex.rxjava3.core.ObservableOnSubscribe<T> {
    void a(l_2<T> emitter);

    @Override
    default void subscribe(ObservableEmitter<T> emitter) {
        a(new l_2<T>() {
            @Override public void onNext(T value) { emitter.onNext(value); }
            @Override public void onError(Throwable error) { emitter.onError(error); }
            @Override public void onComplete() { emitter.onComplete(); }
            @Override public void setDisposable(Disposable d) { emitter.setDisposable(d); }
            @Override public void setCancellable(Cancellable c) { emitter.setCancellable(c); }
            @Override public boolean isDisposed() { return emitter.isDisposed(); }
            @Override public ObservableEmitter<T> serialize() { return emitter.serialize(); }
            @Override public boolean tryOnError(Throwable t) { return emitter.tryOnError(t); }
        });
    }
}
