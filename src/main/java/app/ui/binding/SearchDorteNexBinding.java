/*
 * Binds the fragment_search_joint_trip layout to a search button, a date-selection
 * ConstraintLayout, a date subtitle text, a route RecyclerView and two divider views. bind looks
 * up the IDs in a fixed order and throws naming the first one absent. The container is taken as
 * the root itself rather than looked up. inflate wraps layout inflation and optional attaching
 * around bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

import androidx.viewbinding.ViewBindings;

public final class SearchDorteNexBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextAccentButton bSearch;

  @NonNull
  public final ConstraintLayout bSelectDate;

  @NonNull
  public final RecyclerView rvRoute;

  @NonNull
  public final TextView tvDateSubtitle;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private SearchDorteNexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextAccentButton bSearch, @NonNull ConstraintLayout bSelectDate,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivIcon,
      @NonNull RecyclerView rvRoute, @NonNull TextView tvDateSubtitle, @NonNull View vDivider1,
      @NonNull View vDivider2) {
    this.rootView = rootView;
    this.bSearch = bSearch;
    this.bSelectDate = bSelectDate;
    this.rvRoute = rvRoute;
    this.tvDateSubtitle = tvDateSubtitle;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDorteNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_search_joint_trip, parent, false);
    // When attaching, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDorteNexBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bSearch;
      TextAccentButton bSearch = ViewBindings.findChildViewById(rootView, id);
      if (bSearch == null) {
        break missingId;
      }

      id = R.id.bSelectDate;
      // The bSelectDate ID must resolve to a ConstraintLayout; the lookup result is assigned
      // without a type check, so any other view type there fails with ClassCastException.
      ConstraintLayout bSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (bSelectDate == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never trigger the missing-ID path. A root
      // that is not a ConstraintLayout throws ClassCastException here, after bSearch and
      // bSelectDate have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rvRoute;
      RecyclerView rvRoute = ViewBindings.findChildViewById(rootView, id);
      if (rvRoute == null) {
        break missingId;
      }

      id = R.id.tvDateSubtitle;
      TextView tvDateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSubtitle == null) {
        break missingId;
      }

      id = R.id.vDivider1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      // vDivider2 is the last lookup; passing it means all seven looked-up IDs were found.
      id = R.id.vDivider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      // The root and the container are the same object, cast once more for the first argument.
      return new SearchDorteNexBinding((ConstraintLayout) rootView, bSearch, bSelectDate, container,
          ivIcon, rvRoute, tvDateSubtitle, vDivider1, vDivider2);
    }
    // id names the ID whose lookup failed, since id is set immediately before each lookup and not
    // changed after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
