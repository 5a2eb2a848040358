package app.dialog;

import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.Arrays;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoOptions;
import app.common.FragmentRunnable;
import app.layout.ViewMode;
import app.layoutpicker.LayoutPickerDialog;
import app.themepicker.ThemePickerDialog;

/**
 * One class serves several callbacks, and dialogType picks the behaviour. WidgetConfigFragment
 * creates it with 0 for the theme launcher result, 1 for the theme preference, 2 for the layout
 * preference, and 3 for the transparency seek bar.
 */
public final class ConfigClickHandler implements
    androidx.activity.result.b_2,
    v0.l_2,
    v0.k_2 {
  public final int dialogType;
  public final WidgetConfigFragment fragment;

  public ConfigClickHandler(WidgetConfigFragment fragment, int dialogType) {
    this.dialogType = dialogType;
    this.fragment = fragment;
  }

  @Override
  public void a() {
    androidx.fragment.app.t_2 fragment = this.fragment;
    fragment.X_3.post(new FragmentRunnable(fragment, 13));
  }

  @Override
  public void b(Preference preference) {
    WidgetConfigFragment fragment = this.fragment;
    switch (dialogType) {
      case 1: {
        ArrayList<NoteColor> dataList = new ArrayList<>(Arrays.asList(
            NoteColor.Brown,
            NoteColor.Black,
            NoteColor.Pink,
            NoteColor.Dark,
            NoteColor.White,
            NoteColor.Purple,
            NoteColor.Yellow,
            NoteColor.Red,
            NoteColor.Blue,
            NoteColor.Green,
            NoteColor.PureDark));

        // Index of the currently selected theme, or the list size if none matches.
        int checked = 0;
        // If no colour matches, the loop runs off the end and checked ends as dataList.size().
        for (NoteColor color : dataList) {
          if (color.matches(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme())) {
            break;
          }
          ++checked;
        }

        ThemePickerDialog dialogFragment = ThemePickerDialog.newInstance(dataList, new ArrayList<>(), checked);
        dialogFragment.G1(0, fragment);
        dialogFragment.O1(fragment.Q0(), "THEME_DIALOG_FRAGMENT");

        fragment.M0();
        break;
      }
      // Every dialogType except 1 lands here, including 2. Only List and CompactList are offered,
      // which is what onLayoutSelected requires.
      default: {
        LayoutPickerDialog dialogFragment = LayoutPickerDialog.newInstanceWithLayouts(
            new ViewMode[]{ViewMode.List, ViewMode.CompactList}, fragment.config.getLayout());
        dialogFragment.G1(0, fragment);
        dialogFragment.O1(fragment.Q0(), "LAYOUT_DIALOG_FRAGMENT");
        break;
      }
    }
  }

  @Override
  public void j(Object object) {
    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) object;
    WidgetConfigFragment fragment = this.fragment;
    com.bumptech.glide.c_2.A(fragment.M0(), result, fragment.resultLauncher, null);
  }
}
