/*
 * Shows the tab list in a RecyclerView that uses a SectionedRecyclerViewAdapter holding a
 * ColumnSection header section and a NoteAdapter section, both of which read this fragment's
 * fields directly. onCreateView builds the adapters, takes a first snapshot and starts observing
 * viewModel.tabInfosLiveData. refreshNotes reads the live list once and passes it to
 * onNotesLoaded, which filters it into notes, diffs against the last snapshot, dispatches the
 * changes and then takes a new snapshot. Color picks come back through onColorSelected and are
 * either kept in memory or written on DbRestore.executor. A KeyboardVisibilityListener is attached
 * while the fragment is resumed.
 */
package app.notes2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.StickyNotePickCallback;
import androidx.fragment.app.Fragment;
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

import androidx.lifecycle.ViewModelProvider;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import column.ColumnSection;

import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import drag.DragCallback;
import drag.ItemMoveCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseNotesFragment extends Fragment implements ActivityResultProvider, ColorSelectionListener, SelectionHost {

    /**
     * Results go to NotesFragmentCallback kind 1. Registering in a field initializer keeps the
     * call before the fragment is started, as the Activity Result API requires.
     */
    public final androidx.activity.result.ActivityResultLauncher activityLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NotesFragmentCallback(this, 1));
    /**
     * Results go to NotesFragmentCallback kind 2, which hands activityLauncher on. This launcher
     * is the one exposed through getResultLauncher.
     */
    public final androidx.activity.result.ActivityResultLauncher secondaryLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NotesFragmentCallback(this, 2));
    /**
     * Non-null only between onResume and onPause, so a listener is never left on the view tree of
     * a paused fragment.
     */
    public KeyboardVisibilityListener keyboardListener = null;

    public FrameLayout container;
    public RecyclerView recyclerView;
    public NoteAdapter adapter;
    public ColumnSection headerAdapter;
    public SectionedRecyclerViewAdapter concatAdapter;
    /**
     * loadState, loadFinished and wasLoaded hold the adapter state, footer flag and header
     * visibility recorded by snapshotState, which form the old side of the next diff.
     */
    public LoadState loadState;
    public boolean loadFinished;
    public boolean wasLoaded;
    /**
     * Tab list as of the last snapshotState, compared with notes when the next diff is computed.
     */
    public final ArrayList notesSnapshot = new ArrayList();
    /**
     * Filtered tab list that NoteAdapter counts and binds from. It must match what has been
     * dispatched to concatAdapter.
     */
    public final ArrayList notes = new ArrayList();
    /**
     * When set, the NoteAdapter header switches to its add mode, and color picks made with noteId
     * -1 are applied to it.
     */
    public TabInfo selectedNote = null;
    /**
     * The row whose tab id matches this one shows its editable title and done button.
     * NoteViewHolder.onTitleEdited clears it after a rename.
     */
    public TabInfo editingNote = null;
    public NotesViewModel viewModel;
    public TabInfo selectedNoteCopy = null;
    public ItemTouchHelper dragHelper;
    /**
     * Read and cleared by the next onNotesLoaded, so it causes at most one scroll.
     */
    public boolean scrollToEndPending = false;
    public final StickyNotePickCallback fragmentCallback = new StickyNotePickCallback(this, 9);

    @Override
    public final androidx.activity.result.ActivityResultLauncher getResultLauncher() {
        return this.secondaryLauncher;
    }

    /**
     * Example: if color equals getColors()[3], index is 3. When noteId is -1, the pick changes
     * selectedNote in memory only and is shown through refreshNotes. If selectedNote is null, the
     * pick is dropped. Any other id starts a TabColorUpdateTask on the executor with the current
     * time and marks a sync as required.
     */
    @Override
    public final void onColorSelected(int color, long noteId) {

        int[] getColors = TabInfo.getColors();
        int index = -1;
        for (int position = 0; position < getColors.length; position++) {
            if (getColors[position] == color) {
                index = position;
                break;
            }
        }
        // index stays -1 when color is not in TabInfo.getColors(). customColor gets the raw color
        // only when ThemeHelper.isUnset(index) is true, and 0 otherwise.
        int colorRes = ThemeHelper.isUnset(index) ? color : 0;
        if (noteId == -1L) {
            TabInfo selectedNote = this.selectedNote;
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
     * Requesting focus on container pulls focus away from any title EditText once the keyboard is
     * dismissed. KeyboardVisibilityListener calls this when the keyboard closes.
     */
    public final void hideKeyboard() {
        AppLogger default_option = AppUtils.defaultSortOption;
        AppUtils.hideKeyboard(this.getView());
        container.requestFocus();
    }

    /**
     * Settings tabs are always dropped. Calendar tabs are dropped only in MainNotesFragment.
     * Example: [Notes A, Settings, Calendar] gives [Notes A] here, and [Notes A, Calendar] in a
     * plain BaseNotesFragment.
     */
    public final void onNotesLoaded(List note_list) {
        ArrayList notes = this.notes;
        notes.clear();
        boolean mainFragment = this instanceof MainNotesFragment;
        ArrayList filtered_notes = new ArrayList();
        Iterator iterator = note_list.iterator();
        // In this do-while(true) loop, continue jumps to the always-true condition, so the loop
        // body starts again. The only exit is the branch taken once the iterator is exhausted.
        do {
            if (!iterator.hasNext()) {
                notes.addAll(filtered_notes);
                NoteAdapter addNotes = this.adapter;
                LoadState loadedState = LoadState.LOADED;
                addNotes.setState(loadedState);
                Section adapter2 = this.adapter;
                adapter2.setHasFooter(true);
                LoadState other = adapter2.state;
                ColumnSection header = this.headerAdapter;
                header.visible = other == loadedState;
                boolean loaded = this.wasLoaded;
                ArrayList notesSnapshot = this.notesSnapshot;
                TabInfo selectedNote_copy = this.selectedNote;
                TabInfo member_copy = this.selectedNoteCopy;
                boolean done = this.loadFinished;
                LoadState previousState = this.loadState;

                // BackupType is given each new value next to its snapshot counterpart: header
                // visibility, notes, the selected tab and the footer flag with its state. The diff
                // must run before snapshotState, because snapshotState overwrites the old values.
                DiffUtil.calculateDiff(new BackupType(header.visible, loaded, notes, notesSnapshot, selectedNote_copy, member_copy, true, done, other, previousState)).dispatchUpdatesTo(this.concatAdapter);
                this.snapshotState();
                // The flag is cleared before scrolling. The notes size is passed as a position in
                // the whole sectioned adapter.
                if (this.scrollToEndPending) {
                    this.scrollToEndPending = false;
                    int size = notes.size();
                    RecyclerView recycler_view = this.recyclerView;
                    recycler_view.scrollToPosition(size);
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
     * Reads the current value of tabInfosLiveData once through NotesFragmentCallback kind 0, whose
     * accept calls onNotesLoaded. Callers use it after changing tabs in place, for example after
     * swapping them in the list or renaming one.
     */
    public final void refreshNotes() {
        NotesFragmentCallback callback = new NotesFragmentCallback(this, 0);
        AppUtils.observeOnce(this.viewModel.tabInfosLiveData, this, callback);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The runnable then runs on a later pass of that loop.
     */
    public final void postToHandler(Runnable runnable) {
        Handler handler = new Handler();
        handler.post(runnable);
    }

    /**
     * Points the stored tab selection back at the first tab, so it no longer names a tab that is
     * being deleted.
     */
    public final void resetTabSelection() {
        List tabs = (List) this.viewModel.tabInfosLiveData.getValue();
        RenvoVoOptions.setSelectedTabIndex(0);
        // Needs a non-null, non-empty list: get(0) throws IndexOutOfBoundsException on an empty
        // list, and a null value throws NullPointerException.
        RenvoVoOptions.INSTANCE.setSelectedTabInfo(((TabInfo) tabs.get(0)).copy());
    }

    /**
     * The dialog gets the full palette and the first eight of its entries. System.arraycopy throws
     * if getColors() has fewer than eight. The dialog is shown with this fragment as its target
     * fragment.
     */
    public final void showColorPicker(int callback_id, long note_id) {
        ColorTarget color_target = ColorTarget.Tab;
        int[] colors = TabInfo.getColors();
        int[] first_colors = new int[8];
        System.arraycopy(TabInfo.getColors(), 0, first_colors, 0, 8);
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(color_target, note_id, colors, first_colors, null, callback_id);
        BaseNotesFragment self = this;
        dialog.setTargetFragment(self, 0);
        String tag = "COLOR_PICKER_DIALOG_FRAGMENT";
        dialog.show(this.getParentFragmentManager(), tag);
    }

    /**
     * Records what is now displayed so the next onNotesLoaded can diff against it. The notes are
     * stored through TabInfo.copyAll, and the selected tab through copy(), or null when there is
     * none.
     */
    public final void snapshotState() {
        ColumnSection headerAdapter = this.headerAdapter;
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
        Section adapter = this.adapter;
        boolean finished = adapter.hasFooter();
        this.loadFinished = finished;
        LoadState new_loadstate = adapter.state;
        this.loadState = new_loadstate;
        return;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.lifecycle.ViewModelStoreOwner owner = (androidx.lifecycle.ViewModelStoreOwner) this.requireActivity();
        ViewModelProvider multi_holder = new ViewModelProvider(owner);
        NotesViewModel notesViewModel = (NotesViewModel) multi_holder.get(NotesViewModel.class);
        this.viewModel = notesViewModel;
    }

    /**
     * recyclerView is still set when the view is rebuilt for an existing fragment instance. In
     * that case, notes already hold data, so the section starts LOADED with its footer instead of
     * LOADING. Adding the header section before the adapter section fixes their position order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View t3 = inflater.inflate(2131558713, container, false);
        boolean new_view = (this.recyclerView == null);
        this.container = t3.findViewById(2131362236);
        RecyclerView recyclerView = t3.findViewById(2131362644);
        this.recyclerView = recyclerView;
        this.concatAdapter = new SectionedRecyclerViewAdapter();
        int headerStyle = ThemeHelper.getBaseSpacing();
        this.headerAdapter = new ColumnSection(headerStyle);
        this.adapter = new NoteAdapter(this);
        SectionedRecyclerViewAdapter concatAdapter = this.concatAdapter;
        concatAdapter.addSection(this.headerAdapter);
        concatAdapter.addSection(this.adapter);
        this.recyclerView.setAdapter(this.concatAdapter);
        if (new_view) {
            this.adapter.setState(LoadState.LOADING);
            this.adapter.setHasFooter(false);
        } else {
            this.adapter.setState(LoadState.LOADED);
            this.adapter.setHasFooter(true);
        }
        Section adapter5 = this.adapter;
        this.headerAdapter.visible = (adapter5.state == LoadState.LOADED);
        RecyclerView recycler_view = this.recyclerView;
        this.requireContext();
        LinearLayoutManager layout_manager = new LinearLayoutManager(this.requireContext(), 1, false);
        recycler_view.setLayoutManager(layout_manager);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Gives the first onNotesLoaded a baseline that matches the initial LOADING or LOADED
        // state set above.
        this.snapshotState();
        // Drag moves are routed to NoteAdapter.onItemMove.
        ItemTouchHelper dragHelper = new ItemTouchHelper(new DragCallback(true, new ItemMoveCallback[]{this.adapter}));
        this.dragHelper = dragHelper;
        this.dragHelper.attachToRecyclerView(this.recyclerView);
        androidx.lifecycle.LifecycleOwner lifecycle_owner = this.getViewLifecycleOwner();
        NotesViewModel viewmodel = this.viewModel;
        // Removing earlier observers on this view lifecycle owner keeps one observer per view.
        viewmodel.tabInfosLiveData.removeObservers(lifecycle_owner);
        viewmodel.tabInfosLiveData.observe(lifecycle_owner, new MultiCallback(this, 8));
        return t3;
    }

    @Override
    public final void onPause() {
        super.onPause();
        View view = this.getView();
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
                KeyboardVisibilityListener listener = this.keyboardListener;
                if (listener != null) {
                    observer.removeOnGlobalLayoutListener(listener);
                    this.keyboardListener = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = this.getView();
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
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
    public final void onDialogResult(int color, Object payload, ArrayList msg_list) {
        AdUtils.handleColorAction(color, payload, this);
    }

}
