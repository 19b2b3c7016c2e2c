package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.priravik.priravik.ui.widgets.PriravikProgressBar;

import java.util.Objects;

/**
 * The root of this layout is the loader itself, so getRoot and loader return the same object.
 */
public final class LoaderBinding {
  @NonNull
  private final PriravikProgressBar rootView;

  @NonNull
  public final PriravikProgressBar loader;

  private LoaderBinding(@NonNull PriravikProgressBar rootView, @NonNull PriravikProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @NonNull
  public PriravikProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new LoaderBinding((PriravikProgressBar) rootView, (PriravikProgressBar) rootView);
  }
}
