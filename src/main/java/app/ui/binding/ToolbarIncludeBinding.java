/*
 * Binds an included toolbar layout with a FrameLayout root and keeps just the Toolbar found at
 * tool_bar; there is no getRoot or inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.priravik.base.R;

import views.ViewFinder;

public final class ToolbarIncludeBinding {
  @NonNull
  public final Toolbar toolbar;

  private ToolbarIncludeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a non-FrameLayout root fails with ClassCastException before
      // tool_bar is searched.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tool_bar;
      Toolbar toolBar = ViewFinder.find(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ToolbarIncludeBinding((FrameLayout) rootView, rootLayout, toolBar);
    }
    // Only tool_bar can be named here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
