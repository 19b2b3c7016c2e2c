/*
 * Looks up the call-center button and the address error text among the descendants of an already
 * inflated root and exposes them as final fields. The private constructor means bind is the only
 * way to build an instance, and bind fails as soon as either view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class AddressErrorBinding {

    @NonNull
    public final TextAccentButton callCenterButton;

    @NonNull
    public final TextView addressErrorText;

    private AddressErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextAccentButton callCenterButton, @NonNull TextView addressErrorText) {
        this.callCenterButton = callCenterButton;
        this.addressErrorText = addressErrorText;
    }

    @NonNull
    public static AddressErrorBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            id = R.id.bCallCenter;
            TextAccentButton callCenterButton = ViewBindings.findChildViewById(rootView, id);
            if (callCenterButton == null) {
                break missingId;
            }

            id = R.id.tvAddressError;
            TextView addressErrorText = ViewBindings.findChildViewById(rootView, id);
            if (addressErrorText == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException, even after both child views were found.
            return new AddressErrorBinding((ConstraintLayout) rootView, callCenterButton, addressErrorText);
        }
        // This point is reached only through a break. getResourceName turns the numeric id into
        // its full resource name, so when only the button is found the message ends in
        // id/tvAddressError.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
