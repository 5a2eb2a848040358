/*
 * Builds and runs the settings screen on top of PreferenceFragmentCompat. onCreate loads the
 * preference XML and binds every preference to a field. It fills values and summaries from
 * RenvoVoOptions and AppOptions, and picks what is visible by API level, installed packages,
 * device, purchases and the chosen cloud provider. Turning on sync or signing in goes through
 * permission helpers, consent dialogs and sign-in or shop activities, and their answers return
 * through result launchers, onActivityResult and the DialogCallbacks methods, matched by request
 * code. Features that must be bought are checked with ShopHelper; when one is locked the shop
 * activity opens, and ownership is checked again on return. Preference changes reach
 * onSharedPreferenceChanged only between onResume and onPause, and from there they are written
 * into RenvoVoOptions or recorded as an activity result.
 */
package app.settings;

import app.reminder.ReminderHelper;

import app.notes.ParcelReader;
import app.notes.LockRepository;
import app.notes.HolidayRepository;
import app.notes.RecordingUtils;

import app.demo.ShopHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;

import app.calendar.LockHelper;
import app.calendar.SystemServices;
import app.calendar.FirstDayOfWeek;

import android.app.Activity;
import android.app.LocaleManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.DialogCallbacks;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.EventLiveData;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.notification.MyFirebaseMessagingService;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;
import com.melsavo.renvovo.preference.ShopOrPaywallLauncherFragmentActivity;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import app.themes.ThemeListener;

import app.theme2.ThemeHelper;
import app.theme2.TextSize;
import app.theme2.FontSize;

import app.model.NoteBundle;
import com.melsavo.renvovo.sync.SyncViewModel;

import app.callbacks.CountHost;
import app.callbacks.PasswordAction;

import app.backup.BackupHelper;
import app.backup.PickerOption;

import app.cloud.account.AccountCredentials;
import app.cloud.account.CloudProvider;
import app.cloud.account.CloudCallbacks;

import app.drivesync.DriveSyncHelper;
import app.drivesync.SyncCallback;
import app.drivesync.SyncInfo;

import app.reminder2.AllDayReminderNotifier;

import app.renvovo.dispatch.SwitchCallback;
import app.renvovo.dispatch.DispatchObserver;
import com.google.android.gms.auth.api.signin.internal.Storage;
import app.attachment.ImageQuality;

import com.melsavo.renvovo.PreferenceWriter;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import app.config.FeatureFlags;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;
import app.navigation.Navigation;
import app.fab.QuickAddFab;
import app.font.FontFamily;

