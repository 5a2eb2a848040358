/*
 * Routes callbacks for five listener roles through one class. Most methods cast the shared target
 * field to the one type their role needs, so calling a casting method for a different role throws
 * ClassCastException. For the backup view, onCreateActionMode recolours the status bar, and
 * onDestroyActionMode ends the mode, clears all section selections and restores the colours. In a
 * note's in-text search, next and previous step a PageCycler held in the fragment's pageState and
 * highlight the match, while onSearchCleared and onSearchClosed empty that state. The other
 * methods handle colour-picker updates, attachment taps and TrashFragment item taps.
 */
package app.telemetry;

import app.notes.DatabaseHolder;
import app.notes.NoteRepository;

import app.attachment.AttachmentClickListener;
import app.attachment.ImageUtils;

import app.pagelist.PageCycler;
import app.pagelist.SearchListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;

import app.checklist.NoteEditorFragment;
import app.checklist.CollageAdapter;

import com.divyanshu.draw.activity.DrawingActivity;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.search.InNoteSearchView;
import com.melsavo.renvovo.attachment.ScreenSlidePagerActivity;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;

import app.theme2.ThemeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.NoteBundle;

import app.backup2.BackupCallback;
import app.backup2.BackupViewFragment;
import app.backup.BackupHelper;
import app.colorpicker.ColorListener;
import app.colorpicker.ColorPickerDialog;
import app.notes3.ListCallback;
import app.notes3.NoteFragment;
import app.notes3.NoteListAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.select.SelectDialog;
import app.notelist.TrashFragment;
import app.callbacks.NoteObserver;

import androidx.appcompat.view.ActionMode;

public final class MultiCallback implements ActionMode.Callback, ListCallback, AttachmentClickListener, ColorListener, SearchListener {
    /**
     * Set once by the constructor. Its runtime type decides which callbacks can be used, since
     * each casting method expects a single concrete type: BackupViewFragment, ColorPickerDialog,
     * CollageAdapter, NoteFragment or TrashFragment.
     */
    public Object target;

    public MultiCallback(Object obj) {
        this.target = obj;
    }

    /**
     * Ends selection mode and reverses onCreateActionMode. The activity's mode reference is finished and
     * nulled first, so it is never left pointing at an ended mode. Next all three sections drop
     * their selections. Last, the normal status bar colour and light-status flag come back, with
     * the colour applied only on API 21 and later.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        BackupViewFragment backupViewFragment = (BackupViewFragment) this.target;
        BackupViewFragmentActivity backupViewFragmentActivity = (BackupViewFragmentActivity) backupViewFragment.requireActivity();
        ActionMode actionMode = backupViewFragmentActivity.actionMode;
        if (actionMode != null) {
            actionMode.finish();
            backupViewFragmentActivity.actionMode = null;
        }
        backupViewFragment.notesSection.clearSelection();
        backupViewFragment.archiveSection.clearSelection();
        backupViewFragment.trashSection.clearSelection();
        // The flag is turned off along with the selections, and notifyDataSetChanged then rebinds
        // the rows so no selected state stays on screen.
        if (backupViewFragment.selectAllToggle) {
            backupViewFragment.selectAllToggle = false;
        }
        backupViewFragment.adapter.notifyDataSetChanged();
        // secondaryColor is the colour outside the mode, in contrast to the primaryColor that
        // onCreateActionMode applied. The light-status flag comes from the activity here rather
        // than being forced off as on creation.
        int i = backupViewFragment.secondaryColor;
        if (Build.VERSION.SDK_INT >= 21) {
            backupViewFragmentActivity.getWindow().setStatusBarColor(i);
        }
        AppUtils.setLightStatusBar(backupViewFragmentActivity, backupViewFragmentActivity.isLightStatusBar);
    }

    /**
     * Takes the HSV value component as the dialog's brightness, so 0xFFFF0000 gives 1.0 and
     * 0xFF800000 gives 128/255, about 0.50. It then shows the colour in the preview, with the text
     * colour taken from ThemeHelper.getBackgroundColor of the same colour.
     */
    public void applyColor(int i) {
        float[] fArr = new float[3];
        Color.colorToHSV(i, fArr);
        float f = fArr[2];
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.target;
        colorPickerDialog.brightness = f;
        colorPickerDialog.selectedColor = i;
        colorPickerDialog.colorPreview.setBackgroundColor(i);
        colorPickerDialog.colorPreview.setTextColor(ThemeHelper.getBackgroundColor(i));
        // The label is six hex digits for red, green and blue with alpha dropped, so 0x80FF8000
        // shows as #FF8000.
        colorPickerDialog.colorPreview.setText(String.format("#%02X%02X%02X", Integer.valueOf(Color.red(i)), Integer.valueOf(Color.green(i)), Integer.valueOf(Color.blue(i))));
    }

