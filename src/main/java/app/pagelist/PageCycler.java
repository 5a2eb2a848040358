/*
 * Holds a labelled, fixed list of integers with a cursor that wraps around, and carries it between
 * Android components as a Parcelable. The list constructor copies the input into an unmodifiable
 * list and sets the cursor to -1. moveNext and movePrevious step the cursor with wrap-around.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package app.pagelist;

import app.reminder.PageCycleCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PageCycler implements Parcelable
{
    /**
     * Shared creator the framework uses to rebuild instances from a Parcel.
     */
    public static final Creator<PageCycler> CREATOR = new PageCycleCreator(22);

    public final String label;
    public final String detail;
    public final List<Integer> items;
    // Current position in items; -1 until the first move.
    public int index;

    /**
     * Copies every field, including the cursor. The items list object is shared rather than
     * copied, but every constructor builds an unmodifiable list, so neither copy can change it;
     * only index moves independently.
     */
    public PageCycler(final PageCycler other)
    {
        this.label = other.label;
        this.detail = other.detail;
        this.items = other.items;
        this.index = other.index;
    }

    public PageCycler(
        final String label1,
        final String detail1,
        final List<Integer> items1)
    {
        this.label = label1;
        this.detail = detail1;
        // Copying before wrapping keeps later changes to the caller's list from showing through
        // here.
        this.items = Collections.unmodifiableList(new ArrayList<>(items1));
        this.index = -1;
    }

    /**
     * Reads in exactly the order writeToParcel writes: label, detail, index, element count, then
     * the int array.
     */
    public PageCycler(final Parcel in)
    {
        this.label = in.readString();
        this.detail = in.readString();
        this.index = in.readInt();
        final int size = in.readInt();
        final int[] buffer = new int[size];
        in.readIntArray(buffer);
        final ArrayList<Integer> items1 = new ArrayList<>();
        for (int k = 0; k < size; ++k) {
            items1.add(buffer[k]);
        }
        this.items = Collections.unmodifiableList(items1);
    }

    /**
     * Advances the cursor and wraps past the end to 0; from the initial -1 the first call lands on
     * 0. Example with 3 items: index 2 becomes 3, which is not below 3, so it wraps to 0. On an
     * empty list it returns false and leaves index unchanged.
     */
    public boolean moveNext()
    {
        if (this.items.isEmpty()) {
            return false;
        }
        ++this.index;
        if (this.index >= this.items.size()) {
            this.index = 0;
        }
        return true;
    }

    /**
     * Steps back and wraps below 0 to the last item. From the initial -1 the cursor becomes -2 and
     * then size - 1, so the first call lands on the last item. On an empty list it returns false
     * and leaves index unchanged.
     */
    public boolean movePrevious()
    {
        if (this.items.isEmpty()) {
            return false;
        }
        --this.index;
        if (this.index < 0) {
            this.index = this.items.size() - 1;
        }
        return true;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(@Nullable final Object obj)
    {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (PageCycler.class != obj.getClass())) {
            return false;
        }
        final PageCycler other = (PageCycler)obj;
        // The cursor position counts, so two cyclers over the same items at different positions
        // are not equal.
        if (this.index != other.index) {
            return false;
        }
        if ((this.label != null) ? !this.label.equals(other.label) : (other.label != null)) {
            return false;
        }
        if ((this.detail != null) ? !this.detail.equals(other.detail) : (other.detail != null)) {
            return false;
        }
        return this.items.equals(other.items);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        int seed = ((this.label != null) ? this.label.hashCode() : 0);
        seed = (31 * seed) + ((this.detail != null) ? this.detail.hashCode() : 0);
        seed = (31 * seed) + this.items.hashCode();
        seed = (31 * seed) + this.index;
        return seed;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.label);
        dest.writeString(this.detail);
        dest.writeInt(this.index);

        // Unboxes into an int array because Parcel writes primitive arrays. The count goes out
        // before the array so the reader can size its buffer before readIntArray.
        final int size = this.items.size();
        final int[] buffer = new int[size];

        int j = 0;
        final Iterator<Integer> k = this.items.iterator();
        while (k.hasNext()) {
            buffer[j] = k.next();
            ++j;
        }
        dest.writeInt(size);
        dest.writeIntArray(buffer);
    }
}
