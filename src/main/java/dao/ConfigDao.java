package dao;

/**
 * Room DAO for the widget configuration tables.
 */
public abstract class ConfigDao {
}
