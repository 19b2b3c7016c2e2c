/*
 * Inflates or binds the delivery options screen, whose root must be a LinearLayout. bind requires
 * five child views in a fixed order: save button, comment input, its clearable wrapper layout,
 * content layout, and options list. Only the save button, comment input and options list are
 * exposed as fields. inflate always ends in bind, so a layout lacking any required id throws with
 * that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.feature.options.OptionsListView;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.tools.ui.ClearableEditTextLayout;

public final class DeliveryOptionsBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextAccentButton saveButton;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final OptionsListView deliveryOptions;

    private DeliveryOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull TextAccentButton saveButton, @NonNull EditText commentInput,
            @NonNull ClearableEditTextLayout commentLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull OptionsListView deliveryOptions) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.commentInput = commentInput;
        this.deliveryOptions = deliveryOptions;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the root cast to LinearLayout in bind, the view a caller attaches when inflate
        // was called without attaching.
        return rootView;
    }

    @NonNull
    public static DeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent; the
        // explicit addView below then attaches it when requested. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_delivery_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeliveryOptionsBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            id = R.id.bSave;
            TextAccentButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // The comment EditText and its wrapper comment_layout are looked up separately, each
            // from the root. The input is found even if it sits inside the wrapper.
            id = R.id.comment;
            EditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            // The wrapper is required for binding to succeed, though it is not exposed as a field.
            id = R.id.comment_layout;
            ClearableEditTextLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.delivery_options_panel;
            OptionsListView deliveryOptions = ViewBindings.findChildViewById(rootView, id);
            if (deliveryOptions == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all five lookups pass, so a wrong root type
            // fails with ClassCastException instead of a missing-id message.
            return new DeliveryOptionsBinding((LinearLayout) rootView, saveButton, commentInput,
                    commentLayout, contentLayout, deliveryOptions);
        }
        // For example, a root with bSave and comment but without comment_layout produces a message
        // naming comment_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
