package app.send;

/**
 * Where sending the message of NoteFragment stands (MultiCallback kind 9 shows it).
 */
public enum SendStatus {
    Sending,
    Success,
    Fail
}
