/*
 * Opens an existing note from a widget or reminder entry point, then finishes its own task.
 * onCreate reads the launch extras and may cancel the note's reminder notification. It then
 * obtains a NoteViewModel, records the extras as Crashlytics keys and asks the view model to load
 * the note with two LaunchCallback instances. launchNewNote picks the fragment type from the
 * note's trash and archive state, forwards the note and widget extras to
 * TaskAffinityNewGenericFragmentActivity and ends the task. onPasswordSuccess routes request code
 * 10 to launchNewNote.
 */
package com.melsavo.renvovo.widget;

import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteViewModel;

import app.notes.NoteIntents;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.CountHost;


import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AndroidRuntimeException;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import app.reminder.ReminderHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;


import app.notes.WorkHelper;



import widgetsupport.LaunchCallback;

public class NewNoteChecklistLauncherFragmentActivity extends AppCompatActivity implements CountHost
{
    /**
     * Comes from this activity's ViewModelStore, so the same instance survives configuration
     * changes. It is set before load is called.
     */
    public NoteViewModel viewModel;

    /**
     * Launch extras copied in onCreate and later forwarded by launchNewNote. A value of 0 or null
     * means the extra was absent; 0 is also AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    public int appWidgetId = 0;
    public AppWidgetIdType appWidgetIdType = null;
    public GlobalKey globalKey;
    public TaskAffinity taskAffinity;
    public long existingNoteId;
    public boolean cancelDateTimeReminderNotification;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();

        // Without extras nothing names the note, so error 0 is reported and the whole task is
        // finished.
        if (extras == null)
        {
            AppUtils.reportError(0, true);
            super.finishAffinity();

            return;
        }

        cancelDateTimeReminderNotification =
                extras.getBoolean("INTENT_CANCEL_DATE_TIME_REMINDER_NOTIFICATION", false);
        appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        appWidgetIdType = extras.getParcelable("INTENT_EXTRA_APP_WIDGET_ID_TYPE");
        globalKey =
                extras.getParcelable("INTENT_EXTRA_GLOBAL_KEY");
        taskAffinity =
                extras.getParcelable("INTENT_EXTRA_TASK_AFFINITY");
        // getLong yields 0L when the extra is missing.
        existingNoteId = extras.getLong("INTENT_EXTRA_EXISTING_NOTE_ID");

        // This runs only on the first creation, so a recreated activity does not cancel the
        // notification again. The tag is the package name and the id is the note id narrowed to
        // int; for example, note 4294967297 becomes notification id 1.
        if (savedInstanceState == null &&
                cancelDateTimeReminderNotification)
        {
            HashMap map = ReminderHelper.dayNameResIds;
            NotificationManager notificationManager =
                    (NotificationManager) RenvoVoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel("com.melsavo.renvovo", (int) existingNoteId);
        }

        //
        // Get ViewModel
        //
        {
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(store, factory);

            Class newNoteViewModelKotlinClass =
                    NoteViewModel.class;
            // getCanonicalName returns null only for local and anonymous classes, which cannot be
            // used as a key.
            String qualifiedName = newNoteViewModelKotlinClass.getCanonicalName();
            if (qualifiedName == null)
            {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }

            // The key uses the same default-key prefix that ViewModelProvider.get(Class) uses. Any
            // default lookup of NoteViewModel in this activity therefore returns this instance.
            viewModel = (NoteViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName),
                    newNoteViewModelKotlinClass);
        }
        //
        //
        //

        //
        // Analytics
        //
        {
            FirebaseCrashlytics analytics = FirebaseCrashlytics.getInstance();
            FirebaseCrashlytics core = analytics;
            core.setCustomKey("cancelDateTimeReminderNotification", Boolean.toString(cancelDateTimeReminderNotification));
            core.setCustomKey("mAppWidgetId", Integer.toString(appWidgetId));
            analytics.setCustomKey("appWidgetIdType", appWidgetIdType == null ? "null" : Integer.toString(appWidgetIdType.ordinal()));
            // globalKey is logged as its affinity code and its index joined by a comma; code 2
            // with index 5 gives "2,5".
            analytics.setCustomKey("globalKey", globalKey == null ? "null" : globalKey.taskAffinity.code + "," + globalKey.index);
            analytics.setCustomKey("taskAffinity", taskAffinity == null ? "null" : Integer.toString(taskAffinity.code));
            core.setCustomKey("existingNoteId", Long.toString(existingNoteId));
        }
        //
        //
        //

        if (cancelDateTimeReminderNotification == false &&
                appWidgetId == 0 &&
                appWidgetIdType == null &&
                globalKey == null &&
                taskAffinity == null &&
                existingNoteId == 0L)
        {
            // Every extra is at its default, so there is nothing to open. The task ends quietly,
            // without the error report made in the no-extras and bad-id cases.
            super.finishAffinity();

            return;
        }

        // The load needs a positive note id. Otherwise error 9 is reported and the task ends
        // before the view model is used.
        if (!AppUtils.isPositive(existingNoteId))
        {
            AppUtils.reportError(9, false);
            super.finishAffinity();

            return;
        }

        // Both callbacks hold this activity and differ only in their second argument, 0 or 1, so
        // the load can call back into it at two points.
        LaunchCallback preLaunch = new LaunchCallback(this, 0);
        LaunchCallback postLaunch = new LaunchCallback(this, 1);

        viewModel.load(
                this,
                preLaunch,
                postLaunch,
                existingNoteId,
                globalKey);
    }

    public final void launchNewNote(NoteBundle lockListener)
    {
        // The bundle must be non-null because its note decides the target fragment below.
        AppUtils.requireTrue(lockListener != null);

        Note2 note = lockListener.getNote();

        //
        // Getting fragment type
        //
        FragmentType fragmentType;
        // Trash is checked before archive, so a note that is both trashed and archived opens under
        // Trash.
        if (note.isTrashed())
        {
            fragmentType = FragmentType.Trash;
        }
        else if (note.isArchived())
        {
            fragmentType = FragmentType.Archive;
        }
        else
        {
            fragmentType = FragmentType.Notes;
        }
        //
        //
        //

        RenvoVoApplication.instance.clearForegroundState();

        //
        // Analytics
        //
        {
            FirebaseCrashlytics analytics = FirebaseCrashlytics.getInstance();
            analytics.setCustomKey("launcher", "NewNoteChecklistLauncherFragmentActivity");
        }
        //
        //
        //

        Intent intent = new Intent(
                NewNoteChecklistLauncherFragmentActivity.this,
                TaskAffinityNewGenericFragmentActivity.class);
        // Only the Launcher affinity is accepted. Any other value fails this requirement before
        // any extras are written.
        AppUtils.requireTrue(taskAffinity == TaskAffinity.Launcher);
        NoteIntents.putNoteExtras(intent, lockListener, taskAffinity);
        WorkHelper.putFragmentTypeExtra(
                intent,
                fragmentType);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(
                "INTENT_EXTRA_APP_WIDGET_ID_TYPE",
                (Parcelable) appWidgetIdType);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and drops the
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        try
        {
            // If starting the activity throws AndroidRuntimeException, the exception is dropped
            // and the task is still finished below.
            startActivity(intent);
        }
        catch (AndroidRuntimeException exception)
        {
            // The activity could not be started; ignored.
            exception.getMessage();
        }

        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so this launcher leaves nothing behind on the back stack.
        finishAffinity();

        return;
    }

    @Override
    public final void onPasswordSuccess(int requestCode, NoteBundle lockListener)
    {
        // Only request code 10 is expected. Any other code is recorded as a Crashlytics key and
        // then fails requireTrue(false).
        switch (requestCode)
        {
            case 10:
            {
                launchNewNote(lockListener);
            }
            break;

            default:
            {
                FirebaseCrashlytics.getInstance().setCustomKey("requestCode", Integer.toString(requestCode));

                AppUtils.requireTrue(false);
            }
            break;
        }

    }
}
