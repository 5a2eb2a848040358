/*
 * Shows a preference screen for one note list widget and writes edits back into a WidgetSettings
 * passed in the arguments. onCreate reads the config, finds each preference by key, fills it from
 * the config and installs ConfigClickHandler instances for theme, layout and transparency. The
 * theme and layout pickers report back through onThemeSelected and onLayoutSelected. Preference
 * values are copied into config only in applyConfig, which onPause calls, so config holds the
 * edits once the fragment pauses. Premium themes lead to the paywall or the shop when the theme
 * feature is unavailable.
 */
package app.dialog;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeekBarPreference;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoOptions;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.font.FontFamily;
import app.layout.ViewMode;
import app.layoutpicker.LayoutSelectListener;
import app.model.WidgetSettings;
import app.theme2.TextSize;
import app.themes.ThemeListener;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Edits one note list widget's settings. Theme is kept in RenvoVoOptions, and every other field is
 * kept in config.
 */
public class WidgetConfigFragment extends PreferenceFragmentCompat
    implements
    LayoutSelectListener,
    ThemeListener {
  /**
   * Parcelable taken from the arguments and changed in place by onLayoutSelected and applyConfig.
   */
  public WidgetSettings config;
  public Preference themePreference;
  public SeekBarPreference transparencyPreference;
  public ListPreference textSizePreference;
  public ListPreference fontPreference;
  public Preference layoutPreference;
  public ListPreference listViewRowPreference;
  public ListPreference attachmentCountPreference;
  /**
   * Both launchers are registered during field initialization, since registerForActivityResult
   * must be called before the fragment is created.
   */
  public final androidx.activity.result.ActivityResultLauncher resultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
      new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
      new TaskDispatcher(2));
  /**
   * Results of the paywall launched in onThemeSelected go to a type 0 ConfigClickHandler, which
   * forwards them with resultLauncher.
   */
  public final androidx.activity.result.ActivityResultLauncher themeLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
      new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
      new ConfigClickHandler(this, 0));

  /**
   * Copies the preference values into config. valueOf and parseInt throw if a stored string is not
   * an enum name or an integer. Theme is read from RenvoVoOptions, not from a preference.
   */
  public final WidgetSettings applyConfig() {
    // The seek bar holds a transparency percentage; the config stores an opaque alpha in 0..255.
    double transparency = Math.min(100, Math.max(0, transparencyPreference.getValue()));
    // Example: 40% transparency gives (100 - 40) * 255 / 100 = 153; 0% gives 255 and 100% gives 0.
    config.setAlpha(Math.min(255, Math.max(0, (int) ((100.0 - transparency) * 255.0 / 100.0))));
    config.setTextSize(TextSize.valueOf(textSizePreference.getValue()));
    config.setFontType(FontFamily.valueOf(fontPreference.getValue()));
    config.setListViewRow(Integer.parseInt(listViewRowPreference.getValue()));
    config.setVisibleAttachmentCount(Integer.parseInt(attachmentCountPreference.getValue()));
    config.setTheme(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme());

    return config;
  }

  @Override
  public final void onLayoutSelected(ViewMode viewMode) {
    AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);
    config.setLayout(viewMode);
    layoutPreference.setSummary(config.getLayout().stringResourceId);
    // Row count and attachment count apply only to List, so both are hidden for CompactList;
    // onCreate follows the same rule.
    if (config.getLayout() == ViewMode.List) {
      listViewRowPreference.setVisible(true);
    } else {
      listViewRowPreference.setVisible(false);
    }
    if (config.getLayout() == ViewMode.List) {
      attachmentCountPreference.setVisible(true);
    } else {
      attachmentCountPreference.setVisible(false);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    AppUtils.requireTrue(arguments != null);
    // Precondition: the arguments carry the WidgetSettings under this key.
    config = arguments.getParcelable("INTENT_EXTRA_NOTE_LIST_CONFIG");

    PreferenceGroup screen = getPreferenceScreen();
    // These lookups rely on the screen that onCreatePreferences built during super.onCreate.
    transparencyPreference = (SeekBarPreference) screen.findPreference("_NOTE_LIST_WIDGET_TRANSPARENCY");
    themePreference = screen.findPreference("_NOTE_LIST_WIDGET_THEME");
    textSizePreference = (ListPreference) screen.findPreference("_NOTE_LIST_WIDGET_TEXT_SIZE");
    fontPreference = (ListPreference) screen.findPreference("_NOTE_LIST_WIDGET_FONT_TYPE");
    layoutPreference = screen.findPreference("_NOTE_LIST_WIDGET_LAYOUT");
    listViewRowPreference = (ListPreference) screen.findPreference("_NOTE_LIST_WIDGET_LIST_VIEW_ROW");
    attachmentCountPreference = (ListPreference) screen.findPreference("_NOTE_LIST_WIDGET_VISIBLE_ATTACHMENT_COUNT");

    SeekBarPreference transpreference = this.transparencyPreference;
    // Continuous updates make the change listener fire while the bar is dragged, not only when it
    // is released.
    transpreference.setUpdatesContinuously(true);
    transpreference.setOnPreferenceChangeListener(new ConfigClickHandler(this, 3));
    double alpha = config.getAlpha();
    // Inverse of applyConfig: alpha 153 gives (255 - 153) / 255 * 100 = 40.
    transpreference.setValue((int) ((255.0 - alpha) / 255.0 * 100.0));
    transpreference.setSummary(Math.min(100, Math.max(0, transpreference.getValue())) + "%");

    // The list values are enum names and decimal strings, the same forms applyConfig parses back
    // with valueOf and parseInt.
    this.textSizePreference.setValue(this.config.getTextSize().name());
    this.fontPreference.setValue(this.config.getFontType().name());
    this.listViewRowPreference.setValue(Integer.toString(this.config.getListViewRow()));
    this.attachmentCountPreference.setValue(Integer.toString(this.config.getVisibleAttachmentCount()));

    Preference themePreference = this.themePreference;
    themePreference.setOnPreferenceClickListener(new ConfigClickHandler(this, 1));
    this.layoutPreference.setOnPreferenceClickListener(new ConfigClickHandler(this, 2));

    themePreference.setSummary(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme().stringResourceId);
    this.layoutPreference.setSummary(this.config.getLayout().stringResourceId);

    if (this.config.getLayout() == ViewMode.List) {
      this.listViewRowPreference.setVisible(true);
    } else {
      this.listViewRowPreference.setVisible(false);
    }
    if (this.config.getLayout() == ViewMode.List) {
      this.attachmentCountPreference.setVisible(true);
    } else {
      this.attachmentCountPreference.setVisible(false);
    }
  }

  @Override
  public final void onThemeSelected(NoteColor color) {
    // A premium theme without the theme feature leads to the paywall or the shop, and the stored
    // theme stays unchanged.
    if (color.premium && !ShopHelper.isCategoryAvailable(Feature.Theme)) {
      if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
        paywall.CursorUtils.launchPaywall(requireActivity(), themeLauncher);
      } else {
        ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.ThemeLite, null);
      }
      return;
    }

    RenvoVoOptions options = RenvoVoOptions.INSTANCE;
    NoteColor previous = options.getNoteListAppWidgetTheme();
    options.setNoteListAppWidgetTheme(color);
    this.themePreference.setSummary(options.getNoteListAppWidgetTheme().stringResourceId);
    // The activity is recreated only when the choice differs from the previously stored theme.
    if (color != previous) {
      requireActivity().recreate();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Called after super.onPause so the edits are written into config whenever the screen pauses.
    applyConfig();
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    addPreferencesFromResource(2132148235);
  }
}
