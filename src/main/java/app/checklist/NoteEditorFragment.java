/*
 * Runs the editing screen for a checklist note. It splits the note's items into unchecked and
 * checked lists and shows them, with collage and recording sections, in one sectioned
 * RecyclerView. It keeps that list in step with undo history, in-note search, attachments,
 * recordings, reminders, lock and sticky-icon state. Each edit changes noteItems, rebuilds the two
 * lists with splitItemsByChecked, then calls refreshList, which diffs live state against copies
 * from snapshotState. Note data lives in activity-scoped view models, and most update methods
 * return early until the note is loaded and the views exist.
 */
package app.checklist;

import app.checklist.NoteActionListener;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.NoteEvent;
import app.attachment.ImageUtils;
import app.attachment.AttachmentViewModel;

import app.colorpicker.ColorSelectionListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.NoteFragment;
import app.callbacks.CountHost;
import com.melsavo.renvovo.Hardware;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.search.InNoteSearchView;
import com.zhihu.matisse.ui.MatisseActivity;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import undo.UndoNode;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;


import drag.DragCallback;
import drag.ItemMoveCallback;

import androidx.core.graphics.drawable.DrawableCompat;

import app.drawing.DrawingInfo;

import undo.EditHistory;
import undo.EditNode;

import com.zhihu.matisse.engine.impl.GlideEngine;

import app.pagelist.PageCycler;
import app.pagelist.PageResult;
import app.pagelist.ListSection;
import app.pagelist.SearchListener;
import app.pagelist.PageViewModel;


import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import ui.tabs.LabelSelectListener;

import androidx.lifecycle.ViewModelProvider;

import lock.LockListener;
import com.melsavo.renvovo.DialogCallbacks;

import com.zhihu.matisse.MimeType;

import app.model.Attachment;
import app.model.NoteBundle;
import app.model.OnPauseViewModel;
import app.model.Note2;
import app.model.Recording;
import app.model.WeekdayMask;

import permission.OpenAppSettingsAction;

import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.entity.SelectionSpecHolder;

import app.delegate.MultiTypeDelegate;

import app.playback.PlaybackState;
import app.playback.PlaybackEvent;
import app.playback.RecordingSection;
import app.recording.RecordingDialogFragment;
import app.recording.RecordingListener;
import app.recording.RecordingViewModel;

import app.calendar.LockHelper;

import reminder.ReminderDialogFragment;
import app.reminder.NoteDraft;
import reminder.ReminderListener;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.reminder.NoteSort;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import app.share.ShareUtils;

import app.demo.Feature;
import app.demo.ShopHelper;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.paywall.ActivityResultProvider;

import com.melsavo.renvovo.sticky.StickyIcon;
import sticky.StickyIconDialog;
import sticky.StickyIconListener;

import app.background.DispatchRunnable;

import androidx.core.widget.TextViewCompat;

import app.notes3.DateTimeTextViewMode;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.db.DbUtil;

import ui.FocusSection;
import ui.FocusedInfo;
import app.theme2.PermissionDialog;
import app.theme2.TextSelection;
import app.theme2.ThemeHelper;

import undo.AddRemoveItemAction;
import undo.CheckAllAction;
import undo.MoveItemAction;
import undo.RootAction;
import undo.TextChangeAction;

import app.notes.LockRepository;
import app.notes.AdUtils;
import androidx.appcompat.widget.TooltipCompat;

/**
 * Implements many listener interfaces so that dialogs, pickers and the activity can call back into
 * this one fragment. Dialogs shown here set it as their target fragment. Helper classes such as
 * ClickHandler, NoteActionListener and EditorResultCallback are each built with this fragment and
 * a numeric tag.
 */
