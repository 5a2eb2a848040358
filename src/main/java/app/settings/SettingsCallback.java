/*
 * Dispatches one of many settings-screen reactions, chosen by an integer type fixed at
 * construction, so a single object can serve as activity-result callback, preference click
 * listener, Selectable consumer, fragment-result listener or ItemTextWatcher for the owning
 * SettingsFragment. Activity and permission results re-check system state and switch Google Drive
 * or cloud auto-sync on or off through the fragment. Preference clicks open dialogs, share sheets
 * or links. Fragment results apply what a dialog returned (app icon, language, cloud provider) or
 * relaunch a notification permission request. In each method a type its switch does not match runs
 * the code after the switch, so the same number means different things depending on which entry
 * point the object is registered with.
 */
package app.settings;

import reminder.ReminderCache;
import app.reminder.TimeOfDayHolder;

import app.calendar.LockHelper;
import app.calendar.TitleFormatter;

import android.app.LocaleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;

import app.callbacks.PasswordAction;
import app.model.Alarm;
import app.model.Backup;
import app.backup.PickerOption;
import app.cloud.account.CloudProvider;
import account.CloudProviderDialogFragment;
import app.http.AppLink;
import app.http.HttpHelper;
import app.notes.RecordingUtils;
import app.theme2.DialogResult;
import app.share.ShareUtils;
import app.drivesync.DriveSyncHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import language.LanguageDialogFragment;
import language.LanguageItem;
import app.themes.ThemeDialogFragment;
import java.util.ArrayList;
import java.util.Arrays;

