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
import android.widget.EditText;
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

import sortdialog.ViewClickListener;

/**
 * Sets the reminder of the selected notes: a date, a time (or all day), and an optional repeat
 * every N days, weeks, months or years until an end date. OK hands the reminder to the target
 * fragment, a ReminderListener, through ViewClickListener kind 4, which reads draft: the reminder as
 * the controls show it. Remove clears the reminders. The argument is the reminder to start from
 * (INTENT_EXTRA_NOTE_DRAFT): type None opens on the default reminder.
 */
public final class ReminderDialogFragment extends DialogFragment {

    private static final String ARG_DRAFT = "INTENT_EXTRA_NOTE_DRAFT";
    private static final String STATE_DRAFT = "REMINDER_DIALOG_DRAFT";

    /**
     * The repeats offered, in the order of the repeat spinner.
     */
    private static final NoteSort[] REPEATS = {NoteSort.Daily, NoteSort.Weekly, NoteSort.Monthly, NoteSort.Yearly};

    private LocalDate date;
    private LocalTime time;
    private boolean allDay;
    private boolean repeat;
    private NoteSort repeatKind;
    private LocalDate repeatEnd;
    private WeekdayMask weekdays;
    private boolean hadReminder;
    private int pendingInterval = 1;
    public NoteDraft draft;

    private TextView dateText;
    private TextView timeText;
    private TextView endText;
    private EditText intervalText;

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
        NoteDraft draft = savedInstanceState != null
                ? (NoteDraft) savedInstanceState.getParcelable(STATE_DRAFT)
                : (NoteDraft) requireArguments().getParcelable(ARG_DRAFT);
        hadReminder = ((NoteDraft) requireArguments().getParcelable(ARG_DRAFT)).reminderType != CalendarEventType.None;
        if (draft.reminderType == CalendarEventType.None) {
            draft = ReminderHelper.createDefaultReminder(System.currentTimeMillis());
        }
        readDraft(draft);

