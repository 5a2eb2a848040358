package orphan;

/**
 * Room DAO for the orphan_recording table.
 */
public abstract class OrphanRecordingDao {
}
