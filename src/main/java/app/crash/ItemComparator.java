package app.crash;

import app.cloud.account.ChecklistItem;
import app.model.TabInfo;
import app.model.TabType;

import java.util.Comparator;

/**
 * Comparators picked by kind. Kind 6 orders the cloud file statuses by key. Kind 7 orders
 * navigation tabs by order, with the Settings tab after all others; kind 9 orders the note list
 * widget's tabs the same way.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 6: {
                ChecklistItem lhs = (ChecklistItem) first;
                ChecklistItem rhs = (ChecklistItem) second;
                return lhs.key.compareTo(rhs.key);
            }
            case 7:
            case 9: {
                TabInfo lhs = (TabInfo) first;
                TabInfo rhs = (TabInfo) second;
                boolean lhsSettings = lhs.type == TabType.Settings;
                boolean rhsSettings = rhs.type == TabType.Settings;
                if (lhsSettings != rhsSettings) {
                    return lhsSettings ? 1 : -1;
                }
                return Integer.compare(lhs.order, rhs.order);
            }
            default:
                throw new IllegalArgumentException("ItemComparator kind " + kind);
        }
    }
}
