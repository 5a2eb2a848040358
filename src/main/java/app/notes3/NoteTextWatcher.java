/*
 * Reacts to each applied edit of a note's text. It sets the fragment's bottom sheet behaviour to
 * state 4, adds links when web or phone auto-linking is on, passes any search keyword to
 * scheduleSave, and, unless auto titles are off, copies the first nonblank line into the host
 * activity's title field. Link work runs either on AppUtils.executor through LinkifyTask or inline
 * on the live Editable. The host activity is looked up afresh for the search step but cached in
 * the activity field for the title step.
 */
package app.notes3;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;

import app.checklist.LinkifyTask;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AddLinksFlags;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.search.InNoteSearchView;

public final class NoteTextWatcher implements TextWatcher {

    // region Members
    public final NoteFragment fragment;
    public final String lineSeparator;
    /**
     * Raised by one before each background link task is queued, so every task carries a number
     * higher than any queued before it.
     */
    public int editVersion;
    /**
     * Host activity for the title step, filled on the first edit that reaches that step and reused
     * afterwards.
     */
    public NewGenericFragmentActivity activity;
    // endregion

    // region Constructor
    public NoteTextWatcher(NoteFragment fragment) {

        this.fragment = fragment;
        editVersion = 0;
        // Title lines are split on this single newline character only.
        lineSeparator = "\n";
    }
    // endregion

    // region TextWatcher Overrides
    @Override
    public final void beforeTextChanged(CharSequence source, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence source, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {

        fragment.bottomSheetBehavior.setState(4);

        if (RenvoVoOptions.isAutoLinkWebEnabled() || RenvoVoOptions.isAutoLinkPhoneEnabled()) {

            if (AddLinksFlags.ADD_LINKS_ASYNC_ENABLED) {

                // The task receives a snapshot string, a fresh Editable built from it and the live
                // Editable; the copy is separate from the text the user keeps editing.
                String localSource = editable.toString();
                Editable addLinksEditable = Editable.Factory.getInstance().newEditable(localSource);

                editVersion += 1;
                AppUtils.executor.execute(new LinkifyTask(
                        this,
                        editVersion,
                        addLinksEditable,
                        localSource,
                        editable,
                        2));
            }
            else {

                // The inline path passes ThemeHelper.getSystemUiFlags() as the Linkify mask and
                // changes the live Editable directly.
                int systemUiFlags = ThemeHelper.getSystemUiFlags();
                Linkify.addLinks(editable, systemUiFlags);
            }
        }

        String searchedKeyword = null;

        androidx.fragment.app.FragmentActivity hostActivity = fragment.requireActivity();
        NewGenericFragmentActivity activity = (hostActivity instanceof NewGenericFragmentActivity)
                ? (NewGenericFragmentActivity) hostActivity
                : null;
        if (activity != null) {

            // While the search action view is expanded, the keyword comes from the
            // InNoteSearchView; a search view of any other type leaves it null. Otherwise the
            // activity's stored keyword is used.
            boolean searching = (activity.searchItem == null) ? false : activity.searchItem.isActionViewExpanded();
            if (searching) {

                View searchViewAsActionView = activity.searchItem.getActionView();

                InNoteSearchView searchView = (searchViewAsActionView instanceof InNoteSearchView)
                        ? (InNoteSearchView) searchViewAsActionView
                        : null;
                if (searchView != null) {

                    searchedKeyword = searchView.getSearchedKeyword();
                }
            }
            else {

                searchedKeyword = activity.searchedKeyword;
            }
        }

        // A null or blank keyword skips scheduleSave; any other keyword is passed to it.
        if (!AppUtils.isBlank(searchedKeyword)) {

            fragment.scheduleSave(searchedKeyword);
        }

        // AUTO_TITLE defaults to true, so titles follow the text unless the preference is stored
        // as false.
        if (!RenvoVoApplication.instance.preferences.getBoolean("AUTO_TITLE", true)) {

            return;
        }

        if (this.activity == null) {

            androidx.fragment.app.FragmentActivity mActivity = fragment.requireActivity();
            // A host that is not a NewGenericFragmentActivity has no title field, so titling stops
            // here and the cached field stays null for the next edit.
            if (!(mActivity instanceof NewGenericFragmentActivity)) {
                return;
            }

            this.activity = (NewGenericFragmentActivity) mActivity;
        }

        if (this.activity.titleFreeze) {
            return;
        }

        // Get the first nonblank line of the text and use it as the title
        char[] contentBuffer = fragment.charBuffer;
        // Only the first charBuffer.length characters are scanned: with a 100-char buffer and 250
        // chars of text, a line starting after char 100 is never seen and a longer first line is
        // cut.
        int length = Math.min(contentBuffer.length, editable.length());
        editable.getChars(0, length, contentBuffer, 0);
        String text = new String(contentBuffer, 0, length);
        // Example: "  \n  Groceries  \nmilk" yields the title "Groceries"; text with no nonblank
        // line falls through and clears the title below.
        for (String line : text.split(lineSeparator)) {

            line = line.trim();
            if (!line.isEmpty()) {

                if (!this.activity.titleFreeze) {

                    this.activity.editText.setText(line);
                    this.activity.onTitleChanged(this.activity.editText.getText());
                }
                return;
            }
        }

        if (!this.activity.titleFreeze) {

            this.activity.editText.setText("");
            this.activity.onTitleChanged(this.activity.editText.getText());
        }
    }
    // endregion
}
