/*
 * Routes callbacks from WidgetConfigFragment's settings screen through one class, with the
 * behaviour picked by the dialogType given at construction. As a click listener it opens the theme
 * picker for type 1 and the layout picker for any other type. As a change listener it posts a
 * FragmentRunnable to the fragment's view, and as an activity result callback it passes the result
 * to the paywall handler. The fragment creates it with types 0 (result callback), 1 (theme), 2
 * (layout) and 3 (transparency change).
 */
package app.dialog;

import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.Arrays;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoOptions;
import app.common.FragmentRunnable;
import app.layout.ViewMode;
import app.layoutpicker.LayoutPickerDialog;
import app.themes.ThemeDialogFragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

public final class ConfigClickHandler implements
    ActivityResultCallback,
    Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {
  /**
   * Only onPreferenceClick reads this: 1 selects the theme picker, and any other value selects the
   * layout picker.
   */
  public final int dialogType;
  public final WidgetConfigFragment fragment;

  public ConfigClickHandler(WidgetConfigFragment fragment, int dialogType) {
    this.dialogType = dialogType;
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    Fragment fragment = this.fragment;
    // Posting queues the runnable on the view's message queue, so it runs after this callback
    // returns; returning true lets the preference keep the new value.
    fragment.getView().post(new FragmentRunnable(fragment, 13));
    return true;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    WidgetConfigFragment fragment = this.fragment;
    switch (dialogType) {
      case 1: {
        // Fixed order of the theme choices in the picker; the checked position found below is an
        // index into this list.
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
        // Example: if the stored theme matches Pink, the loop breaks on the third entry with
        // checked = 2.
        for (NoteColor color : dataList) {
          if (color.matches(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme())) {
            break;
          }
          ++checked;
        }

        ThemeDialogFragment dialogFragment = ThemeDialogFragment.newInstance(dataList, new ArrayList<>(), checked);
        // The fragment is set as the dialog's target; WidgetConfigFragment implements
        // ThemeListener and receives the choice in onThemeSelected.
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getParentFragmentManager(), "THEME_DIALOG_FRAGMENT");

        fragment.requireActivity();
        break;
      }
      default: {
        // Only List and CompactList are offered, with the current layout preselected;
        // onLayoutSelected in the fragment accepts only these two.
        LayoutPickerDialog dialogFragment = LayoutPickerDialog.newInstanceWithLayouts(
            new ViewMode[]{ViewMode.List, ViewMode.CompactList}, fragment.config.getLayout());
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
        break;
      }
    }
    return true;
  }

  @Override
  public void onActivityResult(Object object) {
    ActivityResult result = (ActivityResult) object;
    WidgetConfigFragment fragment = this.fragment;
    // Reached through the fragment's themeLauncher, which is registered with a type 0 handler; the
    // result goes on together with the fragment's resultLauncher.
    paywall.CursorUtils.handlePaywallResult(fragment.requireActivity(), result, fragment.resultLauncher, null);
  }
}
