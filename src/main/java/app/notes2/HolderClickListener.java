package app.notes2;

import android.view.View;

import android.view.Menu;
import android.widget.PopupMenu;

import androidx.lifecycle.LiveData;

import app.model.TabInfo;
import app.renvovo.dispatch.SwitchCallback;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * The buttons of a tab row, told apart by kind: 0 the done button (commits the title being
 * edited), 1 the menu button (offers to delete the tab), 2 the colour button (opens the
 * colour picker for the tab).
 */
public final class HolderClickListener implements View.OnClickListener {

    public final NoteViewHolder holder;
    public final int kind;

    public HolderClickListener(NoteViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BaseNotesFragment fragment = holder.adapter.fragment;
        switch (kind) {
            case 0:
                holder.onTitleEdited(holder.titleEdit);
                break;
            case 1: {
                TabInfo note = holder.getNote();
                if (note == null) {
                    return;
                }
                // The row menu offers deletion. The tab's active notes are counted first:
                // SwitchCallback kind 20 asks for confirmation when the tab still has notes and
                // removes an empty tab at once.
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.getMenu().add(Menu.NONE, R.string.delete, Menu.NONE, R.string.delete);
                popupMenu.setOnMenuItemClickListener(item -> {
                    LiveData count = RenvoVoRoomDatabase.getInstance().noteHelper().countCustom(note.name);
                    AppUtils.observeOnce(count, fragment.getViewLifecycleOwner(), new SwitchCallback(holder, 20, note));
                    return true;
                });
                popupMenu.show();
                break;
            }
            default: {
                TabInfo note = holder.getNote();
                if (note == null) {
                    return;
                }
                fragment.showColorPicker(0, note.id);
                break;
            }
        }
    }
}
