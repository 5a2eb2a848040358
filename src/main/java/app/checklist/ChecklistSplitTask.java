/*
 * Turns an edited checklist item into several items when its text contains the watcher's
 * separator, and otherwise handles scrolling to the list footer. ItemTextWatcher posts kind 0
 * after each edit, and kind 0 may post kind 1 with a 200 ms delay. Both kinds first check that the
 * EditText still shows the text captured when the task was created, so a task whose text has since
 * changed does nothing. Splitting edits the fragment's undo list, the item's own text history, the
 * adapter's items and the search state, in that order.
 */
package app.checklist;

import app.migration.MigrationUtils;
import data.NoteDataOps;

import android.widget.EditText;

import undo.EditHistory;
import undo.EditNode;
import undo.TextChangeAction;
import undo.UndoNode;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;

public final class ChecklistSplitTask implements Runnable {
    public final int kind;
    public final ItemTextWatcher owner;
    public final EditText editText;
    public final String text;

    public ChecklistSplitTask(ItemTextWatcher watcher, EditText editText, String str, int kind) {
        this.kind = kind;
        this.owner = watcher;
        this.editText = editText;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ItemTextWatcher watcher = this.owner;
                watcher.getClass();
                EditText editText = this.editText;
                String s = editText.getText().toString();
                String originalText = this.text;
                // A later edit has changed the text since this task was posted, and the task
                // queued by that edit handles the newer text instead.
                if (!s.equals(originalText)) {
                    return;
                }
                ChecklistItem checklistItem = (ChecklistItem) editText.getTag(2131362073);
                // The limit of -1 keeps trailing empty pieces, so "milk\n" gives ["milk", ""] with
                // length 2, and the empty piece becomes a new blank item.
                String[] split = s.split(watcher.separator, -1);
                int i = 1;
                int length = split.length;
                ChecklistAdapter adapter = watcher.owner;
                // Without a separator the text is only stored. For the last item, when the adapter
                // is not checked and focusRequestPosition exceeds minItemHeight, a kind 1 task
                // scrolls to the footer 200 ms later if the text is still unchanged.
                if (length <= 1) {
                    checklistItem.setText(s);
                    if (!adapter.isChecked && adapter.focusRequestPosition > adapter.minItemHeight) {
                        ArrayList items = (ArrayList) adapter.getItems();
                        if (items.indexOf(checklistItem) == items.size() - 1) {
                            editText.postDelayed(new ChecklistSplitTask(watcher, editText, originalText, 1), 200L);
                        }
                    }
                } else {
                    String first = split[0];
                    // The index is -1 when the item is not in noteItems, and then the undo cleanup
                    // and the text-change recording below are skipped.
                    int index = adapter.fragment.noteItems.indexOf(checklistItem);
                    if (index >= 0) {
                        NoteEditorFragment fragment = adapter.fragment;
                        UndoNode undoRedoAction = fragment.undoHead;
                        // Cleanup happens only when the newest undo action is a text change for
                        // this same item.
                        if (undoRedoAction instanceof TextChangeAction) {
                            TextChangeAction item = (TextChangeAction) undoRedoAction;
                            if (item.position == index) {
                                EditHistory state = item.history;
                                EditNode info = (EditNode) state.current;
                                if (((EditNode) info.previous) != null && !NoteDataOps.matchesRange(first, info.start, info.end)) {
                                    EditNode info3 = (EditNode) state.current;
                                    // A node spanning exactly one character with empty text is
                                    // dropped: current moves back to its predecessor, and both are
                                    // unlinked from each other.
                                    if (info3.end - info3.start == 1 && info3.text.length() == 0) {
                                        EditNode previous = (EditNode) ((EditNode) state.current).previous;
                                        AppUtils.requireTrue(previous != null);
                                        EditNode current = (EditNode) state.current;
                                        current.previous = null;
                                        current.next = null;
                                        state.current = previous;
                                        previous.next = null;
                                    }
                                }
                                // When this action is the last in the undo list, it is removed and
                                // the head moves back to its previous action, whose next link
                                // takes over the removed action's null next.
                                if (((UndoNode) item.next) == null) {
                                    UndoNode previousAction = fragment.undoHead;
                                    UndoNode next = (UndoNode) previousAction.next;
                                    fragment.undoHead = (UndoNode) previousAction.previous;
                                    fragment.undoHead.next = next;
                                }
                            }
                        }
                    }
                    checklistItem.setText(first);
                    checklistItem.timestamp += 1;
                    String second = split[1];
                    int secondStartIndex = second.length();
                    // A change is recorded only when the second piece is non-empty. For "ab\ncd"
                    // this calls recordTextChange(2, 2, "abcd", 0, index), the same argument order
                    // ItemTextWatcher uses before an edit.
                    if (secondStartIndex > 0) {
                        int firstEndOffset = first.length();
                        if (index >= 0) {
                            int insertCount = secondStartIndex;
                            String remainingText = MigrationUtils.concat(new StringBuilder(), split[0], second);
                            adapter.fragment.recordTextChange(firstEndOffset, insertCount, remainingText, 0, index);
                        }
                    }
                    // Pieces go directly after the original item. With index 3 and "a\nb\nc", "b"
                    // is inserted at 4 and "c" at 5; an index of -1 is treated as 0.
                    int insertBase = Math.max(0, index);
                    int forIdx = i;
                    while (forIdx < length) {
                        // Only the last piece gets scroll handling. If it landed at the end of the
                        // list, the footer is shown once focusRequestPosition exceeds
                        // minItemHeight; otherwise the view scrolls to the new position.
                        if (forIdx == length - 1) {
                            if (adapter.isChecked) {
                                ChecklistAdapter.insertItemAndFocus(adapter, split[forIdx], insertBase + forIdx, true);
                            } else {
                                int newPosition = ChecklistAdapter.insertItemAndFocus(adapter, split[forIdx], insertBase + forIdx, false);
                                if (newPosition == ((ArrayList) adapter.getItems()).size() - 1) {
                                    if (adapter.focusRequestPosition > adapter.minItemHeight) {
                                        ChecklistAdapter.scrollToFooter(adapter);
                                    }
                                } else {
                                    adapter.scrollToItem(newPosition);
                                }
                            }
                        } else {
                            ChecklistAdapter.insertItemAndFocus(adapter, split[forIdx], insertBase + forIdx, false);
                        }
                        forIdx++;
                    }
                }
                // refreshSearch gets true only when new items were added.
                if (length <= 1) {
                    adapter.fragment.refreshSearch(false);
                    return;
                } else {
                    adapter.fragment.refreshSearch(true);
                    return;
                }
            // Any kind other than 0 scrolls to the footer, and only if the text still matches.
            default:
                ItemTextWatcher watcher2 = this.owner;
                watcher2.getClass();
                if (this.editText.getText().toString().equals(this.text)) {
                    ChecklistAdapter.scrollToFooter(watcher2.owner);
                    return;
                }
                return;
        }
    }
}
