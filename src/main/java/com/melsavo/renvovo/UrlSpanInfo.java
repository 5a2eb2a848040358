package com.melsavo.renvovo;

import android.text.style.URLSpan;

/**
 * A link found in a detached copy of some text: the span and where and how it was set, to be set
 * again on the live text.
 */
public final class UrlSpanInfo {

    public final URLSpan span;
    public final int start;
    public final int end;
    public final int flags;

    public UrlSpanInfo(URLSpan span, int start, int end, int flags) {
        this.span = span;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }
}
