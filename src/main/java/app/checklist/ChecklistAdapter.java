/*
 * A sectioned RecyclerView section that shows one half of a checklist note, either the checked or
 * the unchecked items, and turns edits, drags, focus and removal into changes on the owning
 * NoteEditorFragment. Both halves read from the fragment: getItems returns its checked or
 * unchecked list, while moves, selections and removals work on its full noteItems list. After each
 * change to noteItems the fragment re-splits that list into the two halves and refreshes the list.
 * The editing caret is kept as a TextSelection in an item's linkedNote field, and the bind, focus
 * and removal steps keep at most one item holding it.
 */
package app.checklist;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import checklistview.SelectionChangedListener;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;

import app.delegate.MultiTypeDelegate;
import app.notes.ParcelReader;
import app.model.Note2;
import app.pagelist.PageCycler;
import app.paywall.CountdownTask;
import ui.FocusedInfo;
import ui.FocusSection;
import app.theme2.TextSelection;
import app.theme2.ThemeHelper;
import drag.ItemMoveCallback;
import F.TextSetupTask;
import undo.MoveItemAction;
import app.crash.TaskRunnable;

import java.util.Iterator;
import java.util.List;

/**
 * One instance serves the checked half and another the unchecked half, chosen by isChecked. It
 * also receives drag moves as the ItemMoveCallback.
 */
public final class ChecklistAdapter extends Section implements ItemMoveCallback {

  public final NoteEditorFragment fragment;
  /**
   * Picks which fragment list getItems returns and which header layout and holder are used.
   */
  public final boolean isChecked;
  public final int checkedIconRes;
  public final int normalIconRes;
  public final int normalTextColorRes;
  public final int accentColorRes;
  public final int minItemHeight;
  public final ItemClickListener checkedSectionListener = new ItemClickListener(this, 0);
  public final ItemClickListener uncheckedSectionListener = new ItemClickListener(this, 1);
  public final ItemTextWatcher textWatcher = new ItemTextWatcher(this);
  /**
   * Set as the backspace listener on the edit field that takes focus in attachEditText.
   */
  public final MultiTypeDelegate backspaceListener = new MultiTypeDelegate(this, 7);
  public final CountdownTask dragCallback = new CountdownTask(this, 1);
  public final EditModeAction swipeCallback = new EditModeAction(this);
  /**
   * The edit field most recently attached in attachEditText.
   */
  public BackspaceDetectableEditText focusedEditText;
  /**
   * Holds the resolved colour value itself, unlike the fields above, which keep resource ids from
   * the same theme lookups.
   */
  public final int dividerColor;
  public int focusRequestPosition;

  public ChecklistAdapter(NoteEditorFragment fragment, boolean isChecked) {
    // The layout ids must be known before construction, so they are built by a static helper.
    super(createItemConfig(isChecked));
    this.focusRequestPosition = Integer.MAX_VALUE;
    this.fragment = fragment;
    this.isChecked = isChecked;
    // 144 dp converted to whole pixels for the current screen density.
    this.minItemHeight = AppUtils.dpToPxInt(144.0f);
    Context context = fragment.requireContext();
    Resources.Theme theme = context.getTheme();
    TypedValue typedValue = new TypedValue();
    // Icon resources and highlight color come from the current theme.
    theme.resolveAttribute(2130970021, typedValue, true);
    this.normalIconRes = typedValue.resourceId;
    theme.resolveAttribute(2130968815, typedValue, true);
    this.checkedIconRes = typedValue.resourceId;
    theme.resolveAttribute(2130970024, typedValue, true);
    this.normalTextColorRes = typedValue.resourceId;
    theme.resolveAttribute(2130969019, typedValue, true);
    this.accentColorRes = typedValue.resourceId;
    theme.resolveAttribute(2130969044, typedValue, true);
    this.dividerColor = typedValue.data;
  }

