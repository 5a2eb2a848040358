/*
 * Edits a reminder's repeat in a dialog that holds one NoteDraft. The draft comes from saved state
 * or the arguments and is brought to a repeating kind with a positive interval. The spinner, the
 * weekday boxes and the end-date picker each write one part of it by replacing it with a new copy,
 * and updateViews then redraws the options, boxes and end text from the draft. updateButtons keeps
 * OK enabled while the box is unticked or the interval is positive. onSaveInstanceState stores the
 * draft, so edits survive recreation.
 */
package app.reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.SwitchTextWatcher;
import app.model.WeekdayMask;
import sortdialog.ViewClickListener;

/**
 * The repeat of a reminder: every N days, weeks (on chosen weekdays), months or years, until an
 * end date. The reminder dialog opens it as its target fragment; OK hands draft back through
 * ViewClickListener kind 5, SwitchTextWatcher kind 2 reads the interval.
 */
public final class RepeatDialogFragment extends DialogFragment {

    /**
     * Argument key for the caller's draft. STATE_DRAFT holds the edited draft across recreation.
     */
    private static final String ARG_DRAFT = "INTENT_EXTRA_NOTE_DRAFT";
    private static final String STATE_DRAFT = "REPEAT_DIALOG_DRAFT";

    /**
     * The repeats offered, in the order of the frequency spinner.
     */
    private static final NoteSort[] REPEATS = {NoteSort.Daily, NoteSort.Weekly, NoteSort.Monthly, NoteSort.Yearly};

    /**
     * Replaced, never changed in place, by each listener below, which always read the latest copy.
     */
    public NoteDraft draft;
    /**
     * Shows or hides the options without touching the draft's repeat fields.
     */
    public CheckBox repeatCheckBox;
    public View focusView;

    private View optionsView;
    private EditText intervalText;
    private Spinner frequencySpinner;
    private ArrayAdapter<String> frequencyAdapter;
    private LinearLayout weekdaysView;
    /**
     * One box per DayOfWeek, in the Monday-first order that DayOfWeek.values() gives.
     */
    private final CheckBox[] weekdayBoxes = new CheckBox[7];
    private TextView endText;

