package app.settings;

import app.reminder.ReminderHelper;
import app.reminder.NotificationSystemHelper;

import app.notes.ParcelReader;
import app.notes.Dispatcher;
import app.notes.HolidayRepository;
import app.notes.DataProtectionDialogFragment;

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
import androidx.fragment.app.J_2;
import androidx.fragment.app.P_2;
import androidx.fragment.app.t_2;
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

import app.theme.ThemeSelectionListener;

import app.theme2.ThemeHelper;
import app.theme2.TextSize;
import app.theme2.FontSize;

import app.model.Note;
import app.model.SyncViewModel;

import app.callbacks.LockResultListener;
import app.callbacks.PasswordAction;

import app.backup.BackupHelper;
import app.backup.PickerOption;

import app.cloud.account.AccountCredentials;
import app.cloud.account.CloudProvider;
import app.cloud.account.CloudSyncEvents;

import app.drivesync.DriveSyncHelper;
import app.drivesync.DriveSyncEvents;
import app.drivesync.SyncInfo;

import app.reminder2.AllDayReminderNotifier;

import app.renvovo.dispatch.SwitchCallback;
import app.renvovo.dispatch.ResultObserver;
import app.renvovo.misc.MultiHolder;
import app.attachment.ImageQuality;

import app.prefs.AppPreferences;
import app.editor.PreferenceEditor;
import app.strings.StringUtils;
import app.sync.SyncMessageSection;
import app.ui.SnackbarHelper;
import app.image.ImageHelper;
import app.language.LanguageUtils;
import app.config.FeatureFlags;
import app.drawable.DrawableTinter;
import app.res.ResourceLoader;
import app.navigation.Navigation;
import app.fab.QuickAddFab;
import app.font.FontFamily;

import java.util.Locale;
import java.util.Random;

import v0.s_2;

public class SettingsFragment extends s_2 implements SharedPreferences.OnSharedPreferenceChangeListener, LockResultListener, DialogCallbacks, ThemeSelectionListener {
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

    public Drawable lockedIcon;
    public Drawable samsungIcon;

    public SyncViewModel syncViewModel;
    public volatile int updateCount = 0;

    public final SyncStateObserver syncObserver = new SyncStateObserver(this, 1);
    public final SyncStateObserver syncErrorObserver = new SyncStateObserver(this, 0);

