package app.notes2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.J_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;

import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorSelectionListener;
import app.colorpicker.ColorTarget;

import app.demo.SelectionHost;

import app.model.NotesViewModel;
import app.model.TabInfo;
import app.model.TabType;

import app.notes.AdUtils;
import app.notes.DbRestore;
import app.notes.TabColorUpdateTask;

import app.paywall.ActivityResultProvider;

import app.theme2.ThemeHelper;

import app.renvovo.misc.MultiHolder;

import com.google.android.gms.internal.ads.Zi;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import headers.HeaderAdapter;

import recycler.ChangeAnimator;
import recycler.DiffCalculator;
import recycler.ItemDragHelper;

import sections.AdapterOwner;
import sections.LoadState;
import sections.LoadStateHolder;

import touch.DragCallback;
import touch.ItemMoveCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists tabs as editable notes. notes is the filtered list that is shown. notesSnapshot,
 * wasLoaded, selectedNoteCopy, loadFinished and loadState hold the state at the last dispatch,
 * which the next diff compares against.
 */
public class BaseNotesFragment extends t_2 implements ActivityResultProvider, ColorSelectionListener, SelectionHost {

    /**
     * kind 1 and kind 2 route each launcher's results to NotesFragmentCallback. getResultLauncher
     * hands out the second launcher.
     */
    public final androidx.fragment.app.m_2 activityLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new NotesFragmentCallback(this, 1));
    public final androidx.fragment.app.m_2 secondaryLauncher = (androidx.fragment.app.m_2) x1(new J_2(3), new NotesFragmentCallback(this, 2));
    public KeyboardVisibilityListener keyboardListener = null;

    public FrameLayout container;
    public RecyclerView recyclerView;
    public NoteAdapter adapter;
    public HeaderAdapter headerAdapter;
    public AdapterOwner concatAdapter;
    public LoadState loadState;
    public boolean loadFinished;
    public boolean wasLoaded;
    public final ArrayList notesSnapshot = new ArrayList();
    public final ArrayList notes = new ArrayList();
    public TabInfo selectedNote = null;
    public TabInfo editingNote = null;
    public NotesViewModel viewModel;
    public TabInfo selectedNoteCopy = null;
    public ItemDragHelper dragHelper;
    public boolean scrollToEndPending = false;
    public final f0_2 fragmentCallback = new f0_2(this, 9);

    @Override
    public final androidx.activity.result.c_2 getResultLauncher() {
        return this.secondaryLauncher;
    }

    /**
     * noteId -1 means the pending new note in selectedNote, and only its in-memory color changes.
     * Any other id is written on DbRestore.executor and flags a sync.
     */
    @Override
    public final void onColorSelected(int color, long noteId) {
        int selectedTheme = ThemeHelper.selectedTheme;
        int[] getColors = TabInfo.getColors();
        int index = -1;
        for (int position = 0; position < getColors.length; position++) {
            if (getColors[position] == color) {
                index = position;
                break;
            }
        }
        // index stays -1 when color is not in TabInfo.getColors(). customColor gets the raw color
        // only when ThemeHelper.isCustomColor(index) is true, and 0 otherwise.
        int colorRes = ThemeHelper.isCustomColor(index) ? color : 0;
        if (noteId == -1L) {
            TabInfo selectedNote = this.selectedNote;
            // With no pending note, the chosen color is dropped.
            if (selectedNote != null) {
                selectedNote.colorIndex = index;
                selectedNote.customColor = colorRes;
                refreshNotes();
                return;
            } else return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        TabColorUpdateTask colorRunnable = new TabColorUpdateTask(noteId, index, colorRes, currentTimeMillis);
        DbRestore.executor.execute(colorRunnable);
        RenvoVoOptions.setSyncRequired(true);
    }

    /**
     * Asking the container for focus lets it take focus from the title field being edited.
     */
    public final void hideKeyboard() {
        AppLogger default_option = AppUtils.defaultSortOption;
        AppUtils.hideSoftKeyboard(this.X_3);
        container.requestFocus();
    }

    /**
     * Rebuilds notes from a tab list. Settings tabs are always dropped, and Calendar tabs are
     * dropped too in MainNotesFragment. It then marks the section loaded and dispatches a diff.
     */
    public final void onNotesLoaded(List note_list) {
        ArrayList notes = this.notes;
        notes.clear();
        boolean mainFragment = this instanceof MainNotesFragment;
        ArrayList filtered_notes = new ArrayList();
        Iterator iterator = note_list.iterator();
        do {
            if (!iterator.hasNext()) {
                notes.addAll(filtered_notes);
                NoteAdapter addNotes = this.adapter;
                LoadState loadedState = LoadState.LOADED;
                addNotes.setState(loadedState);
                LoadStateHolder adapter2 = this.adapter;
                adapter2.finished = true;
                LoadState other = adapter2.state;
                HeaderAdapter header = this.headerAdapter;
                header.visible = other == loadedState;
                boolean loaded = this.wasLoaded;
                ArrayList notesSnapshot = this.notesSnapshot;
                TabInfo selectedNote_copy = this.selectedNote;
                TabInfo member_copy = this.selectedNoteCopy;
                boolean done = this.loadFinished;
                LoadState previousState = this.loadState;

                // The diff must run against the old snapshot, before snapshotState overwrites it.
                // Swapping these two lines would diff the list against itself.
                DiffCalculator.calculate(new BackupType(header.visible, loaded, notes, notesSnapshot, selectedNote_copy, member_copy, true, done, other, previousState)).dispatchTo(this.concatAdapter);
                this.snapshotState();
                // The flag is consumed once, on the first load after it is set, and the note count
                // is passed.
                if (this.scrollToEndPending) {
                    this.scrollToEndPending = false;
                    int size = notes.size();
                    RecyclerView recycler_view = this.recyclerView;
                    recycler_view.c0(size);
                    return;
                }
                return;
            }
            Object o = iterator.next();
            TabInfo note = (TabInfo) o;
            TabType type = note.type;
            TabType tab_type = TabType.Settings;
            if (type == tab_type) continue;
            if (mainFragment) {
                TabType type2 = note.type;
                TabType tab_type2 = TabType.Calendar;
                if (type2 == tab_type2) continue;
            }
            filtered_notes.add(note);
        } while (true);
    }

    /**
     * Does a one-shot read of viewModel.tabs. Every list change, reorder or edit reaches the rows
     * through here.
     */
    public final void refreshNotes() {
        NotesFragmentCallback callback = new NotesFragmentCallback(this, 0);
        AppUtils.observeOnce(this.viewModel.tabs, this, callback);
    }

    /**
     * new Handler() uses the calling thread's Looper, so this must be called from a thread that
     * has one.
     */
    public final void postToHandler(Runnable runnable) {
        Handler handler = new Handler();
        Zi action = new Zi(18, this, runnable, false);
        handler.post(action);
    }

    public final void showColorPicker(int callback_id, long note_id) {
        ColorTarget color_target = ColorTarget.Tab;
        int[] colors = TabInfo.getColors();
        int[] first_colors = new int[8];
        // TabInfo.PALETTE needs at least 8 entries, or arraycopy throws.
        System.arraycopy(TabInfo.PALETTE, 0, first_colors, 0, 8);
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(color_target, note_id, colors, first_colors, null, callback_id);
        BaseNotesFragment self = this;
        dialog.G1(0, self);
        String tag = "COLOR_PICKER_DIALOG_FRAGMENT";
        dialog.O1(this.Q0(), tag);
    }

    /**
     * Stores what TabInfo.copyAll and copy return, not the live objects. In-place edits such as a
     * renamed note therefore still show up as changes in the next diff.
     */
    public final void snapshotState() {
        HeaderAdapter headerAdapter = this.headerAdapter;
        boolean loaded = headerAdapter.visible;
        this.wasLoaded = loaded;
        ArrayList notesSnapshot = this.notesSnapshot;
        notesSnapshot.clear();
        ArrayList notes = this.notes;
        List copied_notes = TabInfo.copyAll(notes);
        notesSnapshot.addAll(copied_notes);
        TabInfo member = this.selectedNote;
        if (member == null) {
            TabInfo map_note = null;
            this.selectedNoteCopy = map_note;
        } else {
            TabInfo map_param = member.copy();
            this.selectedNoteCopy = map_param;
        }
        LoadStateHolder adapter = this.adapter;
        boolean finished = adapter.finished;
        this.loadFinished = finished;
        LoadState new_loadstate = adapter.state;
        this.loadState = new_loadstate;
        return;
    }

    @Override
    public final void g1(Bundle savedInstanceState) {
        super.g1(savedInstanceState);
        androidx.lifecycle.a0_2 owner = (androidx.lifecycle.a0_2) this.M0();
        MultiHolder multi_holder = new MultiHolder(owner);
        NotesViewModel notesViewModel = (NotesViewModel) multi_holder.getViewModel(NotesViewModel.class);
        this.viewModel = notesViewModel;
    }

    @Override
    public View h1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View t3 = inflater.inflate(2131558713, container, false);
        // Read before recyclerView is reassigned. null means a first view, which starts LOADING. A
        // recreated view keeps notes and starts LOADED.
        boolean new_view = (this.recyclerView == null);
        this.container = t3.findViewById(2131362236);
        RecyclerView recyclerView = t3.findViewById(2131362644);
        this.recyclerView = recyclerView;
        this.concatAdapter = new AdapterOwner();
        int headerStyle = ThemeHelper.headerStyle;
        this.headerAdapter = new HeaderAdapter(headerStyle);
        this.adapter = new NoteAdapter(this);
        AdapterOwner concatAdapter = this.concatAdapter;
        // The header section comes first, so every note position is shifted. Map positions with
        // concatAdapter.getLocalPosition.
        concatAdapter.addSection(this.headerAdapter);
        concatAdapter.addSection(this.adapter);
        this.recyclerView.setAdapter(this.concatAdapter);
        if (new_view) {
            this.adapter.setState(LoadState.LOADING);
            this.adapter.finished = false;
        } else {
            this.adapter.setState(LoadState.LOADED);
            this.adapter.finished = true;
        }
        LoadStateHolder adapter5 = this.adapter;
        this.headerAdapter.visible = (adapter5.state == LoadState.LOADED);
        RecyclerView recycler_view = this.recyclerView;
        this.O0();
        LinearLayoutManager layout_manager = new LinearLayoutManager(1);
        recycler_view.setLayoutManager(layout_manager);
        ((ChangeAnimator) this.recyclerView.getItemAnimator()).changeAnimationsEnabled = false;
        // Sets the baseline for the first diff in onNotesLoaded.
        this.snapshotState();
        ItemDragHelper dragHelper = new ItemDragHelper(new DragCallback(true, new ItemMoveCallback[]{this.adapter}));
        this.dragHelper = dragHelper;
        this.dragHelper.attachToRecyclerView(this.recyclerView);
        androidx.fragment.app.b0_2 lifecycle_owner = this.W0();
        NotesViewModel viewmodel = this.viewModel;
        viewmodel.tabs.k(lifecycle_owner);
        viewmodel.tabs.e(lifecycle_owner, new MultiCallback(this, 8));
        return t3;
    }

    @Override
    public final void n1() {
        this.V = true;
        View view = this.X_3;
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
                // The listener is removed and cleared, so it no longer fires for this view.
                KeyboardVisibilityListener listener = this.keyboardListener;
                if (listener != null) {
                    observer.removeOnGlobalLayoutListener(listener);
                    this.keyboardListener = null;
                }
            }
        }
    }

    @Override
    public void q1() {
        this.V = true;
        View view = this.X_3;
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
                // Any earlier listener is dropped first, so repeated calls never stack two on the
                // observer.
                KeyboardVisibilityListener listener = this.keyboardListener;
                if (listener != null) {
                    observer.removeOnGlobalLayoutListener(listener);
                }
                KeyboardVisibilityListener keyboardListener_new = new KeyboardVisibilityListener(this);
                this.keyboardListener = keyboardListener_new;
                observer.addOnGlobalLayoutListener(this.keyboardListener);
            }
        }
    }

    @Override
    public final void onMessage(int color, Object payload, ArrayList msg_list) {
        AdUtils.handleColorAction(color, payload, this);
    }

}
