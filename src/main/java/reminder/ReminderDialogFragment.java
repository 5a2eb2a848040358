/*
 * The reminder being edited lives in the date, time and allDay fields, and the repeat settings
 * live in draft. readDraft splits a NoteDraft into those fields. The pickers and the checkbox
 * change the fields and then call updateViews, which refreshes the views and rebuilds draft
 * through toDraft, so draft keeps up with the controls. The positive button is wired only after
 * the dialog shows, and onSaveInstanceState stores toDraft so that edits survive recreation.
 */
package reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.demo.Feature;
import app.demo.ShopHelper;
import app.model.WeekdayMask;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;
import app.reminder.RepeatDialogFragment;

import sortdialog.ViewClickListener;

/**
 * Sets the reminder of the selected notes: a date, a time (or all day), and an optional repeat,
 * which the repeat spinner's second entry edits in RepeatDialogFragment. OK hands the reminder to the target
 * fragment, a ReminderListener, through ViewClickListener kind 4, which reads draft: the reminder as
 * the controls show it. Remove clears the reminders. The argument is the reminder to start from
 * (INTENT_EXTRA_NOTE_DRAFT): type None opens on the default reminder.
 */
public final class ReminderDialogFragment extends DialogFragment {

    /**
     * ARG_DRAFT keeps the starting reminder and STATE_DRAFT keeps the edited one, so the starting
     * reminder can still be read after a restore.
     */
    private static final String ARG_DRAFT = "INTENT_EXTRA_NOTE_DRAFT";
    private static final String STATE_DRAFT = "REMINDER_DIALOG_DRAFT";

    private LocalDate date;
    private LocalTime time;
    private boolean allDay;
    /**
     * This is true when the starting argument, not the saved state, had a reminder; it alone
     * decides whether Remove is offered.
     */
    private boolean hadReminder;
    public NoteDraft draft;
    public ArrayAdapter<String> listAdapter;

    private TextView dateText;
    private TextView timeText;
    private Spinner repeatSpinner;

