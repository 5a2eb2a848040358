/*
 * A runnable whose behaviour is chosen by kind, and each kind reuses the generic fields
 * differently. Kind 0 serves ItemTextWatcher: it links a copy of the text on a worker, collects
 * the URL spans and hands them to ApplyLinksTask on the UI thread. Kind 1 queues a RepositoryTask
 * for a tab on DbRestore's executor and flags that a sync is needed. Any other kind repeats kind 0
 * for NoteTextWatcher. Link kinds are dropped when their stamp no longer matches the watcher's
 * version or the fragment cannot update its UI.
 */
package app.checklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import app.links.ApplyLinksTask;
import app.model.NotesViewModel;
import app.model.TabInfo;
import app.notes2.NoteViewHolder;
import app.notes3.NoteTextWatcher;
import app.notes.DbRestore;
import app.notes.RepositoryTask;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.UrlSpanInfo;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class LinkifyTask implements Runnable {
    public final int kind;
    public final long stamp;
    public final Object source;
    public final Object target;
    public final String content;
    public final CharSequence spannable;

    /**
     * Link constructor: target is the watcher, source is the detached copy, content is the text as
     * a string and spannable is the live Editable.
     */
    public LinkifyTask(TextWatcher watcher, long stamp, Editable editable, String source, Editable spannable, int kind) {
        this.kind = kind;
        this.target = watcher;
        this.stamp = stamp;
        this.source = editable;
        this.content = source;
        this.spannable = spannable;
    }

    /**
     * Tab constructor, always kind 1: content holds the name and spannable holds the content
     * string, and both are later passed to RepositoryTask.
     */
    public LinkifyTask(NoteViewHolder holder, TabInfo tabInfo, String name, String content, long stamp) {
        this.kind = 1;
        this.target = holder;
        this.source = tabInfo;
        this.content = name;
        this.spannable = content;
        this.stamp = stamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            {
                ItemTextWatcher watcher = (ItemTextWatcher) this.target;
                long currentVersion = watcher.version;
                // A newer edit has bumped the version, so this result is stale and discarded.
                if (this.stamp != currentVersion) {
                    return;
                }
                NoteEditorFragment editorFragment = watcher.owner.fragment;
                if (!editorFragment.canUpdateUi()) {
                    return;
                }
                int flags = ThemeHelper.getSystemUiFlags();
                Editable source = (Editable) this.source;
                Linkify.addLinks(source, flags);
                ArrayList spanEntries = new ArrayList();
                int length = source.length();
                // Start, end and flags are captured from the copy, so the UI-thread task gets
                // plain position data with the string and live Editable.
                for (URLSpan span : (URLSpan[]) source.getSpans(0, length, URLSpan.class)) {
                    int spanEnd = source.getSpanEnd(span);
                    spanEntries.add(new UrlSpanInfo(
                            span,
                            source.getSpanStart(span),
                            spanEnd,
                            source.getSpanFlags(span)));
                }
                String content = this.content;
                Editable spannable = (Editable) this.spannable;
                // ApplyLinksTask mode 1 is used for checklist item watchers.
                ThemeHelper.runOnUiThread(new ApplyLinksTask(watcher, content, spannable, spanEntries, 1));
                return;
            }
            case 1:
            {
                NoteViewHolder holder = (NoteViewHolder) this.target;

                NotesViewModel viewModel = holder.adapter.fragment.viewModel;
                TabInfo tabInfo = (TabInfo) this.source;
                long tabId = tabInfo.id;
                viewModel.getClass();

                Executor executor = DbRestore.executor;
                String name = this.content;
                long version = this.stamp;
                String creationTime = (String) this.spannable;
                // Arguments are kind 0, the tab id, the stamp, the name and the content string, in
                // that order.
                executor.execute(new RepositoryTask(0, tabId, version, name, creationTime));

                RenvoVoOptions.setSyncRequired(true);
                return;
            }
            default:
            {
                NoteTextWatcher watcher = (NoteTextWatcher) this.target;

                // NoteTextWatcher keeps its counter in editVersion, and the stale-result rule is
                // the same as in kind 0.
                long currentVersion = watcher.editVersion;
                if (this.stamp != currentVersion) {
                    return;
                }

                if (!watcher.fragment.canUpdateUi()) {
                    return;
                }
                int flags = ThemeHelper.getSystemUiFlags();
                Editable source = (Editable) this.source;
                Linkify.addLinks(source, flags);
                ArrayList<UrlSpanInfo> urlSpanEntries = new ArrayList<>();
                int length = source.length();
                URLSpan[] urlSpans = source.getSpans(0, length, URLSpan.class);
                for (URLSpan urlSpan : urlSpans) {
                    int start = source.getSpanStart(urlSpan);
                    int end = source.getSpanEnd(urlSpan);
                    int flags2 = source.getSpanFlags(urlSpan);
                    urlSpanEntries.add(
                            new UrlSpanInfo(
                                    urlSpan,
                                    start,
                                    end,
                                    flags2
                            ));
                }
                String content = this.content;
                Editable spannable = (Editable) this.spannable;
                // Mode 3 routes the spans to the note-text watcher instead of a checklist item.
                ThemeHelper.runOnUiThread(new ApplyLinksTask(watcher, content, spannable, urlSpanEntries, 3));
                return;
            }
        }
    }
}
