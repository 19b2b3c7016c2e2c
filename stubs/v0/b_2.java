package v0;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Stand-in for the shortened name of Room's CursorUtil, as the app's Room-generated DAOs call it.
 */
public final class b_2 {
  private b_2() {
  }

  /** getColumnIndexOrThrow */
  public static int e(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }
}
