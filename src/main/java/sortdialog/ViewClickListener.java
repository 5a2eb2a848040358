package sortdialog;

import app.background.DispatchRunnable;

import app.callbacks.SetupPasswordDialog;
import app.callbacks.PasswordResultCallback;
import app.callbacks.PasswordFragment;
import app.callbacks.PasswordTypeAdapter;
import app.callbacks.ConfirmState;
import app.ui.listener.DialogButtonListener;

import app.reminder.NoteSort;
import app.reminder.RepeatDialogFragment;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import reminder.ReminderDialogFragment;
import reminder.ReminderListener;

import app.notes.DbRestore;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.R;
import app.notes.LockRepository;

import app.calendar.LockHelper;

import app.demo.DemoImageDialogFragment;

import app.colorpicker.HexColorDialogFragment;

import app.model.PasswordType;
import app.model.Alarm;
import app.model.NoteType;
import app.model.WeekdayMask;

import app.layoutpicker.ChoiceClickListener;

import app.theme2.ThemeHelper;

import app.themes.ThemeAdapter;
import app.themes.ThemeDialogFragment;
import app.themes.ThemeIcon;
import app.themes.ThemeListener;

import app.fab.QuickAddFab;
import app.quickadd.QuickAddDialogFragment;

import app.migration.MigrationUtils;

import app.tasks.IndexedRunnable;

import app.account.NoteFragment;
import app.account.DismissListener;