    /**
     * The draft goes in the arguments, so it is still there when the framework recreates the
     * fragment.
     */
    public static RepeatDialogFragment newInstance(NoteDraft draft) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DRAFT, draft);
        RepeatDialogFragment dialog = new RepeatDialogFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * A weekly repeat with no weekday chosen repeats on the start's weekday.
     */
    public static WeekdayMask adjustWeekdays(WeekdayMask weekdays, long startTime) {
        // Any chosen weekday is kept. For example, a mask of 0 with a start on a Wednesday (value
        // 3) gives 1 << 2 = 4, the Wednesday bit.
        if (weekdays != null && weekdays.bitwise != 0) {
            return weekdays;
        }
        DayOfWeek day = ReminderHelper.toLocalDate(startTime).getDayOfWeek();
        return new WeekdayMask(1 << (day.getValue() - 1));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state comes before the arguments so edits survive recreation. One of them must
        // hold a draft, or the next line throws.
        draft = savedInstanceState != null
                ? (NoteDraft) savedInstanceState.getParcelable(STATE_DRAFT)
                : (NoteDraft) requireArguments().getParcelable(ARG_DRAFT);
        // A None or NotRepeat draft becomes Daily with interval 1. A Weekly draft with interval 0
        // stays Weekly and gets interval 1.
        boolean repeating = draft.repeat != NoteSort.None && draft.repeat != NoteSort.NotRepeat;
        if (!repeating || draft.repeatInterval <= 0) {
            draft = draft.withRepeat(repeating ? draft.repeat : NoteSort.Daily, draft.repeatEndDate, 1, draft.weekdays);
        }

        Context context = requireContext();
        // Inflated with no parent because the AlertDialog attaches it as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.repeat_dialog, null);
        repeatCheckBox = view.findViewById(R.id.reminder_repeat);
        optionsView = view.findViewById(R.id.reminder_repeat_options);
        intervalText = view.findViewById(R.id.reminder_repeat_interval);
        frequencySpinner = view.findViewById(R.id.reminder_repeat_kind);
        weekdaysView = view.findViewById(R.id.reminder_repeat_weekdays);
        endText = view.findViewById(R.id.reminder_repeat_end);
        focusView = intervalText;

        // The dialog opens when a repeat is chosen, so it opens ticked.
        repeatCheckBox.setChecked(true);
        // Ticking or unticking only redraws the view and the OK state. The draft keeps its repeat,
        // so ticking again restores the same options.
        repeatCheckBox.setOnCheckedChangeListener((button, checked) -> {
            updateViews();
            updateButtons();
        });
        intervalText.setText(String.valueOf(draft.repeatInterval));
        // Added after setText, so writing the first value does not fire the watcher.
        intervalText.addTextChangedListener(new SwitchTextWatcher(this, 2));

        frequencyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());
        frequencySpinner.setAdapter(frequencyAdapter);
        // The adapter is filled before setSelection, because an empty adapter has no position to
        // select.
        updateInterval(draft.repeatInterval);
        // Spinner positions match REPEATS. Math.max turns a -1 from indexOf into position 0,
        // Daily.
        frequencySpinner.setSelection(Math.max(0, Arrays.asList(REPEATS).indexOf(draft.repeat)));
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                NoteSort repeat = REPEATS[position];
                // Choosing Weekly fills an empty weekday mask from the start date. Other repeats
                // keep the mask as it is, so switching back to Weekly brings the same days back.
                WeekdayMask weekdays = repeat == NoteSort.Weekly
                        ? adjustWeekdays(draft.weekdays, draft.reminderDateTime) : draft.weekdays;
                draft = draft.withRepeat(repeat, draft.repeatEndDate, draft.repeatInterval, weekdays);
                updateViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The spinner always holds a selection.
            }
        });

        // Builds the seven weekday boxes in code, in DayOfWeek order, so index i matches days[i]
        // in updateViews.
        DayOfWeek[] days = DayOfWeek.values();
        for (int i = 0; i < days.length; i++) {
            DayOfWeek day = days[i];
            CheckBox box = new CheckBox(context);
            // The label is the first two characters of the day name.
            box.setText(ReminderHelper.getDayOfWeekName(day).substring(0, 2));
            box.setOnCheckedChangeListener((button, checked) -> {
                // Bit is the day value minus 1: Monday is bit 0 (1) and Sunday bit 6 (64). For
                // example, ticking Friday (5) ORs in 16, and unticking clears it.
                int bit = 1 << (day.getValue() - 1);
                // Reads draft.weekdays when the box changes, so the draft must hold a mask by
                // then.
                int bitwise = checked ? draft.weekdays.bitwise | bit : draft.weekdays.bitwise & ~bit;
                draft = draft.withWeekdays(new WeekdayMask(bitwise));
            });
            // Stored by index so updateViews can tick each box from the mask.
            weekdayBoxes[i] = box;
            weekdaysView.addView(box);
        }

        endText.setOnClickListener(v -> {
            // The picker opens on the current end date, or on the start date when there is no end.
            LocalDate start = ReminderHelper.toLocalDate(draft.repeatEndDate > 0L ? draft.repeatEndDate : draft.reminderDateTime);
            DatePickerDialog picker = new DatePickerDialog(context, (p, year, month, day) -> {
                // The picker's month is zero-based and LocalDate's is one-based, so picking month
                // 0 gives January.
                draft = draft.withRepeat(draft.repeat, ReminderHelper.localDateToMillis(LocalDate.of(year, month + 1, day)),
                        draft.repeatInterval, draft.weekdays);
                updateViews();
            }, start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
            // A repeat that never ends is chosen by clearing the end date.
            picker.setButton(DatePickerDialog.BUTTON_NEUTRAL, getString(R.string.reminder_dialog_no_end), (d, which) -> {
                // 0 means no end, which updateViews shows as the no-end text.
                draft = draft.withRepeat(draft.repeat, 0L, draft.repeatInterval, draft.weekdays);
                updateViews();
            });
            picker.show();
        });
        // Fills the boxes, visibility and end text from the draft before the dialog first shows.
        updateViews();

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.reminder_dialog_repeat)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK button is set once the dialog shows, so that ViewClickListener dismisses it.
        alertDialog.setOnShowListener(shown -> {
            // The buttons exist only once the dialog shows, so the OK listener and its enabled
            // state are set here rather than through the builder.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ViewClickListener(this, 5, alertDialog));
            updateButtons();
        });
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The draft with all current edits, read back first by onCreateDialog.
        outState.putParcelable(STATE_DRAFT, draft);
    }

    /**
     * Redraws every view from the draft and the checkbox and changes nothing in the draft itself.
     */
    public void updateViews() {
        boolean repeating = repeatCheckBox.isChecked();
        optionsView.setVisibility(repeating ? View.VISIBLE : View.GONE);
        // Weekdays show only for Weekly, but the mask stays in the draft for other repeats.
        weekdaysView.setVisibility(draft.repeat == NoteSort.Weekly ? View.VISIBLE : View.GONE);
        DayOfWeek[] days = DayOfWeek.values();
        for (int i = 0; i < days.length; i++) {
            // setChecked fires each box's listener, which sets or clears the bit the mask already
            // has, so the draft keeps the same bits.
            weekdayBoxes[i].setChecked(draft.weekdays.contains(days[i]));
        }
        // An end of 0 or below reads as no end; any other value is formatted as a medium date.
        if (draft.repeatEndDate <= 0L) {
            endText.setText(R.string.reminder_dialog_no_end);
        } else {
            endText.setText(DateFormat.getMediumDateFormat(requireContext()).format(new java.util.Date(draft.repeatEndDate)));
        }
    }

    /**
     * Names the frequencies in the singular or plural that the interval takes.
     */
    public void updateInterval(int interval) {
        // Only an interval of exactly 1 takes the singular names; 0 and 2 or more take the plural
        // array. Both arrays must list the four names in REPEATS order.
        int names = interval == 1 ? R.array.reminder_dialog_repeats_one : R.array.reminder_dialog_repeats;
        // The adapter is kept and only its names are swapped, so the spinner still points at the
        // same position in REPEATS.
        frequencyAdapter.clear();
        frequencyAdapter.addAll(getResources().getStringArray(names));
    }

    public void updateButtons() {
        AlertDialog dialog = (AlertDialog) getDialog();
        // Before the dialog shows, the dialog or its button is null; the show listener calls this
        // again once the buttons exist.
        if (dialog == null || dialog.getButton(AlertDialog.BUTTON_POSITIVE) == null) {
            return;
        }
        // A positive interval is needed only while the box is ticked. For example, ticked with
        // interval 0 disables OK, and unticked enables it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!repeatCheckBox.isChecked() || draft.repeatInterval > 0);
    }
}
