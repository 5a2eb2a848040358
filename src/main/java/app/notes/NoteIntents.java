package app.notes;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.lifecycle.LiveData;

import com.google.android.gms.internal.ads.Tq;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.nm;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.sticky.StickyIcon;

import app.colorbar.ColorBarKey;
import app.colorbar.ColorTabListener;
import app.common.Checks;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.executor.TaskExecutor;
import app.keys.GlobalKeyFactory;
import app.measurement.TaskRunnable;
import app.model.Note;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.WeekdayMask;
import app.notes3.FullSnapshot;
import app.notification.StickyNoteNotifier;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;
import app.tasks.Task;
import app.tasks.TaskCountListener;
import app.tasks.Tasks;
import app.telemetry.MultiCallback;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NoteIntents {

    private static final String INTENT_EXTRA_NEW_EMPTY_NOTE = "INTENT_EXTRA_NEW_EMPTY_NOTE";
    private static final String INTENT_EXTRA_EXISTING_NOTE_ID = "INTENT_EXTRA_EXISTING_NOTE_ID";
    private static final String INTENT_EXTRA_GLOBAL_KEY = "INTENT_EXTRA_GLOBAL_KEY";
    private static final String INTENT_EXTRA_TASK_AFFINITY = "INTENT_EXTRA_TASK_AFFINITY";

    /**
     * A note is empty only when title and body are null, the id is not positive, and there are no
     * attachments or checklist items. An empty-string title still counts as content, because only
     * null is tested.
     */
    public static boolean isEmptyNote(Note note) {
        Note2 noteData = note.getNote2();

        if ((noteData.getTitle() != null) ||
                (noteData.getBody() != null) ||
                AppUtils.isPositive(noteData.getId()) ||
                (!note.getAttachments().isEmpty()) ||
                (!note.getCheckListItems().isEmpty())) {
            return false;
        }

        return true;
    }

    /**
     * Consumes the key event only when the ColorBar feature is available and the object is a
     * ColorBarKey. Otherwise the caller keeps handling it.
     */
    public static boolean handleColorBarKey(int keyCode, Object obj, ColorTabListener colorTabListener) {
        if (ShopHelper.isCategoryAvailable(Feature.ColorBar)) {
            if (keyCode == 58 && obj instanceof ColorBarKey) {
                colorTabListener.onColorChanged(((ColorBarKey)obj).color);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when the attribute does not resolve to a resource. The TypedArray is recycled
     * here and must not be read afterwards.
     */
    public static int getResourceIdFromAttr(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity, new int[] {attr});
        int resourceId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        return resourceId;
    }

    public abstract LiveData getAllNotesLiveData();

    public abstract LiveData getStickyNotesLiveData();

    public abstract LiveData getNotesLiveData(int status);

    public abstract LiveData searchNotesLiveData(int status, String searchFilter) ;

    public abstract LiveData getNotesByTitleLiveData(int status) ;

    public abstract LiveData searchNotesByTitleLiveData(int status, String filter);


    public abstract LiveData getReminderNotesLiveData(int status, int reminderTypeTimeframe, int reminderSortBy);
    public abstract LiveData searchReminderNotesLiveData(int status, int reminderTypeTimeframe, int reminderSortBy, String titleFilter);

    public abstract LiveData getNotesFromDayLiveData(int status, int startInclusivePlusOneDay);
    public abstract LiveData searchNotesUntilDayLiveData(int status, int endInclusivePlusOneDay, String filter);

    public abstract LiveData getNotesByDateLiveData(int status);

    public abstract LiveData searchNotesByDateLiveData(int status, String filter);

    public abstract LiveData getNotesByColorLiveData(int code);

    public abstract LiveData getNotesByIconLiveData(int code);

    public abstract LiveData getNoteLiveData(long id);

    public abstract void applySnapshot(FullSnapshot snapshot, long syncedTimestamp);

    public abstract void applySyncedSnapshot(FullSnapshot snapshot, long syncedTimestamp);

    public abstract void syncNote(long id, boolean isPinned, CalendarEventType reminderType, NoteSort reminderRepeat, long reminderTimestamp, long reminderEndTimestamp, long reminderActiveTimestamp, long reminderLastTimestamp, int reminderRepeatFrequency, WeekdayMask reminderDayOfWeek, boolean isSticky, StickyIcon stickyIcon, int order, long modifiedTimestamp);

    public abstract void syncFolders(ArrayList folders, long modifiedTimestamp);

    /**
     * Reminder processing and the sticky notification run before the fields are read, so syncNote
     * receives whatever they change in the note data.
     */
    public void syncNoteBundle(NoteBundle noteBundle, long modifiedTimestamp) {
        ReminderHelper.processReminderEvent(noteBundle);
        Note2 noteData = noteBundle.getNote();
        if (noteData.isSticky()) {
            StickyNoteNotifier.show(noteData, noteBundle.getAttachments());
        } else {
            StickyNoteNotifier.cancel(noteData.getId());
        }

        syncNote(noteData.getId(),
                noteData.isPinned(),
                noteData.getReminderType(),
                noteData.getReminderRepeat(),
                noteData.getReminderTimestamp(),
                noteData.getReminderEndTimestamp(),
                noteData.getReminderActiveTimestamp(),
                noteData.getReminderLastTimestamp(),
                noteData.getReminderRepeatFrequency(),
                noteData.getReminderDayOfWeek(),
                noteData.isSticky(),
                noteData.getStickyIcon(),
                noteData.getOrder(),
                modifiedTimestamp);
    }

    public abstract void updateNote(long id, boolean isPinned, CalendarEventType reminderType, NoteSort reminderRepeat, long reminderTimestamp, long reminderEndTimestamp, long reminderActiveTimestamp, long reminderLastTimestamp, int reminderRepeatFrequency, WeekdayMask reminderDayOfWeek, boolean isSticky, StickyIcon stickyIcon, int order, long modifiedTimestamp);

    public abstract void updateNoteImages(ArrayList noteImages, long modifiedTimestamp);

    public void updateNoteBundle(NoteBundle noteBundle, long modifiedTimestamp) {
        ReminderHelper.processReminderEvent(noteBundle);
        Note2 noteData = noteBundle.getNote();
        if (noteData.isSticky()) {
            StickyNoteNotifier.show(noteData, noteBundle.getAttachments());
        } else {
            StickyNoteNotifier.cancel(noteData.getId());
        }

        updateNote(noteData.getId(),
                noteData.isPinned(),
                noteData.getReminderType(),
                noteData.getReminderRepeat(),
                noteData.getReminderTimestamp(),
                noteData.getReminderEndTimestamp(),
                noteData.getReminderActiveTimestamp(),
                noteData.getReminderLastTimestamp(),
                noteData.getReminderRepeatFrequency(),
                noteData.getReminderDayOfWeek(),
                noteData.isSticky(),
                noteData.getStickyIcon(),
                noteData.getOrder(),
                modifiedTimestamp);
    }

    public abstract NoteBundle getNoteBundle(long id);

    public abstract ArrayList getAllStickyNotes();

    public abstract ArrayList searchNotes(String searchFilter);

    public abstract ArrayList getAllPinnedNotes();

    public abstract ArrayList getAllCalendarNotes();

    public abstract ArrayList getAllNotes();

    public abstract ArrayList getFolderNotes(long folderId);

    public abstract ArrayList getAllReminderNotes();

    public abstract ArrayList getCalendarNotes(long startInclusive, long endExclusive);

    public abstract ArrayList getReminderNotes(long startInclusive, long endExclusive);

    public abstract ArrayList getDueReminderNotes(long start, long end);

    /**
     * The reminder type, repeat and day-of-week must be non-null, since their codes are read
     * directly. The synced timestamp is passed as the modified timestamp.
     */
    public void updateReminders(ArrayList<NoteBundle> noteBundles) {
        for (NoteBundle noteBundle : noteBundles) {
            Note2 noteData = noteBundle.getNote();
            updateReminder(noteData.getId(),
                    noteData.getReminderType().code,
                    noteData.getReminderRepeat().code,
                    noteData.getReminderTimestamp(),
                    noteData.getReminderEndTimestamp(),
                    noteData.getReminderActiveTimestamp(),
                    noteData.getReminderLastTimestamp(),
                    noteData.getReminderRepeatFrequency(),
                    noteData.getReminderDayOfWeek().bitwise,
                    noteData.getSyncedTimestamp());
        }
    }

    public abstract void updateReminder(long id, int reminderType, int reminderRepeat, long reminderTimestamp, long reminderEndTimestamp, long reminderActiveTimestamp, long reminderLastTimestamp, int reminderRepeatFrequency, int reminderDayOfWeek, long modifiedTimestamp);

    public static void putIntentExtras(Intent intent, Note newNote, long existingNodeId, GlobalKey globalKey, TaskAffinity taskAffinity) {
        validateNoteArgs(newNote, existingNodeId);
        AppUtils.requireTrue(taskAffinity != null);

        intent.putExtra(INTENT_EXTRA_NEW_EMPTY_NOTE, newNote);
        intent.putExtra(INTENT_EXTRA_EXISTING_NOTE_ID, existingNodeId);
        // The global key may be null; putNoteIdIntent passes null here.
        intent.putExtra(INTENT_EXTRA_GLOBAL_KEY, globalKey);
        intent.putExtra(INTENT_EXTRA_TASK_AFFINITY, (Parcelable) taskAffinity);
    }

    /**
     * A new note must be empty and comes with a non-positive id. A positive id comes with no new
     * note. Passing neither (null and 0) is allowed.
     */
    public static void validateNoteArgs(Note newNote, long existingNodeId) {
        if (newNote != null) {
            AppUtils.requireTrue(NoteIntents.isEmptyNote(newNote));
            AppUtils.requireTrue(!AppUtils.isPositive(existingNodeId));
        }
        if (AppUtils.isPositive(existingNodeId)) {
            AppUtils.requireTrue(newNote == null);
        }
    }

    /**
     * Chooses among three cases. An empty note is sent itself, a note with a positive id is sent
     * by id only, and anything else is sent with neither, keeping only its global key.
     */
    public static void putNoteExtras(Intent intent, Note note, TaskAffinity taskAffinity) {
        AppUtils.requireTrue(note != null);
        AppUtils.requireTrue(taskAffinity != null);

        GlobalKey globalKey = GlobalKeyFactory.INSTANCE.create(taskAffinity, note);
        if (NoteIntents.isEmptyNote(note)) {
            putIntentExtras(intent, note, 0, globalKey, taskAffinity);
        } else {
            if (AppUtils.hasPositiveValue(note.getNote2())) {
                putIntentExtras(intent, null, note.getNote2().getId(), globalKey, taskAffinity);
            } else {
                putIntentExtras(intent, null, 0, globalKey, taskAffinity);
            }
        }
    }

    public static void putNoteIdIntent(Intent intent, long id, TaskAffinity taskAffinity) {
        AppUtils.requireTrue(AppUtils.isPositive(id));
        putIntentExtras(intent, null, id, null, taskAffinity);
    }

    public static void putNoteBundle(Bundle bundle, Note note, TaskAffinity taskAffinity) {
        AppUtils.requireTrue(note != null);
        AppUtils.requireTrue(taskAffinity != null);

        GlobalKey globalKey = GlobalKeyFactory.INSTANCE.create(taskAffinity, note);
        if (NoteIntents.isEmptyNote(note)) {
            NoteIntents.putBundleExtras(bundle, note, 0, globalKey, taskAffinity);
        } else {
            if (AppUtils.hasPositiveValue(note.getNote2())) {
                NoteIntents.putBundleExtras(bundle, null, note.getNote2().getId(), globalKey, taskAffinity);
            } else {
                NoteIntents.putBundleExtras(bundle, null, 0, globalKey, taskAffinity);
            }
        }
    }

    /**
     * Uses the same keys and rules as putIntentExtras, so a reader can take the values from either
     * an Intent or a Bundle.
     */
    public static void putBundleExtras(Bundle bundle, Note newNote, long existingNodeId, GlobalKey globalKey, TaskAffinity taskAffinity) {
        validateNoteArgs(newNote, existingNodeId);
        AppUtils.requireTrue(taskAffinity != null);

        bundle.putParcelable(INTENT_EXTRA_NEW_EMPTY_NOTE, newNote);
        bundle.putLong(INTENT_EXTRA_EXISTING_NOTE_ID, existingNodeId);
        bundle.putParcelable(INTENT_EXTRA_GLOBAL_KEY, globalKey);
        bundle.putParcelable(INTENT_EXTRA_TASK_AFFINITY, taskAffinity);
    }

    public static void instantiateModule(String className) {
        Class<?> moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(moduleClass, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(moduleClass, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(moduleClass, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(moduleClass, e);
        }

        // Every created instance is rejected.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    public static void throwInstantiationError(Class<?> moduleClass, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, e);
    }

    public static void scanParents(InputConnection targetInputConnection, EditorInfo editorInfo, View view) {
        if (targetInputConnection == null || editorInfo.hintText != null) {
            return;
        }
        // Walks up to the topmost view parent without acting on it.
        ViewParent viewParent = view.getParent();
        while (viewParent instanceof View) {
            viewParent = viewParent.getParent();
        }
    }

    /**
     * The note must be non-null. It must equal the original note when one is given. With a
     * positive original id it must carry that id; otherwise its note data must hold no positive
     * value.
     */
    public static void validateNoteState(Note note, Note originalNote, long originalNoteId) {
        if (originalNote != null) {
            AppUtils.requireTrue(originalNote.equals(note));
        }
        if (AppUtils.isPositive(originalNoteId)) {
            AppUtils.requireTrue(originalNoteId == note.getNote2().getId());
        } else {
            AppUtils.requireTrue(!AppUtils.hasPositiveValue(note.getNote2()));
        }
    }

    /**
     * Blocks until the task completes, then returns its result. Any failure, including
     * ExecutionException, CancellationException and InterruptedException, reaches the caller
     * unwrapped by the catch below, although none of them is declared.
     */
    public static <TResult> TResult awaitTask(Task<TResult> task) {
        try {
            Checks.checkNotMainThread("Must not be called on the main application thread");
            Checks.checkNotHandlerThread();
            Checks.checkNotNull(task, "Task must not be null");

            // A task that is already complete is answered at once, without adding listeners or
            // waiting.
            if (task.isComplete()) {
                return (TResult) getResultOrThrow(task);
            }

            MultiCallback multiCallback = new MultiCallback(23);
            TaskExecutor taskExecutor = Tasks.listenerExecutor;
            // All three outcome listeners are registered so the latch opens whether the task
            // succeeds, fails or is canceled. Leaving one out would make the wait below hang for
            // that outcome.
            task.addSuccessListener(taskExecutor, multiCallback);
            task.addFailureListener(taskExecutor, multiCallback);
            task.addCanceledListener(taskExecutor, multiCallback);
            ((CountDownLatch) multiCallback.target).await();
            return (TResult) getResultOrThrow(task);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Same rules as awaitTask, but the checked exceptions are declared and a TimeoutException is
     * thrown when the wait expires.
     */
    public static <TResult> TResult awaitTaskTimeout(Task<TResult> task, long time, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
        Checks.checkNotMainThread("Must not be called on the main application thread");
        Checks.checkNotHandlerThread();
        Checks.checkNotNull(task, "Task must not be null");
        Checks.checkNotNull(timeUnit, "TimeUnit must not be null");

        if (task.isComplete()) {
            return (TResult) getResultOrThrow(task);
        }

        MultiCallback multiCallback = new MultiCallback(23);
        TaskExecutor taskExecutor = Tasks.listenerExecutor;
        task.addSuccessListener(taskExecutor, multiCallback);
        task.addFailureListener(taskExecutor, multiCallback);
        task.addCanceledListener(taskExecutor, multiCallback);
        // await returns false when the time runs out. The task keeps running and its listeners
        // stay registered, so a later completion still reaches them.
        if (((CountDownLatch) multiCallback.target).await(time, timeUnit)) {
            return (TResult) getResultOrThrow(task);
        }
        throw new TimeoutException("Timed out waiting for Task");
    }

    /**
     * Call only on a completed task. The order matters: success is tested first, then
     * cancellation, so only a real failure is wrapped in ExecutionException.
     */
    public static <TResult> TResult getResultOrThrow(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return (TResult) task.getResult();
        } else if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not. Erasure removes the cast to T, so the
     * compiler demands no throws clause. The RuntimeException return type only lets callers write
     * "throw rethrowUnchecked(th)" so the branch counts as ended; nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * A null or empty list gives an already completed task with a null result. Every element is
     * checked for null before any listener is added, so a null element throws without leaving a
     * partial registration.
     */
    public static Task<Void> whenAllTasks(List<? extends Task<?>> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return forResult(null);
        }
        for (Task<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException("null tasks are not accepted");
            }
        }
        Task<Void> when = new Task<>();
        // The listener is sized to the list, and the same three outcomes are registered for each
        // task as in awaitTask.
        TaskCountListener taskCountListener = new TaskCountListener(tasks.size(), when);
        for (Task<?> task : tasks) {
            TaskExecutor executor = Tasks.listenerExecutor;
            task.addSuccessListener(executor, taskCountListener);
            task.addFailureListener(executor, taskCountListener);
            task.addCanceledListener(executor, taskCountListener);
        }
        return when;
    }

    @SuppressWarnings("unchecked")
    public static Task<List<Object>> whenAllResults(Task<?>... taskArray) {
        if (taskArray.length == 0) {
            return forResult(Collections.emptyList());
        }
        List<Task<?>> tasks = Arrays.asList(taskArray);
        if (tasks == null || tasks.isEmpty()) {
            return forResult(Collections.emptyList());
        }
        return whenAllTasks(tasks).continueWithTask(Tasks.continuationExecutor, new androidx.fragment.app.f0_2(tasks, 27));
    }

    public static Task forResult(Object obj) {
        Task task = new Task();
        task.setResult(obj);
        return task;
    }

    public static Task forException(Exception exception) {
        Task task = new Task();
        task.setException(exception);
        return task;
    }

    /**
     * The task is handed to the runnable together with the callable and returned right after
     * execute(). It is therefore not complete on return unless the executor ran the runnable on
     * the calling thread.
     */
    public static <TResult> Task<TResult> callOnExecutor(Executor executor, Callable<TResult> callable) {
        Checks.checkNotNull(executor, "Executor must not be null");
        final Task<TResult> task = new Task<TResult>();
        executor.execute(new TaskRunnable(4, task, callable, false));
        return task;
    }

    /**
     * A null object gives a null Bundle. JSON null is held as JSONObject.NULL, not as Java null.
     * It matches none of the branches, so it reaches the unsupported-type report and the key is
     * left out of the Bundle.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        if (json == null) {
            return null;
        }
        Iterator<String> keys = json.keys();
        Bundle bundle = new Bundle();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != null) {
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    int length = array.length();
                    // An empty array is dropped without any report.
                    if (length != 0) {
                        int i = 0;
                        Object first = null;
                        while (true) {
                            if (i >= length) {
                                break;
                            } else if (!array.isNull(i)) {
                                first = array.opt(i);
                                break;
                            } else {
                                i++;
                            }
                        }
                        // The element type of the whole array is decided by its first non-null
                        // entry. An array holding only nulls is reported and dropped.
                        if (first == null) {
                            Y9.q("Expected JSONArray with at least 1 non-null element for key:".concat(String.valueOf(key)));
                        } else {
                            if (first instanceof JSONObject) {
                                Bundle[] bundles = new Bundle[length];
                                for (int index = 0; index < length; index++) {
                                    // A null entry stays null. A non-object entry also becomes
                                    // null, because optJSONObject yields null and jsonToBundle
                                    // returns null for it.
                                    bundles[index] = array.isNull(index) ? null : jsonToBundle(array.optJSONObject(index));
                                }
                                bundle.putParcelableArray(key, bundles);
                            } else if (first instanceof Number) {
                                double[] doubles = new double[array.length()];
                                for (int index = 0; index < length; index++) {
                                    doubles[index] = array.optDouble(index);
                                }
                                bundle.putDoubleArray(key, doubles);
                            } else if (first instanceof CharSequence) {
                                String[] strings = new String[length];
                                for (int index = 0; index < length; index++) {
                                    strings[index] = array.isNull(index) ? null : array.optString(index);
                                }
                                bundle.putStringArray(key, strings);
                            } else if (first instanceof Boolean) {
                                boolean[] booleans = new boolean[length];
                                for (int index = 0; index < length; index++) {
                                    booleans[index] = array.optBoolean(index);
                                }
                                bundle.putBooleanArray(key, booleans);
                            } else {
                                Y9.q("JSONArray with unsupported type " + first.getClass().getCanonicalName() + " for key:" + key);
                            }
                        }
                    }
                } else if (value instanceof JSONObject) {
                    bundle.putBundle(key, jsonToBundle((JSONObject) value));
                } else {
                    Y9.q("Unsupported type for key:".concat(String.valueOf(key)));
                }
            }
        }
        return bundle;
    }

    /**
     * getJSONObject throws both when the name is missing and when it holds a non-object. In both
     * cases the value is replaced by a new empty object, which is attached to the parent before
     * being returned.
     */
    public static JSONObject getOrCreateObject(String name, JSONObject parent) throws JSONException {
        JSONObject child;
        try {
            return parent.getJSONObject(name);
        } catch (JSONException unused) {
            child = new JSONObject();
            parent.put(name, child);
            return child;
        }
    }

    /**
     * When a list is passed in, it is appended to and returned as the same instance. When the
     * array is null, that list is returned as it was, or a new empty list if none was given.
     */
    public static List<String> jsonArrayToStrings(JSONArray array, ArrayList<String> list) throws JSONException {
        ArrayList result;
        if (list == null) {
            result = new ArrayList();
        } else {
            result = list;
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
        }
        return result;
    }

    /**
     * The reader must be positioned at the start of an object. Every number is read as a double,
     * so 3 becomes 3.0; jsonToBundle later stores such a value as a double, not an int. A JSON
     * null token is not accepted and throws IllegalStateException.
     */
    public static JSONObject readJsonObject(JsonReader jsonReader) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            JsonToken token = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                object.put(name, readJsonArray(jsonReader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                object.put(name, readJsonObject(jsonReader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                object.put(name, jsonReader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                object.put(name, jsonReader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                object.put(name, jsonReader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + token);
            }
        }
        jsonReader.endObject();
        return object;
    }

    /**
     * Same token rules as readJsonObject; the two recurse into each other for nested values.
     */
    public static JSONArray readJsonArray(JsonReader jsonReader) throws IOException, JSONException {
        JSONArray array = new JSONArray();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            JsonToken token = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                array.put(readJsonArray(jsonReader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                array.put(readJsonObject(jsonReader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                array.put(jsonReader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                array.put(jsonReader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                array.put(jsonReader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + token);
            }
        }
        jsonReader.endArray();
        return array;
    }

    /**
     * The reader must be at the start of an array. nextString also accepts number tokens and
     * returns their text, but a null element throws.
     */
    public static ArrayList<String> readStringList(JsonReader jsonReader) throws IOException {
        ArrayList<String> list = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            list.add(jsonReader.nextString());
        }
        jsonReader.endArray();
        return list;
    }

    /**
     * Any value that is not a string, number, boolean, object or array, JSONObject.NULL included,
     * raises a JSONException. It is wrapped in IOException so callers handle a single exception
     * type. The writer may be left partway through the object when this happens.
     */
    public static void writeJsonObject(JsonWriter jsonWriter, JSONObject object) throws IOException {
        try {
            jsonWriter.beginObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof String) {
                    jsonWriter.name(key).value((String) value);
                } else if (value instanceof Number) {
                    jsonWriter.name(key).value((Number) value);
                } else if (value instanceof Boolean) {
                    jsonWriter.name(key).value(((Boolean) value).booleanValue());
                } else if (value instanceof JSONObject) {
                    // This relies on name() returning the same writer, so the nested object is
                    // written as the value of this key.
                    writeJsonObject(jsonWriter.name(key), (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(jsonWriter.name(key), (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            jsonWriter.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void writeJsonArray(JsonWriter jsonWriter, JSONArray array) throws IOException {
        try {
            jsonWriter.beginArray();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof String) {
                    jsonWriter.value((String) value);
                } else if (value instanceof Number) {
                    jsonWriter.value((Number) value);
                } else if (value instanceof Boolean) {
                    jsonWriter.value(((Boolean) value).booleanValue());
                } else if (value instanceof JSONObject) {
                    writeJsonObject(jsonWriter, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(jsonWriter, (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            jsonWriter.endArray();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A null argument gives null. A write failure also gives null, and the partly written text is
     * discarded.
     */
    public static String toJsonString(Tq tq) {
        if (tq == null) {
            return null;
        }

        StringWriter stringWriter = new StringWriter();

        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            writeJsonValue(jsonWriter, tq);
            jsonWriter.close();
        } catch (IOException e) {
            nm logger = Y9.A;
            return null;
        }

        return stringWriter.toString();
    }

    // Returns the object that holds the last path segment.
    public static JSONObject getNestedObject(JSONObject object, String[] path) {
        // Follows every segment except the last. For ["a", "b", "c"] it returns the object under
        // "a" and then "b", the one expected to hold "c". A path of length 0 or 1 returns the
        // input unchanged, and a missing step gives null.
        for (int i = 0; i < path.length - 1; i++) {
            if (object == null) {
                return null;
            }
            object = object.optJSONObject(path[i]);
        }
        return object;
    }

    public static void writeJsonValue(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (obj instanceof Boolean) {
            jsonWriter.value(((Boolean) obj).booleanValue());
        } else if (obj instanceof String) {
            jsonWriter.value((String) obj);
        } else if (obj instanceof Tq) {
            writeJsonObject(jsonWriter, ((Tq) obj).d);
        } else if (obj instanceof Map) {
            // Entries whose key is not a String are skipped, together with their values.
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                if (key instanceof String) {
                    Object value = entry.getValue();
                    writeJsonValue(jsonWriter.name((String) key), value);
                }
            }
            jsonWriter.endObject();
        } else if (obj instanceof List) {
            jsonWriter.beginArray();
            for (Object item : (List) obj) {
                writeJsonValue(jsonWriter, item);
            }
            jsonWriter.endArray();
        } else {
            // Values of any other type are written as JSON null instead of raising an error.
            jsonWriter.nullValue();
        }
    }
}
