/*
 * Holds typed references to the views of the address search screen layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an existing root to bind. Both paths end in bind, which looks up each
 * required view by id, wraps three included sub-layouts in their own binding classes and passes
 * everything to the private constructor. If a required view is absent, bind throws instead of
 * returning a partly filled object, so a binding that exists has every public field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.MapMarkerView;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.priravik.ui.widgets.TokenEditText;
import com.priravik.tools.ui.ClearableEditTextLayout;
import views.ViewFinder;

/**
 * Instances are built only through bind, and all fields are final, so the set of views is fixed
 * for the life of the binding; a different root needs a new binding.
 */
public final class AddressSearchBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public coordinator
   * field, since bind takes both from the same root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView addressSearchPanel;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final RecyclerView addressesList;

  @NonNull
  public final CardView addressesPanel;

  @NonNull
  public final TextAccentButton callCenterButton;

  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final ImageButton voiceSearchButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView pointIcon;

  @NonNull
  public final LinearLayout bottomPanelContent;

  /**
   * Not a view but the binding of the included progress layout found under the id loader; reach
   * its inner views through this object.
   */
  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout mapPanel;

  @NonNull
  public final CustomProgressBar mapProgress;

  @NonNull
  public final MapMarkerView mapMarker;

  @NonNull
  public final ProgressBar searchingProgress;

  /**
   * Refers to the root itself, not a child, so getRoot() and coordinator return the same instance.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TokenEditText searchBar;

  @NonNull
  public final FloatingActionButton selectAddressButton;

  @NonNull
  public final ClearableEditTextLayout searchBarLayout;

  @NonNull
  public final LinearLayout tokenContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView addressError;

  /**
   * Wraps the included single-text layout found under tv_osm_copyright rather than holding the
   * view directly.
   */
  @NonNull
  public final SingleTextViewBinding osmCopyright;

  @NonNull
  public final TextView pointSubtitle;

  @NonNull
  public final TextView pointTitle;

  /**
   * Binding of the included map controls layout found under zoom_controls.
   */
  @NonNull
  public final MapControlsBinding zoomControls;

  private AddressSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView addressSearchPanel, @NonNull TextView addressTitle,
      @NonNull RecyclerView addressesList, @NonNull CardView addressesPanel,
      @NonNull TextAccentButton callCenterButton, @NonNull FrameLayout bottomPanel,
      @NonNull ImageButton voiceSearchButton, @NonNull View divider,
      @NonNull AppCompatImageView pointIcon, @NonNull LinearLayout bottomPanelContent,
      @NonNull ProgressBarBinding loader, @NonNull FrameLayout mapContainer,
      @NonNull FrameLayout mapPanel, @NonNull CustomProgressBar mapProgress,
      @NonNull MapMarkerView mapMarker, @NonNull ProgressBar searchingProgress,
      @NonNull CoordinatorLayout coordinator, @NonNull TokenEditText searchBar,
      @NonNull FloatingActionButton selectAddressButton,
      @NonNull ClearableEditTextLayout searchBarLayout, @NonNull LinearLayout tokenContainer,
      @NonNull Toolbar toolbar, @NonNull TextView addressError,
      @NonNull SingleTextViewBinding osmCopyright, @NonNull TextView pointSubtitle,
      @NonNull TextView pointTitle, @NonNull MapControlsBinding zoomControls) {
    this.rootView = rootView;
    this.addressSearchPanel = addressSearchPanel;
    this.addressTitle = addressTitle;
    this.addressesList = addressesList;
    this.addressesPanel = addressesPanel;
    this.callCenterButton = callCenterButton;
    this.bottomPanel = bottomPanel;
    this.voiceSearchButton = voiceSearchButton;
    this.divider = divider;
    this.pointIcon = pointIcon;
    this.bottomPanelContent = bottomPanelContent;
    this.loader = loader;
    this.mapContainer = mapContainer;
    this.mapPanel = mapPanel;
    this.mapProgress = mapProgress;
    this.mapMarker = mapMarker;
    this.searchingProgress = searchingProgress;
    this.coordinator = coordinator;
    this.searchBar = searchBar;
    this.selectAddressButton = selectAddressButton;
    this.searchBarLayout = searchBarLayout;
    this.tokenContainer = tokenContainer;
    this.toolbar = toolbar;
    this.addressError = addressError;
    this.osmCopyright = osmCopyright;
    this.pointSubtitle = pointSubtitle;
    this.pointTitle = pointTitle;
    this.zoomControls = zoomControls;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout attributes are not applied and the root is not attached; the caller must place it
   * somewhere itself.
   */
  @NonNull
  public static AddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it.
   */
  @NonNull
  public static AddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive matching layout params, but attaching is
    // done by hand: inflating with attach set to true would return the parent instead of the
    // inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the single place where views are checked, so this method and outside callers of bind
    // fail the same way.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, because the casts below throw ClassCastException
   * otherwise.
   */
  @NonNull
  public static AddressSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Each lookup writes its id before the null check and the checks run in a fixed order, so if
    // both address_title and divider are missing, only address_title is reported.
    missingId: {
      id = R.id.address_search_panel;
      CardView addressSearchPanel = ViewFinder.findChildViewById(rootView, id);
      if (addressSearchPanel == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewFinder.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.addresses_list;
      RecyclerView addressesList = ViewFinder.findChildViewById(rootView, id);
      if (addressesList == null) {
        break missingId;
      }

      id = R.id.addresses_panel;
      CardView addressesPanel = ViewFinder.findChildViewById(rootView, id);
      if (addressesPanel == null) {
        break missingId;
      }

      id = R.id.bCallCenter;
      TextAccentButton callCenterButton = ViewFinder.findChildViewById(rootView, id);
      if (callCenterButton == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      FrameLayout bottomPanel = ViewFinder.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnVoiceSearch;
      ImageButton voiceSearchButton = ViewFinder.findChildViewById(rootView, id);
      if (voiceSearchButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivPointIcon;
      AppCompatImageView pointIcon = ViewFinder.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.llBottomPanelContent;
      LinearLayout bottomPanelContent = ViewFinder.findChildViewById(rootView, id);
      if (bottomPanelContent == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind always receives a view that
      // was found.
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.map_container;
      FrameLayout mapContainer = ViewFinder.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_panel;
      FrameLayout mapPanel = ViewFinder.findChildViewById(rootView, id);
      if (mapPanel == null) {
        break missingId;
      }

      id = R.id.map_progress;
      CustomProgressBar mapProgress = ViewFinder.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      id = R.id.markerNew;
      MapMarkerView mapMarker = ViewFinder.findChildViewById(rootView, id);
      if (mapMarker == null) {
        break missingId;
      }

      id = R.id.pbSearching;
      ProgressBar searchingProgress = ViewFinder.findChildViewById(rootView, id);
      if (searchingProgress == null) {
        break missingId;
      }

      // No lookup is needed because the coordinator is the root; if the root is not a
      // CoordinatorLayout, this cast throws ClassCastException after the earlier lookups have
      // passed.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.search_bar;
      TokenEditText searchBar = ViewFinder.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.select_address;
      FloatingActionButton selectAddressButton = ViewFinder.findChildViewById(rootView, id);
      if (selectAddressButton == null) {
        break missingId;
      }

      id = R.id.tlSearchBar;
      ClearableEditTextLayout searchBarLayout = ViewFinder.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.token_container;
      LinearLayout tokenContainer = ViewFinder.findChildViewById(rootView, id);
      if (tokenContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolbar = ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddressError;
      TextView addressError = ViewFinder.findChildViewById(rootView, id);
      if (addressError == null) {
        break missingId;
      }

      id = R.id.tv_osm_copyright;
      View osmCopyright = ViewFinder.findChildViewById(rootView, id);
      if (osmCopyright == null) {
        break missingId;
      }
      SingleTextViewBinding binding_osmCopyright = SingleTextViewBinding.bind(osmCopyright);

      id = R.id.tvPointSubtitle;
      TextView pointSubtitle = ViewFinder.findChildViewById(rootView, id);
      if (pointSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPointTitle;
      TextView pointTitle = ViewFinder.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.zoom_controls;
      View zoomControls = ViewFinder.findChildViewById(rootView, id);
      if (zoomControls == null) {
        break missingId;
      }
      MapControlsBinding binding_zoomControls = MapControlsBinding.bind(zoomControls);

      // Reached only when every lookup found its view. The argument order must match the
      // constructor's, because several neighbours share a type, such as the three FrameLayout and
      // four TextView parameters, and a swap would still compile.
      return new AddressSearchBinding((CoordinatorLayout) rootView, addressSearchPanel, addressTitle, addressesList, addressesPanel, callCenterButton, bottomPanel, voiceSearchButton, divider, pointIcon, bottomPanelContent, binding_loader, mapContainer, mapPanel, mapProgress, mapMarker, searchingProgress, coordinator, searchBar, selectAddressButton, searchBarLayout, tokenContainer, toolbar, addressError, binding_osmCopyright, pointSubtitle, pointTitle, binding_zoomControls);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view's resource instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout's lack of a required view surfaces here, at inflate or bind time, rather than
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
