package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Search helpers of the app, kept under the name its callers use.
 */
public final class e_2 {

    private e_2() {}

    /**
     * Start indexes of each occurrence of search in text, ignoring case, left to right and not
     * overlapping. A null or empty search has none.
     */
    public static List<Integer> e(String text, String search) {
        List<Integer> indexes = new ArrayList<>();
        if (text == null || search == null || search.isEmpty()) {
            return indexes;
        }
        int length = search.length();
        int index = 0;
        while (index + length <= text.length()) {
            if (text.regionMatches(true, index, search, 0, length)) {
                indexes.add(index);
                index += length;
            } else {
                index++;
            }
        }
        return indexes;
    }
}
