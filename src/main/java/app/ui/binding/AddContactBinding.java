/*
 * Binds an already inflated add-contact layout whose root is a LinearLayout, keeping seven
 * required children as public fields. There is no inflate method, so callers pass in a view
 * inflated elsewhere. Lookup stops at the first absent child and throws an exception naming its
 * resource, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.feature.phones.PhoneEditText;

public final class AddContactBinding {
  @NonNull
  public final ImageView addContact;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final ImageView debugMode;

  @NonNull
  public final EditText extraComment;

  @NonNull
  public final LinearLayout otherPanel;

  @NonNull
  public final PhoneEditText otherPhone;

  @NonNull
  public final TextView otherPhoneDescription;

  private AddContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView addContact,
      @NonNull LinearLayout commentLayout, @NonNull ImageView debugMode,
      @NonNull EditText extraComment, @NonNull LinearLayout otherPanel,
      @NonNull PhoneEditText otherPhone, @NonNull TextView otherPhoneDescription) {
    this.addContact = addContact;
    this.commentLayout = commentLayout;
    this.debugMode = debugMode;
    this.extraComment = extraComment;
    this.otherPanel = otherPanel;
    this.otherPhone = otherPhone;
    this.otherPhoneDescription = otherPhoneDescription;
  }

  @NonNull
  public static AddContactBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id always holds the last id looked up, so the message names the first missing view in this
    // order. For example, with add_contact present and comment_layout absent, the error names
    // comment_layout and the five later lookups never run.
    missingId: {
      id = R.id.add_contact;
      ImageView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.debug_mode;
      ImageView debugMode = ViewBindings.findChildViewById(rootView, id);
      if (debugMode == null) {
        break missingId;
      }

      id = R.id.extra_comment;
      EditText extraComment = ViewBindings.findChildViewById(rootView, id);
      if (extraComment == null) {
        break missingId;
      }

      id = R.id.other_panel;
      LinearLayout otherPanel = ViewBindings.findChildViewById(rootView, id);
      if (otherPanel == null) {
        break missingId;
      }

      id = R.id.other_phone;
      PhoneEditText otherPhone = ViewBindings.findChildViewById(rootView, id);
      if (otherPhone == null) {
        break missingId;
      }

      id = R.id.other_phone_description;
      TextView otherPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException even when all seven children were found.
      return new AddContactBinding((LinearLayout) rootView, addContact, commentLayout, debugMode,
          extraComment, otherPanel, otherPhone, otherPhoneDescription);
    }
    // getResourceName returns the package:type/entry form, so the message reads "Missing required
    // view with ID: <package>:id/other_phone" when other_phone is the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
