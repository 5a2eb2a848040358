/*
 * Builds the quick-add home-screen widget and the intents its buttons fire. onUpdate resolves the
 * themed layout and background colour, attaches a PendingIntent to each button and pushes the full
 * view set. applyWidgetLayout runs when the widget is resized, through onAppWidgetOptionsChanged,
 * and pushes only visibility changes. Both paths call setLayoutVisibility with the same width
 * formula, so they always agree on whether the wide layout (five note-type buttons) or the narrow
 * one (logo plus quick-add) shows. The two note builders prefill a Note2 inside a NoteBundle,
 * while the three launcher builders only pass label, date, id and type extras.
 */
package com.melsavo.renvovo.widget;

import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType;

import app.notes.NoteIntents;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import app.reminder.ReminderHelper;
import app.reminder.NoteDraft;

import java.time.LocalDate;

import app.notes.WorkHelper;

import app.theme2.ThemeHelper;

import app.dialog.YearMonthDay;

/**
 * Holds no fields: every callback rebuilds its RemoteViews from the current theme and widget
 * options, so nothing carries over between broadcasts.
 */
public class QuickAddAppWidgetProvider extends AppWidgetProvider
{
    /**
     * Targets TakePhotoLauncherFragmentActivity. The intent is fired through a PendingIntent from
     * outside any activity, so NEW_TASK is needed. Combined with CLEAR_TASK, the target's existing
     * task is emptied first, so each tap starts a fresh task. onUpdate passes null for label, date
     * and type and 0 for reminderYear.
     */
    public static Intent takePhotoLauncherIntent(@NonNull ContextWrapper context, @Nullable String label, @Nullable YearMonthDay reminder,
                                                 int reminderYear, @Nullable AppWidgetIdType type)
    {
        Intent intent = new Intent(context, TakePhotoLauncherFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("INTENT_EXTRA_LABEL", label);
        intent.putExtra("INTENT_EXTRA_YEAR_MONTH_DAY", reminder);
        // The int passed as reminderYear is stored under AppWidgetManager.EXTRA_APPWIDGET_ID, not
        // under any year key.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, reminderYear);
        // The cast selects the Parcelable overload of putExtra, so the reading side must use
        // getParcelableExtra; a null type still puts a null entry under the key.
        intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) type);
        return intent;
    }

    /**
     * Same flags and extras as takePhotoLauncherIntent, aimed at DrawingLauncherFragmentActivity;
     * the extra keys must stay identical across all three launcher builders.
     */
    public static Intent launcherDrawingIntent(@NonNull ContextWrapper context, @Nullable String label, @Nullable YearMonthDay reminder,
                                               int reminderYear, @Nullable AppWidgetIdType type)
    {
        Intent intent = new Intent(context, DrawingLauncherFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("INTENT_EXTRA_LABEL", label);
        intent.putExtra("INTENT_EXTRA_YEAR_MONTH_DAY", reminder);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, reminderYear);
        intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) type);
        return intent;
    }

    /**
     * Aimed at RecordingLauncherFragmentActivity, which forwards these extras unchanged to
     * RecordingLauncherFragment as its arguments, so that fragment reads the keys written here.
     */
    public static Intent recordingLauncherIntent(@NonNull ContextWrapper context, @Nullable String label, @Nullable YearMonthDay reminder,
                                                 int reminderYear, @Nullable AppWidgetIdType type)
    {
        Intent intent = new Intent(context, RecordingLauncherFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("INTENT_EXTRA_LABEL", label);
        intent.putExtra("INTENT_EXTRA_YEAR_MONTH_DAY", reminder);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, reminderYear);
        intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) type);
        return intent;
    }

    /**
     * Prefills a checklist Note2 with the user's selected colour and a creation time. It then
     * attaches a reminder for the given day, or clears it, and wraps the bundle for
     * TaskAffinityNewGenericFragmentActivity in the Notes fragment type.
     */
    public static Intent newChecklistNoteIntent(
            @NonNull ContextWrapper context, @Nullable String label, @Nullable YearMonthDay yearMonthDay,
            int reminderYear, @Nullable AppWidgetIdType type)
    {
        NoteBundle listener = new NoteBundle();
        Note2 note = listener.getNote();
        note.setLabel(label);
        note.setType(NoteType.Checklist);
        note.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
        note.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
        note.setCreatedTimestamp(System.currentTimeMillis());
        // The modified time is copied from the created time rather than read from the clock again,
        // so a new note starts with both stamps equal.
        note.setModifiedTimestamp(note.getCreatedTimestamp());

        // A day becomes a reminder via its millis and ReminderHelper's default. LocalDate.of
        // accepts months 1 to 12 and a day valid for that month; anything else, such as month 13,
        // throws DateTimeException out of this builder.
        NoteDraft reminder = yearMonthDay == null
                ? null
                : ReminderHelper.createDefaultReminder(ReminderHelper.localDateToMillis(
                        LocalDate.of(yearMonthDay.year, yearMonthDay.month, yearMonthDay.day)));

        // Either branch leaves the note with an explicit state: a reminder for the day, or a
        // cleared reminder when no day was given.
        if (reminder == null) ReminderHelper.clearReminder(listener.getNote());
        else ReminderHelper.applyReminder(listener.getNote(), reminder);

        // Tags later crash reports with the entry point that built the note.
        FirebaseCrashlytics.getInstance().setCustomKey("launcher", "QuickAddAppWidgetProvider");

        Intent intent = new Intent(context, TaskAffinityNewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, listener, TaskAffinity.Launcher);
        WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, reminderYear);
        intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The action is what keeps the text and checklist intents apart. Both target the same
        // activity and get the same request code in onUpdate, and PendingIntent matching ignores
        // extras, so with equal actions FLAG_UPDATE_CURRENT would merge them into one. This holds
        // as long as AppUtils.newUuid returns a fresh value on each call.
        intent.setAction(AppUtils.newUuid());
        return intent;
    }

    /**
     * Differs from newChecklistNoteIntent only in the note type, so any shared step has to be
     * changed in both builders.
     */
    public static Intent newTextNoteIntent(
            @NonNull ContextWrapper context, @Nullable String label, @Nullable YearMonthDay yearMonthDay,
            int reminderYear, @Nullable AppWidgetIdType type)
    {
        NoteBundle listener = new NoteBundle();
        Note2 note = listener.getNote();
        note.setLabel(label);
        note.setType(NoteType.Text);
        note.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
        note.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
        note.setCreatedTimestamp(System.currentTimeMillis());
        note.setModifiedTimestamp(note.getCreatedTimestamp());

        NoteDraft reminder = yearMonthDay == null
                ? null
                : ReminderHelper.createDefaultReminder(ReminderHelper.localDateToMillis(
                        LocalDate.of(yearMonthDay.year, yearMonthDay.month, yearMonthDay.day)));

        if (reminder == null) ReminderHelper.clearReminder(listener.getNote());
        else ReminderHelper.applyReminder(listener.getNote(), reminder);

        FirebaseCrashlytics.getInstance().setCustomKey("launcher", "QuickAddAppWidgetProvider");

        Intent intent = new Intent(context, TaskAffinityNewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, listener, TaskAffinity.Launcher);
        WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, reminderYear);
        intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(AppUtils.newUuid());
        return intent;
    }

    /**
     * Sends only visibility changes for the widget's minimum width. newOptions may be null, in
     * which case the options the manager currently stores are read instead.
     */
    public static void applyWidgetLayout(Context context, AppWidgetManager appWidgetManager, int appWidgetId, @Nullable Bundle newOptions)
    {
        int widthPx;
        if (newOptions == null)
        {
            Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
            widthPx = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        }
        else
        {
            widthPx = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        }
        // Number of widget cells that fit into the minimum width.
        int widthDp = (widthPx + 30) / 70;

        // The layout is not a fixed resource. It is resolved from the appWidgetExpanded attribute
        // of the Main theme, exactly as onUpdate does, so both paths address the same view ids.
        ContextWrapper newContext = new ContextThemeWrapper(context, ThemeHelper.getThemeStyle(
                ActivityTheme.Main));
        TypedValue typedValue = new TypedValue();
        newContext.getTheme().resolveAttribute(R.attr.appWidgetExpanded, typedValue, true);
        RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", typedValue.resourceId);
        // Example: a minimum width of 180 gives (180 + 30) / 70 = 3, the wide layout; 179 gives
        // 209 / 70 = 2, the narrow one.
        setLayoutVisibility(remoteViews, widthDp);
        // partiallyUpdateAppWidget merges these visibility settings into the current view set. On
        // failure the error is swallowed and the widget keeps its previous views.
        try
        {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
        }
        catch (Throwable ignored) { }
    }

    /**
     * Treats the two layouts as complements. At 3 or more cells the five note-type buttons show
     * and the logo and quick-add button are gone; below 3 it is the reverse. All seven views are
     * set in both branches, so a partial update never leaves a mix of the two.
     */
    static void setLayoutVisibility(RemoteViews remoteViews, int widthDp)
    {
        if (widthDp >= 3)
        {
            remoteViews.setViewVisibility(R.id.note, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.checklist, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.photo, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.drawing, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.recording, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.logo, View.GONE);
            remoteViews.setViewVisibility(R.id.quick_add, View.GONE);
        }
        else
        {
            remoteViews.setViewVisibility(R.id.note, View.GONE);
            remoteViews.setViewVisibility(R.id.checklist, View.GONE);
            remoteViews.setViewVisibility(R.id.photo, View.GONE);
            remoteViews.setViewVisibility(R.id.drawing, View.GONE);
            remoteViews.setViewVisibility(R.id.recording, View.GONE);
            remoteViews.setViewVisibility(R.id.logo, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.quick_add, View.VISIBLE);
        }
    }

    /**
     * Only visibility is sent here, so the click intents and background colour set by onUpdate
     * stay in place after a resize.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        applyWidgetLayout(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // On an options change, every widget of this provider is rebuilt first, not just the
        // resized one. super.onReceive then dispatches the same broadcast to
        // onAppWidgetOptionsChanged, which reapplies visibility from the new options.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED))
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, this.getClass().getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
        // A BadParcelableException raised while the base class unparcels the broadcast is dropped,
        // so a malformed broadcast does nothing instead of crashing the receiver.
        try
        {
            super.onReceive(context, intent);
        }
        catch (BadParcelableException ignored) { }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // Each widget id is the request code of all its PendingIntents, so separate widget
        // instances neither share nor overwrite each other's intents.
        for (int appWidgetId: appWidgetIds)
        {
            ContextWrapper newContext = new ContextThemeWrapper(context, ThemeHelper.getThemeStyle(
                    ActivityTheme.Main));
            TypedValue typedValue = new TypedValue();
            // typedValue.data holds the resolved colour, which is applied to the container by
            // calling setBackgroundColor through RemoteViews.
            newContext.getTheme().resolveAttribute(R.attr.colorQuickAddAppWidgetBackground, typedValue, true);
            int backgroundColor = typedValue.data;
            int layoutResId;
            ContextWrapper layoutContext = new ContextThemeWrapper(newContext, ThemeHelper.getThemeStyle(
                    ActivityTheme.Main));
            typedValue = new TypedValue();
            layoutContext.getTheme().resolveAttribute(R.attr.appWidgetExpanded, typedValue, true);
            layoutResId = typedValue.resourceId;

            RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", layoutResId);

            remoteViews.setInt(R.id.container, "setBackgroundColor", backgroundColor);

            String plainText = null;
            // All five note-type buttons get intents with no label, no date, 0 under
            // EXTRA_APPWIDGET_ID and no type.
            Intent button1 = newTextNoteIntent(newContext, plainText, null, 0, null);
            PendingIntent button1Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button1, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.note, button1Pending);

            plainText = null;
            Intent button2 = newChecklistNoteIntent(newContext, plainText, null, 0, null);
            PendingIntent button2Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button2, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.checklist, button2Pending);

            plainText = null;
            Intent button3 = takePhotoLauncherIntent(newContext, plainText, null, 0, null);
            PendingIntent button3Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button3, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.photo, button3Pending);

            plainText = null;
            Intent button4 = launcherDrawingIntent(newContext, plainText, null, 0, null);
            PendingIntent button4Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button4, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.drawing, button4Pending);

            plainText = null;
            Intent button5 = recordingLauncherIntent(newContext, plainText, null, 0, null);
            PendingIntent button5Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button5, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.recording, button5Pending);

            // The quick-add button, visible only in the narrow layout, opens
            // QuickAddLauncherFragmentActivity. The String cast selects the String overload for
            // the null label, which that activity hands on to QuickAddDialogFragment as an
            // argument.
            Intent button6 = new Intent(newContext, QuickAddLauncherFragmentActivity.class);
            button6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            button6.putExtra("INTENT_EXTRA_LABEL", (String) null);
            PendingIntent button6Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button6, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.quick_add, button6Pending);

            // The logo, also visible only in the narrow layout, opens MainActivity with the same
            // fresh-task flags.
            Intent button7 = new Intent(newContext, MainActivity.class);
            button7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent button7Pending = PendingIntent.getActivity(
                    newContext, appWidgetId, button7, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.logo, button7Pending);

            // The full view set carries the visibility for the width the manager holds, so it
            // stands on its own when the host inflates it again.
            setLayoutVisibility(remoteViews, (appWidgetManager.getAppWidgetOptions(appWidgetId)
                    .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) + 30) / 70);
            // A failed update for one widget is dropped, so the loop still reaches the remaining
            // ids.
            try
            {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
            catch (Throwable ignored) { }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
