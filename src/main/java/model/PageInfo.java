package model;

import androidx.annotation.Nullable;

/**
 * What one notes list loads: its first pageIndex pages of 512 notes, narrowed to the filter
 * colour when color is fully opaque, and to the note colour slot iconIndex when that is valid.
 */
public final class PageInfo {

    public final int pageIndex;
    public final int iconIndex;
    public final int color;

    public PageInfo(int pageIndex, int iconIndex, int color) {
        this.pageIndex = pageIndex;
        this.iconIndex = iconIndex;
        this.color = color;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PageInfo.class != other.getClass()) {
            return false;
        }
        PageInfo that = (PageInfo) other;
        return pageIndex == that.pageIndex && iconIndex == that.iconIndex && color == that.color;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * pageIndex + iconIndex) + color;
    }
}
