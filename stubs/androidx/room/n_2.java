package androidx.room;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Stand-in for the shortened name of Room's CoroutinesRoom, as the app's Room-generated DAOs call
 * it: both hand on to CoroutinesRoom.execute.
 */
public final class n_2 {
  private n_2() {
  }

  public static <R> Object a(RoomDatabase db, boolean inTransaction,
      CancellationSignal cancellationSignal, Callable<R> callable,
      Continuation<? super R> continuation) {
    return CoroutinesRoom.execute(db, inTransaction, cancellationSignal, callable, continuation);
  }

  public static <R> Object b(RoomDatabase db, boolean inTransaction, Callable<R> callable,
      Continuation<? super R> continuation) {
    return CoroutinesRoom.execute(db, inTransaction, callable, continuation);
  }
}
