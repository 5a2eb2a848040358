package app.callbacks;

/**
 * Where PIN entry stands: not all digits entered yet, the right PIN, or a wrong one. Setting a
 * password up asks for it twice: ConfirmRequired once the first entry is complete.
 */
public enum ConfirmState {
    InProgress,
    ConfirmRequired,
    ConfirmSuccess,
    ConfirmFail
}
