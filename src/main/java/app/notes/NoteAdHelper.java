/*
 * Provides a base class for note storage: a subclass supplies the abstract queries and updates,
 * and the concrete methods here build on them. sortNotes picks a sort query from the logger's
 * checkMode and ascending flag and writes new orders through setNoteOrder. The bulk updaters pass
 * each id slice to an abstract updater, then refresh reminders or notifications per note.
 * saveNoteTree validates a bundle, picks a variant whose uuid is unused, inserts the note, then
 * gives its attachments and recordings the new id. Static helpers cover finished futures, array
 * clearing, theme lookups, tooltips, zoom checks and clamping.
 */
package app.notes;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.lifecycle.LiveData;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.sticky.StickyIcon;
import app.model.Attachment;
import app.model.Folder;
import app.model.IdNamePair;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.OnPauseContent;
import app.model.Recording;
import app.notes3.ItemSnapshot;
import app.notification.StickyNoteNotifier;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;
import app.reminder2.AllDayReminderNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mixes static helpers (theme attributes, tooltips, checks of notes) with abstract
 * data-access methods. The concrete methods below split id lists into bounded slices before they
 * call the abstract ones.
 */
public abstract class NoteAdHelper {

    /**
     * Reads a future that must already be done and discards the value. An InterruptedException
     * from get is swallowed and get is tried again. Before the method returns or rethrows, the
     * thread's interrupt flag is set again, so callers still see the interrupt.
     */
    public static void awaitFutureUninterruptibly(Future future) throws ExecutionException {

        // Precondition: a future that is not done is rejected at once with IllegalStateException
        // rather than waited on.
        if (!future.isDone()) {

            throw new IllegalStateException(String.format("Future was expected to be done: %s", future));
        }

        boolean interrupted = false;

        // Repeats get until it returns normally or fails with something other than
        // InterruptedException.
        while (true) {
            try {
                future.get();

                break;
            } catch (InterruptedException e) {

                interrupted = true;
            } catch (Throwable throwable) {

                // Restores the flag before the failure propagates, so an interruption caught on an
                // earlier try is not lost.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                throw throwable;
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sets slots from index from up to, but not including, to to null. For example, clearRange(2,
     * 5, a) clears a[2], a[3] and a[4], and from >= to leaves the array untouched.
     */
    public static final void clearRange(int from, int to, Object[] array) {

        // Kotlin's parameter check rejects a null array before any slot is touched.
        Intrinsics.checkNotNullParameter(array, "<this>");

        while (from < to) {

            array[from] = null;
            from++;
        }
    }

    /**
     * Looks up a theme attribute in an app's theme and returns the associated {@link TypedValue}, or
     * {@code null} if the theme value is not defined.
     *
     * @param context The context to get the theme from.
     * @param attribute The theme attribute to resolve.
     * @return The resolved {@link TypedValue}, or {@code null} if attribute is not defined in the
     * current theme.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs set to true follows attribute references, so data holds the final value
        // rather than a reference.
        return context.getTheme().resolveAttribute(attribute, typedValue, true) ? typedValue : null;
    }

    /**
     * Returns the {@link TypedValue#data} property for a resolved theme attribute.
     *
     * @param context The context to get the theme from.
     * @param attribute The theme attribute to resolve.
     * @param viewName The name of the view that the theme attribute belongs to. Used for error
     * message formatting.
     * @return The resolved value of the theme attribute.
     */
    public static int getRequiredThemeAttribute(int attribute, Context context, String viewName) {

        // Takes the attribute first and the context second, the reverse of resolveThemeAttribute.
        TypedValue resolvedValue = resolveThemeAttribute(context, attribute);

        if (resolvedValue != null) {
            return resolvedValue.data;
        }

        // The message names both the view and the attribute's resource name, so the missing theme
        // entry can be found.
        throw new IllegalArgumentException(
            String.format(
                "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute "
                    + "in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                viewName,
                context.getResources().getResourceName(attribute)
            )
        );
    }

    public static void setTooltipText(View view, CharSequence charSequence) {

        // On API 26 and newer the method returns right after setTooltipText. The rest runs only on
        // older versions, through appcompat's tooltip handler.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(charSequence);
            return;
        }

        TooltipCompat.setTooltipText(view, charSequence);
    }

    /**
     * Checks the structural rules of the bundle's note through AppUtils.requireTrue. Required
     * fields must be present, a note may not be both archived and trashed, and the reminder fields
     * must agree with the reminder type.
     */
    public static void validateEntry(NoteBundle note) {

        Note2 note2 = note.getNote();

        AppUtils.requireTrue(note2.getType() != null);
        AppUtils.requireTrue(note2.getReminderType() != null);
        AppUtils.requireTrue(note2.getReminderRepeat() != null);
        AppUtils.requireTrue(note2.getReminderDayOfWeek() != null);
        AppUtils.requireTrue(note2.getUuid() != null);
        AppUtils.requireTrue(!note2.isArchived() || !note2.isTrashed());

        // A locked note must carry neither a lite body nor a search string.
        if (note2.isLocked()) {

            AppUtils.requireTrue(note2.getLiteBody() == null);
            AppUtils.requireTrue(note2.getSearchedString() == null);
        }

        // With no reminder, repeat must be None and all four reminder timestamps must be zero.
        // With any other type, repeat must not be None and the main reminder timestamp must be
        // set.
        if (note2.getReminderType() == CalendarEventType.None) {

            if (note2.getReminderRepeat() != NoteSort.None) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderEndTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderActiveTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderLastTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

        } else {

            if (note2.getReminderRepeat() == NoteSort.None) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderTimestamp() == 0) {
                AppUtils.requireTrue(false);
            }
        }
    }

    /**
     * Requires strictly increasing zoom levels, so equal values fail as well: (1, 1, 3) fails the
     * first check and (1, 2, 2) fails the second.
     */
    public static void checkZoomLevels(float minimum, float medium, float maximum) {
        if (minimum >= medium) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        }

        if (medium >= maximum) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Clamps value into the closed range [minimum, maximum]. coerceInLong(15, 0, 10) gives 10,
     * coerceInLong(-3, 0, 10) gives 0, and 7 stays 7. A range where minimum equals maximum is
     * allowed and always yields that value.
     */
    public static long coerceInLong(long value, long minimum, long maximum) {
        if (minimum <= maximum) {
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }

        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    public abstract LiveData getLiveData(String label);

    public abstract LiveData countCustom(String label);

    public abstract LiveData countAny(String label);

    public abstract void deleteLabels(List labels);

    public abstract void insertReminder(IdNamePair idNamePair);

    public abstract LiveData getLiveDataByIconAndColor(int colorIndex, int customColor);

    public abstract LiveData getLiveDataByIconAndColor(int colorIndex, int customColor, String label);

    public abstract void updateTimestamp(long syncedTimestamp, String label, String newLabel);

    public abstract LiveData getLiveDataByColor(int customColor);

    public abstract LiveData getLiveDataByColor(int customColor, String label);

    public abstract long countByName(String name);

    public abstract void updateTimestamps(long id, long from, long to);

    public abstract int getMinOrder(long id, boolean archived, boolean trashed);

    public abstract void moveNotes(long id, long from, long to);

    public abstract LiveData queryNoteById(long id);

    public abstract NoteBundle findNote(long id);

    /**
     * Rewrites stored orders for the notes in the given archived/trashed group, following
     * settings.checkMode and settings.ascending. setNoteOrder is called only where the stored
     * order differs from the new one.
     */
    public void sortNotes(AppLogger settings, boolean archived, boolean trashed) {


        List list;

        switch (settings.checkMode) {

            // With no sort mode, the existing sequence is kept and only repaired: each order must
            // pass AppUtils.isNotZero and be greater than the one before it.
            case None:

                ArrayList notesForSort = queryNotesForSort(archived, trashed);

                int size = notesForSort.size();

                // Fewer than two notes need no repair.
                if (size >= 2) {

                    NoteOrderItem noteOrderItem = (NoteOrderItem) notesForSort.get(0);

                    int i = noteOrderItem.order;

                    // If the first order fails the check, it is moved down by one and written
                    // back.
                    if (!AppUtils.isNotZero(i)) {

                        AppUtils.requireTrue(AppUtils.isNotZero(--i));
                        setNoteOrder(i, noteOrderItem.id);
                    }

                    // Keep every order valid and strictly increasing
                    for (int i2 = 1; i2 < size; i2++) {

                        AppUtils.requireTrue(AppUtils.isNotZero(i));

                        NoteOrderItem noteOrderItem2 = (NoteOrderItem) notesForSort.get(i2);
                        int i3 = noteOrderItem2.order;

                        // Example, assuming each value passes isNotZero: orders 5, 5, 9 become 5,
                        // 6, 9. Only the second note is rewritten, because 9 already exceeds 6.
                        if (!AppUtils.isNotZero(i3) || i3 <= i) {

                            i3 = i + 1;

                            // If i + 1 fails the check, the value goes one step further to i + 2.
                            if (!AppUtils.isNotZero(i3)) {

                                i3 = i + 2;
                            }

                            AppUtils.requireTrue(i3 > i);
                            AppUtils.requireTrue(AppUtils.isNotZero(i3));
                            setNoteOrder(i3, noteOrderItem2.id);
                        }

                        // The next comparison uses the order this note ends up with, whether it
                        // was kept or rewritten.
                        i = i3;
                    }
                }

                return;

            // Each remaining mode chooses one of two queries by settings.ascending, and the list
            // is renumbered after the switch.
            case Color:
                list = settings.ascending ? queryColorNotes(archived, trashed) : queryUncoloredNotes(archived, trashed);
                break;

            case Check:
                list = settings.ascending ? queryCheckedNotes(archived, trashed) : queryUncheckedNotes(archived, trashed);
                break;

            case CreatedTime:
                list = settings.ascending ? queryCreatedNotes(archived, trashed) : queryUncreatedNotes(archived, trashed);
                break;

            case ModifiedTime:
                list = settings.ascending ? queryModifiedNotes(archived, trashed) : queryUnmodifiedNotes(archived, trashed);
                break;

            case TrashedTime:
                list = settings.ascending ? queryTrashedNotesSorted(archived, trashed) : queryUntrashedNotes(archived, trashed);
                break;

            case Reminder:
                List reminderNotes;

                // Both directions run the same query. They differ only in the NoteEntry
                // comparator's first argument, 1 or 0; each branch also passes the current time.
                if (settings.ascending) {

                    reminderNotes = queryReminderNotes(archived, trashed);
                    long currentTimeMillis = System.currentTimeMillis();

                    Collections.sort(reminderNotes, new NoteEntry(1, currentTimeMillis));

                } else {

                    reminderNotes = queryReminderNotes(archived, trashed);
                    long currentTimeMillis2 = System.currentTimeMillis();

                    Collections.sort(reminderNotes, new NoteEntry(0, currentTimeMillis2));
                }

                int size3 = reminderNotes.size();

                for (int i4 = 0; i4 < size3; i4++) {

                    NoteSummary noteSummary = (NoteSummary) reminderNotes.get(i4);
                    // Positions are spaced four apart: indexes 0, 1 and 2 get orders 1, 5 and 9,
                    // which leaves gaps of three between neighbours.
                    int i5 = 4*i4 + 1;

                    if (i5 != noteSummary.order) {

                        setNoteOrder(i5, noteSummary.id);
                    }
                }

                return;

            case Alphabet:
                list = settings.ascending ? queryAlphabetNotes(archived, trashed) : queryNotesByName(archived, trashed);
                break;

            // For any other mode the list stays null, so the renumbering below is skipped.
            default:
                list = null;
                AppUtils.requireTrue(false);
                break;
        }

        if (list != null) {

            int size2 = list.size();

            // Uses the same renumbering as the reminder case, 4 * index + 1, but over
            // NoteOrderItem rows.
            for (int i6 = 0; i6 < size2; i6++) {

                NoteOrderItem noteOrderItem3 = (NoteOrderItem) list.get(i6);
                int i7 = 4*i6 + 1;

                if (i7 != noteOrderItem3.order) {

                    setNoteOrder(i7, noteOrderItem3.id);
                }
            }
        }
    }

    public abstract LiveData getLiveData();

    public abstract void updateReminder(long id, String body, String liteBody, int bodyLength, String searchedString);

    public abstract ArrayList queryNotes(List ids);

    /**
     * Writes lock flags in slices of at most 997 ids, which with the flag and timestamp makes
     * 999 values per call. The reminder updates run one by one only after all slices are written.
     */
    public void updateLocked(ArrayList ids, boolean archived, ArrayList updates, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            // Example: 2000 ids give the slices [0, 997), [997, 1994) and [1994, 2000). Math.min
            // keeps the last slice inside the list.
            int end = i + 997;
            updateNotesLocked(ids.subList(i, Math.min(size, end)), archived, timestamp);
            i = end;
        }
        Iterator it = updates.iterator();
        while (it.hasNext()) {
            NoteTextUpdate update = (NoteTextUpdate) it.next();
            updateReminder(update.id, update.body, update.liteBody, update.bodyLength, update.searchedString);
        }
    }

    public abstract ArrayList queryReminderNotes(boolean archived, boolean trashed);

    /**
     * Writes start, end and timestamp to the ids in slices of at most 996. That is one fewer than
     * updateLocked, matching the one extra argument updateNotesPosition takes. An empty list makes
     * no call.
     */
    public void updateNoteRangeInChunks(ArrayList ids, int start, int end, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int chunkEnd = i + 996;
            updateNotesPosition(ids.subList(i, Math.min(size, chunkEnd)), start, end, timestamp);
            i = chunkEnd;
        }
    }

