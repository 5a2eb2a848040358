/*
 * Handles ActivityResult callbacks and lookups that turn a key into LiveData, with the behaviour
 * picked by the integer kind given at construction. Every kind handles an activity result the same
 * way, by passing it to the paywall handling without extra data. apply casts its input to the type
 * that kind expects and returns a LiveData: pages of notes, holidays for a year, filtered note
 * pages, a single note, or a count or flag for a widget tab. Null keys for kinds 1, 3, 4 and 5
 * give a LiveData that already holds a fixed value, so observers still get one emission.
 */
package app.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import app.events.EventTaskHandler;
import model.PageInfo;
import app.model.NoteIdentity;
import app.model.NoteWidgetConfig;
import app.model.ResultMapper;
import app.model.TabType;
import app.model.WidgetSettings;
import app.notes.HolidayEventDao;
import app.notes.NoteRepository;
import app.reminder.ReminderHelper;
import app.tasks.BackgroundTask;
import app.theme2.ThemeHelper;


import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class TaskDispatcher
        implements
        ActivityResultCallback,
        androidx.arch.core.util.Function {

    /**
     * Selects the branch in apply. In onActivityResult both branches do the same thing.
     */
    public final int kind;

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult converted = (ActivityResult) result;
        switch (kind) {
            case 0: {
                paywall.CursorUtils.deliverPaywallResult(converted, null);
                break;
            }
            default: {
                paywall.CursorUtils.deliverPaywallResult(converted, null);
                break;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 18: {
                Integer page = (Integer) object;
                // Pages are 512 rows long, and the DAO receives the page start plus one. Page 2
                // gives 1024 and passes 1025.
                int startIndex = page * 512;
                RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                LiveData data = db.noteDao().getNotesByColorLiveData(startIndex + 1);
                // The page number goes to the mapper along with each result list, with flag 0 for
                // this kind.
                return androidx.lifecycle.Transformations.map(
                        data,
                        new ResultMapper(page, 0));
            }
            case 19: {
                Integer year = (Integer) object;
                int yearValue = year;
                HolidayEventDao dao = HolidayRoomDatabase.getInstance().holidayEventDao();
                // A Room query with one argument. bindLong binds the year to the first, one-based,
                // placeholder.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_event WHERE year = ?", 1);
                query.bindLong(1, yearValue);
                // Room re-runs the BackgroundTask whenever the holiday_event table is invalidated,
                // outside a transaction, so the LiveData follows changes to that table.
                return dao.database.getInvalidationTracker().createLiveData(
                        new String[]{"holiday_event"},
                        false,
                        new BackgroundTask(7, dao, query, false));
            }
            case 20: {
                PageInfo key = (PageInfo) object;
                int startIndex = key.pageIndex * 512;
                LiveData data;
                // Check order matters: a colour that is not fully opaque ignores the colour slot
                // entirely; an opaque colour is paired with the slot only when the slot is valid,
                // and otherwise filters by colour alone.
                boolean isValidIconIndex = ThemeHelper.isValidIconIndex(key.iconIndex);
                if (!ThemeHelper.isFullyOpaque(key.color)) {
                    RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    data = db.noteDao().getNotesLiveData(startIndex + 1);
                } else if (isValidIconIndex) {
                    RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    data = db.noteDao().getReminderNotesLiveData(key.iconIndex, key.color, startIndex + 1);
                } else {
                    RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    data = db.noteDao().getNotesFromDayLiveData(key.color, startIndex + 1);
                }
                // The mapper is given the whole PageInfo key, so the mapped results carry the page
                // and its filter.
                return androidx.lifecycle.Transformations.map(
                        data,
                        new EventTaskHandler(key, 6));
            }
            case 1: {
                NoteIdentity noteIdentity = (NoteIdentity) object;
                if (noteIdentity == null) {
                    // A null identity yields a LiveData that holds null rather than a database
                    // query.
                    MutableLiveData returnValue = new MutableLiveData();
                    returnValue.setValue(null);
                    return returnValue;
                }
                return RenvoVoRoomDatabase.getInstance().noteDao().getNoteLiveData(noteIdentity.getPlainNoteId());
            }
            case 3: {
                WidgetSettings settings = (WidgetSettings) object;
                if (settings == null) {
                    MutableLiveData returnValue = new MutableLiveData();
                    // -1 is the count reported when there are no settings.
                    returnValue.setValue(-1);
                    return returnValue;
                }
                TabType tabType = settings.getType();
                String queryText = settings.getName();
                LiveData count;
                if (tabType == TabType.All) {
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().countAll();
                } else if (tabType == TabType.Calendar) {
                    long now = System.currentTimeMillis();
                    // The Calendar tab counts notes between the current time and the value
                    // toAllDayMillis derives from it.
                    long rangeEnd = ReminderHelper.toAllDayMillis(now);
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper()
                            .countCalendar(now, rangeEnd);
                } else {
                    // Any tab type other than All or Calendar must be Custom with a non-blank
                    // name, or requireTrue fails.
                    AppUtils.requireTrue(tabType == TabType.Custom);
                    AppUtils.requireTrue(!AppUtils.isBlank(queryText));
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper()
                            .countCustom(queryText);
                }
                return count;
            }
            case 4: {
                WidgetSettings settings = (WidgetSettings) object;
                if (settings == null) {
                    MutableLiveData returnValue = new MutableLiveData();
                    returnValue.setValue(Boolean.FALSE);
                    return returnValue;
                }
                TabType tabType = settings.getType();
                String queryText = settings.getName();
                LiveData countAny;
                if (tabType == TabType.All) {
                    // The All and Calendar tabs always report false without querying. Only the
                    // Custom tab runs countAny.
                    MutableLiveData returnValue = new MutableLiveData();
                    returnValue.setValue(Boolean.FALSE);
                    return returnValue;
                } else if (tabType == TabType.Calendar) {
                    MutableLiveData returnValue = new MutableLiveData();
                    returnValue.setValue(Boolean.FALSE);
                    return returnValue;
                } else {
                    AppUtils.requireTrue(tabType == TabType.Custom);
                    AppUtils.requireTrue(!AppUtils.isBlank(queryText));
                    countAny = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper()
                            .countAny(queryText);
                }
                return countAny;
            }
            case 5: {
                NoteWidgetConfig noteWidgetConfig = (NoteWidgetConfig) object;
                if (noteWidgetConfig == null) {
                    MutableLiveData returnValue = new MutableLiveData();
                    returnValue.setValue(null);
                    return returnValue;
                }
                // Widget notes are loaded through NoteRepository rather than straight from the DAO
                // as in kind 1.
                return NoteRepository.loadLiveNote(noteWidgetConfig.getPlainNoteId());
            }
            default: {
                // Same paging as kind 18, but with the trashed notes and mapper flag 1.
                Integer page = (Integer) object;
                int startIndex = page * 512;
                RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                LiveData data = db.noteDao().getNotesByIconLiveData(startIndex + 1);
                return androidx.lifecycle.Transformations.map(
                        data,
                        new ResultMapper(page, 1));
            }
        }
    }

}
