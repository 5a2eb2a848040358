/*
 * Pairs an abstract contract of list, selection, label and note operations, which subclasses fill
 * in, with a set of unrelated static helpers. The static helpers convert WorkManager enums to and
 * from stored integers and serialize content URI triggers to bytes and back. They also start
 * NewGenericFragmentActivity for a new or stored note, scroll a sectioned list to the note
 * matching a highlight, and submit NoteFlagTask runs on DbRestore.executor with one of three
 * RenvoVoOptions settings. Others ask app widgets to redraw and apply PopupWindow settings through
 * reflection on older Android versions. The reflective lookups are cached in static fields, so
 * only the first call on a device performs them.
 */
package app.notes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import app.highlight.HighlightState;
import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;
import app.theme2.ThemeHelper;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;
import app.notes3.NoteListAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class WorkHelper {
    /**
     * The defaults report no support, no editing, no selection mode and an unhandled key event,
     * and createBanner returns null; subclasses override the ones they use.
     */
    public boolean isSupported() {return false;}
    public void onPrepare() {}
    public boolean handleKeyEvent(KeyEvent keyEvent) {return false;}
    public abstract boolean onKeyAction(int keyCode, KeyEvent keyEvent);

    public abstract void clearSelection();
    public boolean isEditing() {return false;}
    public boolean isSelectionMode() {return false;}
    public abstract void setSubtitle(CharSequence subtitle);
    public abstract void setTitle(CharSequence title);
    public abstract void setCheckable(boolean b);

    public ActionMode createBanner(ActionMode.Callback hongbaoView) {return null;}
    public abstract androidx.lifecycle.LiveData getItemByUuid(String uuid);
    public abstract androidx.lifecycle.LiveData getNoteLiveData();
    public abstract void showProgress();
    public abstract kotlinx.coroutines.flow.Flow observeNotes(List notes);

    public abstract void setSelectedItems(ArrayList selectedItems);

    public abstract boolean containsLabel(String label);

    public abstract void setLabels(ArrayList labels);

    public abstract void setNote(TabInfo note);

    public abstract int findIndexOf(String uuid);

    public abstract void updateNoteLabels(TabInfo note, ArrayList labels);

    public abstract void insertNote(TabInfo note);

    public abstract void setSearchEnabled(boolean enabled);

    public abstract void reloadData();

    public abstract Context getContext();


    public abstract void setSortOrder(int newSortOrder);

    public abstract void moveItems(ArrayList from, ArrayList to);

    public abstract ArrayList getSelectedItems();

    public abstract void removeNoteById(long noteId);

    public abstract void setDrawable(Drawable drawable);

    public abstract void setReminder(long uid, int color, int flags, long timestamp);

    public abstract void setLocked(boolean locked);

    public abstract void setAlarm(long alarmTime, long creationTime, String hash);

    public abstract ArrayList getAllItems();

    public abstract void deleteItems(List items);

    public abstract void setExpanded(boolean expand);

    public abstract long addNote(TabInfo note);

    public abstract void refreshList();

    public abstract int getCount();

    public abstract boolean isChecked();



    /**
     * Codes 0 to 4 follow the listed order, and toNetworkType below is the exact inverse:
     * UNMETERED gives 2 and 2 gives UNMETERED. TEMPORARILY_UNMETERED gets 5 only on SDK 30 or
     * later. Below that, like any unlisted value, it throws IllegalArgumentException.
     */
    public static final int networkTypeToInt(androidx.work.NetworkType networkType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkType, "networkType");
        switch (networkType) {
            case NOT_REQUIRED:
                return 0;
            case CONNECTED:
                return 1;
            case UNMETERED:
                return 2;
            case NOT_ROAMING:
                return 3;
            case METERED:
                return 4;
            default:
                if (Build.VERSION.SDK_INT >= 30 &&
                        networkType == androidx.work.NetworkType.TEMPORARILY_UNMETERED) {
                    return 5;
                } else {
                    throw new IllegalArgumentException("Could not convert " + networkType + " to int");
                }
        }
    }

    /**
     * The extra holds the constant's exact name() string, so renaming a constant changes the value
     * written.
     */
    public static void putFragmentTypeExtra(Intent intent, Enum fragmentType) {
        intent.putExtra("INTENT_EXTRA_FRAGMENT_TYPE_NAME", fragmentType.name());
    }

    /**
     * Returns false only when there is no highlight or no listed note matches it. A highlight
     * outside its time window also returns true, but without scrolling.
     */
    public static boolean postDueTaskAlert(HighlightState highlight, NoteListAdapter[] nl_adapters,
                                           SectionedRecyclerViewAdapter adapterOwner, RecyclerView recyclerView) {
        if (highlight == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        long alarmTime = highlight.timestamp;
        // The search runs only within 8000 ms after the highlight's timestamp. With timestamp
        // 10,000 and now 15,000 it runs. With now 19,000 (past 18,000) or now 9,000 (before the
        // timestamp) it returns true at once.
        boolean showLater = (alarmTime > now || alarmTime + 8000 < now);
        if (showLater) {
            return true;
        }

        NoteListAdapter matchedAdapter = null;
        int matchedIndex = -1;
        // A note matches only when both its reminder timestamp and its uuid agree. The break
        // leaves just the inner loop, so a match in a later adapter replaces an earlier one.
        for (NoteListAdapter nl_adapter : nl_adapters) {
            List noteBundles = nl_adapter.host.getNoteBundles(nl_adapter);
            for (int i = 0, imax = noteBundles.size(); i < imax; ++i) {
                Note2 note2 = ((NoteBundle) noteBundles.get(i)).getNote();
                if (note2.getReminderTimestamp() == alarmTime && note2.getUuid().equals(highlight.uuid)) {
                    matchedAdapter = nl_adapter;
                    matchedIndex = i;
                    break;
                }
            }
        }

        if (matchedIndex == -1) {
            return false;
        }

        int position;
        // The index within one section adapter becomes a position in the combined sectioned
        // adapter, and the scroll is posted to the view's queue instead of being run immediately.
        position = adapterOwner.getPositionInAdapter(matchedAdapter, matchedIndex);
        recyclerView.post(() -> recyclerView.scrollToPosition(position));

        return true;
    }

    /**
     * Writes the count as an int, then each trigger's URI as UTF and its descendants flag as a
     * boolean, in ObjectOutputStream format, and deserializeTriggers reads them back in the same
     * order. An empty set gives a zero-length array with no stream header, which
     * deserializeTriggers also reads as empty.
     */
    public static final byte[] serializeTriggers(Set<androidx.work.ContentUriTriggers.Trigger> triggers) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(triggers, "triggers");

        boolean empty = triggers.isEmpty();
        if (empty) {
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            try {
                objectOutputStream.writeInt(triggers.size());
                for (androidx.work.ContentUriTriggers.Trigger trigger : triggers) {
                    objectOutputStream.writeUTF(trigger.getUri().toString());
                    objectOutputStream.writeBoolean(trigger.shouldTriggerForDescendants());
                }
            } catch (Throwable throwable) {
                // Each stream is closed once, and a close failure is added to the original
                // throwable instead of hiding it. sneakyThrow lets the outer handler rethrow a
                // checked IOException without a throws clause.
                kotlin.io.CloseableKt.closeFinally(objectOutputStream, throwable);
                throw throwable;
            }
            kotlin.io.CloseableKt.closeFinally(objectOutputStream, null);
        } catch (Throwable throwable) {
            kotlin.io.CloseableKt.closeFinally(outputStream, throwable);
            throw sneakyThrow(throwable);
        }
        kotlin.io.CloseableKt.closeFinally(outputStream, null);

        // Reading the bytes after close works because closing a ByteArrayOutputStream leaves its
        // buffer intact.
        byte[] byteArray = outputStream.toByteArray();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(byteArray, "outputStream.toByteArray()");

        return byteArray;
    }

    /**
     * Cached handle for the private mOverlapAnchor field, used only on API 21 and 22; it stays
     * null if the lookup failed.
     */
    public static Field overlapAnchorField;

    /**
     * Set after the first lookup attempt, whether it succeeded or not, so a failed lookup is never
     * retried.
     */
    public static boolean overlapAnchorChecked;

    /**
     * API 23 and later use the public setter, and 21 and 22 write the private field by reflection.
     * Below 21 the call does nothing. Reflection failures are swallowed, leaving the window
     * unchanged.
     */
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        if (Build.VERSION.SDK_INT >= 23) {
            popupWindow.setOverlapAnchor(z);
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (!overlapAnchorChecked) {
                try {
                    overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    overlapAnchorField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                overlapAnchorChecked = true;
            }

            if (overlapAnchorField != null) {
                try {
                    overlapAnchorField.set(popupWindow, z);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /**
     * Follows the setOverlapAnchor pattern, but every API level below 23 tries the private method,
     * and any exception from the lookup or the invoke is ignored.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int windowLayoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            popupWindow.setWindowLayoutType(windowLayoutType);
        } else {
            if (!windowLayoutTypeChecked) {
                try {
                    windowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
                    windowLayoutTypeMethod.setAccessible(true);
                } catch (Exception ignored) {
                }
                windowLayoutTypeChecked = true;
            }

            if (windowLayoutTypeMethod != null) {
                try {
                    windowLayoutTypeMethod.invoke(popupWindow, windowLayoutType);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Cached reflective method and its attempt flag, shared by all calls to setWindowLayoutType.
     */
    public static Method windowLayoutTypeMethod;
    public static boolean windowLayoutTypeChecked;

    /**
     * Always submits, unlike enqueueSyncTaskIfEnabled. The six enqueue methods pair settings with
     * task numbers: getArchiveSortOption with 2, getNotesSortOption with 0 and getTrashSortOption
     * with 1.
     */
    public static void enqueueSyncTask() {
        RenvoVoOptions globalState = RenvoVoOptions.INSTANCE;
        AppLogger appLogger = globalState.getArchiveSortOption();
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        DbRestore.executor.execute(new NoteFlagTask(noteRepository, appLogger, 2));
    }

    /**
     * Starts the activity for a new, unsaved note built from the tab and the global options. With
     * no fragment, the main activity supplies the context and starts the activity, so the result
     * goes there instead of to a fragment.
     */
    public static void openNoteActivity(androidx.fragment.app.Fragment fragment, NoteType noteType, TabInfo tabInfo, NoteDraft roughNoteSelection, MainActivity mainActivity) {
        Intent intent = new Intent((fragment == null) ? mainActivity : fragment.requireContext(), NewGenericFragmentActivity.class);
        NoteBundle note = new NoteBundle();

        Note2 note2 = note.getNote();
        note2.setType(noteType);
        if (tabInfo != null) {
            String label = tabInfo.name;
            TabType tabType = tabInfo.type;
            // A Custom tab must carry a name and any other tab type must not. That name becomes
            // the label, so built-in tabs set the label to null.
            AppUtils.requireTrue(((tabType == TabType.Custom) == (label != null)));
            note2.setLabel(label);
        }

        // The tab's colours are used only when a tab is given and the useTabColor option is on.
        // Otherwise the globally selected colour index and custom colour apply.
        if ((tabInfo == null) || !RenvoVoOptions.useTabColor()) {
            note2.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
            note2.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
        } else {
            Note2 note22 = note.getNote();
            int colorIndex = tabInfo.colorIndex;
            // An unset tab colour must be -1 and brings its own custom colour. A set one must be 0
            // to 7 and maps through themeIndexMap, falling back to -1 when the key is absent, with
            // custom colour 0. For example, tab index 3 takes whatever is stored under key 3.
            if (ThemeHelper.isUnset(colorIndex)) {
                AppUtils.requireTrue((-1 == colorIndex));
                note22.setColorIndex(-1);
                note22.setCustomColor(tabInfo.customColor);
            } else {
                AppUtils.requireTrue(((colorIndex >= 0) && (colorIndex < 8)));
                note22.setColorIndex(ThemeHelper.themeIndexMap.get(colorIndex, -1));
                note22.setCustomColor(0);
            }
        }
        note2.setCreatedTimestamp(System.currentTimeMillis());
        // Both timestamps start equal for a new note.
        note2.setModifiedTimestamp(note2.getCreatedTimestamp());
        // With no NoteDraft any reminder on the new note is cleared; otherwise the draft's
        // reminder is applied to it.
        if (roughNoteSelection == null) {
            HashMap cache = ReminderHelper.dayNameResIds;
            ReminderHelper.clearReminder(note.getNote());
        } else {
            HashMap cache = ReminderHelper.dayNameResIds;
            ReminderHelper.applyReminder(note.getNote(), roughNoteSelection);
        }

        // Id 0 marks the note as not yet stored; openFragmentActivity requires the opposite.
        AppUtils.requireTrue((note.getNote().getId() == 0));
        NoteIntents.putNoteExtras(intent, note, TaskAffinity.Default);
        putFragmentTypeExtra(intent, FragmentType.Notes);
        intent.addFlags(603979776);
        mainActivity.ignoreOnPauseHide = true;
        if (fragment == null) {
            mainActivity.startActivityForResult(intent, 1);
        } else {
            fragment.startActivityForResult(intent, 1);
        }
    }


    /**
     * Redraws every placed note list and calendar widget.
     */
    public static void refresh() {
        refreshNoteListWidgets();
        refreshCalendarWidgets();
    }

    public static void refreshNoteListWidgets() {
        broadcastWidgetUpdate(NoteListAppWidgetProvider.class);
    }

    public static void refreshCalendarWidgets() {
        broadcastWidgetUpdate(CalendarAppWidgetProvider.class);
    }

    /**
     * The provider redraws the given widgets in its onUpdate, on the main thread, whatever thread
     * asks for it.
     */
    private static void broadcastWidgetUpdate(Class<?> providerClass) {
        // When no widget of this provider is placed, the id array is empty and the broadcast is
        // still sent.
        Context context = RenvoVoApplication.instance;
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass));
        Intent intent = new Intent(context, providerClass);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }

    /**
     * A broadcast of action to the widget provider, carrying the widget id. The id is the request
     * code, so each widget keeps its own PendingIntent.
     */
    public static PendingIntent createPendingIntent(Context context, Class<?> providerClass, String action, int appWidgetId) {
        Intent intent = new Intent(context, providerClass);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // With FLAG_UPDATE_CURRENT, a later call for the same widget and action reuses the
        // existing PendingIntent and replaces its extras.
        return PendingIntent.getBroadcast(context, appWidgetId, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Redraws one note list widget; called on the main thread.
     */
    public static void notifyWidget(int appWidgetId) {
        Context context = RenvoVoApplication.instance;
        NoteListAppWidgetProvider.updateAppWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
    }

    /**
     * Returns without submitting when the archive setting's checkMode is None; otherwise it
     * submits the same task as enqueueSyncTask.
     */
    public static void enqueueSyncTaskIfEnabled() {
        RenvoVoOptions globalState = RenvoVoOptions.INSTANCE;
        AppLogger appLogger = globalState.getArchiveSortOption();
        if (appLogger.checkMode == CheckMode.None) {
            return;
        }
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        DbRestore.executor.execute(new NoteFlagTask(noteRepository, appLogger, 2));
    }

    /**
     * Reads the layout that serializeTriggers writes: a count, then a UTF URI string and a boolean
     * per entry. A zero-length array returns an empty set without opening a stream. An
     * IOException, such as from truncated data, is printed, and the entries read so far are
     * returned. Other throwables propagate after both streams are closed.
     */
    public static final LinkedHashSet deserializeTriggers(byte[] bytes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bytes, "bytes");

        LinkedHashSet set = new LinkedHashSet();
        boolean empty = bytes.length == 0;
        if (empty) {
            return set;
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
                try {
                    int size = objectInputStream.readInt();
                    for (int i = 0; i < size; ++i) {
                        Uri uri = Uri.parse(objectInputStream.readUTF());
                        boolean enabled = objectInputStream.readBoolean();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "uri");
                        // The Trigger constructor is package-private: ContentUriTriggers.add builds it.
                        androidx.work.ContentUriTriggers trigger = new androidx.work.ContentUriTriggers();
                        trigger.add(uri, enabled);
                        // Copying into a LinkedHashSet keeps the serialized order, and an entry
                        // equal to one already present is not added twice.
                        set.addAll(trigger.getTriggers());
                    }
                } catch (Throwable e) {
                    kotlin.io.CloseableKt.closeFinally(objectInputStream, e);
                    throw e;
                }
                kotlin.io.CloseableKt.closeFinally(objectInputStream, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(inputStream, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(inputStream, null);

        return set;
    }

    /**
     * Always submits with the notes setting and 0; enqueueBackupTaskIfEnabled adds the checkMode
     * None check.
     */
    public static void enqueueBackupTask() {
        RenvoVoOptions globalState = RenvoVoOptions.INSTANCE;
        AppLogger appLogger = globalState.getNotesSortOption();
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        DbRestore.executor.execute(new NoteFlagTask(noteRepository, appLogger, 0));
    }

    public static void enqueueBackupTaskIfEnabled() {
        RenvoVoOptions globalState = RenvoVoOptions.INSTANCE;
        AppLogger appLogger = globalState.getNotesSortOption();
        if (appLogger.checkMode == CheckMode.None) {
            return;
        }

        NoteRepository noteRepository = NoteRepository.INSTANCE;
        DbRestore.executor.execute(new NoteFlagTask(noteRepository, appLogger, 0));
    }

    /**
     * Always submits with the trash setting and 1; enqueueUploadTaskIfEnabled adds the checkMode
     * None check.
     */
    public static void enqueueUploadTask() {
        RenvoVoOptions globalState = RenvoVoOptions.INSTANCE;
        AppLogger appPrefs = globalState.getTrashSortOption();
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        DbRestore.executor.execute(new NoteFlagTask(noteRepository, appPrefs, 1));
    }

    /**
     * A block of type BaseContinuationImpl builds the result itself. Otherwise the library wraps
     * the block, by whether the context is EmptyCoroutineContext.
     */
    public static kotlin.coroutines.Continuation createCoroutine(kotlin.coroutines.Continuation completion, kotlin.jvm.functions.Function2 block, Object initializer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        kotlin.coroutines.Continuation result;
        if (block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
            result = ((kotlin.coroutines.jvm.internal.BaseContinuationImpl) block).create(initializer, completion);

        } else {
            kotlin.coroutines.CoroutineContext context = completion.getContext();
            result = kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, initializer, completion);
        }
        return result;
    }

    public static void enqueueUploadTaskIfEnabled() {
        RenvoVoOptions globalState = RenvoVoOptions.INSTANCE;
        AppLogger appLogger = globalState.getTrashSortOption();
        if (appLogger.checkMode == CheckMode.None) {
            return;
        }

        NoteRepository noteRepository = NoteRepository.INSTANCE;
        DbRestore.executor.execute(new NoteFlagTask(noteRepository, appLogger, 1));
    }

    /**
     * Mirrors toState, from ENQUEUED as 0 up to CANCELLED as 5, so a stored 3 reads back as
     * FAILED. An unlisted constant throws NoWhenBranchMatchedException rather than
     * IllegalArgumentException.
     */
    public static final int stateToInt(androidx.work.WorkInfo.State state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }


    /**
     * Unlike openNoteActivity, this needs a stored note with a positive id and a non-null
     * fragment. That fragment supplies both the context and the result callback.
     */
    public static void openFragmentActivity(androidx.fragment.app.Fragment fragment, NoteBundle note, MainActivity mainActivity, FragmentType fragmentType) {
        AppUtils.requireTrue(AppUtils.isPositive(note.getNote().getId()));
        Intent intent = new Intent(fragment.requireContext(), NewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, note, TaskAffinity.Default);
        putFragmentTypeExtra(intent, fragmentType);
        intent.addFlags(603979776);
        mainActivity.ignoreOnPauseHide = true;
        fragment.startActivityForResult(intent, 1);
    }
    /**
     * Returns the 1-based position where the entry minus one equals index, which for index 0 to 5
     * is index + 1. For index 2, the third entry 3 is decremented to 2 and matches, with i already
     * 3. A negative index or one above 5 falls through to 1.
     */
    public static int indexToValue(int index) {
        int[] values = {
                1,
                2,
                3,
                4,
                5,
                6
        };
        int i = 0;
        int count = 6;
        while (i < count) {
            int value = values[i];
            ++i;
            if (value-- == 0) {
                throw null;
            }
            if (value == index) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Builds a backtick-quoted SQLite identifier. For example, tableName holiday_country and
     * triggerType INSERT give `room_table_modification_trigger_holiday_country_INSERT`.
     */
    public static String triggerTableName(String tableName, String triggerType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tableName, "tableName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        return "`room_table_modification_trigger_" + tableName + '_' + triggerType + '`';
    }

    /**
     * 0 gives EXPONENTIAL and 1 gives LINEAR. Any other value throws IllegalArgumentException
     * rather than falling back to a default.
     */
    public static final androidx.work.BackoffPolicy toBackoffPolicy(int value) {
        switch (value) {
            case 0:
                return androidx.work.BackoffPolicy.EXPONENTIAL;
            case 1:
                return androidx.work.BackoffPolicy.LINEAR;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to BackoffPolicy");
        }
    }

     public static final androidx.work.NetworkType toNetworkType(int value) {
        switch (value) {
            case 0:
                return androidx.work.NetworkType.NOT_REQUIRED;
            case 1:
                return androidx.work.NetworkType.CONNECTED;
            case 2:
                return androidx.work.NetworkType.UNMETERED;
            case 3:
                return androidx.work.NetworkType.NOT_ROAMING;
            case 4:
                return androidx.work.NetworkType.METERED;
            default:
                // A stored 5 converts only on SDK 30 or later; on older devices it throws like any
                // unknown code.
                if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                    return androidx.work.NetworkType.TEMPORARILY_UNMETERED;
                } else {
                    throw new IllegalArgumentException("Could not convert " + value + " to NetworkType");
                }
        }
    }

    /**
     * Only 0 and 1 are accepted; anything else throws IllegalArgumentException.
     */
    public static final androidx.work.OutOfQuotaPolicy toOutOfQuotaPolicy(int value) {
        switch (value) {
            case 0:
                return androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            case 1:
                return androidx.work.OutOfQuotaPolicy.DROP_WORK_REQUEST;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to OutOfQuotaPolicy");
        }
    }

    /**
     * The inverse of stateToInt; any code outside 0 to 5 throws IllegalArgumentException.
     */
    public static final androidx.work.WorkInfo.State toState(int value) {
        switch (value) {
            case 0:
                return androidx.work.WorkInfo.State.ENQUEUED;
            case 1:
                return androidx.work.WorkInfo.State.RUNNING;
            case 2:
                return androidx.work.WorkInfo.State.SUCCEEDED;
            case 3:
                return androidx.work.WorkInfo.State.FAILED;
            case 4:
                return androidx.work.WorkInfo.State.BLOCKED;
            case 5:
                return androidx.work.WorkInfo.State.CANCELLED;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to State");
        }
    }

    /**
     * Only a ContinuationImpl is changed. It keeps its intercepted continuation, so later calls
     * return the same object without another lookup.
     */
    public static kotlin.coroutines.Continuation intercepted(kotlin.coroutines.Continuation completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "<this>");
        kotlin.coroutines.jvm.internal.ContinuationImpl continuation = (completion instanceof kotlin.coroutines.jvm.internal.ContinuationImpl) ? (kotlin.coroutines.jvm.internal.ContinuationImpl)completion :  null;
        if (continuation != null) {
            completion = continuation.intercepted();
        }
        return completion;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...) so the compiler sees the path
        // end.
        throw (T) thrown;
    }
}