  // Item, header (depending on the section) and footer layouts.
  private static SectionParameters createItemConfig(boolean isChecked) {
    SectionParameters.Builder builder = SectionParameters.builder();
    builder.itemResourceId = 2131558472;
    builder.headerResourceId = isChecked ? 2131558470 : 2131558471;
    builder.footerResourceId = 2131558469;
    return new SectionParameters(builder);
  }

  /**
   * The checked half reports no rows when the CHECKLIST_ITEM_VISIBLE preference is false, so its
   * items are hidden while the header and footer stay. The preference counts as true when it is
   * missing.
   */
  @Override
  public final int getContentItemsTotal() {
    if (this.isChecked) {
      return RenvoVoApplication.instance.preferences.getBoolean("CHECKLIST_ITEM_VISIBLE", true) ? getItems().size() : 0;
    }
    return getItems().size();
  }

  @Override
  public final RecyclerView.ViewHolder getFooterViewHolder(View view) {
    return new AddItemViewHolder(this, view);
  }

  /**
   * Returns false, changing nothing, when either adapter position is negative, past the item
   * count, or in another section, so items cannot be dragged between the checked and unchecked
   * halves.
   */
  @Override
  public final boolean onItemMove(int fromPosition, int toPosition) {
    NoteEditorFragment noteEditorFragment = this.fragment;
    StableIdProvider adapterOwner = noteEditorFragment.sectionedAdapter;
    if (fromPosition >= 0 && toPosition >= 0) {
      int itemCount = adapterOwner.getItemCount();
      if (fromPosition < itemCount && toPosition < itemCount) {
        if (adapterOwner.getSectionForPosition(fromPosition) != this) {
          return false;
        }
        if (adapterOwner.getSectionForPosition(toPosition) != this) {
          return false;
        }
        // Turns adapter positions into indexes within this section's list, which skips over the
        // header row.
        int positionInSection = adapterOwner.getPositionInSection(fromPosition);
        int positionInSection2 = adapterOwner.getPositionInSection(toPosition);
        List<ChecklistItem> items = getItems();
        if (positionInSection < 0 || positionInSection >= items.size()
            || positionInSection2 < 0 || positionInSection2 >= items.size()) {
          return false;
        }
        // The swap is done in noteItems rather than in the section list, because the section lists
        // are rebuilt from noteItems by splitItemsByChecked.
        ChecklistItem checklistItem = items.get(positionInSection);
        ChecklistItem checklistItem2 = items.get(positionInSection2);
        List<ChecklistItem> list = noteEditorFragment.noteItems;
        int size = list.size();
        int fromIndex = -1;
        int toIndex = -1;
        // Locate both items in the full list of note items.
        for (int index = 0; index < size; index++) {
          ChecklistItem checklistItem3 = list.get(index);
          // Items are matched by identity, so two items with equal text still resolve to their own
          // indexes.
          if (checklistItem == checklistItem3) {
            fromIndex = index;
          } else if (checklistItem2 == checklistItem3) {
            toIndex = index;
          }
          if (fromIndex >= 0 && toIndex >= 0) {
            break;
          }
        }
        ChecklistItem checklistItem4 = list.get(fromIndex);
        list.set(fromIndex, list.get(toIndex));
        list.set(toIndex, checklistItem4);
        noteEditorFragment.splitItemsByChecked();
        noteEditorFragment.refreshSearch(false);
        noteEditorFragment.refreshList(false, false);
        // The move is recorded for undo only when an undo chain exists and undo is enabled, using
        // indexes in noteItems rather than positions in the adapter. The result is true either
        // way.
        if(noteEditorFragment.undoHead != null && noteEditorFragment.undoEnabled) {
          noteEditorFragment.pushUndo(new MoveItemAction(fromIndex, toIndex));
          return true;
        }
        return true;
      }
      return false;
    }
    return false;
  }

