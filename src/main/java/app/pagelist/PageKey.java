/*
 * Identifies a page group by a name and a non-negative index. Value equality on both fields lets
 * it serve as a hash map key.
 */
package app.pagelist;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class PageKey
{
    public final @NonNull String name;
    public final @IntRange(from = 0) int index;

    public PageKey(final @NonNull String name, final @IntRange(from = 0) int index)
    {
        this.name = name;
        this.index = index;
    }

    @Override
    public boolean equals(final @Nullable Object obj)
    {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (PageKey.class != obj.getClass())) {
            return false;
        }
        final PageKey other = (PageKey)obj;
        // Both fields must match; Objects.equals also handles a null name.
        return (this.index == other.index) && Objects.equals(this.name, other.name);
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal keys always hash alike.
        return Objects.hash(this.name, this.index);
    }
}
