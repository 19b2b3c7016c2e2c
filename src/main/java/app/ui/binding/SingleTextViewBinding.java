/*
 * Wraps a root view that is itself a TextView; bind checks it for null and stores it, with no
 * child lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SingleTextViewBinding {
  @NonNull
  private final TextView rootView;

  private SingleTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextViewBinding bind(@NonNull View rootView) {
    // A non-TextView passes this check but fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleTextViewBinding((TextView) rootView);
  }
}