import java.util.Locale;
import java.util.Random;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Acts as the target of its own dialogs through DialogCallbacks (onPositiveClicked,
 * onNegativeClicked, onDialogCancelled and onNeutralClicked, each keyed by request code), of
 * password dialogs through onPasswordSuccess and of the theme picker through onThemeSelected. Most
 * click and result listeners are small helper objects built from this fragment and an integer, and
 * that integer is the only thing that differs between instances of one helper class.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, CountHost, DialogCallbacks, ThemeListener {
    public Preference cloudProviderPref;
    public Preference googleDriveAccountPref;
    public Preference renvovoCloudAccountPref;
    public Preference tapToSyncPref;
    public CheckBoxPreference autoSyncOnlyOverWifiPref;
    public ListPreference autoSyncFrequencyPref;
    public SwitchPreferenceCompat autoSyncGoogleDrivePref;
    public SwitchPreferenceCompat autoSyncRenvovoCloudPref;
    public Preference themePref;
    public ListPreference textSizePref;
    public ListPreference lineSpacingPref;
    public ListPreference navigationPref;
    public ListPreference quickAddFabPref;
    public CheckBoxPreference tabAtBottomPref;
    public ListPreference fontTypePref;
    public CheckBoxPreference doubleBackToQuitPref;
    public PreferenceScreen holidayPref;
    public PreferenceScreen notificationSystemPref;
    public ListPreference firstDayOfWeekPref;
    public Preference reminderSoundPref;
    public Preference allDayReminderSoundPref;
    public Preference setupLockPref;
    public Preference lockRecoveryEmailPref;
    public Preference forgotLockPref;
    public Preference clearLockPref;
    public CheckBoxPreference lockRenvovoAppPref;
    public CheckBoxPreference scrollCalendarToRemindersPref;
    public Preference secretUnlockNotesPref;
    public Preference attachmentQualityPref;
    public Preference backupPref;
    /** Set by the main window before it opens settings from the backup reminder; read once. */
    public static boolean scrollToBackup = false;
    public SwitchPreferenceCompat autoBackupPref;
    public Preference renvovoWidgetsPref;
    public SeekBarPreference miniNoteTransparencyPref;
    public Preference appIconPref;
    public Preference languagePref;
    public Preference samsungKeyboardIssuePref;
    public Preference rateAppPref;
    public Preference translationsPref;
    public Preference facebookPagePref;
    public Preference shareAppPref;
    public Preference faqPref;
    public Preference reliableReminderPref;
    public Preference privacyPolicyPref;
    public Preference euUserConsentPref;
    public Preference ourOtherAppPref;
    public Preference ourOtherApp2Pref;
    public Preference versionPref;

    /**
     * Locked-feature badge made in onCreate. It is set as the icon of the holiday and
     * lock-recovery entries while their feature is not available, and replaced with a null icon
     * once it is.
     */
    public Drawable lockedIcon;
    public Drawable samsungIcon;

    /**
     * Fetched in onCreate with the activity as the ViewModelStoreOwner, so this fragment shares
     * the instance with anything else in the same activity that asks for SyncViewModel. Its
     * alarmLiveData and backupLiveData are observed once at a time before lock actions go ahead.
     */
    public SyncViewModel syncViewModel;
    public volatile int updateCount = 0;

    /**
     * The two observers differ only in their integer argument. onCreate attaches them to the
     * static syncDeviceCountLiveData and cloudDeviceCountLiveData of MyFirebaseMessagingService.
     */
    public final SyncStateObserver syncObserver = new SyncStateObserver(this, 1);
    public final SyncStateObserver syncErrorObserver = new SyncStateObserver(this, 0);

    /**
     * All launchers are registered in field initializers because registerForActivityResult has to
     * be called before the fragment reaches the CREATED state; registering later throws
     * IllegalStateException. Each launcher pairs a contract with a helper listener, and only the
     * integer tag tells the listeners of one class apart.
     */
    public final androidx.activity.result.ActivityResultLauncher cloudPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 14));
    public final androidx.activity.result.ActivityResultLauncher cloudSignInLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 26));
    public final androidx.activity.result.ActivityResultLauncher driveAutoSyncPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 0));
    public final androidx.activity.result.ActivityResultLauncher driveAutoSyncResultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 1));
    /**
     * The RequestPermission launchers are the ones each SearchAndNotificationHelper call passes
     * right after the result key. The two StartActivityForResult launchers follow it.
     */
    public final androidx.activity.result.ActivityResultLauncher driveAutoSyncSettingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SettingsCallback(this, 3));
    /**
     * Handed to AppUtils.requestExactAlarm when RenvoVoCloudHelper.isBackgroundAllowed() is false
     * for the RenvoVo Cloud switch. cloudPermissionLauncher plays the same part for the Google
     * Drive switch.
     */
    public final androidx.activity.result.ActivityResultLauncher renvovoAutoSyncPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 4));
    public final androidx.activity.result.ActivityResultLauncher renvovoAutoSyncResultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 5));
    public final androidx.activity.result.ActivityResultLauncher renvovoAutoSyncNotifyLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 6));
    public final androidx.activity.result.ActivityResultLauncher renvovoAutoSyncSettingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 7));
    public final androidx.activity.result.ActivityResultLauncher renvovoAutoSyncRequestLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SettingsCallback(this, 8));
    public final androidx.activity.result.ActivityResultLauncher driveAccountPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 15));
    public final androidx.activity.result.ActivityResultLauncher driveAccountResultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 16));
    public final androidx.activity.result.ActivityResultLauncher driveAccountSettingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 17));
    public final androidx.activity.result.ActivityResultLauncher driveAccountRequestLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentActionListener(this, 18));
    public final androidx.activity.result.ActivityResultLauncher renvovoAccountPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 19));
    public final androidx.activity.result.ActivityResultLauncher renvovoAccountResultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 20));
    public final androidx.activity.result.ActivityResultLauncher renvovoAccountSettingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 22));
    public final androidx.activity.result.ActivityResultLauncher renvovoAccountRequestLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentActionListener(this, 23));
    public final androidx.activity.result.ActivityResultLauncher syncPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 24));
    public final androidx.activity.result.ActivityResultLauncher syncResultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 25));
    public final androidx.activity.result.ActivityResultLauncher syncSettingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 27));
    public final androidx.activity.result.ActivityResultLauncher lockSettingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentActionListener(this, 28));
    public final androidx.activity.result.ActivityResultLauncher lockRequestLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentActionListener(this, 29));

    /**
     * Neutral answers are ignored for every request code.
     */
    public final void onNeutralClicked(int requestCode) {}

    @Override
    public final Fragment getCallbackFragment() {
        return this;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // PreferenceFragmentCompat.onCreate calls this, so the screen already exists when the body
        // of onCreate below runs. Every key that onCreate looks up must be in this resource:
        // findPreference returns null for a missing key, and the first method called on that field
        // then throws.
        addPreferencesFromResource(2132148236);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Has to come before getPreferenceScreen below, because the superclass builds the
        // preference tree here.
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The first attribute is read as a drawable resource id (resourceId) and the second as a
        // packed color (data). The TypedValue is reused, so each result is copied out before the
        // next resolveAttribute overwrites it.
        theme.resolveAttribute(2130969776, typedValue, true);
        int lockedIconResId = typedValue.resourceId;
        theme.resolveAttribute(2130968876, typedValue, true);
        int lightPrimaryColor = typedValue.data;

        // mutate() gives each drawable its own state, so setting the tint does not recolour other
        // drawables loaded from the same resource. Both icons get the same theme color.
        DrawableCompat.setTint(lockedIcon = ResourcesCompat.getDrawable(getResources(), lockedIconResId, theme).mutate(), lightPrimaryColor);
        DrawableCompat.setTint(samsungIcon = ResourcesCompat.getDrawable(getResources(), 2131231249, theme).mutate(), lightPrimaryColor);

        // Each cast must match the element type declared in the XML, or it throws
        // ClassCastException. Every field assigned here is dereferenced later without a null
        // check.
        PreferenceGroup g = getPreferenceScreen();
        cloudProviderPref = g.findPreference("_CLOUD_PROVIDER");
        autoSyncGoogleDrivePref = (SwitchPreferenceCompat)g.findPreference("AUTO_SYNC_TO_GOOGLE_DRIVE");
        autoSyncRenvovoCloudPref = (SwitchPreferenceCompat)g.findPreference("AUTO_SYNC_TO_RENVOVO_CLOUD");
        googleDriveAccountPref = g.findPreference("_GOOGLE_DRIVE_ACCOUNT");
        renvovoCloudAccountPref = g.findPreference("_RENVOVO_CLOUD_ACCOUNT");
        tapToSyncPref = g.findPreference("_TAP_TO_SYNC");
        autoSyncOnlyOverWifiPref = (CheckBoxPreference)g.findPreference("AUTO_SYNC_ONLY_OVER_WIFI");
        autoSyncFrequencyPref = (ListPreference)g.findPreference("AUTO_SYNC_FREQUENCY_IN_SECONDS");
        themePref = g.findPreference("_THEME");
        textSizePref = (ListPreference)g.findPreference("_TEXT_SIZE");
        lineSpacingPref = (ListPreference)g.findPreference("_LINE_SPACING");
        navigationPref = (ListPreference)g.findPreference("_NAVIGATION");
        quickAddFabPref = (ListPreference)g.findPreference("_QUICK_ADD_FAB");
        tabAtBottomPref = (CheckBoxPreference)g.findPreference("TAB_AT_BOTTOM");
        fontTypePref = (ListPreference)g.findPreference("_FONT_TYPE");
        doubleBackToQuitPref = (CheckBoxPreference)g.findPreference("DOUBLE_BACK_PRESSED_TO_QUIT_EDIT");
        holidayPref = (PreferenceScreen)g.findPreference("_HOLIDAY");
        notificationSystemPref = (PreferenceScreen)g.findPreference("_NOTIFICATION_SYSTEM");
        firstDayOfWeekPref = (ListPreference)g.findPreference("_FIRST_DAY_OF_WEEK");
        reminderSoundPref = g.findPreference("_REMINDER_SOUND");
        allDayReminderSoundPref = g.findPreference("_ALL_DAY_REMINDER_SOUND");
        setupLockPref = g.findPreference("_SETUP_LOCK");
        lockRecoveryEmailPref = g.findPreference("_LOCK_RECOVERY_EMAIL");
        forgotLockPref = g.findPreference("_FORGOT_LOCK");
        clearLockPref = g.findPreference("_CLEAR_LOCK");
        lockRenvovoAppPref = (CheckBoxPreference)g.findPreference("LOCK_RENVOVO_APP");
        scrollCalendarToRemindersPref = (CheckBoxPreference)g.findPreference("SCROLL_CALENDAR_TO_VIEW_REMINDERS");
        secretUnlockNotesPref = g.findPreference("_SECRET_UNLOCK_NOTES");
        attachmentQualityPref = g.findPreference("_ATTACHMENT_QUALITY");
        backupPref = g.findPreference("_BACKUP");
        autoBackupPref = (SwitchPreferenceCompat)g.findPreference("AUTO_BACKUP");
        renvovoWidgetsPref = g.findPreference("_RENVOVO_WIDGETS");
        miniNoteTransparencyPref = (SeekBarPreference)g.findPreference("MINI_NOTE_WIDGET_TRANSPARENCY_PERCENTAGE");
        appIconPref = g.findPreference("_APP_ICON");
        languagePref = g.findPreference("_LANGUAGE");
        samsungKeyboardIssuePref = g.findPreference("_SAMSUNG_KEYBOARD_ISSUE");
        rateAppPref = g.findPreference("_RATE_APP");
        translationsPref = g.findPreference("_TRANSLATIONS");
        facebookPagePref = g.findPreference("_FACEBOOK_PAGE");
        shareAppPref = g.findPreference("_SHARE_APP");
        faqPref = g.findPreference("_FAQ");
        reliableReminderPref = g.findPreference("_RELIABLE_REMINDER");
        privacyPolicyPref = g.findPreference("_PRIVACY_POLICY");
        euUserConsentPref = g.findPreference("_EU_USER_CONSENT_POLICY");
        ourOtherAppPref = g.findPreference("_OUR_OTHER_APP");
        ourOtherApp2Pref = g.findPreference("_OUR_OTHER_APP2");
        versionPref = g.findPreference("_VERSION");

        cloudProviderPref.setOnPreferenceClickListener(new SettingsCallback(this,24));
        googleDriveAccountPref.setOnPreferenceClickListener(new SettingsCallback(this,21));
        renvovoCloudAccountPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,0));
        tapToSyncPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,10));

        // The list values are stored as enum constant names, and onSharedPreferenceChanged turns
        // them back with valueOf, so the entry values in the XML must be exactly those names or
        // valueOf throws. These writes do not reach onSharedPreferenceChanged, because the
        // listener is registered only in onResume.
        textSizePref.setValue(RenvoVoOptions.INSTANCE.getTextSize().name());
        fontTypePref.setValue(RenvoVoOptions.INSTANCE.getFontType().name());
        lineSpacingPref.setValue(RenvoVoOptions.INSTANCE.getLineSpacing().name());
        navigationPref.setValue(RenvoVoOptions.INSTANCE.getNavigation().name());
        quickAddFabPref.setValue(RenvoVoOptions.INSTANCE.getQuickAddFab().name());
        firstDayOfWeekPref.setValue(RenvoVoOptions.INSTANCE.getFirstDayOfWeek().name());

        euUserConsentPref.setVisible(false);

        // Pinning a widget needs API 26, and even there isRequestPinAppWidgetSupported returns
        // false when the current launcher cannot pin. Below API 26 the entry is always hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = (AppWidgetManager) SystemServices.getAppWidgetService(RenvoVoApplication.instance);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                renvovoWidgetsPref.setVisible(true);
            } else {
                renvovoWidgetsPref.setVisible(false);
            }
        } else {
            renvovoWidgetsPref.setVisible(false);
        }

        renvovoWidgetsPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,2));

        // With continuous updates the change listener fires while the thumb is dragged, not only
        // when it is released.
        miniNoteTransparencyPref.setUpdatesContinuously(true);
        miniNoteTransparencyPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this,1));

        // Shows the stored value once at startup, clamped to 0..100.
        updateTransparencySummary();

        // getPackageInfo throws NameNotFoundException when the package is not installed. The flag
        // stays false only in that case.
        PackageManager packageManager = RenvoVoApplication.instance.getPackageManager();
        boolean hasJstock = false;
        try {
            packageManager.getPackageInfo("org.example.stockapp.gui", 1);
            hasJstock = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        PackageManager packageManager2 = RenvoVoApplication.instance.getPackageManager();
        boolean hasWefocus = false;
        try {
            packageManager2.getPackageInfo("com.melsavo.wefocus", 1);
            hasWefocus = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // There are four cases. Neither package installed: a coin flip (nextInt(2) is 0 or 1)
        // shows exactly one of the two app entries. Only the second probed package installed:
        // ourOtherAppPref. Only the first installed: ourOtherApp2Pref. Both installed: neither app
        // entry, and faqPref is the only case that shows the FAQ.
        if (!hasJstock && !hasWefocus) {
            faqPref.setVisible(false);

            if (new Random().nextInt(2) == 0) {
                ourOtherAppPref.setVisible(true);
                ourOtherApp2Pref.setVisible(false);
            } else {
                ourOtherAppPref.setVisible(false);
                ourOtherApp2Pref.setVisible(true);
            }
        } else if (!hasJstock) {
            faqPref.setVisible(false);
            ourOtherAppPref.setVisible(true);
            ourOtherApp2Pref.setVisible(false);
        } else if (!hasWefocus) {
            faqPref.setVisible(false);
            ourOtherAppPref.setVisible(false);
            ourOtherApp2Pref.setVisible(true);
        } else {
            faqPref.setVisible(true);
            ourOtherAppPref.setVisible(false);
            ourOtherApp2Pref.setVisible(false);
        }

        ourOtherAppPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,6));
        ourOtherApp2Pref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,8));

        // Per-app locales through LocaleManager exist only from API 33. Below that the language
        // entry is hidden, although its click listener is still attached.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = RenvoVoApplication.instance.getSystemService(LocaleManager.class);
            String languageTag = localeManager.getApplicationLocales().toLanguageTags();
            languagePref.setSummary(ParcelReader.getLanguageDisplayName(languageTag));
            languagePref.setVisible(true);
        } else {
            languagePref.setVisible(false);
        }

        languagePref.setOnPreferenceClickListener(new SettingsCallback(this,22));

        // Shown only when AppUtils.isSamsungDevice() returns true. The icon is the tinted copy
        // made above.
        if (AppUtils.isSamsungDevice()) {
            samsungKeyboardIssuePref.setVisible(true);
        } else {
            samsungKeyboardIssuePref.setVisible(false);
        }

        samsungKeyboardIssuePref.setOnPreferenceClickListener(new SettingsCallback(this,27));
        samsungKeyboardIssuePref.setIcon(samsungIcon);

        themePref.setOnPreferenceClickListener(new SettingsCallback(this,2));
        setupLockPref.setOnPreferenceClickListener(new FragmentActionListener(this,3));
        lockRecoveryEmailPref.setOnPreferenceClickListener(new FragmentActionListener(this,4));
        forgotLockPref.setOnPreferenceClickListener(new FragmentActionListener(this,5));
        clearLockPref.setOnPreferenceClickListener(new FragmentActionListener(this,6));
        attachmentQualityPref.setOnPreferenceClickListener(new FragmentActionListener(this,7));
        secretUnlockNotesPref.setOnPreferenceClickListener(new FragmentActionListener(this,8));
        backupPref.setOnPreferenceClickListener(new FragmentActionListener(this,9));
        appIconPref.setOnPreferenceClickListener(new FragmentActionListener(this,10));
        rateAppPref.setOnPreferenceClickListener(new FragmentActionListener(this,11));
        translationsPref.setOnPreferenceClickListener(new SettingsCallback(this,13));
        facebookPagePref.setOnPreferenceClickListener(new SettingsCallback(this,20));
        shareAppPref.setOnPreferenceClickListener(new SettingsCallback(this,26));
        faqPref.setOnPreferenceClickListener(new SettingsCallback(this,28));
        reliableReminderPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,7));
        privacyPolicyPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this,14));

        // The version entry gets a click handler only when this remote flag is true. Otherwise
        // clicking it does nothing.
        if (FeatureFlags.getInstance().getBoolean("version_preference_secret_click_enabled_key")) {
            versionPref.setOnPreferenceClickListener(new FragmentActionListener(this,2));
        }

        versionPref.setSummary("9.99");

        // CloudProvider constants carry their own string resource id, and it is used directly as
        // the summary.
        cloudProviderPref.setSummary(RenvoVoOptions.INSTANCE.getCloudProvider().stringResourceId);
        updateGoogleAccountSummary();
        updateRenvovoCloudAccount();

        // With no saved Google sign-in account, the Drive auto-sync switch is forced off and the
        // sync entries are laid out again at once. updateSyncPreferences also runs later in
        // onCreate for every case.
        if (Storage.getInstance(requireContext()).getSavedDefaultGoogleSignInAccount() == null) {
            autoSyncGoogleDrivePref.setChecked(false);
            updateSyncPreferences();
        }

        updateSyncDeviceSummary();

        // Removing every observer this fragment owns on a LiveData before observing again leaves
        // at most one observer per LiveData for this owner. The same pattern is used for all the
        // LiveData below.
        MyFirebaseMessagingService.syncDeviceCountLiveData.removeObservers(this);
        MyFirebaseMessagingService.syncDeviceCountLiveData.observe(this,syncObserver);
        MyFirebaseMessagingService.cloudDeviceCountLiveData.removeObservers(this);
        MyFirebaseMessagingService.cloudDeviceCountLiveData.observe(this,syncErrorObserver);

        updateTapToSyncSummary();
        NoteColor g_ = RenvoVoOptions.INSTANCE.getTheme();
        themePref.setSummary(g_.stringResourceId);
        updateTabAtBottom();

        // The same visibility rule is applied again in onSharedPreferenceChanged when
        // DOUBLE_TAP_TO_EDIT changes, so the two places must stay in step.
        if (RenvoVoOptions.isDoubleTapToEdit()) {
            doubleBackToQuitPref.setVisible(true);
        } else {
            doubleBackToQuitPref.setVisible(false);
        }

        updateHolidayPreference();

        // A null summary clears the text. The resource summary appears only while
        // AppUtils.areNotificationsEnabled() is false.
        if (AppUtils.areNotificationsEnabled()) {
            notificationSystemPref.setSummary((CharSequence) null);
        } else {
            notificationSystemPref.setSummary(2131952352);
        }

        // The same icon rule for the two lock-recovery entries is repeated in onActivityResult
        // after shop returns, so changes must be made in all three places.
        if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
            lockRecoveryEmailPref.setIcon(null);
        } else {
            lockRecoveryEmailPref.setIcon(lockedIcon);
        }

        if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
            forgotLockPref.setIcon(null);
        } else {
            forgotLockPref.setIcon(lockedIcon);
        }

        // From API 26 the sound is chosen in the system's notification channel settings, so the
        // entry has no summary. Below that, ReminderSoundDialog supplies it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            reminderSoundPref.setSummary((CharSequence) null);
        } else {
            reminderSoundPref.setSummary(ReminderSoundDialog.getSummary());
        }

        ImageQuality iq = RenvoVoOptions.INSTANCE.getAttachmentQuality();
        attachmentQualityPref.setSummary(iq.stringResourceId);

        // Hidden while the calendar is fullscreen. The FULLSCREEN_CALENDAR branch of
        // onSharedPreferenceChanged repeats this rule.
        if (RenvoVoOptions.isFullscreenCalendar()) {
            scrollCalendarToRemindersPref.setVisible(false);
        } else {
            scrollCalendarToRemindersPref.setVisible(true);
        }

        updateSyncPreferences();

        // A null picker option clears the icon. Otherwise the option's drawable is shown.
        PickerOption a_ = BackupHelper.getAppIcon();
        if (a_ == null) {
            this.appIconPref.setIcon(null);
        } else {
            Preference preference = appIconPref;
            @DrawableRes int iconResourceId = a_.iconResourceId;
            preference.setIcon(ContextCompat.getDrawable(preference.getContext(),iconResourceId));
            preference.setIcon(iconResourceId);
        }

        // onPreferenceTreeClick relies on this: its all-day branch fails requireTrue below API 26,
        // which can only be reached if this entry were visible there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            allDayReminderSoundPref.setVisible(true);
        } else {
            allDayReminderSoundPref.setVisible(false);
        }

        // These lock entries start disabled or hidden each time the fragment is created. Nothing
        // later in onCreate enables or shows them.
        setupLockPref.setEnabled(false);
        lockRecoveryEmailPref.setVisible(false);
        clearLockPref.setVisible(false);
        secretUnlockNotesPref.setVisible(false);

        syncViewModel = (SyncViewModel)new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) requireActivity()).get(SyncViewModel.class);

        // The drive events from TaskAffinityRegistry get SettingsObserver tags 3 to 6, the cloud
        // events tags 0 to 2 and the view-model LiveData tags 7 to 9. Each LiveData is cleared of
        // this fragment's observers first.
        SyncCallback syncLocks = TaskAffinityRegistry.driveSyncEvents;
        syncLocks.syncInProgress.removeObservers(this);
        syncLocks.syncInProgress.observe(this,new SettingsObserver(this,3));
        EventLiveData driveStartEvent = syncLocks.errorEvent;
        driveStartEvent.removeObservers(this);
        driveStartEvent.observe(this,new SettingsObserver(this,4));
        EventLiveData driveSuccessEvent = syncLocks.signInRequiredEvent;
        driveSuccessEvent.removeObservers(this);
        driveSuccessEvent.observe(this,new SettingsObserver(this,5));
        EventLiveData driveErrorEvent = syncLocks.exceptionEvent;
        driveErrorEvent.removeObservers(this);
        driveErrorEvent.observe(this,new SettingsObserver(this,6));

        CloudCallbacks cloudLocks = TaskAffinityRegistry.cloudSyncEvents;
        cloudLocks.inProgress.removeObservers(this);
        cloudLocks.inProgress.observe(this,new SettingsObserver(this,0));
        EventLiveData cloudStartEvent = cloudLocks.message;
        cloudStartEvent.removeObservers(this);
        cloudStartEvent.observe(this,new SettingsObserver(this,1));
        EventLiveData cloudSuccessEvent = cloudLocks.signInRequired;
        cloudSuccessEvent.removeObservers(this);
        cloudSuccessEvent.observe(this,new SettingsObserver(this,2));

        syncViewModel.getSyncing().removeObservers(this);
        syncViewModel.getSyncing().observe(this,new SettingsObserver(this,7));
        syncViewModel.alarmLiveData.removeObservers(this);
        syncViewModel.alarmLiveData.observe(this,new SettingsObserver(this,8));
        syncViewModel.backupLiveData.removeObservers(this);
        syncViewModel.backupLiveData.observe(this,new SettingsObserver(this,9));

        // These keys are the result keys given to SearchAndNotificationHelper.i and .l (the
        // POST_NOTIFICATIONS_THEN_* strings) and to the app-icon, language and cloud-provider
        // dialogs. Because the child fragment manager is used, results set on another manager are
        // not delivered here. Each listener is removed when this fragment is destroyed.
        FragmentManager fm = getChildFragmentManager();
        fm.setFragmentResultListener("APP_ICON_DIALOG_FRAGMENT_RESULT", this, new SettingsCallback(this,11));
        fm.setFragmentResultListener("LANGUAGE_DIALOG_FRAGMENT_RESULT", this, new SettingsCallback(this,12));
        fm.setFragmentResultListener("BETTER_CLOUD_PROVIDER_DIALOG_FRAGMENT_RESULT", this, new SettingsCallback(this,14));
        fm.setFragmentResultListener("POST_NOTIFICATIONS_THEN_SYNC_RESULT", this, new SettingsCallback(this,15));
        fm.setFragmentResultListener("POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_ACCOUNT_RESULT", this, new SettingsCallback(this,16));
        fm.setFragmentResultListener("POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_ACCOUNT_RESULT", this, new SettingsCallback(this,17));
        fm.setFragmentResultListener("POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_AUTO_SYNC_RESULT", this, new SettingsCallback(this,18));
        fm.setFragmentResultListener("POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_AUTO_SYNC_RESULT", this, new SettingsCallback(this,19));
    }

    /**
     * Continues a holiday summary that updateHolidayPreference or its observers began with the
     * country name. With no holiday language code, only the visibility label is added. With a code
     * that has a readable display name, the name is added and then the label. Otherwise the name
     * is fetched first, and the callback gets the same builder to finish.
     */
    public final void appendHolidayInfo(StringBuilder sb) {
        String code = ParcelReader.getHolidayLanguageCode();

        if (AppUtils.isBlank(code)) {
            appendHolidaySummary(sb);
            return;
        }

        // A display name equal to the raw code counts as unknown, the same as a blank one, and
        // sends the lookup down the asynchronous path.
        String regionCode = ParcelReader.getLanguageDisplayName(code);

        if (!AppUtils.isBlank(regionCode) && !AppUtils.stringsEqual(regionCode, code)) {
            sb.append(getString(2131952561));
            sb.append(regionCode);
            appendHolidaySummary(sb);
        } else {
            // Region name not known locally yet, load it first.
            AppUtils.observeOnce(HolidayRepository.getLanguageName(code), this, new SwitchCallback(this, 3, sb));
        }
    }

    /**
     * Every holiday summary path ends here. Nothing is shown on the holiday entry until this runs,
     * so when the summary depends on a LiveData lookup, the entry keeps its old summary until the
     * value arrives.
     */
    public final void appendHolidaySummary(StringBuilder sb) {
        sb.append(getString(2131952561));
        sb.append(ParcelReader.getVisibilityLabel());
        holidayPref.setSummary(sb.toString());
    }

    /**
     * Called with the switch's stored value, and turns it into the real state of the switch.
     * false, or any request that the permission helper does not report as done, leaves the switch
     * off. When background work is not allowed, exact-alarm access is requested through
     * cloudPermissionLauncher and the switch is turned off here.
     */
    public final void enableGoogleDriveAutoSync(boolean enableWarningOnConsentDenied) {
        boolean result = false;
        if (enableWarningOnConsentDenied) {
            Context context = requireContext();
            if (context != null) {
                if (RenvoVoCloudHelper.isBackgroundAllowed()) {
                    SwitchCallback dialogListener = new SwitchCallback(this,2,context);
                    result = com.bumptech.glide.SearchAndNotificationHelper.i(this,"POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_AUTO_SYNC_RESULT",driveAutoSyncSettingsLauncher,driveAutoSyncPermissionLauncher,driveAutoSyncResultLauncher,dialogListener);
                } else {
                    AppUtils.requestExactAlarm(cloudPermissionLauncher);
                }
            }
        }
        // setChecked persists the value. Example: the user turns the switch on, the helper returns
        // false, and setChecked(false) changes the stored key. While the listener is registered
        // that change runs onSharedPreferenceChanged, which calls this method again with false;
        // the switch is already off, so nothing changes further.
        if (result) {
            autoSyncGoogleDrivePref.setChecked(true);
        } else {
            autoSyncGoogleDrivePref.setChecked(false);
        }
        updateSyncPreferences();
    }

    /**
     * Passes the flag and an integer to a SettingsFlagRunnable posted through
     * ThemeHelper.postToMainThread instead of acting directly. setRenvovoCloudAutoSync does the
     * same with a different integer.
     */
    public final void setGoogleDriveAutoSync(final boolean enable) {
        ThemeHelper.postToMainThread(new SettingsFlagRunnable(this,enable,1));
    }

    /**
     * The RenvoVo Cloud counterpart of enableGoogleDriveAutoSync. It uses
     * SearchAndNotificationHelper.l and the renvovoAutoSync launchers, and the same re-entry
     * through onSharedPreferenceChanged applies when the switch is forced off.
     */
    public final void enableRenvovoCloudAutoSync(boolean enableWarningOnConsentDenied) {
        boolean result = false;
        // The same rule applies here as for Google Drive: anything short of a successful request
        // leaves the RenvoVo Cloud switch off.
        if (enableWarningOnConsentDenied && requireContext() != null) {
            if (RenvoVoCloudHelper.isBackgroundAllowed()) {
                result = com.bumptech.glide.SearchAndNotificationHelper.l(this,"POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_AUTO_SYNC_RESULT",renvovoAutoSyncRequestLauncher,renvovoAutoSyncNotifyLauncher,renvovoAutoSyncSettingsLauncher,new FragmentActionListener(this,21));
            } else {
                AppUtils.requestExactAlarm(renvovoAutoSyncPermissionLauncher);
            }
        }
        if (result) {
            autoSyncRenvovoCloudPref.setChecked(true);
        } else {
            autoSyncRenvovoCloudPref.setChecked(false);
        }
        updateSyncPreferences();
    }

    public final void setRenvovoCloudAutoSync(final boolean enable) {
        ThemeHelper.postToMainThread(new SettingsFlagRunnable(this,enable,0));
    }

    /**
     * The summary is built from the sync info of the current provider. A timestamp of 0 or less
     * means no sync has been recorded, and the summary is cleared.
     */
    public final void updateTapToSyncSummary() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        SyncInfo syncInfo;

        if (cp == CloudProvider.GoogleDrive) {
            syncInfo = AppOptions.INSTANCE.getGoogleDriveSyncInfo();
        } else {
            // Only two providers are expected. Any provider that is not Google Drive must be
            // RenvoVo Cloud.
            AppUtils.requireTrue(cp == CloudProvider.RenvoVoCloud);
            syncInfo = AppOptions.INSTANCE.getRenvoVoCloudSyncInfo();
        }

        long time = syncInfo.timestamp;
        long bytesToBeSynced = syncInfo.bytesToBeSynced;

        if (time <= 0L) {
            tapToSyncPref.setSummary((CharSequence) null);
        } else {
            // The threshold is 16 MiB = 16,777,216 bytes. Example: 20,000,000 pending bytes picks
            // the string that shows both the time and the formatted size, while 1,000,000 bytes
            // picks the time-only string.
            if (bytesToBeSynced >= (1024L * 1024L * 16L)) {
                String msg = getString(2131952599,AppUtils.formatTimestamp(time,DateStyle.TimeInOtherDay,false,false),AppUtils.formatFileSize(false,bytesToBeSynced));
                tapToSyncPref.setSummary(msg);
            } else {
                String msg = getString(2131952598,AppUtils.formatTimestamp(time,DateStyle.TimeInOtherDay,false,false));
                tapToSyncPref.setSummary(msg);
            }
        }
    }

    // true shows the progress view and disables the sync and lock preferences.
    public final void setPreferencesEnabled(boolean enable) {
        // Both branches change the same fourteen preferences, so a preference added to one list
        // must also go into the other. Otherwise it stays disabled after a sync ends.
        if (enable) {
            ((PreferenceFragmentActivity)requireActivity()).progressBar.setVisibility(View.VISIBLE);

            cloudProviderPref.setEnabled(false);
            autoSyncGoogleDrivePref.setEnabled(false);
            autoSyncRenvovoCloudPref.setEnabled(false);
            googleDriveAccountPref.setEnabled(false);
            renvovoCloudAccountPref.setEnabled(false);
            tapToSyncPref.setEnabled(false);
            autoSyncOnlyOverWifiPref.setEnabled(false);
            autoSyncFrequencyPref.setEnabled(false);
            setupLockPref.setEnabled(false);
            lockRecoveryEmailPref.setEnabled(false);
            forgotLockPref.setEnabled(false);
            clearLockPref.setEnabled(false);
            secretUnlockNotesPref.setEnabled(false);
            backupPref.setEnabled(false);
        } else {
            ((PreferenceFragmentActivity)requireActivity()).progressBar.setVisibility(View.GONE);

            cloudProviderPref.setEnabled(true);
            autoSyncGoogleDrivePref.setEnabled(true);
            autoSyncRenvovoCloudPref.setEnabled(true);
            googleDriveAccountPref.setEnabled(true);
            renvovoCloudAccountPref.setEnabled(true);
            tapToSyncPref.setEnabled(true);
            autoSyncOnlyOverWifiPref.setEnabled(true);
            autoSyncFrequencyPref.setEnabled(true);
            setupLockPref.setEnabled(true);
            lockRecoveryEmailPref.setEnabled(true);
            forgotLockPref.setEnabled(true);
            clearLockPref.setEnabled(true);
            secretUnlockNotesPref.setEnabled(true);
            backupPref.setEnabled(true);
        }
    }

    /**
     * Shows the switch and account entry of the chosen provider and hides the other provider's.
     * Example: with GoogleDrive chosen and AUTO_SYNC_TO_GOOGLE_DRIVE true, the Wi-Fi and frequency
     * entries both show. With RenvoVoCloud chosen and its auto-sync true, only the Wi-Fi entry
     * shows. Both auto-sync keys default to false when absent.
     */
    public final void updateSyncPreferences() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();

        if (cp == CloudProvider.GoogleDrive) {
            autoSyncGoogleDrivePref.setVisible(true);
            autoSyncRenvovoCloudPref.setVisible(false);
            googleDriveAccountPref.setVisible(true);
            renvovoCloudAccountPref.setVisible(false);

            boolean googleDriveAutoSync = RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false);
            if (googleDriveAutoSync) {
                autoSyncOnlyOverWifiPref.setVisible(true);
                autoSyncFrequencyPref.setVisible(true);
            } else {
                autoSyncOnlyOverWifiPref.setVisible(false);
                autoSyncFrequencyPref.setVisible(false);
            }
        } else {
            // requireTrue enforces that there is no third provider. Any value that is neither
            // GoogleDrive nor RenvoVoCloud fails here instead of silently using the cloud layout.
            AppUtils.requireTrue(cp == CloudProvider.RenvoVoCloud);

            autoSyncGoogleDrivePref.setVisible(false);
            autoSyncRenvovoCloudPref.setVisible(true);
            googleDriveAccountPref.setVisible(false);
            renvovoCloudAccountPref.setVisible(true);

            boolean renvovoCloudAutoSync = RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false);
            if (renvovoCloudAutoSync) {
                autoSyncOnlyOverWifiPref.setVisible(true);
            } else {
                autoSyncOnlyOverWifiPref.setVisible(false);
            }

            // RenvoVo Cloud has no user-set sync frequency, so this entry always gets false under
            // that provider.
            autoSyncFrequencyPref.setVisible(false);
        }
    }

    /**
     * When holidays are enabled, the summary is built in steps that may wait on LiveData: country
     * name, then subdivision (when a subdivision code is set), then language and visibility
     * through appendHolidayInfo. The icon is updated straight away, even while those lookups are
     * pending.
     */
    public final void updateHolidayPreference() {
        if (RenvoVoOptions.isHolidayEnabled()) {
            StringBuilder sb = new StringBuilder();
            final String regionCode = ParcelReader.getHolidayCountryCode();
            // Asks the JVM for the country's name in the device language. A blank result, or one
            // equal to the code itself, means there is no local name, and the name is loaded from
            // HolidayRepository.
            String regionName = new Locale(Locale.getDefault().getLanguage(),regionCode).getDisplayCountry();

            if ((!AppUtils.isBlank(regionName)) && !AppUtils.stringsEqual(regionName,regionCode)) {
                sb.append(regionName);
                final String healthCareCode = ParcelReader.getHolidaySubdivisionCode();

                if (AppUtils.isBlank(healthCareCode)) {
                    appendHolidayInfo(sb);
                } else {
                    // Both HolidaySummaryObserver calls receive the builder, which carries the
                    // text so far, and observeOnce detaches each observer after its first value.
                    // The two constructors take the code and builder in different orders.
                    AppUtils.observeOnce(HolidayRepository.getSubdivisions(regionCode), this, new HolidaySummaryObserver(this, healthCareCode, sb));
                }
            } else {
                AppUtils.observeOnce(HolidayRepository.getCountryName(regionCode), this, new HolidaySummaryObserver(this, sb, regionCode));
            }

        } else {
            holidayPref.setSummary(2131952352);
        }

        // The icon follows ownership of the holiday feature, not whether holidays are enabled.
        if (ShopHelper.isCategoryAvailable(Feature.Holiday)) {
            holidayPref.setIcon(null);
        } else {
            holidayPref.setIcon(lockedIcon);
        }
    }

    /**
     * A null account shows the resource summary; otherwise the stored email is shown as is.
     */
    public final void updateRenvovoCloudAccount() {
        AccountCredentials ci = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();

        if (ci == null) {
            renvovoCloudAccountPref.setSummary(2131952351);
        } else {
            String name  = ci.email;
            renvovoCloudAccountPref.setSummary(name);
        }
    }

    /**
     * This does nothing unless RenvoVo Cloud is the provider and a context is attached. An existing
     * account gets the log-out confirmation.
     */
    public final void requestRenvovoCloudAccount() {
        final CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp != CloudProvider.RenvoVoCloud) {
            return;
        }

        if (requireContext() == null) {
            return;
        }

        AccountCredentials ai = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();
        if (ai != null) {
            showLogOutConfirm(cp,ai.email);
            return;
        }

        // No account yet, so the notification-permission helper runs with the account launchers.
        // Its dialog result comes back under POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_ACCOUNT_RESULT,
        // which onCreate routes to a SettingsCallback.
        SettingsCallback dialogListener = new SettingsCallback(this,23);
        com.bumptech.glide.SearchAndNotificationHelper.l(this,"POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_ACCOUNT_RESULT",renvovoAccountRequestLauncher,renvovoAccountPermissionLauncher,renvovoAccountResultLauncher,dialogListener);
    }

    /**
     * Clamps the SeekBar value to 0..100 before showing it. Examples: 120 shows "100%", -5 shows
     * "0%", 35 shows "35%".
     */
    public final void updateTransparencySummary() {
        int percentage = miniNoteTransparencyPref.getValue();
        percentage = Math.min(100, percentage);
        percentage = Math.max(0, percentage);
        miniNoteTransparencyPref.setSummary(Integer.toString(percentage) + "%");
    }

    /**
     * Sets only the texts shown when the switch is on and off, not its state. With MultiSync
     * owned, the on-text is a plural string built from SYNC_DEVICE_COUNT.
     */
    public final void updateSyncDeviceSummary() {
        final boolean multiSync = ShopHelper.isCategoryAvailable(Feature.MultiSync);

        if (!multiSync) {
            autoSyncGoogleDrivePref.setSummaryOn(autoSyncGoogleDrivePref.getContext().getString(2131952356));
        } else {
            // Defaults to 1 when the key has never been written. getQuantityString picks the
            // plural form from the count and also fills the count into the text.
            int syncDeviceCount = RenvoVoApplication.instance.preferences.getInt("SYNC_DEVICE_COUNT", 1);
            String syncDeviceSummary = getResources().getQuantityString(2131820564, syncDeviceCount, syncDeviceCount);
            autoSyncGoogleDrivePref.setSummaryOn(syncDeviceSummary);
        }

        autoSyncGoogleDrivePref.setSummaryOff(autoSyncGoogleDrivePref.getContext().getString(2131952355));
    }

    /**
     * Reads the stored switch value and makes it real through enableGoogleDriveAutoSync. Turning
     * auto-sync off also resets the sync-message scheduling: next-shown time 0, last message time
     * now, shown count 0.
     */
    public final void onGoogleDriveAutoSyncSet() {
        boolean googleDriveAutoSync = getPreferenceScreen().getSharedPreferences().getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false);

        enableGoogleDriveAutoSync(googleDriveAutoSync);

        if (!googleDriveAutoSync) {
            RenvoVoOptions.setSyncMessageSectionNextShownTimestamp(0L);
            RenvoVoOptions.setLastSyncMessageTimestamp(System.currentTimeMillis());
            PreferenceWriter.putInt(RenvoVoApplication.instance.preferences, "SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
        }
    }

    public final void onRenvovoCloudAutoSyncSet() {
        boolean renvovoCloudAutoSync = getPreferenceScreen().getSharedPreferences().getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false);

        enableRenvovoCloudAutoSync(renvovoCloudAutoSync);

        if (!renvovoCloudAutoSync) {
            RenvoVoOptions.setSyncMessageSectionNextShownTimestamp(0L);
            RenvoVoOptions.setLastSyncMessageTimestamp(System.currentTimeMillis());
            PreferenceWriter.putInt(RenvoVoApplication.instance.preferences, "SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
        }
    }

    /**
     * Runs only when Google Drive is the provider. A signed-in account leads to the log-out
     * confirmation. Otherwise the notification-permission flow starts, and its dialog result
     * returns under POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_ACCOUNT_RESULT.
     */
    public final void checkGoogleDriveAccount() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp != CloudProvider.GoogleDrive) {
            return;
        }

        Context context = requireContext();
        if (context == null) {
            return;
        }

        Storage profileViewModel = Storage.getInstance(context);

        GoogleSignInAccount gsa = profileViewModel.getSavedDefaultGoogleSignInAccount();
        if (gsa != null) {
            showLogOutConfirm(cp,gsa.getEmail());
            return;
        }

        SettingsPreferenceListener dialogListener = new SettingsPreferenceListener(this,5);
        com.bumptech.glide.SearchAndNotificationHelper.i(this,"POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_ACCOUNT_RESULT",driveAccountRequestLauncher,driveAccountPermissionLauncher,driveAccountResultLauncher,dialogListener);
    }

    /**
     * The tab-position option shows when navigation is Tab or the color filter bar is on. The
     * _NAVIGATION and COLOR_FILTER_BAR branches of onSharedPreferenceChanged call this again.
     */
    public final void updateTabAtBottom() {
        Navigation navigation = RenvoVoOptions.INSTANCE.getNavigation();
        boolean condition = (navigation == Navigation.Tab) || RenvoVoOptions.isColorFilterBar();
        if (condition) {
            tabAtBottomPref.setVisible(true);
        } else {
            tabAtBottomPref.setVisible(false);
        }
    }

    /**
     * Syncs at once if the provider's consent flag is already stored. Otherwise it opens a confirm
     * dialog with request code 31 (Drive) or 32 (RenvoVo Cloud). onPositiveClicked stores consent
     * and a timestamp for that code and then starts the same sync.
     */
    public final void checkDataProtectionConsent() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp == CloudProvider.GoogleDrive) {
            if (RenvoVoApplication.instance.preferences.getBoolean("DATA_PROTECTION_CONSENT", false)) {
                DriveSyncHelper.syncNow(true, true);
            } else {
                RecordingUtils.showConfirmDialog(getParentFragmentManager(),this,cp,31);
            }
        } else {
            AppUtils.requireTrue(cp == CloudProvider.RenvoVoCloud);
            if (RenvoVoApplication.instance.preferences.getBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", false)) {
                RenvoVoCloudHelper.startSyncOnSignIn(true);
            } else {
                RecordingUtils.showConfirmDialog(getParentFragmentManager(),this,cp,32);
            }
        }
    }

    /**
     * Waits for a single value from alarmLiveData (true) or backupLiveData (false) before the
     * matching SettingsCallback continues. observeOnce detaches afterwards.
     */
    public final void onPreferenceClickedLock(boolean fromMergeResult) {
        if (fromMergeResult) {
            AppUtils.observeOnce(syncViewModel.alarmLiveData, this, new SettingsCallback(this,9));
        } else {
            AppUtils.observeOnce(syncViewModel.backupLiveData, this, new SettingsCallback(this,10));
        }
    }

    /**
     * Opens the shop activity for one product. The request code decides which onActivityResult
     * branch handles the return.
     */
    public final void launchPaywall(PurchaseProduct product, int requestCode) {
        final Activity activity = requireActivity();
        final Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
        intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) product);
        // SINGLE_TOP with CLEAR_TOP reuses a shop activity already in the task instead of stacking
        // a second one, and overridePendingTransition(0, 0) turns off the opening animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Example: the dialog with code 42 is confirmed, onPositiveClicked calls this with false, and
     * the feature is not owned, so the shop opens with request 43. On return, the 43 branch of
     * onActivityResult refreshes the icons and, if the feature is now owned, calls
     * onPreferenceClickedLock(false).
     */
    public final void launchLockRecovery(boolean fromMergeResult) {
        if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
            onPreferenceClickedLock(fromMergeResult);
        } else {
            if (fromMergeResult) {
                launchPaywall(PurchaseProduct.LockRecoveryLite,44);
            } else {
                launchPaywall(PurchaseProduct.LockRecoveryLite,43);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the Google sign-in started by onPositiveClicked after consent. On success
        // the first sync runs only when Drive has never synced (timestamp 0 or less). On failure
        // the switch goes off and a snackbar is shown.
        if (requestCode == 2) {
            if (resultCode == -1) {
                updateGoogleAccountSummary();
                autoSyncGoogleDrivePref.setChecked(true);
                onGoogleDriveAutoSyncSet();
                if (AppOptions.INSTANCE.getGoogleDriveSyncInfo().timestamp <= 0L) {
                    DriveSyncHelper.syncNow(false, true);
                }
            } else {
                autoSyncGoogleDrivePref.setChecked(false);
                updateSyncPreferences();
                View view = ((PreferenceFragmentActivity) requireActivity()).findViewById(2131362110);
                Snackbar.make(view, view.getResources().getText(2131952652), Snackbar.LENGTH_LONG).show();
            }
        } else if (requestCode == 3) {
            if (resultCode == -1) {
                updateGoogleAccountSummary();
                autoSyncGoogleDrivePref.setChecked(true);
                onGoogleDriveAutoSyncSet();
                DriveSyncHelper.syncNow(false, true);
            } else {
                autoSyncGoogleDrivePref.setChecked(false);
                updateSyncPreferences();
                View view = ((PreferenceFragmentActivity) requireActivity()).findViewById(2131362110);
                Snackbar.make(view, view.getResources().getText(2131952652), Snackbar.LENGTH_LONG).show();
            }
        } else if (requestCode == 20) {
            if (resultCode == -1) {
                DriveSyncHelper.syncNow(false, false);
            } else {
                startActivityForResult(DriveSyncHelper.buildGoogleSignInClient().getSignInIntent(), 3);
            }
        } else if (requestCode == 49) {
            updateHolidayPreference();
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                lockRecoveryEmailPref.setIcon(null);
            } else {
                lockRecoveryEmailPref.setIcon(lockedIcon);
            }
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                forgotLockPref.setIcon(null);
            } else {
                forgotLockPref.setIcon(lockedIcon);
            }
            if (ShopHelper.isCategoryAvailable(Feature.Theme)) {
                NoteColor theme = (NoteColor) data.getParcelableExtra("INTENT_EXTRA_THEME");
                AppUtils.requireTrue(theme != null);
                onThemeSelected(theme);
            }
        } else if (requestCode == 76) {
            if (ShopHelper.isCategoryAvailable(Feature.AppIcon)) {
                PickerOption appIcon = (PickerOption) data.getParcelableExtra("INTENT_EXTRA_APP_ICON");
                AppUtils.requireTrue(appIcon != null);
                applyAppIcon(appIcon);
            }
        } else if (requestCode == 53) {
            // This mirrors request 2 for RenvoVo Cloud: it syncs only when RenvoVo Cloud has never
            // synced. Request 54 always syncs.
            if (resultCode == -1) {
                updateRenvovoCloudAccount();
                autoSyncRenvovoCloudPref.setChecked(true);
                onRenvovoCloudAutoSyncSet();
                if (AppOptions.INSTANCE.getRenvoVoCloudSyncInfo().timestamp <= 0L) {
                    RenvoVoCloudHelper.startSyncOnSignIn(false);
                }
            } else {
                autoSyncRenvovoCloudPref.setChecked(false);
                updateSyncPreferences();
            }
        } else if (requestCode == 54) {
            if (resultCode == -1) {
                updateRenvovoCloudAccount();
                autoSyncRenvovoCloudPref.setChecked(true);
                onRenvovoCloudAutoSyncSet();
                RenvoVoCloudHelper.startSyncOnSignIn(false);
            } else {
                autoSyncRenvovoCloudPref.setChecked(false);
                updateSyncPreferences();
            }
        } else if (requestCode == 43 || requestCode == 44 || requestCode == 45) {
            updateHolidayPreference();
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                lockRecoveryEmailPref.setIcon(null);
            } else {
                lockRecoveryEmailPref.setIcon(lockedIcon);
            }
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                forgotLockPref.setIcon(null);
            } else {
                forgotLockPref.setIcon(lockedIcon);
            }
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                if (requestCode == 44) {
                    onPreferenceClickedLock(true);
                } else if (requestCode == 43) {
                    onPreferenceClickedLock(false);
                } else if (requestCode == 45) {
                    AppUtils.observeOnce(LockRepository.getLiveData(), this, new DispatchObserver(7));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the notification-permission flow for a sync with the current provider. Both providers
     * report their dialog result under the same POST_NOTIFICATIONS_THEN_SYNC_RESULT key but use
     * different helpers and listeners.
     */
    public final void requestSyncPermission() {
        final CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp == CloudProvider.GoogleDrive) {
            SettingsPreferenceListener dialogListener = new SettingsPreferenceListener(this,13);
            com.bumptech.glide.SearchAndNotificationHelper.i(this,"POST_NOTIFICATIONS_THEN_SYNC_RESULT",lockRequestLauncher,syncPermissionLauncher,syncResultLauncher,dialogListener);
        } else {
            AppUtils.requireTrue(cp == CloudProvider.RenvoVoCloud);
            FragmentActionListener dialogListener = new FragmentActionListener(this,0);
            com.bumptech.glide.SearchAndNotificationHelper.l(this,"POST_NOTIFICATIONS_THEN_SYNC_RESULT",lockRequestLauncher,syncPermissionLauncher,syncSettingsLauncher,dialogListener);
        }
    }

    /**
     * Free options, or premium ones when AppIcon is owned, are saved and the entry's icon
     * refreshed from what BackupHelper then reports. Otherwise the shop opens with the option in
     * the intent as request 76, and onActivityResult applies it if the purchase went through.
     */
    public final void applyAppIcon(final PickerOption option) {
        AppUtils.logAnalyticsEvent("onChangeAppIcon",null);
        final boolean ok = !option.premium || ShopHelper.isCategoryAvailable(Feature.AppIcon);
        if (ok) {
            BackupHelper.setAppIcon(option);
            PickerOption a_ = BackupHelper.getAppIcon();
            if (a_ == null) {
                this.appIconPref.setIcon(null);
            } else {
                final Preference preference = appIconPref;
                @DrawableRes final int iconResourceId = a_.iconResourceId;
                preference.setIcon(ContextCompat.getDrawable(preference.getContext(),iconResourceId));
                preference.setIcon(iconResourceId);
            }
        } else {
            Activity activity = requireActivity();
            Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
            intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) PurchaseProduct.AppIconLite);
            intent.putExtra("INTENT_EXTRA_APP_ICON", (Parcelable) option);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 76);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Returning true marks the click as handled. Any other key returns false, so the default
     * preference handling runs.
     */
    public final boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();

        if ("_REMINDER_SOUND".equals(key)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
                // The channel is created before its settings page opens, because that page refers
                // to the channel by id and the channel must exist for it to show.
                ReminderHelper.createNotificationChannel();
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.melsavo.renvovo");

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no activity handles the intent, the exception is caught and the click
                    // still counts as handled.
                    e.getMessage();
                }
            } else {
                // Below API 26 the sound is picked in ReminderSoundDialog, shown with this
                // fragment as its target and the preference key in its arguments.
                ReminderSoundDialog reminderSoundDialog = new ReminderSoundDialog();
                Bundle args = new Bundle(1);
                args.putString("key", preference.getKey());
                reminderSoundDialog.setArguments(args);
                reminderSoundDialog.setTargetFragment(this, 0);
                reminderSoundDialog.show(getParentFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            }

            return true;
        } else if ("_ALL_DAY_REMINDER_SOUND".equals(key)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
                AllDayReminderNotifier.createNotificationChannel();
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.melsavo.renvovo.reminder.all_day");

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            } else {
                // Reached only if the all-day entry were clickable below API 26. onCreate hides it
                // there.
                AppUtils.requireTrue(false);
            }

            return true;
        }

        return false;
    }

    @Override
    public final void onPositiveClicked(int requestCode) {
        if (31 == requestCode) {
            SharedPreferences prefs = RenvoVoApplication.instance.preferences;
            prefs.edit().putBoolean("DATA_PROTECTION_CONSENT", true).apply();
            PreferenceWriter.putLong(prefs, "DATA_PROTECTION_CONSENT_TIMESTAMP", System.currentTimeMillis());

            DriveSyncHelper.syncNow(true, true);
        } else if (32 == requestCode) {
            SharedPreferences prefs = RenvoVoApplication.instance.preferences;
            prefs.edit().putBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", true).apply();
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT_TIMESTAMP", timestamp).apply();

            RenvoVoCloudHelper.startSyncOnSignIn(true);
        } else if (2 == requestCode) {
            SharedPreferences prefs = RenvoVoApplication.instance.preferences;
            prefs.edit().putBoolean("DATA_PROTECTION_CONSENT", true).apply();
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong("DATA_PROTECTION_CONSENT_TIMESTAMP", timestamp).apply();
            Intent intent = DriveSyncHelper.buildGoogleSignInClient().getSignInIntent();
            startActivityForResult(intent,2);
        } else if (53 == requestCode) {
            SharedPreferences prefs = RenvoVoApplication.instance.preferences;
            prefs.edit().putBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", true).apply();
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT_TIMESTAMP", timestamp).apply();
            Intent intent = RenvoVoCloudHelper.getSignInIntent(requireContext());
            startActivityForResult(intent,53);
            requireActivity().overridePendingTransition(0, 0);
        } else if (42 == requestCode) {
            launchLockRecovery(false);
        } else if (55 == requestCode) {
            launchLockRecovery(true);
        }
    }

    @Override
    public final void onNegativeClicked(int requestCode) {
        if (2 == requestCode) {
            autoSyncGoogleDrivePref.setChecked(false);
            updateSyncPreferences();
        } else if (53 == requestCode) {
            autoSyncRenvovoCloudPref.setChecked(false);
            updateSyncPreferences();
        }
    }

    @Override
    public final void onDialogCancelled(int requestCode) {
        if (2 == requestCode) {
            autoSyncGoogleDrivePref.setChecked(false);
            updateSyncPreferences();
        } else if (53 == requestCode) {
            autoSyncRenvovoCloudPref.setChecked(false);
            updateSyncPreferences();
        }
    }

    @Override
    public final void onPasswordSuccess(int requestCode, NoteBundle note) {
        if (requestCode == 11) {
            LockHelper.showPasswordDialog(null, PasswordAction.ChangePassword, null, this, 41, TaskAffinity.Default, null);
        } else if (requestCode == 41) {
            AppUtils.observeOnce(syncViewModel.backupLiveData, this, new FragmentActionListener(this,12));
        } else if (requestCode == 42) {
            onPreferenceClickedLock(false);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onThemeSelected(NoteColor color) {
        final boolean ok = !color.premium || ShopHelper.isCategoryAvailable(Feature.Theme);

        if (ok) {
            RenvoVoOptions b0_ = RenvoVoOptions.INSTANCE;

            NoteColor previousTheme = b0_.getTheme();

            b0_.setTheme(color);

            NoteColor currentTheme = b0_.getTheme();
            themePref.setSummary(currentTheme.stringResourceId);

            // The activity is recreated only when the theme really changed, so choosing the
            // current theme again does not rebuild the screen.
            if (color != previousTheme) {
                // Recreate so that the new theme takes effect right away.
                requireActivity().recreate();
            }
        } else {
            Activity activity = requireActivity();

            Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
            intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) PurchaseProduct.ThemeLite);
            intent.putExtra("INTENT_EXTRA_THEME", (Parcelable) color);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 49);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("AUTO_SYNC_TO_GOOGLE_DRIVE".equals(key)) {
            onGoogleDriveAutoSyncSet();
        } else if ("AUTO_SYNC_TO_RENVOVO_CLOUD".equals(key)) {
            onRenvovoCloudAutoSyncSet();
        } else if ("AUTO_BACKUP".equals(key)) {
            // Only turning backup on is checked. If the backup folder cannot be made, a toast is
            // shown and the switch is unchecked, which runs this listener again with false and
            // does nothing more.
            final boolean autoBackup = sharedPreferences.getBoolean("AUTO_BACKUP", false);
            if (autoBackup) {
                final String folder = AppFolder.Backup.getPath();
                final boolean available = AppUtils.ensureDirectoryPath(folder);
                if (!available) {
                    AppUtils.showToastResource(2131951737);
                    autoBackupPref.setChecked(false);
                }
            }
        } else if ("FULLSCREEN_CALENDAR".equals(key)) {
            if (RenvoVoOptions.isFullscreenCalendar()) {
                scrollCalendarToRemindersPref.setVisible(false);
            } else {
                scrollCalendarToRemindersPref.setVisible(true);
            }
            requireActivity().setResult(5);
        } else if ("SCROLL_CALENDAR_TO_VIEW_REMINDERS".equals(key)) {
            requireActivity().setResult(5);
        } else if ("SHOW_ARCHIVED_REMINDER_IN_CALENDAR".equals(key)) {
            requireActivity().setResult(5);
        } else if ("_TEXT_SIZE".equals(key)) {
            // valueOf needs the list value to be a constant name of TextSize, which onCreate
            // guarantees by writing name(). The previous size is read before setTextSize so the
            // two can be compared.
            TextSize textSize = TextSize.valueOf(textSizePref.getValue());
            TextSize previousTextSize = RenvoVoOptions.INSTANCE.getTextSize();
            RenvoVoOptions.INSTANCE.setTextSize(textSize);
            if (textSize != previousTextSize) {
                requireActivity().setResult(5);
            }
        } else if ("_LINE_SPACING".equals(key)) {
            // Line spacing and first day of week are only saved; they record no activity result.
            FontSize fontSize = FontSize.valueOf(lineSpacingPref.getValue());
            RenvoVoOptions.INSTANCE.setLineSpacing(fontSize);
        } else if ("_NAVIGATION".equals(key)) {
            Navigation navigation = Navigation.valueOf(navigationPref.getValue());
            RenvoVoOptions.INSTANCE.setNavigation(navigation);
            updateTabAtBottom();
        } else if ("_QUICK_ADD_FAB".equals(key)) {
            QuickAddFab quickAddFab = QuickAddFab.valueOf(quickAddFabPref.getValue());
            RenvoVoOptions.INSTANCE.setQuickAddFab(quickAddFab);
            requireActivity().setResult(5);
        } else if ("_FONT_TYPE".equals(key)) {
            FontFamily fontTypeface = FontFamily.valueOf(fontTypePref.getValue());
            FontFamily previousFontTypeface = RenvoVoOptions.INSTANCE.getFontType();
            RenvoVoOptions.INSTANCE.setFontType(fontTypeface);
            if (fontTypeface != previousFontTypeface) {
                requireActivity().setResult(5);
            }
        } else if ("COMPACT_VIEW".equals(key)) {
            requireActivity().setResult(5);
            RenvoVoOptions.INSTANCE.notifyCompactViewChanged();
        } else if ("_FIRST_DAY_OF_WEEK".equals(key)) {
            FirstDayOfWeek firstDayOfWeek = FirstDayOfWeek.valueOf(firstDayOfWeekPref.getValue());
            RenvoVoOptions.INSTANCE.setFirstDayOfWeek(firstDayOfWeek);
        } else if ("_24_HOUR_CLOCK".equals(key)) {
            // The 24-hour setting changes how the last-sync time is formatted, so the tap-to-sync
            // summary is rebuilt.
            updateTapToSyncSummary();
        } else if ("DOUBLE_TAP_TO_EDIT".equals(key)) {
            if (RenvoVoOptions.isDoubleTapToEdit()) {
                doubleBackToQuitPref.setVisible(true);
            } else {
                doubleBackToQuitPref.setVisible(false);
            }
        } else if ("LOCK_RENVOVO_APP".equals(key)) {
            // Only turning the app lock on waits once on backupLiveData before its
            // FragmentActionListener goes on; turning it off does nothing here.
            if (RenvoVoOptions.isLockRenvoVoApp()) {
                AppUtils.observeOnce(syncViewModel.backupLiveData, this, new FragmentActionListener(this,13));
            }
        } else if ("COLOR_FILTER_BAR".equals(key)) {
            updateTabAtBottom();
            requireActivity().setResult(5);
        } else if ("TAB_AT_BOTTOM".equals(key)) {
            requireActivity().setResult(5);
        } else if ("VISIBLE_ATTACHMENT_COUNT".equals(key)) {
            requireActivity().setResult(5);
        } else if ("LIST_VIEW_ROW".equals(key)) {
            requireActivity().setResult(5);
        }
    }

    /**
     * Reads the saved Google sign-in account each time instead of caching it. Without one, the
     * resource summary is shown.
     */
    public final void updateGoogleAccountSummary() {
        Context context = requireContext();

        Storage profileViewModel = Storage.getInstance(context);
        GoogleSignInAccount gsa = profileViewModel.getSavedDefaultGoogleSignInAccount();

        if (gsa == null) {
            googleDriveAccountPref.setSummary(2131952351);
        } else {
            String name  = gsa.getEmail();
            googleDriveAccountPref.setSummary(name);
        }
    }

    /**
     * Passes the provider and display name as arguments and makes this fragment the dialog's
     * target, so its answer can come back here. The fixed tag names the dialog in the parent
     * fragment manager.
     */
    public final void showLogOutConfirm(CloudProvider provider, String account) {
        CloudProviderDialogFragment logout = new CloudProviderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_EXTRA_CLOUD_PROVIDER",provider);
        bundle.putString("INTENT_EXTRA_DISPLAY_NAME",account);
        logout.setArguments(bundle);
        logout.setTargetFragment(this, 0);
        logout.show(getParentFragmentManager(), "PREFERENCE_CONFIRM_LOG_OUT_DIALOG_FRAGMENT");
        requireActivity();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        requireActivity();
        if (scrollToBackup) {
            scrollToBackup = false;
            scrollToPreference(backupPref);
        }
    }
}
