/*
 * Routes a view click to one of many handlers, chosen by an integer action code fixed at
 * construction, and casts the stored target to the type that code expects. The handlers cover
 * onboarding, confirm and message dialogs, paywall demos, language choice, reminder dates, local
 * backups, checklist editing, cloud account requests, colour, label and sort pickers, list
 * selection, account picking, theme dialog paging and widget configuration. Each case reads state
 * from its target and then does one of these things: shows a dialog, starts an activity, queues
 * work on an executor, or updates preferences and refreshes views. Codes 0 to 28 have their own
 * cases, and every other value falls to the default branch, which expects a NoteListViewHolder.
 * The pairing of code and target type is a contract with whoever builds the listener, because a
 * mismatch fails the cast only when the click arrives.
 */
package app.listeners;

import host.ActivityHost;

import app.background.DispatchRunnable;

import confirm.ConfirmFragment;

import app.checklist.AddItemViewHolder;
import app.checklist.ChecklistAdapter;
import app.checklist.ChecklistItem;
import app.checklist.ChecklistItemViewHolder;
import app.checklist.ItemViewHolder;
import app.checklist.NoteEditorFragment;
import app.checklist.TextButtonViewHolder;

import app.cloud.account.WorkerTask;
import com.melsavo.renvovo.cloud.RegisterInfo;
import app.cloud.account.AccountTask;

import app.backup2.BackupListFragment;

import app.colorbar.ColorTabListener;
import app.colorbar.LayoutItemHolder;
import app.colorbar.LayoutPickerFragment;
import app.colorbar.SortItemHolder;
import app.colorbar.SortPickerFragment;
import app.colorbar.SwatchAdapter;
import app.colorbar.SwatchItem;
import app.colorbar.SwatchViewHolder;

import com.google.android.gms.common.AccountPicker;

import app.demo.AffiliateDialogFragment;
import app.demo.Feature;
import app.demo.ProductToken;
import app.demo.ShopHelper;

import app.layout.ViewMode;

import app.dialog.NoteAdapter;
import app.dialog.NoteListViewHolder;

import app.http.HttpHelper;

import app.model.LocalBackupViewModel;
import app.model.TabInfo;
import app.model.TabType;

import app.model.BackupType;
import app.notes.RecoveryEmailDao;

import androidx.navigation.ActionOnlyNavDirections;

import sortdialog.OptionAdapter;

import app.paywall.ThemeAdapter;
import app.paywall.ThemeViewHolder;

import reminder.DatePickerDialogFragment;
import reminder.ReminderDateFragment;
import app.reminder.ReminderHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import app.share.ShareUtils;

import app.theme2.ThemeHelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.MessageDialogFragment;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.billing.DemoImagePagerActivity;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudFragmentActivity;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordDoneFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpDoneFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.founder_message.FounderMessageFragmentActivity;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;
import com.melsavo.renvovo.widget.NoteListAppWidgetConfigureFragmentActivity;

import lists.ListAdapter;
import lists.ListCallback;
import lists.ListFragment;
import lists.ListItemHolder;
import lists.ListSelectionListener;

import strings.StringUtils;

import app.notes3.NoteFragment;

import app.themes.ThemeDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import undo.CheckedChangeAction;

import app.time.CalendarDate;
import java.time.Month;

import language.LanguageDialogFragment;
import language.LanguageItem;
import language.LanguageViewHolder;

import apply.ApplyDialogFragment;

import reset.ResetDialogFragment;

import app.migration.MigrationUtils;

import F.TextSetupTask;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds only two final fields, so one instance can stay attached to a view and serve any number of
 * clicks without carrying state between them.
 */
