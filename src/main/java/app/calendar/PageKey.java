/*
 * Holds an immutable key of revision, non-null source and optional extra, with equality and
 * hashing over all three fields.
 */
package app.calendar;

import com.melsavo.renvovo.AppUtils;

public final class PageKey {

    public final long revision;
    public final PageSource source;
    public final Object extra;

    public PageKey(long revision, PageSource source, Object extra) {

        this.revision = revision;
        this.source = source;
        this.extra = extra;

        // hashCode calls source.hashCode() with no null check, so source must be non-null.
        AppUtils.requireTrue(source != null);
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (other == null ||
                PageKey.class != other.getClass()) {

            return false;
        }

        final PageKey page_key = (PageKey) other;

        if (this.revision != page_key.revision) {
            return false;
        }

        // Source is compared by reference; equal sources share one object, so their hashes match.
        if (this.source != page_key.source) {
            return false;
        }

        return (this.extra == null ? page_key.extra == null : this.extra.equals(page_key.extra));
    }

    @Override
    public final int hashCode() {

        // Folds the 64-bit revision into 32 bits: revision 2^32+1 gives 1 ^ 1 = 0.
        int hash = (int) (this.revision ^ (this.revision >>> 32));

        hash = (31 * hash) + this.source.hashCode();

        return (31 * hash) + (this.extra == null ? 0 : this.extra.hashCode());
    }
}
