/*
 * Opens the drawing screen once for its host activity and turns a saved drawing into a new text
 * note that it hands to the note screen. onCreate reads the label, date, widget id and widget id
 * type from the arguments, attaches the activity-scoped DrawingViewModel's drawingResult observer
 * and, on first launch, starts DrawingActivity with an entry from ImageUtils.createNewPngEntry.
 * onActivityResult either builds an attachment and passes it to onDrawingSaved or finishes the
 * host activity. onDrawingSaved builds the note, starts the note activity and finishes the
 * affinity.
 */
package app.dialog;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.divyanshu.draw.activity.DrawingActivity;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.AppWidgetIdType;
import com.melsavo.renvovo.widget.TaskAffinityNewGenericFragmentActivity;

import app.archive.DispatchingObserver;
import app.attachment.DrawingViewModel;
import app.attachment.ImageUtils;
import app.attachment.NoteEvent;
import app.drawing.DrawingInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.Attachment;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType;
import app.notes.NoteIntents;
import app.notes.WorkHelper;
import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;
import java.time.LocalDate;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public class DrawingLauncherFragment extends androidx.fragment.app.Fragment
{
    @Nullable public String label = null;
    @Nullable public YearMonthDay yearMonthDay = null;
    /**
     * Stays INVALID_APPWIDGET_ID unless the arguments carry a widget id; it is forwarded unchanged
     * to the note activity.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    @Nullable public AppWidgetIdType appWidgetIdType = null;

    public final DispatchingObserver drawingResultObserver = new DispatchingObserver(this, 10);

    /**
     * True once this fragment has already started the drawing screen, as recorded in its
     * arguments.
     */
    public boolean launched;
    public DrawingViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Throws when the fragment has no arguments, so the getArguments() call below is non-null.
        requireArguments();

        {
            Bundle arguments = getArguments();
            this.label = arguments.getString("INTENT_EXTRA_LABEL");
            // Absent keys leave label, date and widget type null; a null date later means the note
            // gets no reminder.
            this.yearMonthDay = (YearMonthDay) arguments.getParcelable("INTENT_EXTRA_YEAR_MONTH_DAY");
            this.appWidgetId = arguments.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            this.appWidgetIdType = (AppWidgetIdType) arguments.getParcelable("INTENT_EXTRA_APP_WIDGET_ID_TYPE");
            this.launched = arguments.getBoolean("_INTENT_EXTRA_LAUNCHED", false);
            // Writing the flag back into the arguments bundle keeps it across a recreation,
            // because fragment arguments are restored with the fragment, so launched reads true on
            // the next onCreate.
            arguments.putBoolean("_INTENT_EXTRA_LAUNCHED", true);
        }

        {
            // Scoped to the activity, so the view model outlives a recreation of this fragment and
            // is shared with the rest of that activity.
            ViewModelProvider holder = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) requireActivity());
            this.viewModel = (DrawingViewModel) holder.get(DrawingViewModel.class);
        }

        // Removing first leaves exactly one observer from this fragment even if onCreate runs
        // again on the same instance.
        this.viewModel.drawingResult.removeObservers(this);
        this.viewModel.drawingResult.observe(this, this.drawingResultObserver);

        // Only launch the drawing screen once, not again after a restore.
        if ((savedInstanceState == null) && (!this.launched))
        {
            FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "start");
            Intent intent = new Intent(this.requireContext(), DrawingActivity.class);
            intent.putExtra("INTENT_EXTRA_DRAWING_INFO", ImageUtils.createNewPngEntry());
            // Request code 18 is the one onActivityResult checks for.
            this.startActivityForResult(intent, 18);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 18)
        {
            FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "end");
            if (resultCode == Activity.RESULT_OK)
            {
                DrawingInfo editedDrawing = (DrawingInfo) data.getParcelableExtra("INTENT_EXTRA_DRAWING_INFO");
                // A successful result must carry the edited drawing; a missing one fails this
                // check.
                AppUtils.requireTrue(editedDrawing != null);
                Attachment attachment = ImageUtils.createDrawingEntry(editedDrawing);
                this.onDrawingSaved(new NoteEvent(attachment, null));
            }
            else
            {
                // Any result other than RESULT_OK, such as a cancel, closes the host activity and
                // no note is created.
                this.requireActivity().finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // ---------------------------------------------------------------------------------------------

    public final void onDrawingSaved(NoteEvent event)
    {
        NoteBundle note = new NoteBundle();
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(event.attachment);
        // The new note holds the drawing as its only attachment.
        note.setAttachments(attachments);

        {
            Note2 note2 = note.getNote();
            note2.setLabel(this.label);
            note2.setType(NoteType.Text);
            note2.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
            note2.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
            note2.setCreatedTimestamp(System.currentTimeMillis());

            // A date from the arguments becomes a default reminder at that day's millisecond
            // value; with no date the reminder is cleared instead.
            NoteDraft draft = this.yearMonthDay == null ? null : ReminderHelper.createDefaultReminder(ReminderHelper.localDateToMillis(LocalDate.of(this.yearMonthDay.year, this.yearMonthDay.month, this.yearMonthDay.day)));
            if (draft == null)
            {
                ReminderHelper.clearReminder(note.getNote());
            }
            else
            {
                ReminderHelper.applyReminder(note.getNote(), draft);
            }
        }

        FirebaseCrashlytics.getInstance().setCustomKey("launcher", "DrawingLauncherFragment");

        final Intent i;
        i = new Intent(this.requireActivity(), TaskAffinityNewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(i, note, TaskAffinity.Launcher);
        WorkHelper.putFragmentTypeExtra(i, FragmentType.Notes);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
        // The cast selects the Parcelable overload of putExtra; a null widget type is put as null.
        i.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) this.appWidgetIdType);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the note activity in the task
        // and drops the activities above it, instead of stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        this.requireActivity().startActivity(i);
        // Finishes this activity and the ones below it in the task that share its affinity, so
        // going back from the note does not return to these launcher screens.
        this.requireActivity().finishAffinity();
    }
}