import android.app.Activity;
import android.app.Dialog;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ViewClickListener implements android.view.View.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object extra;

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            SortDialogFragment fragment = (SortDialogFragment)((OptionAdapter)this.target).owner;
            fragment.mAdapter.selected = (CheckMode)this.extra;
            fragment.mAdapter.notifyDataSetChanged();
            fragment.updateButtons();
            break;
         }
         case 1: {
            PasswordFragment fragment = (PasswordFragment)this.target;
            ConfirmState state = fragment.checkPassword();
            if (state == ConfirmState.ConfirmSuccess) {
               break;
            }

            ConfirmState failState = ConfirmState.ConfirmFail;
            char[] digits = fragment.passwordDigits;
            if (state == failState) {
               Arrays.fill(digits, '\u0000');
               fragment.showMaskedPassword();
            }

            int index = 0;

            while(Character.isDigit(digits[index])) {
               ++index;
               if (index >= digits.length) {
                  break;
               }
            }

            if (index < digits.length && digits[index] == 0) {
               digits[index] = ((Button)this.extra).getText().charAt(0);
               fragment.showMaskedPassword();
               ConfirmState newState = fragment.checkPassword();
               if (newState == ConfirmState.InProgress) {
                  break;
               }

               if (newState == ConfirmState.ConfirmSuccess) {
                  fragment.passwordView.setTextColor(fragment.themeAccentColor);
                  fragment.finishWithResult();
               } else if (newState == ConfirmState.ConfirmFail) {
                  fragment.passwordView.setTextColor(fragment.themeErrorColor);
                  fragment.passwordView.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.shake));
                  ++fragment.failureCount;
                  if (fragment.asActivityFragment) {
                     RenvoVoRoomDatabase repository = RenvoVoRoomDatabase.getInstance();
                     repository.getClass();
                     PasswordResultCallback observer = new PasswordResultCallback(fragment, 0);
                     AppUtils.observeOnce(repository.recoveryEmailDao().getBackupLiveData(), fragment, observer);
                  } else {
                     fragment.recoveryLayout.setVisibility(8);
                  }
               }
            }
            break;
         }
         case 2: {
            SetupPasswordDialog dialog = ((PasswordTypeAdapter)this.target).dialog;
            dialog.viewFlipper.setInAnimation(dialog.slideInAnimation);
            dialog.viewFlipper.setOutAnimation(dialog.slideOutAnimation);
            PasswordType pin = PasswordType.Pin;
            PasswordType type = (PasswordType)this.extra;
            if (type == pin) {
               dialog.viewFlipper.setDisplayedChild(1);
            } else if (type == PasswordType.Pattern) {
               dialog.viewFlipper.setDisplayedChild(2);
            } else if (type == PasswordType.Text) {
               dialog.viewFlipper.setDisplayedChild(3);
               AppUtils.showKeyboard(dialog.requireContext(), dialog.passwordEditText);
               dialog.updateTextInput();
            } else {
               AppUtils.requireTrue(false);
            }

            dialog.updateLayout(dialog.layoutState);
            break;
         }
         case 3: {
            SetupPasswordDialog dialog = (SetupPasswordDialog)this.target;
            ConfirmState state = dialog.getState();
            if (state == ConfirmState.ConfirmSuccess) {
               break;
            }

            boolean delayed = false;
            ConfirmState failState = ConfirmState.ConfirmFail;
            char[] digits = dialog.pinDigits;
            if (state == failState) {
               dialog.firstPin = "";
               Arrays.fill(digits, '\u0000');
            }

            int index = 0;

            while(Character.isDigit(digits[index])) {
               ++index;
               if (index >= digits.length) {
                  break;
               }
            }

            if (index < digits.length && digits[index] == 0) {
               digits[index] = ((Button)this.extra).getText().charAt(0);
            }

            state = dialog.getState();
            if (state == ConfirmState.ConfirmRequired) {
               dialog.updateTitle(state, true);
               dialog.firstPin = new String(digits);
               Arrays.fill(digits, '\u0000');
               state = dialog.getState();
               DispatchRunnable runnable = new DispatchRunnable(dialog, 6, state);
               dialog.pinView.postDelayed(runnable, 1000L);
               delayed = true;
            } else if (state == ConfirmState.ConfirmSuccess) {
               String hash = LockHelper.encodePassword(new String(digits));
               if (!AppUtils.isBlank(hash)) {
                  PasswordType pin = PasswordType.Pin;
                  Alarm password = new Alarm(pin, hash);
                  dialog.password = password;
                  LockRepository.INSTANCE.getClass();
                  IndexedRunnable task = new IndexedRunnable(password, 13);
                  DbRestore.executor.execute(task);
               }
            }

            if (!delayed) {
               dialog.updateTitle(state, true);
            }

            dialog.updatePinIndicators(state);
            dialog.updateMessage(state);
            dialog.updateButtons(state);
            break;
         }
         case 4: {
            ReminderDialogFragment fragment = (ReminderDialogFragment)this.target;
            CalendarEventType type = fragment.draft.reminderType;
            AppUtils.requireTrue(type != null && type != CalendarEventType.None);
            NoteSort repeat = fragment.draft.repeat;
            AppUtils.requireTrue(repeat != null && repeat != NoteSort.None);
            boolean valid = false;
            AppUtils.requireTrue(fragment.draft.weekdays != null);
            AppUtils.requireTrue(fragment.draft.reminderDateTime > 0L);
            AppUtils.requireTrue(fragment.draft.repeatEndDate >= 0L);
            if (fragment.draft.repeatInterval >= 0) {
               valid = true;
            }

            AppUtils.requireTrue(valid);
            Fragment targetFragment = fragment.getTargetFragment();
            if (targetFragment instanceof ReminderListener) {
               ReminderListener listener = (ReminderListener)targetFragment;
               listener.setReminderForSelected(fragment.draft);
            }

            ((AlertDialog)this.extra).dismiss();
            break;
         }
         case 5: {
            RepeatDialogFragment repeatFragment = (RepeatDialogFragment)this.target;
            Fragment targetFragment = repeatFragment.getTargetFragment();
            if (targetFragment instanceof ReminderDialogFragment) {
               ReminderDialogFragment reminderFragment = (ReminderDialogFragment)targetFragment;
               CalendarEventType type = repeatFragment.draft.reminderType;
               boolean valid = true;
               AppUtils.requireTrue(type == CalendarEventType.DateTime || type == CalendarEventType.AllDay);
               if (repeatFragment.draft.reminderDateTime <= 0L) {
                  valid = false;
               }

               AppUtils.requireTrue(valid);
               NoteDraft updated = null;
               if (!repeatFragment.repeatCheckBox.isChecked()) {
                  repeatFragment.draft = repeatFragment.draft.withRepeat(NoteSort.NotRepeat, 0L, 0, WeekdayMask.EMPTY);
                  updated = repeatFragment.draft;
               } else {
                  NoteDraft current = repeatFragment.draft;
                  if (current.repeat == NoteSort.Daily) {
                     repeatFragment.draft = current.withWeekdays(WeekdayMask.EMPTY);
                     updated = repeatFragment.draft;
                  } else if (current.repeat == NoteSort.Weekly) {
                     WeekdayMask weekdays = RepeatDialogFragment.adjustWeekdays(current.weekdays, current.reminderDateTime);
                     if (!weekdays.equals(repeatFragment.draft.weekdays)) {
                        repeatFragment.draft = repeatFragment.draft.withWeekdays(weekdays);
                     }

                     updated = repeatFragment.draft;
                  } else if (current.repeat == NoteSort.Monthly) {
                     repeatFragment.draft = current.withWeekdays(WeekdayMask.EMPTY);
                     updated = repeatFragment.draft;
                  } else if (current.repeat == NoteSort.Yearly) {
                     repeatFragment.draft = current.withWeekdays(WeekdayMask.EMPTY);
                     updated = repeatFragment.draft;
                  } else {
                     AppUtils.requireTrue(false);
                  }
               }

               reminderFragment.getClass();
               reminderFragment.draft = reminderFragment.draft.withRepeat(updated.repeat, updated.repeatEndDate, updated.repeatInterval, updated.weekdays);
               reminderFragment.updateViews();
               reminderFragment.listAdapter.notifyDataSetChanged();
            }

            repeatFragment.updateViews();
            repeatFragment.focusView.requestFocus();
            View focusView = repeatFragment.focusView;
            AlertDialog dialog = (AlertDialog)this.extra;
            IndexedRunnable task = new IndexedRunnable(dialog, 9);
            focusView.post(task);
            break;
         }
         case 6: {
            DemoImageDialogFragment fragment = (DemoImageDialogFragment)this.target;
            fragment.getClass();
            ViewPager pager = (ViewPager)this.extra;
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(Math.min(fragment.demoImages.size() - 1, next));
            break;
         }
         case 7: {
            ViewPager pager = (ViewPager)this.target;
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(Math.min(((NoteColor[])this.extra).length - 1, next));
            break;
         }
         case 8: {
            RenvoVoCloudConfirmVerificationCodeFragment fragment = (RenvoVoCloudConfirmVerificationCodeFragment)this.target;
            if (fragment.verificationCode.length() < 6) {
               char digit = ((Button)this.extra).getText().charAt(0);
               fragment.verificationCode += digit;
               fragment.updateCodeDisplay();
               fragment.updateConfirmEnabled();
            }
            break;
         }
         case 9: {
            Map cache = MainActivity.NAV_MENU_IDS;
            QuickAddFab note = QuickAddFab.Note;
            MainActivity activity = (MainActivity)this.target;
            QuickAddFab action = (QuickAddFab)this.extra;
            if (action == note) {
               activity.createNote(NoteType.Text);
            } else if (action == QuickAddFab.Checklist) {
               activity.createNote(NoteType.Checklist);
            } else {
               activity.getClass();
               if (action == QuickAddFab.NoteAndChecklist) {
                  QuickAddDialogFragment dialogFragment = new QuickAddDialogFragment();
                  dialogFragment.show(activity.getSupportFragmentManager(), "QUICK_ADD_FAB_DIALOG_FRAGMENT");
               } else if (action != QuickAddFab.None) {
                  AppUtils.requireTrue(false);
               }
            }
            break;
         }
         case 10: {
            int index = 0;

            HexColorDialogFragment fragment;
            char[] digits;
            do {
               fragment = (HexColorDialogFragment)this.target;
               digits = fragment.hexDigits;
               if (!HexColorDialogFragment.isHexDigit(digits[index])) {
                  break;
               }

               ++index;
            } while(index < digits.length);

            if (index < digits.length && !HexColorDialogFragment.isHexDigit(digits[index])) {
               digits[index] = ((Button)this.extra).getText().charAt(0);
               fragment.updatePreview();
               fragment.updateConfirmButton();
            }
            break;
         }
         case 11: {
            NoteFragment fragment = (NoteFragment)this.target;
            fragment.getClass();
            if (!app.util.AppUtils.isNetworkConnected()) {
               AppUtils.showLongToastResource(2131952064);
               break;
            }

            String email = MigrationUtils.getTrimmedText(fragment.messageEditText);
            if (email.isEmpty()) {
               break;
            }

            String name = MigrationUtils.getTrimmedText(fragment.emailEditText);
            if (!LockHelper.isValidEmail(name)) {
               name = null;
            }

            String errorMessage;
            if (name == null) {
               if (!AppUtils.isBlank(email)) {
                  String[] parts = Patterns.EMAIL_ADDRESS.split(email);
                  int length = parts.length;
                  if (length != 0 && (length != 1 || !email.equals(parts[0]))) {
                     errorMessage = null;
                  } else {
                     errorMessage = fragment.getString(2131951982);
                  }
               } else {
                  errorMessage = fragment.getString(2131951982);
               }
            } else {
               errorMessage = null;
            }

            if (errorMessage == null) {
               fragment.submit(name, email, fragment.content);
            } else {
               Activity activity = (Activity)this.extra;
               com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity);
               builder.setMessage(errorMessage);
               builder.setPositiveButton(2131951983, new ChoiceClickListener(fragment, name, email, 1));
               builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(fragment, 5));
               Dialog dialog = builder.create();
               dialog.show();
               dialog.setOnDismissListener(new DismissListener(fragment));
            }
            break;
         }
         default: {
            ThemeAdapter adapter = (ThemeAdapter)this.target;
            ThemeDialogFragment dialogFragment = adapter.dialog;
            NoteColor color = (NoteColor)this.extra;
            if (!adapter.variantMode && color.themeIcon != ThemeIcon.None) {
               NoteColor[] colors = null;
               if (color == NoteColor.Pink) {
                  colors = new NoteColor[]{NoteColor.PinkBlack, NoteColor.Pink};
               } else if (color == NoteColor.Purple) {
                  colors = new NoteColor[]{NoteColor.PurpleBlack, NoteColor.Purple};
               } else if (color == NoteColor.Yellow) {
                  colors = new NoteColor[]{NoteColor.YellowBlack, NoteColor.Yellow};
               } else {
                  AppUtils.requireTrue(false);
               }

               Set emptySet = Collections.emptySet();
               ThemeAdapter variantAdapter = new ThemeAdapter(dialogFragment, colors, emptySet, true, -1);
               dialogFragment.recyclerView.setAdapter(variantAdapter);
               dialogFragment.viewAnimator.setInAnimation(dialogFragment.slideIn);
               dialogFragment.viewAnimator.setOutAnimation(dialogFragment.slideOut);
               dialogFragment.viewAnimator.setDisplayedChild(1);
               dialogFragment.backButton.setVisibility(0);
               Dialog dialog = dialogFragment.getDialog();
               if (dialog == null) {
                  break;
               }

               Window window = dialog.getWindow();
               if (window == null) {
                  break;
               }

               View decorView = window.getDecorView();
               if (decorView == null) {
                  break;
               }

               TextView titleView = (TextView)ThemeHelper.findTextView(decorView);
               if (titleView == null) {
                  break;
               }

               titleView.setVisibility(8);
               break;
            }

            Fragment targetFragment = dialogFragment.getTargetFragment();
            if (targetFragment instanceof ThemeListener) {
               dialogFragment.dismiss();
               ((ThemeListener)targetFragment).onThemeSelected(color);
            }
         }
      }

   }

   public ViewClickListener(Object target, int kind, Object extra) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }
}
