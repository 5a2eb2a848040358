/*
 * Runs the editing screen for one note. onCreate starts loading the note through an
 * activity-scoped view model, and onCreateView binds the layout, wires every button and subscribes
 * observers to the view lifecycle. Most update methods return early until the note is loaded, then
 * copy one aspect of the Note2 model (colour, label, pin, lock, reminder, attachments, recordings)
 * into the views. Clicks, dialog answers, activity results and permission results come back
 * through small listener and callback objects. Each of those is built with this fragment and an
 * integer code that picks its behaviour. Shared state includes the locked flag, the fragment type,
 * the undo watcher and two one-shot flags.
 */
package app.notes3;

import app.notes.LockRepository;
import lock.LockListener;
import app.notes.NoteDeletionTask;
import app.notes.AdUtils;
import androidx.appcompat.widget.TooltipCompat;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.DialogCallbacks;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.Hardware;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.note.LinedEditText;
import com.melsavo.renvovo.note.LinedFrameLayout;
import com.melsavo.renvovo.search.InNoteSearchView;
import com.zhihu.matisse.ui.MatisseActivity;

import app.paywall.ActivityResultProvider;
import app.paywall.CountdownTask;
import app.archive.ActivityClickListener;
import app.attachment.AttachmentViewModel;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.attachment.ImageUtils;
import app.attachment.NoteEvent;
import androidx.core.widget.TextViewCompat;
import app.calendar.LockHelper;
import app.callbacks.CountHost;
import app.pagelist.SearchListener;
import app.checklist.DeferredCallRunnable;
import app.checklist.FileChangeObserver;
import app.checklist.RestoreNoteAction;
import app.collage.NoteCollageListener;
import androidx.core.content.ContextCompat;
import app.colorpicker.ColorSelectionListener;
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia;
import app.db.DbUtil;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.demo.ShopHelper;
import androidx.appcompat.app.AlertDialog;
import app.drawing.DrawingInfo;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.focus.FocusClickListener;
import app.gesture.GestureHelper;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zhihu.matisse.MimeType;
import app.model.Attachment;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.OnPauseViewModel;
import app.model.Recording;
import app.model.WeekdayMask;
import app.pagelist.PageCycler;
import app.pagelist.PageViewModel;
import app.pagelist.PageCycler;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.entity.SelectionSpecHolder;
import app.recording.AnimatedView;
import app.recording.AnimatedViewHelper;
import app.recording.RecordingDialogFragment;
import app.recording.RecordingListener;
import app.recording.RecordingViewModel;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import app.reminder.NoteSort;
import reminder.ReminderDialogFragment;
import app.reminder.ReminderHelper;
import reminder.ReminderListener;
import app.share.ShareUtils;
import com.melsavo.renvovo.sticky.StickyIcon;
import sticky.StickyIconDialog;
import sticky.StickyIconListener;
import com.melsavo.renvovo.SearchInfoProvider;
import app.task.NoteRunnable;
import app.telemetry.MultiCallback;
import app.theme2.ExpandAnimatorListener;
import app.theme2.PermissionDialog;
import app.theme2.TextSize;
import app.theme2.ThemeColors;
import app.theme2.ThemeHelper;
import app.drag.DragTouchListener;
import undo.EditNode;
import app.undo.UndoTextWatcher;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import ui.tabs.LabelSelectListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Dialogs opened here call setTargetFragment(this, 0), and those dialogs and the paywall report
 * back through the listed interfaces. As a result, colour, label, reminder, recording, sticky
 * icon, password and confirm answers all arrive as callbacks on this object.
 */
