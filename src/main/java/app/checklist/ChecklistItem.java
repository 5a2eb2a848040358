/*
 * Models one checklist line: its text, a checked flag and runtime-only links. It also provides
 * list helpers to copy items, sort unchecked before checked, and trim items to a character budget.
 * Gson accepts either the short or the long JSON key for text and checked, and it skips the
 * transient fields. Parcel packing writes every field, so the two formats carry different data.
 */
package app.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.AppUtils;

import app.pagelist.PageCycler;
import app.theme2.TextSelection;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ChecklistItem implements Parcelable {

    @SerializedName(value = "t", alternate = "text")
    private String text;

    @SerializedName(value = "c", alternate = "checked")
    private boolean checked;
    public transient TextSelection linkedNote;
    public transient PageCycler attachment;
    /**
     * ChecklistDiffCallback compares this id to decide whether two rows are the same item.
     */
    public transient long itemId;

    public transient long timestamp;

    public ChecklistItem(long itemId, String text, boolean checked) {
        this.itemId = itemId;
        this.text = text;
        this.checked = checked;
    }

    /**
     * Returns a new list of copies made with copy, so their text and flags can change without
     * touching the source items.
     */
    public static ArrayList<ChecklistItem> copyAll(List<ChecklistItem> items) {
        final ArrayList<ChecklistItem> out = new ArrayList<>();
        for (final ChecklistItem item : items) {
            out.add(item.copy());
        }
        return out;
    }

    /**
     * Copies items in order until the budget runs out, charging separatorChars after each item and
     * cutting the last text on a code point boundary. Example: budget 10, separator 1, texts abc
     * and defghijk. The first fits with 9 free and uses 4. The second has 10 - 4 - 1 = 5 free and
     * becomes defgh. Any later item sees -1 free and ends the loop.
     */
    public static ArrayList<ChecklistItem> truncateToFit(
            int maxTotalChars,
            int separatorChars,
            List<ChecklistItem> source) {
        AppUtils.requireTrue(maxTotalChars > 0);
        AppUtils.requireTrue(separatorChars >= 0);

        final ArrayList<ChecklistItem> result = new ArrayList<>();
        int used = 0;
        for (final ChecklistItem item : source) {
            // Only plain items may be trimmed: no linked note, no attachment and a zero timestamp.
            AppUtils.requireTrue(item.linkedNote == null);
            AppUtils.requireTrue(item.attachment == null);
            AppUtils.requireTrue(item.timestamp == 0L);

            final int remaining = maxTotalChars - used - separatorChars;
            if (remaining <= 0) {
                break;
            }

            String text = item.text;
            if (AppUtils.safeLength(text) > remaining) {
                final ArrayList<Integer> chars = new ArrayList<>();
                int index = 0;
                // Whole code points are taken while they end within the budget. A surrogate pair
                // that starts at the last free index is dropped rather than split.
                while (index < remaining) {
                    int codePoint = text.codePointAt(index);
                    index += Character.charCount(codePoint);
                    if (index > remaining) {
                        break;
                    }

                    chars.add(codePoint);
                }
                final int[] point32Array = new int[chars.size()];
                for (index = 0; index < point32Array.length; ++index) {
                    point32Array[index] = chars.get(index);
                }

                text = new String(point32Array, 0, Math.min(remaining, point32Array.length));
            }

            ChecklistItem itemCopy = item.copy();
            itemCopy.text = text;
            result.add(itemCopy);
            used += AppUtils.safeLength(text) + separatorChars;
        }
        return result;
    }

    /**
     * Stable partition in place: unchecked items keep their order and move ahead of checked ones.
     * The list is cleared and refilled, so it must be mutable. With the flag false the list is
     * left as it is.
     */
    public static void sortByChecked(List<ChecklistItem> items, boolean sortByChecked) {
        if (sortByChecked) {
            final List<ChecklistItem> uncheckedItems = new ArrayList<>();
            final List<ChecklistItem> checkedItems = new ArrayList<>();
            for (final ChecklistItem item : items) {
                if (item.checked) {
                    checkedItems.add(item);
                } else {
                    uncheckedItems.add(item);
                }
            }

            final List<ChecklistItem> t = new ArrayList<>();
            t.addAll(uncheckedItems);
            t.addAll(checkedItems);

            items.clear();
            items.addAll(t);
        }
    }

    /**
     * The linked note is shared by reference, while a non-null attachment is rebuilt through the
     * PageCycler constructor.
     */
    public final ChecklistItem copy() {
        ChecklistItem out = new ChecklistItem(this.itemId, this.text, this.checked);
        out.linkedNote = this.linkedNote;
        out.attachment = (this.attachment == null ? null : new PageCycler(this.attachment));
        out.timestamp = this.timestamp;
        return out;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: id, text, checked as one byte, linked
        // note, attachment, timestamp.
        out.writeLong(this.itemId);
        out.writeString(this.text);
        out.writeByte(this.checked ? (byte)1 : 0);
        out.writeParcelable(this.linkedNote, flags);
        out.writeParcelable(this.attachment, flags);
        out.writeLong(this.timestamp);
    }

    public static final Creator<ChecklistItem> CREATOR =
            new Creator<ChecklistItem>() {
                @Override
                public ChecklistItem createFromParcel(Parcel parcel) {
                    return new ChecklistItem(parcel);
                }

                @Override
                public ChecklistItem[] newArray(int i) {
                    return new ChecklistItem[i];
                }
            };

    @Override
    public String toString() {
        if (this.checked) {
            return "[x] " + (this.text == null ? "" : this.text);
        } else {
            return "[ ] " + (this.text == null ? "" : this.text);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || ChecklistItem.class != o.getClass()) {
            return false;
        }

        ChecklistItem item = (ChecklistItem)o;
        if (this.itemId != item.itemId) {
            return false;
        }

        if (this.checked != item.checked) {
            return false;
        }

        if (this.timestamp != item.timestamp) {
            return false;
        }

        if (this.text != null ? !this.text.equals(item.text) : item.text != null) {
            return false;
        }

        if (this.linkedNote != null ? !this.linkedNote.equals(item.linkedNote) : item.linkedNote != null) {
            return false;
        }

        return this.attachment != null ? this.attachment.equals(item.attachment) : item.attachment == null;
    }

    @Override
    public int hashCode() {
        int result = (int)(this.itemId ^ this.itemId >>> 32);
        result = 31 * result + (this.text != null ? this.text.hashCode() : 0);
        result = 31 * result + (this.checked ? 1 : 0);
        result = 31 * result + (this.linkedNote != null ? this.linkedNote.hashCode() : 0);
        result = 31 * result + (this.attachment != null ? this.attachment.hashCode() : 0);
        result = 31 * result + (int)(this.timestamp ^ this.timestamp >>> 32);
        return result;
    }

    public ChecklistItem(Parcel in) {
        this.itemId = in.readLong();
        this.text = in.readString();
        this.checked = in.readByte() != 0;
        this.linkedNote = in.readParcelable(TextSelection.class.getClassLoader());
        this.attachment = in.readParcelable(PageCycler.class.getClassLoader());
        this.timestamp = in.readLong();
    }
}
