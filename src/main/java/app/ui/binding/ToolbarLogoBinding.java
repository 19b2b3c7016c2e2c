/*
 * Binds a toolbar layout with a FrameLayout root holding a logo view and a Toolbar, and keeps only
 * the Toolbar. bind demands both ids in order, logo then tool_bar, and throws naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.LogoImageVIew;

import views.ViewFinder;

public final class ToolbarLogoBinding {
  @NonNull
  public final Toolbar toolbar;

  private ToolbarLogoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull LogoImageVIew logo, @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a wrong root type is reported ahead of a missing logo.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.logo;
      LogoImageVIew logo = ViewFinder.find(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The logo must exist for bind to succeed but is not kept in the holder.
      return new ToolbarLogoBinding((FrameLayout) rootView, rootLayout, logo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
