/*
 * Splits note bundles into pinned and unpinned lists inside a TaskHolder, then reads a holder's
 * extra and target lists to pick one message banner and two button flags. The banner choice also
 * reads launch counts, feature flags and per-message timestamps and shown-counts from the
 * application preferences. The static helpers need no instance; the abstract members are an
 * item-list contract for subclasses to implement.
 */
package app.notes;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.EdgeEffect;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import app.archive.BooleanPair;
import app.attachment.Attachments;
import app.config.FeatureFlags;
import app.message.MessagePrompt;
import app.message.MessageType;
import app.model.NoteBundle;

public abstract class UiUtils {

    /**
     * Subclasses supply the backing item list, the selection and visibility views of it, key
     * lookup and a listener hook.
     */
    public abstract ArrayList getItems();
    public abstract int getCount();
    public abstract ArrayList getSelectedItems();
    public abstract ArrayList getVisibleItems();
    public abstract ArrayList getHiddenItems();
    public abstract boolean hasKey(String key);
    public abstract void setListener(Attachments newListener);
    public abstract void setItems(ArrayList newItems);


    public static int resolveViewAttr(View view, int attrResId) {
        // Passes the view's own context and its class's canonical name along with the attribute
        // id, so the theme lookup is tied to that view.
        return NoteAdHelper.getRequiredThemeAttribute(attrResId, view.getContext(), view.getClass().getCanonicalName());
    }


    public static TaskHolder partitionItems(List<NoteBundle> items) {
        List<NoteBundle> pinnedBundles = new ArrayList<>();
        List<NoteBundle> regularBundles = new ArrayList<>();
        // Input order is kept within each list, and an empty input yields two empty lists.
        for (NoteBundle bundle : items) {
            if (bundle.getNote().isPinned()) {
                pinnedBundles.add(bundle);
            } else {
                regularBundles.add(bundle);
            }
        }
        // The original list is passed along unchanged beside the two partitions.
        return new TaskHolder(items, pinnedBundles, regularBundles, 19);
    }

    public static MessagePrompt chooseMessageSection(TaskHolder holder) {
        // With nothing in either list no banner is offered, whatever the preferences say.
        if (((List) holder.extra).isEmpty() && ((List) holder.target).isEmpty())
            return new MessagePrompt(MessageType.None, 0, false);

        long currentTimestamp;
        long nextForSamsung;
        long nextForSync;
        long nextForBackup;
        int maxSamsung;
        int maxSync;
        int maxBackup;

        // Checks run in a fixed priority, Samsung keyboard, then sync, then backup, and the first
        // match wins.
        if (AppUtils.isSamsungDevice() && FeatureFlags.getInstance().getBoolean("samsung_keyboard_issue_enabled")) {
            currentTimestamp = System.currentTimeMillis();
            nextForSamsung = RenvoVoApplication.instance.preferences.getLong("SAMSUNG_KEYBOARD_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0L);
            maxSamsung = RenvoVoOptions.getSamsungKeyboardMessageMaxShownCount();
            // A next-shown timestamp of 0, the default, means none is scheduled, so that message
            // is never shown until a positive time is stored.
            if (4 <= RenvoVoOptions.getAppLaunchedCount()
                    && 0 < nextForSamsung
                    && currentTimestamp >= nextForSamsung
                    && 2 > maxSamsung) {
                AppUtils.logAnalyticsEvent("samsung_keyboard_impress", null);
                return new MessagePrompt(
                        MessageType.SamsungKeyboard,
                        R.string.samsung_keyboard_message,
                        true);
            }
        }


        currentTimestamp = System.currentTimeMillis();
        nextForSync = RenvoVoApplication.instance.preferences.getLong("SYNC_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0L);
        maxSync = RenvoVoApplication.instance.preferences.getInt("SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
        // Sync needs at least 48 launches, auto-sync off, a reached timestamp and fewer than 4
        // prior showings, so a stored count of 4 stops it.
        if (48 <= RenvoVoOptions.getAppLaunchedCount()
                && RenvoVoOptions.isMessageSectionAllowed()
                && !AppUtils.isAutoSyncEnabled()
                && 0 < nextForSync
                && currentTimestamp >= nextForSync
                && 4 > maxSync) {
            return new MessagePrompt(
                    MessageType.Sync,
                    R.string.sync_message,
                    true);
        }

        currentTimestamp = System.currentTimeMillis();
        nextForBackup = RenvoVoApplication.instance.preferences.getLong("BACKUP_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0L);
        maxBackup = RenvoVoApplication.instance.preferences.getInt("BACKUP_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
        // Backup needs at least 64 launches and fewer than 3 showings; a missing AUTO_BACKUP
        // preference counts as off.
        if (64 <= RenvoVoOptions.getAppLaunchedCount()
                && RenvoVoOptions.isMessageSectionAllowed()
                && !RenvoVoApplication.instance.preferences.getBoolean("AUTO_BACKUP", false)
                && 0 < nextForBackup
                && currentTimestamp >= nextForBackup
                && 3 > maxBackup) {
            AppUtils.logAnalyticsEvent("backup_message_impress", null);
            return new MessagePrompt(
                    MessageType.Backup,
                    R.string.backup_message,
                    true);
        }

        return new MessagePrompt(MessageType.None, 0, false);
    }


    public static BooleanPair buildButtonState(TaskHolder holder) {
        boolean isEmptyExtra = ((List) holder.extra).isEmpty();
        boolean isEmptyTarget = ((List) holder.target).isEmpty();

        boolean first = !isEmptyExtra;
        // Second is true only when both lists are non-empty; for example extra with 2 items and
        // target empty gives (true, false).
        boolean second = isEmptyTarget ? false : !isEmptyExtra;

        return new BooleanPair(first, second);
    }


    public static int indexToValue(int index) {
        // Maps index 0, 1 or 2 to 1, 2 or 3; any other index, such as -1 or 5, falls through to 1.
        int[] values = {1, 2, 3};
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            int computedIndex = value - 1;
            if (computedIndex == index) {
                return value;
            }
        }
        return 1;
    }

}
