package app.links;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.URLSpan;

import app.checklist.ItemTextWatcher;
import app.notes3.NoteTextWatcher;

import com.melsavo.renvovo.UrlSpanInfo;

import java.util.List;

/**
 * Runs on the UI thread after a background linkify pass: puts the links found in the copy onto the
 * live text. Kind 1 serves a checklist row (ItemTextWatcher), kind 3 a note body (NoteTextWatcher).
 * Nothing is applied when the screen is gone or the text changed since the copy was taken.
 */
public final class ApplyLinksTask implements Runnable {

    public final int kind;
    public final TextWatcher watcher;
    public final String content;
    public final Editable spannable;
    public final List<UrlSpanInfo> spans;

    public ApplyLinksTask(TextWatcher watcher, String content, Editable spannable, List<UrlSpanInfo> spans, int kind) {
        this.kind = kind;
        this.watcher = watcher;
        this.content = content;
        this.spannable = spannable;
        this.spans = spans;
    }

    @Override
    public final void run() {
        boolean visible;
        if (this.kind == 1) {
            visible = ((ItemTextWatcher) this.watcher).owner.fragment.canUpdateUi();
        } else {
            visible = ((NoteTextWatcher) this.watcher).fragment.canUpdateUi();
        }
        if (!visible || !this.content.equals(this.spannable.toString())) {
            return;
        }
        for (URLSpan old : this.spannable.getSpans(0, this.spannable.length(), URLSpan.class)) {
            this.spannable.removeSpan(old);
        }
        for (UrlSpanInfo info : this.spans) {
            this.spannable.setSpan(info.span, info.start, info.end, info.flags);
        }
    }
}
