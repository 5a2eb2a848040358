package app.notes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ti;
import com.melsavo.renvovo.AppPreferences;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.ScheduleConfig;
import com.melsavo.renvovo.ScheduleMode;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import G6.HighlightState;
import I.ViewTask;
import S6.NoteDraft;
import S6.ReminderHelper;
import app.theme2.TabColors;
import app.model.Note;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;
import app.notes3.NoteListAdapter;
import z7.AdapterOwner;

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

/**
 * Base for a screen that hosts a note list, plus static helpers for work-state codes, popup
 * windows, queued repository tasks and note launching.
 */
public abstract class WorkHelper {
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

    public l.b_2 createBanner(ti hongbaoView) {return null;}
    public abstract E0.x_2 getItemByUuid(String uuid);
    public abstract E0.x_2 getNoteLiveData();
    public abstract void showProgress();
    public abstract G7.b_2 observeNotes(List notes);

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
     * Codes 0 to 5 must stay the exact inverse of toNetworkType, so a value written here reads
     * back as the same constant.
     */
    public static final int networkTypeToInt(S0.x_2 networkType) {
        Q7.h.f(networkType, "networkType");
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
                // TEMPORARILY_UNMETERED gets code 5 only on API 30 and up; below that, and for any
                // other constant, this throws.
                if (Build.VERSION.SDK_INT >= 30 &&
                        networkType == S0.x_2.TEMPORARILY_UNMETERED) {
                    return 5;
                } else {
                    throw new IllegalArgumentException("Could not convert " + networkType + " to int");
                }
        }
    }

    /**
     * The extra holds the enum constant's name, so renaming a constant changes the value put in
     * the intent.
     */
    public static void putFragmentTypeExtra(Intent intent, Enum fragmentType) {
        intent.putExtra("INTENT_EXTRA_FRAGMENT_TYPE_NAME", fragmentType.name());
    }

    /**
     * Returns false when there is nothing to highlight or no list holds the note. Returns true
     * when the alarm is outside its display window or a scroll was posted.
     */
    public static boolean postDueTaskAlert(HighlightState highlight, NoteListAdapter[] nl_adapters,
                                           AdapterOwner adapterOwner, RecyclerView recyclerView) {
        if (highlight == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        long alarmTime = highlight.timestamp;
        // The window is the 8 seconds starting at the alarm. With the alarm at 10,000 ms, now =
        // 15,000 falls inside it. Now = 19,000 is past 18,000 and counts as later, as does any now
        // below 10,000.
        boolean showLater = (alarmTime > now || alarmTime + 8000 < now);
        if (showLater) {
            return true;
        }

        NoteListAdapter matchedAdapter = null;
        int matchedIndex = -1;
        for (NoteListAdapter nl_adapter : nl_adapters) {
            List noteBundles = nl_adapter.host.getNoteBundles(nl_adapter);
            for (int i = 0, imax = noteBundles.size(); i < imax; ++i) {
                Note2 note2 = ((NoteBundle) noteBundles.get(i)).getNote2();
                // A row matches only if both the alarm time and the uuid agree, so a rescheduled
                // alarm on the same note does not match.
                if (note2.getAlarmTimestamp() == alarmTime && note2.getUuid().equals(highlight.uuid)) {
                    matchedAdapter = nl_adapter;
                    matchedIndex = i;
                    // The break leaves only this adapter's loop. A match in a later adapter
                    // replaces this one.
                    break;
                }
            }
        }

        if (matchedIndex == -1) {
            return false;
        }

        int position;
        // The index is local to the matched adapter, so it is turned into a position in the
        // combined list before scrolling.
        position = adapterOwner.getPosition(matchedAdapter, matchedIndex);
        // Posting runs the task after the current pass on the view's queue, not during this call.
        recyclerView.post(new ViewTask(position, 16, recyclerView));

        return true;
    }

    /**
     * Format: an int count, then per trigger a UTF string of its uri and its boolean.
     * deserializeTriggers reads in this same order, so both must change together. An empty set
     * becomes a zero-length array, which the reader treats as empty.
     */
    public static final byte[] serializeTriggers(Set<S0.f_2> triggers) {
        Q7.h.f(triggers, "triggers");

        boolean empty = triggers.isEmpty();
        if (empty) {
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            try {
                objectOutputStream.writeInt(triggers.size());
                for (S0.f_2 trigger : triggers) {
                    // writeUTF fails for a string longer than 65535 encoded bytes.
                    objectOutputStream.writeUTF(trigger.a.toString());
                    objectOutputStream.writeBoolean(trigger.b);
                }
            } catch (Throwable throwable) {
                d3.f_2.a(objectOutputStream, throwable);
                throw throwable;
            }
            d3.f_2.a(objectOutputStream, null);
        } catch (Throwable throwable) {
            d3.f_2.a(outputStream, throwable);
            // The failure escapes unchecked, so the method declares no IOException.
            throw sneakyThrow(throwable);
        }
        d3.f_2.a(outputStream, null);

        byte[] byteArray = outputStream.toByteArray();
        Q7.h.e(byteArray, "outputStream.toByteArray()");

        return byteArray;
    }

    /**
     * Cached lookup of PopupWindow's private overlap-anchor field. It stays null if the field is
     * absent.
     */
    public static Field overlapAnchorField;

    /**
     * Set after the first attempt, found or not, so the reflective lookup runs once per process.
     */
    public static boolean overlapAnchorChecked;

    /**
     * API 23 and up goes through X.o_2. API 21 and 22 set a private field by reflection. Below 21
     * nothing happens. A missing or inaccessible field is silently ignored.
     */
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        if (Build.VERSION.SDK_INT >= 23) {
            X.o_2.c(popupWindow, z);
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
     * Below API 23 this calls a non-public setWindowLayoutType by reflection. Lookup runs once,
     * and any failure leaves the popup unchanged.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int windowLayoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            X.o_2.d(popupWindow, windowLayoutType);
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

    public static Method windowLayoutTypeMethod;
    public static boolean windowLayoutTypeChecked;

    /**
     * Always queues a sync task, whatever the configured mode. Kind 2 goes with the sync config, 0
     * with backup and 1 with upload.
     */
    public static void enqueueSyncTask() {
        AppPreferences globalState = AppPreferences.INSTANCE;
        ScheduleConfig appLogger = globalState.getSyncConfig();
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        RepositoryExecutor.executor.execute(new RepositoryTask(noteRepository, appLogger, 2));
    }

    /**
     * With no fragment, mainActivity supplies the context and starts the activity itself. The note
     * built here must be new.
     */
    public static void openNoteActivity(androidx.fragment.app.t_2 fragment, NoteType noteType, TabInfo tabInfo, NoteDraft roughNoteSelection, MainActivity mainActivity) {
        Intent intent = new Intent((fragment == null) ? mainActivity : fragment.O0(), NewGenericFragmentActivity.class);
        Note note = new Note();

        Note2 note2 = note.getNote2();
        note2.setType(noteType);
        if (tabInfo != null) {
            String label = tabInfo.label;
            TabType tabType = tabInfo.type;
            // A tab label must be present exactly when the tab type is Custom.
            AppUtils.requireTrue(((tabType == TabType.Custom) == (label != null)));
            note2.setLabel(label);
        }

        // Tab colours are used only when a tab is given and the tab-colour preference is on.
        // Otherwise the default colours apply.
        if ((tabInfo == null) || !AppPreferences.useTabColor()) {
            note2.setColorIndex(AppPreferences.getDefaultColorIndex());
            note2.setCustomColor(AppPreferences.getDefaultCustomColor());
        } else {
            int defaultValue = TabColors.defaultValue;
            Note2 note22 = note.getNote2();
            int colorIndex = tabInfo.colorIndex;
            if (TabColors.isCustom(colorIndex)) {
                // A custom tab colour must use index -1.
                AppUtils.requireTrue((-1 == colorIndex));
                note22.setColorIndex(-1);
                note22.setCustomColor(tabInfo.customColor);
            } else {
                // Preset indexes 0 to 7 are mapped through indexMap, with -1 as the fallback. The
                // custom colour is reset to 0.
                AppUtils.requireTrue(((colorIndex >= 0) && (colorIndex < 8)));
                note22.setColorIndex(TabColors.indexMap.get(colorIndex, -1));
                note22.setCustomColor(0);
            }
        }
        note2.setTimestamp(System.currentTimeMillis());
        // A draft, when given, decides the reminder. Otherwise the default reminder is applied.
        if (roughNoteSelection == null) {
            HashMap cache = ReminderHelper.cache;
            ReminderHelper.applyDefault(note.getNote2());
        } else {
            HashMap cache = ReminderHelper.cache;
            ReminderHelper.applyDraft(note.getNote2(), roughNoteSelection);
        }

        // Id 0 marks an unsaved note. The launched screen therefore creates a note rather than
        // editing one.
        AppUtils.requireTrue((note.getNote2().getId() == 0));
        NoteIntents.putNote(intent, note, TaskAffinity.Default);
        putFragmentTypeExtra(intent, FragmentType.Notes);
        // 0x24000000 is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP. It reuses an existing
        // instance on top instead of stacking another.
        intent.addFlags(603979776);
        // Set before starting, so the flag is already up while the launch is under way.
        mainActivity.startingActivity = true;
        if (fragment == null) {
            mainActivity.startActivityForResult(intent, 1);
        } else {
            fragment.m(intent, 1);
        }
    }


    /**
     * Does nothing when the sync mode is None.
     */
    public static void enqueueSyncTaskIfEnabled() {
        AppPreferences globalState = AppPreferences.INSTANCE;
        ScheduleConfig appLogger = globalState.getSyncConfig();
        if (appLogger.mode == ScheduleMode.None) {
            return;
        }
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        RepositoryExecutor.executor.execute(new RepositoryTask(noteRepository, appLogger, 2));
    }

    /**
     * A zero-length array gives an empty set. Entries keep their stored order. An IOException is
     * printed and whatever was read before it is returned. Other throwables propagate.
     */
    public static final LinkedHashSet deserializeTriggers(byte[] bytes) {
        Q7.h.f(bytes, "bytes");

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
                        Q7.h.e(uri, "uri");
                        S0.f_2 trigger = new S0.f_2(uri, enabled);
                        set.add(trigger);
                    }
                } catch (Throwable e) {
                    d3.f_2.a(objectInputStream, e);
                    throw e;
                }
                d3.f_2.a(objectInputStream, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            d3.f_2.a(inputStream, e);
            throw e;
        }
        d3.f_2.a(inputStream, null);

        return set;
    }

    public static void enqueueBackupTask() {
        AppPreferences globalState = AppPreferences.INSTANCE;
        ScheduleConfig appLogger = globalState.getBackupConfig();
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        RepositoryExecutor.executor.execute(new RepositoryTask(noteRepository, appLogger, 0));
    }

    /**
     * Does nothing when the backup mode is None.
     */
    public static void enqueueBackupTaskIfEnabled() {
        AppPreferences globalState = AppPreferences.INSTANCE;
        ScheduleConfig appLogger = globalState.getBackupConfig();
        if (appLogger.mode == ScheduleMode.None) {
            return;
        }

        NoteRepository noteRepository = NoteRepository.INSTANCE;
        RepositoryExecutor.executor.execute(new RepositoryTask(noteRepository, appLogger, 0));
    }

    /**
     * Always queues an upload task, whatever the configured mode.
     */
    public static void enqueueUploadTask() {
        AppPreferences globalState = AppPreferences.INSTANCE;
        ScheduleConfig appPrefs = globalState.getUploadConfig();
        NoteRepository noteRepository = NoteRepository.INSTANCE;
        RepositoryExecutor.executor.execute(new RepositoryTask(noteRepository, appPrefs, 1));
    }

    /**
     * A block of type J7.a_2 builds the result itself. Otherwise the class chosen depends on
     * whether the context equals H7.j_2.q.
     */
    public static H7.d_2 createCoroutine(H7.d_2 completion, P7.p_2 block, Object initializer) {
        Q7.h.f(block, "<this>");
        Q7.h.f(completion, "completion");
        H7.d_2 result;
        if (block instanceof J7.a_2) {
            result = ((J7.a_2) block).b(completion, initializer);

        } else {
            H7.i_2 context = completion.getContext();
            result = context == H7.j_2.q ? new I7.b_2(completion, block, initializer) : new I7.c_2(completion, context, block, initializer);
        }
        return result;
    }

    /**
     * Does nothing when the upload mode is None.
     */
    public static void enqueueUploadTaskIfEnabled() {
        AppPreferences globalState = AppPreferences.INSTANCE;
        ScheduleConfig appLogger = globalState.getUploadConfig();
        if (appLogger.mode == ScheduleMode.None) {
            return;
        }

        NoteRepository noteRepository = NoteRepository.INSTANCE;
        RepositoryExecutor.executor.execute(new RepositoryTask(noteRepository, appLogger, 1));
    }

    /**
     * Codes 0 to 5 must mirror toState in both directions.
     */
    public static final int stateToInt(S0.I_2 state) {
        Q7.h.f(state, "state");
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
                throw new E4.n_2(1, false);
        }
    }


    /**
     * Only for notes that already have a valid id. Unlike openNoteActivity, fragment must not be
     * null.
     */
    public static void openFragmentActivity(androidx.fragment.app.t_2 fragment, Note note, MainActivity mainActivity, FragmentType fragmentType) {
        AppUtils.requireTrue(AppUtils.isValidId(note.getNote2().getId()));
        Intent intent = new Intent(fragment.O0(), NewGenericFragmentActivity.class);
        NoteIntents.putNote(intent, note, TaskAffinity.Default);
        putFragmentTypeExtra(intent, fragmentType);
        intent.addFlags(603979776);
        mainActivity.startingActivity = true;
        fragment.m(intent, 1);
    }
    /**
     * Maps 0..5 to 1..6, and anything else to 1. For index 2, the value 3 is decremented to 2,
     * which matches, and i is already 3. For index 9 nothing matches, so the result is 1.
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
     * Backticks keep the name quoted in SQL. For "note" and "INSERT" the result is
     * `room_table_modification_trigger_note_INSERT`.
     */
    public static String triggerTableName(String tableName, String triggerType) {
        Q7.h.f(tableName, "tableName");
        Q7.h.f(triggerType, "triggerType");
        return "`room_table_modification_trigger_" + tableName + '_' + triggerType + '`';
    }

    /**
     * Only 0 and 1 are valid. Any other value throws.
     */
    public static final S0.a_2 toBackoffPolicy(int value) {
        switch (value) {
            case 0:
                return S0.a_2.EXPONENTIAL;
            case 1:
                return S0.a_2.LINEAR;
            default:
                throw new IllegalArgumentException(x0.a_2.e(value, "Could not convert ", " to BackoffPolicy"));
        }
    }

     /**
      * Code 5 is accepted only on API 30 and up, matching networkTypeToInt.
      */
     public static final S0.x_2 toNetworkType(int value) {
        switch (value) {
            case 0:
                return S0.x_2.NOT_REQUIRED;
            case 1:
                return S0.x_2.CONNECTED;
            case 2:
                return S0.x_2.UNMETERED;
            case 3:
                return S0.x_2.NOT_ROAMING;
            case 4:
                return S0.x_2.METERED;
            default:
                if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                    return S0.x_2.TEMPORARILY_UNMETERED;
                } else {
                    throw new IllegalArgumentException(x0.a_2.e(value, "Could not convert ", " to NetworkType"));
                }
        }
    }

    public static final S0.E_2 toOutOfQuotaPolicy(int value) {
        switch (value) {
            case 0:
                return S0.E_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            case 1:
                return S0.E_2.DROP_WORK_REQUEST;
            default:
                throw new IllegalArgumentException(x0.a_2.e(value, "Could not convert ", " to OutOfQuotaPolicy"));
        }
    }

    /**
     * Any code outside 0 to 5 throws.
     */
    public static final S0.I_2 toState(int value) {
        switch (value) {
            case 0:
                return S0.I_2.ENQUEUED;
            case 1:
                return S0.I_2.RUNNING;
            case 2:
                return S0.I_2.SUCCEEDED;
            case 3:
                return S0.I_2.FAILED;
            case 4:
                return S0.I_2.BLOCKED;
            case 5:
                return S0.I_2.CANCELLED;
            default:
                throw new IllegalArgumentException(x0.a_2.e(value, "Could not convert ", " to State"));
        }
    }

    /**
     * Only a J7.c_2 is changed. Its result is stored in field s, so later calls return the same
     * object without another lookup.
     */
    public static H7.d_2 intercepted(H7.d_2 completion) {
        Q7.h.f(completion, "<this>");
        J7.c_2 continuation = (completion instanceof J7.c_2) ? (J7.c_2)completion :  null;
        if (continuation != null) {
            completion = continuation.s;
            if (completion == null) {
                H7.f_2 element = (H7.f_2) continuation.getContext().d(H7.e_2.q);
                if (element != null) {
                    Z7.t_2 object = (Z7.t_2) element;
                    completion = new e8.h(object, continuation);
                } else {
                    completion = continuation;
                }
                continuation.s = completion;
            }
        }
        return completion;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
