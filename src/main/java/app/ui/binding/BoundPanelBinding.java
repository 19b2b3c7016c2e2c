/*
 * Binds an already inflated bound-panel row with a LinearLayout root. It requires seven children:
 * an inner bound_panel layout, title, date/time, route and status texts, a label view and a remove
 * container. The constructor receives all seven and exposes six as fields, while bound_panel is
 * only checked for presence. A missing child raises an exception naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class BoundPanelBinding {
  @NonNull
  public final TextView boundTitle;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final View label;

  /**
   * Typed FrameLayout, so a layout with another view class under remove fails with
   * ClassCastException at its lookup in bind.
   */
  @NonNull
  public final FrameLayout remove;

  @NonNull
  public final TextView route;

  @NonNull
  public final TextView status;

  private BoundPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boundPanel,
      @NonNull TextView boundTitle, @NonNull TextView dateTime, @NonNull View label,
      @NonNull FrameLayout remove, @NonNull TextView route, @NonNull TextView status) {
    this.boundTitle = boundTitle;
    this.dateTime = dateTime;
    this.label = label;
    this.remove = remove;
    this.route = route;
    this.status = status;
  }

  @NonNull
  public static BoundPanelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Order decides the error text. With bound_title present but date_time missing, the exception
    // names date_time, and remove, route and status are never looked up.
    missingId: {
      id = R.id.bound_panel;
      LinearLayout boundPanel = ViewBindings.findChildViewById(rootView, id);
      if (boundPanel == null) {
        break missingId;
      }

      id = R.id.bound_title;
      TextView boundTitle = ViewBindings.findChildViewById(rootView, id);
      if (boundTitle == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.label;
      View label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.remove;
      FrameLayout remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new BoundPanelBinding((LinearLayout) rootView, boundPanel, boundTitle, dateTime, label,
          remove, route, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
