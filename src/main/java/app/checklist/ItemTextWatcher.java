/*
 * Watches a checklist item's EditText and drives every step that follows an edit. Before a change
 * it records the change for undo, keyed by the item's position in the fragment's note items. After
 * a change it adds links, either on the spot or through a versioned LinkifyTask on an executor. It
 * then requests focus, clamps the adapter's focus position, stores the text on the item and
 * refreshes search highlights. Last, it posts a ChecklistSplitTask, which turns
 * separator-containing text into new items. Nothing happens before an EditText is assigned.
 */
package app.checklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;

import app.pagelist.PageCycler;
import app.theme2.ThemeHelper;

import com.bumptech.glide.SearchAndNotificationHelper;
import com.melsavo.renvovo.AddLinksFlags;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.List;
import java.util.concurrent.Executor;

public final class ItemTextWatcher implements TextWatcher {
    public final ChecklistAdapter owner;
    /**
     * Incremented for each async link request; LinkifyTask drops its result unless its stamp still
     * equals this value.
     */
    public long version;
    /**
     * Pattern that ChecklistSplitTask passes to String.split to break one item into several.
     */
    public final String separator;
    public EditText editText;

    public ItemTextWatcher(ChecklistAdapter owner) {
        this.owner = owner;
        this.version = 0L;
        this.separator = "\n";
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if(this.editText == null)
            return;

        ChecklistItem item = (ChecklistItem)this.editText.getTag(R.id.text_watcher_view_holder_tag_key);
        int pos = this.owner.fragment.noteItems.indexOf(item);
        // An item missing from noteItems gives -1 and is not recorded.
        if(pos >= 0)
            this.owner.fragment.recordTextChange(start, count, text, after, pos);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable view) {
        if(RenvoVoOptions.isAutoLinkWebEnabled() || RenvoVoOptions.isAutoLinkPhoneEnabled()) {
            if(AddLinksFlags.ADD_LINKS_ASYNC_ENABLED) {
                String str = view.toString();
                // The worker adds links to this separate copy, while the live Editable is passed
                // along for ApplyLinksTask to update.
                Editable editable = Editable.Factory.getInstance().newEditable(str);
                ++this.version;

                Executor executor = AppUtils.executor;
                long version = this.version;

                executor.execute(new LinkifyTask(
                        this,
                        version,
                        editable,
                        str,
                        view,
                        0));
            }
            else {
                // With async off, links are added directly on the live Editable.
                int flags = ThemeHelper.getSystemUiFlags();
                Linkify.addLinks(view, flags);
            }
        }

        EditText editText = this.editText;
        if(editText == null) return;

        if(!editText.isFocused())
            editText.requestFocus();

        ChecklistAdapter adapter = this.owner;
        View rootView = adapter.fragment.rootView;
        if(rootView != null) {
            int rootHeight = rootView.getHeight();
            // Keeps focusRequestPosition no larger than the root view's current height.
            adapter.focusRequestPosition = Math.min(rootHeight, adapter.focusRequestPosition);
        }

        String text = view.toString();

        ChecklistItem item = (ChecklistItem)editText.getTag(R.id.text_watcher_view_holder_tag_key);
        item.setText(text);

        // Highlighting uses the focused EditText's item, not necessarily the one edited. No
        // matches clears the item's attachment and background spans; otherwise a PageCycler over
        // the matches is stored and drawn.
        if(adapter.focusedEditText != null) {
            NoteEditorFragment f = adapter.fragment;
            String searchKeyword = f.getSearchKeyword();
            if(searchKeyword != null) {
                ChecklistItem focusTag = (ChecklistItem) adapter.focusedEditText.getTag(R.id.text_watcher_view_holder_tag_key);
                String itemText = focusTag.getText();
                List searchResults = SearchAndNotificationHelper.e(itemText, searchKeyword);
                if(searchResults.isEmpty()) {
                    focusTag.attachment = null;
                    AppUtils.removeBackgroundSpans(view);
                }
                else {
                    focusTag.attachment = new PageCycler(itemText, searchKeyword, searchResults);
                    ThemeHelper.applySelectionState(view, null, focusTag.attachment, f.getNote().getNote().getContrastColor(), adapter.dividerColor);
                }
            }
        }

        // Posting defers splitting until this callback returns; the task compares the text to skip
        // runs made stale by later typing.
        editText.post(new ChecklistSplitTask(this, editText, text, 0));
    }
}
