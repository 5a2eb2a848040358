/*
 * Builds a single-choice list: the default notification sound comes first, followed by each
 * notification sound the RingtoneManager cursor returns. Titles and URIs are kept in two parallel
 * lists that share indices, so the clicked position selects both. A click saves the URI, refreshes
 * the summary of a settings target and closes the dialog. getSummary turns the stored value back
 * into a title.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;

/**
 * Picks the reminder sound before Android 8, where no notification channel holds it: the
 * default notification sound or one of the device's notification sounds, stored as its URI under
 * "REMINDER_SOUND"; the settings screen that opened it shows the chosen sound's title.
 */
public class ReminderSoundDialog extends DialogFragment {

    /**
     * The title of the stored sound; an empty value is the default notification sound.
     */
    public static String getSummary() {
        Context context = RenvoVoApplication.instance;
        String sound = RenvoVoOptions.getReminderSound();
        // Null and empty are both read as the default, matching the empty entry the dialog saves
        // for it.
        Uri uri = (sound == null || sound.isEmpty()) ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(sound);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        // When no Ringtone can be made for the URI, the raw URI string is shown instead of a
        // title.
        return ringtone == null ? uri.toString() : ringtone.getTitle(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<String> uris = new ArrayList<>();

        Ringtone defaultRingtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_NOTIFICATION_URI);
        titles.add(defaultRingtone == null ? Settings.System.DEFAULT_NOTIFICATION_URI.toString() : defaultRingtone.getTitle(context));
        // An empty string stands for the default, so the default sits at index 0 in both lists.
        uris.add("");

        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            // The URI is taken by the cursor's current position, which keeps each title aligned
            // with its URI.
            uris.add(ringtoneManager.getRingtoneUri(cursor.getPosition()).toString());
        }

        String current = RenvoVoOptions.getReminderSound();
        // A stored URI that is not in the list gives indexOf -1, and Math.max turns that into 0,
        // so the default entry is checked. A stored empty value finds the default at 0 directly.
        int checked = Math.max(0, uris.indexOf(current == null ? "" : current));

        return new MaterialAlertDialogBuilder(requireActivity())
                .setSingleChoiceItems(titles.toArray(new String[0]), checked, (dialog, which) -> {
                    RenvoVoApplication.instance.preferences.edit().putString("REMINDER_SOUND", uris.get(which)).apply();
                    Fragment target = getTargetFragment();
                    // Only a SettingsFragment target has its summary refreshed; with any other or
                    // missing target the sound is still saved.
                    if (target instanceof SettingsFragment) {
                        ((SettingsFragment) target).reminderSoundPref.setSummary(getSummary());
                    }
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
