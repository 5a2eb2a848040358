package task;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;

import app.attachment.ImageUtils;
import app.demo.AffiliateStore;
import app.http.AppLink;
import app.http.HttpHelper;
import app.notes.RecordingUtils;
import app.reminder2.AllDayReminderNotifier;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.midnight.MidnightBroadcastReceiverWorker;

/**
 * Work that the application queues on the reminder executor. Kinds 4 (start) and 5 (resume)
 * reschedule the all-day reminders, which happens at most once per day. The main screen queues
 * kind 3, archiving the notes whose reminders expired, and kind 13, reporting this install's
 * access to the affiliate service; each report that the service takes counts toward the four
 * that the main screen sends. The backup screen queues kind 7 as it opens and closes, deleting the
 * old files that no backup refers to.
 */
public final class AppTask implements Runnable {
    private final int kind;

    public AppTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                MidnightBroadcastReceiverWorker.archiveExpiredReminders(false);
                break;
            case 7:
                ImageUtils.deleteStaleAttachments();
                RecordingUtils.deleteOrphanRecordings();
                break;
            case 13: {
                String uniqueId = AffiliateStore.getUniqueId();
                LinkedHashMap<String, String> parameterMap = new LinkedHashMap<>();
                parameterMap.put("unique_id", uniqueId);
                parameterMap.put("hash", HttpHelper.md5Hex(uniqueId));
                Object response = HttpHelper.getJson(
                        HttpHelper.getUrl(AppLink.RENVOVO_AFFILIATE_APP_ACCESS_API), parameterMap, String.class);
                if (response != null) {
                    SharedPreferences preferences = RenvoVoApplication.instance.preferences;
                    int doneCount = preferences.getInt("SHARED_PREFERENCES_APP_ACCESS_DONE_COUNT", 0);
                    preferences.edit().putInt("SHARED_PREFERENCES_APP_ACCESS_DONE_COUNT", doneCount + 1).apply();
                }
                break;
            }
            case 4:
            case 5:
            default:
                AllDayReminderNotifier.rescheduleAllDayReminders(System.currentTimeMillis());
                break;
        }
    }
}
