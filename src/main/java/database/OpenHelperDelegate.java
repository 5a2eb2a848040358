/*
 * Drives the Room open helper from two arrays of SQL text, TABLES and VIEWS, which are the one
 * source of the schema. createAllTables runs that text as it stands, and dropAllTables pulls each
 * table and view name out of the same text through name(). onValidateSchema parses the text again
 * through tableInfo and split into the TableInfo and ViewInfo that Room compares with what it
 * reads from the open file, so adding or changing a column means editing only the statement
 * string. kind picks the class that database is cast to, both for onOpened and for the list of
 * registered callbacks.
 */
package database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates, drops and validates the notes schema for RenvoVoRoomDatabase_Impl (kind 3) and
 * RenvoVoNamedRoomDatabase_Impl (any other kind, 2). Both databases share one schema and one
 * identity hash; kind only tells which class database is. The schema is the one the migrations
 * end at, version 35.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {

    /**
     * Handed to the superclass by the constructor, so it is the schema version this delegate
     * reports to Room.
     */
    public static final int VERSION = 35;

    /**
     * Every table, in the order of the invalidation tracker's list, as the statement that creates
     * it followed by the statements that create its indexes.
     */
    private static final String[][] TABLES = {
        {
            "CREATE TABLE IF NOT EXISTS `plain_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `title` TEXT, `lite_body` TEXT, `body` TEXT, `body_length` INTEGER NOT NULL, `type` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `sticky_icon` INTEGER NOT NULL, `order` INTEGER NOT NULL, `searched_string` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_timestamp` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, `reminder_end_timestamp` INTEGER NOT NULL, `reminder_active_timestamp` INTEGER NOT NULL, `reminder_last_timestamp` INTEGER NOT NULL, `reminder_repeat_frequency` INTEGER NOT NULL, `reminder_day_of_week_bitwise` INTEGER NOT NULL, `created_timestamp` INTEGER NOT NULL, `modified_timestamp` INTEGER NOT NULL, `trashed_timestamp` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_plain_note_label` ON `plain_note` (`label`)",
            "CREATE INDEX IF NOT EXISTS `index_plain_note_sticky` ON `plain_note` (`sticky`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_plain_note_uuid` ON `plain_note` (`uuid`)",
            "CREATE INDEX IF NOT EXISTS `index_plain_note_order` ON `plain_note` (`order`)",
            "CREATE INDEX IF NOT EXISTS `index_plain_note_label_order` ON `plain_note` (`label`, `order`)",
            "CREATE INDEX IF NOT EXISTS `index_plain_note_pinned_order` ON `plain_note` (`pinned` DESC, `order` ASC)",
            "CREATE INDEX IF NOT EXISTS `index_plain_note_label_pinned_order` ON `plain_note` (`label` ASC, `pinned` DESC, `order` ASC)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mime_type` TEXT, `checksum` TEXT, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`plain_note_id`) REFERENCES `plain_note`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_attachment_name` ON `attachment` (`name`)",
            "CREATE INDEX IF NOT EXISTS `index_attachment_plain_note_id` ON `attachment` (`plain_note_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `recording` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`plain_note_id`) REFERENCES `plain_note`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_recording_name` ON `recording` (`name`)",
            "CREATE INDEX IF NOT EXISTS `index_recording_plain_note_id` ON `recording` (`plain_note_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `tab_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `order` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_info_name` ON `tab_info` (`name`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_info_uuid` ON `tab_info` (`uuid`)",
            "CREATE INDEX IF NOT EXISTS `index_tab_info_order` ON `tab_info` (`order`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `trash` (`uuid` TEXT NOT NULL, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`uuid`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `tab_info_trash` (`uuid` TEXT NOT NULL, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`uuid`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `password` (`id` INTEGER NOT NULL, `value` TEXT NOT NULL, `type` INTEGER, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `password_recovery_email` (`id` INTEGER NOT NULL, `value` TEXT NOT NULL, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `password_recovery_email_trash` (`id` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `sticky_note_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL, `show_title_bar` INTEGER NOT NULL, `show_control_button` INTEGER NOT NULL, `show_attachments` INTEGER NOT NULL, `alpha` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_sticky_note_config_app_widget_id` ON `sticky_note_config` (`app_widget_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `mini_note_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_mini_note_config_app_widget_id` ON `mini_note_config` (`app_widget_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `note_list_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `alpha` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL, `sort_option` INTEGER NOT NULL, `theme` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_note_list_config_app_widget_id` ON `note_list_config` (`app_widget_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `imaginary_uuid` (`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `calendar_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `selected_date` INTEGER NOT NULL, `show_lunar_calendar` INTEGER NOT NULL, `auto_switch_to_today` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `calendar_size` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL, `theme` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_calendar_config_app_widget_id` ON `calendar_config` (`app_widget_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `orphan_attachment` (`name` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`name`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `orphan_recording` (`name` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`name`))"
        },
        {
            "CREATE TABLE IF NOT EXISTS `on_pause_plain_note` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_uuid` TEXT NOT NULL, `task_affinity` INTEGER NOT NULL, `on_pause_created_timestamp` INTEGER NOT NULL, `id` INTEGER NOT NULL, `label` TEXT, `title` TEXT, `lite_body` TEXT, `body` TEXT, `body_length` INTEGER NOT NULL, `type` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `sticky_icon` INTEGER NOT NULL, `order` INTEGER NOT NULL, `searched_string` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_timestamp` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, `reminder_end_timestamp` INTEGER NOT NULL, `reminder_active_timestamp` INTEGER NOT NULL, `reminder_last_timestamp` INTEGER NOT NULL, `reminder_repeat_frequency` INTEGER NOT NULL, `reminder_day_of_week_bitwise` INTEGER NOT NULL, `created_timestamp` INTEGER NOT NULL, `modified_timestamp` INTEGER NOT NULL, `trashed_timestamp` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_on_pause_plain_note_on_pause_uuid` ON `on_pause_plain_note` (`on_pause_uuid`)",
            "CREATE INDEX IF NOT EXISTS `index_on_pause_plain_note_on_pause_uuid_on_pause_created_timestamp` ON `on_pause_plain_note` (`on_pause_uuid`, `on_pause_created_timestamp`)",
            "CREATE INDEX IF NOT EXISTS `index_on_pause_plain_note_task_affinity` ON `on_pause_plain_note` (`task_affinity`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `on_pause_attachment` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_plain_note_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mime_type` TEXT, `checksum` TEXT, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`on_pause_plain_note_id`) REFERENCES `on_pause_plain_note`(`on_pause_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_on_pause_attachment_name` ON `on_pause_attachment` (`name`)",
            "CREATE INDEX IF NOT EXISTS `index_on_pause_attachment_on_pause_plain_note_id` ON `on_pause_attachment` (`on_pause_plain_note_id`)"
        },
        {
            "CREATE TABLE IF NOT EXISTS `on_pause_recording` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_plain_note_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`on_pause_plain_note_id`) REFERENCES `on_pause_plain_note`(`on_pause_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_on_pause_recording_name` ON `on_pause_recording` (`name`)",
            "CREATE INDEX IF NOT EXISTS `index_on_pause_recording_on_pause_plain_note_id` ON `on_pause_recording` (`on_pause_plain_note_id`)"
        }
    };

    /**
     * The views, each exactly as DatabaseMigration step 17 creates it; validation compares this
     * text with the one stored in sqlite_master.
     */
    private static final String[] VIEWS = {
        "CREATE VIEW `sorted_attachment` AS SELECT * FROM `attachment` ORDER BY `id` ASC",
        "CREATE VIEW `sorted_recording` AS SELECT * FROM `recording` ORDER BY `id` ASC",
        "CREATE VIEW `sorted_on_pause_attachment` AS SELECT * FROM `on_pause_attachment` ORDER BY `on_pause_id` ASC",
        "CREATE VIEW `sorted_on_pause_recording` AS SELECT * FROM `on_pause_recording` ORDER BY `on_pause_id` ASC"
    };

    /**
     * Matches one backquoted word; name() takes its first match, which is the table, view, index
     * or column named first in the text it is given.
     */
    private static final Pattern NAME = Pattern.compile("`(\\w+)`");
    /**
     * Groups: 1 is the child column, 2 the parent table, 3 the parent column, 4 the ON UPDATE
     * action and 5 the ON DELETE action. Group 4 is lazy so it stops before the first " ON
     * DELETE". Group 5 is lazy before "\s*$" so it gives up trailing spaces. For attachment this
     * yields plain_note_id, plain_note, id, NO ACTION, CASCADE. Only single-column keys fit this
     * pattern.
     */
    private static final Pattern FOREIGN_KEY = Pattern.compile(
            "FOREIGN KEY\\(`(\\w+)`\\) REFERENCES `(\\w+)`\\(`(\\w+)`\\) ON UPDATE ([A-Z ]+?) ON DELETE ([A-Z ]+?)\\s*$");
    /**
     * Group 1 is "UNIQUE " or null, group 2 the index name, and group 3 everything between the
     * first "(" after the table name and the last ")". For the pinned_order index, group 3 is
     * "`pinned` DESC, `order` ASC".
     */
    private static final Pattern INDEX = Pattern.compile(
            "CREATE (UNIQUE )?INDEX IF NOT EXISTS `(\\w+)` ON `\\w+` \\((.*)\\)");

    /**
     * The Room database these hooks serve; it is cast by kind in onOpen and callbacks().
     */
    public final RoomDatabase database;
    /**
     * 3 means database is a RenvoVoRoomDatabase_Impl; any other value means a
     * RenvoVoNamedRoomDatabase_Impl. A kind that does not match the real class makes the casts
     * throw ClassCastException.
     */
    public final int kind;

    public OpenHelperDelegate(RoomDatabase database, int kind) {
        super(VERSION);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Each table's CREATE TABLE runs before its own CREATE INDEX statements, which need the
        // table to exist.
        for (String[] table : TABLES) {
            for (String statement : table) {
                db.execSQL(statement);
            }
        }
        // The views are made only after every table.
        for (String view : VIEWS) {
            db.execSQL(view);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            // The first backquoted name in a CREATE TABLE statement is the table itself, so no
            // separate list of names is kept. SQLite drops a table's indexes along with it.
            db.execSQL("DROP TABLE IF EXISTS `" + name(table[0]) + "`");
        }
        for (String view : VIEWS) {
            db.execSQL("DROP VIEW IF EXISTS `" + name(view) + "`");
        }
        // Callbacks hear of the destructive migration only after every table and view is gone.
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onDestructiveMigration(db);
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Room's onCreate hook, handed on to every callback the builder registered.
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onCreate(db);
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // attachment and recording rows go with their note, and the paused copies with theirs.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Hands the opened connection to the concrete database class before any callback runs.
        switch (kind) {
            case 3:
                ((RenvoVoRoomDatabase_Impl) database).onOpened(db);
                break;
            default:
                ((RenvoVoNamedRoomDatabase_Impl) database).onOpened(db);
                break;
        }
        // User callbacks see the connection after foreign keys are on and the database class has
        // been told.
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onOpen(db);
        }
    }

    /**
     * Compares every table, with its columns, foreign keys and indexes, and every view with what
     * createAllTables would make.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Stops at the first table that differs and returns its name with both versions; tables
        // after it are not checked.
        for (String[] table : TABLES) {
            TableInfo expected = tableInfo(table);
            // What the file really holds, read through the connection for the same table name.
            TableInfo found = TableInfo.read(db, expected.name);
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false,
                        expected.name + "\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        for (String view : VIEWS) {
            // The expected view is its name plus its full SQL. The found side is the text stored
            // in sqlite_master, so the two must match character for character, backquotes and
            // spacing included.
            ViewInfo expected = new ViewInfo(name(view), view);
            ViewInfo found = ViewInfo.read(db, expected.name);
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false,
                        expected.name + "\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        // Reached only when every table and every view matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** The first backquoted name in a statement: the table or view it creates. */
    private static String name(String statement) {
        // Precondition: the statement holds at least one backquoted name. When find() fails,
        // group(1) throws IllegalStateException, because find()'s result is not checked.
        Matcher matcher = NAME.matcher(statement);
        matcher.find();
        return matcher.group(1);
    }

    /**
     * Reads the expected columns and foreign keys from the CREATE TABLE statement and the indexes
     * from the CREATE INDEX statements that follow it.
     */
    private static TableInfo tableInfo(String[] table) {
        String create = table[0];
        String tableName = name(create);
        // Takes the text from the first "(" to the last ")". For attachment this keeps the FOREIGN
        // KEY clause with its inner parentheses and drops only the table's closing " )".
        String body = create.substring(create.indexOf('(') + 1, create.lastIndexOf(')'));
        Map<String, TableInfo.Column> columns = new HashMap<>();
        Set<TableInfo.ForeignKey> foreignKeys = new HashSet<>();
        String primaryKey = null;
        // Each part is a column, a table-level PRIMARY KEY(...), or a FOREIGN KEY clause.
        for (String definition : split(body)) {
            if (definition.startsWith("PRIMARY KEY")) {
                // A table-level key such as trash's PRIMARY KEY(`uuid`) gives "uuid". Only its
                // first column is kept, and every table-level key here has one column.
                primaryKey = name(definition);
            } else if (definition.startsWith("FOREIGN KEY")) {
                Matcher matcher = FOREIGN_KEY.matcher(definition);
                matcher.find();
                // Room's constructor takes the parent table, ON DELETE, ON UPDATE, child columns,
                // then parent columns. That order is why the groups go 2, 5, 4, 1, 3.
                foreignKeys.add(new TableInfo.ForeignKey(matcher.group(2), matcher.group(5),
                        matcher.group(4), Arrays.asList(matcher.group(1)),
                        Arrays.asList(matcher.group(3))));
            } else {
                String columnName = name(definition);
                // indexOf('`', 1) finds the backquote that closes the column name, and +2 skips it
                // and the space. The first word after that is the type: "`id` INTEGER PRIMARY KEY
                // ..." gives INTEGER.
                String type = definition.substring(definition.indexOf('`', 1) + 2).split(" ")[0];
                // An inline key, as in "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", becomes
                // key position 1. All other columns get 0.
                boolean isPrimaryKey = definition.contains("PRIMARY KEY");
                // notNull is a plain substring test. "`label` TEXT" gives false, and both
                // "`body_length` INTEGER NOT NULL" and the AUTOINCREMENT id give true.
                columns.put(columnName, new TableInfo.Column(columnName, type,
                        definition.contains("NOT NULL"), isPrimaryKey ? 1 : 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
            }
        }
        // A table-level key comes after its column in the text, so the column is already in the
        // map here. It is rebuilt with key position 1. For password, id is read with position 0
        // and then changed to 1.
        if (primaryKey != null) {
            TableInfo.Column column = columns.get(primaryKey);
            columns.put(primaryKey, new TableInfo.Column(column.name, column.type, column.notNull, 1,
                    null, TableInfo.CREATED_FROM_ENTITY));
        }
        Set<TableInfo.Index> indices = new HashSet<>();
        // Element 0 is the CREATE TABLE statement, so the indexes start at 1. A table with one
        // element gets an empty index set.
        for (int i = 1; i < table.length; i++) {
            Matcher matcher = INDEX.matcher(table[i]);
            matcher.find();
            List<String> indexColumns = new ArrayList<>();
            List<String> orders = new ArrayList<>();
            // Each part holds one column with an optional order word. "`label` ASC, `pinned` DESC,
            // `order` ASC" gives columns label, pinned, order and orders ASC, DESC, ASC. A part
            // with no word, such as "`label`", counts as ASC.
            for (String part : matcher.group(3).split(", ")) {
                indexColumns.add(name(part));
                orders.add(part.endsWith("DESC") ? "DESC" : "ASC");
            }
            // An index is unique exactly when "UNIQUE " matched.
            indices.add(new TableInfo.Index(matcher.group(2), matcher.group(1) != null,
                    indexColumns, orders));
        }
        // Built from the parsed statements alone, so it can only match a file whose columns, keys
        // and indexes equal those strings.
        return new TableInfo(tableName, columns, foreignKeys, indices);
    }

    /** Splits column definitions at the commas that are not inside parentheses. */
    private static List<String> split(String body) {
        // Splits at commas only outside parentheses. Parentheses in a FOREIGN KEY or PRIMARY KEY
        // clause raise depth, so a comma inside them would not end a part.
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            // Every "(" raises depth and every ")" lowers it. Body text starts at depth 0 because
            // tableInfo cut off the table's own outer parentheses.
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                // Each part is trimmed, so it starts with the backquote or keyword that name() and
                // the startsWith checks expect.
                parts.add(body.substring(start, i).trim());
                start = i + 1;
            }
        }
        // The text after the last top-level comma is the final definition. Trimming drops the
        // space that came before the table's closing ")".
        parts.add(body.substring(start).trim());
        return parts;
    }

    /** The callbacks the database's builder registered, in the order they were added. */
    private List<? extends RoomDatabase.Callback> callbacks() {
        List<? extends RoomDatabase.Callback> callbacks;
        // Same dispatch on kind as onOpen: 3 casts to RenvoVoRoomDatabase_Impl, anything else to
        // RenvoVoNamedRoomDatabase_Impl.
        switch (kind) {
            case 3:
                callbacks = ((RenvoVoRoomDatabase_Impl) database).callbacks();
                break;
            default:
                callbacks = ((RenvoVoNamedRoomDatabase_Impl) database).callbacks();
                break;
        }
        // A null list becomes an empty one, so the callback loops in dropAllTables, onCreate and
        // onOpen need no null check.
        return callbacks == null ? Collections.<RoomDatabase.Callback>emptyList() : callbacks;
    }
}