    public static ReminderDialogFragment newInstance(NoteDraft draft) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DRAFT, draft);
        ReminderDialogFragment dialog = new ReminderDialogFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state comes before the arguments, so edits made before a rotation are restored
        // instead of the starting reminder.
        NoteDraft draft = savedInstanceState != null
                ? (NoteDraft) savedInstanceState.getParcelable(STATE_DRAFT)
                : (NoteDraft) requireArguments().getParcelable(ARG_DRAFT);
        hadReminder = ((NoteDraft) requireArguments().getParcelable(ARG_DRAFT)).reminderType != CalendarEventType.None;
        // A None draft is replaced by ReminderHelper's default reminder for the current time, so
        // the controls always open on a real date and time.
        if (draft.reminderType == CalendarEventType.None) {
            draft = ReminderHelper.createDefaultReminder(System.currentTimeMillis());
        }
        readDraft(draft);

        Context context = requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.reminder_dialog, null);
        dateText = view.findViewById(R.id.reminder_date);
        timeText = view.findViewById(R.id.reminder_time);
        CheckBox allDayBox = view.findViewById(R.id.reminder_all_day);
        repeatSpinner = view.findViewById(R.id.reminder_repeat_kind);

        // DatePickerDialog months are zero-based and LocalDate months are one-based, hence the -1
        // when opening and the +1 here; picking March gives month 2, which becomes LocalDate month
        // 3.
        dateText.setOnClickListener(v -> new DatePickerDialog(context, (picker, year, month, day) -> {
            date = LocalDate.of(year, month + 1, day);
            updateViews();
        }, date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).show());
        // LocalTime.of takes only the hour and minute, so seconds stay zero; the picker follows
        // the system's 12- or 24-hour setting.
        timeText.setOnClickListener(v -> new TimePickerDialog(context, (picker, hour, minute) -> {
            time = LocalTime.of(hour, minute);
            updateViews();
        }, time.getHour(), time.getMinute(), DateFormat.is24HourFormat(context)).show());
        // All day is a paid feature: without it the box stays off and cannot be ticked.
        boolean allDayAvailable = ShopHelper.isCategoryAvailable(Feature.AllDay);
        allDayBox.setEnabled(allDayAvailable);
        // When the feature is unavailable, an all-day starting reminder becomes a timed one, using
        // the time readDraft filled in.
        allDay = allDay && allDayAvailable;
        allDayBox.setChecked(allDay);
        allDayBox.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            allDay = checked;
            updateViews();
        });

        // The second entry names the repeat; choosing it opens the repeat dialog on this one.
        listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(R.string.reminder_dialog_no_repeat), getString(R.string.reminder_dialog_repeat)}) {
            @Override
            public String getItem(int position) {
                // notifyDataSetChanged makes the spinner ask for this item again, so position 1
                // shows the repeat summary once a repeat is set.
                return position == 1 && isRepeating() ? repeatSummary() : super.getItem(position);
            }
        };
        repeatSpinner.setAdapter(listAdapter);
        repeatSpinner.setSelection(isRepeating() ? 1 : 0);
        repeatSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View v, int position, long id) {
                // The first entry clears the repeat: NotRepeat, with a zero end date, a zero
                // interval and no weekdays.
                if (position == 0) {
                    ReminderDialogFragment.this.draft = ReminderDialogFragment.this.draft.withRepeat(NoteSort.NotRepeat, 0L, 0, WeekdayMask.EMPTY);
                    listAdapter.notifyDataSetChanged();
                } else if (!isRepeating()) {
                    RepeatDialogFragment repeatDialog = RepeatDialogFragment.newInstance(toDraft());
                    repeatDialog.setTargetFragment(ReminderDialogFragment.this, 0);
                    repeatDialog.show(getParentFragmentManager(), "RepeatDialogFragment");
                    // Until the repeat dialog's OK the reminder does not repeat.
                    repeatSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                // The spinner always holds a selection.
            }
        });
        updateViews();

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.reminder_dialog_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null);
        // Remove calls dismissSelectedReminders on the listener found by listener(); if there is
        // none, nothing happens.
        if (hadReminder) {
            builder.setNeutralButton(R.string.reminder_dialog_remove, (dialog, which) -> {
                ReminderListener listener = listener();
                if (listener != null) {
                    listener.dismissSelectedReminders();
                }
            });
        }
        // The OK button is set once the dialog shows, so that ViewClickListener dismisses it.
        AlertDialog alertDialog = builder.create();
        // getButton returns the button only after the dialog is shown. Replacing its click
        // listener skips AlertDialog's automatic dismiss, so ViewClickListener decides when the
        // dialog closes.
        alertDialog.setOnShowListener(shown -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ViewClickListener(this, 4, alertDialog)));
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the controls' current reminder, which onCreateDialog prefers over the arguments
        // when the fragment is recreated.
        outState.putParcelable(STATE_DRAFT, toDraft());
    }

    /**
     * The epoch-millisecond start is converted into the system zone. For an all-day draft the time
     * of day means nothing, so time becomes the current time with seconds dropped, ready for when
     * all day is unticked.
     */
    private void readDraft(NoteDraft draft) {
        this.draft = draft;
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime start = Instant.ofEpochMilli(draft.reminderDateTime).atZone(zone);
        date = start.toLocalDate();
        allDay = draft.reminderType == CalendarEventType.AllDay;
        time = allDay ? LocalTime.now(zone).withSecond(0).withNano(0) : start.toLocalTime().withSecond(0).withNano(0);
    }

    private NoteDraft toDraft() {
        ZoneId zone = ZoneId.systemDefault();
        // An all-day reminder stores only the day, through localDateToMillis. A timed one combines
        // date and time in the system zone. The repeat fields are copied unchanged from draft.
        long start = allDay
                ? ReminderHelper.localDateToMillis(date)
                : ZonedDateTime.of(LocalDateTime.of(date, time), zone).toInstant().toEpochMilli();
        return new NoteDraft(allDay ? CalendarEventType.AllDay : CalendarEventType.DateTime,
                draft.repeat, start, draft.repeatEndDate, draft.repeatInterval, draft.weekdays);
    }

    private boolean isRepeating() {
        // Both None and NotRepeat count as not repeating.
        return draft.repeat != NoteSort.None && draft.repeat != NoteSort.NotRepeat;
    }

    private String repeatSummary() {
        // An interval of 0 or less is shown as 1. The names array is indexed from Daily, so Daily
        // is entry 0 and the constant after it is entry 1; the singular array is used when the
        // interval is 1.
        int interval = Math.max(1, draft.repeatInterval);
        int names = interval == 1 ? R.array.reminder_dialog_repeats_one : R.array.reminder_dialog_repeats;
        String name = getResources().getStringArray(names)[draft.repeat.ordinal() - NoteSort.Daily.ordinal()];
        String summary = getString(R.string.reminder_dialog_repeat_summary, interval, name);
        // An end date of 0 or less adds no until clause.
        if (draft.repeatEndDate > 0L) {
            summary += ", " + getString(R.string.reminder_dialog_until) + " "
                    + DateFormat.getMediumDateFormat(requireContext()).format(new java.util.Date(draft.repeatEndDate));
        }
        return summary;
    }

    public void updateViews() {
        Context context = requireContext();
        ZoneId zone = ZoneId.systemDefault();
        long dateMillis = date.atStartOfDay(zone).toInstant().toEpochMilli();
        dateText.setText(DateFormat.getMediumDateFormat(context).format(new java.util.Date(dateMillis)));
        timeText.setVisibility(allDay ? View.GONE : View.VISIBLE);
        long timeMillis = ZonedDateTime.of(LocalDateTime.of(date, time), zone).toInstant().toEpochMilli();
        timeText.setText(DateFormat.getTimeFormat(context).format(new java.util.Date(timeMillis)));
        // Brings the spinner in line with the repeat, then rebuilds draft from the fields so that
        // OK reads what is shown.
        repeatSpinner.setSelection(isRepeating() ? 1 : 0);
        draft = toDraft();
    }

    private ReminderListener listener() {
        // The target fragment is checked first, then the host activity; if neither is a
        // ReminderListener, null is returned.
        Fragment target = getTargetFragment();
        if (target instanceof ReminderListener) {
            return (ReminderListener) target;
        }
        if (getActivity() instanceof ReminderListener) {
            return (ReminderListener) getActivity();
        }
        return null;
    }
}
