package dao;

/**
 * Room DAO for the trash table, the uuids of deleted notes kept until they are synced.
 */
public abstract class ReminderNotifier {
}
