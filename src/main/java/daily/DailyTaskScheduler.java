package daily;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.midnight.MidnightBroadcastReceiver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Sets the alarm that starts MidnightBroadcastReceiver at the next local midnight after a given
 * time. One alarm at a time: a new call replaces the pending one.
 */
public abstract class DailyTaskScheduler {

    public static void schedule(long timestamp) {
        ZoneId zoneId = ZoneId.systemDefault();
        LocalDate tomorrow = Instant.ofEpochMilli(timestamp).atZone(zoneId).toLocalDate().plusDays(1);
        long nextMidnight = tomorrow.atStartOfDay(zoneId).toInstant().toEpochMilli();

        Context context = RenvoVoApplication.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MidnightBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextMidnight, pendingIntent);
    }
}
