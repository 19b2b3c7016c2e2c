package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.priravik.priravik.ui.widgets.PriravikProgressBar;

import java.util.Objects;

public final class ProgressBarBinding {
  @NonNull
  private final PriravikProgressBar rootView;

  @NonNull
  public final PriravikProgressBar progressBar;

  private ProgressBarBinding(@NonNull PriravikProgressBar rootView,
      @NonNull PriravikProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public PriravikProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before the
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup is needed; a root of any other class throws ClassCastException.
    PriravikProgressBar progressBar = (PriravikProgressBar) rootView;

    return new ProgressBarBinding(progressBar, progressBar);
  }
}