    /**
     * Works like updateLocked, but through updateNotesChecked.
     */
    public void updateChecked(ArrayList ids, boolean trashed, ArrayList updates, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 997;
            updateNotesChecked(ids.subList(i, Math.min(size, end)), trashed, timestamp);
            i = end;
        }
        Iterator it = updates.iterator();
        while (it.hasNext()) {
            NoteTextUpdate update = (NoteTextUpdate) it.next();
            updateReminder(update.id, update.body, update.liteBody, update.bodyLength, update.searchedString);
        }
    }

    public abstract ArrayList queryTrashedNotes();

    public abstract void setNoteOrder(int order, long id);

    public abstract ArrayList queryNotesForSort(boolean archived, boolean trashed);

    public abstract ArrayList queryAlphabetNotes(boolean archived, boolean trashed);

    /**
     * Writes flag and timestamp in slices of at most 997, as updateLocked does, but with no
     * per-note follow-up.
     */
    public void updateArchivedInChunks(ArrayList ids, boolean flag, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 997;
            updateNotesFlag(ids.subList(i, Math.min(size, end)), flag, timestamp);
            i = end;
        }
    }

    public abstract ArrayList queryNotesByName(boolean archived, boolean trashed);

    /**
     * Writes reminder state in slices of at most 996, then refreshes each note's sticky
     * notification. When sticky is set, it reloads the bundle from the Room database and shows it;
     * otherwise it cancels the notification for that id. The list must hold Long ids.
     */
    public void updateNotesAlarmsInChunks(List list, boolean sticky, StickyIcon listCallback, long timestamp) {

        AppUtils.requireTrue(true);
        int size = list.size();

        int i = 0;
        while (i < size) {
            int end = i + 996;
            updateNotesReminder(list.subList(i, Math.min(size, end)), sticky, listCallback, timestamp);
            i = end;
        }

        // This pass runs over the whole list after every slice has been written, so bundles are
        // read only after all the update calls.
        Iterator it = list.iterator();
        while (it.hasNext()) {

            long longValue = ((Long) it.next()).longValue();

            if (sticky) {

                EnumMap enumMap = StickyNoteNotifier.TYPE_MAP;

                NoteBundle noteBundle = RenvoVoRoomDatabase.getInstance().noteDao().getNoteBundle(longValue);

                // A note not found by its id is skipped and nothing is shown for it.
                if (noteBundle != null) {
                    StickyNoteNotifier.show(noteBundle.getNote(), noteBundle.getAttachments());
                }

            } else {

                StickyNoteNotifier.cancel(longValue);
            }
        }
    }

    public abstract ArrayList queryCheckedNotes(boolean archived, boolean trashed);

    public abstract ArrayList queryUncheckedNotes(boolean archived, boolean trashed);

    public abstract ArrayList queryColorNotes(boolean archived, boolean trashed);

    public abstract ArrayList queryUncoloredNotes(boolean archived, boolean trashed);

    public abstract ArrayList queryCreatedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesParent(List ids, long start, long end);

    public abstract ArrayList queryUncreatedNotes(boolean archived, boolean trashed);

    /**
     * Deletes by the pair's id first, then inserts a Folder with the pair's name and the current
     * time.
     */
    public void saveReminder(IdNamePair idNamePair) {
        deleteNote(idNamePair.id);
        long currentTimeMillis = System.currentTimeMillis();

        insertNoteLink(new Folder(idNamePair.name, currentTimeMillis));
    }

    public abstract ArrayList queryModifiedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesLocked(List ids, boolean locked, long timestamp);

    public abstract ArrayList queryUnmodifiedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesPosition(List ids, int start, int end, long timestamp);

    public abstract ArrayList queryTrashedNotesSorted(boolean archived, boolean trashed);

    public abstract ArrayList queryUntrashedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesChecked(List ids, boolean checked, long timestamp);

    public abstract OnPauseContent queryNoteUuid(String uuid, long id);

    public abstract void updateNotesFlag(List ids, boolean flag, long timestamp);

    public abstract boolean hasNotes();

    public abstract void updateNotesReminder(List ids, boolean sticky, StickyIcon listCallback, long timestamp);

    public abstract LiveData countAll();

    /**
     * Saves a note bundle with its attachments and recordings and returns the id generated for the
     * note. Validation runs on the bundle as passed in.
     */
    public long saveNoteTree(NoteBundle note, boolean notify) {
        NoteBundle note2 = note;
        validateEntry(note);

        // If the bundle's uuid is taken, getNext is followed until a variant with an unused uuid
        // turns up; otherwise getOriginal is the one saved.
        if (isUuidUsed(note.getNote().getUuid())) {

            do {

                note2 = note2.getNext();

            } while (isUuidUsed(note2.getNote().getUuid()));

        } else {

            note2 = note2.getOriginal();
        }

        // A single timestamp is shared by the reminder computation, the rescheduling and the
        // notification, so all three use the same moment.
        long currentTimeMillis = System.currentTimeMillis();

        HashMap map = ReminderHelper.dayNameResIds;

        // These calls run before insertNote, on the same note object that is then inserted.
        long computeNextReminder = ReminderHelper.computeNextReminder(note2.getNote(), currentTimeMillis);

        ReminderHelper.rescheduleAllDayStart(note2.getNote(), computeNextReminder, currentTimeMillis);

        long insertNote = insertNote(note2.getNote());

        // The generated id is copied onto the note, then onto every attachment and recording, so
        // the children point at the new row.
        note2.getNote().setId(insertNote);

        List attachments = note2.getAttachments();
        List recordings = note2.getRecordings();

        Iterator it = attachments.iterator();

        while (it.hasNext()) {

            ((Attachment) it.next()).setPlainNoteId(insertNote);
        }

        Iterator it2 = recordings.iterator();

        while (it2.hasNext()) {

            ((Recording) it2.next()).setPlainNoteId(insertNote);
        }

        // Returned ids are assigned by index in list order. The loop runs over the returned count,
        // so a shorter id list leaves the trailing attachments without new ids.
        List attachmentIds = queryNoteTreeIds(attachments);

        int attachmentCount = attachmentIds.size();

        for (int i = 0; i < attachmentCount; i++) {

            ((Attachment) attachments.get(i)).setId((Long) attachmentIds.get(i));
        }

        // Recordings get their ids the same way, through queryAttachmentIds.
        List recordingIds = queryAttachmentIds(recordings);

        int recordingCount = recordingIds.size();

        for (int i2 = 0; i2 < recordingCount; i2++) {

            ((Recording) recordings.get(i2)).setId((Long) recordingIds.get(i2));
        }

        // Notifications change only when notify is set: a sticky note is shown, otherwise any
        // sticky notification for its id is cancelled.
        if (notify) {

            ReminderHelper.showAllDayNotification(note2.getNote(), note2.getAttachments(), computeNextReminder, currentTimeMillis);

            Note2 savedNote2 = note2.getNote();

            if (savedNote2.isSticky()) {
                StickyNoteNotifier.show(note2.getNote(), note2.getAttachments());
            } else {
                StickyNoteNotifier.cancel(savedNote2.getId());
            }
        }

        return insertNote;
    }

    public abstract long insertNote(Note2 note2);

    public abstract void insertNoteLink(Folder folder);

    public abstract void deleteNote(long id);

    public abstract List queryNoteTreeIds(List list);

    public abstract void restoreNote(long id);

    public abstract List queryAttachmentIds(List list);

    public abstract void deleteAttachments(List list);

    public abstract int countByUuid(String uuid);

    public abstract LiveData countCalendar(long start, long end);

    public abstract boolean isUuidUsed(String uuid);

    public abstract ArrayList queryNotesPage(int page);

    public abstract ArrayList queryLinks();

    public abstract ArrayList queryAllRows();

    /**
     * Writes start and end in slices of at most 997 through updateNotesParent. It then cancels the
     * scheduled alarm, all-day reminder and sticky notification for every id.
     */
    public void updateItems(ArrayList ids, long start, long end) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int chunkEnd = i + 997;
            updateNotesParent(ids.subList(i, Math.min(size, chunkEnd)), start, end);
            i = chunkEnd;
        }
        // Cancellation runs per id over the full list after all slices are written; an empty list
        // does nothing.
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            ReminderHelper.cancelAlarm(longValue);
            AllDayReminderNotifier.cancelAllDayReminder(longValue);
            StickyNoteNotifier.cancel(longValue);
        }
    }

    public abstract void updateItem(ItemSnapshot itemSnapshot, long start, long end);
}
