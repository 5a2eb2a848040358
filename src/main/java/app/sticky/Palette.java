/*
 * Groups every StickyIcon under its category once, when the class loads: all categories get a list
 * first, so a category no icon uses maps to an empty list rather than null, and each icon is then
 * appended to its category's list.
 */
package app.sticky;

import com.melsavo.renvovo.sticky.StickyIcon;
import com.melsavo.renvovo.sticky.StickyIconCategory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The sticky icons of each category, in declaration order.
 */
public final class Palette {

    public static final Map<StickyIconCategory, List<StickyIcon>> categoryIcons = new EnumMap<>(StickyIconCategory.class);

    static {
        for (StickyIconCategory category : StickyIconCategory.values()) {
            categoryIcons.put(category, new ArrayList<>());
        }
        for (StickyIcon icon : StickyIcon.values()) {
            categoryIcons.get(icon.stickyIconCategory).add(icon);
        }
    }

    private Palette() {
    }
}
