/*
 * Binds the activity_permission_wizard layout and exposes its two buttons, title and description
 * texts, preview image and step indicator as typed fields on a ConstraintLayout root. inflate
 * creates the view tree and delegates to bind. bind looks up eight child views in a fixed order
 * and throws a NullPointerException naming the first missing ID; once all are found, the
 * constructor fills the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import com.priravik.priravik.ui.widgets.StepIndicator;

import views.ViewFinder;

/**
 * View binding for activity_permission_wizard.xml
 */
public final class ActivityPermissionWizardBinding {
    /**
     * Held privately and returned by getRoot; bind casts the inflated root to this type as its
     * last step.
     */
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final MaterialButton skipButton;
    @NonNull
    public final MaterialTextView description;
    @NonNull
    public final AppCompatImageView imagePreview;
    @NonNull
    public final MaterialTextView title;
    @NonNull
    public final StepIndicator stepIndicator;

    private ActivityPermissionWizardBinding(ConstraintLayout root, MaterialButton continueButton, MaterialButton skipButton, MaterialTextView description, AppCompatImageView imagePreview, LogoImageVIew logotype, MaterialTextView title, NestedScrollView permissions, StepIndicator stepIndicator) {
        this.root = root;
        this.continueButton = continueButton;
        this.skipButton = skipButton;
        this.description = description;
        this.imagePreview = imagePreview;
        this.title = title;
        this.stepIndicator = stepIndicator;
    }

    public ConstraintLayout getRoot() { return root; }

    public static ActivityPermissionWizardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated without parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityPermissionWizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to derive layout params; attaching happens manually on the next
        // line, so a non-null parent is required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_permission_wizard, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    public static ActivityPermissionWizardBinding bind(@NonNull View root) {
        // Reusing id for every step keeps the error message pointing at the exact resource that
        // failed. Lookups run top to bottom and stop at the first missing view. Each cast assumes
        // the layout declares that exact widget type; otherwise a ClassCastException is raised
        // instead of the missing-view message.
        int id = R.id.bContinue;
        MaterialButton continueButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
        if (continueButton == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.bSkip;
        MaterialButton skipButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
        if (skipButton == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.description;
        MaterialTextView description = (MaterialTextView) ViewFinder.findChildViewById(root, id);
        if (description == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.image_preview;
        AppCompatImageView imagePreview = (AppCompatImageView) ViewFinder.findChildViewById(root, id);
        if (imagePreview == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.logotype;
        // The cast requires the view with this ID to be a LogoImageVIew; any other class raises
        // ClassCastException before the null check is reached.
        LogoImageVIew logotype = (LogoImageVIew) ViewFinder.findChildViewById(root, id);
        if (logotype == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.title;
        MaterialTextView title = (MaterialTextView) ViewFinder.findChildViewById(root, id);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.vPermissions;
        NestedScrollView permissions = (NestedScrollView) ViewFinder.findChildViewById(root, id);
        if (permissions == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.vStepIndicator;
        // The local name differs from the stepIndicator field it ends up in; the constructor maps
        // it by position.
        StepIndicator vStepIndicator = (StepIndicator) ViewFinder.findChildViewById(root, id);
        if (vStepIndicator == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // The root is cast to ConstraintLayout last, so a wrong root type shows up only after all
        // eight children have been found.
        return new ActivityPermissionWizardBinding((ConstraintLayout) root, continueButton, skipButton, description, imagePreview, logotype, title, permissions, vStepIndicator);
    }
}
