/*
 * Binds the wallet top-up type info fragment layout, whose root is a ScrollView. It exposes the
 * account number card, copy icon and text, an instructions RecyclerView, header and footer texts,
 * and the scroll view itself. inflate builds the tree and delegates to bind, which checks seven
 * child IDs in sequence and throws a NullPointerException naming the first missing one. The root
 * is passed to the constructor twice, so getRoot and the scrollView field return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;

import views.ViewFinder;

/**
 * View binding for fragment_calsavo_wallet_top_up_type_info.xml
 */
public final class FragmentCalsavoTopUpTypeInfoBinding {
    /**
     * Returned by getRoot; it is the same instance stored in scrollView.
     */
    private final ScrollView root;

    @NonNull
    public final CardView accountNumberCard;
    @NonNull
    public final AppCompatImageView accountNumberCopyIcon;
    @NonNull
    public final RecyclerView instructionsList;
    @NonNull
    public final TextView accountNumberText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView headerText;
    /**
     * Same instance as root, but exposed as a public field instead of through a getter.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Order matters: root comes first and scrollView last, and bind passes the same cast
     * ScrollView to both.
     */
    private FragmentCalsavoTopUpTypeInfoBinding(ScrollView root, ConstraintLayout scrollContainer, CardView accountNumberCard, AppCompatImageView accountNumberCopyIcon, RecyclerView instructionsList, TextView accountNumberText, TextView footerText, TextView headerText, ScrollView scrollView) {
        this.root = root;
        this.accountNumberCard = accountNumberCard;
        this.accountNumberCopyIcon = accountNumberCopyIcon;
        this.instructionsList = instructionsList;
        this.accountNumberText = accountNumberText;
        this.footerText = footerText;
        this.headerText = headerText;
        this.scrollView = scrollView;
    }

    public ScrollView getRoot() { return root; }

    public static FragmentCalsavoTopUpTypeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // The parent only supplies layout params during inflation; with attach true it must be
        // non-null, because the addView on the next line is the sole attach step.
        View root = inflater.inflate(R.layout.fragment_calsavo_wallet_top_up_type_info, parent, false);
        if (attach) { parent.addView(root); }
        return bind(root);
    }

    public static FragmentCalsavoTopUpTypeInfoBinding bind(@NonNull View root) {
        // Lookups run in this fixed order. If several IDs are absent, only the first is reported,
        // here clScrollContainer, because the throw ends bind.
        int id = R.id.clScrollContainer;
        ConstraintLayout scrollContainer = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
        if (scrollContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.cvAccountNumber;
        CardView accountNumberCard = (CardView) ViewFinder.findChildViewById(root, id);
        if (accountNumberCard == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.ivAccountNumberCopy;
        // The cast requires this ID to be an AppCompatImageView or a subclass; any other widget
        // raises ClassCastException ahead of the null check.
        AppCompatImageView accountNumberCopyIcon = (AppCompatImageView) ViewFinder.findChildViewById(root, id);
        if (accountNumberCopyIcon == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.rvInstructions;
        RecyclerView instructionsList = (RecyclerView) ViewFinder.findChildViewById(root, id);
        if (instructionsList == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.tvAccountNumber;
        TextView accountNumberText = (TextView) ViewFinder.findChildViewById(root, id);
        if (accountNumberText == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.tvFooterText;
        TextView footerText = (TextView) ViewFinder.findChildViewById(root, id);
        if (footerText == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.tvHeaderText;
        TextView headerText = (TextView) ViewFinder.findChildViewById(root, id);
        if (headerText == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // Both casts of root target ScrollView, so a different root type fails with
        // ClassCastException only after all seven lookups have passed.
        return new FragmentCalsavoTopUpTypeInfoBinding((ScrollView) root, scrollContainer, accountNumberCard, accountNumberCopyIcon, instructionsList, accountNumberText, footerText, headerText, (ScrollView) root);
    }
}