    /**
     * Looks up the attachment by index in the owning editor's note, and an index below zero or
     * past the end returns without starting anything. A drawing in an editable note opens in
     * DrawingActivity when DrawingActivity.c0 accepts its width and height. Every other case,
     * including a rejected drawing, opens the slide pager at that index.
     */
    @Override
    public void onAttachmentClick(int i) {
        NoteEditorFragment checklistFragment = ((CollageAdapter) this.target).owner;
        List d = checklistFragment.getNote().getAttachments();
        if (i < 0 || i >= d.size()) {
            Integer.toString(i);
            return;
        }
        Attachment attachment = (Attachment) d.get(i);
        boolean z = checklistFragment.isReadOnly();
        if (attachment.getType() == AttachmentKind.Drawing && !z) {
            Context O0 = checklistFragment.requireContext();
            if (DrawingActivity.c0(attachment.getWidth(), attachment.getHeight(), O0)) {
                FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "start");
                Intent intent = new Intent(checklistFragment.requireContext(), (Class<?>) DrawingActivity.class);
                // The drawing screen gets a new entry from ImageUtils.createNewPngEntry along with
                // the existing file's path.
                intent.putExtra("INTENT_EXTRA_DRAWING_INFO", ImageUtils.createNewPngEntry());
                intent.putExtra("INTENT_EXTRA_ORIGINAL_FILEPATH", attachment.getPath());
                AppLogger appLogger = AppUtils.defaultSortOption;
                intent.addFlags(603979776);
                // Both branches set ignoreResumePasswordPrompt before launching. The request codes
                // 19 and 8 come back to the fragment's onActivityResult, which lets it tell the
                // drawing screen from the pager.
                checklistFragment.ignoreResumePasswordPrompt = true;
                checklistFragment.startActivityForResult(intent, 19);
                return;
            }
        }
        Intent intent2 = new Intent(checklistFragment.requireContext(), (Class<?>) ScreenSlidePagerActivity.class);
        // The cast needs getAttachments to return an ArrayList, or it throws ClassCastException.
        // The whole list is sent, and INTENT_EXTRA_INDEX picks the starting item.
        intent2.putParcelableArrayListExtra("INTENT_EXTRA_ATTACHMENTS", (ArrayList) d);
        intent2.putExtra("INTENT_EXTRA_INDEX", i);
        intent2.putExtra("INTENT_EXTRA_READONLY", z);
        AppLogger appLogger2 = AppUtils.defaultSortOption;
        intent2.addFlags(603979776);
        checklistFragment.ignoreResumePasswordPrompt = true;
        checklistFragment.startActivityForResult(intent2, 8);
    }

    @Override
    public void onFocusGained() {
    }

    @Override
    public void onRangeChanged(int first, int second) {
    }

    /**
     * Handles two menu ids and returns false for any other, so that click is not consumed. One id
     * runs a backup restore and the other shows SelectDialog; both log an analytics event and
     * return true.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        BackupViewFragment backupViewFragment = (BackupViewFragment) this.target;
        if (itemId != 2131361881) {
            if (itemId != 2131361885) {
                return false;
            }
            new SelectDialog().show(backupViewFragment.getChildFragmentManager(), "SELECT_DIALOG_FRAGMENT");
            AppUtils.logAnalyticsEvent("action_select", null);
            return true;
        }
        // The restore runs at once only when no collected note is locked, and an empty list also
        // restores at once. On the first locked note the loop stops and restoreDatabaseAsync is
        // not called here. Instead, the backup database's passwords are observed once and handed
        // to BackupCallback with code 5. The action mode is finished only on the unlocked path.
        ArrayList list = backupViewFragment.collectAllNotes();
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                BackupHelper.restoreDatabaseAsync(backupViewFragment.backupViewModel, backupViewFragment.backupInfo, list);
                BackupViewFragmentActivity activity = (BackupViewFragmentActivity) backupViewFragment.requireActivity();
                ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    activity.actionMode = null;
                }
                break;
            }
            if (((NoteBundle) iterator.next()).getNote().isLocked()) {
                // The backup's own database is opened by the file path derived from backupInfo.
                String databaseName = BackupHelper.getDatabaseFilePath(backupViewFragment.backupInfo);
                AppUtils.observeOnce(((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(databaseName)).getPasswordDao().observeAll(), backupViewFragment, new BackupCallback(backupViewFragment, 5));
                break;
            }
        }
        AppUtils.logAnalyticsEvent("action_restore_backup", null);
        return true;
    }

    /**
     * Drops the PageCycler so next and previous return early. It then strips background spans and
     * the selection from the body text and unfocuses it. Last, it passes the activity's searched
     * keyword to scheduleSave when that keyword is not empty.
     */
    @Override
    public void onSearchClosed() {
        NoteFragment noteFragment = (NoteFragment) this.target;
        noteFragment.reminderViewModel.pageState.setValue(null);
        Editable text = noteFragment.bodyEditText.getText();
        AppUtils.removeBackgroundSpans(text);
        Selection.removeSelection(text);
        noteFragment.bodyEditText.clearFocus();
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) noteFragment.getActivity();
        // getActivity returns null when the fragment is detached, and then the keyword step is
        // skipped.
        if (activity != null) {
            String query = activity.searchedKeyword;
            if (!AppUtils.isNullOrEmpty(query)) {
                noteFragment.scheduleSave(query);
            }
        }
    }

    /**
     * Does nothing when there is no PageCycler or when moveNext returns false. Otherwise it hides
     * the keyboard for the search field and picks the text to highlight. That is the read-only
     * view when it is visible (0 is View.VISIBLE) and holds a Spannable, or else the editable body
     * with a null spannable. The chosen view takes focus before highlightSearchResult runs.
     */
    @Override
    public void next() {
        NoteFragment noteFragment = (NoteFragment) this.target;
        PageCycler pageCycler = (PageCycler) noteFragment.reminderViewModel.pageState.getValue();
        if (pageCycler == null) {
            return;
        }
        if (pageCycler.moveNext()) {
            AppLogger appLogger = AppUtils.defaultSortOption;
            AppUtils.hideKeyboard(((InNoteSearchView) ((NewGenericFragmentActivity) noteFragment.requireActivity()).searchItem.getActionView()).editText);
            CharSequence text;
            Spannable spannable;
            if (noteFragment.readOnlyText.getVisibility() == 0 && (text = noteFragment.readOnlyText.getText()) instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = null;
            }
            if (spannable == null) {
                noteFragment.bodyEditText.requestFocus();
            } else {
                noteFragment.readOnlyText.requestFocus();
            }
            noteFragment.highlightSearchResult(pageCycler, spannable);
        }
    }

    /**
     * Leaves the menu as onCreateActionMode inflated it.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    /**
     * Reads the bundle at the tapped position from the adapter host's list and asserts
     * AppUtils.hasPositiveValue on it through requireTrue. It then loads the note by id as
     * LiveData and observes it once with NoteObserver, code 1, on the TrashFragment.
     */
    @Override
    public void onItemClick(NoteListAdapter adapter, int position) {
        NoteBundle plainNote = (NoteBundle) adapter.host.getNoteBundles(adapter).get(position);
        TrashFragment noteListFragment = (TrashFragment) this.target;
        AppUtils.requireTrue(AppUtils.hasPositiveValue(plainNote));
        long id = plainNote.getNote().getId();
        AppUtils.observeOnce(NoteRepository.loadLiveNote(id), noteListFragment, new NoteObserver(noteListFragment, 1));
    }

    /**
     * Does less than onSearchClosed: it clears the cycler and the highlight spans, but it keeps
     * the selection and focus and saves no keyword.
     */
    @Override
    public void onSearchCleared() {
        NoteFragment noteFragment = (NoteFragment) this.target;
        noteFragment.reminderViewModel.pageState.setValue(null);
        AppUtils.removeBackgroundSpans(noteFragment.bodyEditText.getText());
    }

    /**
     * Switches the status bar to the mode colour with dark-background icons; onDestroyActionMode puts
     * both back. Returning true lets the mode start.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the mode menu whose item ids onActionItemClicked checks.
        mode.getMenuInflater().inflate(2131623939, menu);
        BackupViewFragment backupViewFragment = (BackupViewFragment) this.target;
        Activity activity = (BackupViewFragmentActivity) backupViewFragment.requireActivity();
        int i = backupViewFragment.primaryColor;
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(i);
        }
        AppUtils.setLightStatusBar(activity, false);
        return true;
    }

    /**
     * Follows the same steps as next, but moves the cycler back with movePrevious.
     */
    @Override
    public void previous() {
        NoteFragment noteFragment = (NoteFragment) this.target;
        PageCycler pageCycler = (PageCycler) noteFragment.reminderViewModel.pageState.getValue();
        if (pageCycler == null) {
            return;
        }
        if (pageCycler.movePrevious()) {
            AppLogger appLogger = AppUtils.defaultSortOption;
            AppUtils.hideKeyboard(((InNoteSearchView) ((NewGenericFragmentActivity) noteFragment.requireActivity()).searchItem.getActionView()).editText);
            CharSequence text;
            Spannable spannable;
            if (noteFragment.readOnlyText.getVisibility() == 0 && (text = noteFragment.readOnlyText.getText()) instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = null;
            }
            if (spannable == null) {
                noteFragment.bodyEditText.requestFocus();
            } else {
                noteFragment.readOnlyText.requestFocus();
            }
            noteFragment.highlightSearchResult(pageCycler, spannable);
        }
    }

    /**
     * Every query change goes to scheduleSave, the same call onSearchClosed makes with the final
     * keyword.
     */
    @Override
    public void onQueryChanged(String str) {
        ((NoteFragment) this.target).scheduleSave(str);
    }

}