public class NoteFragment extends com.melsavo.renvovo.NoteFragment implements
        ActivityResultProvider,
        SelectionHost,
        ColorSelectionListener,
        LabelSelectListener,
        ReminderListener,
        CountHost,
        RecordingListener,
        StickyIconListener,
        LockListener,
        SearchInfoProvider,
        DialogCallbacks {

    // region Views
    public LinearLayout secondaryLayout;
    /**
     * secondaryLayout, footerLayout and attachmentsLayout are always shown or hidden together by
     * setToolbarVisibility. That is how a locked note's content is hidden while it is paused or
     * waiting for its password.
     */
    public FrameLayout footerLayout;
    public LinearLayout attachmentsLayout;
    public CollageView attachmentsView;
    public LinearLayout recordingsLayout;
    public LinearLayout bottomSheetLayout;
    /**
     * Shown in place of the editor when the note is read-only (trash or backup) or in reading
     * mode, holding the note's body text. updateReadOnlyMode decides which listeners it carries.
     */
    public TextView readOnlyText;
    public ConstraintLayout rootLayout;
    public LinedFrameLayout linedLayout;
    /**
     * The live body editor. getBodyText, scheduleSave, sharing and search highlighting all read
     * its text, and it is disabled whenever readOnlyText covers it.
     */
    public LinedEditText bodyEditText;
    public TextView subtitleText;
    public ImageView stickerImage;
    public ImageView pinImage;
    public ImageView lockImage;
    public ImageView reminderImage;
    public ImageView repeatImage;
    public TextView reminderText;
    public ImageButton attachButton;
    public ImageButton tagButton;
    public ImageButton pinButton;
    public ImageButton shareButton;
    /**
     * Used as the undo button: updateUndoRedo enables it when the current edit node has a previous
     * node, and setUndoRedoVisible shows and hides it together with drawButton.
     */
    public ImageButton setReminderButton;
    /**
     * Used as the redo button: updateUndoRedo enables it when the current edit node has a next
     * node.
     */
    public ImageButton drawButton;
    public ImageButton moreButton;
    /**
     * Holds the record entry of the bottom sheet only when the Recording feature is not available,
     * after it has been given a tinted end drawable. Otherwise it is null.
     */
    public TextView recordingTextView;
    // endregion

    // region Member Variables
    public UndoTextWatcher noteWatcher;
    /**
     * Toggled after a password success with request 9, or directly when unlocking in toggleLock.
     * It is saved only once the note is loaded, and onPause and onResume use it to decide whether
     * the toolbars are hidden.
     */
    public boolean locked;
    /**
     * Chooses between editable presentation (Notes, Archive) and read-only presentation (Trash,
     * Backup). It comes from the arguments on first creation and from saved state afterwards, and
     * onRestored switches it to Notes.
     */
    public FragmentType fragmentType;
    /**
     * themeHighlightId holds a resource id resolved from a theme attribute, while the two colour
     * fields below hold resolved colour data. All three are filled in onCreate.
     */
    public int themeHighlightId;
    public int themeBackgroundColor;
    public int themeForegroundColor;
    /**
     * Created lazily by updateReminder the first time the modified-time text is shown, then reused
     * on later calls.
     */
    public TabClickListener datePressListener;
    /**
     * Owned by the activity. Its isLoaded() gates nearly every update method, and its editableNote
     * is what getNoteModel returns.
     */
    public OnPauseViewModel noteViewModel;
    /**
     * mediaPlayer and recordingPlayer describe the recording currently playing; releaseMedia stops
     * both and nulls them.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Collapsed by onBackPressed, by dispatchTouchEvent on a tap outside it, and before opening
     * the image picker or starting a recording.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public AnimatedView recordingPlayer;
    /**
     * Its pageState LiveData carries the PageCycler search result. noteObserver and
     * onColorSelected pass that result to highlightSearchResult.
     */
    public PageViewModel reminderViewModel;
    public AttachmentViewModel attachmentViewModel;
    public RecordingViewModel recordingViewModel;
    /**
     * Receives focus whenever the keyboard is dismissed, so neither the title nor the body keeps a
     * cursor.
     */
    public FrameLayout rootFrame;
    // endregion

    // region Listeners
    public final TabClickListener editClickListener = new TabClickListener(this, 2);
    public final NoteObserver noteObserver = new NoteObserver(this, 3);
    public final NoteObserver attachmentObserver = new NoteObserver(this, 0);
    public final NoteObserver userObserver = new NoteObserver(this, 2);
    public final NoteObserver stateObserver = new NoteObserver(this, 1);
    public final NoteCollageListener collageListener = new NoteCollageListener(this);
    /**
     * One AnimatedView per recording currently shown. updateRecordings keeps it in step with the
     * note's recordings, and whether it is empty decides recordingsLayout's visibility.
     */
    public final ArrayList<AnimatedView> recordingViews = new ArrayList<>();
    public final NoteTextWatcher textWatcher = new NoteTextWatcher(this);
    /**
     * Passed, together with gestureHelper, to the DragTouchListener instances installed in reading
     * mode.
     */
    public final CountdownTask linkClickListener = new CountdownTask(this, 5);
    public final GestureHelper gestureHelper = new GestureHelper(this);
    public final char[] charBuffer = new char[512];
    public final TabClickListener titleClickListener = new TabClickListener(this, 1);
    public final TabClickListener noteClickListener = new TabClickListener(this, 4);
    public final TabClickListener iconClickListener = new TabClickListener(this, 3);
    // endregion

    public volatile FileChangeObserver fileWatcher = null;
    /**
     * True while the password prompt is pending on resume. onResume keeps a locked note's toolbars
     * hidden while it is set, and passing or cancelling prompt 30 clears it.
     */
    public boolean passwordPromptVisible = false;
    /**
     * Set before handing control to sharing, a permission prompt or notification settings, and
     * kept across recreation through saved state.
     */
    public boolean ignoreResumePrompt = false;
    /**
     * Lets the next onPause skip hiding a locked note's toolbars. onPause resets it to false, so
     * one assignment covers exactly one pause.
     */
    public boolean ignorePauseHide = false;
    /**
     * Also handed out by getSearchInfo as this fragment's SearchListener.
     */
    public final MultiCallback undoStack = new MultiCallback(this);
    /**
     * Only ever incremented, by scheduleSave, so each save task gets a larger number than every
     * earlier one.
     */
    public long requestCounter = 0L;

    // region Activity Result
    public final ActivityResultLauncher pickImagesLauncher = (ActivityResultLauncher) (PickVisualMedia.isPhotoPickerAvailable()
            ? registerForActivityResult(new PickMultipleVisualMedia(MediaStore.getPickImagesMaxLimit()), new NoteCallback(this, 4)) : null);
    /**
     * Each NoteCallback code from 6 to 10 pairs one launcher with its own result handler.
     */
    public final ActivityResultLauncher attachmentLauncher = (ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new NoteCallback(this, 6));
    /**
     * Returned by getResultLauncher and passed to the paywall, so purchase and lock flows report
     * through NoteCallback code 7.
     */
    public final ActivityResultLauncher lockLauncher = (ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new NoteCallback(this, 7));
    public final ActivityResultLauncher audioLauncher = (ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new NoteCallback(this, 8));
    public final ActivityResultLauncher reminderLauncher = (ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new NoteCallback(this, 9));
    public final ActivityResultLauncher permissionLauncher = (ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new NoteCallback(this, 10));
    // endregion

    @Override
    public final void onPasswordCancel(int requestCode) {
        // Cancelling prompt 30 clears the prompt flag and finishes the activity when requireActivity() returns
        // one.
        if (requestCode == 30) {
            passwordPromptVisible = false;
            Activity activity = requireActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onDialogCancelled(int requestCode) {
    }

    @Override
    public final void onEditModeChanged(boolean readingMode) {
        // readOnly is true for Trash and Backup, and in updateReadOnlyMode it takes precedence
        // over readingMode.
        updateReadOnlyMode(AppUtils.isTrashOrBackup(fragmentType), readingMode);
        if (readingMode) {
            updateReminder();
            AppUtils.hideKeyboard(getView());
            rootFrame.requestFocus();
            ((NewGenericFragmentActivity) requireActivity()).editText.clearFocus();
            bodyEditText.clearFocus();
            setUndoRedoVisible(false);
        } else {
            FragmentType type = fragmentType;
            if (type == FragmentType.Trash) {
                setUndoRedoVisible(false);
            } else if (type == FragmentType.Notes) {
                updateUndoRedo();
            } else if (type == FragmentType.Archive) {
                updateUndoRedo();
            } else if (type == FragmentType.Backup) {
                setUndoRedoVisible(false);
            } else {
                AppUtils.requireTrue(false);
            }
        }
    }

    @Override
    public final ActivityResultLauncher getResultLauncher() {
        return lockLauncher;
    }

    @Override
    public final void onColorSelected(int color, long id) {
        // Only a colour that toColorIndex maps to the unset index keeps its value as a custom
        // colour. A colour that matches a palette index is stored as that index with the custom
        // colour cleared to 0.
        int noteColor = ThemeHelper.toColorIndex(color);
        if (!ThemeHelper.isUnset(noteColor)) {
            color = 0;
        }
        Note2 note2 = getNoteModel().getNote();
        RenvoVoOptions.setSelectedColorIndex(noteColor);
        RenvoVoOptions.setSelectedCustomColor(color);
        note2.setColorIndex(noteColor);
        note2.setCustomColor(color);
        updateBackgroundColor();
        updateColors();
        for (AnimatedView animatedView : recordingViews) {
            animatedView.refresh();
        }
        updateBodyTextStyle();
        // Search highlighting uses the note's contrast colour, so the current result is
        // highlighted again after the colour changes.
        highlightSearchResult((PageCycler) reminderViewModel.pageState.getValue(), null);
    }

    @Override
    public final void onRecordingFinished() {
        FileChangeObserver observer = this.fileWatcher;
        if (observer == null) {
            observer = new FileChangeObserver(this);
            this.fileWatcher = observer;
        }
        observer.stopWatching();
        FileChangeObserver restartedObserver = this.fileWatcher;
        if (restartedObserver == null) {
            restartedObserver = new FileChangeObserver(this);
            this.fileWatcher = restartedObserver;
        }
        restartedObserver.startWatching();
    }

    @Override
    public final void onPositiveClicked(int requestCode) {
        if (42 == requestCode) {
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                LockHelper.showRecoveryEmailDialog(getParentFragmentManager(), null);
            } else if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(requireActivity(), lockLauncher, 43, null);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.LockRecoveryLite, this, 43, null);
            }
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onRestored(boolean showSnackbar) {
        // applyFragmentType(Notes) calls setupTextWatcher(true), which creates noteWatcher, so the
        // assertion on the next line holds.
        applyFragmentType(fragmentType = FragmentType.Notes);
        AppUtils.requireTrue(noteWatcher != null);
        noteWatcher.enabled = true;
        AppUtils.requireTrue(!((NewGenericFragmentActivity) requireActivity()).doubleTapToEdit);
        updateReadOnlyMode(AppUtils.isTrashOrBackup(fragmentType), false);
        Note2 note2 = getNoteModel().getNote();
        // Captured before it is zeroed so RestoreNoteAction can hand the old timestamp back
        // through the snackbar action.
        long trashedTimestamp = note2.getTrashedTimestamp();
        note2.setArchived(false);
        note2.setTrashed(false);
        note2.setTrashedTimestamp(0L);
        // The quantity string is resolved for a count of one restored note.
        String snackbarText = getResources().getQuantityString(2131820566, 1, Integer.valueOf(1));
        if (showSnackbar) {
            NewGenericFragmentActivity newGenericFragmentActivity = (NewGenericFragmentActivity) requireActivity();
            newGenericFragmentActivity.showSnackbar(snackbarText, 2131952653, true,
                    new RestoreNoteAction(this, newGenericFragmentActivity, note2, trashedTimestamp, 1));
        }
    }

    public final void showStickyIconDialog() {
        // The dialog is seeded with the note's current icon, a theme attribute derived from its
        // colour index, and its sticky flag. Its answer arrives through onStickyIconSelected or
        // removeStickyIcon.
        Note2 note2 = getNoteModel().getNote();
        StickyIconDialog dialog = StickyIconDialog.newInstance(
                note2.getStickyIcon(),
                ThemeHelper.resolveThemeAttr(note2.getColorIndex()),
                note2.isSticky()
        );
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "STICKY_ICON_DIALOG_FRAGMENT");
    }

    /**
     * Passes three gates in order, each returning early when it fails: exact-alarm permission on
     * API 31 and later, notification permission on Android 13 and later, and notifications being
     * enabled at all. Only then is a NoteDraft built from the note's six reminder fields and shown
     * in the reminder dialog.
     */
    public final void showReminderDialog() {
        Context context = requireContext();
        // canScheduleExactAlarms exists from API 31. Without that permission the user gets a
        // snackbar whose action is NoteActionListener code 12, or a toast when the activity is not
        // a NewGenericFragmentActivity.
        if (Build.VERSION.SDK_INT >= 31
                && !((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            FragmentActivity fragmentActivity = requireActivity();
            if (fragmentActivity instanceof NewGenericFragmentActivity) {
                ((NewGenericFragmentActivity) fragmentActivity).showSnackbar(getString(2131952044), 2131952273, false,
                        new NoteActionListener(this, 12));
            } else {
                AppUtils.showToastResource(2131952429);
            }
            return;
        }
        if (AppUtils.isAndroid13OrAbove()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a PermissionDialog posts its answer under the same key that
            // onCreateView registers with NoteCallback code 5. Otherwise the system prompt starts
            // straight away through permissionLauncher.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionDialog permissionDialog = new PermissionDialog("POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
                permissionDialog.messageRes = 2131952031;
                permissionDialog.cancelable = true;
                permissionDialog.positiveButtonRes = android.R.string.ok;
                permissionDialog.build().show(getChildFragmentManager(), "POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
            } else {
                // The system prompt pauses this fragment, so both flags are set. Otherwise onPause
                // would hide a locked note's toolbars while the prompt is up.
                ignoreResumePrompt = true;
                ignorePauseHide = true;
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
            return;
        }
        if (!AppUtils.areNotificationsEnabled()) {
            ignoreResumePrompt = true;
            ignorePauseHide = true;
            AppUtils.launchNotificationSettings(reminderLauncher, 2131952031);
            return;
        }
        Note2 note2 = getNoteModel().getNote();
        CalendarEventType calendarEventType = note2.getReminderType();
        NoteSort noteSort = note2.getReminderRepeat();
        long eventTimestamp = note2.getReminderTimestamp();
        long eventEndTimestamp = note2.getReminderEndTimestamp();
        int repeatNumber = note2.getReminderRepeatFrequency();
        WeekdayMask weekdayMask = note2.getReminderDayOfWeek();
        ReminderDialogFragment dialog = ReminderDialogFragment.newInstance(new NoteDraft(
                calendarEventType,
                noteSort,
                eventTimestamp,
                eventEndTimestamp,
                repeatNumber,
                weekdayMask
        ));
        dialog.setTargetFragment(this, 0);
        AppUtils.showDialog(dialog, getParentFragmentManager(), "REMINDER_DIALOG_FRAGMENT");
    }

    public final void openImagePicker() {
        // Collapses the sheet and sets ignorePauseHide before leaving, so the picker's pause does
        // not hide a locked note's toolbars.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        ignorePauseHide = true;
        FragmentActivity fragmentActivity = requireActivity();
        Reference<Activity> activityWeakReference = new WeakReference<>(fragmentActivity);
        Reference<Fragment> fragmentWeakReference = new WeakReference<>(this);
        EnumSet<MimeType> mimeTypes = EnumSet.of(
                MimeType.JPEG,
                MimeType.PNG,
                MimeType.GIF,
                MimeType.BMP,
                MimeType.WEBP
        );
        // SelectionSpecHolder.INSTANCE is shared, so the values written here stay for any later
        // reader until overwritten. Fields assigned twice keep their second value. The picker
        // therefore ends up with singleMediaType true, the Matisse theme, countable on, no
        // selection limit, GlideEngine and thumbnailScale 1.0.
        SelectionSpec options = SelectionSpecHolder.INSTANCE;
        options.showSingleMediaType = false;
        options.themeId = 2132017402;
        options.countable = false;
        options.maxSelectable = 1;
        options.spanCount = 3;
        options.thumbnailScale = 0.5F;
        options.imageEngine = new GlideEngine();
        options.hasInited = true;
        options.originalMaxSize = Integer.MAX_VALUE;
        options.autoHideToolbar = true;
        options.mimeTypes = mimeTypes;
        options.mediaTypeExclusive = true;
        options.orientation = -1;
        options.showSingleMediaType = true;
        options.themeId = ThemeHelper.getThemeStyle(ActivityTheme.Matisse);
        options.countable = true;
        options.maxSelectable = Integer.MAX_VALUE;
        options.imageEngine = new GlideEngine();
        options.thumbnailScale = 1.0F;
        // Launched with request code 6. onActivityResult then reads the chosen URIs from
        // extra_result_selection, and handleActivityResult imports each one.
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = new Intent(activity, MatisseActivity.class);
            Fragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                // Starting from the fragment sends the result to this fragment's onActivityResult;
                // the activity is used only when the fragment reference is empty.
                fragment.startActivityForResult(intent, 6);
            } else {
                activity.startActivityForResult(intent, 6);
            }
        }
    }

    /** Background work posts its result only while the fragment still has its view. */
    public final boolean canUpdateUi() {
        return isAdded() && getView() != null;
    }

    @Override
    public final SearchListener getSearchInfo() {
        return undoStack;
    }

    /**
     * setReminderButton follows undo and drawButton follows redo. Both are hidden when neither is
     * possible. They are also hidden in reading mode when double-back-to-quit is enabled and its
     * preference is set.
     */
    public final void updateUndoRedo() {
        // Requires noteWatcher to be set, which holds after setupTextWatcher(true). A fresh
        // history with a single node has neither a previous nor a next link, so both buttons are
        // disabled and hidden.
        EditNode current = noteWatcher.current;
        boolean canUndo = current.previous != null;
        boolean canRedo = current.next != null;
        setReminderButton.setEnabled(canUndo);
        drawButton.setEnabled(canRedo);
        if (!canUndo && !canRedo) {
            setUndoRedoVisible(false);
        } else if (RenvoVoOptions.isDoubleBackEnabled()
                && RenvoVoApplication.instance.preferences.getBoolean("DOUBLE_BACK_PRESSED_TO_QUIT_EDIT", false)) {
            setUndoRedoVisible(!((NewGenericFragmentActivity) requireActivity()).doubleTapToEdit);
        } else {
            setUndoRedoVisible(true);
        }
    }

    @Override
    public final String getBodyText() {
        return bodyEditText.getText().toString();
    }

    /**
     * In editing, the undo watcher is created once and then reused. Outside editing, undo and redo
     * are hidden and the watcher is detached from its EditText and dropped, so a later editing
     * session starts a new history.
     */
    public final void setupTextWatcher(boolean isEditing) {
        if (isEditing) {
            if (this.noteWatcher == null) {
                this.noteWatcher = new UndoTextWatcher(bodyEditText, new NoteCallback(this, 0));
            }
            updateUndoRedo();
        } else {
            setUndoRedoVisible(false);
            UndoTextWatcher watcher = this.noteWatcher;
            if (watcher != null) {
                watcher.editText.removeTextChangedListener(watcher);
                this.noteWatcher = null;
            }
        }
    }

    /**
     * Returns null only before onCreate assigns the view model. Callers that chain getNote() rely
     * on it being assigned.
     */
    public final NoteBundle getNoteModel() {
        OnPauseViewModel viewModel = this.noteViewModel;
        if (viewModel == null) {
            return null;
        }
        return viewModel.editableNote;
    }

    /**
     * The secondary text colour for the note's colour. It is used for the label, the reminder
     * line, checked bodies, and every body in Trash and Backup.
     */
    public final int getTextColor() {
        return ThemeHelper.getSecondaryTextColor(getNoteModel().getNote().getColor());
    }

    /**
     * Subscribes only once both the note and the view exist. Removing the view owner's observers
     * first keeps a repeated call from adding a second subscription.
     */
    public final void observeSearchResult() {
        if (!noteViewModel.isLoaded() || bodyEditText == null) {
            return;
        }
        PageViewModel viewModel = this.reminderViewModel;
        if (viewModel == null) {
            return;
        }
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        androidx.lifecycle.LiveData liveData = viewModel.pageState;
        liveData.removeObservers(owner);
        liveData.observe(owner, noteObserver);
    }

    public final void handleActivityResult(
            int requestCode,
            int resultCode,
            ArrayList<Uri> addedUris,
            DrawingInfo drawingInfo,
            String drawingRelativeFilepath,
            ArrayList<Attachment> editedAttachments) {

        // Always called with a loaded note, either straight from onActivityResult or later through
        // the view model's pending action.
        AppUtils.requireTrue(noteViewModel.isLoaded());

        switch (requestCode) {
            case 5: {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera photo is processed on the shared ImageUtils executor, and its
                    // Future is recorded in the attachment view model before refresh() is called.
                    Future<?> future = ImageUtils.executor.submit(new NoteFragmentTask(this, 2));
                    attachmentViewModel.futures.add(future);
                    attachmentViewModel.refresh();
                } else if (Build.VERSION.SDK_INT <= 19 && attachmentViewModel.hasPendingCamera()) {
                    requireContext().revokeUriPermission(ImageUtils.getCameraImageUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                break;
            }
            case 6: {
                if (resultCode == Activity.RESULT_OK) {
                    // Each URI becomes its own task with its own refresh, so picking three images
                    // queues three tasks.
                    for (Uri uri : addedUris) {
                        Future<?> future = ImageUtils.executor.submit(new NoteRunnable(this, 11, uri));
                        attachmentViewModel.futures.add(future);
                        attachmentViewModel.refresh();
                    }
                }
                break;
            }
            case 8: {
                if (resultCode == Activity.RESULT_OK) {
                    // The attachment editor returns the complete list, which replaces the note's
                    // list and the collage contents; an empty list hides the collage.
                    AppUtils.requireTrue(editedAttachments != null);
                    getNoteModel().setAttachments(editedAttachments);
                    attachmentsView.setAttachments(editedAttachments);
                    if (editedAttachments.isEmpty()) {
                        attachmentsView.setVisibility(View.GONE);
                    } else {
                        attachmentsView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 12: {
                // After sharing on API 19 or lower, read grants are revoked on every URI built for
                // the note's attachments and recordings.
                if (Build.VERSION.SDK_INT <= 19) {
                    Context context = requireContext();
                    for (Uri uri : ShareUtils.buildAttachmentUris(requireContext(), getNoteModel().getAttachments(), getNoteModel().getRecordings())) {
                        context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                break;
            }
            case 18: {
                if (resultCode == Activity.RESULT_OK) {
                    // A new drawing has no original path, so addAttachment appends it unless an
                    // attachment with the same name already exists.
                    Attachment attachment = ImageUtils.createDrawingEntry(drawingInfo);
                    addAttachment(new NoteEvent(attachment, null));
                }
                break;
            }
            case 19: {
                if (resultCode == Activity.RESULT_OK) {
                    Attachment attachment = ImageUtils.createDrawingEntry(drawingInfo);
                    // An edited drawing passes the path of the drawing it came from, so
                    // addAttachment replaces that entry in place.
                    addAttachment(new NoteEvent(attachment, drawingRelativeFilepath));
                } else if (resultCode == 2) {
                    AppUtils.requireTrue(drawingRelativeFilepath != null);
                    int index = -1;
                    List<Attachment> attachments = getNoteModel().getAttachments();
                    for (int i = 0, size = attachments.size(); i < size; i++) {
                        if (attachments.get(i).getPath().equals(drawingRelativeFilepath)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        attachments.remove(index);
                        attachmentsView.setAttachments(attachments);
                        if (attachments.isEmpty()) {
                            attachmentsView.setVisibility(View.GONE);
                        } else {
                            attachmentsView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            default: {
                AppUtils.requireTrue(false);
                break;
            }
        }
    }

    /**
     * Highlights only when the result still fits the current state: its label must equal the
     * current body and its detail must equal the keyword being searched. A result computed for an
     * older body or keyword is ignored, and a null result does nothing.
     */
    public final void highlightSearchResult(PageCycler result, Spannable spannable) {
        if (result == null) {
            return;
        }
        Editable text = bodyEditText.getText();
        String body = text.toString();
        if (!AppUtils.stringsEqual(result.label, body)) {
            return;
        }
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) requireActivity();
        InNoteSearchView searchView = null;
        String searchedKeyword;
        if (activity != null) {
            MenuItem searchMenuItem = activity.searchItem;
            // The keyword comes from the expanded InNoteSearchView when the search item is
            // expanded, else from the activity's searchedKeyword. With no activity it is null.
            if (searchMenuItem == null ? true : !searchMenuItem.isActionViewExpanded()) {
                searchedKeyword = activity.searchedKeyword;
            } else {
                View actionView = activity.searchItem.getActionView();
                InNoteSearchView expandedView;
                if (actionView instanceof InNoteSearchView) {
                    expandedView = (InNoteSearchView) actionView;
                } else {
                    expandedView = null;
                }
                if (expandedView != null) {
                    searchedKeyword = expandedView.getSearchedKeyword();
                } else {
                    searchedKeyword = null;
                }
            }
        } else {
            searchedKeyword = null;
        }
        String keyword = result.detail;
        if (!AppUtils.stringsEqual(keyword, searchedKeyword)) {
            return;
        }
        NewGenericFragmentActivity currentActivity = (NewGenericFragmentActivity) requireActivity();
        MenuItem menuItem = currentActivity.searchItem;
        if (menuItem == null ? false : menuItem.isActionViewExpanded()) {
            View actionView = currentActivity.searchItem.getActionView();
            if (actionView instanceof InNoteSearchView) {
                searchView = (InNoteSearchView) actionView;
            }
            if (searchView != null) {
                List matches = result.items;
                // Both navigation buttons are enabled exactly when the result has at least one
                // match.
                boolean hasPrevious = !matches.isEmpty();
                searchView.clearButton.setEnabled(hasPrevious);
                boolean hasNext = !matches.isEmpty();
                searchView.backButton.setEnabled(hasNext);
                // An empty keyword hides the counter; otherwise it shows a one-based position, so
                // index 0 of 4 matches reads 1/4, in the normal colour, or in the accent colour
                // when there are no matches.
                boolean empty = keyword.isEmpty();
                TextView counterTextView = searchView.titleView;
                if (empty) {
                    counterTextView.setVisibility(View.GONE);
                } else {
                    int size = matches.size();
                    int index = result.index;
                    if (size > 0) {
                        counterTextView.setTextColor(searchView.normalColor);
                    } else {
                        counterTextView.setTextColor(searchView.accentColor);
                    }
                    index++;
                    counterTextView.setText(index + "/" + size);
                    counterTextView.setVisibility(View.VISIBLE);
                }
            }
        }
        NoteBundle note = getNoteModel();
        if (note != null) {
            // Highlight spans use the note's contrast colour and the theme foreground colour
            // resolved in onCreate.
            ThemeHelper.applySelectionState(text, spannable, result, note.getNote().getContrastColor(), themeForegroundColor);
        }
    }

    @Override
    public final void onShare() {
        String title = ((NewGenericFragmentActivity) requireActivity()).editText.getText().toString();
        String body = getBodyText();
        ignoreResumePrompt = true;
        ignorePauseHide = true;
        ShareUtils.shareNote(this, requireContext(), title, body, getNoteModel().getAttachments(), getNoteModel().getRecordings());
    }

    /**
     * Ignores an attachment whose name is already in the list. With an originalPath, the entry at
     * that path is replaced; without one, or when no entry matches, the attachment is appended and
     * updateAttachments refreshes the collage.
     */
    public final void addAttachment(NoteEvent event) {
        Attachment attachment = event.attachment;
        List<Attachment> attachments = getNoteModel().getAttachments();
        ExecutorService executor = ImageUtils.executor;
        if (ImageUtils.containsEntryId(attachment.getName(), attachments)) {
            return;
        }
        String originalPath = event.originalPath;
        if (originalPath != null) {
            int size = attachments.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    i = -1;
                    break;
                }
                if (attachments.get(i).getPath().equals(originalPath)) {
                    break;
                }
                i++;
            }
            if (i >= 0) {
                Attachment oldAttachment = attachments.set(i, attachment);
                // The replacement takes over the old entry's id.
                attachment.setId(oldAttachment.getId());
                if (oldAttachment.isSameContent(attachment)) {
                    // Same kind of image: replace it in place instead of rebuilding the collage.
                    CollageView collageView = attachmentsView;
                    // Relies on the collage's image views and attachment list sharing the note
                    // list's order, so index i names the same entry in all three; the assertion
                    // checks the collage slot's content kind.
                    ImageView imageView = (ImageView) collageView.imageViews.get(i);
                    Attachment replaced = (Attachment) collageView.attachments.set(i, attachment);
                    AppUtils.requireTrue(replaced.isSameContent(attachment));
                    HashSet attachmentSet = collageView.attachmentSet;
                    attachmentSet.remove(replaced);
                    attachmentSet.add(attachment);
                    RequestBuilder requestBuilder = Glide.with(collageView).load(attachment.getPath());
                    requestBuilder.into(new DrawableImageViewTarget(imageView));
                } else {
                    // A different content kind cannot reuse the existing image slot, so the whole
                    // collage is rebuilt from the note's list.
                    attachmentsView.setAttachments(attachments);
                }
                attachmentsView.setVisibility(View.VISIBLE);
                return;
            }
            attachments.add(attachment);
            updateAttachments();
            return;
        }
        attachments.add(attachment);
        updateAttachments();
    }

    /**
     * Checks storage, call state and microphone in that order, showing a toast and returning at
     * the first failure; the call and microphone checks share one message.
     */
    public final void startRecording() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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
        // Watching stops before the recording dialog opens; onRecordingFinished is the call that
        // starts it again.
        FileChangeObserver observer = this.fileWatcher;
        if (observer == null) {
            observer = new FileChangeObserver(this);
            this.fileWatcher = observer;
        }
        observer.stopWatching();
        FragmentManager fragmentManager = getParentFragmentManager();
        RecordingDialogFragment recordingDialogFragment = new RecordingDialogFragment();
        recordingDialogFragment.setTargetFragment(this, 0);
        recordingDialogFragment.show(fragmentManager, "RECORDING_DIALOG_FRAGMENT");
    }

    @Override
    public final void setReminderForSelected(NoteDraft noteDraft) {
        // Writes the draft into the note, then refreshes the reminder line and pinButton's
        // tooltip, which both depend on the note's reminder.
        NoteBundle note = getNoteModel();
        ReminderHelper.applyReminder(note.getNote(), noteDraft);
        updateReminder();
        updateReminderButton();
    }

    /**
     * Snapshots the current body and the given title and hands them to a background task on
     * AppUtils.executor, tagged with a fresh request number.
     */
    public final void scheduleSave(String originalTitle) {
        String originalBody = getBodyText();
        // The counter is incremented before it is read, so starting from 0 the first task carries
        // 1 and the next carries 2.
        long requestNumber = requestCounter = 1L + requestCounter;
        AppUtils.executor.execute(new NoteDeletionTask(this, requestNumber, originalBody, originalTitle));
    }

    public final void setToolbarVisibility(int visibility) {
        secondaryLayout.setVisibility(visibility);
        footerLayout.setVisibility(visibility);
        attachmentsLayout.setVisibility(visibility);
    }

    @Override
    public final void onPasswordSuccess(int requestCode, NoteBundle model) {
        if (requestCode == 9) {
            locked ^= true;
            updateLockIcon();
        } else if (requestCode == 30) {
            passwordPromptVisible = false;
            setToolbarVisibility(View.VISIBLE);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * attachmentsLayout shows middle dividers only while the undo and redo buttons are visible.
     */
    public final void setUndoRedoVisible(boolean visible) {
        if (visible) {
            setReminderButton.setVisibility(View.VISIBLE);
            drawButton.setVisibility(View.VISIBLE);
            attachmentsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } else {
            setReminderButton.setVisibility(View.GONE);
            drawButton.setVisibility(View.GONE);
            attachmentsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * Called from onPause, so playback stops whenever the fragment pauses; each field is nulled so
     * a second call does nothing.
     */
    public final void releaseMedia() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.stop();
            player.release();
            this.mediaPlayer = null;
        }
        AnimatedView playingView = this.recordingPlayer;
        if (playingView != null) {
            playingView.stop();
            this.recordingPlayer = null;
        }
    }

    @Override
    public final boolean onBackPressed() {
        BottomSheetBehavior behavior = this.bottomSheetBehavior;
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }

    /**
     * Trash and Backup hide the keyboard, disable the header and editor, hide the attach, tag, pin
     * and share buttons, and drop the undo watcher. Notes and Archive enable and show them and set
     * up the watcher. Every known type then restyles the body, updates recording delete buttons
     * and sets the more button's tooltip; an unknown type fails the assertion.
     */
    public final void applyFragmentType(FragmentType type) {
        if (type == FragmentType.Trash) {
            AppLogger sortOption = AppUtils.defaultSortOption;
            AppUtils.hideKeyboard(getView());
            rootFrame.requestFocus();
            rootLayout.setEnabled(false);
            bodyEditText.setEnabled(false);
            subtitleText.setEnabled(false);
            stickerImage.setEnabled(false);
            pinImage.setEnabled(false);
            lockImage.setEnabled(false);
            reminderImage.setEnabled(false);
            repeatImage.setEnabled(false);
            reminderText.setEnabled(false);
            attachButton.setVisibility(View.GONE);
            tagButton.setVisibility(View.GONE);
            pinButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            setupTextWatcher(false);
            updateBodyTextStyle();
            updateRecordingDeleteButtons();
            // Fragment.getString throws IllegalStateException when the fragment has no context;
            // the tooltip is then left unchanged.
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131951782));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else if (type == FragmentType.Notes) {
            rootLayout.setEnabled(true);
            bodyEditText.setEnabled(true);
            subtitleText.setEnabled(true);
            stickerImage.setEnabled(true);
            pinImage.setEnabled(true);
            lockImage.setEnabled(true);
            reminderImage.setEnabled(true);
            repeatImage.setEnabled(true);
            reminderText.setEnabled(true);
            attachButton.setVisibility(View.VISIBLE);
            tagButton.setVisibility(View.VISIBLE);
            pinButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            setupTextWatcher(true);
            updateBodyTextStyle();
            updateRecordingDeleteButtons();
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131952465));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else if (type == FragmentType.Archive) {
            rootLayout.setEnabled(true);
            bodyEditText.setEnabled(true);
            subtitleText.setEnabled(true);
            stickerImage.setEnabled(true);
            pinImage.setEnabled(true);
            lockImage.setEnabled(true);
            reminderImage.setEnabled(true);
            repeatImage.setEnabled(true);
            reminderText.setEnabled(true);
            attachButton.setVisibility(View.VISIBLE);
            tagButton.setVisibility(View.VISIBLE);
            pinButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            setupTextWatcher(true);
            updateBodyTextStyle();
            updateRecordingDeleteButtons();
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131952465));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else if (type == FragmentType.Backup) {
            AppLogger sortOption = AppUtils.defaultSortOption;
            AppUtils.hideKeyboard(getView());
            rootFrame.requestFocus();
            rootLayout.setEnabled(false);
            bodyEditText.setEnabled(false);
            subtitleText.setEnabled(false);
            stickerImage.setEnabled(false);
            pinImage.setEnabled(false);
            lockImage.setEnabled(false);
            reminderImage.setEnabled(false);
            repeatImage.setEnabled(false);
            reminderText.setEnabled(false);
            attachButton.setVisibility(View.GONE);
            tagButton.setVisibility(View.GONE);
            pinButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            setupTextWatcher(false);
            updateBodyTextStyle();
            updateRecordingDeleteButtons();
            try {
                TooltipCompat.setTooltipText(moreButton, getString(2131951782));
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onStickyIconRequested() {
        Context context = requireContext();
        if (AppUtils.isAndroid13OrAbove()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(2131952032);
                AlertDialog.Builder dialogParams = builder;
                dialogParams.setCancelable(true);
                builder.setPositiveButton(android.R.string.ok, new NoteDialogClickListener(this, 0));
                dialogParams.setOnCancelListener(new NoteDialogCancelListener(this, 0));
                builder.create().show();
            } else {
                ignoreResumePrompt = true;
                ignorePauseHide = true;
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 74);
            }
        } else {
            showStickyIconDialog();
        }
    }

    /**
     * Chooses one of three presentations, with readOnly taking precedence over readingMode. The
     * read-only view routes clicks to editClickListener. Reading mode uses DragTouchListener for
     * links and gestures. Editing hides readOnlyText and lets a tap anywhere on the lined layout
     * focus the editor.
     */
    public final void updateReadOnlyMode(boolean readOnly, boolean readingMode) {
        View view = readOnlyText;
        // Returns before onCreateView has bound the views.
        if (view == null) {
            return;
        }
        if (readOnly) {
            // Both read-only paths show the note's body, so nothing changes until the note is
            // loaded.
            if (!noteViewModel.isLoaded()) {
                return;
            }
            Note2 note2 = getNoteModel().getNote();
            readOnlyText.setText(note2.getBodyText());
            readOnlyText.setVisibility(View.VISIBLE);
            TabClickListener listener = this.editClickListener;
            readOnlyText.setOnClickListener(listener);
            // Any touch listener left from reading mode is cleared, so only the click listener
            // handles input.
            readOnlyText.setOnTouchListener(null);
            linedLayout.setOnClickListener(listener);
            linedLayout.setOnTouchListener(null);
            bodyEditText.setEnabled(false);
        } else if (readingMode) {
            if (!noteViewModel.isLoaded()) {
                return;
            }
            Note2 note2 = getNoteModel().getNote();
            readOnlyText.setText(note2.getBodyText());
            readOnlyText.setVisibility(View.VISIBLE);
            // Each view gets its own listener instance, but both share the editor,
            // linkClickListener and gestureHelper.
            DragTouchListener readOnlyTouchListener = new DragTouchListener(
                    bodyEditText,
                    linkClickListener,
                    gestureHelper,
                    false,
                    false
            );
            readOnlyText.setOnClickListener(null);
            readOnlyText.setOnTouchListener(readOnlyTouchListener);
            DragTouchListener linedFrameLayoutTouchListener = new DragTouchListener(
                    bodyEditText,
                    linkClickListener,
                    gestureHelper, false, false
            );
            linedLayout.setOnClickListener(null);
            linedLayout.setOnTouchListener(linedFrameLayoutTouchListener);
            bodyEditText.setEnabled(false);
        } else {
            view.setVisibility(View.GONE);
            readOnlyText.setOnClickListener(null);
            readOnlyText.setOnTouchListener(null);
            FocusClickListener linedFrameLayoutOnClickListener = new FocusClickListener(bodyEditText);
            linedLayout.setOnClickListener(linedFrameLayoutOnClickListener);
            linedLayout.setOnTouchListener(null);
            bodyEditText.setEnabled(true);
        }
    }

    @Override
    public final void toggleAllChecked() {
        Note2 note2 = getNoteModel().getNote();
        boolean newValue = !note2.isChecked();
        note2.setChecked(newValue);
        NewGenericFragmentActivity newGenericFragmentActivity = (NewGenericFragmentActivity) requireActivity();
        if (newGenericFragmentActivity.menuEdit != null) {
            newGenericFragmentActivity.invalidateOptionsMenu();
        }
        updateBodyTextStyle();
        Boolean.toString(newValue);
    }

    /**
     * Checked notes get the secondary colour with strikethrough. Unchecked notes get the primary
     * colour when editable but keep the secondary colour in Trash and Backup. Strikethrough is
     * OR'ed in or masked out so the other paint flags stay as they were.
     */
    public final void updateBodyTextStyle() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (bodyEditText == null) {
            return;
        }
        FragmentType type = fragmentType;
        if (type != FragmentType.Trash && type != FragmentType.Backup) {
            if (getNoteModel().getNote().isChecked()) {
                bodyEditText.setTextColor(getTextColor());
                bodyEditText.setPaintFlags(bodyEditText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                bodyEditText.setTextColor(ThemeHelper.getPrimaryTextColor(getNoteModel().getNote().getColor()));
                bodyEditText.setPaintFlags(bodyEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else if (getNoteModel().getNote().isChecked()) {
            bodyEditText.setTextColor(getTextColor());
            bodyEditText.setPaintFlags(bodyEditText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            bodyEditText.setTextColor(getTextColor());
            bodyEditText.setPaintFlags(bodyEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public final void onProtectedActionRequested() {
        LockRepository.INSTANCE.getClass();
        AppUtils.observeOnce(LockRepository.getLiveData(), this, new NoteCallback(this, 2));
    }

    /**
     * Hides the collage when the note has no attachments; otherwise it shows the collage and
     * passes each attachment to it.
     */
    public final void updateAttachments() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (attachmentsView == null) {
            return;
        }
        if (getNoteModel().getAttachments().isEmpty()) {
            attachmentsView.setVisibility(View.GONE);
        } else {
            attachmentsView.setVisibility(View.VISIBLE);
            for (Attachment attachment : (List<Attachment>) getNoteModel().getAttachments()) {
                attachmentsView.addAttachment(attachment);
            }
        }
    }

    @Override
    public final void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            BottomSheetBehavior behavior = this.bottomSheetBehavior;
            if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                Rect bottomBounds = new Rect();
                Rect attachButtonBounds = new Rect();
                bottomSheetLayout.getGlobalVisibleRect(bottomBounds);
                shareButton.getGlobalVisibleRect(attachButtonBounds);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!bottomBounds.contains(x, y) && !attachButtonBounds.contains(x, y)) {
                    this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        }
    }

    @Override
    public final void togglePin() {
        Note2 note2 = getNoteModel().getNote();
        boolean newValue = !getNoteModel().getNote().isPinned();
        note2.setPinned(newValue);
        updatePinIcon();
        if (note2.isArchived()) {
            ((NewGenericFragmentActivity) requireActivity()).invalidateOptionsMenu();
        }
        Boolean.toString(newValue);
    }

    @Override
    public final void focusBodyEditor() {
        bodyEditText.requestFocus();
        AppUtils.showKeyboard(bodyEditText.getContext(), bodyEditText);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> addedUris = null;
        DrawingInfo drawingInfo = null;
        String drawingRelativeFilepath = null;
        ArrayList<Attachment> editedAttachments = null;

        switch (requestCode) {
            // Camera (5) and share (12) results carry nothing needed from the intent; only the
            // result code and the note's state matter.
            case 5:
            case 12: {
                break;
            }
            case 6: {
                if (resultCode == Activity.RESULT_OK) {
                    addedUris = data.getParcelableArrayListExtra("extra_result_selection");
                }
                break;
            }
            case 8: {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or list stops processing here, so handleActivityResult
                    // never receives a null list for an OK result.
                    if (data == null) {
                        return;
                    }
                    editedAttachments = data.getParcelableArrayListExtra("INTENT_EXTRA_ATTACHMENTS");
                    if (editedAttachments == null) {
                        return;
                    }
                    AppLogger sortOption = AppUtils.defaultSortOption;
                }
                break;
            }
            case 18: {
                // Both drawing requests mark the drawing screen as ended in Crashlytics, whatever
                // the result.
                FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "end");
                if (resultCode == Activity.RESULT_OK) {
                    drawingInfo = data.getParcelableExtra("INTENT_EXTRA_DRAWING_INFO");
                    AppUtils.requireTrue(drawingInfo != null);
                }
                break;
            }
            case 19: {
                FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "end");
                if (resultCode == Activity.RESULT_OK) {
                    drawingInfo = data.getParcelableExtra("INTENT_EXTRA_DRAWING_INFO");
                    AppUtils.requireTrue(drawingInfo != null);
                    drawingRelativeFilepath = data.getStringExtra("INTENT_EXTRA_ORIGINAL_FILEPATH");
                } else if (resultCode == 2) {
                    drawingRelativeFilepath = data.getStringExtra("INTENT_EXTRA_ORIGINAL_FILEPATH");
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }

        if (noteViewModel.isLoaded()) {
            handleActivityResult(
                    requestCode,
                    resultCode,
                    addedUris,
                    drawingInfo,
                    drawingRelativeFilepath,
                    editedAttachments
            );
        } else {
            // The note is still loading, so the result is handled once it is ready.
            noteViewModel.pendingAction = new DeferredCallRunnable(
                    this,
                    requestCode,
                    resultCode,
                    addedUris,
                    drawingInfo,
                    drawingRelativeFilepath,
                    editedAttachments,
                    1
            );
        }
    }

    public final void updateBackgroundColor() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        View view = rootLayout;
        if (view == null) {
            return;
        }
        view.setBackgroundColor(getNoteModel().getNote().getColor());
    }

    /**
     * Fills the line under the title. It shows the next reminder time when computeNextTime returns
     * a positive value, otherwise the modified or created time text when the note has been
     * modified, and otherwise the creation date with no click action. The reminder icon shows only
     * for a pending reminder, and the repeat icon only when that reminder repeats.
     */
    public final void updateReminder() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (reminderImage == null) {
            return;
        }
        if (repeatImage == null) {
            return;
        }
        long reminderTimestamp = ReminderHelper.computeNextTime(getNoteModel());
        Note2 note2 = getNoteModel().getNote();
        NoteSort sort = note2.getReminderRepeat();
        CalendarEventType calendarEventType = note2.getReminderType();
        int noteColor = note2.getColor();
        if (reminderTimestamp > 0L) {
            reminderImage.setVisibility(View.VISIBLE);
            reminderImage.setImageResource(ThemeHelper.getEventIconRes(calendarEventType, noteColor));
            repeatImage.setVisibility(!ReminderHelper.isNonRepeating(sort) ? View.VISIBLE : View.GONE);
        } else {
            reminderImage.setVisibility(View.GONE);
            repeatImage.setVisibility(View.GONE);
        }
        if (reminderTimestamp > 0L) {
            DateStyle dateTimeStyleType;
            // An all-day reminder shows the date only. Any other reminder must be DateTime, or the
            // assertion fails.
            if (calendarEventType == CalendarEventType.AllDay) {
                dateTimeStyleType = DateStyle.DateOnly;
            } else {
                AppUtils.requireTrue(calendarEventType == CalendarEventType.DateTime);
                dateTimeStyleType = DateStyle.TimeInOtherDay;
            }
            String text = AppUtils.formatTimestamp(reminderTimestamp, dateTimeStyleType, true, false);
            reminderText.setText(text);
            reminderText.setOnClickListener(iconClickListener);
        } else if (note2.getModifiedTimestamp() > 0L) {
            updateTimestampText();
            View view = reminderText;
            if (datePressListener == null) {
                datePressListener = new TabClickListener(this, 0);
            }
            view.setOnClickListener(datePressListener);
        } else {
            String text = AppUtils.formatTimestamp(note2.getCreatedTimestamp(), DateStyle.NoTimeInOtherDay, true, false);
            reminderText.setText(text);
            reminderText.setOnClickListener(null);
        }
    }

    @Override
    public final void onLabelSelected(String newLabel) {
        getNoteModel().getNote().setLabel(newLabel);
        updateLabel();
        updateTagButton();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130969776, typedValue, true);
        themeHighlightId = typedValue.resourceId;
        theme.resolveAttribute(2130968876, typedValue, true);
        themeBackgroundColor = typedValue.data;
        theme.resolveAttribute(2130969044, typedValue, true);
        themeForegroundColor = typedValue.data;
        // First creation looks up the type by enum name in the arguments. Recreation takes the
        // saved parcelable instead, along with the lock and prompt flags.
        if (savedInstanceState == null) {
            fragmentType = Enum.valueOf(FragmentType.class, getArguments().getString("INTENT_EXTRA_FRAGMENT_TYPE_NAME"));
        }
        if (savedInstanceState != null) {
            // LOCKED_KEY is written only when the note was loaded at save time, so a missing key
            // leaves locked false.
            Object object = savedInstanceState.get("LOCKED_KEY");
            if (object instanceof Boolean) {
                locked = (Boolean) object;
            }
            fragmentType = (FragmentType) savedInstanceState.getParcelable("FRAGMENT_TYPE_KEY");
            passwordPromptVisible = savedInstanceState.getBoolean("ON_RESUME_PASSWORD_PROMPT_VISIBLE_KEY");
            ignoreResumePrompt = savedInstanceState.getBoolean("IGNORE_ON_RESUME_PASSWORD_PROMPT_KEY");
            ignorePauseHide = savedInstanceState.getBoolean("IGNORE_ON_PAUSE_HIDE_KEY");
        }
        // These view models are keyed on the ViewModelStoreOwner built from requireActivity(), not on this
        // fragment.
        noteViewModel = (OnPauseViewModel) new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(OnPauseViewModel.class);
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) requireActivity();
        noteViewModel.restoreFromOnPause(
                this,
                new NoteRunnable(this, 10, savedInstanceState),
                activity.backupDbName,
                activity.newEmptyNote,
                activity.existingNoteId,
                activity.globalKey,
                activity.originalNoteOnPause,
                activity.editableUuidTimestamp,
                activity.checklistConversion
        );
        // The view is normally not created yet during onCreate; onCreateView applies the same
        // loaded/not-loaded visibility once it exists.
        View rootView = getView();
        boolean ready = noteViewModel.isLoaded();
        if (rootView != null) {
            if (ready) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
        FragmentActivity fragmentActivity = requireActivity();
        ViewModelProvider multiHolder = new ViewModelProvider((ViewModelStoreOwner) fragmentActivity);
        reminderViewModel = (PageViewModel) multiHolder.get(PageViewModel.class);
        attachmentViewModel = (AttachmentViewModel) multiHolder.get(AttachmentViewModel.class);
        recordingViewModel = (RecordingViewModel) multiHolder.get(RecordingViewModel.class);
    }

    public final void updateTagButton() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (tagButton == null) {
            return;
        }
        if (AppUtils.isBlank(getNoteModel().getNote().getLabel())) {
            TooltipCompat.setTooltipText(tagButton, getString(2131951656));
        } else {
            TooltipCompat.setTooltipText(tagButton, getString(2131951661));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558594, container, false);
        rootFrame = (FrameLayout) rootView.findViewById(2131362236);
        secondaryLayout = (LinearLayout) rootView.findViewById(2131362883);
        footerLayout = (FrameLayout) rootView.findViewById(2131362311);
        attachmentsLayout = (LinearLayout) rootView.findViewById(2131361980);
        attachmentsView = (CollageView) rootView.findViewById(2131362095);
        bottomSheetLayout = (LinearLayout) rootView.findViewById(2131361900);
        readOnlyText = (TextView) rootView.findViewById(2131362215);
        rootLayout = (ConstraintLayout) rootView.findViewById(2131362108);
        linedLayout = (LinedFrameLayout) rootView.findViewById(2131362448);
        bodyEditText = (LinedEditText) rootView.findViewById(2131361972);
        recordingsLayout = (LinearLayout) rootView.findViewById(2131362641);
        subtitleText = (TextView) rootView.findViewById(2131362431);
        stickerImage = (ImageView) rootView.findViewById(2131362792);
        pinImage = (ImageView) rootView.findViewById(2131362608);
        lockImage = (ImageView) rootView.findViewById(2131362458);
        reminderImage = (ImageView) rootView.findViewById(2131362651);
        repeatImage = (ImageView) rootView.findViewById(2131362652);
        reminderText = (TextView) rootView.findViewById(2131362182);
        attachButton = (ImageButton) rootView.findViewById(2131362101);
        tagButton = (ImageButton) rootView.findViewById(2131362430);
        moreButton = (ImageButton) rootView.findViewById(2131362103);
        pinButton = (ImageButton) rootView.findViewById(2131362650);
        shareButton = (ImageButton) rootView.findViewById(2131361946);
        setReminderButton = (ImageButton) rootView.findViewById(2131362898);
        drawButton = (ImageButton) rootView.findViewById(2131362646);

        int space = ThemeHelper.TWO_DP;
        TextSize textSize = RenvoVoOptions.INSTANCE.getTextSize();
        float size;
        // Sizes step by 2sp, from 14sp for VerySmall to 22sp for VeryLarge. Medium, for example,
        // gives 18sp, applied to both the editor and readOnlyText so switching between them keeps
        // the same text size.
        switch (textSize) {
            case VerySmall:
                size = 14.0F;
                break;
            case Small:
                size = 16.0F;
                break;
            case Medium:
                size = 18.0F;
                break;
            case Large:
                size = 20.0F;
                break;
            case VeryLarge:
                size = 22.0F;
                break;
            default:
                AppUtils.requireTrue(false);
                size = 0.0F;
                break;
        }
        bodyEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        readOnlyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ThemeHelper.applyTextViewFix(readOnlyText);
        // The line-spacing multiplier comes from ThemeHelper.getFontScale(), with no extra spacing
        // added.
        bodyEditText.setLineSpacing(0.0F, ThemeHelper.getFontScale());
        readOnlyText.setLineSpacing(0.0F, ThemeHelper.getFontScale());

        subtitleText.setOnClickListener(titleClickListener);
        stickerImage.setOnClickListener(noteClickListener);
        View reminderImageView = reminderImage;
        TabClickListener reminderClickListener = this.iconClickListener;
        reminderImageView.setOnClickListener(reminderClickListener);
        repeatImage.setOnClickListener(reminderClickListener);

        (bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)).setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setSkipCollapsed(true);

        Typeface normalTypeface = DbUtil.getTypeface();
        AppUtils.applyTypefaceRecursive(subtitleText, normalTypeface);
        AppUtils.applyTypefaceRecursive(reminderText, normalTypeface);
        AppUtils.applyTypefaceRecursive(bodyEditText, normalTypeface);
        AppUtils.applyTypefaceRecursive(readOnlyText, normalTypeface);

        View attachText = bottomSheetLayout.findViewById(2131362081);
        // The bottom sheet's text entries use the Fonts.Regular typeface, while the note text
        // above uses the typeface from DbUtil.
        Typeface boldTypeface = Fonts.Regular;
        AppUtils.applyTypefaceRecursive(attachText, boldTypeface);
        AppUtils.applyTypefaceRecursive(bottomSheetLayout.findViewById(2131362827), boldTypeface);
        AppUtils.applyTypefaceRecursive(bottomSheetLayout.findViewById(2131362232), boldTypeface);
        TextView recordButton = (TextView) bottomSheetLayout.findViewById(2131362642);
        AppUtils.applyTypefaceRecursive(recordButton, boldTypeface);
        // Without the Recording feature, the record entry gets an end drawable tinted with the
        // theme background colour. mutate() gives it its own drawable state so the tint does not
        // spread to other users of the same drawable.
        if (!ShopHelper.isCategoryAvailable(Feature.Recording)) {
            this.recordingTextView = recordButton;
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(recordButton, 0, 0, themeHighlightId, 0);
            DrawableCompat.setTint(TextViewCompat.getCompoundDrawablesRelative(this.recordingTextView)[2].mutate(), themeBackgroundColor);
        } else {
            this.recordingTextView = null;
        }

        // The text watcher and collage listener are attached on every view creation, one pair per
        // new view.
        bodyEditText.addTextChangedListener(textWatcher);
        attachmentsView.setCollageViewListener(collageListener);
        // The activity's doubleTapToEdit flag decides whether readOnlyText gets clickable-link
        // handling here and whether reading mode is applied below.
        boolean isEmbedded = ((NewGenericFragmentActivity) requireActivity()).doubleTapToEdit;

        // Auto-linking is on when either link type is enabled. Links are detected but not made
        // clickable directly: the body uses LinkMovement, and readOnlyText gets
        // LinkMovementMethod only in reading mode.
        if (RenvoVoOptions.isAutoLinkWebEnabled() || RenvoVoOptions.isAutoLinkPhoneEnabled()) {
            int autoLinkMask = ThemeHelper.getSystemUiFlags();
            bodyEditText.setLinksClickable(false);
            bodyEditText.setAutoLinkMask(autoLinkMask);
            TextView bodyTextView = bodyEditText;
            bodyTextView.setMovementMethod(LinkMovement.INSTANCE);
            if (isEmbedded) {
                readOnlyText.setLinksClickable(false);
                readOnlyText.setAutoLinkMask(autoLinkMask);
                readOnlyText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // region Focus
        if (savedInstanceState == null && noteViewModel.isLoaded()) {
            // The condition reduces to "not yet saved and empty body". Such a note gets focus in
            // the title or the body according to CURSOR_STARTS_AT_TITLE. Otherwise the body text
            // is set and NoteFragmentTask(this, 0) is posted to run after this pass.
            if (!AppUtils.hasPositiveValue(getNoteModel())
                    && (AppUtils.hasPositiveValue(getNoteModel()) || AppUtils.isBlank(getNoteModel().getNote().getBody()))) {
                if (RenvoVoApplication.instance.preferences.getBoolean("CURSOR_STARTS_AT_TITLE", false)) {
                    ((NewGenericFragmentActivity) requireActivity()).editText.requestFocus();
                } else {
                    bodyEditText.requestFocus();
                }
            } else {
                Note2 note2 = getNoteModel().getNote();
                bodyEditText.setText(note2.getBodyText());
                rootFrame.post(new NoteFragmentTask(this, 0));
            }
        }
        // endregion

        updateBackgroundColor();
        updateReminder();
        updateColors();
        updateLabel();
        updateStickyIcon();
        // Links the lined background to the editor it draws lines for.
        linedLayout.setLinedEditText(bodyEditText);

        // Each NoteActionListener code selects the action for its view; the four bottom-sheet
        // entries use codes 3 to 6.
        secondaryLayout.setOnClickListener(new NoteActionListener(this, 10));

        attachButton.setOnClickListener(new NoteActionListener(this, 0));
        TooltipCompat.setTooltipText(attachButton, getString(2131951665));

        tagButton.setOnClickListener(new NoteActionListener(this, 8));
        updateTagButton();

        pinButton.setOnClickListener(new NoteActionListener(this, 7));
        updateReminderButton();

        shareButton.setOnClickListener(new NoteActionListener(this, 2));
        TooltipCompat.setTooltipText(shareButton, getString(2131951654));

        bottomSheetLayout.findViewById(2131362080).setOnClickListener(new NoteActionListener(this, 3));
        bottomSheetLayout.findViewById(2131362826).setOnClickListener(new NoteActionListener(this, 4));
        bottomSheetLayout.findViewById(2131362231).setOnClickListener(new NoteActionListener(this, 5));
        bottomSheetLayout.findViewById(2131362641).setOnClickListener(new NoteActionListener(this, 6));

        setReminderButton.setOnClickListener(new NoteActionListener(this, 11));
        TooltipCompat.setTooltipText(setReminderButton, getString(2131951694));

        drawButton.setOnClickListener(new NoteActionListener(this, 1));
        TooltipCompat.setTooltipText(drawButton, getString(2131951679));

        moreButton.setOnClickListener(new NoteActionListener(this, 9));
        TooltipCompat.setTooltipText(moreButton, getString(2131952465));

        NewGenericFragmentActivity newGenericFragmentActivity = (NewGenericFragmentActivity) requireActivity();
        // The options menu is invalidated only once it exists, so it picks up the loaded note's
        // state.
        if (newGenericFragmentActivity.menuEdit != null) {
            newGenericFragmentActivity.invalidateOptionsMenu();
        }

        updateBodyTextStyle();
        updatePinIcon();
        updateLockIcon();
        updateAttachments();
        updateRecordings(false);
        for (AnimatedView animatedView : recordingViews) {
            animatedView.refresh();
        }

        // Runs after the refreshes above, so Trash and Backup end up disabled even though the
        // listeners were wired as for editing.
        applyFragmentType(fragmentType);
        updateReadOnlyMode(AppUtils.isTrashOrBackup(fragmentType), isEmbedded);
        observeSearchResult();

        // Observers are bound to the view lifecycle, and each owner's earlier observers are
        // removed first, so a recreated view does not stack subscriptions.
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        attachmentViewModel.state.removeObservers(owner);
        attachmentViewModel.state.observe(owner, attachmentObserver);
        recordingViewModel.state.removeObservers(owner);
        recordingViewModel.state.observe(owner, userObserver);
        RenvoVoApplication.instance.foregroundState.removeObservers(owner);
        RenvoVoApplication.instance.foregroundState.observe(owner, stateObserver);

        if (noteViewModel.isLoaded()) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }

        // This key matches the PermissionDialog shown in showReminderDialog, so its answer reaches
        // NoteCallback code 5.
        getChildFragmentManager().setFragmentResultListener("POST_NOTIFICATIONS_THEN_REMINDER_RESULT", getViewLifecycleOwner(), new NoteCallback(this, 5));

        return rootView;
    }

    /**
     * A null label hides the subtitle; any other value, even an empty one, is shown.
     */
    public final void updateLabel() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (subtitleText == null) {
            return;
        }
        String label = getNoteModel().getNote().getLabel();
        if (label == null) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setText(label);
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recolours the header text and icons for the note's colour, choosing dark or light icon
     * variants with isColorDark. It does nothing until the note is loaded and all seven views are
     * bound.
     */
    public final void updateColors() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (subtitleText != null && stickerImage != null && lockImage != null && reminderImage != null
                && repeatImage != null && reminderText != null && bodyEditText != null) {
            Note2 note2 = getNoteModel().getNote();
            CalendarEventType calendarEventType = note2.getReminderType();
            int noteColor = note2.getColor();
            int foregroundColor = getTextColor();
            subtitleText.setTextColor(foregroundColor);
            stickerImage.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
            lockImage.setImageResource(ThemeHelper.isColorDark(noteColor) ? 2131230882 : 2131230881);
            reminderImage.setImageResource(ThemeHelper.getEventIconRes(calendarEventType, noteColor));
            repeatImage.setImageResource(ThemeHelper.isColorDark(noteColor) ? 2131230907 : 2131230906);
            reminderText.setTextColor(foregroundColor);
            LinedFrameLayout linedFrameLayout = linedLayout;
            int currentColor = getNoteModel().getNote().getColor();
            SparseBooleanArray colorTones = ThemeColors.darkThemeMap;
            // For colours listed in darkThemeMap, the stored boolean picks the primary or
            // secondary line colour; the default of true is never used because indexOfKey has
            // already confirmed the key. Colours not in the map fall back to pickContrastingColor
            // between the same two colours.
            linedFrameLayout.setNoteLineColor(colorTones.indexOfKey(currentColor) >= 0
                    ? colorTones.get(currentColor, true) ? ThemeColors.primaryLineColor : ThemeColors.secondaryLineColor
                    : ThemeHelper.pickContrastingColor(ThemeColors.primaryLineColor, ThemeColors.secondaryLineColor, currentColor));
            linedLayout.invalidate();
        }
    }

    @Override
    public final void toggleLock() {
        boolean newValue = !locked;
        if (newValue) {
            LockRepository.INSTANCE.getClass();
            AppUtils.observeOnce(LockRepository.getLiveData(), this, new NoteCallback(this, 1));
        } else {
            locked = newValue;
            updateLockIcon();
        }
    }

    public final void updateRecordingsVisibility() {
        if (recordingViews.isEmpty()) {
            recordingsLayout.setVisibility(View.GONE);
        } else {
            recordingsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE, so read-only recording rows keep their layout with the delete
     * button's space still reserved.
     */
    public final void updateRecordingDeleteButtons() {
        FragmentType type = fragmentType;
        int deleteImageButtonVisibility = type != FragmentType.Trash && type != FragmentType.Backup
                ? View.VISIBLE
                : View.INVISIBLE;
        for (AnimatedView animatedView : recordingViews) {
            animatedView.setDeleteImageButtonVisibility(deleteImageButtonVisibility);
        }
    }

    /**
     * Matches recordingViews to the note's recordings by set membership, which relies on Recording
     * equality and hashing. Recordings without a view get one appended, animated in when
     * requested. Views whose recording is gone are collapsed and faded out, and existing views
     * keep their order.
     */
    public final void updateRecordings(boolean animate) {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (recordingsLayout == null) {
            return;
        }
        updateRecordingsVisibility();
        List<Recording> recordings = getNoteModel().getRecordings();
        HashSet<Recording> recordingSet = new HashSet<>(recordings);
        HashSet<Recording> viewSet = new HashSet<>();
        ArrayList<AnimatedView> views = recordingViews;
        for (AnimatedView animatedView : views) {
            viewSet.add(animatedView.getRecording());
        }
        for (Recording recording : recordings) {
            if (!viewSet.contains(recording)) {
                AnimatedView animatedView = new AnimatedView(this, recording);
                views.add(animatedView);
                updateRecordingsVisibility();
                if (animate) {
                    animatedView.setVisibility(View.GONE);
                    recordingsLayout.addView(animatedView);
                    AnimatedViewHelper helper = new AnimatedViewHelper(animatedView, 1);
                    animatedView.clearAnimation();
                    animatedView.setVisibility(View.VISIBLE);
                    // Measures at the parent's exact width and at most 1024 pixels high to get the
                    // target height; the height animator then grows the view from 0 to that height
                    // while it fades in.
                    animatedView.measure(
                            View.MeasureSpec.makeMeasureSpec(((View) animatedView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.AT_MOST)
                    );
                    int targetHeight = animatedView.getMeasuredHeight();
                    ValueAnimator valueAnimator = ThemeHelper.createHeightAnimator(animatedView, 0, targetHeight);
                    valueAnimator.addListener(new ExpandAnimatorListener(helper, animatedView, targetHeight));
                    Animation fadeAnimation = AnimationUtils.loadAnimation(animatedView.getContext(), android.R.anim.fade_in);
                    fadeAnimation.setDuration(valueAnimator.getDuration());
                    fadeAnimation.setFillAfter(true);
                    valueAnimator.start();
                    animatedView.startAnimation(fadeAnimation);
                    continue;
                }
                recordingsLayout.addView(animatedView);
            }
        }
        // Iterates backwards so removing index i does not shift the views still to be checked.
        for (int i = views.size() - 1; i >= 0; i--) {
            AnimatedView animatedView = views.get(i);
            if (!recordingSet.contains(animatedView.getRecording())) {
                views.remove(i);
                // The view stays in the layout while it collapses from its current height to 0;
                // AnimatorEndListener is notified when that height animation ends.
                AnimatorEndListener animationEndListener = new AnimatorEndListener(this, animatedView);
                int removalSpace = ThemeHelper.TWO_DP;
                animatedView.clearAnimation();
                ValueAnimator valueAnimator = ThemeHelper.createHeightAnimator(animatedView, animatedView.getHeight(), 0);
                valueAnimator.addListener(animationEndListener);
                Animation fadeAnimation = AnimationUtils.loadAnimation(animatedView.getContext(), android.R.anim.fade_out);
                fadeAnimation.setDuration(valueAnimator.getDuration());
                fadeAnimation.setFillAfter(true);
                valueAnimator.start();
                animatedView.startAnimation(fadeAnimation);
            }
        }
    }

    /**
     * pinButton's tooltip reflects whether the note has an active reminder, using one of two
     * strings.
     */
    public final void updateReminderButton() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (pinButton == null) {
            return;
        }
        NoteBundle note = getNoteModel();
        if (ReminderHelper.isReminderActive(note.getNote())) {
            TooltipCompat.setTooltipText(pinButton, getString(2131951914));
        } else {
            TooltipCompat.setTooltipText(pinButton, getString(2131951658));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        releaseMedia();
        if (ignorePauseHide) {
            ignorePauseHide = false;
        } else if (locked) {
            setToolbarVisibility(View.INVISIBLE);
        }
        UndoTextWatcher watcher = this.noteWatcher;
        if (watcher != null) {
            watcher.enabled = false;
        }
    }

    /**
     * A sticky note shows its icon's resource; a non-sticky note hides the sticker image.
     */
    public final void updateStickyIcon() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (stickerImage == null) {
            return;
        }
        Note2 note2 = getNoteModel().getNote();
        if (note2.isSticky()) {
            StickyIcon stickyIcon = note2.getStickyIcon();
            stickerImage.setImageResource(stickyIcon.iconResourceId);
            stickerImage.setVisibility(View.VISIBLE);
        } else {
            stickerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void dismissSelectedReminders() {
        NoteBundle note = getNoteModel();
        ReminderHelper.clearReminder(note.getNote());
        updateReminder();
        updateReminderButton();
    }

    /**
     * Shows the modified or created time according to the DateTimeTextViewMode option; any other mode
     * fails the assertion.
     */
    public final void updateTimestampText() {
        Note2 note2 = getNoteModel().getNote();
        DateTimeTextViewMode dateTimeViewMode = RenvoVoOptions.INSTANCE.getDateTimeTextViewMode();
        long timestamp;
        int stringResourceId;
        if (dateTimeViewMode == DateTimeTextViewMode.ModifiedTimestamp) {
            timestamp = note2.getModifiedTimestamp();
            stringResourceId = 2131951915;
        } else {
            AppUtils.requireTrue(dateTimeViewMode == DateTimeTextViewMode.CreatedTimestamp);
            timestamp = note2.getCreatedTimestamp();
            stringResourceId = 2131951845;
        }
        String text = getString(stringResourceId, AppUtils.formatTimestamp(timestamp, DateStyle.NoTimeInOtherDay, false, false));
        reminderText.setText(text);
    }

    @Override
    public final void removeStickyIcon() {
        NoteBundle note = getNoteModel();
        Note2 note2 = note.getNote();
        note2.setSticky(false);
        note2.setStickyIcon(StickyIcon.None);
        updateStickyIcon();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 7) {
            if (requestCode == 26) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    FragmentActivity fragmentActivity = requireActivity();
                    if (fragmentActivity instanceof NewGenericFragmentActivity) {
                        ((NewGenericFragmentActivity) fragmentActivity).showSnackbar(getString(2131952047), 2131952273, false,
                                new ActivityClickListener((NewGenericFragmentActivity) fragmentActivity, 7));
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
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showStickyIconDialog();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    FragmentActivity fragmentActivity = requireActivity();
                    if (fragmentActivity instanceof NewGenericFragmentActivity) {
                        ((NewGenericFragmentActivity) fragmentActivity).showSnackbar(getString(2131952046), 2131952273, false,
                                new ActivityClickListener((NewGenericFragmentActivity) fragmentActivity, 8));
                    } else {
                        AppUtils.showToastResource(2131952577);
                    }
                }
                return;
            }
        }
        // Request codes 7 and 73 both ask for image read access.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            String permission;
            // Request 73 stands for READ_MEDIA_IMAGES and request 7 for READ_EXTERNAL_STORAGE; the
            // rationale check needs the matching permission name.
            if (requestCode == 73) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                AppUtils.requireTrue(requestCode == 7);
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            if (!shouldShowRequestPermissionRationale(permission)) {
                FragmentActivity fragmentActivity = requireActivity();
                if (fragmentActivity instanceof NewGenericFragmentActivity) {
                    ((NewGenericFragmentActivity) fragmentActivity).showSnackbar(getString(2131952049), 2131952273, false,
                            new ActivityClickListener((NewGenericFragmentActivity) fragmentActivity, 6));
                } else {
                    AppUtils.showToastResource(2131951769);
                }
            }
        }
    }

    /**
     * Shows the lock icon exactly when locked is set, once the note is loaded and the view is
     * bound.
     */
    public final void updateLockIcon() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        ImageView lockImageView = lockImage;
        if (lockImageView == null) {
            return;
        }
        if (locked) {
            lockImageView.setVisibility(View.VISIBLE);
        } else {
            lockImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (locked) {
            if (passwordPromptVisible) {
                setToolbarVisibility(View.INVISIBLE);
            } else {
                setToolbarVisibility(View.VISIBLE);
            }
        }
        UndoTextWatcher watcher = this.noteWatcher;
        if (watcher != null) {
            watcher.enabled = true;
        }
    }

    public final void updatePinIcon() {
        if (!noteViewModel.isLoaded()) {
            return;
        }
        if (pinImage == null) {
            return;
        }
        if (getNoteModel().getNote().isPinned()) {
            pinImage.setVisibility(View.VISIBLE);
        } else {
            pinImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (noteViewModel.isLoaded()) {
            outState.putBoolean("LOCKED_KEY", locked);
        }
        outState.putParcelable("FRAGMENT_TYPE_KEY", fragmentType);
        outState.putBoolean("ON_RESUME_PASSWORD_PROMPT_VISIBLE_KEY", passwordPromptVisible);
        outState.putBoolean("IGNORE_ON_RESUME_PASSWORD_PROMPT_KEY", ignoreResumePrompt);
        outState.putBoolean("IGNORE_ON_PAUSE_HIDE_KEY", ignorePauseHide);
    }

    @Override
    public final void onStart() {
        super.onStart();
        requireActivity();
    }

    @Override
    public final void onNegativeClicked(int requestCode) {
    }

    @Override
    public final void onStickyIconSelected(StickyIcon stickyIcon) {
        if (stickyIcon.stickyIconCategory.premium && !ShopHelper.isCategoryAvailable(Feature.StickIcon)) {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(requireActivity(), lockLauncher);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.StickIconLite, this);
            }
            return;
        }
        Note2 note2 = getNoteModel().getNote();
        note2.setStickyIcon(stickyIcon);
        note2.setSticky(true);
        updateStickyIcon();
    }

    @Override
    public final void onDialogResult(int requestCode, Object result, ArrayList list) {
        applyFragmentType(fragmentType);
        UndoTextWatcher watcher = this.noteWatcher;
        if (watcher != null) {
            watcher.enabled = true;
        }
        // Recovery is shown for 43 only when AdUtils.handleColorAction did not take the result and
        // LockRecovery is now purchased.
        if (!AdUtils.handleColorAction(requestCode, result, this)
                && ShopHelper.isCategoryAvailable(Feature.LockRecovery) && requestCode == 43) {
            LockHelper.showRecoveryEmailDialog(getParentFragmentManager(), null);
        }
    }

    @Override
    public final boolean isLocked() {
        return locked;
    }
}
