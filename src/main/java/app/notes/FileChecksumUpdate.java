package app.notes;

/**
 * A checksum to store on the attachment or recording row with the given id.
 */
public final class FileChecksumUpdate {
    public final String checksum;
    public final long id;

    public FileChecksumUpdate(String checksum, long id) {
        this.checksum = checksum;
        this.id = id;
    }
}
