package app.notes2;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SwitchTextWatcher;
import app.migration.MigrationUtils;
import app.model.TabInfo;
import app.model.TabType;
import app.renvovo.dispatch.SwitchCallback;

import com.melsavo.renvovo.AppDefaults;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-tab row of the tab list. It shows its "add" text until a new tab is pending in
 * fragment.selectedNote, then the name field and colour button of that tab instead
 * (NoteAdapter.onBindHeaderViewHolder).
 */
public final class NewTabViewHolder extends RecyclerView.ViewHolder {

    public final NoteAdapter adapter;
    public final View mainContainer;
    public final View mainText;
    public final View addContainer;
    public final EditText addEditText;
    public final ImageButton colorButton;
    public final ImageButton iconView;

    public NewTabViewHolder(NoteAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.mainContainer = view.findViewById(R.id.main_container);
        this.mainText = view.findViewById(R.id.main_text);
        this.addContainer = view.findViewById(R.id.add_container);
        this.addEditText = view.findViewById(R.id.add_edit_text);
        this.colorButton = view.findViewById(R.id.color_button);
        this.iconView = view.findViewById(R.id.done_button);
        // The done icon shows tabDoneChangedIcon once the name field holds text.
        this.addEditText.addTextChangedListener(new SwitchTextWatcher(this, 6));
        // The "add" text starts a pending tab; the done button or the keyboard's done action adds
        // it, and the colour button picks its colour (BaseNotesFragment.onColorSelected, id -1).
        this.mainContainer.setOnClickListener(v -> startNewTab());
        this.iconView.setOnClickListener(v -> addNewTab());
        this.addEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            addNewTab();
            return true;
        });
        this.colorButton.setOnClickListener(v -> adapter.fragment.showColorPicker(0, -1L));
    }

    /**
     * A new custom tab waits in fragment.selectedNote, ordered after the last tab and coloured by
     * that order, until it is named.
     */
    public final void startNewTab() {
        BaseNotesFragment fragment = adapter.fragment;
        int order = AppUtils.getLastOrder((List<TabInfo>) fragment.viewModel.tabInfosLiveData.getValue()) + 1;
        TabInfo tab = new TabInfo(TabType.Custom, "", order % 8, 0, AppUtils.newUuid());
        tab.order = order;
        fragment.selectedNote = tab;
        addEditText.setText("");
        fragment.refreshNotes();
    }

    /**
     * Adds the pending tab under the typed name, cut to 24 characters as a renamed tab's is. A
     * blank name drops the pending tab; a name another tab holds keeps it open and says so.
     */
    public final void addNewTab() {
        BaseNotesFragment fragment = adapter.fragment;
        TabInfo tab = fragment.selectedNote;
        if (tab == null) {
            return;
        }
        String name = MigrationUtils.getTrimmedText(addEditText);
        if (AppUtils.isNullOrEmpty(name)) {
            fragment.selectedNote = null;
            fragment.hideKeyboard();
            fragment.refreshNotes();
            return;
        }
        if (name.length() > 24) {
            name = name.substring(0, 24);
        }
        for (TabInfo other : (ArrayList<TabInfo>) fragment.notes) {
            if (name.equals(other.name)) {
                MainActivity main = (MainActivity) fragment.requireActivity();
                main.showSnackbar(fragment.getString(2131951712, name), 2131951906, new AppDefaults(main, 4));
                return;
            }
        }
        tab.name = name;
        fragment.selectedNote = null;
        fragment.scrollToEndPending = true;
        AppUtils.observeOnce(fragment.viewModel.tabInfosLiveData, fragment, new SwitchCallback(this, 19, tab));
    }
}
