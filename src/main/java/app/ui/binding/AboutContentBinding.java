/*
 * Gathers the about screen's views into one object so callers read fields instead of repeating id
 * lookups. inflate builds the view tree from the layout and passes its root to bind. bind finds
 * six required children in a fixed order and builds the binding only when all six are present. If
 * any is absent, it throws a NullPointerException that names that view's resource id. The root has
 * to be a FrameLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.ShimmerPriravikLayout;
import views.ViewFinder;

public final class AboutContentBinding {
  private final FrameLayout rootView;

  public final TextView aboutText;

  public final TextView aboutTitle;

  public final LinearLayout linksContainer;

  public final RecyclerView linksList;

  public final ShimmerPriravikLayout shimmerLayout;

  public final TextView version;

  private AboutContentBinding(FrameLayout rootView, TextView aboutText,
      TextView aboutTitle, LinearLayout linksContainer,
      RecyclerView linksList, ShimmerPriravikLayout shimmerLayout,
      TextView version) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.linksContainer = linksContainer;
    this.linksList = linksList;
    this.shimmerLayout = shimmerLayout;
    this.version = version;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static AboutContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout params. The addView
    // below does the attaching, which means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutContentBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the missing view's id, which
    // skips the constructor. Reaching the return means all six views were found.
    missingId: {
      id = R.id.about_text;
      TextView aboutText = ViewFinder.findRequiredView(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.about_tittle;
      TextView aboutTitle = ViewFinder.findRequiredView(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.llScrollContainer;
      LinearLayout linksContainer = ViewFinder.findRequiredView(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.rvAboutLinks;
      RecyclerView linksList = ViewFinder.findRequiredView(rootView, id);
      if (linksList == null) {
        break missingId;
      }

      id = R.id.shimmerAbout;
      ShimmerPriravikLayout shimmerLayout = ViewFinder.findRequiredView(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewFinder.findRequiredView(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root handed to bind is not a FrameLayout, even
      // if every child lookup succeeded.
      return new AboutContentBinding((FrameLayout) rootView, aboutText, aboutTitle, linksContainer,
          linksList, shimmerLayout, version);
    }
    // getResourceName yields the full package:type/entry name. If only the version view is absent,
    // the message ends in id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
