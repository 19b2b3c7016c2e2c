package hd;

/** Shortened library name of RxJava 3's Action (run), as the sources call it. */
public interface a_2 extends io.reactivex.rxjava3.functions.Action {
}
