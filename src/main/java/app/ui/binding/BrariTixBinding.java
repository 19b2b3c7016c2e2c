/*
 * Binds the meet point fragment layout: contact name and phone fields, a message field, a chip
 * row, a save button, panels, titles and an image. inflate builds the tree from the layout and
 * hands it to bind, which resolves every child by id in a fixed order and throws naming the first
 * missing one. The root is exposed both through getRoot and as contentFrame, and the two refer to
 * the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.priravik.base.R;
import com.priravik.priravik.feature.phones.PhoneEditText;
import com.priravik.priravik.ui.widgets.MascotImageView;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.tools.ui.ClearableEditTextLayout;

public final class BrariTixBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addContact;

  @NonNull
  public final ConstraintLayout extendedPanel;

  @NonNull
  public final TextAccentButton saveButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView chipScroll;

  /**
   * Read from R.id.contact_name; bind also requires its surrounding ClearableEditTextLayout to be
   * present.
   */
  @NonNull
  public final AppCompatEditText contactName;

  @NonNull
  public final PhoneEditText contactPhone;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView extendPanelTitle;

  /**
   * Bound from R.id.image_maxim, so the field name does not match the layout id.
   */
  @NonNull
  public final MascotImageView mascotImage;

  @NonNull
  public final ImageView ivTouchCatcher;

  @NonNull
  public final EditText message;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView self;

  @NonNull
  public final NestedScrollView svRoot;

  @NonNull
  public final TextView title;

  /**
   * Several parameters share a type, such as ImageView, TextView and ClearableEditTextLayout, so
   * the positional call in bind must match this order exactly; a swap compiles but binds the wrong
   * view.
   */
  private BrariTixBinding(@NonNull FrameLayout rootView, @NonNull ImageView addContact,
      @NonNull ConstraintLayout addContactPanel, @NonNull TextAccentButton saveButton,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView chipScroll,
      @NonNull AppCompatEditText contactName,
      @NonNull ClearableEditTextLayout contactNameLayout, @NonNull PhoneEditText contactPhone,
      @NonNull ClearableEditTextLayout contactPhoneLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView extendPanelTitle, @NonNull ConstraintLayout extendedPanel,
      @NonNull ImageView iconName,
      @NonNull ImageView iconPhone, @NonNull MascotImageView mascotImage,
      @NonNull ImageView ivTouchCatcher, @NonNull EditText message, @NonNull CardView messagePanel,
      @NonNull FrameLayout contentFrame, @NonNull TextView self,
      @NonNull NestedScrollView svRoot, @NonNull TextView title) {
    this.rootView = rootView;
    this.addContact = addContact;
    // Takes the extended_panel view; the add_contact_panel view arrives as a separate parameter.
    this.extendedPanel = extendedPanel;
    this.saveButton = saveButton;
    this.chipGroup = chipGroup;
    this.chipScroll = chipScroll;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.contentLayout = contentLayout;
    this.extendPanelTitle = extendPanelTitle;
    this.mascotImage = mascotImage;
    this.ivTouchCatcher = ivTouchCatcher;
    this.message = message;
    this.contentFrame = contentFrame;
    this.self = self;
    this.svRoot = svRoot;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrariTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; attaching is
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meet_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrariTixBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the
      // earliest; with both add_contact and title absent it reports add_contact.
      id = R.id.add_contact;
      ImageView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.add_contact_panel;
      ConstraintLayout addContactPanel = ViewBindings.findChildViewById(rootView, id);
      if (addContactPanel == null) {
        break missingId;
      }

      id = R.id.bSave;
      TextAccentButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppCompatEditText contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_name_layout;
      // findChildViewById is generic, so if the id resolves to a view of another type the
      // assignment throws ClassCastException rather than returning null.
      ClearableEditTextLayout contactNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactNameLayout == null) {
        break missingId;
      }

      id = R.id.contact_phone;
      PhoneEditText contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.contact_phone_layout;
      ClearableEditTextLayout contactPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.extend_panel_title;
      TextView extendPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (extendPanelTitle == null) {
        break missingId;
      }

      id = R.id.extended_panel;
      // Required like every other lookup: a layout without extended_panel makes bind throw even if
      // the caller never uses the panel.
      ConstraintLayout extendedPanel = ViewBindings.findChildViewById(rootView, id);
      if (extendedPanel == null) {
        break missingId;
      }

      id = R.id.icon_name;
      ImageView iconName = ViewBindings.findChildViewById(rootView, id);
      if (iconName == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      ImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.image_maxim;
      MascotImageView mascotImage = ViewBindings.findChildViewById(rootView, id);
      if (mascotImage == null) {
        break missingId;
      }

      id = R.id.ivTouchCatcher;
      ImageView ivTouchCatcher = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchCatcher == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_panel;
      CardView messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only after every lookup through message_panel has succeeded.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.self;
      TextView self = ViewBindings.findChildViewById(rootView, id);
      if (self == null) {
        break missingId;
      }

      id = R.id.svRoot;
      NestedScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here and also passed as contentFrame, so both fields refer to one
      // view.
      return new BrariTixBinding((FrameLayout) rootView, addContact, addContactPanel, saveButton,
          chipGroup, chipScroll, contactName, contactNameLayout, contactPhone,
          contactPhoneLayout, contentLayout, extendPanelTitle, extendedPanel, iconName, iconPhone,
          mascotImage, ivTouchCatcher, message, messagePanel, contentFrame, self, svRoot, title);
    }
    // getResourceName yields the package:type/entry form, so a missing svRoot reads as
    // ...:id/svRoot in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
