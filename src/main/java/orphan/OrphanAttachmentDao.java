package orphan;

/**
 * Room DAO for the orphan_attachment table.
 */
public abstract class OrphanAttachmentDao {
}
