/*
 * Validates a header item layout, a ConstraintLayout with an icon, subtitle and title, and keeps
 * only the root. There is no inflate method; bind must be given a view already inflated from that
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priravik.base.R;

import views.ViewFinder;

public final class ItemHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the root is stored; the icon, subtitle and title must be found again from getRoot when
   * needed.
   */
  private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemHeaderIcon,
      @NonNull TextView itemHeaderSubtitle, @NonNull TextView itemHeaderTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_header_icon;
      ImageView itemHeaderIcon = ViewFinder.find(rootView, id);
      if (itemHeaderIcon == null) {
        break missingId;
      }

      id = R.id.item_header_subtitle;
      TextView itemHeaderSubtitle = ViewFinder.find(rootView, id);
      if (itemHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.item_header_title;
      TextView itemHeaderTitle = ViewFinder.find(rootView, id);
      if (itemHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast to ConstraintLayout comes last.
      return new ItemHeaderBinding((ConstraintLayout) rootView, itemHeaderIcon, itemHeaderSubtitle,
          itemHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
