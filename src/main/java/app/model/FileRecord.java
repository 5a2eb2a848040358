package app.model;

/**
 * An attachment's or recording's file name and checksum, as read to check the files a backup
 * needs.
 */
public final class FileRecord {
    public final String name;
    public final String checksum;

    public FileRecord(String name, String checksum) {
        this.name = name;
        this.checksum = checksum;
    }
}
