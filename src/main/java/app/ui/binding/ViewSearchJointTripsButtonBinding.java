/*
 * Inflates or wraps the search joint trips button layout, a CardView root holding an end icon, a
 * loader, a badge container and a text view. bind requires seven children, checked in order, and
 * throws naming the first missing ID. The class has no getter; the root is exposed through the
 * public rootView field. The constructor receives the root twice, as rootView and as cvEndPoint,
 * and stores cvEndPoint, which bind sets to the same cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;

import views.ViewFinder;

/**
 * Binding class for view [R.layout.view_search_joint_trips_button]
 */
public final class ViewSearchJointTripsButtonBinding {
  /**
   * The root card itself.
   */
  public final CardView rootView;

  public final FrameLayout endBadgeContainer;

  /**
   * Keeps its layout ID as its name, unlike the neighbouring fields, which drop the fl, pb and tv
   * prefixes.
   */
  public final AppCompatImageView ivEndIcon;

  public final CustomProgressBar endLoader;

  public final TextView endText;

  /**
   * Stores the cvEndPoint argument in rootView; bind passes the same cast root for both card
   * parameters, so the field still holds the inflated card.
   */
  private ViewSearchJointTripsButtonBinding(CardView rootView,
      ConstraintLayout clPointButtonContent, CardView cvEndPoint,
      FrameLayout flEndBadgeContainer, FrameLayout flEndLayout,
      AppCompatImageView ivEndIcon, AppCompatImageView ivGroupIcon,
      CustomProgressBar pbEndLoader, TextView tvText) {
    this.rootView = cvEndPoint;
    this.endBadgeContainer = flEndBadgeContainer;
    this.ivEndIcon = ivEndIcon;
    this.endLoader = pbEndLoader;
    this.endText = tvText;
  }

  public static ViewSearchJointTripsButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the CardView root, not the parent; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_search_joint_trips_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if ivEndIcon is absent, the first three lookups pass, id is R.id.ivEndIcon when the
   * block breaks, and ivGroupIcon, pbEndLoader and tvText are skipped.
   */
  public static ViewSearchJointTripsButtonBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.clPointButtonContent;
      ConstraintLayout clPointButtonContent = ViewFinder.findChildViewById(rootView, id);
      if (clPointButtonContent == null) {
        break missingId;
      }

      // The root is cast after only the clPointButtonContent lookup, so a non-CardView root throws
      // ClassCastException here unless clPointButtonContent was already missing, which is reported
      // first.
      CardView cvEndPoint = (CardView) rootView;

      id = R.id.flEndBadgeContainer;
      FrameLayout flEndBadgeContainer = ViewFinder.findChildViewById(rootView, id);
      if (flEndBadgeContainer == null) {
        break missingId;
      }

      id = R.id.flEndLayout;
      FrameLayout flEndLayout = ViewFinder.findChildViewById(rootView, id);
      if (flEndLayout == null) {
        break missingId;
      }

      id = R.id.ivEndIcon;
      AppCompatImageView ivEndIcon = ViewFinder.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.ivGroupIcon;
      AppCompatImageView ivGroupIcon = ViewFinder.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.pbEndLoader;
      CustomProgressBar pbEndLoader = ViewFinder.findChildViewById(rootView, id);
      if (pbEndLoader == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewFinder.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // This cast repeats the one stored in cvEndPoint, so both card arguments are the same
      // object.
      return new ViewSearchJointTripsButtonBinding((CardView) rootView, clPointButtonContent,
          cvEndPoint, flEndBadgeContainer, flEndLayout, ivEndIcon, ivGroupIcon, pbEndLoader,
          tvText);
    }
    // Reached only through a break; id holds the first ID whose lookup returned null, named in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
