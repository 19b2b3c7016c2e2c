package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The information panel of the trip screen.
 */
public final class HolderInformationBinding {
  @NonNull
  private final LinearLayout rootView;

  private HolderInformationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderInformationBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new HolderInformationBinding((LinearLayout) rootView);
  }
}
