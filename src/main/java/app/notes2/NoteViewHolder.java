/*
 * Holds the views of one tab row and wires their listeners once for each holder. Because holders
 * are reused, the listeners reach the row's current tab through getNote. onTitleEdited validates
 * and applies a rename and then refreshes the fragment. saveNotes renumbers the view model's full
 * tab list and writes it on DbRestore.executor.
 */
package app.notes2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.checklist.RowAttachListener;

import app.callbacks.SwitchTextWatcher;

import app.checklist.ItemTouchListener;
import app.checklist.LinkifyTask;

import app.model.NotesViewModel;
import app.model.TabInfo;

import app.notes.DbRestore;
import app.notes.RepositoryTask;

import com.melsavo.renvovo.AppDefaults;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.DoneEditorActionListener;
import com.melsavo.renvovo.FocusChangeListener;
import com.melsavo.renvovo.MainActivity;

import app.db.DbUtil;

import app.migration.MigrationUtils;

import androidx.recyclerview.widget.RecyclerView;

import drag.DraggableViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NoteViewHolder extends RecyclerView.ViewHolder implements DraggableViewHolder {

    public final NoteAdapter adapter;
    public final View root;
    public final ImageButton menuButton;
    public final ImageButton colorButton;
    public final EditText titleEdit;
    public final TextView titleText;
    public final ImageButton dragHandle;
    public final ImageButton doneButton;

    public NoteViewHolder(NoteAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.root = itemView;
        this.menuButton = itemView.findViewById(2131362188);
        this.colorButton = itemView.findViewById(2131362101);
        this.titleEdit = itemView.findViewById(2131362243);
        this.titleText = itemView.findViewById(2131362844);
        this.dragHandle = itemView.findViewById(2131362225);
        this.doneButton = itemView.findViewById(2131362103);
        ImageButton dragHandle = this.dragHandle;
        // This matches the non-editing layout. onBindItemViewHolder flips both views for the row
        // being edited.
        dragHandle.setVisibility(View.VISIBLE);
        ImageButton root = this.doneButton;
        root.setVisibility(View.GONE);
        AppUtils.applyTypefaceRecursive(this.titleEdit, DbUtil.getTypeface());
        AppUtils.applyTypefaceRecursive(this.titleText, DbUtil.getTypeface());
        this.titleText.setOnClickListener(adapter.expandListener);
        this.titleEdit.addTextChangedListener(new SwitchTextWatcher(this, 7));
        this.titleEdit.setOnEditorActionListener(new DoneEditorActionListener(this, 2));
        EditText title_edit = this.titleEdit;

        RowAttachListener attachListener = new RowAttachListener(this);
        title_edit.addOnAttachStateChangeListener(attachListener);
        ImageButton done = this.doneButton;
        done.setOnClickListener(new HolderClickListener(this, 0));
        ImageButton dragHandle2 = this.dragHandle;
        dragHandle2.setOnTouchListener(new ItemTouchListener(this, 1));
        EditText titleEdit2 = this.titleEdit;
        titleEdit2.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        ImageButton menuButton2 = this.menuButton;
        menuButton2.setOnClickListener(new HolderClickListener(this, 1));
        ImageButton colorButton2 = this.colorButton;
        colorButton2.setOnClickListener(new HolderClickListener(this, 2));
    }

    /**
     * The tag set in onBindItemViewHolder is preferred. Otherwise, the adapter position is
     * converted to a position in the section. A holder that is not bound reports a negative
     * position, and getNote then returns null.
     */
    public final TabInfo getNote() {
        Object tag = this.root.getTag(2131362807);
        if (tag instanceof TabInfo) {
            return (TabInfo) tag;
        }
        int position = getAdapterPosition();
        int adapterPos = -1;
        if (position >= 0) {
            NoteAdapter adapter = this.adapter;
            BaseNotesFragment fragment = adapter.fragment;
            adapterPos = fragment.concatAdapter.getPositionInSection(position);
        }

        if (adapterPos < 0) return null;

        NoteAdapter adapter2 = this.adapter;
        BaseNotesFragment fragment2 = adapter2.fragment;
        ArrayList<TabInfo> notes = fragment2.notes;
        return notes.get(adapterPos);
    }

    /**
     * A title longer than 24 characters is cut to its first 24. An empty title restores the old
     * name and skips the LinkifyTask. A title equal to the old name is rewritten to the field and
     * still counts as saved.
     */
    public final void onTitleEdited(EditText titleEdit) {
        NoteAdapter adapter8 = this.adapter;
        // Edits are ignored while allNotesValid is true, that is, while some tab fails
        // AppUtils.isPositive.
        boolean allValid = adapter8.allNotesValid();
        if (allValid) return;

        TabInfo note = getNote();
        if (note == null) return;

        NoteAdapter adapter2 = this.adapter;
        BaseNotesFragment fragment2 = adapter2.fragment;
        ArrayList<TabInfo> notesList = fragment2.notes;
        String trimmed = MigrationUtils.getTrimmedText(titleEdit);
        String final_title_var = trimmed;
        if (final_title_var != null && final_title_var.length() > 24) {
            final_title_var = final_title_var.substring(0, 24);
        }
        String title = final_title_var;

        String old_title = note.name;
        boolean can_save = true;
        if (AppUtils.isNullOrEmpty(title)) {
            titleEdit.setText(old_title);
            can_save = false;
        } else {
            boolean equals = title.equals(old_title);
            if (!equals) {
                // Start of duplicate check
                Iterator<TabInfo> iterator__1 = notesList.iterator();
                do {
                    if (!iterator__1.hasNext()) {
                        // The rename changes the shared TabInfo object in place, so the view
                        // model's list holds the new name before any database write.
                        note.name = title;
                        titleEdit.setText(title);
                        break; // break from branch, not return
                    }
                    TabInfo next__1 = iterator__1.next();
                    String next_title = next__1.name;
                    if (title.equals(next_title)) {
                        String duplicate_msg = fragment2.getString(2131951712, title);
                        MainActivity main = (MainActivity) fragment2.requireActivity();
                        AppDefaults defaults = new AppDefaults(main, 4);
                        main.showSnackbar(duplicate_msg, 2131951906, defaults);
                        return;
                    }
                } while (true);
            } else {
                titleEdit.setText(title);
            }
        }

        // This runs for every outcome except a duplicate: it ends editing, stamps the time and
        // refreshes. The LinkifyTask is posted to run later with the new name, the old name and
        // the same timestamp.
        fragment2.hideKeyboard();
        long time = System.currentTimeMillis();
        fragment2.editingNote = null;
        note.syncedTimestamp = time;
        fragment2.refreshNotes();
        if (can_save) {
            LinkifyTask linkify_task = new LinkifyTask(this, note, title, old_title, time);
            fragment2.postToHandler(linkify_task);
        }
    }

    @Override
    public final void saveNotes() {
        NoteAdapter adapter3 = this.adapter;
        BaseNotesFragment fragment3 = adapter3.fragment;
        NotesViewModel viewModel = fragment3.viewModel;
        List tabInfos = (List) viewModel.tabInfosLiveData.getValue();
        ArrayList tabInfos2 = AppUtils.renumberTabs(tabInfos);
        RepositoryTask saveRunnable = new RepositoryTask(1, tabInfos2);
        DbRestore.executor.execute(saveRunnable);
    }

    /**
     * The stroke draws a 1dp outline around the swatch in outlineColor. The color button's
     * drawable must be a GradientDrawable.
     */
    public final void applyColor(int color, int outlineColor) {
        Drawable drawable = this.colorButton.getDrawable();
        GradientDrawable gradient = (GradientDrawable) drawable;
        gradient.setColor(color);
        NoteAdapter adapter2 = this.adapter;
        int width = adapter2.strokeWidth;
        gradient.setStroke(width, outlineColor);
    }

    @Override
    public final void onItemClear() {
    }
}
