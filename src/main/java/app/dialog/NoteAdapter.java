/*
 * Fills a RecyclerView with one item_tab_picker row per entry of tabs. onCreateViewHolder inflates
 * a row and wraps it in a NoteListViewHolder that keeps this adapter. onBindViewHolder then sets
 * that holder's icon and title from the tab at the bound position. selectedIndex is final, so the
 * bold row stays the same for the adapter's whole life.
 */
package app.dialog;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

import java.util.List;

import app.model.TabInfo;
import app.model.TabType;

/**
 * The tabs a note list widget can show, one row each (icon and name), the widget's current tab
 * (selectedIndex, -1 for none) in bold; a tap on a row is handled by ClickDispatcher 29 through
 * NoteListViewHolder.
 */
public final class NoteAdapter extends RecyclerView.Adapter<NoteListViewHolder> {

    public final Fragment fragment;
    public final List<TabInfo> tabs;
    public final int selectedIndex;

    public NoteAdapter(Fragment fragment, List<TabInfo> tabs, int selectedIndex) {
        this.fragment = fragment;
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public NoteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params but the RecyclerView
        // adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_picker, parent, false);
        return new NoteListViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteListViewHolder holder, int position) {
        TabInfo tabInfo = tabs.get(position);
        // A Calendar tab gets the calendar icon, an All tab the agenda icon, and any other type
        // the edit icon.
        int icon;
        if (tabInfo.type == TabType.Calendar) {
            icon = android.R.drawable.ic_menu_my_calendar;
        } else if (tabInfo.type == TabType.All) {
            icon = android.R.drawable.ic_menu_agenda;
        } else {
            icon = android.R.drawable.ic_menu_edit;
        }
        holder.icon.setImageResource(icon);
        holder.title.setText(tabInfo.name);
        // The typeface is set on every bind because holders are recycled: a row reused away from
        // selectedIndex must drop its bold. With -1, no position matches and all rows are normal.
        holder.title.setTypeface(Fonts.primaryTypeface, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
