package app.notes2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SwitchTextWatcher;

import com.melsavo.renvovo.R;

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
    }
}
