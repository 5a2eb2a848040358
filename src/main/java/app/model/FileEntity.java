package app.model;

/**
 * An attachment's or recording's row id and file name.
 */
public final class FileEntity {
    public final long id;
    public final String name;

    public FileEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
