/*
 * Builds, posts and removes one ongoing, low-importance notification per sticky note. show makes
 * sure the channel exists, picks a title with a fallback for each note type, and builds the text
 * from the checklist items or the plain body, unless the note is locked. It then decodes the first
 * attachment as a picture and wires two pending intents: a tap opens the note in a new task, and
 * the unstick action broadcasts the note id. cancel must use the same tag and int id as show, and
 * show calls createNotificationChannel on every post.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.sticky.StickyIcon;
import com.melsavo.renvovo.sticky.UnstickStickyBroadcastReceiver;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;

import app.checklist.ChecklistItem;
import app.model.Attachment;
import app.model.Note2;
import app.model.NoteType;
import app.notes.NoteIntents;

import java.util.EnumMap;
import java.util.List;

/**
 * Posts and removes the ongoing notification of a sticky note. The note id, cut to an int, and
 * the sticky tag identify the notification.
 */
public abstract class StickyNoteNotifier {

    /**
     * Serves as both the channel id and the notification tag, so a post or cancel here only
     * matches notifications that carry this tag.
     */
    public static final String CHANNEL_ID = "com.melsavo.renvovo.sticky";

    /**
     * Title shown for a note that has none, by note type.
     */
    public static final EnumMap<NoteType, Integer> TYPE_MAP = new EnumMap<>(NoteType.class);

    static {
        // Text and checklist are the note types that have a fallback title here.
        TYPE_MAP.put(NoteType.Text, R.string.sticky_note_untitled_note);
        TYPE_MAP.put(NoteType.Checklist, R.string.sticky_note_untitled_checklist);
    }

    public static void show(Note2 note, List<Attachment> attachments) {
        // Cut to an int below for the notification id and the request codes, so ids that differ
        // only above the low 32 bits share both.
        long noteId = note.getId();
        Context context = RenvoVoApplication.instance;
        createNotificationChannel();

        String title = note.getTitle();
        // A null or empty title falls back to the type's string; for example, a checklist with no
        // title shows the untitled checklist text.
        if (title == null || title.isEmpty()) {
            title = context.getString(TYPE_MAP.get(note.getType()));
        }

        // A locked note shows only the lock sign, never its text or picture.
        CharSequence text;
        Bitmap bitmap = null;
        if (note.isLocked()) {
            text = "\uD83D\uDD12\uFE0E";
        } else {
            if (note.getType() == NoteType.Checklist) {
                StringBuilder builder = new StringBuilder();
                for (Object item : note.getLiteBodyItems()) {
                    ChecklistItem checklistItem = (ChecklistItem) item;
                    // The newline goes before every item but the first, so three items give three
                    // lines and no trailing break.
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    // Each line starts with a checked or unchecked box, chosen by isChecked.
                    builder.append(checklistItem.isChecked() ? "\u2611 " : "\u2610 ");
                    builder.append(checklistItem.getText());
                }
                text = builder;
            } else {
                // A null body becomes an empty string, so the text is never null.
                text = note.getLiteBody() == null ? "" : note.getLiteBody();
            }
            // Only the first attachment is shown as the picture.
            if (attachments != null && !attachments.isEmpty()) {
                // decodeFile returns null when the file cannot be decoded, which falls through to
                // the big-text style below.
                bitmap = BitmapFactory.decodeFile(attachments.get(0).getPath());
            }
        }

        // FLAG_UPDATE_CURRENT lets a repeat post refresh the extras of the existing pending
        // intents; FLAG_IMMUTABLE exists only from API 23, and Android 12 and later require a
        // mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        Intent openIntent = new Intent(context, NewNoteChecklistLauncherFragmentActivity.class);
        NoteIntents.putNoteIdIntent(openIntent, noteId, TaskAffinity.Launcher);
        // NEW_TASK is needed because the context is the application, not an activity; CLEAR_TASK
        // starts that task fresh.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent openPendingIntent = PendingIntent.getActivity(context, (int) noteId, openIntent, flags);

        Intent unstickIntent = new Intent(context, UnstickStickyBroadcastReceiver.class);
        // The receiver gets the full long id, not the int-cut one.
        unstickIntent.putExtra("INTENT_EXTRA_ID", noteId);
        PendingIntent unstickPendingIntent = PendingIntent.getBroadcast(context, (int) noteId, unstickIntent, flags);

        StickyIcon stickyIcon = note.getStickyIcon();
        if (stickyIcon == null) {
            // A missing icon falls back to StickyIcon.None, so setSmallIcon always gets a
            // resource.
            stickyIcon = StickyIcon.None;
        }

        // Ongoing keeps the notification from being swiped away, and only-alert-once keeps reposts
        // for the same note silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(stickyIcon.iconResourceId)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(openPendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(0, context.getString(R.string.sticky_note_notification_action_unstick), unstickPendingIntent);
        // With a picture, the expanded view shows it; otherwise it shows the full text, so a long
        // checklist is not cut to one line.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }

        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same tag and id replaces the existing notification instead of
        // adding a second one.
        notificationManager.notify(CHANNEL_ID, (int) noteId, notification);
    }

    public static void cancel(long noteId) {
        Context context = RenvoVoApplication.instance;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag and id must match the ones used in show.
        notificationManager.cancel(CHANNEL_ID, (int) noteId);
    }

    public static void createNotificationChannel() {
        // Channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = RenvoVoApplication.instance;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance: the notification stays without sound or vibration.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.sticky_note_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(context.getString(R.string.sticky_note_notification_channel_desc));
        // No launcher badge is shown for these persistent notifications.
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
    }
}
