/*
 * Supplies the rows of a note list home screen widget to the RemoteViews collection host.
 * onDataSetChanged loads the widget's WidgetSettings row from note_list_config and resolves
 * theme-dependent layout and background resources. It then fills items with notes chosen by the
 * configured tab type and sorts them. getViewAt builds the row for one position from items and
 * config: it picks a layout by font, shows or hides the title, body, lock, collage, date and
 * badge, and attaches a fill-in intent with the note id. Both methods share items, config,
 * lastUpdateTime and the resolved resource ids, so each row reflects the last refresh.
 */
package app.dialog;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.appcompat.view.ContextThemeWrapper;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.widget.AppWidgetIdType;

import java.util.ArrayList;
import java.util.List;

import app.demo.ShopHelper;
import app.font.FontFamily;
import app.layout.ViewMode;
import app.model.EnumCodeLookup;
import app.model.NoteBundle;
import app.model.NoteColorLookup;
import app.model.Note2;
import app.model.NoteType;
import app.model.TabType;
import app.model.TabTypeFactory;
import app.model.TextSizeLookup;
import app.model.ViewModeLookup;
import app.model.WidgetSettings;
import app.notes.NoteIntents;
import dao.NoteListConfigDao;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.theme2.TextSize;
import app.theme2.ThemeHelper;