  @Override
  public final RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    if (this.isChecked) {
      return new TextButtonViewHolder(this, view);
    }
    return new ItemViewHolder(this, view);
  }

  @Override
  public final RecyclerView.ViewHolder getItemViewHolder(View view) {
    return new ChecklistItemViewHolder(this, view);
  }

  @Override
  public final void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    AddItemViewHolder addItemViewHolder = (AddItemViewHolder) holder;
    // The footer's state depends on both the read-only and the view-mode flags, and its colours
    // come from the note colour.
    boolean isTrashOrBackup = this.fragment.isReadOnly();
    boolean isActivityLocked = this.fragment.isViewMode();
    addItemViewHolder.updateState(isTrashOrBackup, isActivityLocked);
    int color = this.fragment.getNote().getNote().getColor();
    int primaryTextColor = ThemeHelper.getPrimaryTextColor(color);
    addItemViewHolder.button.setColorFilter(primaryTextColor);
    addItemViewHolder.label.setTextColor(ThemeHelper.getForegroundColor(color));
    if (this.fragment.isReadOnly()) {
      addItemViewHolder.button.setEnabled(false);
      addItemViewHolder.label.setEnabled(false);
    } else {
      addItemViewHolder.button.setEnabled(true);
      addItemViewHolder.label.setEnabled(true);
    }
  }

  @Override
  public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    // Only the checked section's header has a button and a divider. The unchecked header only gets
    // its colours and a drag-mode update.
    if (this.isChecked) {
      TextButtonViewHolder textButtonViewHolder = (TextButtonViewHolder) holder;
      ItemState itemState = this.fragment.checkedHeaderInfo;
      // Resets any rotation a recycled header view may still carry before the icon is chosen.
      textButtonViewHolder.button.setRotation(0.0f);
      if (itemState.checked) {
        // The icon depends on the fragment's checkedHeaderInfo.checked flag and the label shows
        // that same state's text.
        textButtonViewHolder.button.setImageResource(this.accentColorRes);
      } else {
        textButtonViewHolder.button.setImageResource(this.normalTextColorRes);
      }
      int color = this.fragment.getNote().getNote().getColor();
      // The divider uses one of two colours depending on whether the note colour is dark.
      textButtonViewHolder.divider.setBackgroundColor(ThemeHelper.isColorDark(color) ? ContextCompat.getColor(RenvoVoApplication.instance, 2131099881) : ContextCompat.getColor(RenvoVoApplication.instance, 2131099880));
      textButtonViewHolder.button.setColorFilter(ThemeHelper.getPrimaryTextColor(color));
      textButtonViewHolder.label.setTextColor(ThemeHelper.getForegroundColor(color));
      textButtonViewHolder.label.setText(itemState.text);
      return;
    }
    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
    int color2 = this.fragment.getNote().getNote().getColor();
    itemViewHolder.removeButton.setColorFilter(ThemeHelper.getPrimaryTextColor(color2));
    itemViewHolder.labelView.setTextColor(ThemeHelper.getForegroundColor(color2));
    itemViewHolder.updateDragMode(this.fragment.isReadOnly(), this.fragment.isViewMode());
  }

  @Override
  public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    Note2 note = this.fragment.getNote().getNote();
    ChecklistItem checklistItem = getItems().get(position);
    String text = checklistItem.getText();
    PageCycler searchResult = checklistItem.attachment;
    ChecklistItemViewHolder itemHolder = (ChecklistItemViewHolder) holder;
    View container = itemHolder.itemView;
    View dragHandle = itemHolder.leftButton;
    ImageButton checkButton = itemHolder.rightButton;
    BackspaceDetectableEditText editText = itemHolder.editText;
    TextView readOnlyText = itemHolder.textView;
    View deleteButton = itemHolder.dragButton;
    // Stores the item on the field under this tag so that attachEditText can find which item the
    // field belongs to.
    editText.setTag(2131362073, checklistItem);
    int color = this.fragment.getNote().getNote().getColor();
    int iconColor = ThemeHelper.getForegroundColor(color);
    itemHolder.dragButton.setColorFilter(iconColor);
    boolean isTrashOrBackup = this.fragment.isReadOnly();
    TextView textView = itemHolder.editText;
    ImageView checkIcon = itemHolder.rightButton;
    ImageView dragIcon = itemHolder.leftButton;
    // Rows that are editable and unchecked colour their icons with the foreground colour and their
    // text with the background colour. Read-only or checked rows use the primary text colour for
    // icons and the foreground colour for text.
    if (!isTrashOrBackup && !checklistItem.isChecked()) {
      int textColor = ThemeHelper.getBackgroundColor(color);
      dragIcon.setColorFilter(iconColor);
      checkIcon.setColorFilter(iconColor);
      textView.setTextColor(textColor);
    } else {
      int primaryTextColor = ThemeHelper.getPrimaryTextColor(color);
      int foregroundColor = ThemeHelper.getForegroundColor(color);
      dragIcon.setColorFilter(primaryTextColor);
      checkIcon.setColorFilter(primaryTextColor);
      textView.setTextColor(foregroundColor);
    }
    container.setBackgroundColor(note.getColor());
    container.setVisibility(0);
    // Detach listeners while the text is replaced.
    editText.removeTextChangedListener(this.textWatcher);
    // The selection listener is saved and put back at the end of the highlight step so that
    // setText and the search focus change do not reach it.
    SelectionChangedListener selectionListener = editText.selectionChangedListener;
    editText.selectionChangedListener = null;
    editText.setText(text);
    boolean isActivityLocked = this.fragment.isViewMode();
    boolean readOnly = this.fragment.isReadOnly();
    itemHolder.updateState(readOnly, isActivityLocked);
    if (isActivityLocked) {
      readOnlyText.setText(text);
    }
    // Search highlighting is applied only when the match was computed for exactly this text, so
    // stale results for edited text are ignored.
    if (searchResult != null && AppUtils.stringsEqual(searchResult.label, text)) {
      // The current match index is looked up in the result's list of positions. For example, with
      // positions [4, 12] and index 1 the match position is 12. A negative index, or one past the
      // end of the list, gives -1.
      int index = searchResult.index;
      int matchPosition;
      if (index >= 0) {
        List positions = searchResult.items;
        if (index <= positions.size() - 1) {
          matchPosition = (Integer) positions.get(searchResult.index);
        } else {
          matchPosition = -1;
        }
      } else {
        matchPosition = -1;
      }
      if (matchPosition > 0) {
        // Take focus without triggering the focus listener.
        View.OnFocusChangeListener onFocusChangeListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(null);
        editText.requestFocus();
        editText.setOnFocusChangeListener(onFocusChangeListener);
      }
      ThemeHelper.applySelectionState(editText.getEditableText(), null, searchResult, note.getContrastColor(), this.dividerColor);
    }
    editText.setSelectionChangedListener(selectionListener);
    // Only the item holding the caret gets the text watcher and a posted task that restores its
    // selection. Its extra button is made visible while other rows keep it invisible but still
    // taking up space.
    TextSelection selection = checklistItem.linkedNote;
    if (selection != null) {
      editText.addTextChangedListener(this.textWatcher);
      this.textWatcher.editText = editText;
      // The selection is restored in a posted task rather than right away, so it runs after the
      // field has been laid out with its new text.
      editText.post(new TaskRunnable(this, editText, selection, 9));
      deleteButton.setVisibility(0);
    } else {
      editText.post(new TextSetupTask(editText, 24));
      deleteButton.setVisibility(4);
    }
    // Read-only notes disable both row buttons. They are enabled again explicitly because holders
    // are reused.
    if (readOnly) {
      dragHandle.setEnabled(false);
      checkButton.setEnabled(false);
    } else {
      dragHandle.setEnabled(true);
      checkButton.setEnabled(true);
    }
    // Checked items are shown struck through.
    if (checklistItem.isChecked()) {
      checkButton.setImageResource(this.checkedIconRes);
      editText.setPaintFlags(editText.getPaintFlags() | 0x10);
    } else {
      checkButton.setImageResource(this.normalIconRes);
      editText.setPaintFlags(editText.getPaintFlags() & ~0x10);
    }
  }

  /**
   * Returns the fragment's list object itself, so changes made through it act on the fragment's
   * state.
   */
  public final List<ChecklistItem> getItems() {
    if (this.isChecked) {
      return this.fragment.checkedItems;
    }
    return this.fragment.uncheckedItems;
  }

  /** Opens the keyboard on the row's field once it has taken focus. */
  public final void showSoftInput(android.widget.EditText editText) {
    android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager)
        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null) {
      inputMethodManager.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Reports the first item in this half that holds a selection, with its section and index, or
   * null when no item does.
   */
  public final FocusedInfo getFocusedInfo() {
    List<ChecklistItem> items = getItems();
    int size = items.size();
    for (int i = 0; i < size; i++) {
      TextSelection selection = items.get(i).linkedNote;
      if (selection != null) {
        FocusSection sectionType = this.isChecked ? FocusSection.CheckedSection : FocusSection.UncheckedSection;
        return new FocusedInfo(sectionType, i, selection);
      }
    }
    return null;
  }

  /**
   * Called when a row's field takes focus. It copies the field's current caret into a new
   * selection and moves it onto the tagged item.
   */
  public final void attachEditText(BackspaceDetectableEditText backspaceDetectableEditText) {
    int selectionStart = backspaceDetectableEditText.getSelectionStart();
    int selectionEnd = backspaceDetectableEditText.getSelectionEnd();
    ChecklistItem checklistItem = (ChecklistItem) backspaceDetectableEditText.getTag(2131362073);
    // Fields that have not been bound to an item yet have no tag and are ignored.
    if (checklistItem == null) {
      return;
    }
    TextSelection selection = new TextSelection(selectionStart, selectionEnd);
    NoteEditorFragment noteEditorFragment = this.fragment;
    // When the helper reports that the selection was not applied, the field is left without the
    // watcher and backspace listener.
    if (!ParcelReader.selectExclusive(noteEditorFragment.noteItems, checklistItem, selection)) {
      return;
    }
    noteEditorFragment.snapshotItems();
    ItemTextWatcher itemTextWatcher = this.textWatcher;
    this.focusedEditText = backspaceDetectableEditText;
    // The watcher is removed before being added so that focusing the same field again does not
    // register it twice.
    backspaceDetectableEditText.removeTextChangedListener(itemTextWatcher);
    backspaceDetectableEditText.addTextChangedListener(itemTextWatcher);
    itemTextWatcher.editText = backspaceDetectableEditText;
    backspaceDetectableEditText.setBackspaceListener(this.backspaceListener);
    ((ImageButton) backspaceDetectableEditText.getTag(2131362188)).setVisibility(0);
  }

  /**
   * Converts the section index to an adapter position and scrolls only when that row lies outside
   * the visible range, so visible rows do not jump.
   */
  public final void scrollToItem(int i) {
    NoteEditorFragment noteEditorFragment = this.fragment;
    int positionOf = noteEditorFragment.sectionedAdapter.getPositionInAdapter(this, i);
    RecyclerView recyclerView = noteEditorFragment.itemRecycler;
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
    if (positionOf < firstPosition || positionOf > lastPosition) {
      recyclerView.scrollToPosition(positionOf);
    }
  }

  /**
   * Clears the selection on every item in noteItems before setting one, so a selection in the
   * other half is dropped too. An index at or past the end leaves no item selected.
   */
  public final void setItemSelection(int i, TextSelection textSelection) {
    Iterator<ChecklistItem> it = this.fragment.noteItems.iterator();
    while (it.hasNext()) {
      it.next().linkedNote = null;
    }
    List<ChecklistItem> items = getItems();
    if (i >= items.size()) {
      return;
    }
    items.get(i).linkedNote = textSelection;
  }
    /**
     * Adds the item through the fragment and finds its new index with indexOf, because the
     * fragment decides where it lands in this half's list. The new item gets a caret at 0, and its
     * index is returned.
     */
    public static int insertItemAndFocus(ChecklistAdapter checklistAdapter, String str, int i, boolean scroll) {
        NoteEditorFragment noteEditorFragment = checklistAdapter.fragment;
        ChecklistItem insertItem = noteEditorFragment.addChecklistItem(i, str, checklistAdapter.isChecked, true);
        int indexOf = checklistAdapter.getItems().indexOf(insertItem);
        checklistAdapter.setItemSelection(indexOf, new TextSelection(0, 0));
        noteEditorFragment.refreshList(false, false);
        if (scroll) {
            checklistAdapter.scrollToItem(indexOf);
        }
        return indexOf;
    }

    /**
     * Throws when the section has no footer. Otherwise it scrolls to the section's last adapter
     * row, which is the footer.
     */
    public static void scrollToFooter(ChecklistAdapter checklistAdapter) {
        NoteEditorFragment noteEditorFragment = checklistAdapter.fragment;
        StableIdProvider adapterOwner = noteEditorFragment.sectionedAdapter;
        if (!checklistAdapter.hasFooter()) {
            throw new IllegalStateException("Section doesn't have a footer");
        }
        int sectionStart = adapterOwner.getSectionPosition(checklistAdapter);
        // The section's first adapter position plus its total rows, header and footer included,
        // minus one. For example, a start of 5 with three items, a header and a footer gives 5 + 5
        // - 1 = 9.
        int sectionSize = (sectionStart + checklistAdapter.getSectionItemsTotal()) - 1;
        RecyclerView recyclerView = noteEditorFragment.itemRecycler;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (sectionSize < firstPosition || sectionSize > lastPosition) {
            recyclerView.scrollToPosition(sectionSize);
        }
    }

    /**
     * Removes the item holding the selection. The checked half, or force, allows removing its last
     * item. The unchecked half keeps at least one item unless force is set.
     */
    public static void removeItem(ChecklistAdapter checklistAdapter, boolean force) {
        List<ChecklistItem> items = checklistAdapter.getItems();
        NoteEditorFragment noteEditorFragment = checklistAdapter.fragment;
        if (force || checklistAdapter.isChecked || items.size() > 1)
        {
            checklistAdapter.getItems();
            int size = items.size();
            int i = 0;
            // Find the item holding the selection.
            while (true) {
                if (i >= size) {
                    i = -1;
                    break;
                } else if (items.get(i).linkedNote != null) {
                    break;
                } else {
                    i++;
                }
            }
            // Nothing happens when no item in this half holds a selection.
            if (i >= 0) {
                noteEditorFragment.removeChecklistItem(items.get(i));
                // The selection moves to the item now at the removed index, or to the new last
                // item. For example, removing index 2 of 3 items leaves 2 items, and min(2, 1) = 1
                // puts the caret at the end of item 1. When the list becomes empty, min is -1 and
                // the keyboard is hidden instead.
                int min = Math.min(i, checklistAdapter.getItems().size() - 1);
                if (min >= 0) {
                    String text = items.get(min).getText();
                    int length = text == null ? 0 : text.length();
                    checklistAdapter.setItemSelection(min, new TextSelection(length, length));
                }
                noteEditorFragment.refreshList(false, false);
                noteEditorFragment.sectionedAdapter.notifyDataSetChanged();
                if (min >= 0) {
                    checklistAdapter.scrollToItem(min);
                } else {
                    noteEditorFragment.hideKeyboard();
                }
            }
        } else {
            // The last unchecked item is cleared instead of removed.
            ChecklistItem checklistItem = items.get(0);
            checklistItem.setText(null);
            // The timestamp is raised along with clearing the text.
            checklistItem.timestamp++;
            noteEditorFragment.refreshList(false, false);
        }
    }
}
