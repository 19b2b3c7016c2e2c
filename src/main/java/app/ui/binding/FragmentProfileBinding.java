/*
 * Turns the profile fragment's layout into a holder of typed view references. inflate builds the
 * tree from R.layout.fragment_profile and passes its root to bind. bind searches for each required
 * id in a fixed order, wraps the included loader in a ProgressBarBinding, and reuses the root
 * itself as contentFrame. The first id that cannot be found ends the search and raises a
 * NullPointerException naming that id, so callers get either a fully populated binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class FragmentProfileBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A project widget type. bind assigns the found view to this type, so a view under bSave of a
   * different class fails with ClassCastException, not with the missing-id message.
   */
  @NonNull
  public final TextAccentButton saveButton;

  /**
   * The three birth fields are resolved from the datebirth_panel, datebirth_subtitle and
   * datebirth_title ids. A rename of those ids in the layout must be matched in bind.
   */
  @NonNull
  public final ConstraintLayout birthPanel;

  @NonNull
  public final TextView birthSubtitle;

  @NonNull
  public final TextView birthTitle;

  @NonNull
  public final ConstraintLayout emailPanel;

  /**
   * The subscription row, its switch and its text are each resolved from their own id, and each
   * one is required by bind.
   */
  @NonNull
  public final LinearLayout emailSubscription;

  @NonNull
  public final SwitchCompat emailSubscriptionSwitch;

  @NonNull
  public final TextView emailSubscriptionText;

  @NonNull
  public final TextView emailSubtitle;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final ConstraintLayout emergencyPanel;

  @NonNull
  public final ConstraintLayout fioPanel;

  @NonNull
  public final TextView fioSubtitle;

  @NonNull
  public final TextView fioTitle;

  @NonNull
  public final ConstraintLayout genderPanel;

  @NonNull
  public final TextView genderSubtitle;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final ConstraintLayout identityPanel;

  @NonNull
  public final TextView identitySubtitle;

  @NonNull
  public final TextView identityTitle;

  /**
   * A nested binding of the included loader layout, built by ProgressBarBinding.bind from the view
   * found under R.id.loader rather than holding that view directly.
   */
  @NonNull
  public final ProgressBarBinding loaderBinding;

  /**
   * Not looked up by id. bind sets it to the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Unlike the ConstraintLayout panels above, this one is a RelativeLayout. A change to its type
   * in the layout must be matched here and at its lookup in bind.
   */
  @NonNull
  public final RelativeLayout phonePanel;

  @NonNull
  public final TextView phoneSubtitle;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView profileDescription;

  /**
   * Only bind can reach this private constructor, and it does so after every lookup has returned a
   * non-null view.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull TextAccentButton saveButton, @NonNull ImageView birthIcon,
      @NonNull ConstraintLayout birthPanel, @NonNull TextView birthSubtitle,
      @NonNull TextView birthTitle, @NonNull ImageView emailIcon,
      @NonNull ConstraintLayout emailPanel, @NonNull LinearLayout emailSubscription,
      @NonNull SwitchCompat emailSubscriptionSwitch, @NonNull TextView emailSubscriptionText,
      @NonNull TextView emailSubtitle, @NonNull TextView emailTitle, @NonNull ImageView emergencyIcon,
      @NonNull ConstraintLayout emergencyPanel, @NonNull TextView emergencyTitle,
      @NonNull ImageView fioIcon, @NonNull ConstraintLayout fioPanel,
      @NonNull TextView fioSubtitle, @NonNull TextView fioTitle, @NonNull ImageView genderIcon,
      @NonNull ConstraintLayout genderPanel, @NonNull TextView genderSubtitle,
      @NonNull TextView genderTitle, @NonNull ImageView goToEmergencyScreen,
      @NonNull ImageView identityIcon, @NonNull ConstraintLayout identityPanel,
      @NonNull TextView identitySubtitle, @NonNull TextView identityTitle,
      @NonNull ProgressBarBinding loaderBinding, @NonNull ImageView logotype,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout phonePanel,
      @NonNull TextView phoneSubtitle, @NonNull TextView phoneTitle,
      @NonNull TextView profileDescription) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.birthPanel = birthPanel;
    this.birthSubtitle = birthSubtitle;
    this.birthTitle = birthTitle;
    this.emailPanel = emailPanel;
    this.emailSubscription = emailSubscription;
    this.emailSubscriptionSwitch = emailSubscriptionSwitch;
    this.emailSubscriptionText = emailSubscriptionText;
    this.emailSubtitle = emailSubtitle;
    this.emailTitle = emailTitle;
    this.emergencyPanel = emergencyPanel;
    this.fioPanel = fioPanel;
    this.fioSubtitle = fioSubtitle;
    this.fioTitle = fioTitle;
    this.genderPanel = genderPanel;
    this.genderSubtitle = genderSubtitle;
    this.genderTitle = genderTitle;
    this.identityPanel = identityPanel;
    this.identitySubtitle = identitySubtitle;
    this.identityTitle = identityTitle;
    this.loaderBinding = loaderBinding;
    this.contentFrame = contentFrame;
    this.phonePanel = phonePanel;
    this.phoneSubtitle = phoneSubtitle;
    this.phoneTitle = phoneTitle;
    this.profileDescription = profileDescription;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only takes part in inflation here. Attaching is done afterwards with addView, so bind
    // always gets the inflated root. Passing attachToParent true with a null parent fails on that
    // addView call.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the fall-through after the block can name it.
    // For example, when bSave and birth_icon exist but datebirth_panel does not, id is
    // R.id.datebirth_panel at the break and no later id is searched.
    missingId: {
      id = R.id.bSave;
      // findChildViewById searches below rootView and returns null when the id is absent. The
      // declared type on the left is applied at this assignment.
      TextAccentButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.birth_icon;
      ImageView birthIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthIcon == null) {
        break missingId;
      }

      id = R.id.datebirth_panel;
      ConstraintLayout birthPanel = ViewBindings.findChildViewById(rootView, id);
      if (birthPanel == null) {
        break missingId;
      }

      id = R.id.datebirth_subtitle;
      TextView birthSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (birthSubtitle == null) {
        break missingId;
      }

      id = R.id.datebirth_title;
      TextView birthTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthTitle == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_panel;
      ConstraintLayout emailPanel = ViewBindings.findChildViewById(rootView, id);
      if (emailPanel == null) {
        break missingId;
      }

      // email_subscription, email_subscription_switch and email_subscription_text are checked one
      // after another. Removing any of the three ids from the layout makes bind throw at that
      // step.
      id = R.id.email_subscription;
      LinearLayout emailSubscription = ViewBindings.findChildViewById(rootView, id);
      if (emailSubscription == null) {
        break missingId;
      }

      id = R.id.email_subscription_switch;
      SwitchCompat emailSubscriptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailSubscriptionSwitch == null) {
        break missingId;
      }

      id = R.id.email_subscription_text;
      TextView emailSubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (emailSubscriptionText == null) {
        break missingId;
      }

      id = R.id.email_subtitle;
      TextView emailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emailSubtitle == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.emergency_icon;
      ImageView emergencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emergencyIcon == null) {
        break missingId;
      }

      id = R.id.emergency_panel;
      ConstraintLayout emergencyPanel = ViewBindings.findChildViewById(rootView, id);
      if (emergencyPanel == null) {
        break missingId;
      }

      id = R.id.emergency_title;
      TextView emergencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyTitle == null) {
        break missingId;
      }

      id = R.id.fio_icon;
      ImageView fioIcon = ViewBindings.findChildViewById(rootView, id);
      if (fioIcon == null) {
        break missingId;
      }

      id = R.id.fio_panel;
      ConstraintLayout fioPanel = ViewBindings.findChildViewById(rootView, id);
      if (fioPanel == null) {
        break missingId;
      }

      id = R.id.fio_subtitle;
      TextView fioSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fioSubtitle == null) {
        break missingId;
      }

      id = R.id.fio_title;
      TextView fioTitle = ViewBindings.findChildViewById(rootView, id);
      if (fioTitle == null) {
        break missingId;
      }

      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.gender_panel;
      ConstraintLayout genderPanel = ViewBindings.findChildViewById(rootView, id);
      if (genderPanel == null) {
        break missingId;
      }

      id = R.id.gender_subtitle;
      TextView genderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (genderSubtitle == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.go_to_emergency_screen;
      ImageView goToEmergencyScreen = ViewBindings.findChildViewById(rootView, id);
      if (goToEmergencyScreen == null) {
        break missingId;
      }

      id = R.id.identity_icon;
      ImageView identityIcon = ViewBindings.findChildViewById(rootView, id);
      if (identityIcon == null) {
        break missingId;
      }

      id = R.id.identity_panel;
      ConstraintLayout identityPanel = ViewBindings.findChildViewById(rootView, id);
      if (identityPanel == null) {
        break missingId;
      }

      id = R.id.identity_subtitle;
      TextView identitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (identitySubtitle == null) {
        break missingId;
      }

      id = R.id.identity_title;
      TextView identityTitle = ViewBindings.findChildViewById(rootView, id);
      if (identityTitle == null) {
        break missingId;
      }

      // The include is found as a plain View because its root is another layout.
      // ProgressBarBinding.bind then binds inside it before logotype is searched.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding loaderBinding = ProgressBarBinding.bind(loader);

      id = R.id.logotype;
      ImageView logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      // No lookup or null check is needed here, since this is the root itself. If the layout's
      // root is not a FrameLayout, ClassCastException is thrown at this point, before phone_panel
      // is searched.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.phone_panel;
      RelativeLayout phonePanel = ViewBindings.findChildViewById(rootView, id);
      if (phonePanel == null) {
        break missingId;
      }

      id = R.id.phone_subtitle;
      TextView phoneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneSubtitle == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      // This is the last required id. Once it resolves, every lookup has passed and the binding is
      // built.
      id = R.id.tvProfileDescription;
      TextView profileDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileDescription == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter list exactly. Long runs of
      // neighbouring parameters share a type, such as several TextViews in a row, so a swapped
      // pair would still compile but bind the wrong views.
      return new FragmentProfileBinding((FrameLayout) rootView, saveButton, birthIcon, birthPanel,
          birthSubtitle, birthTitle, emailIcon, emailPanel, emailSubscription,
          emailSubscriptionSwitch, emailSubscriptionText, emailSubtitle, emailTitle, emergencyIcon,
          emergencyPanel, emergencyTitle, fioIcon, fioPanel, fioSubtitle, fioTitle, genderIcon,
          genderPanel, genderSubtitle, genderTitle, goToEmergencyScreen, identityIcon, identityPanel,
          identitySubtitle, identityTitle, loaderBinding, logotype, contentFrame, phonePanel,
          phoneSubtitle, phoneTitle, profileDescription);
    }
    // Reached only through a break. The resource name, in package:id/name form, lets the message
    // point at the exact layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
