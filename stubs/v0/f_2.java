package v0;

import androidx.room.util.StringUtil;

/**
 * Stand-in for the shortened name of Room's StringUtil, as the app's Room-generated DAOs call it.
 */
public final class f_2 {
  private f_2() {
  }

  /** appendPlaceholders */
  public static void a(StringBuilder builder, int count) {
    StringUtil.appendPlaceholders(builder, count);
  }

  /** newStringBuilder */
  public static StringBuilder b() {
    return StringUtil.newStringBuilder();
  }
}
