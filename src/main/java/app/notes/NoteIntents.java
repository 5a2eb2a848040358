/*
 * Moves notes between screens and storage. Static helpers write a note's launch arguments into an
 * Intent or a Bundle under four shared keys, after checking that a new empty note and a positive
 * existing id are never both set. isEmptyNote feeds those checks. Abstract methods declare note
 * queries, returned as LiveData or lists, and note writes for a subclass to supply; the concrete
 * wrappers pick a get or a search query by label, or run reminder and sticky-notification steps
 * before handing a bundle's fields to a write. The remaining static helpers convert between
 * streaming JsonReader/JsonWriter and org.json trees, walk nested JSON objects, look up an
 * attribute's resource id and pass a color bar key to a listener.
 */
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

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.sticky.StickyIcon;

import app.colorbar.ColorBarKey;
import app.colorbar.ColorTabListener;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.keys.GlobalKeyFactory;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.WeekdayMask;
import app.notes3.FullSnapshot;
import app.notification.StickyNoteNotifier;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so the static helpers can be called without a subclass instance.
 */
public abstract class NoteIntents {

    /**
     * The Intent writers and the Bundle writers use these same four keys, so a reader can take the
     * values from either container by the same names.
     */
    private static final String INTENT_EXTRA_NEW_EMPTY_NOTE = "INTENT_EXTRA_NEW_EMPTY_NOTE";
    private static final String INTENT_EXTRA_EXISTING_NOTE_ID = "INTENT_EXTRA_EXISTING_NOTE_ID";
    private static final String INTENT_EXTRA_GLOBAL_KEY = "INTENT_EXTRA_GLOBAL_KEY";
    private static final String INTENT_EXTRA_TASK_AFFINITY = "INTENT_EXTRA_TASK_AFFINITY";

    /**
     * A note is empty only when title and body are null, the id is not positive, and there are no
     * attachments or recordings. An empty-string title still counts as content, because only
     * null is tested.
     */
    public static boolean isEmptyNote(NoteBundle note) {
        // The note and its Note2 data must be non-null, because both are dereferenced without a
        // check.
        Note2 noteData = note.getNote();

        if ((noteData.getTitle() != null) ||
                (noteData.getBody() != null) ||
                AppUtils.isPositive(noteData.getId()) ||
                (!note.getAttachments().isEmpty()) ||
                (!note.getRecordings().isEmpty())) {
            return false;
        }

        return true;
    }

