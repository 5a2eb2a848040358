package app.model;

/**
 * A row of imaginary_uuid: a uuid handed out during a restore that the next migration removes.
 */
public final class UuidRef {
    public final String uuid;

    public UuidRef(String uuid) {
        this.uuid = uuid;
    }
}