public final class SettingsCallback
        implements ActivityResultCallback, Preference.OnPreferenceClickListener,
        Selectable, FragmentResultListener, ItemTextWatcher
{
    /**
     * Chooses the branch in every callback method; any value a method's switch does not list runs
     * that method's trailing code (for example type 8 in onActivityResult lands in its default
     * Boolean branch, while in onPreferenceClicked it opens the FAQ link).
     */
    public final int type;
    /**
     * Target of every action: its preferences, view model and result launchers are read and driven
     * from here, so the fragment must outlive the registration of this callback.
     */
    public final SettingsFragment fragment;

    public SettingsCallback(SettingsFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    //region Selectable Interface
    @Override
    public void accept(Object value)
    {
        // Only types 9, 10 and 25 are matched here; every other type treats the value as an
        // Integer count after the switch.
        switch (this.type)
        {
            case 9:
            {
                Alarm alarm = (Alarm)value;
                SettingsFragment fragment = this.fragment;
                // With no alarm yet, backupLiveData is observed once with a type-25 callback, so
                // the recovery email dialog opens without the password step.
                if (alarm == null)
                {
                    AppUtils.observeOnce(
                            this.fragment.syncViewModel.backupLiveData, this.fragment, new SettingsCallback(this.fragment, 25));
                    return;
                }

                // With an alarm present the recovery email is reached through LockHelper's
                // password dialog for PasswordRecoveryEmail with request code 42, instead of
                // opening the email dialog directly as the null case does.
                LockHelper.showPasswordDialog(alarm, PasswordAction.PasswordRecoveryEmail, null, fragment, 42, TaskAffinity.Default, null);
                return;
            }
            case 10:
            {
                Backup backup = (Backup)value;
                // Type 10 receives the Backup itself and shows the recovery email dialog on the
                // parent fragment manager, the same action type 25 performs once backupLiveData
                // emits.
                LockHelper.showRecoveryEmailDialog(this.fragment.getParentFragmentManager(), backup);
                return;
            }
            case 25:
            {
                Backup backup = (Backup)value;
                SettingsFragment fragment = this.fragment;
                LockHelper.showRecoveryEmailDialog(fragment.getParentFragmentManager(), backup);
                return;
            }
        }

        // Unmatched types must deliver an Integer; a null value fails on unboxing and any other
        // class fails the cast. For example a count of 3 makes secretUnlockNotesPref visible and
        // shows the resource toast, while 0 or a negative count shows the short text toast
        // instead.
        Integer count = (Integer)value;
        SettingsFragment fragment = this.fragment;
        if (count.intValue() > 0)
        {
            fragment.secretUnlockNotesPref.setVisible(true);
            AppUtils.showToastResource(2131951698);
        }
        else
        {
            AppUtils.showToast("?");
        }
    }
    //endregion

    //region ActivityResultCallback Interface
    @Override
    public void onActivityResult(Object value)
    {
        // Types 0, 1, 4, 5, 6 and 7 come back from a settings screen and ignore the
        // ActivityResult, re-reading current system state instead; type 3 and every unlisted type
        // receive a Boolean from a permission request.
        switch (this.type)
        {
            case 0:
            {
                ActivityResult result = (ActivityResult)value;
                SettingsFragment fragment = this.fragment;

                // The condition is read again after returning from settings, so Drive auto-sync
                // ends up matching whether notifications are enabled now, regardless of the result
                // code.
                if (AppUtils.areNotificationsEnabled())
                {
                    fragment.enableGoogleDriveAutoSync(true);
                }
                else
                {
                    fragment.enableGoogleDriveAutoSync(false);
                }

                return;
            }
            case 1:
            {
                ActivityResult result = (ActivityResult)value;
                SettingsFragment fragment = this.fragment;

                // Type 1 gates Drive auto-sync on DriveSyncHelper's own sync-notification check
                // rather than the app-wide notification state used by type 0.
                if (DriveSyncHelper.isSyncNotificationEnabled())
                {
                    fragment.enableGoogleDriveAutoSync(true);
                }
                else
                {
                    fragment.enableGoogleDriveAutoSync(false);
                }

                return;
            }
            case 3:
            {
                // Boolean from a permission launcher; unboxing a null here would throw.
                Boolean isGranted = (Boolean)value;
                SettingsFragment fragment = this.fragment;

                if (isGranted)
                {
                    fragment.enableGoogleDriveAutoSync(true);
                }
                else
                {
                    // After a denial, shouldShowRequestPermissionRationale returning false means
                    // the system will not prompt again, so the only path left is settings. The
                    // snackbar action uses SettingsClickListener type 4, which falls to that
                    // class's trailing branch and launches through cloudSignInLauncher. When a
                    // rationale is still allowed nothing happens and auto-sync is left as it was.
                    if (!fragment.shouldShowRequestPermissionRationale(
                            "android.permission.POST_NOTIFICATIONS"))
                    {
                        PreferenceFragmentActivity activity =
                                (PreferenceFragmentActivity)fragment.requireActivity();
                        activity.showSnackbar(
                                fragment.getString(R.string.show_another_notification_try_again_setup),
                                R.string.go_to_settings_for_details,
                                new SettingsClickListener(fragment, 4));
                    }
                }

                return;
            }
            case 4:
            {
                ActivityResult result = (ActivityResult)value;
                SettingsFragment fragment = this.fragment;

                // Type 4 ties cloud auto-sync to whether background work is allowed after the user
                // returns.
                if (RenvoVoCloudHelper.isBackgroundAllowed())
                {
                    fragment.setRenvovoCloudAutoSync(true);
                }
                else
                {
                    fragment.setRenvovoCloudAutoSync(false);
                }

                return;
            }
            case 5:
            {
                ActivityResult result = (ActivityResult)value;

                // Type 5 turns cloud auto-sync on whatever the result.
                this.fragment.setRenvovoCloudAutoSync(true);
                return;
            }
            case 6:
            {
                ActivityResult result = (ActivityResult)value;
                SettingsFragment fragment = this.fragment;

                // Type 6 applies the same notification check as type 0, but to cloud auto-sync
                // instead of Drive.
                if (AppUtils.areNotificationsEnabled())
                {
                    fragment.setRenvovoCloudAutoSync(true);
                }
                else
                {
                    fragment.setRenvovoCloudAutoSync(false);
                }

                return;
            }
            case 7:
            {
                ActivityResult result = (ActivityResult)value;
                SettingsFragment fragment = this.fragment;

                // Type 7 uses the cloud helper's own notification check.
                if (RenvoVoCloudHelper.isNotificationEnabled())
                {
                    fragment.setRenvovoCloudAutoSync(true);
                }
                else
                {
                    fragment.setRenvovoCloudAutoSync(false);
                }

                return;
            }
            default:
            {
                // Reached by type 2, type 8 and any other unlisted type; the value must be a
                // Boolean permission grant.
                Boolean isGranted = (Boolean)value;
                SettingsFragment fragment = this.fragment;

                if (isGranted)
                {
                    fragment.setRenvovoCloudAutoSync(true);
                }
                else
                {
                    if (!fragment.shouldShowRequestPermissionRationale(
                            "android.permission.POST_NOTIFICATIONS"))
                    {
                        PreferenceFragmentActivity activity =
                                (PreferenceFragmentActivity)fragment.requireActivity();
                        // Type 1 on the click listener routes the settings visit through
                        // renvovoAutoSyncResultLauncher, unlike the Drive branch above.
                        activity.showSnackbar(
                                fragment.getString(R.string.show_another_notification_try_again_setup),
                                R.string.go_to_settings_for_details,
                                new SettingsClickListener(fragment, 1));
                    }
                }

                return;
            }
        }
    }
    //endregion

    //region RecoveryEmailCallback Interface
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        onPreferenceClicked(preference);
        // Returning true reports the click as handled to the preference framework, so the
        // preference's own default click handling does not also run.
        return true;
    }

    public void onPreferenceClicked(Preference preference)
    {
        // Types 2, 13, 20, 21, 22, 24, 26 and 27 are handled; every other type opens the FAQ link
        // after the switch.
        switch (this.type)
        {
            case 2:
            {
                SettingsFragment fragment = this.fragment;

                // The list order defines the indices the dialog receives, and selected counts
                // entries before the first one matching the current theme. If the current theme
                // matches Pink the loop breaks with selected 2; if none matches it ends at 11, one
                // past the last index.
                ArrayList<NoteColor> validThemes =
                        new ArrayList<>(
                                Arrays.asList(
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
                int selected = 0;
                for (NoteColor theme : validThemes)
                {
                    if (theme.matches(RenvoVoOptions.INSTANCE.getTheme()))
                    {
                        break;
                    }

                    ++selected;
                }

                ThemeDialogFragment dialog =
                        ThemeDialogFragment.newInstance(
                                validThemes,
                                new ArrayList<>(),
                                selected);
                // The dialog is shown on the parent fragment manager with this fragment as target
                // and request code 0, so its choice is delivered back to the settings fragment.
                dialog.setTargetFragment(fragment, 0);

                //noinspection SpellCheckingInspection
                dialog.show(fragment.getParentFragmentManager(), "THEME_DIALOG_FRAGMENT");
                fragment.requireActivity();
                return;
            }
            case 13:
            {
                SettingsFragment fragment = this.fragment;
                AppUtils.openLink(
                        fragment.requireActivity(),
                        AppLink.TRANSLATIONS,
                        R.string.could_not_start_activity_for_translations);
                return;
            }
            case 20:
            {
                // getPackageInfo throws when the package is not installed, and that exception
                // picks the web URL from HttpHelper instead of the app deep link; any other
                // exception here takes the same fallback.
                Context context = this.fragment.requireActivity();
                Intent intent;
                try
                {
                    //noinspection deprecation
                    context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

                    String url = "fb://page/100000000000000";
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                catch (Exception e)
                {
                    String url = HttpHelper.getUrl(AppLink.FACEBOOK_PAGE);

                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }

                // Failing to start the chosen intent shows a long toast; a null exception message
                // is replaced by an empty string so the formatted text still has its argument.
                try
                {
                    context.startActivity(intent);
                }
                catch (ActivityNotFoundException | SecurityException e)
                {
                    String message = e.getLocalizedMessage();
                    AppUtils.showLongToast(
                            context.getString(
                                    R.string.could_not_start_activity_for_follow_us, message != null ? message : ""));
                }
                return;
            }
            case 21:
            {
                SettingsFragment fragment = this.fragment;
                fragment.checkGoogleDriveAccount();
                return;
            }
            case 22:
            {
                SettingsFragment fragment = this.fragment;

                // Unlike the theme and cloud provider dialogs, this one is shown on the child
                // fragment manager and is given no target fragment.
                LanguageDialogFragment dialog = new LanguageDialogFragment();

                //noinspection SpellCheckingInspection
                dialog.show(fragment.getChildFragmentManager(), "LANGUAGE_DIALOG_FRAGMENT");
                return;
            }
            case 24:
            {
                SettingsFragment fragment = this.fragment;

                // The current provider is passed under the same key that onFragmentResult type 14
                // reads the chosen provider from, so the dialog can preselect it.
                CloudProvider cloudProvider = RenvoVoOptions.INSTANCE.getCloudProvider();
                CloudProviderDialogFragment dialog = new CloudProviderDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putParcelable(
                        "INTENT_EXTRA_SELECTED_CLOUD_PROVIDER",
                        cloudProvider);
                dialog.setArguments(bundle);
                dialog.setTargetFragment(fragment, 0);

                //noinspection SpellCheckingInspection
                dialog.show(fragment.getParentFragmentManager(), "CLOUD_PROVIDER_DIALOG_FRAGMENT");
                return;
            }
            case 26:
            {
                Context context = this.fragment.requireContext();
                ShareUtils.shareApp(context);
                return;
            }
            case 27:
            {
                SettingsFragment fragment = this.fragment;

                // The analytics event is logged before the link opens, so it is recorded even if
                // no activity can handle the link.
                AppUtils.logAnalyticsEvent("samsungKeyboardIssue", null);
                AppUtils.openLink(
                        fragment.requireContext(),
                        AppLink.SAMSUNG_KEYBOARD_ISSUE,
                        R.string.could_not_start_activity_for_samsung_keyboard_issue);
                return;
            }
        }

        // Fallback for unlisted types; openLink receives the error string resource to report when
        // no activity is found.
        AppUtils.openLink(
                this.fragment.requireContext(),
                AppLink.FAQ,
                R.string.could_not_start_activity_for_faq);
    }
    //endregion

    //region V_2 Interface
    @Override
    public void onFragmentResult(String key, Bundle bundle)
    {
        // Declared once and assigned inside each case that needs it, including the trailing
        // branch.
        SettingsFragment fragment;
        switch (this.type)
        {
            case 11:
            {
                fragment = this.fragment;

                PickerOption selectedAppIcon =
                        bundle.getParcelable("INTENT_EXTRA_SELECTED_APP_ICON");
                // The selected icon is taken from the result bundle and passed on unchecked; a
                // missing extra reaches applyAppIcon as null.
                fragment.applyAppIcon(selectedAppIcon);
                return;
            }
            case 12:
            {
                LanguageItem language = bundle.getParcelable("INTENT_EXTRA_SELECTED_LANGUAGE");

                AppUtils.logAnalyticsEvent("onChangeLanguage", null);
                // Every cached calendar and date, time and title formatter is dropped before the
                // locale changes, so none built for the old language is reused; a formatter cache
                // not listed here would keep what it held before.
                ReminderCache.timeCache.remove();
                ReminderCache.dateCache.remove();
                ReminderCache.zoneCache.remove();
                TimeOfDayHolder.timeOfDayCache.remove();
                TimeOfDayHolder.timeOfDayFormatCache.remove();
                AppUtils.calendarLocal.remove();
                AppUtils.dateOnlyFormatLocal.remove();
                AppUtils.dateTimeFormatLocal.remove();
                AppUtils.dateTimeFormat24Local.remove();
                AppUtils.otherYearFormat.remove();
                AppUtils.timeFormat.remove();
                AppUtils.timeFormat24.remove();
                AppUtils.timeOtherDayFormat24.remove();
                AppUtils.timeOtherDayFormat.remove();
                AppUtils.timeOtherDayFormatAlt.remove();
                AppUtils.sameYearDateFormat.remove();
                AppUtils.sameYearDateFormat24.remove();
                AppUtils.shortDateFormat.remove();
                AppUtils.shortDateFormat24.remove();
                TitleFormatter.cachedTitle.remove();
                TitleFormatter.cachedTitleFormat.remove();

                // languageTags is parsed as a comma-separated tag list, and the system
                // LocaleManager then applies it as the app's per-app locale, which the platform
                // applies by recreating the app's activities.
                LocaleList localeList =
                        LocaleList.forLanguageTags(language.languageTags);
                LocaleManager localeManager =
                        RenvoVoApplication.instance.getSystemService(LocaleManager.class);
                localeManager.setApplicationLocales(localeList);
                return;
            }
            case 14:
            {
                fragment = this.fragment;

                CloudProvider selectedCloudProvider =
                        bundle.getParcelable("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER");
                // Only the two known providers are accepted; any other value, including null,
                // fails this check before anything is saved.
                AppUtils.requireTrue(
                        selectedCloudProvider == CloudProvider.GoogleDrive
                                || selectedCloudProvider == CloudProvider.RenvoVoCloud);
                RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                // The choice is saved first and the summary is read back from options, then the
                // sync preferences and tap-to-sync summary are refreshed to match. Picking the
                // cloud provider with no stored account immediately starts the account request.
                options.setCloudProvider(selectedCloudProvider);
                fragment.cloudProviderPref.setSummary(options.getCloudProvider().stringResourceId);
                fragment.updateSyncPreferences();
                fragment.updateTapToSyncSummary();

                if (
                        selectedCloudProvider == CloudProvider.RenvoVoCloud
                                && options.getRenvoVoCloudAccount() == null)
                {
                    fragment.requestRenvovoCloudAccount();
                }
                return;
            }
            case 15:
            {
                fragment = this.fragment;

                // Types 15 to 18 and the trailing branch share this shape: a positive click and a
                // cancel both launch the POST_NOTIFICATIONS request, and any other result fails
                // requireTrue. Only the launcher differs: 15 lock, 16 Drive account, 17 cloud
                // account, 18 Drive auto-sync settings, others cloud auto-sync.
                DialogResult dialogResult =
                        bundle.getParcelable("INTENT_EXTRA_RESULT");

                if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.lockRequestLauncher.launch(permissionString);
                }
                else if (dialogResult == DialogResult.CANCELED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.lockRequestLauncher.launch(permissionString);
                }
                else
                {
                    AppUtils.requireTrue(false);
                }
                return;
            }
            case 16:
            {
                fragment = this.fragment;

                DialogResult dialogResult =
                        bundle.getParcelable("INTENT_EXTRA_RESULT");

                if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.driveAccountRequestLauncher.launch(permissionString);
                }
                else if (dialogResult == DialogResult.CANCELED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.driveAccountRequestLauncher.launch(permissionString);
                }
                else
                {
                    AppUtils.requireTrue(false);
                }
                return;
            }
            case 17:
            {
                fragment = this.fragment;

                DialogResult dialogResult =
                        bundle.getParcelable("INTENT_EXTRA_RESULT");

                if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.renvovoAccountRequestLauncher.launch(permissionString);
                }
                else if (dialogResult == DialogResult.CANCELED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.renvovoAccountRequestLauncher.launch(permissionString);
                }
                else
                {
                    AppUtils.requireTrue(false);
                }
                return;
            }
            case 18:
            {
                fragment = this.fragment;

                DialogResult dialogResult =
                        bundle.getParcelable("INTENT_EXTRA_RESULT");

                if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.driveAutoSyncSettingsLauncher.launch(permissionString);
                }
                else if (dialogResult == DialogResult.CANCELED)
                {
                    String permissionString = "android.permission.POST_NOTIFICATIONS";
                    fragment.driveAutoSyncSettingsLauncher.launch(permissionString);
                }
                else
                {
                    AppUtils.requireTrue(false);
                }
                return;
            }
        }

        // Every unlisted type requests the permission through renvovoAutoSyncRequestLauncher.
        fragment = this.fragment;

        DialogResult dialogResult =
                bundle.getParcelable("INTENT_EXTRA_RESULT");

        if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED)
        {
            String permissionString = "android.permission.POST_NOTIFICATIONS";
            fragment.renvovoAutoSyncRequestLauncher.launch(permissionString);
        }
        else if (dialogResult == DialogResult.CANCELED)
        {
            String permissionString = "android.permission.POST_NOTIFICATIONS";
            fragment.renvovoAutoSyncRequestLauncher.launch(permissionString);
        }
        else
        {
            AppUtils.requireTrue(false);
        }
    }
    //endregion

    //region ItemTextWatcher Interface
    @Override
    public boolean run()
    {
        // Only Fragment methods are needed here, so the wider type is enough.
        Fragment fragment = this.fragment;

        CloudProvider cloudProvider = RenvoVoOptions.INSTANCE.getCloudProvider();
        // Requires the cloud provider to be selected before signing in; with any other provider
        // the check fails.
        AppUtils.requireTrue(cloudProvider == CloudProvider.RenvoVoCloud);

        // The consent flag defaults to false when it was never stored. With consent, the sign-in
        // activity starts at once under request code 53 with the transition animation suppressed;
        // without it, the confirm dialog is shown, passing the same request code 53.
        boolean rConsent =
                RenvoVoApplication.instance
                        .preferences
                        .getBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", false);
        if (rConsent)
        {
            Intent intent = RenvoVoCloudHelper.getSignInIntent(fragment.requireContext());
            fragment.startActivityForResult(intent, 53);
            fragment.requireActivity().overridePendingTransition(0, 0);
        }
        else
        {
            RecordingUtils.showConfirmDialog(
                    fragment.getParentFragmentManager(),
                    fragment,
                    cloudProvider,
                    53);
        }

        // Always reports success to the caller.
        return true;
    }
    //endregion
}
