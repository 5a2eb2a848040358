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
import app.themepicker.ThemeSelectListener;

/**
 * Edits one note list widget's settings. Theme is kept in RenvoVoOptions, and every other field is
 * kept in config.
 */
public class WidgetConfigFragment extends v0.s_2
    implements
    LayoutSelectListener,
    ThemeSelectListener {
  public WidgetSettings config;
  public Preference themePreference;
  public SeekBarPreference transparencyPreference;
  public ListPreference textSizePreference;
  public ListPreference fontPreference;
  public Preference layoutPreference;
  public ListPreference listViewRowPreference;
  public ListPreference attachmentCountPreference;
  public final androidx.fragment.app.m_2 resultLauncher = (androidx.fragment.app.m_2) x1(
      new androidx.fragment.app.J_2(3),
      new TaskDispatcher(2));
  public final androidx.fragment.app.m_2 themeLauncher = (androidx.fragment.app.m_2) x1(
      new androidx.fragment.app.J_2(3),
      new ConfigClickHandler(this, 0));

  /**
   * Copies the preference values into config. valueOf and parseInt throw if a stored string is not
   * an enum name or an integer. Theme is read from RenvoVoOptions, not from a preference.
   */
  public final WidgetSettings applyConfig() {
    // The seek bar holds a transparency percentage; the config stores an opaque alpha in 0..255.
    double transparency = Math.min(100, Math.max(0, transparencyPreference.d0));
    // Transparency is clamped to 0..100 and then inverted into alpha. For example, 40% gives (60 *
    // 255 / 100) = 153.
    config.setAlpha(Math.min(255, Math.max(0, (int) ((100.0 - transparency) * 255.0 / 100.0))));
    config.setTextSize(TextSize.valueOf(textSizePreference.l0));
    config.setFontType(FontFamily.valueOf(fontPreference.l0));
    config.setListViewRow(Integer.parseInt(listViewRowPreference.l0));
    config.setVisibleAttachmentCount(Integer.parseInt(attachmentCountPreference.l0));
    config.setTheme(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme());

    return config;
  }

  @Override
  public final void onLayoutSelected(ViewMode viewMode) {
    // Any layout other than List or CompactList fails here.
    AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);
    config.setLayout(viewMode);
    layoutPreference.y(config.getLayout().stringResourceId);
    // Row count and attachment count are enabled only for List, the same rule that g1 applies.
    if (config.getLayout() == ViewMode.List) {
      listViewRowPreference.A(true);
    } else {
      listViewRowPreference.A(false);
    }
    if (config.getLayout() == ViewMode.List) {
      attachmentCountPreference.A(true);
    } else {
      attachmentCountPreference.A(false);
    }
  }

  @Override
  public final void g1(Bundle savedInstanceState) {
    super.g1(savedInstanceState);

    Bundle arguments = w;
    // The fragment needs the widget config passed in its arguments.
    AppUtils.requireTrue(arguments != null);
    config = arguments.getParcelable("INTENT_EXTRA_NOTE_LIST_CONFIG");

    PreferenceGroup screen = q0.g;
    transparencyPreference = (SeekBarPreference) screen.E("_NOTE_LIST_WIDGET_TRANSPARENCY");
    themePreference = screen.E("_NOTE_LIST_WIDGET_THEME");
    textSizePreference = (ListPreference) screen.E("_NOTE_LIST_WIDGET_TEXT_SIZE");
    fontPreference = (ListPreference) screen.E("_NOTE_LIST_WIDGET_FONT_TYPE");
    layoutPreference = screen.E("_NOTE_LIST_WIDGET_LAYOUT");
    listViewRowPreference = (ListPreference) screen.E("_NOTE_LIST_WIDGET_LIST_VIEW_ROW");
    attachmentCountPreference = (ListPreference) screen.E("_NOTE_LIST_WIDGET_VISIBLE_ATTACHMENT_COUNT");

    SeekBarPreference transpreference = this.transparencyPreference;
    transpreference.m0 = true;
    transpreference.u = new ConfigClickHandler(this, 3);
    double alpha = config.getAlpha();
    // This is the inverse of applyConfig. For example, alpha 153 gives (102 / 255 * 100) = 40%.
    // The cast truncates.
    transpreference.E((int) ((255.0 - alpha) / 255.0 * 100.0), true);
    transpreference.z(Math.min(100, Math.max(0, transpreference.d0)) + "%");

    this.textSizePreference.H(this.config.getTextSize().name());
    this.fontPreference.H(this.config.getFontType().name());
    this.listViewRowPreference.H(Integer.toString(this.config.getListViewRow()));
    this.attachmentCountPreference.H(Integer.toString(this.config.getVisibleAttachmentCount()));

    Preference themePreference = this.themePreference;
    themePreference.v = new ConfigClickHandler(this, 1);
    this.layoutPreference.v = new ConfigClickHandler(this, 2);

    // The theme summary comes from the global option, not from config.
    themePreference.y(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme().stringResourceId);
    this.layoutPreference.y(this.config.getLayout().stringResourceId);

    if (this.config.getLayout() == ViewMode.List) {
      this.listViewRowPreference.A(true);
    } else {
      this.listViewRowPreference.A(false);
    }
    if (this.config.getLayout() == ViewMode.List) {
      this.attachmentCountPreference.A(true);
    } else {
      this.attachmentCountPreference.A(false);
    }
  }

  @Override
  public final void onThemeSelected(NoteColor color) {
    // A premium theme without the Theme category starts the purchase flow and leaves the stored
    // theme unchanged.
    if (color.premium && !ShopHelper.isCategoryAvailable(Feature.Theme)) {
      if (com.bumptech.glide.c_2.M()) {
        com.bumptech.glide.c_2.J(M0(), themeLauncher);
      } else {
        ShopHelper.showShopDialog(Q0(), PurchaseProduct.ThemeLite, null);
      }
      return;
    }

    RenvoVoOptions options = RenvoVoOptions.INSTANCE;
    NoteColor previous = options.getNoteListAppWidgetTheme();
    options.setNoteListAppWidgetTheme(color);
    this.themePreference.y(options.getNoteListAppWidgetTheme().stringResourceId);
    // The activity is recreated only when the theme actually changed, so picking the current theme
    // again does not restart it.
    if (color != previous) {
      M0().recreate();
    }
  }

  @Override
  public final void n1() {
    // Every call writes the preference values back into config.
    V = true;
    applyConfig();
  }

  @Override
  public final void N1(String rootKey) {
    K1(2132148235);
  }
}
