/*
 * Binds the activity_voip_call layout to typed fields for a call screen. These are accept and
 * reject sliding buttons; end call, mute, speaker and dialpad buttons; call direction text; a
 * duration chronometer; two button groups; a logo view; a loader; and the main content area.
 * Instances are built only by bind, which inflate calls after inflating the layout. bind resolves
 * fourteen children in a fixed order besides the root, and at the first missing one it throws an
 * exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import com.priravik.priravik.ui.widgets.SlidingFloatingActionButton;

import util.ViewFinder;

public final class ActivityVoipCallBinding {
  private final CoordinatorLayout root;

  public final SlidingFloatingActionButton acceptButton;

  public final AppCompatImageButton dialpadButton;

  public final FloatingActionButton endCallButton;

  public final AppCompatImageButton muteButton;

  public final SlidingFloatingActionButton rejectButton;

  public final AppCompatImageButton speakerButton;

  public final AppCompatTextView callDirection;

  /**
   * A Chronometer, the platform widget that displays time elapsed since its base.
   */
  public final Chronometer callDuration;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so the
   * in-call and incoming button sets can be switched as units.
   */
  public final Group inCallButtonsGroup;

  public final Group incomingButtonsGroup;

  public final LogoImageVIew infoLogo;

  public final CustomProgressBar loader;

  public final ConstraintLayout mainContent;

  private ActivityVoipCallBinding(CoordinatorLayout root,
      SlidingFloatingActionButton acceptButton,
      AppCompatImageButton dialpadButton, FloatingActionButton endCallButton,
      AppCompatImageButton muteButton,
      SlidingFloatingActionButton rejectButton,
      AppCompatImageButton speakerButton, AppCompatTextView callDirection,
      Chronometer callDuration, Group inCallButtonsGroup,
      Group incomingButtonsGroup, Guideline topGuideline,
      LogoImageVIew infoLogo, CustomProgressBar loader,
      ConstraintLayout mainContent) {
    this.root = root;
    this.acceptButton = acceptButton;
    this.dialpadButton = dialpadButton;
    this.endCallButton = endCallButton;
    this.muteButton = muteButton;
    this.rejectButton = rejectButton;
    this.speakerButton = speakerButton;
    this.callDirection = callDirection;
    this.callDuration = callDuration;
    this.inCallButtonsGroup = inCallButtonsGroup;
    this.incomingButtonsGroup = incomingButtonsGroup;
    this.infoLogo = infoLogo;
    this.loader = loader;
    this.mainContent = mainContent;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ActivityVoipCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVoipCallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. When attachToParent is true, the root
    // is added to parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_voip_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVoipCallBinding bind(View rootView) {
    // Reassigned before each lookup so that, on a break, it identifies the view that was missing.
    int id;
    // A missing required view breaks out to the error below.
    missingId: {
      // Each cast assumes the ID maps to the declared widget type. A mismatched type in the layout
      // throws ClassCastException instead of the missing-view error.
      id = R.id.button_accept;
      SlidingFloatingActionButton acceptButton = (SlidingFloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.button_dialpad;
      AppCompatImageButton dialpadButton = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, id);
      if (dialpadButton == null) {
        break missingId;
      }

      id = R.id.button_end_call;
      FloatingActionButton endCallButton = (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.button_mute;
      AppCompatImageButton muteButton = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.button_reject;
      SlidingFloatingActionButton rejectButton = (SlidingFloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.button_speaker;
      AppCompatImageButton speakerButton = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.call_direction;
      AppCompatTextView callDirection = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (callDirection == null) {
        break missingId;
      }

      id = R.id.call_duration;
      Chronometer callDuration = (Chronometer) ViewFinder.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.group_in_call_buttons;
      Group inCallButtonsGroup = (Group) ViewFinder.findChildViewById(rootView, id);
      if (inCallButtonsGroup == null) {
        break missingId;
      }

      id = R.id.group_incoming_buttons;
      Group incomingButtonsGroup = (Group) ViewFinder.findChildViewById(rootView, id);
      if (incomingButtonsGroup == null) {
        break missingId;
      }

      // The top guideline must exist like every other child here, and a layout without
      // guideline_top makes bind throw.
      id = R.id.guideline_top;
      Guideline topGuideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.info;
      LogoImageVIew infoLogo = (LogoImageVIew) ViewFinder.findChildViewById(rootView, id);
      if (infoLogo == null) {
        break missingId;
      }

      // Here R.id.loader must be a CustomProgressBar. Each binding casts on its own, so the same
      // ID can resolve to a different view type in other layouts.
      id = R.id.loader;
      CustomProgressBar loader = (CustomProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.voip_call_main_content;
      ConstraintLayout mainContent = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, and this cast runs only after all fourteen lookups
      // succeeded.
      return new ActivityVoipCallBinding((CoordinatorLayout) rootView, acceptButton, dialpadButton,
          endCallButton, muteButton, rejectButton, speakerButton, callDirection, callDuration,
          inCallButtonsGroup, incomingButtonsGroup, topGuideline, infoLogo, loader, mainContent);
    }
    // Example: if button_mute is missing, the accept, dialpad and end call buttons were found, id
    // equals R.id.button_mute, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
