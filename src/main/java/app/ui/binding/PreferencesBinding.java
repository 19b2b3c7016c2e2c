/*
 * Binds the preferences screen, whose FrameLayout root holds a scroll area with theme, language,
 * region, location and debug rows, plus views that may be absent. bind splits lookups into
 * required ones and optional ones. Required lookups abort with an exception naming the first
 * missing id. Optional ones (dev-server card, server selector button and texts, debug counter,
 * loader, dev-server checkbox) simply stay null. Both inflate overloads end in bind, and getRoot
 * returns the root that was passed in or inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.priravik.base.R;

public final class PreferencesBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout darkThemePanel;

  @NonNull
  public final TextView darkThemeSubtitle;

  /**
   * Nullable because bind looks it up without a presence check. Callers must test it for null
   * before use, as with tvDebugCount and loader.
   */
  @Nullable
  public final FrameLayout flDebugCount;

  @NonNull
  public final RelativeLayout languagePicker;

  @NonNull
  public final TextView languageSubtitle;

  @NonNull
  public final TextView languageTitle;

  /**
   * Nested binding for the loader child; null when the layout has no view with the loader id.
   */
  @Nullable
  public final ProgressBarBinding loader;

  @NonNull
  public final MaterialCheckBox locationCheckbox;

  @NonNull
  public final RelativeLayout regionPanel;

  @NonNull
  public final TextView regionSubtitle;

  @NonNull
  public final TextView regionTitle;

  @NonNull
  public final RelativeLayout rlDebug;

  @Nullable
  public final TextView tvDebugCount;

  @NonNull
  public final TextView tvDebugTitle;

  /**
   * Receives twenty-five values in bind's order, the root first. The parameter order must mirror
   * the argument list at bind's return, since many neighbours share TextView, LinearLayout or
   * RelativeLayout types and a swap would compile silently.
   */
  private PreferencesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout checkBoxes,
      @NonNull RelativeLayout darkThemePanel, @NonNull TextView darkThemeSubtitle,
      @NonNull LinearLayout darkThemeText, @Nullable CardView devServerInfo,
      @Nullable FrameLayout flDebugCount, @NonNull RelativeLayout languagePicker,
      @NonNull TextView languageSubtitle, @NonNull TextView languageTitle,
      @Nullable ProgressBarBinding loader, @NonNull MaterialCheckBox locationCheckbox,
      @NonNull FrameLayout preferencesHost, @NonNull RelativeLayout regionPanel,
      @NonNull TextView regionSubtitle, @NonNull TextView regionTitle, @NonNull RelativeLayout rlDebug,
      @NonNull ScrollView scroll, @Nullable Button selectServer, @Nullable TextView selectedServer,
      @Nullable TextView selectedServerLabel, @NonNull TextView themeTitle,
      @Nullable TextView tvDebugCount, @NonNull TextView tvDebugTitle,
      @Nullable MaterialCheckBox useDevServerCheckbox) {
    this.rootView = rootView;
    this.darkThemePanel = darkThemePanel;
    this.darkThemeSubtitle = darkThemeSubtitle;
    this.flDebugCount = flDebugCount;
    this.languagePicker = languagePicker;
    this.languageSubtitle = languageSubtitle;
    this.languageTitle = languageTitle;
    this.loader = loader;
    this.locationCheckbox = locationCheckbox;
    this.regionPanel = regionPanel;
    this.regionSubtitle = regionSubtitle;
    this.regionTitle = regionTitle;
    this.rlDebug = rlDebug;
    this.tvDebugCount = tvDebugCount;
    this.tvDebugTitle = tvDebugTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params while still returning the
    // preferences root, which bind needs.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below; optional views may stay null.
    int id;
    // Optional lookups also overwrite id but never break, so when the exception fires id belongs
    // to a required view. For example, a layout lacking both flDebugCount and language_picker
    // reports language_picker.
    missingId: {
      id = R.id.checkBoxes;
      LinearLayout checkBoxes = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxes == null) {
        break missingId;
      }

      id = R.id.dark_theme_panel;
      RelativeLayout darkThemePanel = ViewBindings.findChildViewById(rootView, id);
      if (darkThemePanel == null) {
        break missingId;
      }

      id = R.id.dark_theme_subtitle;
      TextView darkThemeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSubtitle == null) {
        break missingId;
      }

      id = R.id.dark_theme_text;
      LinearLayout darkThemeText = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeText == null) {
        break missingId;
      }

      // No null check: a missing dev-server card leaves devServerInfo null and binding continues.
      id = R.id.dev_server_info;
      CardView devServerInfo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.flDebugCount;
      FrameLayout flDebugCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.language_picker;
      RelativeLayout languagePicker = ViewBindings.findChildViewById(rootView, id);
      if (languagePicker == null) {
        break missingId;
      }

      id = R.id.language_subtitle;
      TextView languageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (languageSubtitle == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      // When found, the loader is handed to ProgressBarBinding.bind, which casts it to its
      // progress bar class. A loader view of another class therefore throws ClassCastException
      // instead of being treated as absent.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      ProgressBarBinding loaderBinding;
      if (loader != null) {
        loaderBinding = ProgressBarBinding.bind(loader);
      } else {
        loaderBinding = null;
      }

      id = R.id.location_checkbox;
      MaterialCheckBox locationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (locationCheckbox == null) {
        break missingId;
      }

      // The root doubles as preferencesHost. Because of this cast, a non-FrameLayout root throws
      // ClassCastException here, before region_panel and later views are checked, unless an
      // earlier required view was already missing.
      FrameLayout preferencesHost = (FrameLayout) rootView;

      id = R.id.region_panel;
      RelativeLayout regionPanel = ViewBindings.findChildViewById(rootView, id);
      if (regionPanel == null) {
        break missingId;
      }

      id = R.id.region_subtitle;
      TextView regionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (regionSubtitle == null) {
        break missingId;
      }

      id = R.id.region_title;
      TextView regionTitle = ViewBindings.findChildViewById(rootView, id);
      if (regionTitle == null) {
        break missingId;
      }

      id = R.id.rlDebug;
      RelativeLayout rlDebug = ViewBindings.findChildViewById(rootView, id);
      if (rlDebug == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The three server-selection views are optional and may each be null independently of one
      // another and of use_dev_server_checkbox.
      id = R.id.select_server;
      Button selectServer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selected_server;
      TextView selectedServer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selected_server_label;
      TextView selectedServerLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      // Optional like flDebugCount; the two may be present or absent independently.
      id = R.id.tvDebugCount;
      TextView tvDebugCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvDebugTitle;
      TextView tvDebugTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugTitle == null) {
        break missingId;
      }

      id = R.id.use_dev_server_checkbox;
      MaterialCheckBox useDevServerCheckbox = ViewBindings.findChildViewById(rootView, id);

      return new PreferencesBinding((FrameLayout) rootView, checkBoxes, darkThemePanel,
          darkThemeSubtitle, darkThemeText, devServerInfo, flDebugCount, languagePicker,
          languageSubtitle, languageTitle, loaderBinding, locationCheckbox, preferencesHost,
          regionPanel, regionSubtitle, regionTitle, rlDebug, scroll, selectServer, selectedServer,
          selectedServerLabel, themeTitle, tvDebugCount, tvDebugTitle, useDevServerCheckbox);
    }
    // The message names the first missing required view, for example "<package>:id/tvDebugTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
