/*
 * Inflates or binds the tariffs screen, rooted in a FrameLayout. bind requires six children in a
 * fixed order: select button, content layout, loader container, included category header,
 * categories list, and tariffs list. The category header include is wrapped in its own
 * CategoryHeaderBinding as soon as it is found. Only that nested binding and the tariffs list are
 * exposed; the rest must exist for binding to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class TariffsBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A nested binding for the included header, built from the view with id item_category_header;
     * its inner views are reached through it.
     */
    @NonNull
    public final CategoryHeaderBinding categoryHeader;

    @NonNull
    public final RecyclerView tariffsList;

    private TariffsBinding(@NonNull FrameLayout rootView, @NonNull TextAccentButton select,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout loaderContainer,
            @NonNull CategoryHeaderBinding categoryHeader,
            @NonNull RecyclerViewLoadingSupport categories, @NonNull RecyclerView tariffsList) {
        this.rootView = rootView;
        this.categoryHeader = categoryHeader;
        this.tariffsList = tariffsList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TariffsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root receives layout params from parent without being attached; addView below
        // attaches it only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_tariffs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TariffsBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            id = R.id.bSelect;
            TextAccentButton select = ViewBindings.findChildViewById(rootView, id);
            if (select == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.flLoaderContainer;
            FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (loaderContainer == null) {
                break missingId;
            }

            // The include is fetched as a plain View and checked for presence before its own
            // binding is built from it.
            id = R.id.item_category_header;
            View itemCategoryHeader = ViewBindings.findChildViewById(rootView, id);
            if (itemCategoryHeader == null) {
                break missingId;
            }
            // If the header's own bind throws, that happens before rvCategories and rvTariffs are
            // looked up.
            CategoryHeaderBinding binding_categoryHeader = CategoryHeaderBinding.bind(itemCategoryHeader);

            // rvCategories must be a RecyclerViewLoadingSupport, not just any RecyclerView,
            // because the typed lookup result is stored as that type.
            id = R.id.rvCategories;
            RecyclerViewLoadingSupport categories = ViewBindings.findChildViewById(rootView, id);
            if (categories == null) {
                break missingId;
            }

            // rvTariffs is the last id checked, so it is named in the exception only when all
            // earlier views were found.
            id = R.id.rvTariffs;
            RecyclerView tariffsList = ViewBindings.findChildViewById(rootView, id);
            if (tariffsList == null) {
                break missingId;
            }

            // The FrameLayout cast runs after all six lookups pass, so a wrong root type surfaces
            // as ClassCastException.
            return new TariffsBinding((FrameLayout) rootView, select, contentLayout, loaderContainer,
                    binding_categoryHeader, categories, tariffsList);
        }
        // For example, a root lacking flLoaderContainer but holding bSelect and contentLayout
        // produces a message naming flLoaderContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
