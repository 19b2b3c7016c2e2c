/*
 * Gives the main screen typed references to its views, found once by id so callers skip repeated
 * lookups. Both inflate overloads inflate the layout and hand the root to bind. bind checks the
 * required ids in a fixed order and wraps the loader and toolbar includes in their own binding
 * objects. It then either builds the holder or throws, naming the first absent id. Fields are
 * final, so the holder never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.priravik.base.R;

import views.ViewFinder;

public final class ActivityMainV2Binding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout applyUpdateButton;

  @NonNull
  public final TextView applyUpdateText;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final CityToolbarBinding toolbar;

  private ActivityMainV2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout applyUpdateButton, @NonNull TextView applyUpdateText,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout rootLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBarBinding loader,
      @NonNull CityToolbarBinding toolbar) {
    this.rootView = rootView;
    this.applyUpdateButton = applyUpdateButton;
    this.applyUpdateText = applyUpdateText;
    this.bottomNavigation = bottomNavigation;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params of its type; attaching is
    // left to the explicit addView, so both cases reach bind along one path.
    View root = inflater.inflate(R.layout.activity_main_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: every break leaves id set to the resource just
    // looked up, which the code after the block reports.
    missingId: {
      id = R.id.apply_update_button;
      FrameLayout applyUpdateButton = ViewFinder.find(rootView, id);
      if (applyUpdateButton == null) {
        break missingId;
      }

      id = R.id.apply_update_text;
      TextView applyUpdateText = ViewFinder.find(rootView, id);
      if (applyUpdateText == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewFinder.find(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; a view missing among the first
      // three ids is reported before that.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewFinder.find(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.find(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.toolbar;
      View toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CityToolbarBinding binding_toolbar = CityToolbarBinding.bind(toolbar);

      return new ActivityMainV2Binding((FrameLayout) rootView, applyUpdateButton, applyUpdateText,
          bottomNavigation, rootLayout, fragmentContainer, binding_loader, binding_toolbar);
    }
    // Example: with bottom_navigation absent, id still holds that id, so the message ends in the
    // full name of the form package:id/bottom_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
