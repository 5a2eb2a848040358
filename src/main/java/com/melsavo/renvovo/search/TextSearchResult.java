/*
 * Holds the outcome of one keyword search over a text: the text, the keyword, an unmodifiable list
 * of integer results, and a mutable cursor into that list. The cursor starts at -1, meaning no
 * result is selected. next() and prev() move it cyclically, reset() clears it, and
 * getCurrentResult() reads the selected value. Instances travel through Android Parcels:
 * writeToParcel and the Parcel constructor must keep the same field order. equals and hashCode
 * include the cursor, so moving it changes both.
 */
package com.melsavo.renvovo.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextSearchResult implements Parcelable {

    public static final Creator<TextSearchResult> CREATOR = new Creator<TextSearchResult>() {
        @Override
        public TextSearchResult createFromParcel(Parcel source) {
            return new TextSearchResult(source);
        }

        @Override
        public TextSearchResult[] newArray(int size) {
            return new TextSearchResult[size];
        }
    };

    public final String text;
    public final String searchedKeyword;
    public final List<Integer> results;

    /**
     * Public and mutable; -1 means nothing is selected, and otherwise it is an index into results.
     */
    public int currentIndex;


    public TextSearchResult(String text, String searchedKeyword, List<Integer> results) {
        this.text = text;
        this.searchedKeyword = searchedKeyword;
        // The list is copied before wrapping, so later changes to the caller's list are not seen
        // here; a null list makes the ArrayList copy throw NullPointerException.
        this.results = Collections.unmodifiableList(new ArrayList<>(results));
        this.currentIndex = -1;
    }

    public TextSearchResult(TextSearchResult textSearchResult) {
        this.text = textSearchResult.text;
        this.searchedKeyword = textSearchResult.searchedKeyword;
        // The same unmodifiable list is shared, while the cursor is copied by value, so moving one
        // copy's cursor leaves the other unchanged.
        this.results = textSearchResult.results;
        this.currentIndex = textSearchResult.currentIndex;
    }

    public TextSearchResult(Parcel source) {
        this.text = source.readString();
        this.searchedKeyword = source.readString();
        // These reads mirror writeToParcel's order (text, keyword, cursor, count, array); the
        // count must come before the array so the buffer can be sized to match.
        this.currentIndex = source.readInt();
        int size = source.readInt();
        int[] intArray = new int[size];
        source.readIntArray(intArray);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            list.add(intArray[i]);
        }
        this.results = Collections.unmodifiableList(list);
    }

    public void reset() {
        currentIndex = -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentResult() {
        // Returns -1 both when nothing is selected and when the cursor is past the end.
        if (currentIndex >= 0 && currentIndex <= results.size() - 1) {
            return results.get(currentIndex);
        }
        return -1;
    }

    public boolean isEmpty() {
        return results.isEmpty();
    }

    public boolean next() {
        if (isEmpty()) {
            return false;
        }
        // Wraps to the start: with 3 results, index 2 becomes 3 and then 0, and the first call
        // after reset goes from -1 to 0.
        ++currentIndex;
        if (currentIndex >= size()) {
            currentIndex = 0;
        }
        return true;
    }

    public boolean prev() {
        if (isEmpty()) {
            return false;
        }
        // Wraps to the end: with 3 results, index 0 becomes 2, and the first call after reset goes
        // from -1 to -2 and then to 2, selecting the last result.
        --currentIndex;
        if (currentIndex < 0) {
            currentIndex = size() - 1;
        }
        return true;
    }

    public int size() {
        return results.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(searchedKeyword);
        dest.writeInt(currentIndex);
        // The boxed list is unboxed into an int array because Parcel writes primitive arrays; the
        // count is written separately so the reader can size its array.
        int size = results.size();
        int[] intArray = new int[size];
        int i = 0;
        for (Integer value : results) {
            intArray[i] = value;
            ++i;
        }
        dest.writeInt(size);
        dest.writeIntArray(intArray);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TextSearchResult.class != o.getClass()) return false;

        TextSearchResult that = (TextSearchResult) o;

        // Two results with the same text, keyword and list but different cursors are not equal.
        return currentIndex == that.currentIndex &&
                !(text != null ? !text.equals(that.text) : that.text != null) &&
                !(searchedKeyword != null ? !searchedKeyword.equals(that.searchedKeyword) : that.searchedKeyword != null) &&
                results.equals(that.results);

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (searchedKeyword != null ? searchedKeyword.hashCode() : 0);
        result = 31 * result + results.hashCode();
        // The cursor is hashed last, matching equals, so the hash changes whenever next, prev or
        // reset moves it.
        result = 31 * result + currentIndex;
        return result;
    }
}