    public final androidx.fragment.app.m_2 cloudPermissionLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 14));
    public final androidx.fragment.app.m_2 cloudSignInLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 26));
    public final androidx.fragment.app.m_2 driveAutoSyncPermissionLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new SettingsCallback(this, 0));
    public final androidx.fragment.app.m_2 driveAutoSyncResultLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new SettingsCallback(this, 1));
    public final androidx.fragment.app.m_2 driveAutoSyncSettingsLauncher = (androidx.fragment.app.m_2) x1(new J_2(2), new SettingsCallback(this, 3));
    public final androidx.fragment.app.m_2 renvovoAutoSyncPermissionLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new SettingsCallback(this, 4));
    public final androidx.fragment.app.m_2 renvovoAutoSyncResultLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new SettingsCallback(this, 5));
    public final androidx.fragment.app.m_2 renvovoAutoSyncNotifyLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new SettingsCallback(this, 6));
    public final androidx.fragment.app.m_2 renvovoAutoSyncSettingsLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new SettingsCallback(this, 7));
    public final androidx.fragment.app.m_2 renvovoAutoSyncRequestLauncher = (androidx.fragment.app.m_2) x1(new J_2(2), new SettingsCallback(this, 8));
    public final androidx.fragment.app.m_2 driveAccountPermissionLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 15));
    public final androidx.fragment.app.m_2 driveAccountResultLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 16));
    public final androidx.fragment.app.m_2 driveAccountSettingsLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 17));
    public final androidx.fragment.app.m_2 driveAccountRequestLauncher = (androidx.fragment.app.m_2) x1(new J_2(2), new FragmentActionListener(this, 18));
    public final androidx.fragment.app.m_2 renvovoAccountPermissionLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 19));
    public final androidx.fragment.app.m_2 renvovoAccountResultLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 20));
    public final androidx.fragment.app.m_2 renvovoAccountSettingsLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 22));
    public final androidx.fragment.app.m_2 renvovoAccountRequestLauncher = (androidx.fragment.app.m_2) x1(new J_2(2), new FragmentActionListener(this, 23));
    public final androidx.fragment.app.m_2 syncPermissionLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 24));
    public final androidx.fragment.app.m_2 syncResultLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 25));
    public final androidx.fragment.app.m_2 syncSettingsLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 27));
    public final androidx.fragment.app.m_2 lockSettingsLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new FragmentActionListener(this, 28));
    public final androidx.fragment.app.m_2 lockRequestLauncher = (androidx.fragment.app.m_2) x1(new J_2(2), new FragmentActionListener(this, 29));

    @Override
    public final void onNeutralClicked(int requestCode) {}

    @Override
    public final t_2 M1() {
        return this;
    }

    @Override
    public final void N1(String rootKey) {
        K1(2132148236);
    }

    @Override
    public final void g1(Bundle savedInstanceState) {
        super.g1(savedInstanceState);

        Context context = O0();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The same TypedValue is reused for both lookups, so the resource id must be copied out
        // before the second resolve overwrites it.
        theme.resolveAttribute(2130969776, typedValue, true);
        int lockedIconResId = typedValue.resourceId;
        theme.resolveAttribute(2130968876, typedValue, true);
        int lightPrimaryColor = typedValue.data;

        // Both drawables are mutated before tinting so the tint stays on these copies and does not
        // carry over to other users of the same resource.
        DrawableTinter.setTint(lockedIcon = ResourceLoader.getDrawable(R0(), lockedIconResId, theme).mutate(), lightPrimaryColor);
        DrawableTinter.setTint(samsungIcon = ResourceLoader.getDrawable(R0(), 2131231249, theme).mutate(), lightPrimaryColor);

        PreferenceGroup g = q0.g;
        cloudProviderPref = g.E("_CLOUD_PROVIDER");
        autoSyncGoogleDrivePref = (SwitchPreferenceCompat)g.E("AUTO_SYNC_TO_GOOGLE_DRIVE");
        autoSyncRenvovoCloudPref = (SwitchPreferenceCompat)g.E("AUTO_SYNC_TO_RENVOVO_CLOUD");
        googleDriveAccountPref = g.E("_GOOGLE_DRIVE_ACCOUNT");
        renvovoCloudAccountPref = g.E("_RENVOVO_CLOUD_ACCOUNT");
        tapToSyncPref = g.E("_TAP_TO_SYNC");
        autoSyncOnlyOverWifiPref = (CheckBoxPreference)g.E("AUTO_SYNC_ONLY_OVER_WIFI");
        autoSyncFrequencyPref = (ListPreference)g.E("AUTO_SYNC_FREQUENCY_IN_SECONDS");
        themePref = g.E("_THEME");
        textSizePref = (ListPreference)g.E("_TEXT_SIZE");
        lineSpacingPref = (ListPreference)g.E("_LINE_SPACING");
        navigationPref = (ListPreference)g.E("_NAVIGATION");
        quickAddFabPref = (ListPreference)g.E("_QUICK_ADD_FAB");
        tabAtBottomPref = (CheckBoxPreference)g.E("TAB_AT_BOTTOM");
        fontTypePref = (ListPreference)g.E("_FONT_TYPE");
        doubleBackToQuitPref = (CheckBoxPreference)g.E("DOUBLE_BACK_PRESSED_TO_QUIT_EDIT");
        holidayPref = (PreferenceScreen)g.E("_HOLIDAY");
        notificationSystemPref = (PreferenceScreen)g.E("_NOTIFICATION_SYSTEM");
        firstDayOfWeekPref = (ListPreference)g.E("_FIRST_DAY_OF_WEEK");
        reminderSoundPref = g.E("_REMINDER_SOUND");
        allDayReminderSoundPref = g.E("_ALL_DAY_REMINDER_SOUND");
        setupLockPref = g.E("_SETUP_LOCK");
        lockRecoveryEmailPref = g.E("_LOCK_RECOVERY_EMAIL");
        forgotLockPref = g.E("_FORGOT_LOCK");
        clearLockPref = g.E("_CLEAR_LOCK");
        lockRenvovoAppPref = (CheckBoxPreference)g.E("LOCK_RENVOVO_APP");
        scrollCalendarToRemindersPref = (CheckBoxPreference)g.E("SCROLL_CALENDAR_TO_VIEW_REMINDERS");
        secretUnlockNotesPref = g.E("_SECRET_UNLOCK_NOTES");
        attachmentQualityPref = g.E("_ATTACHMENT_QUALITY");
        backupPref = g.E("_BACKUP");
        autoBackupPref = (SwitchPreferenceCompat)g.E("AUTO_BACKUP");
        renvovoWidgetsPref = g.E("_RENVOVO_WIDGETS");
        miniNoteTransparencyPref = (SeekBarPreference)g.E("MINI_NOTE_WIDGET_TRANSPARENCY_PERCENTAGE");
        appIconPref = g.E("_APP_ICON");
        languagePref = g.E("_LANGUAGE");
        samsungKeyboardIssuePref = g.E("_SAMSUNG_KEYBOARD_ISSUE");
        rateAppPref = g.E("_RATE_APP");
        translationsPref = g.E("_TRANSLATIONS");
        facebookPagePref = g.E("_FACEBOOK_PAGE");
        shareAppPref = g.E("_SHARE_APP");
        faqPref = g.E("_FAQ");
        reliableReminderPref = g.E("_RELIABLE_REMINDER");
        privacyPolicyPref = g.E("_PRIVACY_POLICY");
        euUserConsentPref = g.E("_EU_USER_CONSENT_POLICY");
        ourOtherAppPref = g.E("_OUR_OTHER_APP");
        ourOtherApp2Pref = g.E("_OUR_OTHER_APP2");
        versionPref = g.E("_VERSION");

        cloudProviderPref.v = new SettingsCallback(this,24);
        googleDriveAccountPref.v = new SettingsCallback(this,21);
        renvovoCloudAccountPref.v = new SettingsPreferenceListener(this,0);
        tapToSyncPref.v = new SettingsPreferenceListener(this,10);

        textSizePref.H(RenvoVoOptions.INSTANCE.getTextSize().name());
        fontTypePref.H(RenvoVoOptions.INSTANCE.getFontType().name());
        lineSpacingPref.H(RenvoVoOptions.INSTANCE.getLineSpacing().name());
        navigationPref.H(RenvoVoOptions.INSTANCE.getNavigation().name());
        quickAddFabPref.H(RenvoVoOptions.INSTANCE.getQuickAddFab().name());
        firstDayOfWeekPref.H(RenvoVoOptions.INSTANCE.getFirstDayOfWeek().name());

        euUserConsentPref.A(false);

        // Widget pinning exists from API 26 (O). Earlier versions, and launchers that report no
        // pin support, get false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = (AppWidgetManager) SystemServices.getAppWidgetService(RenvoVoApplication.instance);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                renvovoWidgetsPref.A(true);
            } else {
                renvovoWidgetsPref.A(false);
            }
        } else {
            renvovoWidgetsPref.A(false);
        }

        renvovoWidgetsPref.v = new SettingsPreferenceListener(this,2);

        miniNoteTransparencyPref.m0 = true;
        miniNoteTransparencyPref.u = new SettingsPreferenceListener(this,1);

        updateTransparencySummary();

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

        // With neither other app installed, each visit picks one of the two entries at random,
        // since nextInt(2) gives 0 or 1. With one missing, that one is chosen. With both
        // installed, the FAQ gets true instead.
        if (!hasJstock && !hasWefocus) {
            faqPref.A(false);

            if (new Random().nextInt(2) == 0) {
                ourOtherAppPref.A(true);
                ourOtherApp2Pref.A(false);
            } else {
                ourOtherAppPref.A(false);
                ourOtherApp2Pref.A(true);
            }
        } else if (!hasJstock) {
            faqPref.A(false);
            ourOtherAppPref.A(true);
            ourOtherApp2Pref.A(false);
        } else if (!hasWefocus) {
            faqPref.A(false);
            ourOtherAppPref.A(false);
            ourOtherApp2Pref.A(true);
        } else {
            faqPref.A(true);
            ourOtherAppPref.A(false);
            ourOtherApp2Pref.A(false);
        }

        ourOtherAppPref.v = new SettingsPreferenceListener(this,6);
        ourOtherApp2Pref.v = new SettingsPreferenceListener(this,8);

        // LocaleManager exists from API 33 (TIRAMISU). Below that the language entry gets false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = RenvoVoApplication.instance.getSystemService(LocaleManager.class);
            String languageTag = localeManager.getApplicationLocales().toLanguageTags();
            languagePref.z(LanguageUtils.getDisplayName(languageTag));
            languagePref.A(true);
        } else {
            languagePref.A(false);
        }

        languagePref.v = new SettingsCallback(this,22);

        if (AppUtils.hasSamsungKeyboardIssue()) {
            samsungKeyboardIssuePref.A(true);
        } else {
            samsungKeyboardIssuePref.A(false);
        }

        samsungKeyboardIssuePref.v = new SettingsCallback(this,27);
        samsungKeyboardIssuePref.x(samsungIcon);

        themePref.v = new SettingsCallback(this,2);
        setupLockPref.v = new FragmentActionListener(this,3);
        lockRecoveryEmailPref.v = new FragmentActionListener(this,4);
        forgotLockPref.v = new FragmentActionListener(this,5);
        clearLockPref.v = new FragmentActionListener(this,6);
        attachmentQualityPref.v = new FragmentActionListener(this,7);
        secretUnlockNotesPref.v = new FragmentActionListener(this,8);
        backupPref.v = new FragmentActionListener(this,9);
        appIconPref.v = new FragmentActionListener(this,10);
        rateAppPref.v = new FragmentActionListener(this,11);
        translationsPref.v = new SettingsCallback(this,13);
        facebookPagePref.v = new SettingsCallback(this,20);
        shareAppPref.v = new SettingsCallback(this,26);
        faqPref.v = new SettingsCallback(this,28);
        reliableReminderPref.v = new SettingsPreferenceListener(this,7);
        privacyPolicyPref.v = new SettingsPreferenceListener(this,14);

        // The version entry gets a click handler only when the remote flag is on.
        if (FeatureFlags.getInstance().getBoolean("version_preference_secret_click_enabled_key")) {
            versionPref.v = new FragmentActionListener(this,2);
        }

        versionPref.z("9.99");

        cloudProviderPref.y(RenvoVoOptions.INSTANCE.getCloudProvider().stringResourceId);
        updateGoogleAccountSummary();
        updateRenvovoCloudAccount();

        // With no signed-in Google account, the Google Drive auto-sync switch is forced off so it
        // cannot claim to be active.
        if (MultiHolder.of(O0()).getSignedInAccount() == null) {
            autoSyncGoogleDrivePref.E(false);
            updateSyncPreferences();
        }

        updateSyncDeviceSummary();

        MyFirebaseMessagingService.syncLiveData.k(this);
        MyFirebaseMessagingService.syncLiveData.e(this,syncObserver);
        MyFirebaseMessagingService.syncErrorLiveData.k(this);
        MyFirebaseMessagingService.syncErrorLiveData.e(this,syncErrorObserver);

        updateTapToSyncSummary();
        NoteColor g_ = RenvoVoOptions.INSTANCE.getTheme();
        themePref.y(g_.stringResourceId);
        updateTabAtBottom();

        if (RenvoVoOptions.isDoubleTapToEdit()) {
            doubleBackToQuitPref.A(true);
        } else {
            doubleBackToQuitPref.A(false);
        }

        updateHolidayPreference();

        if (NotificationSystemHelper.isConfigured()) {
            notificationSystemPref.z((CharSequence) null);
        } else {
            notificationSystemPref.y(2131952352);
        }

        if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
            lockRecoveryEmailPref.x(null);
        } else {
            lockRecoveryEmailPref.x(lockedIcon);
        }

        if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
            forgotLockPref.x(null);
        } else {
            forgotLockPref.x(lockedIcon);
        }

        // From API 26 (O) the sound lives in the notification channel, so no summary is kept here.
        // Older versions show the stored choice.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            reminderSoundPref.z((CharSequence) null);
        } else {
            reminderSoundPref.z(ReminderSoundDialog.getSummary());
        }

        ImageQuality iq = RenvoVoOptions.INSTANCE.getAttachmentQuality();
        attachmentQualityPref.y(iq.stringResourceId);

        // The reminder-scroll option gets false in fullscreen calendar mode. The same rule is
        // applied again when FULLSCREEN_CALENDAR changes.
        if (RenvoVoOptions.isFullscreenCalendar()) {
            scrollCalendarToRemindersPref.A(false);
        } else {
            scrollCalendarToRemindersPref.A(true);
        }

        updateSyncPreferences();

        PickerOption a_ = BackupHelper.getAppIcon();
        if (a_ == null) {
            this.appIconPref.x(null);
        } else {
            Preference preference = appIconPref;
            @DrawableRes int iconResourceId = a_.iconResourceId;
            preference.x(ImageHelper.loadDrawable(preference.q,iconResourceId));
            preference.z = iconResourceId;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            allDayReminderSoundPref.A(true);
        } else {
            allDayReminderSoundPref.A(false);
        }

        setupLockPref.v(false);
        lockRecoveryEmailPref.A(false);
        clearLockPref.A(false);
        secretUnlockNotesPref.A(false);

        syncViewModel = (SyncViewModel)new MultiHolder((androidx.lifecycle.a0_2) M0()).getViewModel(SyncViewModel.class);

        DriveSyncEvents syncLocks = TaskAffinityRegistry.driveSyncEvents;
        syncLocks.stateLiveData.k(this);
        syncLocks.stateLiveData.e(this,new SyncObserver(this,3));
        EventLiveData driveStartEvent = syncLocks.startEvent;
        driveStartEvent.k(this);
        driveStartEvent.e(this,new SyncObserver(this,4));
        EventLiveData driveSuccessEvent = syncLocks.successEvent;
        driveSuccessEvent.k(this);
        driveSuccessEvent.e(this,new SyncObserver(this,5));
        EventLiveData driveErrorEvent = syncLocks.errorEvent;
        driveErrorEvent.k(this);
        driveErrorEvent.e(this,new SyncObserver(this,6));

        CloudSyncEvents cloudLocks = TaskAffinityRegistry.cloudSyncEvents;
        cloudLocks.stateLiveData.k(this);
        cloudLocks.stateLiveData.e(this,new SyncObserver(this,0));
        EventLiveData cloudStartEvent = cloudLocks.startEvent;
        cloudStartEvent.k(this);
        cloudStartEvent.e(this,new SyncObserver(this,1));
        EventLiveData cloudSuccessEvent = cloudLocks.successEvent;
        cloudSuccessEvent.k(this);
        cloudSuccessEvent.e(this,new SyncObserver(this,2));

        syncViewModel.lockLiveData.k(this);
        syncViewModel.lockLiveData.e(this,new SyncObserver(this,7));
        syncViewModel.recoveryLiveData.k(this);
        syncViewModel.recoveryLiveData.e(this,new SyncObserver(this,8));
        syncViewModel.lockInfoLiveData.k(this);
        syncViewModel.lockInfoLiveData.e(this,new SyncObserver(this,9));

        P_2 fm = N0();
        // Each result key matches the key string passed to the permission flows above, for example
        // the Google Drive auto-sync key used in enableGoogleDriveAutoSync.
        fm.c0("APP_ICON_DIALOG_FRAGMENT_RESULT", this, new SettingsCallback(this,11));
        fm.c0("LANGUAGE_DIALOG_FRAGMENT_RESULT", this, new SettingsCallback(this,12));
        fm.c0("BETTER_CLOUD_PROVIDER_DIALOG_FRAGMENT_RESULT", this, new SettingsCallback(this,14));
        fm.c0("POST_NOTIFICATIONS_THEN_SYNC_RESULT", this, new SettingsCallback(this,15));
        fm.c0("POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_ACCOUNT_RESULT", this, new SettingsCallback(this,16));
        fm.c0("POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_ACCOUNT_RESULT", this, new SettingsCallback(this,17));
        fm.c0("POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_AUTO_SYNC_RESULT", this, new SettingsCallback(this,18));
        fm.c0("POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_AUTO_SYNC_RESULT", this, new SettingsCallback(this,19));
    }

    public final void appendHolidayInfo(StringBuilder sb) {
        String code = ParcelReader.getRegionCode();

        // An empty or null region code skips the region part, and the summary holds only the
        // description.
        if (AppUtils.isNullOrEmpty(code)) {
            appendHolidaySummary(sb);
            return;
        }

        String regionCode = ParcelReader.getRegionName(code);

        // A region name equal to its code counts as unknown, the same rule as for countries.
        if (!AppUtils.isNullOrEmpty(regionCode) && !AppUtils.safeEquals(regionCode, code)) {
            sb.append(S0(2131952561));
            sb.append(regionCode);
            appendHolidaySummary(sb);
        } else {
            // Region name not known locally yet, load it first.
            AppUtils.observeOnce(HolidayRepository.loadRegion(code), this, new SwitchCallback(this, 3, sb));
        }
    }

    public final void appendHolidaySummary(StringBuilder sb) {
        sb.append(S0(2131952561));
        sb.append(ParcelReader.getDescription());
        holidayPref.z(sb.toString());
    }

    /**
     * The switch ends up true only when the argument is true, a context is attached, the cloud
     * helper reports available, and the permission flow returns true. Every other path stores
     * false.
     */
    public final void enableGoogleDriveAutoSync(boolean enableWarningOnConsentDenied) {
        boolean result = false;
        if (enableWarningOnConsentDenied) {
            Context context = O0();
            if (context != null) {
                if (RenvoVoCloudHelper.isAvailable()) {
                    SwitchCallback dialogListener = new SwitchCallback(this,2,context);
                    result = com.bumptech.glide.e_2.i(this,"POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_AUTO_SYNC_RESULT",driveAutoSyncSettingsLauncher,driveAutoSyncPermissionLauncher,driveAutoSyncResultLauncher,dialogListener);
                } else {
                    // When the helper is not available, the permission launcher is started and the
                    // switch stays off.
                    AppUtils.launch(cloudPermissionLauncher);
                }
            }
        }
        if (result) {
            autoSyncGoogleDrivePref.E(true);
        } else {
            autoSyncGoogleDrivePref.E(false);
        }
        updateSyncPreferences();
    }

    public final void setGoogleDriveAutoSync(final boolean enable) {
        // The change is posted to the main thread and applied later. The caller gets no result and
        // should not read the switch right after this call.
        ThemeHelper.postToMainThread(new SettingsFlagRunnable(this,enable,1));
    }

    public final void enableRenvovoCloudAutoSync(boolean enableWarningOnConsentDenied) {
        boolean result = false;
        // The same rule applies here as for Google Drive: anything short of a successful request
        // leaves the RenvoVo Cloud switch off.
        if (enableWarningOnConsentDenied && O0() != null) {
            if (RenvoVoCloudHelper.isAvailable()) {
                result = com.bumptech.glide.e_2.l(this,"POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_AUTO_SYNC_RESULT",renvovoAutoSyncRequestLauncher,renvovoAutoSyncNotifyLauncher,renvovoAutoSyncSettingsLauncher,new FragmentActionListener(this,21));
            } else {
                AppUtils.launch(renvovoAutoSyncPermissionLauncher);
            }
        }
        if (result) {
            autoSyncRenvovoCloudPref.E(true);
        } else {
            autoSyncRenvovoCloudPref.E(false);
        }
        updateSyncPreferences();
    }

    public final void setRenvovoCloudAutoSync(final boolean enable) {
        ThemeHelper.postToMainThread(new SettingsFlagRunnable(this,enable,0));
    }

    public final void updateTapToSyncSummary() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        SyncInfo syncInfo;

        if (cp == CloudProvider.GoogleDrive) {
            syncInfo = AppOptions.INSTANCE.getGoogleDriveSyncInfo();
        } else {
            // Only two providers are expected. Any provider that is not Google Drive must be
            // RenvoVo Cloud.
            AppUtils.assertTrue(cp == CloudProvider.RenvoVoCloud);
            syncInfo = AppOptions.INSTANCE.getRenvoVoCloudSyncInfo();
        }

        long time = syncInfo.timestamp;
        long bytesToBeSynced = syncInfo.bytesToBeSynced;

        // A timestamp of zero or less counts as never synced, so the summary gets null instead of
        // a date.
        if (time <= 0L) {
            tapToSyncPref.z((CharSequence) null);
        } else {
            // Sizes of 16 MiB (16,777,216 bytes) and up add the pending size to the summary. For
            // example, 20,000,000 bytes gives the time plus the size, while 1,000,000 bytes gives
            // the time only.
            if (bytesToBeSynced >= (1024L * 1024L * 16L)) {
                String msg = T0(2131952599,AppUtils.formatDateTime(time,DateStyle.TimeInOtherDay),AppUtils.formatFileSize(false,bytesToBeSynced));
                tapToSyncPref.z(msg);
            } else {
                String msg = T0(2131952598,AppUtils.formatDateTime(time,DateStyle.TimeInOtherDay));
                tapToSyncPref.z(msg);
            }
        }
    }

    // true shows the progress view and disables the sync and lock preferences.
    public final void setPreferencesEnabled(boolean enable) {
        if (enable) {
            ((PreferenceFragmentActivity)M0()).progressView.setVisibility(View.VISIBLE);

            cloudProviderPref.v(false);
            autoSyncGoogleDrivePref.v(false);
            autoSyncRenvovoCloudPref.v(false);
            googleDriveAccountPref.v(false);
            renvovoCloudAccountPref.v(false);
            tapToSyncPref.v(false);
            autoSyncOnlyOverWifiPref.v(false);
            autoSyncFrequencyPref.v(false);
            setupLockPref.v(false);
            lockRecoveryEmailPref.v(false);
            forgotLockPref.v(false);
            clearLockPref.v(false);
            secretUnlockNotesPref.v(false);
            backupPref.v(false);
        } else {
            ((PreferenceFragmentActivity)M0()).progressView.setVisibility(View.GONE);

            cloudProviderPref.v(true);
            autoSyncGoogleDrivePref.v(true);
            autoSyncRenvovoCloudPref.v(true);
            googleDriveAccountPref.v(true);
            renvovoCloudAccountPref.v(true);
            tapToSyncPref.v(true);
            autoSyncOnlyOverWifiPref.v(true);
            autoSyncFrequencyPref.v(true);
            setupLockPref.v(true);
            lockRecoveryEmailPref.v(true);
            forgotLockPref.v(true);
            clearLockPref.v(true);
            secretUnlockNotesPref.v(true);
            backupPref.v(true);
        }
    }

    /**
     * Only the active provider's switch and account entries get true. The frequency entry gets
     * true only for Google Drive with auto sync on, and stored switches default to false when the
     * key is missing.
     */
    public final void updateSyncPreferences() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();

        if (cp == CloudProvider.GoogleDrive) {
            autoSyncGoogleDrivePref.A(true);
            autoSyncRenvovoCloudPref.A(false);
            googleDriveAccountPref.A(true);
            renvovoCloudAccountPref.A(false);

            boolean googleDriveAutoSync = RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false);
            if (googleDriveAutoSync) {
                autoSyncOnlyOverWifiPref.A(true);
                autoSyncFrequencyPref.A(true);
            } else {
                autoSyncOnlyOverWifiPref.A(false);
                autoSyncFrequencyPref.A(false);
            }
        } else {
            AppUtils.assertTrue(cp == CloudProvider.RenvoVoCloud);

            autoSyncGoogleDrivePref.A(false);
            autoSyncRenvovoCloudPref.A(true);
            googleDriveAccountPref.A(false);
            renvovoCloudAccountPref.A(true);

            boolean renvovoCloudAutoSync = RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false);
            if (renvovoCloudAutoSync) {
                autoSyncOnlyOverWifiPref.A(true);
            } else {
                autoSyncOnlyOverWifiPref.A(false);
            }

            // RenvoVo Cloud has no user-set sync frequency, so this entry always gets false under
            // that provider.
            autoSyncFrequencyPref.A(false);
        }
    }

    public final void updateHolidayPreference() {
        if (RenvoVoOptions.isHolidayEnabled()) {
            StringBuilder sb = new StringBuilder();
            final String regionCode = ParcelReader.getCountryCode();
            // A region code with no localized name makes getDisplayCountry fall back to the code
            // itself. Such an echo is treated as unknown and loaded from the repository instead.
            String regionName = new Locale(Locale.getDefault().getLanguage(),regionCode).getDisplayCountry();

            if ((!AppUtils.isNullOrEmpty(regionName)) && !AppUtils.safeEquals(regionName,regionCode)) {
                sb.append(regionName);
                final String healthCareCode = ParcelReader.getStateCode();

                // Without a state code the country name goes straight into the summary. With one,
                // the states are loaded once and the summary is finished asynchronously on the
                // same builder.
                if (AppUtils.isNullOrEmpty(healthCareCode)) {
                    appendHolidayInfo(sb);
                } else {
                    AppUtils.observeOnce(HolidayRepository.loadStates(regionCode), this, new HolidaySummaryObserver(this, healthCareCode, sb));
                }
            } else {
                AppUtils.observeOnce(HolidayRepository.loadCountry(regionCode), this, new HolidaySummaryObserver(this, sb, regionCode));
            }

        } else {
            holidayPref.y(2131952352);
        }

        // The lock icon depends only on the Holiday purchase, whether holidays are enabled or not.
        if (ShopHelper.isUnlocked(Feature.Holiday)) {
            holidayPref.x(null);
        } else {
            holidayPref.x(lockedIcon);
        }
    }

    public final void updateRenvovoCloudAccount() {
        AccountCredentials ci = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();

        if (ci == null) {
            renvovoCloudAccountPref.y(2131952351);
        } else {
            String name  = ci.displayName;
            renvovoCloudAccountPref.z(name);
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

        if (O0() == null) {
            return;
        }

        AccountCredentials ai = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();
        if (ai != null) {
            showLogOutConfirm(cp,ai.displayName);
            return;
        }

        SettingsCallback dialogListener = new SettingsCallback(this,23);
        com.bumptech.glide.e_2.l(this,"POST_NOTIFICATIONS_THEN_RENVOVO_CLOUD_ACCOUNT_RESULT",renvovoAccountRequestLauncher,renvovoAccountPermissionLauncher,renvovoAccountResultLauncher,dialogListener);
    }

    public final void updateTransparencySummary() {
        // The value is clamped to 0..100 before display. For example, 120 shows "100%" and -5
        // shows "0%".
        int percentage = miniNoteTransparencyPref.d0;
        percentage = Math.min(100, percentage);
        percentage = Math.max(0, percentage);
        miniNoteTransparencyPref.z(Integer.toString(percentage) + "%");
    }

    public final void updateSyncDeviceSummary() {
        final boolean multiSync = ShopHelper.isUnlocked(Feature.MultiSync);

        if (!multiSync) {
            autoSyncGoogleDrivePref.F(autoSyncGoogleDrivePref.q.getString(2131952356));
        } else {
            // The device count defaults to 1 when unset. getQuantityString picks the plural form
            // by the same count it formats, so 3 yields the plural text with "3".
            int syncDeviceCount = RenvoVoApplication.instance.preferences.getInt("SYNC_DEVICE_COUNT", 1);
            String syncDeviceSummary = R0().getQuantityString(2131820564, syncDeviceCount, syncDeviceCount);
            autoSyncGoogleDrivePref.F(syncDeviceSummary);
        }

        autoSyncGoogleDrivePref.f0 = autoSyncGoogleDrivePref.q.getString(2131952355);
        if (!autoSyncGoogleDrivePref.d0) {
            autoSyncGoogleDrivePref.i();
        }
    }

    public final void onGoogleDriveAutoSyncSet() {
        // The value is read back from storage so this reacts to what was saved, not to what was
        // requested.
        boolean googleDriveAutoSync = q0.g.f().getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false);

        enableGoogleDriveAutoSync(googleDriveAutoSync);

        // Turning auto sync off resets the sync message section, stamps the current time and
        // zeroes its shown count, in that order.
        if (!googleDriveAutoSync) {
            SyncMessageSection.setState(0);
            RenvoVoOptions.setLastSyncMessageTimestamp(System.currentTimeMillis());
            StringUtils.putInt(RenvoVoApplication.instance.preferences, "SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
        }
    }

    public final void onRenvovoCloudAutoSyncSet() {
        boolean renvovoCloudAutoSync = q0.g.f().getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false);

        enableRenvovoCloudAutoSync(renvovoCloudAutoSync);

        if (!renvovoCloudAutoSync) {
            SyncMessageSection.setState(0);
            RenvoVoOptions.setLastSyncMessageTimestamp(System.currentTimeMillis());
            StringUtils.putInt(RenvoVoApplication.instance.preferences, "SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
        }
    }

    /**
     * This does nothing unless Google Drive is the provider and a context is attached. A signed-in
     * account gets the log-out confirmation instead of a new sign-in.
     */
    public final void checkGoogleDriveAccount() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp != CloudProvider.GoogleDrive) {
            return;
        }

        Context context = O0();
        if (context == null) {
            return;
        }

        MultiHolder profileViewModel = MultiHolder.of(context);

        GoogleSignInAccount gsa = profileViewModel.getSignedInAccount();
        if (gsa != null) {
            showLogOutConfirm(cp,gsa.u);
            return;
        }

        SettingsPreferenceListener dialogListener = new SettingsPreferenceListener(this,5);
        com.bumptech.glide.e_2.i(this,"POST_NOTIFICATIONS_THEN_GOOGLE_DRIVE_ACCOUNT_RESULT",driveAccountRequestLauncher,driveAccountPermissionLauncher,driveAccountResultLauncher,dialogListener);
    }

    /**
     * Tab navigation or the color filter bar each pass true. Only when neither applies does this
     * get false.
     */
    public final void updateTabAtBottom() {
        Navigation navigation = RenvoVoOptions.INSTANCE.getNavigation();
        boolean condition = (navigation == Navigation.Tab) || RenvoVoOptions.isColorFilterBar();
        if (condition) {
            tabAtBottomPref.A(true);
        } else {
            tabAtBottomPref.A(false);
        }
    }

    /**
     * Consent is kept per provider. Without it, the dialog opens with 31 or 32, and
     * onPositiveClicked stores the consent and syncs.
     */
    public final void checkDataProtectionConsent() {
        CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp == CloudProvider.GoogleDrive) {
            if (AppPreferences.sharedPreferences.getBoolean("DATA_PROTECTION_CONSENT", false)) {
                DriveSyncHelper.requestSync(true, true);
            } else {
                DataProtectionDialogFragment.show(Q0(),this,cp,31);
            }
        } else {
            AppUtils.assertTrue(cp == CloudProvider.RenvoVoCloud);
            if (AppPreferences.sharedPreferences.getBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", false)) {
                RenvoVoCloudHelper.requestSync(true);
            } else {
                DataProtectionDialogFragment.show(Q0(),this,cp,32);
            }
        }
    }

    /**
     * A merge-result caller waits for one recovery value; any other caller waits for one lock-info
     * value.
     */
    public final void onPreferenceClickedLock(boolean fromMergeResult) {
        if (fromMergeResult) {
            AppUtils.observeOnce(syncViewModel.recoveryLiveData, this, new SettingsCallback(this,9));
        } else {
            AppUtils.observeOnce(syncViewModel.lockInfoLiveData, this, new SettingsCallback(this,10));
        }
    }

    public final void launchPaywall(PurchaseProduct product, int requestCode) {
        final Activity activity = M0();
        final Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
        intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) product);
        // SINGLE_TOP with CLEAR_TOP reuses an existing paywall activity instead of stacking a
        // second one. The zero transition turns off the open animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        m(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The paywall request code carries fromMergeResult across the purchase: 44 for true, 43 for
     * false. e1 maps it back.
     */
    public final void launchLockRecovery(boolean fromMergeResult) {
        if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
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
    public final void e1(int requestCode, int resultCode, Intent data) {
        // The sign-in result for request 2 syncs only when there has never been a Google Drive
        // sync (timestamp 0 or less). Request 3 always syncs.
        if (requestCode == 2) {
            // -1 is Activity.RESULT_OK. Any other result turns the switch off and shows a snackbar
            // on the host view.
            if (resultCode == -1) {
                updateGoogleAccountSummary();
                autoSyncGoogleDrivePref.E(true);
                onGoogleDriveAutoSyncSet();
                if (AppOptions.INSTANCE.getGoogleDriveSyncInfo().timestamp <= 0L) {
                    DriveSyncHelper.requestSync(false, true);
                }
            } else {
                autoSyncGoogleDrivePref.E(false);
                updateSyncPreferences();
                View view = ((PreferenceFragmentActivity) M0()).findViewById(2131362110);
                SnackbarHelper.make(view, view.getResources().getText(2131952652)).show();
            }
        } else if (requestCode == 3) {
            if (resultCode == -1) {
                updateGoogleAccountSummary();
                autoSyncGoogleDrivePref.E(true);
                onGoogleDriveAutoSyncSet();
                DriveSyncHelper.requestSync(false, true);
            } else {
                autoSyncGoogleDrivePref.E(false);
                updateSyncPreferences();
                View view = ((PreferenceFragmentActivity) M0()).findViewById(2131362110);
                SnackbarHelper.make(view, view.getResources().getText(2131952652)).show();
            }
        } else if (requestCode == 20) {
            // If the first sync attempt fails, the sign-in screen is launched again under request
            // 3, whose result always syncs on success.
            if (resultCode == -1) {
                DriveSyncHelper.requestSync(false, false);
            } else {
                m(DriveSyncHelper.getSignInClient().d(), 3);
            }
        } else if (requestCode == 49) {
            updateHolidayPreference();
            if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
                lockRecoveryEmailPref.x(null);
            } else {
                lockRecoveryEmailPref.x(lockedIcon);
            }
            if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
                forgotLockPref.x(null);
            } else {
                forgotLockPref.x(lockedIcon);
            }
            // The paywall intent carries the chosen theme as INTENT_EXTRA_THEME, so it can be
            // applied here once the Theme feature is unlocked. If the feature is still locked, the
            // extra is not read.
            if (ShopHelper.isUnlocked(Feature.Theme)) {
                NoteColor theme = (NoteColor) data.getParcelableExtra("INTENT_EXTRA_THEME");
                AppUtils.assertTrue(theme != null);
                onThemeSelected(theme);
            }
        } else if (requestCode == 76) {
            // The chosen icon comes back as INTENT_EXTRA_APP_ICON from the paywall launched in
            // applyAppIcon. It is applied only if the feature is now unlocked.
            if (ShopHelper.isUnlocked(Feature.AppIcon)) {
                PickerOption appIcon = (PickerOption) data.getParcelableExtra("INTENT_EXTRA_APP_ICON");
                AppUtils.assertTrue(appIcon != null);
                applyAppIcon(appIcon);
            }
        } else if (requestCode == 53) {
            // This mirrors request 2 for RenvoVo Cloud: it syncs only when RenvoVo Cloud has never
            // synced. Request 54 always syncs.
            if (resultCode == -1) {
                updateRenvovoCloudAccount();
                autoSyncRenvovoCloudPref.E(true);
                onRenvovoCloudAutoSyncSet();
                if (AppOptions.INSTANCE.getRenvoVoCloudSyncInfo().timestamp <= 0L) {
                    RenvoVoCloudHelper.requestSync(false);
                }
            } else {
                autoSyncRenvovoCloudPref.E(false);
                updateSyncPreferences();
            }
        } else if (requestCode == 54) {
            if (resultCode == -1) {
                updateRenvovoCloudAccount();
                autoSyncRenvovoCloudPref.E(true);
                onRenvovoCloudAutoSyncSet();
                RenvoVoCloudHelper.requestSync(false);
            } else {
                autoSyncRenvovoCloudPref.E(false);
                updateSyncPreferences();
            }
        } else if (requestCode == 43 || requestCode == 44 || requestCode == 45) {
            updateHolidayPreference();
            if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
                lockRecoveryEmailPref.x(null);
            } else {
                lockRecoveryEmailPref.x(lockedIcon);
            }
            if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
                forgotLockPref.x(null);
            } else {
                forgotLockPref.x(lockedIcon);
            }
            // Request 44 came from a merge-result path and 43 did not, matching
            // launchLockRecovery. The lock flow resumes only after a successful unlock.
            if (ShopHelper.isUnlocked(Feature.LockRecovery)) {
                if (requestCode == 44) {
                    onPreferenceClickedLock(true);
                } else if (requestCode == 43) {
                    onPreferenceClickedLock(false);
                } else if (requestCode == 45) {
                    AppUtils.observeOnce(Dispatcher.load(), this, new ResultObserver(7));
                }
            }
        } else {
            super.e1(requestCode, resultCode, data);
        }
    }

    public final void requestSyncPermission() {
        final CloudProvider cp = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cp == CloudProvider.GoogleDrive) {
            SettingsPreferenceListener dialogListener = new SettingsPreferenceListener(this,13);
            com.bumptech.glide.e_2.i(this,"POST_NOTIFICATIONS_THEN_SYNC_RESULT",lockRequestLauncher,syncPermissionLauncher,syncResultLauncher,dialogListener);
        } else {
            AppUtils.assertTrue(cp == CloudProvider.RenvoVoCloud);
            FragmentActionListener dialogListener = new FragmentActionListener(this,0);
            com.bumptech.glide.e_2.l(this,"POST_NOTIFICATIONS_THEN_SYNC_RESULT",lockRequestLauncher,syncPermissionLauncher,syncSettingsLauncher,dialogListener);
        }
    }

    public final void applyAppIcon(final PickerOption option) {
        AppUtils.logEvent("onChangeAppIcon",null);
        // Free icons always apply. Premium icons need the AppIcon feature, otherwise the paywall
        // opens with the icon attached for e1 request 76.
        final boolean ok = !option.premium || ShopHelper.isUnlocked(Feature.AppIcon);
        if (ok) {
            BackupHelper.setAppIcon(option);
            // The icon is read back after saving. If the stored value is null, the preference gets
            // no icon.
            PickerOption a_ = BackupHelper.getAppIcon();
            if (a_ == null) {
                this.appIconPref.x(null);
            } else {
                final Preference preference = appIconPref;
                @DrawableRes final int iconResourceId = a_.iconResourceId;
                preference.x(ImageHelper.loadDrawable(preference.q,iconResourceId));
                preference.z = iconResourceId;
            }
        } else {
            Activity activity = M0();
            Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
            intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) PurchaseProduct.AppIconLite);
            intent.putExtra("INTENT_EXTRA_APP_ICON", (Parcelable) option);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            m(intent, 76);
            activity.overridePendingTransition(0, 0);
        }
    }

    public final boolean onPreferenceClicked(Preference preference) {
        String key = preference.B_3;

        if ("_REMINDER_SOUND".equals(key)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, O0().getPackageName());
                // The channel is created before the system channel-settings screen opens, so the
                // channel id passed below exists.
                ReminderHelper.createNotificationChannel();
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.melsavo.renvovo");

                // Some devices have no activity for this settings action. The exception is caught
                // and the click still counts as handled.
                try {
                    J1(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            } else {
                ReminderSoundDialog reminderSoundDialog = new ReminderSoundDialog();
                Bundle args = new Bundle(1);
                args.putString("key", preference.B_3);
                reminderSoundDialog.D1(args);
                reminderSoundDialog.G1(0, this);
                reminderSoundDialog.O1(Q0(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            }

            return true;
        } else if ("_ALL_DAY_REMINDER_SOUND".equals(key)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, O0().getPackageName());
                AllDayReminderNotifier.createNotificationChannel();
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.melsavo.renvovo.reminder.all_day");

                try {
                    J1(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            } else {
                // Below API 26 g1 passes false for this preference, so reaching this branch is
                // treated as unexpected.
                AppUtils.assertTrue(false);
            }

            return true;
        }

        return false;
    }

    @Override
    public final void onPositiveClicked(int requestCode) {
        // Request codes 31 and 32 come from checkDataProtectionConsent. Each stores consent plus a
        // timestamp for its own provider, then starts a sync.
        if (31 == requestCode) {
            SharedPreferences prefs = AppPreferences.sharedPreferences;
            prefs.edit().putBoolean("DATA_PROTECTION_CONSENT", true).apply();
            PreferenceEditor.putLong(prefs, "DATA_PROTECTION_CONSENT_TIMESTAMP", System.currentTimeMillis());

            DriveSyncHelper.requestSync(true, true);
        } else if (32 == requestCode) {
            SharedPreferences prefs = AppPreferences.sharedPreferences;
            prefs.edit().putBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", true).apply();
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT_TIMESTAMP", timestamp).apply();

            RenvoVoCloudHelper.requestSync(true);
        } else if (2 == requestCode) {
            // Consent is saved before the sign-in screen opens. A cancelled sign-in still leaves
            // the consent stored, and only the switch is turned off.
            SharedPreferences prefs = AppPreferences.sharedPreferences;
            prefs.edit().putBoolean("DATA_PROTECTION_CONSENT", true).apply();
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong("DATA_PROTECTION_CONSENT_TIMESTAMP", timestamp).apply();
            Intent intent = DriveSyncHelper.getSignInClient().d();
            m(intent,2);
        } else if (53 == requestCode) {
            SharedPreferences prefs = AppPreferences.sharedPreferences;
            prefs.edit().putBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", true).apply();
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT_TIMESTAMP", timestamp).apply();
            Intent intent = RenvoVoCloudHelper.getSignInIntent(O0());
            m(intent,53);
            M0().overridePendingTransition(0, 0);
        } else if (42 == requestCode) {
            launchLockRecovery(false);
        } else if (55 == requestCode) {
            launchLockRecovery(true);
        }
    }

    @Override
    public final void onNegativeClicked(int requestCode) {
        // Declining or cancelling the consent dialog for requests 2 or 53 turns the matching
        // auto-sync switch off again. Codes 31 and 32 need no cleanup here.
        if (2 == requestCode) {
            autoSyncGoogleDrivePref.E(false);
            updateSyncPreferences();
        } else if (53 == requestCode) {
            autoSyncRenvovoCloudPref.E(false);
            updateSyncPreferences();
        }
    }

    @Override
    public final void onDialogCancelled(int requestCode) {
        if (2 == requestCode) {
            autoSyncGoogleDrivePref.E(false);
            updateSyncPreferences();
        } else if (53 == requestCode) {
            autoSyncRenvovoCloudPref.E(false);
            updateSyncPreferences();
        }
    }

    @Override
    public final void onLockResult(int requestCode, Note note) {
        // Request 11 chains into the password change screen under request 41. That screen's result
        // then rechecks the lock info.
        if (requestCode == 11) {
            LockHelper.startLockActivity(null, PasswordAction.ChangePassword, null, this, 41, TaskAffinity.Default, null);
        } else if (requestCode == 41) {
            AppUtils.observeOnce(syncViewModel.lockInfoLiveData, this, new FragmentActionListener(this,12));
        } else if (requestCode == 42) {
            onPreferenceClickedLock(false);
        } else {
            AppUtils.assertTrue(false);
        }
    }

    @Override
    public final void onThemeSelected(NoteColor color) {
        // Free themes always apply. A premium theme needs the Theme feature, otherwise the paywall
        // opens with the theme attached for e1 request 49.
        final boolean ok = !color.premium || ShopHelper.isUnlocked(Feature.Theme);

        if (ok) {
            RenvoVoOptions b0_ = RenvoVoOptions.INSTANCE;

            NoteColor previousTheme = b0_.getTheme();

            b0_.setTheme(color);

            NoteColor currentTheme = b0_.getTheme();
            // The summary is read back from the stored theme rather than from the argument.
            themePref.y(currentTheme.stringResourceId);

            // The activity is recreated only when the theme really changed, so reselecting the
            // current theme does not restart the screen.
            if (color != previousTheme) {
                // Recreate so that the new theme takes effect right away.
                M0().recreate();
            }
        } else {
            Activity activity = M0();

            Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
            intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) PurchaseProduct.ThemeLite);
            intent.putExtra("INTENT_EXTRA_THEME", (Parcelable) color);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            m(intent, 49);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This method only fires between q1 and n1, because that is the only window in which this
        // fragment is registered as a listener.
        if ("AUTO_SYNC_TO_GOOGLE_DRIVE".equals(key)) {
            onGoogleDriveAutoSyncSet();
        } else if ("AUTO_SYNC_TO_RENVOVO_CLOUD".equals(key)) {
            onRenvovoCloudAutoSyncSet();
        } else if ("AUTO_BACKUP".equals(key)) {
            final boolean autoBackup = sharedPreferences.getBoolean("AUTO_BACKUP", false);
            if (autoBackup) {
                final String folder = AppFolder.Backup.getPath();
                final boolean available = AppUtils.isAccessible(folder);
                // Auto backup is switched back off with a toast when the backup folder cannot be
                // reached. Turning it off skips the folder check entirely.
                if (!available) {
                    AppUtils.showToast(2131951737);
                    autoBackupPref.E(false);
                }
            }
        } else if ("FULLSCREEN_CALENDAR".equals(key)) {
            if (RenvoVoOptions.isFullscreenCalendar()) {
                scrollCalendarToRemindersPref.A(false);
            } else {
                scrollCalendarToRemindersPref.A(true);
            }
            // Setting result 5 on the host activity marks calendar-related settings as changed for
            // whoever started it.
            M0().setResult(5);
        } else if ("SCROLL_CALENDAR_TO_VIEW_REMINDERS".equals(key)) {
            M0().setResult(5);
        } else if ("SHOW_ARCHIVED_REMINDER_IN_CALENDAR".equals(key)) {
            M0().setResult(5);
        } else if ("_TEXT_SIZE".equals(key)) {
            // valueOf throws IllegalArgumentException when the stored string is not an enum
            // constant name. The entries must therefore match the .name() strings seeded in g1.
            TextSize textSize = TextSize.valueOf(textSizePref.l0);
            TextSize previousTextSize = RenvoVoOptions.INSTANCE.getTextSize();
            RenvoVoOptions.INSTANCE.setTextSize(textSize);
            // Result 5 is set only when the size actually changed, so picking the same entry again
            // leaves the activity result alone.
            if (textSize != previousTextSize) {
                M0().setResult(5);
            }
        } else if ("_LINE_SPACING".equals(key)) {
            FontSize fontSize = FontSize.valueOf(lineSpacingPref.l0);
            RenvoVoOptions.INSTANCE.setLineSpacing(fontSize);
        } else if ("_NAVIGATION".equals(key)) {
            Navigation navigation = Navigation.valueOf(navigationPref.l0);
            RenvoVoOptions.INSTANCE.setNavigation(navigation);
            updateTabAtBottom();
        } else if ("_QUICK_ADD_FAB".equals(key)) {
            QuickAddFab quickAddFab = QuickAddFab.valueOf(quickAddFabPref.l0);
            RenvoVoOptions.INSTANCE.setQuickAddFab(quickAddFab);
            M0().setResult(5);
        } else if ("_FONT_TYPE".equals(key)) {
            FontFamily fontTypeface = FontFamily.valueOf(fontTypePref.l0);
            FontFamily previousFontTypeface = RenvoVoOptions.INSTANCE.getFontType();
            RenvoVoOptions.INSTANCE.setFontType(fontTypeface);
            if (fontTypeface != previousFontTypeface) {
                M0().setResult(5);
            }
        } else if ("COMPACT_VIEW".equals(key)) {
            M0().setResult(5);
            RenvoVoOptions.INSTANCE.notifyCompactViewChanged();
        } else if ("_FIRST_DAY_OF_WEEK".equals(key)) {
            FirstDayOfWeek firstDayOfWeek = FirstDayOfWeek.valueOf(firstDayOfWeekPref.l0);
            RenvoVoOptions.INSTANCE.setFirstDayOfWeek(firstDayOfWeek);
        } else if ("_24_HOUR_CLOCK".equals(key)) {
            updateTapToSyncSummary();
        } else if ("DOUBLE_TAP_TO_EDIT".equals(key)) {
            if (RenvoVoOptions.isDoubleTapToEdit()) {
                doubleBackToQuitPref.A(true);
            } else {
                doubleBackToQuitPref.A(false);
            }
        } else if ("LOCK_RENVOVO_APP".equals(key)) {
            // Only turning the app lock on triggers the lock-info check. Turning it off needs no
            // follow-up.
            if (RenvoVoOptions.isLockRenvoVoApp()) {
                AppUtils.observeOnce(syncViewModel.lockInfoLiveData, this, new FragmentActionListener(this,13));
            }
        } else if ("COLOR_FILTER_BAR".equals(key)) {
            updateTabAtBottom();
            M0().setResult(5);
        } else if ("TAB_AT_BOTTOM".equals(key)) {
            M0().setResult(5);
        } else if ("VISIBLE_ATTACHMENT_COUNT".equals(key)) {
            M0().setResult(5);
        } else if ("LIST_VIEW_ROW".equals(key)) {
            M0().setResult(5);
        }
    }

    public final void updateGoogleAccountSummary() {
        Context context = O0();

        MultiHolder profileViewModel = MultiHolder.of(context);
        GoogleSignInAccount gsa = profileViewModel.getSignedInAccount();

        if (gsa == null) {
            googleDriveAccountPref.y(2131952351);
        } else {
            String name  = gsa.u;
            googleDriveAccountPref.z(name);
        }
    }

    public final void showLogOutConfirm(CloudProvider provider, String account) {
        SyncPromptDialog logout = new SyncPromptDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the provider and display name as arguments, and this fragment is its
        // target for the result.
        bundle.putParcelable("INTENT_EXTRA_CLOUD_PROVIDER",provider);
        bundle.putString("INTENT_EXTRA_DISPLAY_NAME",account);
        logout.D1(bundle);
        logout.G1(0, this);
        logout.O1(Q0(), "PREFERENCE_CONFIRM_LOG_OUT_DIALOG_FRAGMENT");
        M0();
    }

    @Override
    public final void q1() {
        V = true;
        // Registration pairs with the unregister call in n1. Keep the two in step so the listener
        // is never left attached to the preferences.
        q0.g.f().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void n1() {
        V = true;
        q0.g.f().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void s1() {
        super.s1();
        M0();
    }
}
