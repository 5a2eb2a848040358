/*
 * A section of the fragment's SectionedRecyclerViewAdapter that draws a header for adding a tab,
 * one row per entry in fragment.notes, and a footer. It keeps no list of its own: counts and
 * bindings read notes, selectedNote and editingNote from BaseNotesFragment, so changes appear only
 * after the fragment dispatches its diff. Drag moves swap tabs in the view model's full list and
 * then refresh. Theme colors and the 1dp stroke width are resolved once when the adapter is
 * created.
 */
package app.notes2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.model.NotesViewModel;
import app.model.TabInfo;

import app.theme2.ThemeHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import handlers.ClickHandler;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;



import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import androidx.core.content.ContextCompat;

import tasks.EditTextTask;

import drag.ItemMoveCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NoteAdapter extends Section implements ItemMoveCallback {

    public final BaseNotesFragment fragment;

    /**
     * Outline color for swatches that need one, resolved from a theme attribute.
     */
    public final int defaultColor;
    public final int defaultIconRes;
    public final int activeIconRes;
    /**
     * Swatch outline width, 1dp converted to pixels.
     */
    public final int strokeWidth;
    /**
     * A single ClickHandler (kind 7) shared by system-tab rows and by every row's title text.
     */
    public final ClickHandler expandListener;

    /**
     * The header, item and footer layouts are all fixed here, before the section is built.
     */
    private static SectionParameters buildConfig() {
        SectionParameters.Builder builder = new SectionParameters.Builder();
        builder.headerResourceId = 2131558714;
        builder.itemResourceId = 2131558712;
        builder.footerResourceId = 2131558715;
        SectionParameters config = new SectionParameters(builder);
        return config;
    }

    public NoteAdapter(BaseNotesFragment fragment) {
        super(buildConfig());
        this.expandListener = new ClickHandler(7, this);
        this.fragment = fragment;
        Context res = fragment.requireContext();
        TypedValue typedvalue = new TypedValue();
        Resources.Theme theme = res.getTheme();
        // resolveAttribute is called with resolveRefs true. The same TypedValue is overwritten by
        // each call, so each result is read right after its own call.
        theme.resolveAttribute(2130968892, typedvalue, true);
        this.defaultColor = typedvalue.data;
        theme.resolveAttribute(2130968907, typedvalue, true);
        this.defaultIconRes = typedvalue.resourceId;
        theme.resolveAttribute(2130968906, typedvalue, true);
        this.activeIconRes = typedvalue.resourceId;
        float dp = 1.0f;
        int strokeWidth = AppUtils.dpToPxInt(dp);
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final int getContentItemsTotal() {
        BaseNotesFragment fragment = this.fragment;
        ArrayList<TabInfo> noteList = fragment.notes;
        int size = noteList.size();
        return size;
    }

    @Override
    public final RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new NewTabViewHolder(this, view);
    }

    /**
     * fromPos and toPos are positions in the whole sectioned adapter. A move is rejected if either
     * falls outside this section or outside notes. Tabs are found by indexOf in the unfiltered
     * view model list, because notes has Settings and Calendar tabs removed. Example: a full list
     * [A, Settings, B] with notes [A, B]; dragging B onto A swaps indexes 2 and 0, giving [B,
     * Settings, A].
     */
    @Override
    public final boolean onItemMove(int fromPos, int toPos) {
        boolean allValid = allNotesValid();
        if (allValid) return false;

        BaseNotesFragment fragment = this.fragment;
        SectionedRecyclerViewAdapter concatAdapter = fragment.concatAdapter;
        if (concatAdapter.getSectionForPosition(fromPos) != this) return false;
        if (concatAdapter.getSectionForPosition(toPos) != this) return false;

        int srcA = concatAdapter.getPositionInSection(fromPos);
        int dstB = concatAdapter.getPositionInSection(toPos);
        ArrayList<TabInfo> itemList = fragment.notes;
        if (srcA < 0 || srcA >= itemList.size() || dstB < 0 || dstB >= itemList.size()) return false;
        TabInfo src = itemList.get(srcA);
        TabInfo dst = itemList.get(dstB);
        List<TabInfo> list = (List<TabInfo>) fragment.viewModel.tabInfosLiveData.getValue();
        int idxA = list.indexOf(src);
        int idxB = list.indexOf(dst);
        TabInfo moved = list.get(idxA);
        list.set(idxA, list.get(idxB));
        list.set(idxB, moved);
        // The swap changes the live list in place without a new emission, so refreshNotes is what
        // rebuilds notes and redraws the rows.
        fragment.refreshNotes();
        return true;
    }

    /**
     * Returns true as soon as one tab id fails AppUtils.isPositive, and false for an empty list.
     * Callers treat true as a block on edits and moves.
     */
    public final boolean allNotesValid() {
        BaseNotesFragment fragment = this.fragment;
        NotesViewModel viewModel = fragment.viewModel;
        List<TabInfo> notesData = (List<TabInfo>) viewModel.tabInfosLiveData.getValue();
        Iterator iterator0 = notesData.iterator();
        while (iterator0.hasNext()) {
            Object next0 = iterator0.next();
            TabInfo itemTab = (TabInfo) next0;
            long id = itemTab.id;
            boolean canDeleteTab = AppUtils.isPositive(id);
            if (!canDeleteTab) return true;
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new NoteViewHolder(this, view);
    }

    /**
     * Visibility values are View constants: 0 is VISIBLE and 8 is GONE. With no selected tab, the
     * header shows its main view. Otherwise it shows the add field, focused, with the cursor at
     * the end and a swatch in the tab's color. The cast requires the color button's drawable to be
     * a GradientDrawable.
     */
    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        BaseNotesFragment fragment = this.fragment;
        TabInfo selectedNote = fragment.selectedNote;
        NewTabViewHolder such = (NewTabViewHolder) holder;
        EditText addEditText = such.addEditText;
        View mainContainer = such.mainContainer;
        View mainText = such.mainText;
        View addContainer = such.addContainer;
        if (selectedNote == null) {
            addContainer.setVisibility(8);
            mainText.setVisibility(0);
            mainContainer.setVisibility(0);
            addEditText.clearFocus();
            return;
        }
        addContainer.setVisibility(0);
        mainText.setVisibility(8);
        mainContainer.setVisibility(8);
        addEditText.requestFocus();
        AppUtils.moveCursorToEnd(addEditText);
        int noteColor = selectedNote.getColor();
        GradientDrawable gradientDrawable = (GradientDrawable) such.colorButton.getDrawable();
        gradientDrawable.setColor(noteColor);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseNotesFragment fragment2 = this.fragment;
        ArrayList<TabInfo> notesList = fragment2.notes;
        TabInfo doubleConst = notesList.get(position);
        TabInfo note = doubleConst;
        TabInfo selectedNote = fragment2.editingNote;
        NoteViewHolder holder2 = (NoteViewHolder) holder;
        View root = holder2.root;
        int tagId = 2131362807;
        // The tag lets NoteViewHolder.getNote find this row's tab without relying on adapter
        // positions.
        root.setTag(tagId, note);
        boolean collapsed = note.isSystemTab();
        View menuButton = holder2.menuButton;
        TextView titleText = holder2.titleText;
        EditText titleEdit = holder2.titleEdit;
        // System tabs get the expand click on the whole row and plain text, and their menu button
        // is set INVISIBLE (4), which keeps its space. Other tabs get an editable title and a
        // visible menu.
        if (collapsed) {
            ClickHandler expandListener = this.expandListener;
            root.setOnClickListener(expandListener);
            menuButton.setVisibility(4);
            titleEdit.setVisibility(8);
            titleText.setVisibility(0);
        } else {
            root.setOnClickListener(null);
            menuButton.setVisibility(0);
            titleEdit.setVisibility(0);
            titleText.setVisibility(8);
        }
        String displayTitle = AppUtils.getNavigationTitle(note);
        titleText.setText(displayTitle);
        // The editing row is matched by id, not by object, so it still matches after notes are
        // rebuilt from new objects. Only that row shows the raw name instead of the navigation
        // title, hides its drag handle and takes focus.
        if (selectedNote == null || selectedNote.id != note.id) {
            titleEdit.setText(displayTitle);
            holder2.dragHandle.setVisibility(0);
            holder2.doneButton.setVisibility(8);
            EditTextTask execution = new EditTextTask(titleEdit, 4);
            titleEdit.post(execution);
        } else {
            String title = selectedNote.name;
            titleEdit.setText(title);
            View dragHandle = holder2.dragHandle;
            int visibility = 8;
            dragHandle.setVisibility(visibility);
            View doneButton = holder2.doneButton;
            doneButton.setVisibility(0);
            titleEdit.requestFocus();
            AppUtils.moveCursorToEnd(titleEdit);
        }

        // A palette color always gets a transparent outline. A custom color gets the defaultColor
        // outline when it is dark in a dark or black theme, or light in any other theme; otherwise
        // its outline is transparent.
        int colorPalette = note.getColor();
        int colorIndex = note.colorIndex;
        boolean isCustom = ThemeHelper.isUnset(colorIndex);
        if (!isCustom) {
            int transparentColor = ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.transparent);
            holder2.applyColor(colorPalette, transparentColor);
        } else {
            boolean isDarkMode = ThemeHelper.isDarkTheme();
            if (isDarkMode || ThemeHelper.isBlackTheme()) {
                boolean isLight = ThemeHelper.isLightColor(colorPalette);
                if (isLight) {
                    int transparentColor = ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.transparent);
                    holder2.applyColor(colorPalette, transparentColor);
                } else {
                    int strokeColor = this.defaultColor;
                    holder2.applyColor(colorPalette, strokeColor);
                }
            } else {
                boolean isLight = ThemeHelper.isLightColor(colorPalette);
                if (!isLight) {
                    int transparentColor = ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.transparent);
                    holder2.applyColor(colorPalette, transparentColor);
                } else {
                    int strokeColor = this.defaultColor;
                    holder2.applyColor(colorPalette, strokeColor);
                }
            }
        }
    }
}
