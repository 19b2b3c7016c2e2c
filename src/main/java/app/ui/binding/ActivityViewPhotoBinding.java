/*
 * Binds the activity_view_photo layout, whose root is a DraggableCoordinatorLayout, to fields for
 * a loading panel, the photo image and the toolbar. inflate inflates and delegates to bind. bind
 * checks loading_panel, photo and tool_bar in that order and throws, naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.priravik.base.R;
import com.priravik.priravik.feature.photo.DraggableCoordinatorLayout;
import com.priravik.priravik.ui.widgets.PriravikProgressBar;

import util.ViewFinder;

public final class ActivityViewPhotoBinding {
  private final DraggableCoordinatorLayout root;

  public final PriravikProgressBar loadingPanel;

  public final ImageView photo;

  /**
   * Refers to the same object as root, so draggableLayout and getRoot() are interchangeable.
   */
  public final DraggableCoordinatorLayout draggableLayout;

  public final Toolbar toolbar;

  private ActivityViewPhotoBinding(DraggableCoordinatorLayout root,
      PriravikProgressBar loadingPanel, ImageView photo,
      DraggableCoordinatorLayout draggableLayout, Toolbar toolbar) {
    this.root = root;
    this.loadingPanel = loadingPanel;
    this.photo = photo;
    this.draggableLayout = draggableLayout;
    this.toolbar = toolbar;
  }

  public DraggableCoordinatorLayout getRoot() {
    return root;
  }

  public static ActivityViewPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityViewPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params and the layout root comes
    // back. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityViewPhotoBinding bind(View rootView) {
    int id;
    // A missing required view breaks out to the error below.
    missingId: {
      id = R.id.loading_panel;
      PriravikProgressBar loadingPanel = (PriravikProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The draggable layout is the root view itself, so this step needs no lookup or null check.
      // The cast throws ClassCastException if the root has another type.
      DraggableCoordinatorLayout draggableLayout = (DraggableCoordinatorLayout) rootView;

      id = R.id.tool_bar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast repeats the one made for draggableLayout, so it cannot fail at this point.
      return new ActivityViewPhotoBinding((DraggableCoordinatorLayout) rootView, loadingPanel,
          photo, draggableLayout, toolbar);
    }
    // For example, if photo is missing, loading_panel was found, id equals R.id.photo, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