        Context context = requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.reminder_dialog, null);
        dateText = view.findViewById(R.id.reminder_date);
        timeText = view.findViewById(R.id.reminder_time);
        endText = view.findViewById(R.id.reminder_repeat_end);
        intervalText = view.findViewById(R.id.reminder_repeat_interval);
        CheckBox allDayBox = view.findViewById(R.id.reminder_all_day);
        CheckBox repeatBox = view.findViewById(R.id.reminder_repeat);
        final View repeatOptions = view.findViewById(R.id.reminder_repeat_options);
        Spinner repeatSpinner = view.findViewById(R.id.reminder_repeat_kind);

        dateText.setOnClickListener(v -> new DatePickerDialog(context, (picker, year, month, day) -> {
            date = LocalDate.of(year, month + 1, day);
            updateViews();
        }, date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).show());
        timeText.setOnClickListener(v -> new TimePickerDialog(context, (picker, hour, minute) -> {
            time = LocalTime.of(hour, minute);
            updateViews();
        }, time.getHour(), time.getMinute(), DateFormat.is24HourFormat(context)).show());
        endText.setOnClickListener(v -> {
            LocalDate start = repeatEnd != null ? repeatEnd : date;
            DatePickerDialog picker = new DatePickerDialog(context, (p, year, month, day) -> {
                repeatEnd = LocalDate.of(year, month + 1, day);
                updateViews();
            }, start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
            // A repeat that never ends is chosen by clearing the end date.
            picker.setButton(DatePickerDialog.BUTTON_NEUTRAL, getString(R.string.reminder_dialog_no_end), (d, which) -> {
                repeatEnd = null;
                updateViews();
            });
            picker.show();
        });

        // All day is a paid feature: without it the box stays off and cannot be ticked.
        boolean allDayAvailable = ShopHelper.isCategoryAvailable(Feature.AllDay);
        allDayBox.setEnabled(allDayAvailable);
        allDay = allDay && allDayAvailable;
        allDayBox.setChecked(allDay);
        allDayBox.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            allDay = checked;
            updateViews();
        });

        String[] repeatNames = getResources().getStringArray(R.array.reminder_dialog_repeats);
        repeatSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, repeatNames));
        repeatSpinner.setSelection(Math.max(0, indexOf(repeatKind)));
        repeatSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View v, int position, long id) {
                repeatKind = REPEATS[position];
                draft = toDraft();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                // The spinner always holds a selection.
            }
        });
        repeatBox.setChecked(repeat);
        repeatOptions.setVisibility(repeat ? View.VISIBLE : View.GONE);
        repeatBox.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            repeat = checked;
            repeatOptions.setVisibility(checked ? View.VISIBLE : View.GONE);
            draft = toDraft();
        });
        intervalText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
                draft = toDraft();
            }
        });
        updateViews();

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.reminder_dialog_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null);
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
        alertDialog.setOnShowListener(shown -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ViewClickListener(this, 4, alertDialog)));
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_DRAFT, toDraft());
    }

    private void readDraft(NoteDraft draft) {
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime start = Instant.ofEpochMilli(draft.reminderDateTime).atZone(zone);
        date = start.toLocalDate();
        allDay = draft.reminderType == CalendarEventType.AllDay;
        time = allDay ? LocalTime.now(zone).withSecond(0).withNano(0) : start.toLocalTime().withSecond(0).withNano(0);
        repeat = draft.repeat != NoteSort.None && draft.repeat != NoteSort.NotRepeat;
        repeatKind = repeat ? draft.repeat : NoteSort.Daily;
        repeatEnd = draft.repeatEndDate > 0L ? Instant.ofEpochMilli(draft.repeatEndDate).atZone(zone).toLocalDate() : null;
        weekdays = draft.weekdays != null ? draft.weekdays : WeekdayMask.EMPTY;
        pendingInterval = Math.max(1, draft.repeatInterval);
    }

    private NoteDraft toDraft() {
        ZoneId zone = ZoneId.systemDefault();
        long start = allDay
                ? ReminderHelper.localDateToMillis(date)
                : ZonedDateTime.of(LocalDateTime.of(date, time), zone).toInstant().toEpochMilli();
        NoteSort repeatValue = repeat ? repeatKind : NoteSort.NotRepeat;
        long end = repeat && repeatEnd != null ? ReminderHelper.localDateToMillis(repeatEnd) : 0L;
        int interval = repeat ? readInterval() : 0;
        return new NoteDraft(allDay ? CalendarEventType.AllDay : CalendarEventType.DateTime,
                repeatValue, start, end, interval, repeat && repeatValue == NoteSort.Weekly ? weekdays : WeekdayMask.EMPTY);
    }

    private int readInterval() {
        if (intervalText == null) {
            return pendingInterval;
        }
        try {
            return Math.max(1, Integer.parseInt(intervalText.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public void updateViews() {
        Context context = requireContext();
        ZoneId zone = ZoneId.systemDefault();
        long dateMillis = date.atStartOfDay(zone).toInstant().toEpochMilli();
        dateText.setText(DateFormat.getMediumDateFormat(context).format(new java.util.Date(dateMillis)));
        timeText.setVisibility(allDay ? View.GONE : View.VISIBLE);
        long timeMillis = ZonedDateTime.of(LocalDateTime.of(date, time), zone).toInstant().toEpochMilli();
        timeText.setText(DateFormat.getTimeFormat(context).format(new java.util.Date(timeMillis)));
        if (repeatEnd == null) {
            endText.setText(R.string.reminder_dialog_no_end);
        } else {
            long endMillis = repeatEnd.atStartOfDay(zone).toInstant().toEpochMilli();
            endText.setText(DateFormat.getMediumDateFormat(context).format(new java.util.Date(endMillis)));
        }
        if (intervalText.getText().length() == 0) {
            intervalText.setText(String.valueOf(pendingInterval));
        }
        draft = toDraft();
    }

    private static int indexOf(NoteSort kind) {
        for (int i = 0; i < REPEATS.length; i++) {
            if (REPEATS[i] == kind) {
                return i;
            }
        }
        return -1;
    }

    private ReminderListener listener() {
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
