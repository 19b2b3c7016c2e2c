/*
 * Gives typed access to the map marker layout: icon container, inner circle and marker icons,
 * marker container, line, point, shadow and tariff info text. inflate builds the tree from
 * view_map_marker and hands its root to bind. bind requires all eight children, checked in a fixed
 * order, and casts the root to FrameLayout. The binding holds no root field and no getRoot, so it
 * exposes only the seven child views below.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class ViewMapMarkerBinding {
  @NonNull
  public final AppCompatImageView innerCircleIcon;

  @NonNull
  public final AppCompatImageView markerIcon;

  @NonNull
  public final LinearLayout markerContainer;

  /**
   * lineView, pointView and shadowView are looked up as plain View, so any view type under those
   * ids is accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View pointView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tariffInfoText;

  /**
   * rootView and flIconContainer are passed in but not stored; bind still requires flIconContainer
   * to exist.
   */
  private ViewMapMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flIconContainer, @NonNull AppCompatImageView innerCircleIcon,
      @NonNull AppCompatImageView markerIcon, @NonNull LinearLayout markerContainer,
      @NonNull View lineView, @NonNull View pointView, @NonNull View shadowView,
      @NonNull TextView tariffInfoText) {
    this.innerCircleIcon = innerCircleIcon;
    this.markerIcon = markerIcon;
    this.markerContainer = markerContainer;
    this.lineView = lineView;
    this.pointView = pointView;
    this.shadowView = shadowView;
    this.tariffInfoText = tariffInfoText;
  }

  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the marker root; attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.view_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      // flIconContainer is checked first; when it is absent, id stays R.id.flIconContainer and
      // that resource is named in the error.
      id = R.id.flIconContainer;
      FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.ivInnerCircle;
      AppCompatImageView innerCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (innerCircleIcon == null) {
        break missingId;
      }

      id = R.id.ivMarkerIcon;
      AppCompatImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.llMarkerContainer;
      LinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = R.id.vLine;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.vPoint;
      View pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The view under vTariffInfo must be a TextView; if it is another type, the assignment from
      // the generic lookup throws ClassCastException.
      id = R.id.vTariffInfo;
      TextView tariffInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewMapMarkerBinding((FrameLayout) rootView, flIconContainer, innerCircleIcon,
          markerIcon, markerContainer, lineView, pointView, shadowView, tariffInfoText);
    }
    // This is reached only by a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
