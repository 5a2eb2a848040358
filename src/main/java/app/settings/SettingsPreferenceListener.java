package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.callbacks.PasswordAction;
import app.calendar.LockHelper;
import app.cloud.account.CloudProvider;
import app.drivesync.DriveSyncHelper;
import app.http.AppLink;
import app.http.HttpHelper;
import app.model.Alarm;
import app.notes.DbRestore;
import app.notes.NoteUpdateTask;
import app.notes.RecordingUtils;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.widget.AppWidgetPickerFragmentActivity;

/**
 * One object serves the settings screen's remaining preference clicks, the mini-note transparency
 * change, the steps that run once the notification permission is settled, and the lock
 * preferences' reads of the lock and of the locked note count. The `type` passed at construction
 * picks the branch.
 */
public final class SettingsPreferenceListener
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ItemTextWatcher,
        Selectable
{
    public final int type;
    public final SettingsFragment fragment;

    public SettingsPreferenceListener(SettingsFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    //region OnPreferenceClickListener Interface
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Context context = this.fragment.requireContext();
        switch (this.type)
        {
            case 0:
                this.fragment.requestRenvovoCloudAccount();
                return true;
            case 2:
                // The picker lists the widgets that the launcher can pin.
                context.startActivity(new Intent(context, AppWidgetPickerFragmentActivity.class));
                return true;
            case 6:
                AppUtils.openUrl(context, HttpHelper.getUrl(AppLink.OTHER_APP_PLAY_STORE_PAGE), true);
                return true;
            case 7:
                AppUtils.openUrl(context, HttpHelper.getUrl(AppLink.RELIABLE_REMINDER), true);
                return true;
            case 8:
                AppUtils.openUrl(context, HttpHelper.getUrl(AppLink.OTHER_APP2_PLAY_STORE_PAGE), true);
                return true;
            case 10:
                this.fragment.requestSyncPermission();
                return true;
            case 14:
                AppUtils.openUrl(context, HttpHelper.getUrl(AppLink.PRIVACY_POLICY), true);
                return true;
        }
        return false;
    }
    //endregion

    //region OnPreferenceChangeListener Interface
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Type 1: the seek bar reports the new percentage before it is stored, so the summary is
        // built from the new value, clamped to 0..100 as updateTransparencySummary does.
        int percentage = (Integer) newValue;
        percentage = Math.min(100, percentage);
        percentage = Math.max(0, percentage);
        preference.setSummary(Integer.toString(percentage) + "%");
        return true;
    }
    //endregion

    //region Selectable Interface
    @Override
    public void accept(Object value)
    {
        switch (this.type)
        {
            case 3:
            {
                // Setting up the lock: with no password the setup dialog opens under request
                // code 41; an existing one is asked for first under 11, and onPasswordSuccess
                // then sets up the new one.
                Alarm alarm = (Alarm) value;
                LockHelper.showPasswordDialog(alarm, PasswordAction.ChangePassword, null, this.fragment,
                        alarm == null ? 41 : 11, TaskAffinity.Default, null);
                return;
            }
            case 9:
            {
                // The lock is removed only while no note is locked with it.
                Integer count = (Integer) value;
                if (count.intValue() > 0)
                {
                    AppUtils.showToastResource(R.string.settings_clear_lock_notes_locked);
                    return;
                }
                DbRestore.executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        RenvoVoRoomDatabase.getInstance().getPasswordDao().deleteAll();
                    }
                });
                return;
            }
            default:
            {
                // Type 4: unlocks every locked note, as unlocking a selection does.
                Integer count = (Integer) value;
                if (count.intValue() <= 0)
                {
                    AppUtils.showToast("?");
                    return;
                }
                DbRestore.executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new NoteUpdateTask(RenvoVoRoomDatabase.getInstance().noteDao().getAllPinnedNotes(), false,
                                System.currentTimeMillis(), 1).run();
                    }
                });
                RenvoVoOptions.setSyncRequired(true);
                return;
            }
        }
    }
    //endregion

    //region ItemTextWatcher Interface
    @Override
    public boolean run()
    {
        switch (this.type)
        {
            case 5:
            {
                // Google Drive account: with the data protection consent stored, the sign-in
                // screen opens at once under request code 2; otherwise the consent dialog asks
                // first, and onPositiveClicked(2) stores it and opens the sign-in.
                SharedPreferences preferences = RenvoVoApplication.instance.preferences;
                if (preferences.getBoolean("DATA_PROTECTION_CONSENT", false))
                {
                    Intent intent = DriveSyncHelper.buildGoogleSignInClient().getSignInIntent();
                    this.fragment.startActivityForResult(intent, 2);
                }
                else
                {
                    RecordingUtils.showConfirmDialog(
                            this.fragment.getParentFragmentManager(), this.fragment, CloudProvider.GoogleDrive, 2);
                }
                return true;
            }
            default:
                // Type 13: sync now with Google Drive, after the data protection consent.
                this.fragment.checkDataProtectionConsent();
                return true;
        }
    }
    //endregion
}
