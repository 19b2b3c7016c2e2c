/*
 * Binds the trip-screen information panel, keeping its LinearLayout root and the holding_text
 * TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priravik.base.R;

import java.util.Objects;

/**
 * The information panel of the trip screen.
 */
public final class HolderInformationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView holdingText;

  private HolderInformationBinding(@NonNull LinearLayout rootView, @NonNull TextView holdingText) {
    this.rootView = rootView;
    this.holdingText = holdingText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderInformationBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // Unlike the labelled-block bindings, a missing holding_text fails through requireNonNull with
    // the bare name "holding_text" as its message, not the full resource name.
    return new HolderInformationBinding((LinearLayout) rootView,
        Objects.requireNonNull(rootView.findViewById(R.id.holding_text), "holding_text"));
  }
}