public final class NoteListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
  public final Context context;
  /**
   * Filled and sorted by onDataSetChanged; getCount, getItemId and getViewAt all index into it.
   */
  public final ArrayList<NoteBundle> items;
  /**
   * Taken from the launching intent, falling back to INVALID_APPWIDGET_ID when the extra is
   * absent; it keys the config query and goes into every row's fill-in intent.
   */
  public final int appWidgetId;
  /**
   * Set at each successful refresh; it is the lower bound of the calendar query and the reference
   * time for showing a reminder date in getViewAt.
   */
  public long lastUpdateTime;
  /**
   * These three resource ids come from the widget theme in onDataSetChanged and stay 0 until the
   * first successful load.
   */
  public int slabSerifLayout;
  public int notoSansLayout;
  public int itemBackground;
  /**
   * Null until loadConfig finds a row, and set back to null whenever it finds none.
   */
  public WidgetSettings config;

  public NoteListRemoteViewsFactory(Context context, Intent intent) {
    items = new ArrayList<>();
    this.context = context;
    appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
  }

  @Override
  public final void onCreate() {
  }

  @Override
  public final void onDataSetChanged() {
    // If this widget has no stored row, nothing below runs. Theme resources and lastUpdateTime
    // keep their earlier values, and items is emptied.
    if (!loadConfig()) {
      items.clear();
      return;
    }

    int themeStyle = ThemeHelper.resolveThemeStyle(ActivityTheme.Main, config.getTheme());
    Context context = this.context;
    // Wrapping the context in the configured theme style makes the attribute lookups below return
    // that theme's resources.
    context = new ContextThemeWrapper(context, themeStyle);

    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = context.getTheme();
    // resolveAttribute reuses the same TypedValue, so each resourceId is copied out before the
    // next lookup overwrites it.
    theme.resolveAttribute(2130969509, typedValue, true);
    slabSerifLayout = typedValue.resourceId;

    theme.resolveAttribute(2130969510, typedValue, true);
    notoSansLayout = typedValue.resourceId;

    theme.resolveAttribute(2130969508, typedValue, true);
    itemBackground = typedValue.resourceId;

    // Stamped before the queries, so the calendar range and the reminder check in getViewAt use
    // the same instant.
    lastUpdateTime = System.currentTimeMillis();

    TabType tabType = config.getType();
    String searchQuery = config.getName();

    items.clear();
    if (tabType == TabType.All) {
      items.addAll(RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes());
    } else if (tabType == TabType.Calendar) {
      // Calendar notes are fetched between now and the bound ReminderHelper.toAllDayMillis derives
      // from now.
      long min = lastUpdateTime;
      long max = ReminderHelper.toAllDayMillis(min);
      items.addAll(RenvoVoRoomDatabase.getInstance().noteDao().getCalendarNotes(min, max));
    } else {
      // Any other tab type must be Custom with a non-blank name, and that name becomes the search
      // query.
      AppUtils.requireTrue(tabType == TabType.Custom);
      AppUtils.requireTrue(!AppUtils.isBlank(searchQuery));
      items.addAll(RenvoVoRoomDatabase.getInstance().noteDao().searchNotes(searchQuery));
    }
    // Sorting runs after every branch, so the configured sort option applies to all three sources.
    AppUtils.sortNotes(items, config.getSortOption());
  }

  // Reads this widget's row from note_list_config; the field is cleared when no row exists.
  public final boolean loadConfig() {
    NoteListConfigDao dao = RenvoVoRoomDatabase.getInstance().noteListConfigDao();
    // One bound parameter, the widget id.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM note_list_config where app_widget_id = ?", 1);
    query.bindLong(1, appWidgetId);
    RoomDatabase database = (RoomDatabase) dao.database;
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false);
    WidgetSettings config;
    try {
      // All column indexes are looked up before any read, so a missing column throws here instead
      // of producing a wrong value.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_widget_id");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int alphaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
      int fontTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_type");
      int textSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_size");
      int layoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layout");
      int listViewRowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_view_row");
      int visibleAttachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible_attachment_count");
      int sortOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_option");
      int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
      // Only the first row is read; any further row with the same widget id is ignored.
      if (cursor.moveToFirst()) {
        int widgetId = cursor.getInt(appWidgetIdIndex);
        TabType type = TabTypeFactory.fromCode(cursor.getInt(typeIndex));
        String name = !cursor.isNull(nameIndex) ? cursor.getString(nameIndex) : null;
        int alpha = cursor.getInt(alphaIndex);
        FontFamily fontType = EnumCodeLookup.fromCode(cursor.getInt(fontTypeIndex));
        TextSize textSize = TextSizeLookup.fromCode(cursor.getInt(textSizeIndex));
        ViewMode layout = ViewModeLookup.fromCode(cursor.getInt(layoutIndex));
        int listViewRow = cursor.getInt(listViewRowIndex);
        int visibleAttachmentCount = cursor.getInt(visibleAttachmentCountIndex);
        AppLogger sortOption = app.database.DbUtil.fromDbValue(cursor.getLong(sortOptionIndex));
        NoteColor theme = NoteColorLookup.fromCode(cursor.getInt(themeIndex));
        config = new WidgetSettings(widgetId, type, name, alpha, fontType, textSize, layout,
            listViewRow, visibleAttachmentCount, sortOption, theme);
        // The id is set after construction because the WidgetSettings constructor does not take
        // it.
        config.setId(cursor.getLong(idIndex));
      } else {
        config = null;
      }
    } finally {
      // Closing and releasing happen in finally, so they also run when a column lookup throws;
      // release hands the query back to Room's pool.
      cursor.close();
      query.release();
    }

    this.config = config;
    if (config == null) {
      return false;
    }

    // The stored theme passes through ShopHelper.resolveTheme before use, as WidgetConfigObserver
    // also does for the configs it forwards.
    config.setTheme(ShopHelper.resolveTheme(config.getTheme()));
    return true;
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final int getViewTypeCount() {
    return 4;
  }

  @Override
  public final boolean hasStableIds() {
    // Row ids are note ids, so the host can match rows across refreshes.
    return true;
  }

  @Override
  public final long getItemId(int position) {
    // Positions out of range return -1 instead of throwing.
    if (position >= 0 && position < items.size()) {
      return items.get(position).getNote().getId();
    } else {
      return -1;
    }
  }

  @Override
  public final RemoteViews getLoadingView() {
    // Null makes the host use its default loading view.
    return null;
  }

  @Override
  public final RemoteViews getViewAt(int position) {
    Context context = this.context;
    String packageName = context.getPackageName();
    if (config == null) {
      // getViewAt can run before a refresh has stored a config, so a load is tried here; items are
      // not reloaded.
      loadConfig();
    }

    int noteLayoutId;
    // With no config, the slab serif layout is used; any font other than SlabSerif and NotoSans
    // fails the check.
    if (config != null) {
      FontFamily fontType = config.getFontType();
      if (fontType == FontFamily.SlabSerif) {
        noteLayoutId = slabSerifLayout;
      } else {
        AppUtils.requireTrue(fontType == FontFamily.NotoSans);
        noteLayoutId = notoSansLayout;
      }
    } else {
      noteLayoutId = slabSerifLayout;
    }

    RemoteViews views = new RemoteViews(packageName, noteLayoutId);

    ArrayList<NoteBundle> items = this.items;
    // A position past the end of items gets the bare layout with no note bound.
    if (position >= items.size()) {
      return views;
    }

    NoteBundle noteBundle = items.get(position);

    ViewMode viewMode = config.getLayout();
    TabType tabType = config.getType();
    int numberOfLine = config.getListViewRow();
    int opaqueAlpha = config.getAlpha();
    NoteColor backgroundColor = config.getTheme();
    int numberOfAttachmentShown = config.getVisibleAttachmentCount();
    ViewMode compactList = ViewMode.CompactList;
    AppUtils.requireTrue(viewMode == compactList || viewMode == ViewMode.List);

    Note2 note = noteBundle.getNote();
    String title = note.getTitle();
    String liteBody = note.getLiteBody();
    int noteColor = note.getColorForTheme(backgroundColor);
    boolean checked = note.isChecked();
    NoteType noteType = note.getType();
    boolean locked = note.isLocked();
    long reminder = note.getReminderTimestamp();
    String badge = note.getLabel();
    CalendarEventType calendarEventType = note.getReminderType();

    List attachments = noteBundle.getAttachments();

    // -1 shows every attachment.
    if (numberOfAttachmentShown != -1) {
      // Example: with 5 attachments and a limit of 3, subList keeps indexes 0 to 2; with a limit
      // of 8, min keeps all 5.
      attachments = attachments.subList(0, Math.min(attachments.size(), numberOfAttachmentShown));
    }

    int foregroundColor = ThemeHelper.getForegroundColor(noteColor);
    boolean hasTitle = false;

    int subtextColor;
    // Checked notes use the foreground color for the title and, on the next line, the body;
    // unchecked notes use ThemeHelper's background color.
    if (checked) {
      subtextColor = foregroundColor;
    } else {
      subtextColor = ThemeHelper.getBackgroundColor(noteColor);
    }
    int rbBodyColor = checked ? foregroundColor : ThemeHelper.getBackgroundColor(noteColor);

    if (AppUtils.isBlank(title)) {
      views.setViewVisibility(R.id.tv_title, View.GONE);
    } else {
      hasTitle = true;
      views.setViewVisibility(R.id.tv_title, View.VISIBLE);
      views.setTextViewText(R.id.tv_title, title);
    }

    // Locked notes hide the body and collage; the lock icon shows only in List mode, with its
    // drawable chosen by whether the note color is dark.
    if (locked) {
      if (viewMode == compactList) {
        views.setViewVisibility(R.id.iv_lock, View.GONE);
      } else {
        int icon;
        if (ThemeHelper.isColorDark(noteColor)) {
          icon = 2131230883;
        } else {
          icon = 2131230886;
        }
        views.setImageViewResource(R.id.iv_lock, icon);
        views.setViewVisibility(R.id.iv_lock, View.VISIBLE);
      }

      views.setViewVisibility(R.id.v_image, View.GONE);
      views.setViewVisibility(R.id.tv_body, View.GONE);
    } else {
      views.setViewVisibility(R.id.iv_lock, View.GONE);

      // The collage appears only in List mode and only when at least one attachment remains after
      // the limit.
      if (attachments.isEmpty() || viewMode == compactList) {
        views.setViewVisibility(R.id.v_image, View.GONE);
      } else {
        views.setViewVisibility(R.id.v_image, View.VISIBLE);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        CollageView.updateWidget(
            context,
            appWidgetManager,
            views,
            appWidgetId,
            R.id.v_image,
            attachments,
            true);
      }

      if (AppUtils.isBlank(liteBody)) {
        views.setViewVisibility(R.id.tv_body, View.GONE);
      } else if (viewMode == compactList && hasTitle) {
        views.setViewVisibility(R.id.tv_body, View.GONE);
      } else {
        boolean singleLine;

        if (viewMode == compactList) {
          singleLine = true;
          views.setBoolean(R.id.tv_body, "setSingleLine", singleLine);
        } else {
          singleLine = false;
          views.setBoolean(R.id.tv_body, "setSingleLine", singleLine);

          // -1 means no line limit.
          if (numberOfLine == -1) {
            views.setInt(R.id.tv_body, "setMaxLines", Integer.MAX_VALUE);
          } else {
            views.setInt(R.id.tv_body, "setMaxLines", numberOfLine);
          }
        }

        views.setViewVisibility(R.id.tv_body, View.VISIBLE);

        // Compact rows and one-line List rows get the getLiteBodyWithSpaces text; multi-line List
        // rows get getLiteBodyWithNewlines.
        if (viewMode == compactList || (viewMode == ViewMode.List && numberOfLine == 1)) {
          views.setTextViewText(R.id.tv_body, note.getLiteBodyWithSpaces(note.getColorForTheme(backgroundColor)));
        } else {
          views.setTextViewText(R.id.tv_body, note.getLiteBodyWithNewlines(note.getColorForTheme(backgroundColor)));
        }
      }
    }

    // The container color is the note color with the configured alpha applied.
    views.setInt(R.id.ly_container, "setBackgroundColor", ThemeHelper.applyAlpha(noteColor, opaqueAlpha));
    int background;
    // The themed item background is used only when the alpha counts as opaque; otherwise 0 removes
    // any background resource.
    if (ThemeHelper.isAlphaOpaque(opaqueAlpha)) {
      background = itemBackground;
    } else {
      background = 0;
    }
    views.setInt(R.id.tv_container, "setBackgroundResource", background);

    views.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, ThemeHelper.getTextSizeValue(config.getTextSize()));
    views.setTextViewTextSize(R.id.tv_body, TypedValue.COMPLEX_UNIT_SP, ThemeHelper.getTextSizeValue(config.getTextSize()));

    // setPaintFlags replaces all flags, so anti-aliasing is passed every time. Checked notes
    // strike the title through, and the body too unless the note is a checklist.
    if (checked) {
      views.setInt(
          R.id.tv_title,
          "setPaintFlags",
          Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      if (noteType == NoteType.Checklist) {
        views.setInt(
            R.id.tv_body,
            "setPaintFlags",
            Paint.ANTI_ALIAS_FLAG);
      } else {
        views.setInt(
            R.id.tv_body,
            "setPaintFlags",
            Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      }
    } else {
      views.setInt(R.id.tv_title, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
      views.setInt(R.id.tv_body, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
    }
    views.setTextColor(R.id.tv_title, subtextColor);
    views.setTextColor(R.id.tv_body, rbBodyColor);

    boolean hasDate = false;

    // The date shows only when ReminderHelper.isAlarmDue accepts the reminder relative to the last
    // refresh; all-day reminders show the date alone.
    if (ReminderHelper.isAlarmDue(calendarEventType, reminder, lastUpdateTime)) {
      long timestamp = reminder;

      DateStyle style;
      if (calendarEventType == CalendarEventType.AllDay) {
        style = DateStyle.DateOnly;
      } else {
        style = DateStyle.TimeInOtherDay;
      }

      String datetime = AppUtils.formatTimestamp(timestamp, style, true, false);
      views.setTextViewText(R.id.tv_date, datetime);
      views.setTextColor(R.id.tv_date, foregroundColor);
      views.setViewVisibility(R.id.tv_date, View.VISIBLE);
      hasDate = true;
    } else {
      views.setViewVisibility(R.id.tv_date, View.GONE);
    }

    // The badge shows only for the All and Calendar tabs in List mode; the divider shows whenever
    // a badge or a date is visible.
    if (!AppUtils.isBlank(badge)
        && (tabType == TabType.All || tabType == TabType.Calendar)
        && viewMode == ViewMode.List) {
      views.setTextViewText(R.id.tv_badge, badge);
      views.setTextColor(R.id.tv_badge, foregroundColor);
      views.setViewVisibility(R.id.tv_badge, View.VISIBLE);
      views.setViewVisibility(R.id.v_badge_divider, View.VISIBLE);
    } else {
      views.setViewVisibility(R.id.tv_badge, View.GONE);
      if (hasDate) {
        views.setViewVisibility(R.id.v_badge_divider, View.VISIBLE);
      } else {
        views.setViewVisibility(R.id.v_badge_divider, View.GONE);
      }
    }

    // The fill-in intent identifies the tapped note, the widget id and the widget kind NoteList.
    Intent fillInIntent = new Intent();
    long noteId = noteBundle.getNote().getId();
    // Every listed note must have a positive id before it goes into the intent.
    AppUtils.requireTrue(AppUtils.isPositive(noteId));
    NoteIntents.putNoteIdIntent(fillInIntent, noteId, TaskAffinity.Launcher);
    fillInIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    fillInIntent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) AppWidgetIdType.NoteList);
    views.setOnClickFillInIntent(R.id.ly_item, fillInIntent);

    return views;
  }
}