public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Selects the case in onClick; it also fixes which concrete type the target must have.
     */
    public final int action;
    /**
     * Kept as Object because its real type differs per action code; each case casts it on use.
     */
    public final Object target;

    /**
     * Arguments come in target-then-action order, the reverse of the field declarations, so
     * callers must pass them in that order.
     */
    public ClickDispatcher(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v)
    {
        // Local copy of the field; each case casts it into its own target_ variable of the type it
        // needs.
        Object target = this.target;

        switch (action)
        {
            case 0:
            {
                // The host's activity must be the onboarding activity, and it must already report
                // itself initialized before the click resumes its stored pending step.
                ActivityHost target_ = (ActivityHost) target;

                OnBoardingFragmentActivity activity = (OnBoardingFragmentActivity) target_.activity;

                AppUtils.requireTrue(activity.isInitialized());

                activity.proceed(activity.pendingStep);
                break;
            }
            case 1:
            {
                ConfirmFragment target_ = (ConfirmFragment) target;

                // Builds a message dialog from three app strings and the platform cancel label,
                // using the fragment's own dialogType; the trailing 0 and boolean flags are passed
                // through as given.
                MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
                    target_.dialogType,
                    target_.getString(2131951839),
                    target_.getString(2131951837),
                    target_.getString(2131951838),
                    target_.getString(android.R.string.cancel),
                    0,
                    false,
                    false,
                    true);
                // Making the confirm fragment the target, with request code 0, is what routes the
                // dialog's answer back to it; the tag lets the fragment manager find the dialog
                // again.
                messageDialogFragment.setTargetFragment(target_, 0);
                messageDialogFragment.show(
                    target_.getParentFragmentManager(),
                    "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                break;
            }
            case 2:
            {
                ThemeViewHolder target_ = (ThemeViewHolder) target;

                // The adapter position is used directly as an ordinal into Feature.values(), so
                // rows must follow the enum's declaration order; row 0 maps to the first constant,
                // row 1 to the second, and so on.
                int id = target_.getBindingAdapterPosition();

                Feature feature = Feature.values()[id];
                ThemeAdapter adapter = target_.owner;

                {
                    // Logged before the branch, so every demo tap is counted once, whichever
                    // feature it opens.
                    AppUtils.logAnalyticsEvent("paywall_demo", null);

                    // The cloud feature opens the cloud activity in demo mode; every other feature
                    // opens the image pager with that feature's demo items.
                    if (feature == Feature.Cloud) {
                        adapter.context.startActivity(
                            RenvoVoCloudHelper.getCloudActivityIntent(
                                adapter.context, RenvoVoCloudFragmentActivity.Type.Demo));
                    } else {
                        Intent intent = new Intent(adapter.context, DemoImagePagerActivity.class);
                        intent.putExtra(
                            "INTENT_EXTRA_DEMO_IMAGES",
                            ShopHelper.getDemoItems(feature));
                        // The pager opens at index 0, the first demo image.
                        intent.putExtra("INTENT_EXTRA_INDEX", 0);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing pager instance already in
                        // the task, delivering the new intent to it instead of stacking a second
                        // copy.
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        adapter.context.startActivity(intent);
                    }
                }
                break;
            }
            case 3:
            {
                LanguageViewHolder target_ = (LanguageViewHolder) target;

                int id = target_.getBindingAdapterPosition();

                // The holder's position indexes the adapter's language list, and the adapter's
                // fragment is the dialog that owns the list.
                LanguageItem languageItem = (LanguageItem) target_.adapter.languages.get(id);

                LanguageDialogFragment languageDialogFragment = (LanguageDialogFragment) target_.adapter.fragment;

                {
                    // The chosen item is posted as a fragment result on the parent manager under a
                    // fixed request key, so a listener registered there with that key receives it;
                    // the dialog is dismissed only after posting.
                    Bundle result = new Bundle();
                    result.putParcelable(
                        "INTENT_EXTRA_SELECTED_LANGUAGE", languageItem);
                    languageDialogFragment.getParentFragmentManager().setFragmentResult(
                        "LANGUAGE_DIALOG_FRAGMENT_RESULT", result);
                    languageDialogFragment.dismiss();
                }
                break;
            }
            case 4:
            {
                LanguageDialogFragment target_ = (LanguageDialogFragment) target;

                // Passing null empties the search field.
                target_.searchEditText.setText(null);
                break;
            }
            case 5:
            {
                ApplyDialogFragment target_ = (ApplyDialogFragment) target;

                // Changes are applied while the dialog is still showing, and only then is it
                // closed; the reset case below keeps the same order.
                target_.applyChanges();
                target_.dismiss();
                break;
            }
            case 6:
            {
                ResetDialogFragment target_ = (ResetDialogFragment) target;

                target_.performReset();
                target_.dismiss();
                break;
            }
            case 7:
            {
                LinearLayout target_ = (LinearLayout) target;

                // Postpones the message by 30 days: 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms.
                // That exceeds Integer.MAX_VALUE (2,147,483,647), which is why the factors carry
                // the L suffix and the product is computed in long arithmetic.
                RenvoVoOptions.setReminderDoesntWorkMessageNextShownTimestamp(System.currentTimeMillis() + (1000L * 60L * 60L * 24L * 30L));

                // The counter defaults to 0, so the first dismissal stores 1, the next 2, and so
                // on.
                int reminderDoesntWorkMessageMaxShownCount = RenvoVoApplication.instance.preferences.getInt(
                    "REMINDER_DOESNT_WORK_MESSAGE_MAX_SHOWN_COUNT", 0);

                ++reminderDoesntWorkMessageMaxShownCount;

                StringUtils.putInt(
                    RenvoVoApplication.instance.preferences,
                    "REMINDER_DOESNT_WORK_MESSAGE_MAX_SHOWN_COUNT",
                    reminderDoesntWorkMessageMaxShownCount);

                // GONE removes the banner from layout entirely instead of leaving an empty gap.
                target_.setVisibility(View.GONE);
                break;
            }
            case 8:
            {
                ReminderDateFragment target_ = (ReminderDateFragment) target;

                // Start of the reminder's day is converted to epoch milliseconds for the picker,
                // while the initial year, month and day come from the currently selected date.
                long startTimeMillis =
                    ReminderHelper.getStartOfDay(target_.reminder.reminderDateTime).toInstant().toEpochMilli();
                CalendarDate startHolder = ReminderHelper.toCalendarDate(target_.selectedDate);

                // Month.of(...).getValue() - 1 converts the 1-based month to the 0-based form
                // passed to the picker; for example, 3 becomes 2. Month.of throws
                // DateTimeException for values outside 1..12.
                DatePickerDialogFragment datePickerDialogFragment =
                    DatePickerDialogFragment.newInstance(
                        startHolder.year,
                        Month.of(startHolder.month).getValue() - 1,
                        startHolder.day,
                        startTimeMillis);

                // The reminder fragment is set as target with request code 0 so the picked date is
                // returned to it.
                datePickerDialogFragment.setTargetFragment(target_, 0);
                datePickerDialogFragment.show(
                    target_.getParentFragmentManager(),
                    "DATE_PICKER_DIALOG_FRAGMENT");

                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                target_.requireActivity();
                break;
            }
            case 9:
            {
                BackupListFragment target_ = (BackupListFragment) target;

                LocalBackupViewModel localBackupViewModel = target_.viewModel;
                BackupType mode = BackupType.Manual;
                // The busy flag is set on the clicking thread before the work is queued, so the
                // status is raised before the manual backup task starts on AppUtils.executor.
                localBackupViewModel.backupStatus.setValue(true);
                AppUtils.executor.execute(
                    new DispatchRunnable(localBackupViewModel, 17, mode));
                break;
            }
            case 10:
            {
                View target_ = (View) target;

                // Opens this view's context menu from a plain click.
                target_.showContextMenu();
                break;
            }
            case 11:
            {
                AffiliateDialogFragment target_ = (AffiliateDialogFragment) target;

                target_.dismiss();
                break;
            }
            case 12:
            {
                TextButtonViewHolder target_ = (TextButtonViewHolder) target;

                // Toggles the stored flag: the current value (true when unset) is negated and
                // written back. On the first tap nothing is stored, so true becomes false. The
                // same new value then becomes the checked header's state.
                boolean notVisible =
                    !RenvoVoApplication.instance.preferences.getBoolean(
                        "CHECKLIST_ITEM_VISIBLE", true);
                MigrationUtils.putBoolean(
                    RenvoVoApplication.instance.preferences,
                    "CHECKLIST_ITEM_VISIBLE",
                    notVisible);

                target_.adapter.fragment.checkedHeaderInfo.checked = notVisible;
                target_.adapter.fragment.refreshList(false, true);

                // The button starts half a turn away, -180° or +180° depending on the new value,
                // and spins back to 0 over 200 ms, so the spin direction shows which way the
                // toggle went. The image switches between the accent and normal-text resources.
                if (notVisible)
                {
                    target_.button.setRotation(-180f);
                    target_.button.setImageResource(target_.adapter.accentColorRes);
                }
                else
                {
                    target_.button.setRotation(180f);
                    target_.button.setImageResource(target_.adapter.normalTextColorRes);
                }

                target_.button.animate().rotation(0).setDuration(200).start();
                break;
            }
            case 13:
            {
                AddItemViewHolder target_ = (AddItemViewHolder) target;

                ChecklistAdapter checklistAdapter = target_.adapter;

                // Inserts an empty item at index uncheckedItems.size(), right after the last
                // unchecked item, then scrolls to the footer.
                ChecklistAdapter.insertItemAndFocus(
                    checklistAdapter, null, checklistAdapter.fragment.uncheckedItems.size(), true);
                ChecklistAdapter.scrollToFooter(checklistAdapter);
                // Posting defers the text setup until the current click handling has finished on
                // the UI thread.
                v.post(new TextSetupTask(target_, 25));
                break;
            }
            case 14:
            {
                ChecklistItemViewHolder target_ = (ChecklistItemViewHolder) target;

                // Map the holder's position to an index in the adapter's item list
                int position = target_.getAdapterPosition();
                ChecklistAdapter checklistAdapter = target_.adapter;
                // A holder with no position (-1) maps to -1; otherwise the sectioned adapter's
                // flat position is turned into an index within this section.
                int destPosition =
                    position < 0
                    ? -1
                    : checklistAdapter.fragment.sectionedAdapter.getPositionInSection(position);
                List<?> items = checklistAdapter.getItems();
                int n1 = items.size();
                // Any index outside the list yields null, and the whole case then does nothing.
                ChecklistItem checklistItem =
                    destPosition < 0 || destPosition >= n1
                    ? null
                    : (ChecklistItem) items.get(destPosition);

                if (checklistItem != null)
                {
                    // In separated mode the new state follows the section: an item shown in the
                    // checked section becomes unchecked, and any other becomes checked. Without
                    // separation the state is toggled. The selection is cleared in every branch.
                    if (RenvoVoOptions.isMoveCheckedToBottom())
                    {
                        if (checklistAdapter.isChecked)
                        {
                            checklistItem.setChecked(false);
                            checklistItem.linkedNote = null;
                        }
                        else
                        {
                            checklistItem.setChecked(true);
                            checklistItem.linkedNote = null;
                        }
                    }
                    else
                    {
                        checklistItem.setChecked(!checklistItem.isChecked());
                        checklistItem.linkedNote = null;
                    }

                    NoteEditorFragment noteEditorFragment = checklistAdapter.fragment;
                    // An undo step is recorded only for an item found in noteItems while an undo
                    // head exists and undo is on; for example, checking the item at index 3
                    // records CheckedChangeAction(3, true).
                    int indexOf = noteEditorFragment.noteItems.indexOf(checklistItem);
                    if (indexOf >= 0)
                    {
                        boolean newChecked = checklistItem.isChecked();
                        if (noteEditorFragment.undoHead != null && noteEditorFragment.undoEnabled)
                            noteEditorFragment.pushUndo(
                                new CheckedChangeAction(indexOf, newChecked));
                    }

                    // Runs after the state change and the undo record, so the split lists, header
                    // state, list and menu all reflect the new checked value.
                    noteEditorFragment.splitItemsByChecked();
                    noteEditorFragment.updateAllCheckedState();
                    noteEditorFragment.refreshList(true, false);
                    noteEditorFragment.refreshActivityMenu();

                    boolean relativeItemRef = false;
                    // The scan stops at the first item holding a selection. An empty list has none.
                    for (Object item : noteEditorFragment.noteItems)
                    {
                        if (((ChecklistItem) item).linkedNote != null)
                        {
                            relativeItemRef = true;
                            break;
                        }
                    }

                    // The keyboard hides only once no item holds a selection
                    if (!relativeItemRef) noteEditorFragment.hideKeyboard();
                }
                break;
            }
            case 15:
            {
                ItemViewHolder target_ = (ItemViewHolder) target;

                ChecklistAdapter checklistAdapter = target_.adapter;

                // Any field being edited loses focus before the new item is inserted at index 0
                // with the flag set to false.
                if (checklistAdapter.focusedEditText != null) checklistAdapter.focusedEditText.clearFocus();

                ChecklistAdapter.insertItemAndFocus(checklistAdapter, null, 0, false);
                // Text setup is deferred with code 26, after the insertion.
                v.post(new TextSetupTask(target_, 26));
                break;
            }
            case 16:
            {
                ResetPasswordConfirmVerificationCodeFragment target_ =
                    (ResetPasswordConfirmVerificationCodeFragment) target;

                // The view model is cleared and marked busy before the request is built.
                target_.viewModel.reset();
                target_.viewModel.busyLiveData.setValue(true);

                String verificationCode = target_.getInputText();
                // The entered code must be exactly 10 characters long.
                AppUtils.requireTrue(verificationCode.length() == 10);

                // The confirmation id from the earlier reset response is sent with the code on the
                // HTTP executor, so the click thread does not wait on the network.
                HttpHelper.executor.execute(
                    new AccountTask(
                        target_.viewModel,
                        target_.resetPasswordResponse.getConfirmationUuid(),
                        verificationCode,
                        3));
                break;
            }
            case 17:
            {
                RenvoVoCloudFragmentActivity target_ = (RenvoVoCloudFragmentActivity) target;

                // Clears the view model, then sets the stored cloud account and sign-up purchase
                // info to null before closing the activity.
                target_.viewModel.reset();

                RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;

                renvoVoOptions.setRenvoVoCloudAccount(null);
                renvoVoOptions.setRenvoVoCloudSignUpPurchaseInfo(null);

                target_.finish();
                break;
            }
            case 18:
            {
                RenvoVoCloudResetPasswordDoneFragment target_ =
                    (RenvoVoCloudResetPasswordDoneFragment) target;

                // Navigation.findNavController throws IllegalStateException when the view has no
                // NavController attached.
                androidx.navigation.Navigation.findNavController(target_.getView()).navigate(
                    new ActionOnlyNavDirections(2131361955));
                break;
            }
            case 19:
            {
                RenvoVoCloudResetPasswordFragment target_ = (RenvoVoCloudResetPasswordFragment) target;

                // The keyboard is hidden and a new request started before the busy state is raised
                // and the worker is queued with the trimmed email, password and an app string.
                AppUtils.hideKeyboard(target_.getView());

                target_.viewModel.startNewRequest();
                target_.viewModel.stateLiveData.setValue(true);
                HttpHelper.executor.execute(
                    new WorkerTask(
                        target_.viewModel,
                        MigrationUtils.getTrimmedText(target_.emailEdit),
                        target_.getPassword(),
                        target_.getString(2131952072)));
                break;
            }
            case 20:
            {
                RenvoVoCloudSignUpDoneFragment target_ = (RenvoVoCloudSignUpDoneFragment) target;

                // Closes the whole hosting activity, not just this fragment.
                target_.requireActivity().finish();
                break;
            }
            case 21:
            {
                RenvoVoCloudSignUpFragment target_ = (RenvoVoCloudSignUpFragment) target;

                AppUtils.hideKeyboard(target_.getView());

                RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;

                ProductToken productToken = renvoVoOptions.getProductToken();
                // Without a stored product token, a toast is shown and the request is skipped; the
                // busy state is never raised.
                if (productToken == null) {
                    AppUtils.showToastResource(2131951793);
                    break;
                }

                target_.viewModel.startNewRequest();
                target_.viewModel.stateLiveData.setValue(true);
                // Registration sends the trimmed email, the password, the literal "google", and
                // the token's product id and token value, along with an app string, on the HTTP
                // executor.
                HttpHelper.executor.execute(
                    new AccountTask(target_.viewModel, new RegisterInfo(
                        MigrationUtils.getTrimmedText(target_.emailEdit),
                        target_.getPassword(),
                        "google",
                        productToken.productId,
                        productToken.token,
                        target_.getString(2131952072))));
                break;
            }
            case 22:
            {
                SwatchViewHolder target_ = (SwatchViewHolder) target;

                int position = target_.getBindingAdapterPosition();
                // A holder with no position (-1) ignores the click.
                if (position < 0) break;

                SwatchAdapter adapter = target_.adapter;
                SwatchItem item = (SwatchItem) adapter.items.get(position);
                // instanceof is false for a null parent, so the colour is forwarded only when the
                // picker sits inside a ColorTabListener.
                if (adapter.fragment.getParentFragment() instanceof ColorTabListener)
                    ((ColorTabListener) adapter.fragment.getParentFragment()).onColorChanged(item.color);
                break;
            }
            case 23:
            {
                SortItemHolder target_ = (SortItemHolder) target;

                int id = target_.getBindingAdapterPosition();
                if (id < 0) break;

                OptionAdapter adapter = target_.adapter;
                // Items are read as ViewMode values, and the adapter's owner must be a
                // LayoutPickerFragment for the listener lookup to succeed.
                ViewMode viewMode = (ViewMode) ((List<?>) adapter.items).get(id);

                if (((LayoutPickerFragment) adapter.owner).getParentFragment() instanceof ColorTabListener)
                    ((ColorTabListener) ((LayoutPickerFragment) adapter.owner).getParentFragment()).onLabelChanged(viewMode);
                break;
            }
            case 24:
            {
                LayoutItemHolder target_ = (LayoutItemHolder) target;

                int id = target_.getBindingAdapterPosition();
                if (id < 0) break;

                OptionAdapter adapter = target_.adapter;

                // Items here are CheckMode values, and the adapter's owner must be a
                // SortPickerFragment.
                CheckMode checkMode = (CheckMode) ((List<?>) adapter.items).get(id);

                SortPickerFragment sortPickerFragment = (SortPickerFragment) adapter.owner;

                AppUtils.requireTrue(checkMode != null);

                // With sort options on, the selection is kept in the adapter and the direction
                // buttons are updated. Otherwise a layout option built from the mode is
                // forwarded to the listener.
                if (RenvoVoOptions.useSortOptions())
                {
                    // The selection is stored in the picker's own adapter and the whole list is
                    // redrawn, so the new row shows as selected.
                    OptionAdapter checkModeAdapter = sortPickerFragment.adapter;

                    checkModeAdapter.selected = checkMode;

                    checkModeAdapter.notifyDataSetChanged();

                    sortPickerFragment.updateButtons();
                }
                else
                {
                    // Builds the option from the chosen mode and forwards it only when the parent
                    // fragment is a ColorTabListener.
                    AppLogger layoutOption = AppUtils.newSortOption(checkMode);

                    if (sortPickerFragment.getParentFragment() instanceof ColorTabListener)
                        ((ColorTabListener) sortPickerFragment.getParentFragment()).onSmartTabChanged(layoutOption);
                }
                break;
            }
            case 25:
            {
                ListItemHolder target_ = (ListItemHolder) target;

                int adapterPosition = target_.getAdapterPosition();

                ListAdapter checklistAdapter = target_.adapter;

                SectionedRecyclerViewAdapter contextMenuDelegate = checklistAdapter.fragment.sectionAdapter;

                // Checked against the sectioned adapter's count first, so -1 or a stale position
                // past the end does nothing.
                int count = contextMenuDelegate.getItemCount();
                if (adapterPosition < 0 || adapterPosition >= count) break;

                // The flat position becomes an index into this section's items before the lookup.
                int id = contextMenuDelegate.getPositionInSection(adapterPosition);

                ListCallback listCallback = (ListCallback) checklistAdapter.items.get(id);

                ListFragment listFragment = checklistAdapter.fragment;

                Fragment callback = listFragment.getTargetFragment();

                // The fragment registered as target receives the chosen item if it implements the
                // listener; the dialog is dismissed either way.
                if (callback instanceof ListSelectionListener) ((ListSelectionListener) callback).onItemSelected(listCallback);

                listFragment.dismiss();
                break;
            }
            case 26:
            {
                NoteFragment target_ = (NoteFragment) target;

                try
                {
                    // Restricts the picker to accounts of type "com.google".
                    final List<String> types = Collections.singletonList("com.google");
                    final ArrayList<String> typesArrayList = (types == null) ? null : new ArrayList<String>(types);
                    final AccountPicker.AccountChooserOptions intentOptions =
                        new AccountPicker.AccountChooserOptions.Builder()
                            .setAllowableAccountsTypes(typesArrayList)
                            .setAlwaysShowAccountPicker(false)
                            .build();
                    // Request code 71 identifies this result when it returns to the fragment. If
                    // no activity can handle the intent, the exception is caught and the tap does
                    // nothing.
                    target_.startActivityForResult(
                        AccountPicker.newChooseAccountIntent(intentOptions),
                        71);
                }
                catch (ActivityNotFoundException e) {}
                break;
            }
            case 27:
            {
                ThemeDialogFragment target_ = (ThemeDialogFragment) target;

                // Acts only when a page after the first is showing; the click then returns to page
                // 0 with the slide animations.
                if (target_.viewAnimator.getDisplayedChild() > 0)
                {
                    AppUtils.hideKeyboard(target_.getView());

                    target_.viewAnimator.setInAnimation(target_.slideIn);
                    target_.viewAnimator.setOutAnimation(target_.slideOut);
                    target_.viewAnimator.setDisplayedChild(0);
                    target_.backButton.setVisibility(View.GONE);

                    Dialog dialog_ = target_.getDialog();

                    {
                        // Each level — dialog, window, decor view, title view — may be null, and
                        // the title is shown again only if all of them exist.
                        if (dialog_ != null)
                        {
                            Window window = dialog_.getWindow();
                            if (window != null)
                            {
                                View view = window.getDecorView();
                                if (view != null)
                                {
                                    TextView theTextView = (TextView) ThemeHelper.findTitleView(view);
                                    if (theTextView != null) theTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 28:
            {
                FounderMessageFragmentActivity target_ = (FounderMessageFragmentActivity) target;

                target_.finish();
                break;
            }
            default:
            {
                // Any action code without its own case lands here, so the target must be a
                // NoteListViewHolder.
                NoteListViewHolder target_ = (NoteListViewHolder) target;

                int id = target_.getBindingAdapterPosition();

                NoteAdapter noteAdapter = target_.adapter;
                // The holder's position indexes the adapter's tab list.
                TabInfo tabInfo = (TabInfo) noteAdapter.tabs.get(id);

                FragmentActivity fragmentActivity = noteAdapter.fragment.requireActivity();

                // Only a widget configuration activity is updated; under any other host the click
                // does nothing.
                if (fragmentActivity instanceof NoteListAppWidgetConfigureFragmentActivity)
                {
                    NoteListAppWidgetConfigureFragmentActivity activity = (NoteListAppWidgetConfigureFragmentActivity) fragmentActivity;
                    activity.noteListConfig.setName(tabInfo.name);
                    activity.noteListConfig.setType(tabInfo.type);
                    activity.noteListConfig.setAppWidgetId(activity.appWidgetId);
                    // A calendar list whose sort has check mode None is given a Reminder sort
                    // option before the configuration is saved.
                    if (activity.noteListConfig.getType() == TabType.Calendar
                        && activity.noteListConfig.getSortOption().checkMode == CheckMode.None)
                        activity.noteListConfig.setSortOption(AppUtils.newSortOption(CheckMode.Reminder));
                    activity.saveConfig(true);
                }
                break;
            }
        }
    }
}