    public static boolean handleColorBarKey(int keyCode, Object obj, ColorTabListener colorTabListener) {
        // A key is consumed only when the ColorBar feature is available, the key code is 58 and
        // the object is a ColorBarKey; any other case returns false so the caller can handle the
        // key itself.
        if (ShopHelper.isCategoryAvailable(Feature.ColorBar)) {
            if (keyCode == 58 && obj instanceof ColorBarKey) {
                colorTabListener.onColorChanged(((ColorBarKey)obj).color);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the attribute from the android.R.style.Animation_Activity style resource, not from the
     * context's theme, and returns -1 when that style does not define it.
     */
    public static int getResourceIdFromAttr(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity, new int[] {attr});
        int resourceId = typedArray.getResourceId(0, -1);
        // The TypedArray is recycled only after the id has been copied out, because reading from
        // it after recycle is not allowed.
        typedArray.recycle();
        return resourceId;
    }

    /**
     * The LiveData queries below are supplied by the subclass; the page wrappers further down only
     * choose which of them to call.
     */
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

    /** A page of a tab's notes; the All tab has no label, and its page spans every label. */
    public LiveData getPageOfAll(int limit, String label) {
        return label == null ? getNotesLiveData(limit) : searchNotesLiveData(limit, label);
    }

    /**
     * A null label calls the get variant, and any other label calls the search variant with the
     * label as the extra filter argument; customColor and limit pass through in the same
     * positions.
     */
    public LiveData getPageByColor(int customColor, int limit, String label) {
        return label == null ? getNotesFromDayLiveData(customColor, limit) : searchNotesUntilDayLiveData(customColor, limit, label);
    }

    /**
     * Follows the same choice as the other page wrappers: a null label calls
     * getReminderNotesLiveData, otherwise searchReminderNotesLiveData gets the label as its title
     * filter, and the other three arguments pass through in order.
     */
    public LiveData getPageByIconAndColor(int colorIndex, int customColor, int limit, String label) {
        return label == null
                ? getReminderNotesLiveData(colorIndex, customColor, limit)
                : searchReminderNotesLiveData(colorIndex, customColor, limit, label);
    }

    public abstract LiveData getNotesByDateLiveData(int status);

    public abstract LiveData searchNotesByDateLiveData(int status, String filter);

    public abstract LiveData getNotesByColorLiveData(int code);

    public abstract LiveData getNotesByIconLiveData(int code);

    public abstract LiveData getNoteLiveData(long id);

    public abstract LiveData getLiveNoteByUuid(String uuid, long syncedTimestamp);

    public abstract void applySnapshot(FullSnapshot snapshot, long syncedTimestamp);

    public abstract void applySyncedSnapshot(FullSnapshot snapshot, long syncedTimestamp);

    /**
     * Receives the note's fields unpacked one by one; syncNoteBundle is the caller that unpacks a
     * NoteBundle for it.
     */
    public abstract void syncNote(long id, boolean isPinned, CalendarEventType reminderType, NoteSort reminderRepeat, long reminderTimestamp, long reminderEndTimestamp, long reminderActiveTimestamp, long reminderLastTimestamp, int reminderRepeatFrequency, WeekdayMask reminderDayOfWeek, boolean isSticky, StickyIcon stickyIcon, int order, long modifiedTimestamp);

    public abstract void syncFolders(ArrayList folders, long modifiedTimestamp);

    /**
     * Reminder processing and the sticky notification run before the fields are read, so syncNote
     * receives whatever they change in the note data.
     */
    public void syncNoteBundle(NoteBundle noteBundle, long modifiedTimestamp) {
        // Runs before the sticky check, so the sticky flag and every reminder field read below
        // reflect what processReminderEvent leaves in the note.
        ReminderHelper.processReminderEvent(noteBundle);
        Note2 noteData = noteBundle.getNote();
        // A note that is not sticky has any notification for its id cancelled, so clearing the
        // flag also removes the notification.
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

    /**
     * Performs the same reminder and sticky-notification steps as syncNoteBundle and unpacks the
     * same fields, but passes them to updateNote instead of syncNote.
     */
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
     * Calls updateReminder once per bundle and nothing for an empty list. The enums are flattened
     * to their code ints and the weekday mask to its bitwise int; a null reminder type, repeat or
     * mask fails on the dereference.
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

    public static void putIntentExtras(Intent intent, NoteBundle newNote, long existingNodeId, GlobalKey globalKey, TaskAffinity taskAffinity) {
        // Runs before anything is written, so a rejected combination leaves the intent unchanged.
        validateNoteArgs(newNote, existingNodeId);
        AppUtils.requireTrue(taskAffinity != null);

        intent.putExtra(INTENT_EXTRA_NEW_EMPTY_NOTE, newNote);
        intent.putExtra(INTENT_EXTRA_EXISTING_NOTE_ID, existingNodeId);
        // globalKey may be null: putNoteIdIntent passes null here, and validateNoteArgs never
        // checks it.
        intent.putExtra(INTENT_EXTRA_GLOBAL_KEY, globalKey);
        // The cast makes the Parcelable overload of putExtra the one chosen for the task affinity.
        intent.putExtra(INTENT_EXTRA_TASK_AFFINITY, (Parcelable) taskAffinity);
    }

    /**
     * Both arguments may be absent, a null note with a non-positive id. A non-null note must be
     * empty and comes with a non-positive id, and a positive id comes with a null note. For
     * example, (empty note, 5) fails on the second check, and (null, 5) passes.
     */
    public static void validateNoteArgs(NoteBundle newNote, long existingNodeId) {
        if (newNote != null) {
            AppUtils.requireTrue(NoteIntents.isEmptyNote(newNote));
            AppUtils.requireTrue(!AppUtils.isPositive(existingNodeId));
        }
        if (AppUtils.isPositive(existingNodeId)) {
            AppUtils.requireTrue(newNote == null);
        }
    }

    public static void putNoteExtras(Intent intent, NoteBundle note, TaskAffinity taskAffinity) {
        AppUtils.requireTrue(note != null);
        AppUtils.requireTrue(taskAffinity != null);

        // The key is created from the full note before branching, so all three cases below carry
        // it, even when neither the note nor an id is written.
        GlobalKey globalKey = GlobalKeyFactory.INSTANCE.create(taskAffinity, note);
        // An empty note travels as the note object itself with id 0. A non-empty note travels only
        // as its id when hasPositiveValue accepts its data, and otherwise with neither the note
        // nor an id.
        if (NoteIntents.isEmptyNote(note)) {
            putIntentExtras(intent, note, 0, globalKey, taskAffinity);
        } else {
            if (AppUtils.hasPositiveValue(note.getNote())) {
                putIntentExtras(intent, null, note.getNote().getId(), globalKey, taskAffinity);
            } else {
                putIntentExtras(intent, null, 0, globalKey, taskAffinity);
            }
        }
    }

    public static void putNoteIdIntent(Intent intent, long id, TaskAffinity taskAffinity) {
        // Only a positive id is accepted; the intent then has no note object and a null global
        // key.
        AppUtils.requireTrue(AppUtils.isPositive(id));
        putIntentExtras(intent, null, id, null, taskAffinity);
    }

    /**
     * Makes the same three-way choice as putNoteExtras but writes to a Bundle, so both containers
     * end up with the same keys and meanings.
     */
    public static void putNoteBundle(Bundle bundle, NoteBundle note, TaskAffinity taskAffinity) {
        AppUtils.requireTrue(note != null);
        AppUtils.requireTrue(taskAffinity != null);

        GlobalKey globalKey = GlobalKeyFactory.INSTANCE.create(taskAffinity, note);
        if (NoteIntents.isEmptyNote(note)) {
            NoteIntents.putBundleExtras(bundle, note, 0, globalKey, taskAffinity);
        } else {
            if (AppUtils.hasPositiveValue(note.getNote())) {
                NoteIntents.putBundleExtras(bundle, null, note.getNote().getId(), globalKey, taskAffinity);
            } else {
                NoteIntents.putBundleExtras(bundle, null, 0, globalKey, taskAffinity);
            }
        }
    }

    /**
     * Applies the same validation as putIntentExtras. Unlike the Intent version, the id is always
     * stored with putLong, even when it is 0.
     */
    public static void putBundleExtras(Bundle bundle, NoteBundle newNote, long existingNodeId, GlobalKey globalKey, TaskAffinity taskAffinity) {
        validateNoteArgs(newNote, existingNodeId);
        AppUtils.requireTrue(taskAffinity != null);

        bundle.putParcelable(INTENT_EXTRA_NEW_EMPTY_NOTE, newNote);
        bundle.putLong(INTENT_EXTRA_EXISTING_NOTE_ID, existingNodeId);
        bundle.putParcelable(INTENT_EXTRA_GLOBAL_KEY, globalKey);
        bundle.putParcelable(INTENT_EXTRA_TASK_AFFINITY, taskAffinity);
    }

    /**
     * The class is loaded by name and its no-argument constructor is invoked. A lookup failure
     * becomes an IllegalArgumentException, and each reflective failure is passed to
     * throwInstantiationError, which throws a RuntimeException with the cause attached.
     */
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

    /**
     * Always throws, with the class and the original exception attached as message and cause; it
     * never returns normally.
     */
    public static void throwInstantiationError(Class<?> moduleClass, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, e);
    }

    public static void scanParents(InputConnection targetInputConnection, EditorInfo editorInfo, View view) {
        // Returns at once when there is no target connection or the editor already has hint text;
        // otherwise editorInfo must be non-null.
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
     * A non-null originalNote must equal note. With a positive originalNoteId, the note's id must
     * match it. With originalNoteId 0, any note whose data hasPositiveValue accepts fails the
     * check.
     */
    public static void validateNoteState(NoteBundle note, NoteBundle originalNote, long originalNoteId) {
        if (originalNote != null) {
            AppUtils.requireTrue(originalNote.equals(note));
        }
        if (AppUtils.isPositive(originalNoteId)) {
            AppUtils.requireTrue(originalNoteId == note.getNote().getId());
        } else {
            AppUtils.requireTrue(!AppUtils.hasPositiveValue(note.getNote()));
        }
    }

    /**
     * getJSONObject throws when the name is missing or holds a non-object, and in either case a
     * new empty object is stored under the name and returned; for example, an existing string
     * value under that name is replaced.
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
     * A non-null list is filled in place and returned; a null list gets a fresh one. A null array
     * adds nothing, so the result is the given list unchanged or an empty new list.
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
                // Elements are added in array order after any entries the list already holds.
                result.add(array.getString(i));
            }
        }
        return result;
    }

    /**
     * The reader must be positioned at the start of an object; the whole object is consumed,
     * nested arrays and objects included, by recursing through readJsonArray and itself.
     */
    public static JSONObject readJsonObject(JsonReader jsonReader) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // The value token is peeked only after its name has been read, so the branch matches
            // the value that belongs to this name.
            JsonToken token = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                object.put(name, readJsonArray(jsonReader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                object.put(name, readJsonObject(jsonReader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                object.put(name, jsonReader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                // Every number is read as a double, so an integer 3 is stored as 3.0, and a long
                // beyond 2^53 loses precision.
                object.put(name, jsonReader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                object.put(name, jsonReader.nextString());
            } else {
                // A JSON null value lands here and aborts the read, so a null field cannot be
                // parsed.
                throw new IllegalStateException("unexpected json token: " + token);
            }
        }
        jsonReader.endObject();
        return object;
    }

    /**
     * Mirrors readJsonObject for arrays: it keeps element order, recurses for nested arrays and
     * objects, reads numbers as doubles and rejects null elements.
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
     * The reader must be at the start of an array. A nested array, object or null element makes
     * nextString throw, so only a flat list of scalars can be read.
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
     * Writes the keys in the object's iteration order. Any JSONException, whether from get or from
     * an unsupported value, is rethrown as an IOException, so callers handle a single exception
     * type.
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
                    // name(key) returns the same writer, so the nested object's beginObject
                    // follows directly after the field name.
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

    /**
     * Array elements are written without names, so nested objects and arrays go straight to the
     * writer. A null or unsupported element throws, and the exception is wrapped as an IOException
     * just as in writeJsonObject.
     */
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

    // Returns the object that holds the last path segment.
    public static JSONObject getNestedObject(JSONObject object, String[] path) {
        // Only the first path.length - 1 segments are walked. For path a, b, c it returns the
        // object at a.b and does not look up c. An empty path skips the loop and returns the input
        // unchanged.
        for (int i = 0; i < path.length - 1; i++) {
            if (object == null) {
                return null;
            }
            // A missing segment, or one that holds a non-object, gives null, which the next pass
            // returns. If that happens on the last walked segment, the loop ends and returns null
            // directly.
            object = object.optJSONObject(path[i]);
        }
        return object;
    }
}
