/*
 * Inflates the personal-info form layout, or binds one already inflated, and resolves every
 * required child into a typed final field. inflate always ends in bind. bind looks the views up
 * one by one in a fixed order and stops at the first absent one, throwing with its resource name.
 * The included loader is not kept as a plain view: it is wrapped in its own ProgressBarBinding, so
 * callers reach its contents through that object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class CreatePersonalInfoBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextAccentButton nextButton;

    @NonNull
    public final ConstraintLayout scrollContainer;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText surnameInput;

    @NonNull
    public final LinearLayout noSurnameLayout;

    @NonNull
    public final LinearLayout privatePolicyLayout;

    /**
     * Holds the binding built from the included view with id loader, not the view itself. Callers
     * reach the progress layout's own children through this object.
     */
    @NonNull
    public final ProgressBarBinding loader;

    /**
     * This progress bar comes from id pbNextLoader and is separate from the included loader above.
     */
    @NonNull
    public final CustomProgressBar nextProgressBar;

    @NonNull
    public final SwitchCompat noSurnameSwitch;

    @NonNull
    public final SwitchCompat privatePolicySwitch;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout surnameLayout;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final TextView noSurnameText;

    @NonNull
    public final AppCompatTextView phoneInfoText;

    @NonNull
    public final TextView privatePolicyText;

    @NonNull
    public final ScrollView scrollView;

    private CreatePersonalInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextAccentButton nextButton, @NonNull ConstraintLayout scrollContainer,
            @NonNull EditText nameInput, @NonNull EditText phoneInput,
            @NonNull EditText surnameInput, @NonNull LinearLayout noSurnameLayout,
            @NonNull LinearLayout privatePolicyLayout, @NonNull ProgressBarBinding loader,
            @NonNull CustomProgressBar nextProgressBar, @NonNull SwitchCompat noSurnameSwitch,
            @NonNull SwitchCompat privatePolicySwitch, @NonNull TextInputLayout nameLayout,
            @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout surnameLayout,
            @NonNull AppCompatTextView infoText, @NonNull TextView noSurnameText,
            @NonNull AppCompatTextView phoneInfoText, @NonNull TextView privatePolicyText,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.scrollContainer = scrollContainer;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.surnameInput = surnameInput;
        this.noSurnameLayout = noSurnameLayout;
        this.privatePolicyLayout = privatePolicyLayout;
        this.loader = loader;
        this.nextProgressBar = nextProgressBar;
        this.noSurnameSwitch = noSurnameSwitch;
        this.privatePolicySwitch = privatePolicySwitch;
        this.nameLayout = nameLayout;
        this.surnameLayout = surnameLayout;
        this.infoText = infoText;
        this.noSurnameText = noSurnameText;
        this.phoneInfoText = phoneInfoText;
        this.privatePolicyText = privatePolicyText;
        this.scrollView = scrollView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout. After inflate with attachToParent
        // false, it is the view the caller must add to a hierarchy itself.
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static CreatePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without attaching. Attaching is then done explicitly by addView below.
        View root = inflater.inflate(R.layout.fragment_create_calsavo_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root whether it was attached or not, so a layout missing any
        // required id throws from here.
        return bind(root);
    }

    @NonNull
    public static CreatePersonalInfoBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            // Lookups run in a fixed order: buttons, containers, inputs, switches, input layouts,
            // texts, then the scroll view. That order decides which missing id is reported when
            // several are absent.
            id = R.id.bNext;
            TextAccentButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.clScrollContainer;
            ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.etSurname;
            EditText surnameInput = ViewBindings.findChildViewById(rootView, id);
            if (surnameInput == null) {
                break missingId;
            }

            id = R.id.llNoSurname;
            LinearLayout noSurnameLayout = ViewBindings.findChildViewById(rootView, id);
            if (noSurnameLayout == null) {
                break missingId;
            }

            id = R.id.llPrivatePolicy;
            LinearLayout privatePolicyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privatePolicyLayout == null) {
                break missingId;
            }

            id = R.id.loader;
            // The include is fetched as a plain View, because its type is whatever the included
            // layout's root is. It still counts as required like the others.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The nested bind happens before the remaining lookups. Any failure inside it
            // therefore surfaces before pbNextLoader is checked.
            ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

            id = R.id.pbNextLoader;
            CustomProgressBar nextProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (nextProgressBar == null) {
                break missingId;
            }

            id = R.id.scNoSurname;
            SwitchCompat noSurnameSwitch = ViewBindings.findChildViewById(rootView, id);
            if (noSurnameSwitch == null) {
                break missingId;
            }

            id = R.id.scPrivatePolicy;
            SwitchCompat privatePolicySwitch = ViewBindings.findChildViewById(rootView, id);
            if (privatePolicySwitch == null) {
                break missingId;
            }

            id = R.id.tilName;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            // tilPhone is required here just like the other input layouts. A layout without it
            // fails at this step with tilPhone named.
            id = R.id.tilPhone;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.tilSurname;
            TextInputLayout surnameLayout = ViewBindings.findChildViewById(rootView, id);
            if (surnameLayout == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.tvNoSurname;
            TextView noSurnameText = ViewBindings.findChildViewById(rootView, id);
            if (noSurnameText == null) {
                break missingId;
            }

            id = R.id.tvPhoneInfo;
            AppCompatTextView phoneInfoText = ViewBindings.findChildViewById(rootView, id);
            if (phoneInfoText == null) {
                break missingId;
            }

            id = R.id.tvPrivatePolicy;
            TextView privatePolicyText = ViewBindings.findChildViewById(rootView, id);
            if (privatePolicyText == null) {
                break missingId;
            }

            // vScroll is checked last, so it is reported only when every earlier view was found.
            id = R.id.vScroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Several neighbours
            // share a type, such as the three EditText inputs and the two SwitchCompat switches,
            // so a swap would still compile but bind the wrong widgets.
            return new CreatePersonalInfoBinding((ConstraintLayout) rootView, nextButton,
                    scrollContainer, nameInput, phoneInput, surnameInput, noSurnameLayout,
                    privatePolicyLayout, binding_loader, nextProgressBar, noSurnameSwitch,
                    privatePolicySwitch, nameLayout, phoneLayout, surnameLayout, infoText,
                    noSurnameText, phoneInfoText, privatePolicyText, scrollView);
        }
        // id holds the first failed lookup. For example, if etName and etSurname are both absent,
        // only the name ending in id/etName appears, because the block exits at the first break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