public class NoteEditorFragment extends NoteFragment implements ColorSelectionListener, ActivityResultProvider, SelectionHost, CountHost,
        LabelSelectListener, ReminderListener, LockListener, RecordingListener,
        StickyIconListener, DialogCallbacks {
    public FrameLayout listFrame;
    public LinearLayout bottomBar;
    public ClickHandler timestampClickListener;
    public LinearLayout bottomSheet;
    public LinearLayout toolbarBackground;
    public MediaPlayer mediaPlayer;
    public RecyclerView itemRecycler;
    public TextView searchKeywordView;
    public ImageView stickyIconView;
    public ImageView pinIcon;
    public ImageView lockIcon;
    public ImageView reminderIcon;
    public ImageView repeatIcon;
    public TextView reminderTextView;
    public ImageButton colorButton;
    public ImageButton searchKeywordButton;
    public ImageButton reminderButton;
    public ImageButton attachmentButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton moreButton;
    public TextView recordingLabel;
    public StableIdProvider sectionedAdapter;
    /**
     * Copies of the checked header state, the playback state and the section header and footer
     * flags as they were at the last snapshotState call. refreshList compares them with the live
     * values to work out what changed.
     */
    public ItemState checkedHeaderSnapshot;
    public PlaybackState playbackSnapshot;
    public boolean uncheckedHasHeaderSnapshot;
    public boolean uncheckedHasFooterSnapshot;
    public boolean checkedHasHeaderSnapshot;
    public boolean recordingHasHeaderSnapshot;
    public boolean recordingHasFooterSnapshot;
    public CollageAdapter collageSection;
    public ChecklistAdapter uncheckedSection;
    public ChecklistAdapter checkedSection;
    public RecordingSection recordingSection;
    /**
     * True when the note is locked. onPause hides the content and onResume shows it again, or
     * keeps it hidden while the password prompt is up. It is saved under LOCKED_KEY only once the
     * note is loaded.
     */
    public boolean locked;
    public FragmentType fragmentType;
    public OnPauseViewModel noteViewModel;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * All checklist items in note order. onStart assigns the same list object as
     * noteViewModel.checklistItems, so edits here change the view model's data. uncheckedItems and
     * checkedItems are always rebuilt from this list.
     */
    public List noteItems;
    public PageViewModel searchViewModel;
    public AttachmentViewModel attachmentViewModel;
    public RecordingViewModel recordingViewModel;
    /**
     * System short animation time in milliseconds, used for every item-animator duration set in
     * onCreateView.
     */
    public int shortAnimTime;
    /**
     * Theme-resolved drawable and tint for the recording entry's end icon, set in onCreate and
     * used when the Recording feature is unavailable.
     */
    public int recordingIconResId;
    public int recordingIconTint;
    public ItemTouchHelper itemTouchController;
    /**
     * Focus sink: hideKeyboard and restoreFocus move focus here so that no item or title editor
     * keeps it.
     */
    public FrameLayout focusHolder;
    public LinearLayout contentLayout;
    public View rootView;
    /**
     * LiveData observers for search results, attachment state, preference or foreground state and
     * recording state. Each is final, so onCreateView registers the same instances again on every
     * new view after removing the old ones.
     */
    public final ObserverCallback searchResultObserver = new ObserverCallback(this, 1);
    public final ObserverCallback attachmentObserver = new ObserverCallback(this, 0);
    public final ObserverCallback recordingObserver = new ObserverCallback(this, 3);
    public final ObserverCallback preferenceObserver = new ObserverCallback(this, 2);
    /**
     * Live header state for the checked section. text is the count line set in updateSectionFlags
     * and is null when nothing is checked. checked starts from the CHECKLIST_ITEM_VISIBLE
     * preference.
     */
    public final ItemState checkedHeaderInfo;
    /**
     * Shared playback state. When nothing plays, recording is null, duration and position are -1
     * and the event is Stop, which is the state stopPlayback restores.
     */
    public final PlaybackState playbackState;
    /**
     * Copies taken by snapshotState of what the adapter last showed. Items are edited in place, so
     * these must be separate copies; a shared reference would make every diff see no change.
     */
    public final ArrayList uncheckedSnapshot;
    public final ArrayList checkedSnapshot;
    public final ArrayList attachmentSnapshot;
    public final ArrayList recordingSnapshot;
    /**
     * Supplies item ids in addChecklistItem and takes them back in removeChecklistItem. Both
     * dereference it, so it must be set before either runs.
     */
    public IdGenerator idGenerator;
    public IdGenerator spareIdGenerator;
    /**
     * Lists split by checked state. With move-checked-to-bottom off, checkedItems stays empty and
     * uncheckedItems holds every item in note order, so its indexes equal those of noteItems.
     */
    public final ArrayList uncheckedItems;
    public final ArrayList checkedItems;
    public final ClickHandler searchKeywordClickListener;
    public final ClickHandler stickyIconClickListener;
    public final ClickHandler reminderClickListener;
    public final FileChangeObserver recordingFileObserver;
    /**
     * Flags kept across configuration changes. ignorePauseHide skips hiding a locked note on the
     * next onPause only. It is set, together with ignoreResumePasswordPrompt, just before another
     * screen such as a picker, share sheet, settings page or permission prompt opens.
     */
    public boolean passwordPromptVisible;
    public boolean ignoreResumePasswordPrompt;
    public boolean ignorePauseHide;
    public final MultiTypeDelegate searchSource;
    /**
     * Newest node of a doubly linked undo chain whose first node is a RootAction. It is null when
     * undo is off, as for Trash and Backup. undoEnabled pauses recording between onPause and
     * onResume without dropping the history.
     */
    public UndoNode undoHead;
    public boolean undoEnabled;
    /**
     * Incremented on every search call and handed to the background task, so each task carries a
     * number higher than any earlier one.
     */
    public long searchGeneration;
    /**
     * Every launcher is registered in the constructor, because registerForActivityResult may only
     * be called before the fragment is created. Each result goes to an EditorResultCallback built
     * with its own tag.
     */
    public final ActivityResultLauncher pickImagesLauncher;
    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher shopLauncher;
    public final ActivityResultLauncher secondaryResultLauncher;
    public final ActivityResultLauncher notificationSettingsLauncher;
    public final ActivityResultLauncher notificationPermissionLauncher;

    public NoteEditorFragment() {
        boolean visible = RenvoVoApplication.instance.preferences.getBoolean("CHECKLIST_ITEM_VISIBLE", true);
        ActivityResultLauncher noLauncher = null;
        checkedHeaderInfo = new ItemState(null, visible);
        PlaybackEvent stop = PlaybackEvent.Stop;
        playbackState = new PlaybackState(null, -1, -1, stop);
        uncheckedSnapshot = new ArrayList<>();
        checkedSnapshot = new ArrayList<>();
        attachmentSnapshot = new ArrayList<>();
        recordingSnapshot = new ArrayList<>();
        idGenerator = null;
        spareIdGenerator = null;
        uncheckedItems = new ArrayList<>();
        checkedItems = new ArrayList<>();
        searchKeywordClickListener = new ClickHandler(this, 1);
        stickyIconClickListener = new ClickHandler(this, 3);
        reminderClickListener = new ClickHandler(this, 2);
        recordingFileObserver = new FileChangeObserver(this);
        passwordPromptVisible = false;
        ignoreResumePasswordPrompt = false;
        ignorePauseHide = false;
        // Returned by getSearchInfo as this fragment's search source.
        searchSource = new MultiTypeDelegate(this, 8);
        undoHead = null;
        undoEnabled = false;
        searchGeneration = 0L;
        // Requests multiple images up to MediaStore.getPickImagesMaxLimit(). Where the system
        // photo picker is unavailable the field stays null, so any use must check it.
        pickImagesLauncher = (ActivityResultLauncher) (PickVisualMedia.isPhotoPickerAvailable()
                ? registerForActivityResult(new PickMultipleVisualMedia(MediaStore.getPickImagesMaxLimit()),
                        new EditorResultCallback(this, 2))
                : noLauncher);
        resultLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new EditorResultCallback(this, 3));
        shopLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new EditorResultCallback(this, 6));
        secondaryResultLauncher = (ActivityResultLauncher) registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new EditorResultCallback(this, 7));
        notificationSettingsLauncher = (ActivityResultLauncher) registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new EditorResultCallback(this, 8));
        notificationPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new EditorResultCallback(this, 9));
    }

    /**
     * Applies a finished search only if it still fits the current state. The keyword must equal
     * the current trimmed keyword, and every match must point at the same item object at the same
     * index; otherwise the result is dropped without effect. It then updates the search bar's
     * counter and buttons, moves highlights onto the matched items and refreshes the list when
     * result.expanded is set.
     */
    public static void onSearchResult(NoteEditorFragment fragment, ListSection result) {
        if (result == null) {
            return;
        }
        if (fragment.noteItems != null) {
            String keyword = fragment.getSearchKeyword();
            String trimmedKeyword = keyword != null ? keyword.trim() : keyword;
            String resultKeyword = result.title;
            // A result computed for an older keyword fails this comparison and changes nothing.
            if (AppUtils.stringsEqual(resultKeyword, trimmedKeyword)) {
                ArrayList uncheckedItems = fragment.uncheckedItems;
                int uncheckedSize = uncheckedItems.size();
                ArrayList checkedItems = fragment.checkedItems;
                int checkedSize = checkedItems.size();
                List matches = result.items;
                // Drop results that were computed against an outdated item list.
                Iterator iterator = matches.iterator();
                while (iterator.hasNext()) {
                    PageResult match = (PageResult) iterator.next();
                    // As findMatches builds them, hasMore marks a match from the unchecked list
                    // and pageIndex is the item's index in that list. A single mismatch, such as
                    // an item removed since the search began, drops the whole result.
                    boolean unchecked = match.hasMore;
                    ChecklistItem item = match.sorting;
                    int index = match.pageIndex;
                    if (unchecked) {
                        AppUtils.requireTrue(index >= 0);
                        // Identity is compared rather than equality, so a different item object
                        // with the same text still counts as stale.
                        if (index < uncheckedSize && uncheckedItems.get(index) == item) {
                            continue;
                        }
                        return;
                    }
                    AppUtils.requireTrue(index >= 0);
                    if (index >= checkedSize || checkedItems.get(index) != item) {
                        return;
                    }
                }
                NewGenericFragmentActivity activity = (NewGenericFragmentActivity) fragment.getActivity();
                MenuItem searchMenuItem = activity.searchItem;
                // The search bar's controls are touched only while the search action view is
                // expanded and is an InNoteSearchView.
                if (searchMenuItem == null ? false : searchMenuItem.isActionViewExpanded()) {
                    View actionView = activity.searchItem.getActionView();
                    InNoteSearchView searchView;
                    if (actionView instanceof InNoteSearchView) {
                        searchView = (InNoteSearchView) actionView;
                    } else {
                        searchView = null;
                    }
                    if (searchView != null) {
                        boolean hasMatches = !matches.isEmpty();
                        searchView.backButton.setEnabled(hasMatches);
                        boolean hasMatches2 = !matches.isEmpty();
                        searchView.clearButton.setEnabled(hasMatches2);
                        // An empty keyword hides the counter; visibility 8 is GONE.
                        boolean empty = resultKeyword.isEmpty();
                        TextView counterView = searchView.titleView;
                        if (empty) {
                            counterView.setVisibility(8);
                        } else {
                            // currentOccurrence starts at -1. It adds every entry of group.items
                            // for matches before result.position, plus group.index + 1 for the
                            // match at it. Example: two matches with 2 and 3 entries, position 1
                            // and group.index 0 give -1 + 2 + 1 = 2, shown as "3/5". If position
                            // names no match, the value stays -1 and "0/total" is shown.
                            int matchIndex = -1;
                            int currentOccurrence = -1;
                            int totalOccurrences = 0;
                            for (PageResult match : (List<PageResult>) matches) {
                                matchIndex++;
                                int currentIndex = result.position;
                                int occurrences;
                                if (matchIndex < currentIndex) {
                                    occurrences = match.group.items.size();
                                    currentOccurrence = occurrences + currentOccurrence;
                                } else if (matchIndex == currentIndex) {
                                    occurrences = match.group.index + 1;
                                    currentOccurrence = occurrences + currentOccurrence;
                                }
                                totalOccurrences += match.group.items.size();
                            }
                            // The accent color marks a search that found no occurrences.
                            if (totalOccurrences > 0) {
                                counterView.setTextColor(searchView.normalColor);
                            } else {
                                counterView.setTextColor(searchView.accentColor);
                            }
                            counterView.setText(currentOccurrence + 1 + "/" + totalOccurrences);
                            counterView.setVisibility(0);
                        }
                    }
                }
                // Every highlight is cleared first so that items which no longer match lose
                // theirs. Each item's attachment field carries its highlight.
                Iterator itemIterator = fragment.noteItems.iterator();
                while (itemIterator.hasNext()) {
                    ((ChecklistItem) itemIterator.next()).attachment = null;
                }
                // Indexes are used directly because the staleness loop above already returned on
                // any index that was out of range or pointed at another item.
                for (PageResult match : (List<PageResult>) matches) {
                    boolean unchecked = match.hasMore;
                    PageCycler highlight = match.group;
                    int index = match.pageIndex;
                    if (unchecked) {
                        ((ChecklistItem) uncheckedItems.get(index)).attachment = highlight;
                        continue;
                    }
                    ((ChecklistItem) checkedItems.get(index)).attachment = highlight;
                }
                // Without expanded, the highlights are set on the items but no refresh is done
                // here.
                if (result.expanded) {
                    fragment.refreshList(false, false);
                }
                return;
            }
        }
    }

    /**
     * Builds one PageResult per item whose text yields a non-empty list from the helper call. It
     * stores the item, its highlight, its index in the given list and whether the list is the
     * unchecked one. Example: items A, B, C where only B and C match give pageIndex 1 and 2, which
     * onSearchResult later checks against the live lists.
     */
    public static ArrayList findMatches(String keyword, List items, boolean unchecked) {
        ArrayList matches = new ArrayList<>();
        // index starts at -1 and grows for every item, matched or not, so it always equals the
        // item's position in items.
        int index = -1;
        for (ChecklistItem item : (List<ChecklistItem>) items) {
            index++;
            String text = item.getText();
            List ranges = com.bumptech.glide.SearchAndNotificationHelper.e(text, keyword);
            if (ranges.isEmpty()) {
                continue;
            }
            PageCycler highlight = new PageCycler(text, keyword, ranges);
            matches.add(new PageResult(item, highlight, index, unchecked));
        }
        return matches;
    }

    /**
     * Only request code 30, the prompt shown on resume, is handled and all other codes are
     * ignored. passwordPromptVisible is cleared before the activity is finished.
     */
    @Override
    public final void onPasswordCancel(int requestCode) {
        if (requestCode == 30) {
            passwordPromptVisible = false;
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Fills reminderTextView with the note's modified or created time, picked by the
     * DateTimeTextViewMode option. Any other mode fails requireTrue. Each mode has its own format
     * string, which receives the formatted timestamp.
     */
    public final void updateReminderText() {
        Note2 plainNote = getNote().getNote();
        DateTimeTextViewMode timestampType = RenvoVoOptions.INSTANCE.getDateTimeTextViewMode();
        long timestamp;
        int resId;
        if (timestampType == DateTimeTextViewMode.ModifiedTimestamp) {
            timestamp = plainNote.getModifiedTimestamp();
            resId = 2131951915;
        } else {
            AppUtils.requireTrue(timestampType == DateTimeTextViewMode.CreatedTimestamp);
            timestamp = plainNote.getCreatedTimestamp();
            resId = 2131951845;
        }
        String text = getString(resId, AppUtils.formatTimestamp(timestamp, DateStyle.NoTimeInOtherDay, false, false));
        reminderTextView.setText(text);
    }

    public final void onPasswordDialogShown(int requestCode) {}

    /**
     * The options menu is invalidated only after the activity has built it, which is when menuEdit
     * is set, so that its items are rebuilt from the current state.
     */
    public final void refreshActivityMenu() {
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) getActivity();
        if (activity != null && activity.menuEdit != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * In double-tap-to-edit (reading) mode the note loses focus and hides undo. Otherwise undo is
     * shown only for editable types.
     */
    @Override
    public final void onEditModeChanged(boolean readingMode) {
        isReadOnly();
        sectionedAdapter.notifyDataSetChanged();
        if (readingMode) {
            updateReminderViews();
            clearAllFocus();
            setUndoRedoVisible(false);
        } else {
            // Trash and Backup are read-only and never show undo. Notes and Archive show it
            // according to the undo history. Any other type fails requireTrue.
            FragmentType fragmentType = this.fragmentType;
            if (fragmentType == FragmentType.Trash) {
                setUndoRedoVisible(false);
            } else if (fragmentType == FragmentType.Notes) {
                updateUndoRedoButtons();
            } else if (fragmentType == FragmentType.Archive) {
                updateUndoRedoButtons();
            } else if (fragmentType == FragmentType.Backup) {
                setUndoRedoVisible(false);
            } else {
                AppUtils.requireTrue(false);
            }
        }
    }

    @Override
    public final ActivityResultLauncher getResultLauncher() {
        // Hands out shopLauncher, whose results arrive at EditorResultCallback tag 6.
        return shopLauncher;
    }

    /**
     * Puts the cursor back after the view is built. With no saved state, the choice depends on
     * whether the note is new. With saved state, it follows the FOCUSED_INFO_KEY entry written by
     * onSaveInstanceState. Nothing happens until the note is loaded and noteItems and focusHolder
     * exist.
     */
    public final void restoreFocus(Bundle bundle) {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (this.noteItems == null) {
            return;
        }
        if (focusHolder == null) {
            return;
        }
        if (bundle == null) {
            // This branch runs only for a new, unsaved note whose title is null or empty. The
            // cursor then goes to the title or to the start of the first unchecked item, depending
            // on the preference. Any other note defers focus to a runnable posted on focusHolder.
            if (!AppUtils.hasPositiveValue(getNote())
                    && (AppUtils.hasPositiveValue(getNote()) || AppUtils.isBlank(getNote().getNote().getTitle()))) {
                // Reaching this point needs only a blank title, because the second clause's
                // hasPositiveValue test cannot hold once the first clause does.
                if (RenvoVoApplication.instance.preferences.getBoolean("CURSOR_STARTS_AT_TITLE", false)) {
                    ((NewGenericFragmentActivity) getActivity()).editText.requestFocus();
                } else {
                    // Selection (0, 0) puts the caret at the very start of the first unchecked
                    // item.
                    uncheckedSection.setItemSelection(0, new TextSelection(0, 0));
                }
            } else {
                focusHolder.post(new EditorRunnable(this, 0));
            }
        } else {
            FocusedInfo focusedInfo = (FocusedInfo) bundle.getParcelable("FOCUSED_INFO_KEY");
            if (focusedInfo == null) {
                // With no saved focus, the soft keyboard is hidden (mode 2 is
                // SOFT_INPUT_STATE_HIDDEN) and focus is parked on focusHolder.
                getActivity().getWindow().setSoftInputMode(2);
                focusHolder.requestFocus();
                AppUtils.hideKeyboard(getView());
            } else {
                FocusSection section = focusedInfo.section;
                if (section == FocusSection.Title) {
                    ((NewGenericFragmentActivity) getActivity()).editText.requestFocus();
                } else {
                    TextSelection selection = focusedInfo.selection;
                    int position = focusedInfo.position;
                    // Position and selection are relative to the named section's own list, not to
                    // the whole adapter.
                    if (section == FocusSection.UncheckedSection) {
                        uncheckedSection.setItemSelection(position, selection);
                    } else if (section == FocusSection.CheckedSection) {
                        checkedSection.setItemSelection(position, selection);
                    } else {
                        AppUtils.requireTrue(false);
                    }
                }
            }
        }
    }

    /**
     * Shows the lock badge (0 is VISIBLE) when locked and removes it (8 is GONE) otherwise. It
     * waits for the note to load and the view to exist.
     */
    public final void updateLockIcon() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        ImageView imageView = lockIcon;
        if (imageView == null) {
            return;
        }
        if (locked) {
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
    }

    /**
     * Normalizes the picked color to a color index. The raw value is kept as a custom color only
     * when ThemeHelper.isUnset reports that index; otherwise the custom color is stored as 0. The
     * pair becomes both the default for later notes in RenvoVoOptions and this note's color. The
     * toolbar, its icons and every row are then redrawn.
     */
    @Override
    public final void onColorSelected(int color, long id) {
        int normalizedColor = ThemeHelper.toColorIndex(color);
        if (!ThemeHelper.isUnset(normalizedColor)) {
            color = 0;
        }
        Note2 plainNote = getNote().getNote();
        RenvoVoOptions.setSelectedColorIndex(normalizedColor);
        RenvoVoOptions.setSelectedCustomColor(color);
        plainNote.setColorIndex(normalizedColor);
        plainNote.setCustomColor(color);
        updateToolbarColor();
        updateToolbarIconColors();
        sectionedAdapter.notifyDataSetChanged();
    }

    public final void updateCheckedIcon() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (pinIcon == null) {
            return;
        }
        if (getNote().getNote().isPinned()) {
            pinIcon.setVisibility(0);
        } else {
            pinIcon.setVisibility(8);
        }
    }

    /**
     * Rebuilds uncheckedItems and checkedItems from noteItems in note order. It must run after any
     * change to noteItems or to an item's checked state and before refreshList, or the sections
     * show old lists. Example: with move-to-bottom on, [A checked, B, C checked] gives unchecked
     * [B] and checked [A, C]. With it off, unchecked becomes [A, B, C].
     */
    public final void splitItemsByChecked() {
        ArrayList uncheckedItems = this.uncheckedItems;
        uncheckedItems.clear();
        ArrayList checkedItems = this.checkedItems;
        checkedItems.clear();
        if (RenvoVoOptions.isMoveCheckedToBottom()) {
            for (ChecklistItem item : (List<ChecklistItem>) noteItems) {
                if (item.isChecked()) {
                    checkedItems.add(item);
                    continue;
                }
                uncheckedItems.add(item);
            }
        } else {
            for (ChecklistItem item : (List<ChecklistItem>) noteItems) {
                uncheckedItems.add(item);
            }
        }
    }

    @Override
    public final void onRecordingFinished() {
        // Restarts the file observer that startRecording stopped before opening the recording
        // dialog.
        FileObserver observer = recordingFileObserver;
        observer.stopWatching();
        observer.startWatching();
    }

    /**
     * Code 42 opens lock recovery if it is purchased. Otherwise it goes to the shop with code 43,
     * and onDialogResult opens the dialog once the purchase has gone through.
     */
    @Override
    public final void onPositiveClicked(int requestCode) {
        if (42 == requestCode) {
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                LockHelper.showRecoveryEmailDialog(getParentFragmentManager(), null);
            } else if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(getActivity(), shopLauncher, 43, null);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.LockRecoveryLite, this, 43, null);
            }
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onNegativeClicked(int requestCode) {
    }

    @Override
    public final void onDialogCancelled(int requestCode) {
    }

    /**
     * Moves a trashed note back to Notes. applyFragmentType re-enables the toolbar and creates the
     * undo root, which the following requireTrue relies on. The old trashed timestamp is read
     * before it is cleared, so that it can be handed to the snackbar's RestoreNoteAction.
     */
    @Override
    public final void onRestored(boolean showUndo) {
        applyFragmentType(fragmentType = FragmentType.Notes);
        AppUtils.requireTrue(undoHead != null);
        undoEnabled = true;
        AppUtils.requireTrue(!isViewMode());
        isReadOnly();
        sectionedAdapter.notifyDataSetChanged();
        Note2 plainNote = getNote().getNote();
        long trashedTimestamp = plainNote.getTrashedTimestamp();
        plainNote.setTrashed(false);
        plainNote.setArchived(false);
        plainNote.setTrashedTimestamp(0L);
        // Quantity string for a single note, with count 1.
        String quantityString = getResources().getQuantityString(2131820566, 1, Integer.valueOf(1));
        if (showUndo) {
            NewGenericFragmentActivity activity;
            (activity = (NewGenericFragmentActivity) getActivity())
                    .showSnackbar(quantityString, 2131952653, true,
                            new RestoreNoteAction(this, activity, plainNote, trashedTimestamp, 0));
        }
    }

    /**
     * Opens the sticky icon picker with the current icon, a theme attribute resolved from the
     * note's color index and the sticky flag. Because this fragment is the target, the picker's
     * choice comes back through the StickyIconListener methods.
     */
    public final void showStickyIconDialog() {
        Note2 plainNote = getNote().getNote();
        StickyIconDialog dialog = StickyIconDialog.newInstance(plainNote.getStickyIcon(),
                ThemeHelper.resolveThemeAttr(plainNote.getColorIndex()), plainNote.isSticky());
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "STICKY_ICON_DIALOG_FRAGMENT");
    }

    /**
     * Inserts a new item with a fresh id at position in noteItems. It then re-splits the lists,
     * reruns any active search, recomputes the note's all-checked flag and refreshes the menu.
     * refreshList is not called here. Undo is recorded only when recordUndo is set and undo is
     * both present and active.
     */
    public final ChecklistItem addChecklistItem(int position, String text, boolean checked, boolean recordUndo) {
        long id = idGenerator.next();
        ChecklistItem item = new ChecklistItem(id, text, checked);
        noteItems.add(position, item);
        splitItemsByChecked();
        refreshSearch(false);
        updateAllCheckedState();
        refreshActivityMenu();
        if (recordUndo && undoHead != null && undoEnabled) {
            pushUndo(new AddRemoveItemAction(true, item, position));
        }
        return item;
    }

    @Override
    public final SearchListener getSearchInfo() {
        return searchSource;
    }

    /**
     * Checks three conditions before opening the reminder dialog and stops at the first that
     * fails: exact-alarm permission on API 31 and up, POST_NOTIFICATIONS on Android 13 and up, and
     * notifications being enabled. Each failure sends the user somewhere to resolve it and
     * returns. Otherwise the dialog receives the note's current reminder fields as a NoteDraft.
     */
    public final void showReminderDialog() {
        Context context = requireContext();
        if (Build.VERSION.SDK_INT >= 31
                && !((AlarmManager) context.getSystemService("alarm")).canScheduleExactAlarms()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NewGenericFragmentActivity) {
                ((NewGenericFragmentActivity) activity).showSnackbar(getString(2131952044), 2131952273, false,
                        new NoteActionListener(this, 11));
            } else {
                AppUtils.showToastResource(2131952429);
            }
            return;
        }
        if (AppUtils.isAndroid13OrAbove()
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            // After an earlier denial, a rationale dialog is shown first, and its answer returns
            // through the fragment result key registered in onCreateView. Otherwise the system
            // prompt opens directly, and the ignore flags keep onPause from hiding a locked note
            // behind it.
            if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                PermissionDialog builder = new PermissionDialog("POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
                builder.messageRes = 2131952031;
                builder.cancelable = true;
                builder.positiveButtonRes = android.R.string.ok;
                builder.build().show(getChildFragmentManager(), "POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
            } else {
                ignoreResumePasswordPrompt = true;
                ignorePauseHide = true;
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
            return;
        }
        // The permission is granted but notifications are switched off, so the system notification
        // settings are opened instead.
        if (!AppUtils.areNotificationsEnabled()) {
            ignoreResumePasswordPrompt = true;
            ignorePauseHide = true;
            AppUtils.launchNotificationSettings(notificationSettingsLauncher, 2131952031);
            return;
        }
        Note2 plainNote = getNote().getNote();
        CalendarEventType reminderType = plainNote.getReminderType();
        NoteSort repeat = plainNote.getReminderRepeat();
        long reminderTimestamp = plainNote.getReminderTimestamp();
        long repeatEndTimestamp = plainNote.getReminderEndTimestamp();
        int repeatFrequency = plainNote.getReminderRepeatFrequency();
        WeekdayMask repeatInfo = plainNote.getReminderDayOfWeek();
        ReminderDialogFragment dialog = ReminderDialogFragment.newInstance(new NoteDraft(reminderType, repeat,
                reminderTimestamp, repeatEndTimestamp, repeatFrequency, repeatInfo));
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "REMINDER_DIALOG_FRAGMENT");
        getActivity();
    }

    /**
     * This editor has no single body text; any call throws UnsupportedOperationException.
     */
    @Override
    public final String getBodyText() {
        throw new UnsupportedOperationException();
    }

    /**
     * Appends node after the current head and makes it the new head. Any node that already
     * followed the head is unlinked. Example: for a chain Root, A, B with head A, pushing C links
     * A to C, and B can no longer be reached going forward.
     */
    public final void pushUndo(UndoNode node) {
        AppUtils.requireTrue(undoEnabled);
        AppUtils.requireTrue(undoHead != null);
        UndoNode head = undoHead;
        if (head != null) {
            head.next = node;
            node.previous = head;
        }
        undoHead = node;
        updateUndoRedoButtons();
    }

    /**
     * Records one text edit of the item at position. Consecutive edits to the same item share one
     * TextChangeAction. An edit to a different item, or one that follows another kind of action,
     * starts a new one. The EditNode receives start, start + after and the count characters of
     * text beginning at start.
     */
    public final void recordTextChange(int start, int count, CharSequence text, int after, int position) {
        UndoNode head = undoHead;
        if (head != null && undoEnabled) {
            TextChangeAction action;
            if (head instanceof TextChangeAction) {
                action = (TextChangeAction) head;
                if (action.position != position) {
                    action = new TextChangeAction(position);
                    pushUndo(action);
                }
            } else {
                action = new TextChangeAction(position);
                pushUndo(action);
            }
            EditHistory history = action.history;
            new EditNode(history, start, after + start, text.subSequence(start, count + start));
            // Discard the redo entries that follow the newly recorded edit.
            while (true) {
                // Each pass unlinks one successor of history.current and clears that node's links.
                // The loop ends when current has no next node.
                EditNode current = (EditNode) history.current;
                EditNode next = (EditNode) current.next;
                if (next == null) {
                    return;
                }
                current.next = (EditNode) next.next;
                next.previous = null;
                next.next = null;
            }
        }
    }

    /**
     * Opens the in-app image picker with request code 6. It collapses the attachment sheet and
     * sets ignorePauseHide so that opening the picker does not hide a locked note. The picker
     * reads its options from the shared SelectionSpecHolder.INSTANCE, which is written field by
     * field before the activity starts.
     */
    public final void startImagePicker() {
        bottomSheetBehavior.setState(4);
        ignorePauseHide = true;
        FragmentActivity activity = getActivity();
        Reference activityReference = new WeakReference<>(activity);
        Reference fragmentReference = new WeakReference<>(this);
        EnumSet mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP);
        SelectionSpec spec = SelectionSpecHolder.INSTANCE;
        spec.showSingleMediaType = false;
        spec.themeId = 2132017402;
        spec.countable = false;
        spec.maxSelectable = 1;
        spec.spanCount = 3;
        spec.thumbnailScale = 0.5F;
        spec.imageEngine = new GlideEngine();
        spec.hasInited = true;
        spec.originalMaxSize = Integer.MAX_VALUE;
        spec.autoHideToolbar = true;
        spec.mimeTypes = mimeTypes;
        spec.mediaTypeExclusive = true;
        spec.orientation = -1;
        // Several fields are assigned twice and the later values hold: single media type on,
        // counting on, no selection limit, full-size thumbnails and the theme from ThemeHelper.
        spec.showSingleMediaType = true;
        spec.themeId = ThemeHelper.getThemeStyle(ActivityTheme.Matisse);
        spec.countable = true;
        spec.maxSelectable = Integer.MAX_VALUE;
        spec.imageEngine = new GlideEngine();
        spec.thumbnailScale = 1.0F;
        // The references are weak. If the fragment is gone, the activity starts the picker itself
        // with the same request code.
        Activity referencedActivity = (Activity) activityReference.get();
        if (referencedActivity != null) {
            Intent intent = new Intent(referencedActivity, MatisseActivity.class);
            Fragment fragment = (Fragment) fragmentReference.get();
            if (fragment != null) {
                fragment.startActivityForResult(intent, 6);
            } else {
                referencedActivity.startActivityForResult(intent, 6);
            }
        }
    }

    /**
     * Hides the keyboard and clears the title's focus. It then sets linkedNote to null on every
     * item reached through both sections' fragment.noteItems and refreshes the list so that the
     * rows redraw.
     */
    public final void clearAllFocus() {
        hideKeyboard();
        ((NewGenericFragmentActivity) getActivity()).editText.clearFocus();
        Iterator iterator = checkedSection.fragment.noteItems.iterator();
        while (iterator.hasNext()) {
            ((ChecklistItem) iterator.next()).linkedNote = null;
        }
        Iterator iterator2 = uncheckedSection.fragment.noteItems.iterator();
        while (iterator2.hasNext()) {
            ((ChecklistItem) iterator2.next()).linkedNote = null;
        }
        refreshList(false, false);
    }

    /**
     * Hiding the keyboard alone would leave an editor focused, so focus also moves to focusHolder.
     */
    public final void hideKeyboard() {
        AppUtils.hideKeyboard(getView());
        focusHolder.requestFocus();
    }

    /**
     * Expects undoHead to be set. Undo is possible when the head has a previous node, which only
     * the RootAction lacks. Redo is possible when head.canRedo() says so. Both buttons hide when
     * neither action is possible. When double-back is enabled and DOUBLE_BACK_PRESSED_TO_QUIT_EDIT
     * is on, they also hide in view mode.
     */
    public final void updateUndoRedoButtons() {
        UndoNode head = undoHead;
        boolean canUndo;
        if (head.previous != null) {
            canUndo = true;
        } else {
            canUndo = false;
        }
        boolean canRedo = head.canRedo();
        undoButton.setEnabled(canUndo);
        redoButton.setEnabled(canRedo);
        if (!canUndo && !canRedo) {
            setUndoRedoVisible(false);
        } else if (RenvoVoOptions.isDoubleBackEnabled()
                && RenvoVoApplication.instance.preferences.getBoolean("DOUBLE_BACK_PRESSED_TO_QUIT_EDIT", false)) {
            setUndoRedoVisible(!isViewMode());
        } else {
            setUndoRedoVisible(true);
        }
    }

    /**
     * Shares the title text, the items as plain text and every attachment and recording. It first
     * sets the same ignore flags used when any outside screen is opened.
     */
    @Override
    public final void onShare() {
        String title = ((NewGenericFragmentActivity) getActivity()).editText.getText().toString();
        String text = AppUtils.toPlainText(noteItems);
        ignoreResumePasswordPrompt = true;
        ignorePauseHide = true;
        ShareUtils.shareNote(this, requireContext(), title, text, getNote().getAttachments(), getNote().getRecordings());
    }

    /**
     * Enabling keeps an existing history or starts a new one from a RootAction. Disabling hides
     * the buttons and drops the whole chain.
     */
    public final void setUndoEnabled(boolean enabled) {
        if (enabled) {
            if (undoHead == null) {
                undoHead = new RootAction();
            }
            updateUndoRedoButtons();
        } else {
            setUndoRedoVisible(false);
            undoHead = null;
        }
    }

    /**
     * Sets section headers and footers from the current state. The unchecked header follows
     * ADD_ITEM_TO_TOP. The checked header appears only when items are checked and carries their
     * count. The recording section has a header and footer only when recordings exist. refreshList
     * calls this first, so the diff sees the new flags.
     */
    public final void updateSectionFlags() {
        if (RenvoVoApplication.instance.preferences.getBoolean("ADD_ITEM_TO_TOP", false)) {
            uncheckedSection.hasHeader = true;
        } else {
            uncheckedSection.hasHeader = false;
        }
        ArrayList checkedItems = this.checkedItems;
        boolean empty = checkedItems.isEmpty();
        ItemState headerInfo = checkedHeaderInfo;
        if (empty) {
            checkedSection.hasHeader = false;
            headerInfo.text = null;
        } else {
            checkedSection.hasHeader = true;
            int size = checkedItems.size();
            // The plural resource is chosen by size; three checked items select the form for 3 and
            // insert the number 3.
            headerInfo.text = getResources().getQuantityString(2131820547, size, Integer.valueOf(size));
        }
        if (getRecordings().isEmpty()) {
            Section recordingSection = this.recordingSection;
            recordingSection.hasHeader = false;
            recordingSection.hasFooter = false;
        } else {
            Section recordingSection = this.recordingSection;
            recordingSection.hasHeader = true;
            recordingSection.hasFooter = true;
        }
    }

    /**
     * Writes the dialog's reminder onto the note, then refreshes the reminder icons, the text and
     * the button tooltip.
     */
    @Override
    public final void setReminderForSelected(NoteDraft reminderInfo) {
        NoteBundle note = getNote();
        ReminderHelper.applyReminder(note.getNote(), reminderInfo);
        updateReminderViews();
        updateReminderButton();
    }

    /**
     * Maps an undo node to the id of the item now found at the position it touched in noteItems.
     * Other node types, negative positions and positions past the end give null, which makes
     * focusItem return at once.
     */
    public final Long getAffectedItemId(UndoNode node) {
        int position;
        if (node instanceof TextChangeAction) {
            position = ((TextChangeAction) node).position;
        } else if (node instanceof MoveItemAction) {
            position = ((MoveItemAction) node).position;
        } else if (node instanceof AddRemoveItemAction) {
            position = ((AddRemoveItemAction) node).position;
        } else {
            position = -1;
        }
        if (position < 0) {
            return null;
        }
        if (!AppUtils.isValidIndex(position, noteItems)) {
            return null;
        }
        return ((ChecklistItem) noteItems.get(position)).itemId;
    }

    /**
     * Returns null until onCreate has fetched noteViewModel, and the view model's editable note
     * after that.
     */
    public final NoteBundle getNote() {
        OnPauseViewModel noteViewModel = this.noteViewModel;
        if (noteViewModel == null) {
            return null;
        }
        return noteViewModel.editableNote;
    }

    @Override
    public final void onPasswordSuccess(int requestCode, NoteBundle note) {
        // Code 9 flips the lock. Code 30 is the resume prompt; success reveals the content, while
        // cancelling (onPasswordCancel) closes the activity so a locked note is never left
        // open.
        if (requestCode == 9) {
            locked ^= true;
            updateLockIcon();
        } else if (requestCode == 30) {
            passwordPromptVisible = false;
            setContentVisibility(0);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    public final List getRecordings() {
        return getNote().getRecordings();
    }

    /**
     * Back is consumed only to move an expanded sheet (state 3) to collapsed (state 4). Returning
     * false leaves Back to the activity.
     */
    @Override
    public final boolean onBackPressed() {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
            return true;
        }
        return false;
    }

    /**
     * Prefers the live text of an expanded InNoteSearchView. When search is closed, it falls back
     * to activity.searchedKeyword. It returns null when detached, or when the expanded action view
     * is not an InNoteSearchView.
     */
    public final String getSearchKeyword() {
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) getActivity();
        String noKeyword = null;
        if (activity == null) {
            return null;
        }
        MenuItem searchMenuItem = activity.searchItem;
        if (searchMenuItem == null ? false : searchMenuItem.isActionViewExpanded()) {
            View actionView = activity.searchItem.getActionView();
            InNoteSearchView searchView;
            if (actionView instanceof InNoteSearchView) {
                searchView = (InNoteSearchView) actionView;
            } else {
                searchView = null;
            }
            return searchView != null ? searchView.getSearchedKeyword() : noKeyword;
        }
        return activity.searchedKeyword;
    }

    /**
     * Sticky icons need POST_NOTIFICATIONS on Android 13 and up. With the permission granted, the
     * picker opens at once. After an earlier denial, an explanation dialog comes first. Otherwise
     * the permission is requested with code 74, and onRequestPermissionsResult opens the picker if
     * it is granted.
     */
    @Override
    public final void onStickyIconRequested() {
        Context context = requireContext();
        if (AppUtils.isAndroid13OrAbove()
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(2131952032);
                AlertDialog.Builder params = builder;
                params.setCancelable(true);
                builder.setPositiveButton(android.R.string.ok, new PermissionClickListener(this, 0));
                params.setOnCancelListener(new RecordPermissionDeniedListener(this, 0));
                builder.create().show();
            } else {
                ignoreResumePasswordPrompt = true;
                ignorePauseHide = true;
                // The ignore flags keep the system permission prompt from hiding a locked note in
                // onPause.
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 74);
            }
        } else {
            showStickyIconDialog();
        }
    }

    /**
     * True while the activity is in double-tap-to-edit, or reading, mode.
     */
    public final boolean isViewMode() {
        return ((NewGenericFragmentActivity) getActivity()).doubleTapToEdit;
    }

    /**
     * Flips the note-level checked flag and forces every item to the new value. Only the positions
     * whose state changed go into the CheckAllAction. Example: items [checked, unchecked,
     * unchecked] on an unchecked note all become checked, and positions [1, 2] are recorded.
     */
    @Override
    public final void toggleAllChecked() {
        Note2 plainNote = getNote().getNote();
        boolean checked = !plainNote.isChecked();
        plainNote.setChecked(checked);
        ArrayList changedPositions = new ArrayList<>();
        int position = 0;
        for (ChecklistItem item : (List<ChecklistItem>) noteItems) {
            boolean wasChecked = item.isChecked();
            item.setChecked(checked);
            if (wasChecked != checked) {
                changedPositions.add(Integer.valueOf(position));
            }
            position++;
        }
        if (undoHead != null && undoEnabled) {
            pushUndo(new CheckAllAction(changedPositions, checked));
        }
        // Re-splitting before the refresh moves items between sections when move-to-bottom is on.
        splitItemsByChecked();
        updateAllCheckedState();
        refreshList(false, false);
        refreshActivityMenu();
        Boolean.toString(checked);
    }

    public final boolean isReadOnly() {
        FragmentType fragmentType = this.fragmentType;
        return fragmentType == FragmentType.Trash || fragmentType == FragmentType.Backup;
    }

    /** Background work posts its result only while the fragment still has its view. */
    public final boolean canUpdateUi() {
        return isAdded() && getView() != null;
    }

    /**
     * Reads the lock data once and passes it to EditorResultCallback tag 5.
     */
    @Override
    public final void onProtectedActionRequested() {
        AppUtils.observeOnce(LockRepository.getLiveData(), this, new EditorResultCallback(this, 5));
    }

    /**
     * Acts on a result once the note is loaded, chosen by request code. Codes 5 and 6 queue image
     * work, 8 replaces the attachment list, 12 revokes URI grants on API 19 and below, 18 adds a
     * new drawing, and 19 adds, replaces or deletes an edited drawing. Other codes fail
     * requireTrue. A resultCode of -1 is RESULT_OK.
     */
    public final void handleActivityResult(int requestCode, int resultCode, ArrayList selectedUris,
            DrawingInfo drawingInfo, String originalPath, ArrayList attachments) {
        AppUtils.requireTrue(noteViewModel.isLoaded());
        int foundIndex = -1;
        if (requestCode != 5) {
            if (requestCode != 6) {
                if (requestCode != 8) {
                    if (requestCode != 12) {
                        if (requestCode != 18) {
                            if (requestCode != 19) {
                                AppUtils.requireTrue(false);
                            } else if (resultCode == -1) {
                                Attachment attachment = ImageUtils.createDrawingEntry(drawingInfo);
                                addOrReplaceAttachment(new NoteEvent(attachment, originalPath));
                            } else if (resultCode == 2) {
                                // resultCode 2 from the drawing screen removes the attachment
                                // whose path equals originalPath. With no match, the list and the
                                // view stay as they are.
                                AppUtils.requireTrue(originalPath != null);
                                List noteAttachments = getNote().getAttachments();
                                int size = noteAttachments.size();
                                for (int i = 0; i < size; i++) {
                                    if (((Attachment) noteAttachments.get(i)).getPath().equals(originalPath)) {
                                        foundIndex = i;
                                        break;
                                    }
                                }
                                if (foundIndex >= 0) {
                                    noteAttachments.remove(foundIndex);
                                    refreshList(false, false);
                                }
                                return;
                            }
                        } else if (resultCode == -1) {
                            Attachment attachment = ImageUtils.createDrawingEntry(drawingInfo);
                            addOrReplaceAttachment(new NoteEvent(attachment, null));
                        }
                    } else if (Build.VERSION.SDK_INT <= 19) {
                        Context context = requireContext();
                        for (Uri uri : (ArrayList<Uri>) ShareUtils.buildAttachmentUris(requireContext(),
                                getNote().getAttachments(), getNote().getRecordings())) {
                            context.revokeUriPermission(uri, 1);
                        }
                    }
                } else if (resultCode == -1) {
                    AppUtils.requireTrue(attachments != null);
                    // The returned list replaces the note's attachments as a whole.
                    getNote().setAttachments(attachments);
                    refreshList(false, false);
                }
            } else if (resultCode == -1) {
                // Each selected image is processed as its own future on ImageUtils.executor.
                // attachmentViewModel.futures keeps track of them, and observers are told after
                // each one is added.
                for (Uri uri : (ArrayList<Uri>) selectedUris) {
                    Future future = ImageUtils.executor.submit(new DispatchRunnable(this, 24, uri));
                    attachmentViewModel.futures.add(future);
                    attachmentViewModel.refresh();
                }
            }
        } else if (resultCode == -1) {
            // Request 5 queues a single task, EditorRunnable tag 2, which is tracked the same way
            // as picked images.
            Future future = ImageUtils.executor.submit(new EditorRunnable(this, 2));
            attachmentViewModel.futures.add(future);
            attachmentViewModel.refresh();
        } else if (Build.VERSION.SDK_INT <= 19 && attachmentViewModel.hasPendingCamera()) {
            requireContext().revokeUriPermission(ImageUtils.getCameraImageUri(), 1);
        }
    }

    /**
     * Acts only on ACTION_DOWN (0) while the sheet is expanded, comparing raw screen coordinates
     * with the global rectangles of the sheet and of the attachment button.
     */
    @Override
    public final void dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
            if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 3) {
                Rect sheetRect = new Rect();
                Rect buttonRect = new Rect();
                bottomSheet.getGlobalVisibleRect(sheetRect);
                attachmentButton.getGlobalVisibleRect(buttonRect);
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // A touch outside the sheet and its opening button collapses the sheet.
                if (!sheetRect.contains(rawX, rawY) && !buttonRect.contains(rawX, rawY)) {
                    this.bottomSheetBehavior.setState(4);
                }
            }
        }
    }

    /**
     * Flips the pinned flag and its badge. For an archived note, the options menu is also rebuilt.
     */
    @Override
    public final void togglePin() {
        Note2 plainNote = getNote().getNote();
        boolean pinned = !getNote().getNote().isPinned();
        plainNote.setPinned(pinned);
        updateCheckedIcon();
        if (plainNote.isArchived()) {
            ((NewGenericFragmentActivity) getActivity()).invalidateOptionsMenu();
        }
        Boolean.toString(pinned);
    }

    /**
     * Puts the caret at the end of the first unchecked item and scrolls to it if it is off screen.
     * Example: text "Milk" gives selection (4, 4), and null text gives (0, 0). The item's
     * timestamp is increased before the refresh. Nothing happens when there are no unchecked
     * items.
     */
    @Override
    public final void focusBodyEditor() {
        ArrayList uncheckedItems = this.uncheckedItems;
        if (uncheckedItems.isEmpty()) {
            return;
        }
        ChecklistItem item = (ChecklistItem) uncheckedItems.get(0);
        ChecklistAdapter uncheckedSection = this.uncheckedSection;
        String text = item.getText();
        int length;
        if (text == null) {
            length = 0;
        } else {
            length = text.length();
        }
        TextSelection selection = new TextSelection(length, length);
        uncheckedSection.setItemSelection(0, selection);
        item.timestamp += 1L;
        refreshList(false, false);
        // The section-local index 0 becomes an adapter position, which also counts any collage
        // rows that come before it.
        int position = sectionedAdapter.getPositionInAdapter(this.uncheckedSection, 0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) itemRecycler.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (position < firstVisible || position > lastVisible) {
            itemRecycler.scrollToPosition(position);
        }
    }

    /**
     * Pulls each request's payload out of the intent. It then handles the result at once or, if
     * the note is still loading, stores a DeferredCallRunnable on noteViewModel.pendingAction.
     * Unknown codes go to the superclass. Codes 18 and 19 also record the end of drawing in a
     * Crashlytics custom key.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String originalPath;
        ArrayList selectedUris;
        ArrayList attachments;
        DrawingInfo drawingInfo;
        if (requestCode != 5) {
            if (requestCode != 6) {
                if (requestCode != 8) {
                    if (requestCode != 12) {
                        if (requestCode != 18) {
                            if (requestCode != 19) {
                                super.onActivityResult(requestCode, resultCode, intent);
                                return;
                            }
                            FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "end");
                            if (resultCode == -1) {
                                drawingInfo = (DrawingInfo) intent.getParcelableExtra("INTENT_EXTRA_DRAWING_INFO");
                                AppUtils.requireTrue(drawingInfo != null);
                                originalPath = intent.getStringExtra("INTENT_EXTRA_ORIGINAL_FILEPATH");
                                selectedUris = null;
                                attachments = null;
                            } else if (resultCode == 2) {
                                originalPath = intent.getStringExtra("INTENT_EXTRA_ORIGINAL_FILEPATH");
                                selectedUris = null;
                                drawingInfo = null;
                                attachments = null;
                            } else {
                                selectedUris = null;
                                drawingInfo = null;
                                originalPath = null;
                                attachments = null;
                            }
                        } else {
                            FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "end");
                            if (resultCode == -1) {
                                drawingInfo = (DrawingInfo) intent.getParcelableExtra("INTENT_EXTRA_DRAWING_INFO");
                                AppUtils.requireTrue(drawingInfo != null);
                                selectedUris = null;
                                originalPath = null;
                            } else {
                                selectedUris = null;
                                drawingInfo = null;
                                originalPath = null;
                            }
                            attachments = null;
                        }
                    } else {
                        selectedUris = null;
                        drawingInfo = null;
                        originalPath = null;
                        attachments = null;
                    }
                } else if (resultCode == -1) {
                    // An OK result for request 8 that has no intent or no attachment list is
                    // ignored entirely.
                    if (intent == null) {
                        return;
                    }
                    attachments = intent.getParcelableArrayListExtra("INTENT_EXTRA_ATTACHMENTS");
                    if (attachments == null) {
                        return;
                    }
                    selectedUris = null;
                    drawingInfo = null;
                    originalPath = null;
                } else {
                    selectedUris = null;
                    drawingInfo = null;
                    originalPath = null;
                    attachments = null;
                }
            } else {
                if (resultCode == -1) {
                    // Code 6 is the picker started by startImagePicker, and its selection arrives
                    // under extra_result_selection.
                    selectedUris = intent.getParcelableArrayListExtra("extra_result_selection");
                    drawingInfo = null;
                } else {
                    selectedUris = null;
                    drawingInfo = null;
                }
                originalPath = null;
                attachments = null;
            }
        } else {
            selectedUris = null;
            drawingInfo = null;
            originalPath = null;
            attachments = null;
        }
        if (noteViewModel.isLoaded()) {
            handleActivityResult(requestCode, resultCode, selectedUris, drawingInfo, originalPath, attachments);
        } else {
            // Handle the result once the note has been loaded.
            noteViewModel.pendingAction = new DeferredCallRunnable(this, requestCode, resultCode, selectedUris,
                    drawingInfo, originalPath, attachments, 0);
        }
    }

    /**
     * Adds a finished attachment unless one with the same name is already listed. With
     * originalPath set, the attachment whose path matches is replaced in place and the new one
     * takes over its id; with no match, or no path, the attachment is appended. Example: with
     * paths [a, b] and originalPath b, index 1 is replaced and b's id is copied. Every change
     * refreshes the list.
     */
    public final void addOrReplaceAttachment(NoteEvent request) {
        Attachment attachment = request.attachment;
        List attachments = getNote().getAttachments();
        if (ImageUtils.containsEntryId(attachment.getName(), attachments)) {
            return;
        }
        String originalPath = request.originalPath;
        if (originalPath != null) {
            int size = attachments.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    index = -1;
                    break;
                }
                if (((Attachment) attachments.get(index)).getPath().equals(originalPath)) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                attachment.setId(((Attachment) attachments.set(index, attachment)).getId());
            } else {
                attachments.add(attachment);
            }
            refreshList(false, false);
            return;
        }
        attachments.add(attachment);
        refreshList(false, false);
    }

    /**
     * Pushes changes to the adapter by diffing live state against the last snapshot.
     * updateSectionFlags runs first so the flags are current. snapshotState runs last, so the next
     * diff starts from what the adapter now shows. forceRefresh is passed on to the diff callback.
     */
    public final void refreshList(boolean keepScrollPosition, boolean forceRefresh) {
        updateSectionFlags();
        Section uncheckedSection = this.uncheckedSection;
        boolean uncheckedHasHeader = uncheckedSection.hasHeader;
        boolean uncheckedHasFooter = uncheckedSection.hasFooter;
        boolean checkedHasHeader = checkedSection.hasHeader;
        Section recordingSection = this.recordingSection;
        boolean recordingHasHeader = recordingSection.hasHeader;
        boolean recordingHasFooter = recordingSection.hasFooter;
        List attachments = getNote().getAttachments();
        List recordings = getRecordings();
        ItemState checkedHeaderSnapshot = this.checkedHeaderSnapshot;
        PlaybackState playbackSnapshot = this.playbackSnapshot;
        boolean uncheckedHasHeaderSnapshot = this.uncheckedHasHeaderSnapshot;
        boolean uncheckedHasFooterSnapshot = this.uncheckedHasFooterSnapshot;
        boolean checkedHasHeaderSnapshot = this.checkedHasHeaderSnapshot;
        boolean recordingHasHeaderSnapshot = this.recordingHasHeaderSnapshot;
        boolean recordingHasFooterSnapshot = this.recordingHasFooterSnapshot;
        ArrayList uncheckedItems = this.uncheckedItems;
        ArrayList uncheckedSnapshot = this.uncheckedSnapshot;
        ArrayList checkedItems = this.checkedItems;
        ArrayList checkedSnapshot = this.checkedSnapshot;
        ArrayList attachmentSnapshot = this.attachmentSnapshot;
        ArrayList recordingSnapshot = this.recordingSnapshot;
        ItemState checkedHeaderInfo = this.checkedHeaderInfo;
        PlaybackState playbackState = this.playbackState;
        ChecklistDiffCallback callback = new ChecklistDiffCallback(uncheckedItems, uncheckedSnapshot, checkedItems,
                checkedSnapshot, attachments, attachmentSnapshot, recordings, recordingSnapshot, checkedHeaderInfo,
                checkedHeaderSnapshot, playbackState, playbackSnapshot, uncheckedHasHeader,
                uncheckedHasHeaderSnapshot, uncheckedHasFooter, uncheckedHasFooterSnapshot, checkedHasHeader,
                checkedHasHeaderSnapshot, recordingHasHeader, recordingHasHeaderSnapshot, recordingHasFooter,
                recordingHasFooterSnapshot, forceRefresh);
        // When keepScrollPosition is set, the layout manager's state is saved before the updates
        // and restored after them, so the inserts and removals do not move the scroll position.
        Parcelable layoutState = keepScrollPosition ? itemRecycler.getLayoutManager().onSaveInstanceState() : null;
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(sectionedAdapter);
        if (keepScrollPosition) {
            itemRecycler.getLayoutManager().onRestoreInstanceState(layoutState);
        }
        snapshotState();
    }

    /**
     * Stores the chosen label on the note and refreshes the label view and the button tooltip.
     */
    @Override
    public final void onLabelSelected(String keyword) {
        getNote().getNote().setLabel(keyword);
        updateSearchKeywordView();
        updateSearchKeywordButton();
    }

    /**
     * Resolves theme values, restores fragmentType and the lock and prompt flags, and starts
     * loading the note through noteViewModel. The view models come from the activity's
     * ViewModelProvider, so they outlive this fragment and are shared with the activity. On first
     * creation, fragmentType is parsed from the INTENT_EXTRA_FRAGMENT_TYPE_NAME argument; on
     * recreation, it comes from the saved state.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = requireContext();
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        theme.resolveAttribute(2130969776, value, true);
        recordingIconResId = value.resourceId;
        theme.resolveAttribute(2130968876, value, true);
        // For a color attribute, value.data holds the resolved color, which becomes the recording
        // icon's tint.
        recordingIconTint = value.data;
        if (bundle == null) {
            fragmentType = Enum.valueOf(FragmentType.class, getArguments().getString("INTENT_EXTRA_FRAGMENT_TYPE_NAME"));
        }
        if (bundle != null) {
            Object lockedValue = bundle.get("LOCKED_KEY");
            // LOCKED_KEY may be absent because it is written only once the note is loaded; the
            // instanceof test then leaves locked false.
            if (lockedValue instanceof Boolean) {
                locked = (Boolean) lockedValue;
            }
            fragmentType = (FragmentType) bundle.getParcelable("FRAGMENT_TYPE_KEY");
            passwordPromptVisible = bundle.getBoolean("ON_RESUME_PASSWORD_PROMPT_VISIBLE_KEY");
            ignoreResumePasswordPrompt = bundle.getBoolean("IGNORE_ON_RESUME_PASSWORD_PROMPT_KEY");
            ignorePauseHide = bundle.getBoolean("IGNORE_ON_PAUSE_HIDE_KEY");
        }
        noteViewModel = (OnPauseViewModel) new ViewModelProvider((ViewModelStoreOwner) getActivity())
                .get(OnPauseViewModel.class);
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) getActivity();
        noteViewModel.restoreFromOnPause(this, new DispatchRunnable(this, 22, bundle), activity.backupDbName, activity.newEmptyNote,
                activity.existingNoteId, activity.globalKey, activity.originalNoteOnPause,
                activity.editableUuidTimestamp, activity.checklistConversion);
        View view = getView();
        boolean loaded = noteViewModel.isLoaded();
        if (view != null) {
            if (loaded) {
                view.setVisibility(0);
            } else {
                view.setVisibility(8);
            }
        }
        FragmentActivity fragmentActivity = getActivity();
        ViewModelProvider lookup = new ViewModelProvider((ViewModelStoreOwner) fragmentActivity);
        searchViewModel = (PageViewModel) lookup.get(PageViewModel.class);
        attachmentViewModel = (AttachmentViewModel) lookup.get(AttachmentViewModel.class);
        recordingViewModel = (RecordingViewModel) lookup.get(RecordingViewModel.class);
    }

    /**
     * Collapses the sheet and checks storage, call state and microphone in that order. At the
     * first failure it shows a toast and stops. The file observer is stopped while recording and
     * is restarted in onRecordingFinished.
     */
    public final void startRecording() {
        bottomSheetBehavior.setState(4);
        if (!recordingViewModel.hasEnoughStorage()) {
            AppUtils.showToastResource(2131952600);
            return;
        }
        if (!AppUtils.isNotInCall()) {
            AppUtils.showToastResource(2131952419);
            return;
        }
        if (!AppUtils.isAvailable(Hardware.Mic)) {
            AppUtils.showToastResource(2131952419);
            return;
        }
        recordingFileObserver.stopWatching();
        FragmentManager fragmentManager = getParentFragmentManager();
        RecordingDialogFragment dialog = new RecordingDialogFragment();
        dialog.setTargetFragment(this, 0);
        dialog.show(fragmentManager, "RECORDING_DIALOG_FRAGMENT");
    }

    /**
     * Builds and wires the editor view. Sections are added in a fixed order (collage, unchecked,
     * checked, recording), and adapter positions follow that order. Setup that depends on the
     * note's data runs only when the note is already loaded; otherwise the root view stays GONE.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(2131558593, container, false);
        rootView = view;
        focusHolder = (FrameLayout) view.findViewById(2131362236);
        contentLayout = (LinearLayout) view.findViewById(2131362883);
        listFrame = (FrameLayout) view.findViewById(2131362311);
        bottomBar = (LinearLayout) view.findViewById(2131361980);
        bottomSheet = (LinearLayout) view.findViewById(2131361900);
        toolbarBackground = (LinearLayout) view.findViewById(2131362447);
        itemRecycler = (RecyclerView) view.findViewById(2131362644);
        searchKeywordView = (TextView) view.findViewById(2131362431);
        stickyIconView = (ImageView) view.findViewById(2131362792);
        pinIcon = (ImageView) view.findViewById(2131362608);
        lockIcon = (ImageView) view.findViewById(2131362458);
        reminderIcon = (ImageView) view.findViewById(2131362651);
        repeatIcon = (ImageView) view.findViewById(2131362652);
        reminderTextView = (TextView) view.findViewById(2131362182);
        colorButton = (ImageButton) view.findViewById(2131362101);
        searchKeywordButton = (ImageButton) view.findViewById(2131362430);
        moreButton = (ImageButton) view.findViewById(2131362103);
        reminderButton = (ImageButton) view.findViewById(2131362650);
        attachmentButton = (ImageButton) view.findViewById(2131361946);
        undoButton = (ImageButton) view.findViewById(2131362898);
        redoButton = (ImageButton) view.findViewById(2131362646);
        searchKeywordView.setOnClickListener(searchKeywordClickListener);
        stickyIconView.setOnClickListener(stickyIconClickListener);
        View reminderIconView = reminderIcon;
        ClickHandler reminderListener = reminderClickListener;
        reminderIconView.setOnClickListener(reminderListener);
        repeatIcon.setOnClickListener(reminderListener);
        (bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)).setState(5);
        // The sheet starts hidden (state 5). Skipping the collapsed state lets a downward drag
        // from expanded go straight to hidden.
        bottomSheetBehavior.setSkipCollapsed(true);
        sectionedAdapter = new StableIdProvider(0);
        collageSection = new CollageAdapter(this);
        uncheckedSection = new ChecklistAdapter(this, false);
        this.checkedSection = new ChecklistAdapter(this, true);
        recordingSection = new RecordingSection(this);
        uncheckedSection.hasHeader = RenvoVoApplication.instance.preferences.getBoolean("ADD_ITEM_TO_TOP", false);
        uncheckedSection.hasFooter = true;
        Section checkedSection = this.checkedSection;
        checkedSection.hasHeader = true;
        checkedSection.hasFooter = false;
        sectionedAdapter.addSection(collageSection);
        sectionedAdapter.addSection(uncheckedSection);
        sectionedAdapter.addSection(this.checkedSection);
        sectionedAdapter.addSection(recordingSection);
        itemRecycler.setAdapter(sectionedAdapter);
        RecyclerView recyclerView = itemRecycler;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) itemRecycler.getItemAnimator();
        // Change animations are off, so rows that the diff updates in place rebind without a
        // cross-fade. Every other animation uses shortAnimTime.
        itemAnimator.setSupportsChangeAnimations(false);
        long duration = shortAnimTime;
        itemAnimator.setAddDuration(duration);
        itemAnimator.setChangeDuration(duration);
        itemAnimator.setMoveDuration(duration);
        itemAnimator.setRemoveDuration(duration);
        // Only the two checklist sections take part in drag reordering.
        ItemMoveCallback[] draggableSections = {uncheckedSection, this.checkedSection};
        DragCallback dragCallback = new DragCallback(true, draggableSections);
        (itemTouchController = new ItemTouchHelper(dragCallback)).attachToRecyclerView(itemRecycler);
        AppUtils.applyTypefaceRecursive(searchKeywordView, DbUtil.getTypeface());
        AppUtils.applyTypefaceRecursive(reminderTextView, DbUtil.getTypeface());
        View sheetItemView = bottomSheet.findViewById(2131362081);
        Typeface typeface = Fonts.Regular;
        AppUtils.applyTypefaceRecursive(sheetItemView, typeface);
        AppUtils.applyTypefaceRecursive(bottomSheet.findViewById(2131362827), typeface);
        AppUtils.applyTypefaceRecursive(bottomSheet.findViewById(2131362232), typeface);
        TextView recordingTextView = (TextView) bottomSheet.findViewById(2131362642);
        AppUtils.applyTypefaceRecursive(recordingTextView, typeface);
        // Without the Recording feature, the recording entry gets an end drawable, which is index
        // 2 of the relative compound drawables. mutate() keeps the tint from reaching other users
        // of the same drawable.
        if (!ShopHelper.isCategoryAvailable(Feature.Recording)) {
            recordingLabel = recordingTextView;
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(recordingTextView, 0, 0, recordingIconResId, 0);
            DrawableCompat.setTint(TextViewCompat.getCompoundDrawablesRelative(recordingLabel)[2].mutate(),
                    recordingIconTint);
        } else {
            recordingLabel = null;
        }
        updateToolbarColor();
        updateReminderViews();
        updateToolbarIconColors();
        updateSearchKeywordView();
        updateStickyIcon();
        contentLayout.setOnClickListener(new NoteActionListener(this, 4));
        colorButton.setOnClickListener(new NoteActionListener(this, 3));
        TooltipCompat.setTooltipText(colorButton, getString(2131951665));
        searchKeywordButton.setOnClickListener(new NoteActionListener(this, 12));
        updateSearchKeywordButton();
        reminderButton.setOnClickListener(new NoteActionListener(this, 1));
        updateReminderButton();
        attachmentButton.setOnClickListener(new NoteActionListener(this, 5));
        TooltipCompat.setTooltipText(attachmentButton, getString(2131951654));
        bottomSheet.findViewById(2131362080).setOnClickListener(new NoteActionListener(this, 6));
        bottomSheet.findViewById(2131362826).setOnClickListener(new NoteActionListener(this, 7));
        bottomSheet.findViewById(2131362231).setOnClickListener(new NoteActionListener(this, 8));
        bottomSheet.findViewById(2131362641).setOnClickListener(new NoteActionListener(this, 9));
        undoButton.setOnClickListener(new NoteActionListener(this, 2));
        TooltipCompat.setTooltipText(undoButton, getString(2131951694));
        redoButton.setOnClickListener(new NoteActionListener(this, 13));
        TooltipCompat.setTooltipText(redoButton, getString(2131951679));
        moreButton.setOnClickListener(new NoteActionListener(this, 0));
        TooltipCompat.setTooltipText(moreButton, getString(2131952464));
        refreshActivityMenu();
        updateCheckedIcon();
        updateLockIcon();
        restoreFocus(bundle);
        applyFragmentType(fragmentType);
        if (noteViewModel.isLoaded() && noteItems != null) {
            updateSectionFlags();
            snapshotState();
        }
        if (noteViewModel.isLoaded() && noteItems != null && itemRecycler != null) {
            PageViewModel searchViewModel = this.searchViewModel;
            if (searchViewModel != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                androidx.lifecycle.LiveData results = searchViewModel.pageState;
                // Observers for this view owner are removed before adding, so each observer is
                // registered once per view.
                results.removeObservers(owner);
                results.observe(owner, searchResultObserver);
            }
        }
        LifecycleOwner owner = getViewLifecycleOwner();
        attachmentViewModel.state.removeObservers(owner);
        attachmentViewModel.state.observe(owner, attachmentObserver);
        recordingViewModel.state.removeObservers(owner);
        recordingViewModel.state.observe(owner, recordingObserver);
        RenvoVoApplication.instance.foregroundState.removeObservers(owner);
        RenvoVoApplication.instance.foregroundState.observe(owner, preferenceObserver);
        // Reruns the current search with scrolling enabled, now that the list is bound.
        if (noteViewModel.isLoaded() && noteItems != null && itemRecycler != null) {
            refreshSearch(true);
        }
        if (noteViewModel.isLoaded() && noteItems != null) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
        // Receives the answer from the notification rationale dialog shown by showReminderDialog.
        getChildFragmentManager().setFragmentResultListener("POST_NOTIFICATIONS_THEN_REMINDER_RESULT", getViewLifecycleOwner(),
                new EditorResultCallback(this, 1));
        return view;
    }

    /**
     * The index is read before removal because the undo action needs the item's old place in
     * noteItems. The item's id goes back to idGenerator. As in addChecklistItem, refreshList is
     * not called here.
     */
    public final void removeChecklistItem(ChecklistItem item) {
        int indexOf = noteItems.indexOf(item);
        noteItems.remove(item);
        idGenerator.release(item.itemId);
        splitItemsByChecked();
        refreshSearch(false);
        updateAllCheckedState();
        refreshActivityMenu();
        if (indexOf >= 0 && undoHead != null && undoEnabled) {
            pushUndo(new AddRemoveItemAction(false, item, indexOf));
        }
    }

    /**
     * Finds the item with this id and scrolls its section to it. candidate ends as null only when
     * the iterator runs out, so an unknown id is ignored. With move-to-bottom off, every item sits
     * in the unchecked section in note order, so the noteItems index is also the section index.
     */
    public final void focusItem(Long id) {
        if (id == null) {
            return;
        }
        List noteItems = this.noteItems;
        Iterator iterator = noteItems.iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((ChecklistItem) candidate).itemId != id.longValue());
        ChecklistItem item = (ChecklistItem) candidate;
        if (item == null) {
            return;
        }
        if (RenvoVoOptions.isMoveCheckedToBottom()) {
            if (item.isChecked()) {
                int indexOf = checkedSection.getItems().indexOf(item);
                if (indexOf >= 0) {
                    checkedSection.scrollToItem(indexOf);
                }
            } else {
                int indexOf = uncheckedSection.getItems().indexOf(item);
                if (indexOf >= 0) {
                    uncheckedSection.scrollToItem(indexOf);
                }
            }
        } else {
            int indexOf = this.noteItems.indexOf(item);
            if (indexOf >= 0) {
                uncheckedSection.scrollToItem(indexOf);
            }
        }
    }

    /**
     * Unlocking is immediate. Locking first reads the lock data once and leaves the change to
     * EditorResultCallback tag 0.
     */
    @Override
    public final void toggleLock() {
        boolean lock = !locked;
        if (lock) {
            AppUtils.observeOnce(LockRepository.getLiveData(), this, new EditorResultCallback(this, 0));
        } else {
            locked = lock;
            updateLockIcon();
        }
    }

    /**
     * Starts a search on AppUtils.executor over copies of the lists, so later edits cannot change
     * what the task reads. With move-to-bottom on, both sections are searched; otherwise the whole
     * of noteItems is. Each call takes a new generation number.
     */
    public final void search(String keyword, boolean scroll) {
        if (RenvoVoOptions.isMoveCheckedToBottom()) {
            ArrayList uncheckedCopy = new ArrayList<>(uncheckedItems);
            ArrayList checkedCopy = new ArrayList<>(this.checkedItems);
            long generation = searchGeneration += 1L;
            AppUtils.executor.execute(new SectionedSearchTask(this, generation, uncheckedCopy, checkedCopy, keyword,
                    scroll));
        } else {
            ArrayList itemsCopy = new ArrayList<>(noteItems);
            long generation = searchGeneration += 1L;
            AppUtils.executor.execute(new PostLoadRunnable(this, generation, itemsCopy, keyword, scroll));
        }
    }

    /**
     * Searches again only when the current keyword has non-blank text, so adds and removes keep
     * the highlights on the right items.
     */
    public final void refreshSearch(boolean scroll) {
        String keyword = getSearchKeyword();
        if (!AppUtils.isBlank(keyword)) {
            search(keyword, scroll);
        }
    }

    /**
     * Shows or hides the note body, the list and the bottom bar together. The lock passes 4
     * (INVISIBLE) to hide them and 0 to show them.
     */
    public final void setContentVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
        listFrame.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    /**
     * Middle dividers (2) appear while the buttons are shown, and no dividers (0) while they are
     * hidden.
     */
    public final void setUndoRedoVisible(boolean visible) {
        if (visible) {
            undoButton.setVisibility(0);
            redoButton.setVisibility(0);
            bottomBar.setShowDividers(2);
        } else {
            undoButton.setVisibility(8);
            redoButton.setVisibility(8);
            bottomBar.setShowDividers(0);
        }
    }

    /**
     * Stops playback, then hides a locked note unless ignorePauseHide was set for this pause, and
     * clears that flag. Undo recording is paused, not dropped, until onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        stopPlayback();
        if (ignorePauseHide) {
            ignorePauseHide = false;
        } else if (locked) {
            setContentVisibility(4);
        }
        if (undoHead != null) {
            undoEnabled = false;
        }
    }

    /**
     * Releases the player and resets playbackState to its idle values. If a recording was loaded
     * and is still in the note, only its row is notified. playbackSnapshot is then set to the
     * reset state so that the next diff does not report that row again.
     */
    public final void stopPlayback() {
        MediaPlayer player = mediaPlayer;
        Recording noRecording = null;
        if (player != null) {
            player.stop();
            player.release();
            mediaPlayer = null;
        }
        PlaybackState state = playbackState;
        Recording recording = state.recording;
        state.recording = null;
        state.duration = -1;
        state.position = -1;
        state.setEvent(PlaybackEvent.Stop);
        if (recording != null) {
            int indexOf = getRecordings().indexOf(recording);
            if (indexOf >= 0) {
                StableIdProvider adapter = sectionedAdapter;
                int adapterPosition = adapter.getPositionInAdapter(recordingSection, indexOf);
                adapter.notifyItemRangeChanged(adapterPosition, 1, null);
                Recording current;
                // state.recording is already null at this point, so the snapshot records no
                // recording.
                playbackSnapshot = new PlaybackState((current = state.recording) != null ? current.copy() : noRecording,
                        state.duration, state.position, state.event);
            }
        }
    }

    /**
     * Clears the note's reminder and refreshes the reminder views and the button tooltip.
     */
    @Override
    public final void dismissSelectedReminders() {
        NoteBundle note = getNote();
        ReminderHelper.clearReminder(note.getNote());
        updateReminderViews();
        updateReminderButton();
    }

    /**
     * Trash and Backup make the toolbar read-only, hide the edit buttons and turn undo off. Notes
     * and Archive enable these and turn undo on. Any other type fails requireTrue. Every row is
     * rebound afterwards.
     */
    public final void applyFragmentType(FragmentType type) {
        if (type == FragmentType.Trash) {
            hideKeyboard();
            toolbarBackground.setEnabled(false);
            searchKeywordView.setEnabled(false);
            stickyIconView.setEnabled(false);
            pinIcon.setEnabled(false);
            lockIcon.setEnabled(false);
            reminderIcon.setEnabled(false);
            repeatIcon.setEnabled(false);
            reminderTextView.setEnabled(false);
            colorButton.setVisibility(8);
            searchKeywordButton.setVisibility(8);
            reminderButton.setVisibility(8);
            attachmentButton.setVisibility(8);
            setUndoEnabled(false);
            // getString throws IllegalStateException when the fragment is not attached to a
            // context; the tooltip is then skipped.
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131951782));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else if (type == FragmentType.Notes) {
            toolbarBackground.setEnabled(true);
            searchKeywordView.setEnabled(true);
            stickyIconView.setEnabled(true);
            pinIcon.setEnabled(true);
            lockIcon.setEnabled(true);
            reminderIcon.setEnabled(true);
            repeatIcon.setEnabled(true);
            reminderTextView.setEnabled(true);
            colorButton.setVisibility(0);
            searchKeywordButton.setVisibility(0);
            reminderButton.setVisibility(0);
            attachmentButton.setVisibility(0);
            setUndoEnabled(true);
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131952464));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else if (type == FragmentType.Archive) {
            toolbarBackground.setEnabled(true);
            searchKeywordView.setEnabled(true);
            stickyIconView.setEnabled(true);
            pinIcon.setEnabled(true);
            lockIcon.setEnabled(true);
            reminderIcon.setEnabled(true);
            repeatIcon.setEnabled(true);
            reminderTextView.setEnabled(true);
            colorButton.setVisibility(0);
            searchKeywordButton.setVisibility(0);
            reminderButton.setVisibility(0);
            attachmentButton.setVisibility(0);
            setUndoEnabled(true);
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131952464));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else if (type == FragmentType.Backup) {
            hideKeyboard();
            toolbarBackground.setEnabled(false);
            searchKeywordView.setEnabled(false);
            stickyIconView.setEnabled(false);
            pinIcon.setEnabled(false);
            lockIcon.setEnabled(false);
            reminderIcon.setEnabled(false);
            repeatIcon.setEnabled(false);
            reminderTextView.setEnabled(false);
            colorButton.setVisibility(8);
            searchKeywordButton.setVisibility(8);
            reminderButton.setVisibility(8);
            attachmentButton.setVisibility(8);
            setUndoEnabled(false);
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131951782));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else {
            AppUtils.requireTrue(false);
        }
        sectionedAdapter.notifyDataSetChanged();
    }

    /**
     * Clears stickiness, resets the icon to None and hides the badge.
     */
    @Override
    public final void removeStickyIcon() {
        NoteBundle note = getNote();
        Note2 plainNote = note.getNote();
        plainNote.setSticky(false);
        plainNote.setStickyIcon(StickyIcon.None);
        updateStickyIcon();
    }

    /**
     * Codes 7 (READ_EXTERNAL_STORAGE) and 73 (READ_MEDIA_IMAGES) open the image picker, 26 starts
     * recording and 74 opens the sticky icon picker. Other codes are ignored. After a denial, when
     * the system offers no rationale, as happens once it will no longer ask, a snackbar offers the
     * app settings, or a toast appears outside the main activity.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 7) {
            if (requestCode == 26) {
                // An empty grantResults array, as for an interrupted request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    startRecording();
                } else if (!shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof NewGenericFragmentActivity) {
                        ((NewGenericFragmentActivity) activity).showSnackbar(getString(2131952047), 2131952273,
                                false, new OpenAppSettingsAction((NewGenericFragmentActivity) activity, 2));
                    } else {
                        AppUtils.showToastResource(2131952420);
                    }
                }
                return;
            }
            if (requestCode != 73) {
                if (requestCode != 74) {
                    return;
                }
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    showStickyIconDialog();
                } else if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof NewGenericFragmentActivity) {
                        ((NewGenericFragmentActivity) activity).showSnackbar(getString(2131952046), 2131952273,
                                false, new OpenAppSettingsAction((NewGenericFragmentActivity) activity, 3));
                    } else {
                        AppUtils.showToastResource(2131952577);
                    }
                }
                return;
            }
        }
        if (grantResults.length > 0 && grantResults[0] == 0) {
            startImagePicker();
        } else {
            String permission;
            if (requestCode == 73) {
                permission = "android.permission.READ_MEDIA_IMAGES";
            } else {
                AppUtils.requireTrue(requestCode == 7);
                permission = "android.permission.READ_EXTERNAL_STORAGE";
            }
            if (!shouldShowRequestPermissionRationale(permission)) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NewGenericFragmentActivity) {
                    ((NewGenericFragmentActivity) activity).showSnackbar(getString(2131952049), 2131952273, false,
                            new OpenAppSettingsAction((NewGenericFragmentActivity) activity, 1));
                } else {
                    AppUtils.showToastResource(2131951769);
                }
            }
        }
    }

    /**
     * Sets the note-level checked flag. With move-to-bottom on, it is true when some items are
     * checked and none are unchecked. Otherwise the loop below decides. Examples: [] gives false,
     * [checked, checked] gives true and [checked, unchecked] gives false.
     */
    public final void updateAllCheckedState() {
        boolean moveCheckedToBottom = RenvoVoOptions.isMoveCheckedToBottom();
        boolean allChecked = false;
        if (!moveCheckedToBottom) {
            Note2 plainNote = getNote().getNote();
            Iterator iterator = noteItems.iterator();
            boolean anyChecked = false;
            // All checked only when the list is non-empty and no item is unchecked.
            while (true) {
                if (!iterator.hasNext()) {
                    allChecked = anyChecked;
                    break;
                }
                if (!((ChecklistItem) iterator.next()).isChecked()) {
                    break;
                }
                anyChecked = true;
            }
            plainNote.setChecked(allChecked);
            return;
        }
        if (!checkedItems.isEmpty() && uncheckedItems.isEmpty()) {
            getNote().getNote().setChecked(true);
        } else {
            getNote().getNote().setChecked(false);
        }
    }

    /**
     * A locked note stays hidden while the password prompt is visible and is shown otherwise. Undo
     * recording resumes when there is a history.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (locked) {
            if (passwordPromptVisible) {
                setContentVisibility(4);
            } else {
                setContentVisibility(0);
            }
        }
        if (undoHead != null) {
            undoEnabled = true;
        }
    }

    /**
     * Replaces both item snapshots with copies from ChecklistItem.copyAll of the current section
     * lists.
     */
    public final void snapshotItems() {
        ArrayList uncheckedSnapshot = this.uncheckedSnapshot;
        uncheckedSnapshot.clear();
        ArrayList checkedSnapshot = this.checkedSnapshot;
        checkedSnapshot.clear();
        uncheckedSnapshot.addAll(ChecklistItem.copyAll(uncheckedItems));
        checkedSnapshot.addAll(ChecklistItem.copyAll(checkedItems));
    }

    /**
     * Saves which editor has focus, checking the title, then the unchecked section, then the
     * checked section, and stores null when none has it. restoreFocus reads this back. The type,
     * lock and prompt flags are saved for onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (noteViewModel.isLoaded()) {
            bundle.putBoolean("LOCKED_KEY", locked);
        }
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) getActivity();
        boolean focused = activity.editText.isFocused();
        FocusedInfo focusedInfo = null;
        FocusedInfo candidate;
        if (focused) {
            FocusSection section = FocusSection.Title;
            int selectionStart = activity.editText.getSelectionStart();
            int selectionEnd = activity.editText.getSelectionEnd();
            TextSelection selection = new TextSelection(selectionStart, selectionEnd);
            candidate = new FocusedInfo(section, -1, selection);
        } else {
            candidate = null;
        }
        if (candidate != null || (candidate = uncheckedSection.getFocusedInfo()) != null
                || (candidate = checkedSection.getFocusedInfo()) != null) {
            focusedInfo = candidate;
        }
        bundle.putParcelable("FOCUSED_INFO_KEY", focusedInfo);
        bundle.putParcelable("FRAGMENT_TYPE_KEY", fragmentType);
        bundle.putBoolean("ON_RESUME_PASSWORD_PROMPT_VISIBLE_KEY", passwordPromptVisible);
        bundle.putBoolean("IGNORE_ON_RESUME_PASSWORD_PROMPT_KEY", ignoreResumePasswordPrompt);
        bundle.putBoolean("IGNORE_ON_PAUSE_HIDE_KEY", ignorePauseHide);
    }

    /**
     * When the next reminder time is positive, the reminder icon shows, and so does the repeat
     * icon for repeating reminders. The text then shows that time (date only for all-day
     * reminders, date and time otherwise) and opens the reminder on tap. With no reminder, it
     * shows updateReminderText's time with the timestamp listener. For a note never modified, it
     * shows the created time with no listener.
     */
    public final void updateReminderViews() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (reminderIcon == null) {
            return;
        }
        if (repeatIcon == null) {
            return;
        }
        long nextReminder = ReminderHelper.computeNextTime(getNote());
        Note2 plainNote = getNote().getNote();
        NoteSort repeat = plainNote.getReminderRepeat();
        CalendarEventType reminderType = plainNote.getReminderType();
        int color = plainNote.getColor();
        int hidden = 8;
        if (nextReminder > 0L) {
            reminderIcon.setVisibility(0);
            reminderIcon.setImageResource(ThemeHelper.getEventIconRes(reminderType, color));
            repeatIcon.setVisibility(!ReminderHelper.isNonRepeating(repeat) ? 0 : hidden);
        } else {
            reminderIcon.setVisibility(8);
            repeatIcon.setVisibility(8);
        }
        if (nextReminder > 0L) {
            DateStyle format;
            if (reminderType == CalendarEventType.AllDay) {
                format = DateStyle.DateOnly;
            } else {
                AppUtils.requireTrue(reminderType == CalendarEventType.DateTime);
                format = DateStyle.TimeInOtherDay;
            }
            String text = AppUtils.formatTimestamp(nextReminder, format, true, false);
            reminderTextView.setText(text);
            reminderTextView.setOnClickListener(reminderClickListener);
        } else if (plainNote.getModifiedTimestamp() > 0L) {
            updateReminderText();
            View textView = reminderTextView;
            if (timestampClickListener == null) {
                timestampClickListener = new ClickHandler(this, 0);
            }
            textView.setOnClickListener(timestampClickListener);
        } else {
            String text = AppUtils.formatTimestamp(plainNote.getCreatedTimestamp(), DateStyle.NoTimeInOtherDay,
                    true, false);
            reminderTextView.setText(text);
            reminderTextView.setOnClickListener(null);
        }
    }

    /**
     * Takes noteItems from the view model on each start once the note is loaded, so the fragment
     * always edits the loaded list.
     */
    @Override
    public final void onStart() {
        super.onStart();
        getActivity();
        if (noteViewModel.isLoaded()) {
            noteItems = noteViewModel.checklistItems;
        }
    }

    /**
     * The tooltip reflects whether the note has a label, with one text for a blank label and
     * another for a set one.
     */
    public final void updateSearchKeywordButton() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (searchKeywordButton == null) {
            return;
        }
        if (AppUtils.isBlank(getNote().getNote().getLabel())) {
            TooltipCompat.setTooltipText(searchKeywordButton, getString(2131951656));
        } else {
            TooltipCompat.setTooltipText(searchKeywordButton, getString(2131951661));
        }
    }

    /**
     * Shows the label, or removes the view (GONE) when the label is null. An empty label is still
     * shown, unlike the blank test in updateSearchKeywordButton.
     */
    public final void updateSearchKeywordView() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (searchKeywordView == null) {
            return;
        }
        String keyword = getNote().getNote().getLabel();
        if (keyword == null) {
            searchKeywordView.setVisibility(8);
        } else {
            searchKeywordView.setText(keyword);
            searchKeywordView.setVisibility(0);
        }
    }

    public final void onPasswordDialogDismissed(int requestCode) {}

    /**
     * Premium icons need the StickIcon feature. Without it, the user goes to the paywall or shop
     * and the icon is not applied. Otherwise, the icon is stored, the note made sticky and the
     * badge refreshed.
     */
    @Override
    public final void onStickyIconSelected(StickyIcon stickyIcon) {
        if (stickyIcon.stickyIconCategory.premium && !ShopHelper.isCategoryAvailable(Feature.StickIcon)) {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(getActivity(), shopLauncher);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.StickIconLite, this);
            }
            return;
        }
        Note2 plainNote = getNote().getNote();
        plainNote.setStickyIcon(stickyIcon);
        plainNote.setSticky(true);
        updateStickyIcon();
    }

    public final void updateToolbarColor() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        View view = toolbarBackground;
        if (view == null) {
            return;
        }
        view.setBackgroundColor(getNote().getNote().getColor());
    }

    /**
     * Records everything refreshList diffs against: copies of both item lists, the attachments and
     * recordings, the checked header, the playback state and each section's header and footer
     * flags. It must follow every diff dispatch, or the next diff compares against old data and
     * sends wrong updates.
     */
    public final void snapshotState() {
        snapshotItems();
        ArrayList attachmentSnapshot = this.attachmentSnapshot;
        attachmentSnapshot.clear();
        ArrayList recordingSnapshot = this.recordingSnapshot;
        recordingSnapshot.clear();
        List attachments = getNote().getAttachments();
        ArrayList attachmentCopies = new ArrayList<>();
        for (Attachment attachment : (List<Attachment>) attachments) {
            attachmentCopies.add(attachment.copy());
        }
        attachmentSnapshot.addAll(attachmentCopies);
        List recordings = getRecordings();
        ArrayList recordingCopies = new ArrayList<>();
        for (Recording recording : (List<Recording>) recordings) {
            recordingCopies.add(recording.copy());
        }
        recordingSnapshot.addAll(recordingCopies);
        ItemState headerInfo;
        checkedHeaderSnapshot = new ItemState((headerInfo = checkedHeaderInfo).text, headerInfo.checked);
        PlaybackState state;
        Recording recording;
        playbackSnapshot = new PlaybackState((recording = (state = playbackState).recording) == null ? null
                : recording.copy(), state.duration, state.position, state.event);
        Section uncheckedSection = this.uncheckedSection;
        uncheckedHasHeaderSnapshot = uncheckedSection.hasHeader;
        uncheckedHasFooterSnapshot = uncheckedSection.hasFooter;
        checkedHasHeaderSnapshot = checkedSection.hasHeader;
        Section recordingSection = this.recordingSection;
        recordingHasHeaderSnapshot = recordingSection.hasHeader;
        recordingHasFooterSnapshot = recordingSection.hasFooter;
    }

    /**
     * Reapplies the fragment type and resumes undo after any dialog. AdUtils.handleColorAction
     * gets the first chance at the result. Only when it declines, and the LockRecovery feature is
     * now available, does code 43 open the recovery email dialog.
     */
    @Override
    public final void onDialogResult(int requestCode, Object result, ArrayList list) {
        applyFragmentType(fragmentType);
        if (undoHead != null) {
            undoEnabled = true;
        }
        if (!AdUtils.handleColorAction(requestCode, result, this) && ShopHelper.isCategoryAvailable(Feature.LockRecovery)
                && requestCode == 43) {
            LockHelper.showRecoveryEmailDialog(getParentFragmentManager(), null);
        }
    }

    /**
     * Picks text and icon colors that contrast with the note's color, and the dark and light cases
     * select different lock and repeat icons. It runs only once every badge view exists.
     */
    public final void updateToolbarIconColors() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (searchKeywordView != null && stickyIconView != null && lockIcon != null && reminderIcon != null
                && repeatIcon != null && reminderTextView != null) {
            Note2 plainNote = getNote().getNote();
            CalendarEventType reminderType = plainNote.getReminderType();
            int color = plainNote.getColor();
            int textColor = ThemeHelper.getPrimaryTextColor(getNote().getNote().getColor());
            searchKeywordView.setTextColor(textColor);
            stickyIconView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            lockIcon.setImageResource(ThemeHelper.isColorDark(color) ? 2131230882 : 2131230881);
            reminderIcon.setImageResource(ThemeHelper.getEventIconRes(reminderType, color));
            repeatIcon.setImageResource(ThemeHelper.isColorDark(color) ? 2131230907 : 2131230906);
            reminderTextView.setTextColor(textColor);
        }
    }

    /**
     * Stores the player's current position in playbackState only when this recording is the one
     * loaded and the player is playing, and returns whether it did.
     */
    public final boolean savePlaybackPosition(Recording recording) {
        PlaybackState state = playbackState;
        if (!recording.equals(state.recording)) {
            return false;
        }
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return false;
        }
        if (player.isPlaying()) {
            state.position = player.getCurrentPosition();
            return true;
        }
        return false;
    }

    /**
     * The tooltip reflects whether the note's reminder is active.
     */
    public final void updateReminderButton() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (reminderButton == null) {
            return;
        }
        NoteBundle note = getNote();
        if (ReminderHelper.isReminderActive(note.getNote())) {
            TooltipCompat.setTooltipText(reminderButton, getString(2131951914));
        } else {
            TooltipCompat.setTooltipText(reminderButton, getString(2131951658));
        }
    }

    @Override
    public final boolean isLocked() {
        return locked;
    }

    /**
     * Shows the chosen icon when the note is sticky and removes the badge (GONE) otherwise.
     */
    public final void updateStickyIcon() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (stickyIconView == null) {
            return;
        }
        Note2 plainNote = getNote().getNote();
        if (plainNote.isSticky()) {
            StickyIcon stickyIcon = plainNote.getStickyIcon();
            stickyIconView.setImageResource(stickyIcon.iconResourceId);
            stickyIconView.setVisibility(0);
        } else {
            stickyIconView.setVisibility(8);
        }
    }
}
