package app.message;

/**
 * Which message a notes list shows in its header section, if any.
 */
public enum MessageType {
    None,
    SamsungKeyboard,
    Sync,
    Backup,
    Trash
}
