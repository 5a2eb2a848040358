/*
 * Dispatches each edit by kind to the object passed as target, which is cast to a fixed type for
 * that kind. A kind paired with the wrong target fails with ClassCastException on the first edit.
 * Kind 0 unlocks an InputTextDialog on a matching text password, and kind 2 rebuilds a repeat
 * draft. Kinds 1, 9 and 10 and the default filter lists and toggle a clear button. Kinds 3 to 7
 * update search, verification-code, title and tab-editing views.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;
import com.melsavo.renvovo.search.InNoteSearchView;

import language.LanguageDialogFragment;
import app.holiday.CountryDialogFragment;
import app.holiday.FilterDialogFragment;
import app.holiday.SubdivisionDialogFragment;
import app.model.PasswordType;
import app.model.TabInfo;
import app.model.WeekdayMask;
import app.notes2.NewTabViewHolder;
import app.notes2.NoteViewHolder;
import app.pagelist.SearchListener;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import app.reminder.NoteSort;
import app.reminder.RepeatDialogFragment;

/**
 * One watcher shared by many views, selected by kind. afterTextChanged handles every kind except
 * 8; onTextChanged does nothing.
 */
public final class SwitchTextWatcher implements TextWatcher
{
    public final Object target;
    public final int kind;

    public SwitchTextWatcher(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        switch (kind)
        {
            case 0:
            {
                InputTextDialog this_ = (InputTextDialog) target;
                // The whole field is compared on every edit, so the dialog finishes as soon as the
                // text equals the lock password, with no confirm step.
                String string = this_.passwordEditText.getText().toString();
                boolean hasPassword = false;
                if (string.equals(this_.lockPassword.getPassword()))
                {
                    hasPassword = true;
                }
                else
                {
                    PasswordSession session = RenvoVoOptions.INSTANCE.getTemporaryPassword();
                    if (session != null && session.isActive())
                    {
                        // A temporary session password is accepted only while the session is
                        // active and only if its type is Text.
                        if (session.getLockPassword().getType() == PasswordType.Text
                                && string.equals(session.getLockPassword().getPassword()))
                        {
                            hasPassword = true;
                        }
                    }
                }
                // Without a match, the edit has no effect; only a match reaches finishWithResult.
                if (!hasPassword)
                {
                    break;
                }
                this_.finishWithResult();
                return;
            }
            case 1:
            {
                LanguageDialogFragment this_ = (LanguageDialogFragment) target;
                String string = editable.toString().trim();
                // Both branches filter with the trimmed text. An empty query makes the clear
                // button invisible, though it still takes space.
                if (string.isEmpty())
                {
                    this_.clearButton.setVisibility(View.INVISIBLE);
                    this_.showFiltered(this_.filter(string));
                    break;
                }
                this_.clearButton.setVisibility(View.VISIBLE);
                this_.showFiltered(this_.filter(string));
                break;
            }
            case 2:
            {
                // Non-numeric text, including an empty field, becomes -1, so anything below 1
                // disables button -1, which is DialogInterface.BUTTON_POSITIVE. For example, "12"
                // passes with 12 days.
                int repeatDays = -1;
                try
                {
                    repeatDays = Integer.parseInt(editable.toString());
                }
                catch (NumberFormatException ignored)
                {
                    repeatDays = -1;
                }

                RepeatDialogFragment this_ = (RepeatDialogFragment) target;
                if (repeatDays <= 0)
                {
                    androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this_.getDialog();
                    Button button = dialog.getButton(-1);
                    button.setEnabled(false);
                    break;
                }
                CalendarEventType calendarEventType = this_.draft.reminderType;
                long startTime = this_.draft.repeatEndDate;
                NoteSort noteSort = this_.draft.repeat;
                long endTime = this_.draft.reminderDateTime;
                WeekdayMask weekdayMask = this_.draft.weekdays;
                // startTime actually holds repeatEndDate and endTime holds reminderDateTime. The
                // new draft receives type, repeat, reminderDateTime, repeatEndDate, the parsed
                // days and weekdays, in that order.
                this_.draft = new NoteDraft(calendarEventType, noteSort, endTime, startTime, repeatDays, weekdayMask);
                this_.updateInterval(repeatDays);
                this_.updateButtons();
                break;
            }
            case 3:
            {
                InNoteSearchView this_ = (InNoteSearchView) target;
                String query = editable.toString().trim();
                // An empty query disables both buttons, and the listener still receives the query,
                // even the empty string.
                if (query.isEmpty())
                {
                    this_.clearButton.setEnabled(false);
                    this_.backButton.setEnabled(false);
                }
                SearchListener listener = this_.listener;
                if (listener != null)
                {
                    listener.onQueryChanged(query);
                }
                break;
            }
            case 4:
            {
                ResetPasswordConfirmVerificationCodeFragment this_ = (ResetPasswordConfirmVerificationCodeFragment) target;
                this_.updateSubmitButton();
                View decorView = this_.codeEditText;
                Runnable runnable = this_.textWatcher;
                // Each edit removes the pending check and resets the hint and colour. The check is
                // re-posted 2500 ms after the last edit, and only while the code is invalid and
                // not blank.
                decorView.removeCallbacks(runnable);
                this_.codeInputLayout.setHint(this_.getString(2131952665));
                AppUtils.setFocusedTextColor(this_.codeInputLayout, this_.primaryColor, false);
                if (!this_.isCodeValid())
                {
                    String verificationCode = this_.getInputText();
                    if (!AppUtils.isBlank(verificationCode)) {
                        this_.codeEditText.postDelayed(runnable, 2500L);
                    }
                }
                break;
            }
            case 5:
            {
                NewGenericFragmentActivity this_ = (NewGenericFragmentActivity) target;
                // The user's own title freezes it before the edit is forwarded: the body no longer
                // sets it.
                this_.titleFreeze = true;
                this_.onTitleChanged(editable);
                break;
            }
            case 6:
            {
                boolean blank = AppUtils.isBlank(editable.toString());
                NewTabViewHolder this_ = (NewTabViewHolder) target;

                if (blank)
                {
                    // A blank name shows the adapter's default icon, and any other text its active
                    // icon.
                    this_.iconView.setImageResource(this_.adapter.defaultIconRes);
                }
                else
                {
                    this_.iconView.setImageResource(this_.adapter.activeIconRes);
                }
                break;
            }
            case 7:
            {
                NoteViewHolder this_ = (NoteViewHolder) target;
                String s = editable.toString();
                TabInfo editNote = this_.adapter.fragment.editingNote;
                TabInfo note = this_.getNote();

                // The typed text is copied into the editing note only when both notes exist and
                // share an id.
                if (editNote != null && note != null)
                {
                    if (note.id == editNote.id)
                    {
                        editNote.name = s;
                    }
                }

                if (note != null)
                {
                    // If note and editNote are the same object, its name was just set to s, so
                    // this comparison holds. The done button stays on the default icon while the
                    // text equals the saved name or the saved name is blank.
                    if (AppUtils.stringsEqual(note.name, s)
                            || AppUtils.isBlank(note.name))
                    {
                        this_.doneButton.setImageResource(this_.adapter.defaultIconRes);
                    }
                    else
                    {
                        this_.doneButton.setImageResource(this_.adapter.activeIconRes);
                    }
                }
                break;
            }
            case 8:
                break;
            case 9:
            {
                CountryDialogFragment this_ = (CountryDialogFragment) target;
                String trimmed = editable.toString().trim();
                if (trimmed.isEmpty())
                {
                    this_.clearButton.setVisibility(View.INVISIBLE);
                }
                else {
                    this_.clearButton.setVisibility(View.VISIBLE);
                }
                // LiveData.setValue must run on the main thread, which holds because TextWatcher
                // callbacks are delivered there.
                this_.viewModel.countryQuery.setValue(trimmed);
                break;
            }
            case 10:
            {
                SubdivisionDialogFragment this_ = (SubdivisionDialogFragment) target;
                String trimmed = editable.toString().trim();
                if (trimmed.isEmpty())
                {
                    this_.clearButton.setVisibility(View.INVISIBLE);
                }
                else {
                    this_.clearButton.setVisibility(View.VISIBLE);
                }
                this_.viewModel.subdivisionQuery.setValue(trimmed);
                break;
            }
            // Every kind not matched above, including 11, lands here and is cast to
            // FilterDialogFragment.
            default:
            {
                FilterDialogFragment this_ = (FilterDialogFragment) target;
                String trimmed = editable.toString().trim();
                if (trimmed.isEmpty())
                {
                    this_.clearButton.setVisibility(View.INVISIBLE);
                }
                else {
                    this_.clearButton.setVisibility(View.VISIBLE);
                }
                this_.viewModel.query.setValue(trimmed);
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        int kind = this.kind;
        switch (kind)
        {
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            case 0:
            case 9:
            case 10:
            case 11:
            {
                break;
            }
        }
    }
}
