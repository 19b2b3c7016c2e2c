/*
 * Binds the onboarding screen layout, which pairs a picture area with a scrolling text block, an
 * action button, a back button and two CustomProgressBar loaders. inflate creates the root
 * detached and passes it to bind. bind looks up nine required ids one after another and builds the
 * holder only when all are present. Otherwise it throws, naming the id that was missing, so a
 * layout edit that drops or renames one of these views fails at the first bind rather than later
 * at use.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.TextAccentButton;

import views.ViewFinder;

public final class ActivityOnboardingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextAccentButton actionButton;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final FrameLayout pictureContainer;

  @NonNull
  public final AppCompatImageView pictureView;

  @NonNull
  public final LinearLayout scrollContent;

  /**
   * Two loaders of the same type are kept apart only by id: contentLoader comes from
   * pbContentLoader and imageLoader from pbImageLoader.
   */
  @NonNull
  public final CustomProgressBar contentLoader;

  @NonNull
  public final CustomProgressBar imageLoader;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView titleView;

  /**
   * Constructor parameter names follow the layout ids (flPictureContainer, ivPicture), while the
   * fields use the names pictureContainer and pictureView.
   */
  private ActivityOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull TextAccentButton actionButton, @NonNull FloatingActionButton backButton,
      @NonNull FrameLayout flPictureContainer, @NonNull AppCompatImageView ivPicture,
      @NonNull LinearLayout scrollContent, @NonNull CustomProgressBar contentLoader,
      @NonNull CustomProgressBar imageLoader, @NonNull TextView descriptionView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.pictureContainer = flPictureContainer;
    this.pictureView = ivPicture;
    this.scrollContent = scrollContent;
    this.contentLoader = contentLoader;
    this.imageLoader = imageLoader;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false first so the same bind path serves both cases; addView
    // then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so at any break it names exactly the view that
    // was not found.
    missingId: {
      id = R.id.bAction;
      TextAccentButton actionButton = ViewFinder.find(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bBack;
      FloatingActionButton backButton = ViewFinder.find(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flPictureContainer;
      FrameLayout flPictureContainer = ViewFinder.find(rootView, id);
      if (flPictureContainer == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      AppCompatImageView ivPicture = ViewFinder.find(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.llScrollContent;
      LinearLayout scrollContent = ViewFinder.find(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.pbContentLoader;
      CustomProgressBar contentLoader = ViewFinder.find(rootView, id);
      if (contentLoader == null) {
        break missingId;
      }

      id = R.id.pbImageLoader;
      CustomProgressBar imageLoader = ViewFinder.find(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionView = ViewFinder.find(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = ViewFinder.find(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast to FrameLayout comes last, so it can throw ClassCastException only after all
      // nine children have been found.
      return new ActivityOnboardingBinding((FrameLayout) rootView, actionButton, backButton,
          flPictureContainer, ivPicture, scrollContent, contentLoader, imageLoader, descriptionView,
          titleView);
    }
    // Example: if tvTitle alone is missing, the first eight lookups succeed, id holds
    // R.id.tvTitle, and the NullPointerException message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
